/*
 * Header for the news detail list: it shows the article title, source line and HTML body in a
 * WebView, opens body images in a preview on tap, and shows a like counter that posts a like.
 * initView inflates the layout and configures the WebView. bindNews then fills the header from a
 * NewsBean, and after each page load an injected script links every img to the Java bridge.
 */
package com.obsalio.ysgd.module.news;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.NewsBean;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.widget.previewImage.PreviewImageActivity;
import com.obsalio.ysgd.config.MUrl;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class NewsDetailHeadView extends RelativeLayout {
    /**
     * Set only by the MActivity constructor; used as the inflate context and to start the image
     * preview.
     */
    private MActivity activity;

    WebView webView;
    TextView leftContent;
    TextView titleView;
    TextView likeView;

    private NewsBean newsBean;

    public NewsDetailHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewsDetailHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NewsDetailHeadView(MActivity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    private void setWebImageClick(WebView webView) {
        if (this.webView != null) {
            // Gives every img an onclick that passes its src to showBigImg through the bridge
            // named "jsCallJavaObj". It runs from onPageFinished, when the body's img elements
            // exist.
            this.webView.loadUrl("javascript:(function(){" + "var imgs=document.getElementsByTagName(\"img\");" + "for(var i=0;i<imgs.length;i++){" + "imgs[i].onclick=function(){" + "window.jsCallJavaObj.showBigImg(this.src);" + "}}})()");
        }
    }

    public void initView() {
        inflate(activity, R.layout.view_news_detail_headview, this);
        webView = this.findViewById(R.id.webView);
        leftContent = this.findViewById(R.id.tvLeftContent);
        titleView = this.findViewById(R.id.tvTitle);
        likeView =  this.findViewById(R.id.tvLike);

        setupWebView(webView);




    }

    public void setupWebView(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient());


        WebSettings webseting = webView.getSettings();
        webseting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webseting.setJavaScriptEnabled(true);
        webseting.setDefaultTextEncodingName("UTF-8");
        webseting.setUseWideViewPort(true);


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished load attaches the handlers again, so content rebound on a reload
                // gets them too.
                setWebImageClick(view);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops link taps from loading a new page inside the WebView.
                return true;
            }
        });

        // 点击图片查看大图
        webView.addJavascriptInterface(new JsCallJavaObj() {
            @Override
            @JavascriptInterface
            public void showBigImg(String src) {
                ArrayList<String> list = new ArrayList<String>();
                list.add(src);
                // Only the tapped image is previewed, at index 0. The bridge name registered below
                // must match window.jsCallJavaObj in the injected script.
                PreviewImageActivity.start(activity, list, 0);
            }
        }, "jsCallJavaObj");
    }

    public void bindNews(NewsBean bean) {
        this.newsBean = bean;

        titleView.setText(newsBean.getTitle());
        leftContent.setText("云上观德 " + newsBean.getDate());
        // Every img tag gets width 100%, so pictures fit the header's width.
        webView.loadDataWithBaseURL(null, newsBean.getContent().replace("<img", "<img height=\"auto\"; width=\"100%\""), "text/html", "UTF-8", null);

        likeView.setText(newsBean.getZanNum() +"人赞过");

        // An iszan of 1 means the user already liked the item: the view stays selected and
        // disabled, with no listener.
        if (newsBean.getIszan() == 1) {
            likeView.setSelected(true);
            likeView.setEnabled(false);
        } else {
            likeView.setSelected(false);
            likeView.setEnabled(true);
            likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeNews(newsBean, likeView);

                }
            });
        }
    }

    public void likeNews(final NewsBean news, final TextView zanView) {
        HashMap<String, String> map = new HashMap<>();
        map.put("dataid", news.getId() + "");
        map.put("type", "2");

        HttpRequest.postWithDialog(MUrl.addDianZanUrl, map, new HttpRequest.ICallListener() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(JSONObject obj) {
                // On success the view locks, and the count comes from "zantimes" in the response.
                // On error or failure nothing changes, so the user can tap again.
                zanView.setEnabled(false);
                zanView.setSelected(true);

                news.setIszan(1);
                int num = obj.optInt("zantimes");
                news.setZanNum(num);

                zanView.setText(news.getZanNum() + "人赞过");
            }

            @Override
            public void onFailure(JSONObject obj) {
            }
        });
    }

    private interface JsCallJavaObj {
        void showBigImg(String src);
    }
}
