/*
 * Shows one image full screen as a preview page. The image key arrives through the fragment
 * arguments and is loaded through MImageLoaderConfig. The result is then shown from its disk cache
 * file by a LargeImageView. Views are bound in onCreateView and unbound in onDestroyView, and the
 * loading callbacks check pb_loading_vpp for null so a load that finishes after unbinding does
 * nothing. Tapping the loaded image finishes the activity, and a long press offers a save option
 * that passes the bitmap to PictureUtil.saveBitmap.
 */
package com.obsalio.ysgd.common.widget.previewImage;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.image.PictureUtil;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.widget.dialog.DialogUtils;
import com.obsalio.ysgd.common.widget.largeimage.LargeImageView;
import com.obsalio.ysgd.common.widget.largeimage.factory.FileBitmapDecoderFactory;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;

import java.io.File;

public class PhotoImageFragment extends MFragment {

    Unbinder unbinder;
    @BindView(R.id.pb_loading_vpp)
    ProgressBar pb_loading_vpp;
    @BindView(R.id.iv_content_vpp)
    LargeImageView iv_content_vpp;
    @BindView(R.id.layout)
    FrameLayout layout;

    private String imageKey;
    /**
     * Last loaded bitmap, kept so the long-press save option can pass it on.
     */
    private Bitmap bitmap;


    /**
     * Shared options: an empty or failed URI shows the placeholder drawable, and results are
     * cached in memory and on disk as ARGB_8888 bitmaps. onLoadingComplete later looks up a disk
     * cache path for the URI.
     */
    public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.bg_mediumm_square)
            .showImageOnFail(R.drawable.bg_mediumm_square).cacheInMemory(true)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();

    /**
     * The key travels in the arguments bundle under imageKey, so it can be read back in
     * onCreateView even when the system recreates the fragment.
     */
    public static PhotoImageFragment newInstance(String imageKey) {
        PhotoImageFragment fragment = new PhotoImageFragment();
        Bundle args = new Bundle();
        args.putString("imageKey", imageKey);
        fragment.setArguments(args);
        return fragment;
    }





    private void loadImage(String imageKey) {
        // Strips the query string unless it contains the resize,m_mfit,h_500,w_500 parameters. So
        // a.jpg?x=1 loads as a.jpg, while a URL asking for that resize keeps its query.
        if (imageKey.contains("?") && !imageKey.contains("resize,m_mfit,h_500,w_500")) {
            imageKey = imageKey.split("\\?")[0];
        }
        //图像加载监听
        MImageLoaderConfig.loadImageWithOptions(imageKey, displayOptions,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String uri, View view,
                                                  final Bitmap loadedImage) {
                        // A null field means the views were unbound before loading finished, so
                        // the result is dropped.
                        if (pb_loading_vpp != null) {
                            if (pb_loading_vpp != null) {
                                pb_loading_vpp.setVisibility(View.GONE);
                            }
                            bitmap = loadedImage;
                            // Passes the bitmap to MImageLoaderConfig.saveBitmap before asking for
                            // the disk cache path. Display only goes ahead when that path is
                            // non-empty and names an existing file; otherwise the progress bar is
                            // hidden and the image view stays empty.
                            MImageLoaderConfig.saveBitmap(uri,bitmap);
                            if (TextUtils.isEmpty(MImageLoaderConfig.getDiskCachePath(uri))){
                                return;
                            }

                            File file = new File(MImageLoaderConfig.getDiskCachePath(uri));
                            if (!file.exists())
                                return;
                            // The image view decodes from the cached file, not from loadedImage;
                            // the bitmap is kept only for saving.
                            iv_content_vpp.setImage(new FileBitmapDecoderFactory(file));
                            iv_content_vpp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A tap closes the hosting activity, which ends the whole
                                    // preview, not just this page.
                                    getActivity().finish();
                                }
                            });

                            iv_content_vpp.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    // Index 0 of this list is the save option and index 1 cancels,
                                    // matching the switch below.
                                    String title[] = {"保存", "取消"};
                                    DialogUtils.createListDialog(getActivity(),"提示",title,new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int index) {

                                            switch (index) {
                                                case 0:
                                                    //保存图片
                                                    if (PictureUtil.saveBitmap(getActivity(),
                                                            bitmap)) {
                                                        ToastUtils.showShort(getActivity(), "保存成功");
                                                    }
                                                    break;
                                                case 1:
                                                    break;
                                            }
                                        }
                                    }).show();
                                    return true;
                                }
                            });
                        }
                    }


                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        // Same unbound-view check as on success.
                        if (pb_loading_vpp == null) {
                            return;
                        }
                        // Shows the load-failure drawable in place of the image.
                        iv_content_vpp.setImageDrawable(getResources().getDrawable(R.drawable.ic_picture_loadfailed));
                        // 下载失败
                        pb_loading_vpp.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflateView(R.layout.fragment_photoimage_list);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // The key is read each time the view is created, so each new view starts a fresh load.
            imageKey = getArguments().getString("imageKey");
        }
        loadImage(imageKey);
        return view;
    }





    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound fields to null, which is the signal the loading callbacks check
        // before touching views.
        unbinder.unbind();
    }



}
