/*
 * Fetches one honor record by the id passed in the "zsId" extra and shows its date, story and
 * image. onCreate binds the views and calls loadHonorDetail, whose success callback hands the
 * response's "data" object to showDetail. showDetail shows the story as HTML in the web view, or
 * falls back to the plain text view. It takes the image from the loader's cache or loads it, and
 * showHonorImage then scales it to the screen and gives the content layout the same width.
 */
package com.obsalio.ysgd.module.honormanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.widget.previewImage.PreviewImageActivity;
import com.obsalio.ysgd.config.MUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HonorManagerDetailActivity extends MActivity {

    private TitleFragment titleFragment;
    @BindView(R.id.iv_honorImg)
    ImageView ivHonorImg;
    @BindView(R.id.tv_dateContent)
    TextView tvDateContent;
    @BindView(R.id.tv_horizontalContent)
    TextView tvHorizontalContent;
    @BindView(R.id.ll_Content)
    LinearLayout llContent;
    @BindView(R.id.wvHonorStory)
    WebView wvHonorStory;
    @BindView(R.id.tvHonorStory)
    TextView tvHonorStory;
    /**
     * Read from the "zsId" extra in onCreate and 0 when it is missing; start sets that extra.
     */
    private int honorId;

    /**
     * The passed bitmap is left as is: it may be the image cache's. Both
     * axes use the width ratio, so only newWidth decides the result; e.g. 1200x800 with newWidth
     * 900 gives 900x600.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图标（宽高按同一比例缩放）
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        // 产生缩放后的Bitmap对象
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return resizeBitmap;
    }

    public static void start(Activity activity, int id) {
        Intent intent = new Intent(activity, HonorManagerDetailActivity.class);
        intent.putExtra("zsId", id);
        activity.startActivity(intent);
    }

    private void showHonorImage(Bitmap load) {

        DisplayMetrics dm = getResources().getDisplayMetrics();
        Bitmap reBitmap = null;
        // The cast requires llContent's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llContent
                .getLayoutParams();
        // Landscape images get the screen width minus 60dp in pixels; portrait and square ones get
        // half the screen width. For example, on a 1080px-wide screen where 60dp is 180px, a wide
        // image is scaled to 900px wide and a tall one to 540px. The content layout takes the same
        // width as the image.
        if (load.getWidth() > load.getHeight()) {
            int v = dm.widthPixels - DensityUtil.dip2px(getActivity(), 60.0F);
            reBitmap = scaleBitmap(load, v, v);
            layoutParams.width = v;
        } else {
            int v = dm.widthPixels / 2;
            reBitmap = scaleBitmap(load, v, v);
            layoutParams.width = v;
        }
        llContent.setLayoutParams(layoutParams);
        ivHonorImg.setImageBitmap(reBitmap);
    }

    public void showDetail(final JSONObject data) {
        // Everything except the date depends on a non-empty image key: without one there is no
        // preview click, no story and no image.
        if (!TextUtils.isEmpty(data.optString("imagekey"))) {
            ivHonorImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> imageKeyArr = new ArrayList<String>();
                    imageKeyArr.add(data.optString("imagekey"));
                    PreviewImageActivity.start(getActivity(), imageKeyArr, 0);
                }
            });

            tvDateContent.setGravity(Gravity.CENTER);

            // The check is on the text Html.fromHtml renders, not on the raw string; a missing
            // storyContent gives an empty string from optString and selects the plain text view.
            if (TextUtils.isEmpty(Html.fromHtml(data.optString("storyContent"))
                    .toString())) {
                tvHonorStory.setVisibility(View.VISIBLE);
                wvHonorStory.setVisibility(View.GONE);
            } else {
                tvHonorStory.setVisibility(View.GONE);
                wvHonorStory.setVisibility(View.VISIBLE);
                // With a null base URL the string is rendered as a standalone HTML document, so
                // relative links have no page to resolve against.
                wvHonorStory.loadDataWithBaseURL(null,
                        data.optString("storyContent"), "text/html", "utf-8", null);
            }

            // A cached bitmap is shown at once. Otherwise the loader fetches the image without the
            // memory cache, and showHonorImage runs only on completion, so a failed or cancelled
            // load leaves the layout width unchanged.
            if (MImageLoaderConfig.getBitmap(data.optString("imagekey")) != null) {
                showHonorImage(MImageLoaderConfig.getBitmap(data
                        .optString("imagekey")));
            } else {
                MImageLoaderConfig.displayImageNoMemoryCache(data.optString("imagekey"), ivHonorImg, 0, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        showHonorImage(loadedImage);

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }

        }
        // Set outside the image-key check, so every record shows its date.
        tvDateContent.setText(data.optString("addtime"));
    }

    public void loadHonorDetail() {
        Map<String, String> params = new HashMap<String, String>();
        // The id goes out as a decimal string; for example, 42 is sent as "42".
        params.put("id", honorId + "");
        HttpRequest.postWithDialog(MUrl.getZhengshuDetailUrl, params, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject res) {
                JSONObject data = res.optJSONObject("data");
                showDetail(data);
            }

            @Override
            public void onFailure(JSONObject res) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_manager_detail);
        ButterKnife.bind(this);

        titleFragment = (TitleFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("荣誉详情");

        honorId = getIntent().getIntExtra("zsId", 0);
        loadHonorDetail();

    }
}
