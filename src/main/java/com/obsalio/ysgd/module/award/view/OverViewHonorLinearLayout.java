/*
 * Shows an honor preview card: a main image loaded from an "award"-prefixed relative key, a local
 * file path or an http URL, plus a selfie overlay for selfie drafts. Every constructor stores its
 * arguments and then runs initView, which sets tap handlers from the draft type, shows a
 * placeholder and calls loadImage. Each successful load is passed to setHonorImageBitmap, which
 * scales the bitmap to two thirds of the screen width before showing it. The editable flag is read
 * when a tap happens, so setEditable can block the camera and template-writer screens at any time
 * after construction.
 */
package com.obsalio.ysgd.module.award.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.DraftBean;
import com.obsalio.ysgd.bean.HonorTemplateBean;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.module.award.OverViewHonorActivity;
import com.obsalio.ysgd.module.award.WriteHonorTemplateActivity;
import com.obsalio.ysgd.module.award.selfhonoraward.CameraActvitivity;

/**
 * 荣耀预览
 */
public class OverViewHonorLinearLayout extends LinearLayout {
    /**
     * Set by a constructor or by setImageView. After loadImage handles an "award" key, this holds
     * the full prefixed URL, so a later reload goes through the http branch.
     */
    private String imagePath = "";
    private ImageView showImageView;
    private ImageView selfieImageView;
    /**
     * When null, initView sets no tap handler on either image.
     */
    private DraftBean draft;
    /**
     * Only read by the non-selfie tap handler; if it is null, that tap does nothing.
     */
    private HonorTemplateBean template;
    /**
     * Starts the camera and template-writer screens for a result, so the result goes back to this
     * host activity.
     */
    private MActivity activity;
    private CardView card;
    /**
     * Both sizes are overwritten on every setHonorImageBitmap call; scaleBitmap sizes its output
     * from the width alone.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Starts true; every tap handler checks it before it opens another screen.
     */
    private boolean editable = true;

    /**
     * With this constructor imagePath keeps its initial value and draft stays null, so no tap
     * handlers are set.
     */
    public OverViewHonorLinearLayout(MActivity activity, @Nullable AttributeSet attrs) {
        super(activity, attrs);
        this.activity = activity;
        initView();
    }


    public OverViewHonorLinearLayout(MActivity activity, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(activity, attrs, defStyleAttr);
        this.activity = activity;
        initView();
    }


    public OverViewHonorLinearLayout(MActivity activity, String imagePath, DraftBean draft) {
        super(activity);
        this.activity = activity;
        this.imagePath = imagePath;
        this.draft = draft;
        initView();
    }

    /**
     * The only constructor that sets template, which non-selfie drafts need before a tap on the
     * main image can open the template writer.
     */
    public OverViewHonorLinearLayout(MActivity activity, String imagePath, DraftBean draft, HonorTemplateBean template) {
        super(activity);
        this.activity = activity;
        this.imagePath = imagePath;
        this.draft = draft;
        this.template = template;
        initView();
    }


    /**
     * Inflates the layout into this view and looks up the two image views. The constructors call
     * it after the fields are set, because the handler setup and loadImage read draft and
     * imagePath.
     */
    public void initView() {
        View view = inflate(getContext(), R.layout.linearlayout_overview_honor, this);
        TextView honorInfo = (TextView) view.findViewById(R.id.tvSubTitle);
        card = (CardView) view.findViewById(R.id.cvCard);

        selfieImageView = (ImageView) view.findViewById(R.id.ivSelfie);
        showImageView = (ImageView) view.findViewById(R.id.ivShow);

        // Draft type 1 shows the selfie overlay, and a tap on it opens the camera in edit mode
        // with request code REQUEST_PICK_IMAGE. Other types make the main image open the
        // template writer, but only when a template was given. With no draft, neither tap
        // handler is set.
        if (draft != null) {
            if (this.draft.getType() == DraftBean.TYPE_SELFIE) {
                selfieImageView.setVisibility(VISIBLE);
                selfieImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editable) {
                            Intent intent = new Intent(activity, CameraActvitivity.class);
                            intent.putExtra("isEdit", true);
                            activity.startActivityForResult(intent, OverViewHonorActivity.REQUEST_PICK_IMAGE);
                        }
                    }
                });
            } else {
                selfieImageView.setVisibility(GONE);
                showImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editable) {
                            if (template != null) {
                                WriteHonorTemplateActivity.startWithDraft(activity, template, draft, null);
                            }

                        }
                    }
                });

            }

        } else {
            selfieImageView.setVisibility(GONE);
        }
        // The landscape placeholder stays until a load replaces it; asynchronous loads that fail
        // leave it showing.
        showImageView.setImageResource(R.drawable.loading_honormodelheng);

        loadImage();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Chooses the loader by the lowercased prefix while keeping the original case in the path. For
     * example, "Award/a.jpg" matches the first branch and is loaded without the memory cache, a
     * path starting with "/" is decoded from a file on the calling thread, and an "http" URL is
     * tried synchronously before falling back to an asynchronous load. Any other prefix loads
     * nothing.
     */
    public void loadImage() {
        if (imagePath == null) {
            return;
        }
        if (imagePath.toLowerCase().indexOf("award") == 0) {
            imagePath = "http://image-storage.example/" + imagePath;
            // The loader displays the raw image first; onLoadingComplete then replaces it with the
            // rescaled copy.
            MImageLoaderConfig.displayImageNoMemoryCache(imagePath, showImageView, 0, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    setHonorImageBitmap(bitmap);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });

        } else if (imagePath.toLowerCase().indexOf("/") == 0) {
            // If the file cannot be decoded, decodeFile returns null, which setHonorImageBitmap
            // ignores, so the placeholder remains.
            setHonorImageBitmap(BitmapFactory.decodeFile(imagePath));
        } else if (imagePath.toLowerCase().indexOf("http") == 0) {
            String filename = imagePath;
            if (imagePath.indexOf("?") > -1) {
                String tempPath = imagePath.substring(0, imagePath.indexOf("?"));
            }

            // If a bitmap comes back at once, it is shown without the asynchronous loader. If the
            // result is null, the image is fetched through the display call below.
            Bitmap bitmap = MImageLoaderConfig.loadBitmapSync(imagePath);
            if (bitmap != null) {
                setHonorImageBitmap(bitmap);
            } else {
                MImageLoaderConfig.displayImageNoMemoryCache(imagePath, showImageView, 0, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        setHonorImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
        }

    }

    /**
     * Only a true argument has an effect, and false never hides the overlay. It stops taps on the
     * main image and gives the overlay the same camera intent and request code that initView uses,
     * so the host handles both results in one place.
     */
    public void showSelfie(boolean flag) {
        if (flag) {
            selfieImageView.setVisibility(VISIBLE);
            showImageView.setClickable(false);
            selfieImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editable) {
                        Intent intent = new Intent(activity, CameraActvitivity.class);
                        intent.putExtra("isEdit", true);
                        activity.startActivityForResult(intent, OverViewHonorActivity.REQUEST_PICK_IMAGE);
                    }

                }
            });
        }
    }

    /**
     * A null bitmap is ignored and the current image stays in place.
     */
    public void setHonorImageBitmap(Bitmap bitmap) {


        if (bitmap != null) {

            // Metrics are read on every call, so the current screen size is used. The target width
            // is two thirds of the screen width, e.g. 1080 px gives 720, with integer division.
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            imageHeight = displayMetrics.heightPixels;
            imageWidth = displayMetrics.widthPixels * 2 / 3;
            // Example: a 540x960 source on a 1080-pixel-wide screen gets a factor of 720/540 ≈
            // 1.33 and comes out 720x1280, whatever the screen height is.
            Bitmap showBitmap = scaleBitmap(bitmap, imageWidth, imageHeight);
            if (bitmap != null) {
                showImageView.setImageBitmap(showBitmap);
            }
        }

    }


    /**
     * Scales both axes by newWidth divided by the source width, so the aspect ratio is kept and
     * newHeight does not change the result. Unlike the version in TemplateLinearLayout, it leaves
     * origin unrecycled, so the caller's bitmap stays usable.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);// 使用后乘
        // The final true enables bilinear filtering while scaling.
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;

    }

    /**
     * Does not reset the placeholder, so the previous image stays visible until the new load
     * replaces it.
     */
    public void setImageView(String path) {
        this.imagePath = path;
        loadImage();
    }
}
