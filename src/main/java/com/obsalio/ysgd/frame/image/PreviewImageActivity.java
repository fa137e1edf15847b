/*
 * Full-screen, swipeable preview of a list of images, started through either getInstance overload
 * with the image keys and a starting index. onCreate reads imageKeyList and position from the
 * intent and builds one PhotoImageFragment per key up front. initViewPage then serves that fixed
 * array to the pager and jumps to the start page. The first overload adds a shared-element
 * transition from the tapped ImageView on API 21 and newer.
 */
package com.obsalio.ysgd.frame.image;

import android.app.ActivityOptions;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;

import java.util.ArrayList;

public class PreviewImageActivity extends MActivity {

    @BindView(R.id.vp_page)
    ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    private PhotoImageFragment[] mFragments;
    private ArrayList<String> imageKeyList = new ArrayList<>();
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);
        ButterKnife.bind(this);
        imageKeyList = getIntent().getStringArrayListExtra("imageKeyList");
        position = getIntent().getIntExtra("position",0);
        // The fragments are created eagerly, so the array length always equals the key count that
        // getCount reports.
        mFragments = new PhotoImageFragment[imageKeyList.size()];
        for (int i = 0; i<imageKeyList.size();i++) {
            mFragments[i] = PhotoImageFragment.newInstance(imageKeyList.get(i));
        }
        initViewPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initViewPage() {
        mAdapter = new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        };
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setAdapter(mAdapter);
        // Set after the adapter, so the index refers to existing pages; for example, position 2
        // with five keys opens the third image.
        mViewPager.setCurrentItem(position);
    }

    public static void getInstance(MActivity mActivity, ImageView imageView, ArrayList<String> imageKeyList, int position) {
        Intent intent = new Intent(mActivity, PreviewImageActivity.class);
        if (Build.VERSION.SDK_INT >= 21) {
            // Pairs the tapped view with the transition name share_image; the animation applies
            // only to a view with that name in the started screen.
            ActivityOptions option = ActivityOptions.makeSceneTransitionAnimation(mActivity, Pair.<View, String>create(imageView, "share_image"));
            intent.putExtra("imageKeyList", imageKeyList);
            intent.putExtra("position", position);
            mActivity.startActivity(intent, option.toBundle());
        }else{
            intent.putExtra("imageKeyList", imageKeyList);
            intent.putExtra("position", position);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Sends the same two extras without any transition, for callers that have no source view.
     */
    public static void getInstance(MActivity mActivity, ArrayList<String> imageKeyList, int position){
        Intent intent = new Intent(mActivity, PreviewImageActivity.class);
        intent.putExtra("imageKeyList", imageKeyList);
        intent.putExtra("position", position);
        mActivity.startActivity(intent);
    }


}
