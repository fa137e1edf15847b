/*
 * Shows one honor template as a card preview and, when tapped, makes sure the template's model
 * image is on disk before opening the template editor. The preview is taken from a memory cache
 * keyed by the show-image URL; if it is not there, it is loaded, rescaled to the screen width and
 * stored in that cache. When a tap finds no disk copy, the model image is downloaded with OkHttp
 * behind a loading dialog. The response goes through a Handler that caches the bytes, checks that
 * they read back, and then either opens the editor or shows a failure toast.
 */
package com.obsalio.ysgd.module.award.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.HonorTemplateBean;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.widget.dialog.LoadingDialog;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MLog;
import com.obsalio.ysgd.module.award.WriteHonorTemplateActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 每个荣耀模板
 */
public class TemplateLinearLayout extends LinearLayout {
    /**
     * Used as the inflate context, the toast context and the editor host; only the MActivity
     * constructor sets it.
     */
    private MActivity activity;
    private HonorTemplateBean template;

    ImageView imageView;
    CardView card;
    private DisplayMetrics displayMetrics;
    private Thread downloadThread;
    /**
     * Dismissing this dialog, whether the user closes it or the handler does, cancels the download
     * if it is still running.
     */
    private LoadingDialog loadingDialog;

    private static final int MSG_LOAD_SUCCESS = 1000;
    private static final int MSG_LOAD_FAILED = 1001;

    /**
     * The Handler binds to the looper of the thread that builds this view. OkHttp callbacks run on
     * other threads and post here, so the dialog, toast and editor are handled on that looper.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The dialog is closed before either outcome is handled.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            if (msg.what == MSG_LOAD_SUCCESS) {
                final byte[] data = (byte[]) msg.obj;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // 存储到本地图片缓存
                MImageLoaderConfig.decodeAndCacheBytes(template.getModelImg(),data);
                // 从本地图片缓存中读取
                Bitmap decodeBitmap = MImageLoaderConfig.loadBitmapSync(template.getModelImg());
                // Success is judged by reading the bitmap back from the image cache, because the
                // editor opened next relies on that cached copy.
                if (decodeBitmap == null) {
                    ToastUtils.showShort(activity, "图片下载失败，请重新下载");
                } else {
                    openEditor();
                }
            } else {
                ToastUtils.showShort(activity, "图片下载失败，请重新下载");
            }
            return false;
        }
    });

    public TemplateLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TemplateLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadResizedImage();
    }

    /**
     * The fields are set before initView, because it reads template and inflates with activity.
     */
    public TemplateLinearLayout(MActivity activity, HonorTemplateBean template) {
        super(activity);

        this.template = template;
        this.activity = activity;
        initView();

    }


    /**
     * Uses the same width-only uniform scale as OverViewHonorLinearLayout, but recycles origin
     * whenever a new bitmap was produced, so callers must not use origin afterwards. The identity
     * check matters because createBitmap can return origin itself when the scale is 1, and
     * recycling it would destroy the result.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);// 使用后乘
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        if (newBM != origin) {
            origin.recycle();
        }
        return newBM;
    }


    /**
     * Style 1 targets the screen width minus 20 dp, for example 1080 − 60 = 1020 px at density 3,
     * while other styles use the full width. The result replaces any memory-cache entry for the
     * show-image URL, so later instances take the cache branch in initView.
     */
    private void setImagetForHonor(Bitmap bitmap) {
        Bitmap scaleImage;
        if (template.getModelStyle() == 1) {
            scaleImage = scaleBitmap(bitmap, displayMetrics.widthPixels - DensityUtil.dpToPx(getContext(), 20.0F), displayMetrics.heightPixels);
        } else {
            scaleImage = scaleBitmap(bitmap, displayMetrics.widthPixels - DensityUtil.dpToPx(getContext(), 0.0F), displayMetrics.heightPixels);
        }


        MImageLoaderConfig.removeBitmap(template.getShowImg());
        MImageLoaderConfig.putMemoryBitmap(template.getShowImg(), scaleImage);
        if (imageView != null && scaleImage != null) {
            imageView.setImageBitmap(scaleImage);
        }
    }


    public void initView() {
        View view = inflate(activity, R.layout.fragment_template, this);
        imageView = (ImageView) view.findViewById(R.id.iv_template);
        card = (CardView) view.findViewById(R.id.cv_Card);
        card.setOnClickListener(new TemplateCLick());
        displayMetrics = this.getResources().getDisplayMetrics();
        // A cached bitmap has already been scaled, so it is shown as it is.
        if (MImageLoaderConfig.getMemoryBitmap(template.getShowImg()) != null) {

            Bitmap bitmap = MImageLoaderConfig.getMemoryBitmap(template.getShowImg());
            imageView.setImageBitmap(bitmap);
        } else {
            int loadPicId;
            // Style 1 gets the portrait placeholder and other styles get the landscape one.
            if (template.getModelStyle() == 1) {
                loadPicId = R.drawable.loading_honormodelshu;
            } else {
                loadPicId = R.drawable.loading_honormodelheng;
            }
            imageView.setImageResource(loadPicId);
            MImageLoaderConfig.displayImageNoMemoryCache(template.getShowImg(), imageView, 0, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    TemplateLinearLayout.this.setImagetForHonor(bitmap);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    /**
     * Builds a fresh client and a GET call. The dialog is shown and given its cancel hook before
     * the call is enqueued, so closing it at any time stops the call. OkHttp reports a cancelled
     * call through onFailure, so an early close ends in the failure toast.
     */
    public void downloadTemplate(final String url) {

        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(url).build();
        final Call okCall = okHttpClient.newCall(request);
        loadingDialog = LoadingDialog.showLoading("", "加载中");

        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (okCall != null && !okCall.isCanceled()) {
                    okCall.cancel();
                }
            }
        });

        okCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(MSG_LOAD_FAILED);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message msg = new Message();
                if (response.isSuccessful()) {
                    msg.what = MSG_LOAD_SUCCESS;
                    // bytes() reads the whole body into memory, and the array is handed to the
                    // handler inside the message.
                    msg.obj = response.body().bytes();
                    handler.sendMessage(msg);
                } else {
                    // A response that is not successful has its body closed here, because only the
                    // success path reads it.
                    response.close();
                    handler.sendEmptyMessage(MSG_LOAD_FAILED);
                }
            }
        });
    }


    /**
     * Loads the preview without checking the memory cache or rescaling it afterwards. For screens
     * at least 1280 px high, it appends a resize query with the target height and width. For
     * example, a 1080x1920 style-0 screen gives "h_1920,w_1080".
     */
    public void loadResizedImage() {
        View view = inflate(activity, R.layout.fragment_template, this);
        imageView = (ImageView) view.findViewById(R.id.iv_template);
        card = (CardView) view.findViewById(R.id.cv_Card);
        card.setOnClickListener(new TemplateCLick());
        displayMetrics = this.getResources().getDisplayMetrics();


        int loadPicId;
        String imageUrl;
        int width, height;

        if (template.getModelStyle() == 1) {
            loadPicId = R.drawable.loading_honormodelshu;
            width = displayMetrics.widthPixels - DensityUtil.dpToPx(getContext(), 20.0F);
            height = displayMetrics.heightPixels;
        } else {
            loadPicId = R.drawable.loading_honormodelheng;
            width = displayMetrics.widthPixels - DensityUtil.dpToPx(getContext(), 0.0F);
            height = displayMetrics.heightPixels;

        }

        if (height < 1280) {
            imageUrl = template.getShowImg();
        } else {
            imageUrl = template.getShowImg() + String.format("?x-oss-process=image/resize,m_mfit,h_%s,w_%s,limit_0", height, width);
        }
        imageView.setImageResource(loadPicId);
        MLog.d(imageUrl);
        MImageLoaderConfig.displayImageNoMemoryCache(imageUrl, imageView, 0, null);
    }

    /**
     * Passes the preview ImageView along with the template to the editor's start method.
     */
    public void openEditor() {
        WriteHonorTemplateActivity.start2(activity, template, imageView);
    }


    /**
     * The disk cache is keyed by the model-image URL. On a hit the editor opens at once; on a miss
     * the download runs first and the handler opens the editor after the bytes have been cached.
     */
    class TemplateCLick implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (MImageLoaderConfig.getDiskBitmap(TemplateLinearLayout.this.template.getModelImg()) == null) {
                downloadTemplate(template.getModelImg());
            } else {
                openEditor();
            }
        }
    }
}
