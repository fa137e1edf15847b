/*
 * Hosts an auto-scrolling banner carousel. Banners arrive through setBanners or are already set
 * when onCreateView runs, and initViewPager turns each one into an ImageView for CycleViewPager.
 * With more than one banner, the image list gets a copy of the last banner in front and a copy of
 * the first at the end, so the pager can wrap around. A single banner gets one static page. Height
 * and interval are read only inside initViewPager, so setHeight and setTime must be called before
 * the banners are shown.
 */
package com.obsalio.ysgd.common.widget.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.BannerBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.module.activitise.participant.ActivitiesDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class BannerFragment extends MFragment {

	private CycleViewPager cycleViewPager;
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private List<BannerBean> banners = new ArrayList<BannerBean>();
	private int height;
	private int time;

	/**
	 * Opens the activity detail screen for the tapped banner, passing its id under the extra "id".
	 */
	private CycleViewPager.ImageCycleViewListener clickListener = new CycleViewPager.ImageCycleViewListener() {

		@Override
		public void onImageClick(BannerBean info, int postion, View imageView) {
			Intent intent = new Intent(getActivity(),ActivitiesDetailActivity.class);
			intent.putExtra("id",info.getId());
			startActivity(intent);
		}
	};

	@SuppressLint("NewApi")
	private void initViewPager() {
		if (banners.size() == 1) {
			imageViews.add(createImageView(getActivity(), banners.get(0).getBannerImage()));
			cycleViewPager.setData(imageViews,banners,clickListener);
		} else {
			// For banners [A,B,C] this builds pages [C,A,B,C,A]. The pager starts on index 1, and
			// the copy pages let it wrap from either end.
			imageViews.add(createImageView(getActivity(),banners.get(banners.size() - 1).getBannerImage()));
			for (int i = 0; i < banners.size(); i++) {
				imageViews.add(createImageView(getActivity(), banners.get(i).getBannerImage()));
			}
			imageViews.add(createImageView(getActivity(),banners.get(0).getBannerImage()));
			// setData sizes the indicator row from this flag, leaving the two copy pages without a
			// dot.
			cycleViewPager.setCycle(true);
			// 在加载数据前设置是否循环
			cycleViewPager.setData(imageViews,banners, clickListener);
			// 设置轮播间隔时间
			if(time ==0){
				// A time of 0 means unset and falls back to 5000 ms. The interval is set before
				// setWheel below, so this value applies from the first tick on.
				cycleViewPager.setTime(5000);
			}else {
				cycleViewPager.setTime(time);
			}
			// 设置轮播
			cycleViewPager.setWheel(true);
			cycleViewPager.layoutIndicator();
		}
		// A height of 0 keeps the height from the layout.
		if(height!=0){
			ViewGroup.LayoutParams layoutParams= cycleViewPager.getLayoutParams();
			layoutParams.height=height;
			cycleViewPager.setLayoutParams(layoutParams);
		}
	}

	public ImageView createImageView(Context context ,String url) {
		ImageView view = (ImageView) LayoutInflater.from(context).inflate(R.layout.fragment_banner_image_item,null);
		ImageLoadBuilder.displayMediumImage(url, view);
		return view;
	}

	public void setBanners(List<BannerBean> banners) {
		this.banners = banners;
		// Clearing first keeps repeated calls from stacking the old pages in front of the new
		// ones.
		imageViews.clear();
		// Before onCreateView the pager is null, so the list is only stored and the pages are
		// built there instead.
		if(cycleViewPager!=null && !banners.isEmpty()){
			initViewPager();
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		View view= inflateView(R.layout.fragment_banner);
		
		cycleViewPager=(CycleViewPager) view.findViewById(R.id.vp_cvp);
		if (banners != null && !banners.isEmpty()){
			initViewPager();
		}
		return view;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
