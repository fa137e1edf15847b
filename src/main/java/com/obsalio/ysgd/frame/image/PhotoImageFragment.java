/*
 * Shows one full-size image as a page of an image viewer. newInstance stores the image path under
 * imageKey; onCreateView binds the views, reads the path back and starts loadImage. loadImage
 * fetches the bitmap with Glide into a LargeImageView and hides the progress bar. Tapping the
 * image closes the host activity, and a long press offers to save the bitmap. onDestroyView
 * releases the bindings, which sets the view fields to null.
 */
package com.obsalio.ysgd.frame.image;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.widget.dialog.DialogUtils;
import com.obsalio.ysgd.common.image.PictureUtil;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.GlideApp;
import com.obsalio.ysgd.common.widget.largeimage.LargeImageView;

public class PhotoImageFragment extends MFragment{
    private String id;
    Unbinder unbinder;
    @BindView(R.id.pb_loading_vpp)
    ProgressBar pb_loading_vpp;
    @BindView(R.id.iv_content_vpp)
    LargeImageView iv_content_vpp;
    @BindView(R.id.layout)
    FrameLayout layout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = setContentView(R.layout.fragment_photoimage_list);

        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            id = getArguments().getString("imageKey");
        }
        loadImage(id);
        return view;
    }

    private void loadImage(String path) {

        // Keep the query only for the 500x500 resized variant; otherwise load the original image
        String fullImagePath = path;
        // For example, a path ending in ?x=1 loads without its query, while a path whose query
        // contains resize,m_mfit,h_500,w_500 loads unchanged. A path without a ? is used as it is.
        if(path.contains("?")){
            if(path.contains("resize,m_mfit,h_500,w_500")){
                fullImagePath = path;
            }
            else{
                fullImagePath = path.split("\\?")[0];
            }
        }

        GlideApp.with(getActivity()).asBitmap()
                .load(fullImagePath)
                .placeholder(R.drawable.shape_bg_gray).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                // The view fields are null once onDestroyView has unbound them, so a bitmap that
                // arrives after the view is gone is dropped here.
                if (pb_loading_vpp != null) {
                    if (pb_loading_vpp != null) {
                        pb_loading_vpp.setVisibility(View.GONE);
                    }
                    iv_content_vpp.setImage(resource);
                    iv_content_vpp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A single tap on the image closes the whole host activity, not just
                            // this page.
                            getActivity().finish();
                        }
                    });
                    iv_content_vpp.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            DialogUtils.setAlertDialog(getActivity(), "提示", new String[]{"保存", "取消"}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which 0 is the first button, the save choice. The success
                                    // toast appears only when saveBitmap reports true, and
                                    // choosing cancel does nothing.
                                    if (which == 0&& PictureUtil.saveBitmap(getActivity(), resource)){
                                        ToastUtils.showShortToast(getActivity(), "保存成功");
                                    }
                                }
                            }).show();
                            // Returning true reports the long click as consumed.
                            return true;
                        }
                    });
                }

            }
        });
    }

    /**
     * Factory that puts the path in the imageKey argument that onCreateView reads. Arguments in a
     * Bundle are kept when the system re-creates the fragment, unlike constructor parameters.
     */
    public static PhotoImageFragment newInstance(String id) {
        PhotoImageFragment tabFragment = new PhotoImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imageKey", id);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the Glide callback checks them for null after this point.
        unbinder.unbind();
    }

}
