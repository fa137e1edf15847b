/*
 * Image pager that loops through banners, advances on a timer and shows a row of dot indicators.
 * setData copies the caller's ImageViews into the adapter's list and sizes the dots. In cycle mode
 * the list carries a copy page at each end: onPageSelected maps a copy to its real page, and
 * onPageScrollStateChanged jumps there without animation once scrolling stops. Auto-advance
 * alternates between scrollTask and the handler, each tick moving one page and reposting the task
 * after time ms. currentPosition is shared by the page listener, the timer and the click handler.
 */
package com.obsalio.ysgd.common.widget.banner;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

public class CycleViewPager extends FrameLayout implements ViewPager.OnPageChangeListener {

	private LinearLayout indicatorLayout;
	private ImageView[] indicators;
	private ImageCycleViewListener listener;
	private int time = 5000;
	private int currentPosition = 0;
	private boolean dragging = false;
	private BaseViewPager viewPager;
	private List<BannerBean> banners;
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	/** 循环开关，默认是关闭  */
	private boolean cycle = false;
	private boolean wheel = false;
	/**
	 * Set by every timer tick and every finished scroll. scrollTask compares against it so that a
	 * recent manual scroll delays the next advance.
	 */
	private long lastScrollTime = 0;
	private ViewPagerAdapter adapter;
	private FrameLayout contentLayout;
    /** 父级viewpager   */
	private BaseViewPager secondaryViewPager;
	private int scrollMessage = 100;
	private int restartMessage =101;
	private CycleViewPagerHandler handler ;


	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CycleViewPager(Context context){
		super(context);
		init();
	}

	public CycleViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Resets every dot to the normal drawable, then highlights index only when it is in range, so
	 * an out-of-range index leaves no dot selected.
	 */
	private void setIndicator(int index) {
		for(int i=0;i<indicators.length;i++){
			indicators[i].setBackgroundResource(R.drawable.btn_circle_n);
		}
		if(indicators.length > index){
			indicators[index].setBackgroundResource(R.drawable.btn_circle_s);
		}
	}

	public void init() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_cycle_viewpager_contet, null);
		this.addView(view);
		viewPager = (BaseViewPager) view.findViewById(R.id.viewPager);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_indicator);
		contentLayout = (FrameLayout) view.findViewById(R.id.layout_viewager_content);
		handler =new CycleViewPagerHandler(getContext()){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Moves one page forward. With pages [C,A,B,C,A] and currentPosition 3, n2 = 4 % 5
				// = 4, the trailing copy of A, which onPageSelected then maps to 1. While a drag
				// is in progress the move is skipped, but the task is still rescheduled.
				if (msg.what == scrollMessage) {
					if (imageViews.size() != 0) {
						if (!dragging) {
							int n = imageViews.size() + 1;
							int n2 = (currentPosition + 1) % imageViews.size();
							if (adapter != null) {
								// Because getItemPosition returns POSITION_NONE, this makes the
								// pager rebuild its pages before moving.
								adapter.notifyDataSetChanged();
							}
							viewPager.setCurrentItem(n2, true);
							// 这段代码实现无限跳转
							if (n2 == n) viewPager.setCurrentItem(1, false);
						}
						lastScrollTime = System.currentTimeMillis();
						handler.removeCallbacks(scrollTask);
						handler.postDelayed(scrollTask, time);
					}
				} else if (msg.what == restartMessage){
					if (imageViews.size() != 0) {
						handler.removeCallbacks(scrollTask);
						handler.postDelayed(scrollTask,time);
					}
				}
			}
		};
	}

	final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			// With time 5000 the task advances only if more than 4500 ms have passed since
			// lastScrollTime. A drag that ended 2000 ms ago sends restartMessage instead.
			if (wheel) {
				if (System.currentTimeMillis() - lastScrollTime > time - 500) {
					handler.sendEmptyMessage(scrollMessage);
				} else {
					handler.sendEmptyMessage(restartMessage);
				}
			}
		}
	};

	/**
	 * 禁止上级viewpager 滚动
	 * @param viewPager
	 */
	public void disableScrolling(BaseViewPager viewPager){
		if(viewPager!=null){
			viewPager.setScrollable(false);
		}
	}

	/**
	 * 
	 * @param imageViews 图片
	 * 
	 * @param listener 监听
	 */
	public void setData(List<ImageView> imageViews, List<BannerBean> banners, ImageCycleViewListener listener){
		setData(imageViews, banners, listener, 0);
	}

	/**
	 * 
	 * @param imageViews 图片
	 * @param listener 监听
	 * @param position 默认显示的图片位置
	 */
	public void setData(List<ImageView> imageViews, List<BannerBean> banners, ImageCycleViewListener listener, int position){
		this.listener = listener;
		this.banners = banners;
		this.imageViews.clear();
		// An empty list hides the pager area and leaves the adapter and indicators as they were.
		if (imageViews.size() == 0) {
			contentLayout.setVisibility(View.GONE);
		} else{
			
			for (ImageView imageView : imageViews) {
				this.imageViews.add(imageView);
			}
			
			int len = imageViews.size();
			// In cycle mode the two copy pages get no dot, so 5 pages give 3 indicators. The row
			// is filled only when there are at least two dots.
			indicators = new ImageView[len];
			if(cycle && len >= 2){
				indicators = new ImageView[len -2];
			}

			indicatorLayout.removeAllViews();
			if(indicators.length > 1){
				for (int i = 0; i < indicators.length; i++) {
					View indicatorView = LayoutInflater.from(getContext()).inflate(R.layout.view_cycle_viewpager_indicator, null);
					indicators[i] = (ImageView) indicatorView.findViewById(R.id.image_indicator);
					indicatorLayout.addView(indicatorView);
				}
				setIndicator(0);
			}

			adapter = new ViewPagerAdapter();
			viewPager.setOffscreenPageLimit(3);
			viewPager.setOnPageChangeListener(this);
			viewPager.setAdapter(adapter);
			if(position <0 || position >= imageViews.size()){
				position = 0;
			}

			// 这里要根据是否要轮播来设置不同的默认值，因为如果是要轮播，那么第一个element是实际的最后一个的拷贝，所以去到第二个element
			if (cycle) {
				position += 1;
			}

			viewPager.setCurrentItem(position);
		}
	}

	/** 设置 Indicator 居中 **/
	public void layoutIndicator(){
		RelativeLayout.LayoutParams paramsIndicator = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsIndicator.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramsIndicator.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorLayout.setLayoutParams(paramsIndicator);
	}


	public boolean isCycle() {
		return cycle;
	}

	public boolean isWheel() {
		return wheel;
	}

	/** 刷新数据  **/
	public void notifyDataChanged(){
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	/** 隐藏content 的显示  **/
	public void hideContent(){
		contentLayout.setVisibility(View.GONE);
	}

	/**
	 *
	 * @return  当前位置
	 */
	public int getCurrentPostion(){
		return currentPosition;
	}

	/**
	 *
	 * @return   viewpager  对象
	 */
	public BaseViewPager getViewPager(){
		return  viewPager;
	}

	public  interface ImageCycleViewListener {
		void onImageClick(BannerBean info, int postion, View imageView);
	}

	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same ImageView instances are reused for each instantiation. destroyItem detaches
			// them, so adding one again here does not fail.
			final ImageView imageView = imageViews.get(position);
			if (listener != null) {
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// In cycle mode page 1 holds the first real banner, so currentPosition - 1
						// indexes banners. Position 0 is used when not cycling, for example with a
						// single banner.
						if(currentPosition > 0){
							listener.onImageClick(banners.get(currentPosition-1), currentPosition, view);
						}else {
							listener.onImageClick(banners.get(currentPosition), currentPosition, view);
						}
					}
				});
			}
			container.addView(imageView);
			return imageView;
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		switch (arg0) {
			case ViewPager.SCROLL_STATE_DRAGGING:
				dragging = true;
				break;
			// Once scrolling stops, this makes secondaryViewPager scrollable again when one is
			// set, resets the timer, and snaps without animation to currentPosition. That moves a
			// copy page onto its real counterpart. Control then falls through to clear dragging.
			case ViewPager.SCROLL_STATE_IDLE:
				//设置上级viewpager可以滑动
				if(secondaryViewPager!=null){
					secondaryViewPager.setScrollable(true);
				}
				lastScrollTime = System.currentTimeMillis();
				viewPager.setCurrentItem(currentPosition, false);
			case ViewPager.SCROLL_STATE_SETTLING:
				dragging = false;
				break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// len is the last page index. For pages [C,A,B,C,A], len = 4: page 0 maps to 3, page 4
		// maps to 1, and the dot index is currentPosition - 1.
		final int len = imageViews.size() -1;
		currentPosition = position;
		if (cycle) {
			if(position == 0){
				currentPosition = len -1;
			}else if(position == len){
				currentPosition = 1;
			}
			position = currentPosition-1;
		}
		setIndicator(position);
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	/**
	 *  禁止viewpager 滚动
	 * @param scrollable
	 */
	public void setScrollable(boolean scrollable){
		viewPager.setScrollable(scrollable);
	}

	/**
	 * 设置轮播时间，单位：ms
	 * @param time
	 */
	public void setTime(int time) {
		this.time = time;
	}


	public void setWheel(boolean wheel) {
		this.wheel = wheel;
		// This also forces cycle mode, which onPageSelected reads. When enabling, the first tick
		// is posted time ms from now.
		cycle = true;
		if(wheel){
			handler.postDelayed(scrollTask, time);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reposting on attach restarts auto-advance after a detach, which removed the task and any
		// queued messages.
		if (wheel) {
			handler.removeCallbacks(scrollTask);
			handler.postDelayed(scrollTask, time);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(scrollTask);
		handler.removeMessages(scrollMessage);
		handler.removeMessages(restartMessage);
		super.onDetachedFromWindow();
	}

}
