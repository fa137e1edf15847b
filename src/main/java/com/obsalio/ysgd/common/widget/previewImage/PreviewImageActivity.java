/*
 * Full-screen image preview that pages through a list of image keys, one PhotoImageFragment per
 * key, starting at a given position. Callers launch it with start or startWithTransition, which
 * pass the list and position as intent extras. onCreate reads them back, builds every fragment up
 * front and then hands the array to a FragmentPagerAdapter in initViewPager.
 */
package com.obsalio.ysgd.common.widget.previewImage;

import android.app.ActivityOptions;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;

import java.util.ArrayList;

public class PreviewImageActivity extends MActivity {

    private ArrayList<String> imageKeys = new ArrayList<String>();
    @BindView(R.id.vp_page)
    ViewPager mViewPager;
    private FragmentPagerAdapter pagerAdapter;
    private int currentPosition;


    /**
     * On Lollipop and later, the launch uses a shared element transition tied to the clicked
     * ImageView under the name share_image, which the preview side must also use for the animation
     * to match. Older versions start the activity with the same extras and no animation.
     */
    public static void startWithTransition(MActivity context, ImageView view, ArrayList<String> imageKeyList, int position) {
        Intent intent = new Intent(context, PreviewImageActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            ActivityOptions options =
                    ActivityOptions.makeSceneTransitionAnimation(context,
                            Pair.create(view, "share_image"));
            //设置Intent动画效果
            intent.putExtra("imageKeyList", imageKeyList);
            intent.putExtra("position", position);
            context.startActivity(intent, options.toBundle());
        } else {
            intent.putExtra("imageKeyList", imageKeyList);
            intent.putExtra("position", position);
            context.startActivity(intent);
        }
    }


    public static void start(MActivity context, ArrayList<String> imageKeyList, int position) {
        Intent intent = new Intent(context, PreviewImageActivity.class);
        intent.putExtra("imageKeyList", imageKeyList);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Created once in onCreate, one per key in list order, so page i shows imageKeys.get(i).
     */
    private PhotoImageFragment[] fragments;

    public void initViewPager() {
        // The adapter serves the prebuilt fragments by index, so getCount and getItem must stay in
        // step with the fragments array.
        pagerAdapter = new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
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
        mViewPager.setAdapter(pagerAdapter);
        // setCurrentItem comes after setAdapter so the pager has pages to select. A position of 2
        // opens the third image.
        mViewPager.setCurrentItem(currentPosition);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);
        ButterKnife.bind(this);

        imageKeys = getIntent().getStringArrayListExtra("imageKeyList");
        // Defaults to the first page when no position extra was passed.
        currentPosition = getIntent().getIntExtra("position", 0);
        // The array size follows the key list, so an empty list gives a pager with no pages.
        fragments = new PhotoImageFragment[imageKeys.size()];
        for (int i = 0; i < imageKeys.size(); i++) {
            fragments[i] = PhotoImageFragment.newInstance(imageKeys.get(i));
        }
        initViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
