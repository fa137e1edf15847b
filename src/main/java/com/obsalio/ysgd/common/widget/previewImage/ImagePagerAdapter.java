/*
 * Supplies ViewPager pages that each show one image from a list of URLs, with a progress bar that
 * is hidden once loading completes or fails. A page is inflated when the pager asks for a
 * position, added to the pager and returned as its key object. isViewFromObject matches a page to
 * that key by equality, and destroyItem removes it again. No pager state is saved or restored.
 */
package com.obsalio.ysgd.common.widget.previewImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    private ArrayList<String> imageUrls;
    private Context context;

    /**
     * The list is kept by reference, so later changes to it affect getCount and the URLs loaded.
     * It must not be null, because getCount reads its size.
     */
    ImagePagerAdapter(ArrayList<String> imageKeyList, Context context) {
        imageUrls = imageKeyList;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View page = LayoutInflater.from(context).inflate(
                R.layout.fragment_photoimage_list, null);
        // 取当前idx的页
        final ImageView imageView = (ImageView) page
                .findViewById(R.id.iv_content_vpp);
        final ProgressBar progressBar = (ProgressBar) page
                .findViewById(R.id.pb_loading_vpp);

        String imageUrl = imageUrls.get(position);
        // Drops everything from the first question mark on, so query parameters are not sent. For
        // example, a.jpg?x=1 loads as a.jpg.
        if (imageUrl.contains("?")) {
            imageUrl = imageUrl.split("\\?")[0];
        }
        // The bitmap is set on the image view explicitly in the completion callback, and the
        // progress bar is hidden on both outcomes.
        MImageLoaderConfig.displayImageWithListener(imageUrl, imageView,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        // 返回Bitmap对象
                        imageView.setImageBitmap(loadedImage);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        // 下载失败
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                    }
                });
        ((ViewPager) view).addView(page, 0);
        // The page view itself is the key object. That is why isViewFromObject can compare with
        // equals and destroyItem can cast it back to a View.
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no adapter state is kept across recreation of the pager.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
