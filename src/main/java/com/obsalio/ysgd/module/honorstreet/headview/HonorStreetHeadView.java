/*
 * Shows one honor record as a header view, with avatar, name, dates, honor photo, story, like
 * count and follow button. setVaules fills the views from a HonorRecordBean and wires their
 * clicks. The photo comes either from the image loader's cache or from an async load, and both
 * paths go through showHonorBitmap, which scales it and gives contentLayout the same width. Like
 * and follow taps post to the server through HttpRequest, and only a successful reply updates both
 * the bean and the views. Every constructor calls initViews first, so the child view fields are
 * set before any other method runs.
 */
package com.obsalio.ysgd.module.honorstreet.headview;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.HonorRecordBean;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.widget.previewImage.PreviewImageActivity;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.honorstreet.HomePageActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HonorStreetHeadView extends RelativeLayout {

    private ImageView headImage;//用户头像
    private TextView attentionText;//关注按钮
    private TextView likeText;//赞HONOR
    private TextView userName;//用户姓名
    private ImageView honorImage;//用户荣誉墙照片
    private TextView resText; //荣誉类型
    private TextView userAddTime; //用户获奖荣誉时间
    private TextView dateContent;//添加时间
    private WebView honorStoryWeb;//荣誉故事
    private TextView honorStoryText;
    private LinearLayout contentLayout;
    private MActivity activity;
    /**
     * In setVaules, only the value 1 selects the first placeholder drawable; any other value
     * selects the other one.
     */
    private int orientation;//照片方向

    /**
     * Only this constructor stores activity and orientation. The other two leave activity null and
     * orientation 0, while the preview, home page and dip conversion calls all pass activity.
     */
    public HonorStreetHeadView(MActivity context, int orientation) {
        super(context);
        activity=context;
        this.orientation=orientation;
        initViews();
    }

    public HonorStreetHeadView(MActivity context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HonorStreetHeadView(MActivity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Scales both axes by newWidth / width, so the aspect ratio is kept; e.g. 1000x500 with
     * newWidth 600 gives a factor of 0.6 and a 600x300 bitmap. When a new bitmap is created the
     * origin is recycled, so callers must not draw the origin afterwards.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();

        matrix.postScale(scaleWidth, scaleWidth);// 使用后乘
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        // createBitmap can hand back the source object itself, and recycling it then would destroy
        // the returned bitmap, hence the identity check.
        if (newBM != origin) {
            origin.recycle();
        }
        return newBM;
    }
    /**
     * Wider-than-tall photos get the screen width minus 60dp, and all others, including square
     * ones, get half the screen width; e.g. on a 1080px-wide screen a portrait photo is scaled to
     * 540px wide. contentLayout is set to the same width so its frame matches the photo, and the
     * cast requires contentLayout to sit inside a LinearLayout.
     */
    private void showHonorBitmap(Bitmap bitmap) {

        DisplayMetrics dm = getResources().getDisplayMetrics();
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        int w_screen = dm.widthPixels;
        Bitmap bimap=null;
        int width  =0;
        if (bitmap.getWidth() > bitmap.getHeight()) {
            width = w_screen- DensityUtil.dip2px(activity, 60.0F);
            bimap = scaleBitmap(bitmap, width, width);

        }
        else
        {
            width = w_screen/2;
            bimap = scaleBitmap(bitmap, width, width);
        }
        params1.width = width;
        contentLayout.setLayoutParams(params1);
        honorImage.setImageBitmap(bimap);
    }

    /**
     * Inflates the layout with this view as parent and caches each child, because every other
     * method reads these fields.
     */
    public void initViews(){
        View view = inflate(getContext(), R.layout.headview_honor_street_detail_item, this);
        headImage = (ImageView) view.findViewById(R.id.iv_headImg);
        attentionText = (TextView) view.findViewById(R.id.tvAttention);
        likeText = (TextView) view.findViewById(R.id.tvLike);//人赞过或者赞
        contentLayout=(LinearLayout)view.findViewById(R.id.ll_Content);
        userName = (TextView) view.findViewById(R.id.tv_userName);
        honorImage = (ImageView) view.findViewById(R.id.iv_honorImg);
        resText = (TextView) view.findViewById(R.id.tvRes);
        userAddTime = (TextView) view.findViewById(R.id.tvUserAddTime);
        dateContent = (TextView) view.findViewById(R.id.tv_dateContent);
        honorStoryWeb=(WebView)view.findViewById(R.id.wvHonorStory);
        honorStoryText=(TextView)view.findViewById(R.id.tvHonorStory);
    }
    /**
     * A value of 0 hides the button, 1 shows it selected as already followed, and any other value
     * shows it unselected as the follow prompt. It runs again after the follow request returns a
     * new state.
     */
    public void updateAttention(int isAttention){
        if(isAttention == 0){
            attentionText.setVisibility(View.GONE);
        }else{
            attentionText.setSelected(isAttention== 1);
            attentionText.setVisibility(View.VISIBLE);
            attentionText.setText(isAttention== 1 ? "已关注" : "关注");
        }
    }

    /**
     * Posts the record id as "dataid", and only onSuccess changes anything. On success the view is
     * disabled and selected so it can't be tapped again, the bean's count and flag are updated,
     * and the text is rebuilt from the count, e.g. 4 becomes "5人赞过". Errors and failures leave the
     * view enabled for another tap.
     */
    public void likeHonor(final HonorRecordBean honor, final TextView likeView) {
        HashMap<String, String> params = new HashMap<>();
        params.put("dataid", honor.getId() + "");
        HttpRequest.postWithDialog(MUrl.addDianZanUrl, params, new HttpRequest.ICallListener() {
            @Override
            public void onError(String msg) {}

            @Override
            public void onSuccess(JSONObject data) {

                    likeView.setEnabled(false);
                    likeView.setSelected(true);
                    honor.setZantimes(honor.getZantimes() + 1);
                    honor.setIszan(1);
                    likeView.setText(honor.getZantimes() + "人赞过");

            }

            @Override
            public void onFailure(JSONObject data) {

            }


        });

    }

    /***
     * webview没有默认宽高是会填充活动的剩余空间。可以通过这个方法重新设置宽、高。
     * 但因为页面内容不会立即显示所以是onPageFinished时重新设置
     */
    public void setupWebView() {

        honorStoryWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //webView content height
                int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // Both specs use size 0 with UNSPECIFIED, which lets the WebView measure to its
                // full content height instead of the space it was given.
                int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                if (honorStoryWeb!=null){
                    honorStoryWeb.measure(width,height);
                }
            }
        });

    }

    /**
     * Most of this runs only when the image key is non-empty. Without a key, only the name, dates
     * and avatar are filled and no click handlers are set.
     */
    public void setVaules(final HonorRecordBean record) {
        if(!TextUtils.isEmpty(record.getImagekey())){
            honorImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(record.getImagekey());
                    PreviewImageActivity.start(activity, list, 0);
                }
            });
            dateContent.setGravity(Gravity.CENTER);
            resText.setText(record.getZsTypeName() + "");

            headImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    HomePageActivity.startPage(activity,record.getUserid());
                }
            });
            // Html.fromHtml strips tags, so a story that holds only markup and no text counts as
            // empty and shows the TextView instead of the WebView.
            if (TextUtils.isEmpty(Html.fromHtml(record.getHonorStory()).toString())){
                honorStoryText.setVisibility(VISIBLE);
                honorStoryWeb.setVisibility(GONE);
            }
            else{
                honorStoryText.setVisibility(GONE);
                honorStoryWeb.setVisibility(VISIBLE);
                // The story is passed as an HTML string declared as utf-8, so no URL is loaded.
                honorStoryWeb.loadDataWithBaseURL(null,record.getHonorStory(),"text/html","utf-8",null);
            }
            likeText.setText(record.getZantimes() + "人赞过");
            // An already-liked record is shown selected and disabled with no click listener.
            // Otherwise a tap calls likeHonor, which disables the view itself on success.
            if (record.getIszan() == 1) {
                likeText.setSelected(true);
                likeText.setEnabled(false);
            } else {
                likeText.setSelected(false);
                likeText.setEnabled(true);
                likeText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        likeHonor(record, likeText);
                    }
                });

            }
            // Applies the same three cases as updateAttention.
            if(record.getIsAttention() == 0){
                attentionText.setVisibility(View.GONE);
            }else{
                attentionText.setSelected(record.getIsAttention()== 1);
                attentionText.setText(record.getIsAttention()== 1 ? "已关注" : "关注");
                attentionText.setVisibility(View.VISIBLE);
            }
            // A bitmap the loader already holds is shown at once. Otherwise a placeholder fills
            // the image until onLoadingComplete hands the loaded bitmap to showHonorBitmap, and a
            // failed or cancelled load leaves the placeholder in place.
            Bitmap heroBit = MImageLoaderConfig.getBitmap(record.getImagekey());
            if (heroBit != null) {
                showHonorBitmap(heroBit);
            } else {
                int resId = orientation == 1?R.drawable.loading_honormodelshu:R.drawable.loading_honormodelheng;
                honorImage.setImageResource(resId);
                MImageLoaderConfig.displayImageNoMemoryCache(record.getImagekey(),honorImage, 0, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        showHonorBitmap(bitmap);
                    }
                });
            }
            // This listener is set even while the button is hidden. The request carries the target
            // user inside a JSON "formData" string, next to a blank top-level "friendid".
            attentionText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    HashMap<String,String> reqPara = new HashMap<>();
                    JSONObject formData = new JSONObject();
                    try {
                        formData.put("friendid",record.getUserid());
                        formData.put("memo","");
                        formData.put("fromFlag","0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    reqPara.put("formData",formData.toString());
                    reqPara.put("friendid","");

                    HttpRequest.postWithDialog(MUrl.inviteFriendUrl, reqPara, new HttpRequest.ICallListener() {

                        @Override
                        public void onError(String errorMsg) {
                        }

                        @Override
                        public void onSuccess(JSONObject jb) {
                            // The server's "state" becomes the new follow value; optInt gives 0
                            // when it is missing, which hides the button.
                            record.setIsAttention(jb.optInt("state"));
                            updateAttention(record.getIsAttention());

                        }

                        @Override
                        public void onFailure(JSONObject jb) {
                        }
                    });

                }
            });
        }
        userName.setText(record.getNickname());
        dateContent.setText(record.getAddtime());

        // Without a user honor date, the add time is set but the view is INVISIBLE, so it still
        // keeps its space in the layout.
        if(TextUtils.isEmpty(record.getUserHonorDate())){
            userAddTime.setText(record.getAddtime());
            userAddTime.setVisibility(View.INVISIBLE);
        }else{
            userAddTime.setText(record.getUserHonorDate());
        }
        MImageLoaderConfig.displayImage2(record.getHeadimg(), headImage);

    }


}
