/*
 * Shows an honor list page in a WebView and lets the page's JavaScript drive the header buttons.
 * launch puts the page URL in the intent, optionally with the session id and then an id parameter
 * appended. onCreate binds the views, reads that extra into url and calls initWebView, which
 * registers the JS bridges and loads url or a default honor URL. JS calls are forwarded as message
 * codes 0 and 1 to messageHandler, which configures the header buttons. Going back, or navigating
 * to another page on the same host, hides those buttons again, and a refresh broadcast reloads the
 * page.
 */
package com.obsalio.ysgd.module.award;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.widget.dialog.HonorOperationDialog;
import com.obsalio.ysgd.config.H5Config;
import com.obsalio.ysgd.config.MLog;
import com.obsalio.ysgd.module.award.webviewjs.toLogin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在 WebView 中展示荣誉列表，并通过 JS 接口控制标题栏按钮
 */
public class MyHonorListActivity extends MActivity {



    @BindView(R.id.iv_back)
    ImageButton ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left_imag)
    ImageButton ivLeftImag;
    @BindView(R.id.iv_help)
    ImageButton ivHelp;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Read from the intent in onCreate; when empty, initWebView loads the default honor URL
     * instead.
     */
    private String url;
    /**
     * The only action added by createIntentFilter; onOtherBroadcast reloads the page when it
     * arrives.
     */
    public static final String honorListRefreshAction = "ACTION_REFRESH_HONOR_LIST";

    public static int requestCode = 100;

    HonorOperationDialog honorDialog;
    /**
     * Set by initHonorDetail from the page's JSON, and handed to the dialog.
     */
    private String honorId;

    public static void launch(Activity activity, String honorId, String url, boolean flag) {
        Intent intent = new Intent(activity, MyHonorListActivity.class);
        if (flag) {
            // The session id is added before the id, so the id ends up last.
            url = H5Config.appendSessionId(url);
        }
        if (!TextUtils.isEmpty(honorId)) {
            intent.putExtra("url", url + "&id=" + honorId);
        } else {
            intent.putExtra("url", url);
        }

        activity.startActivity(intent);
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        HonorJs honorJs = new HonorJs();
        // One HonorJs instance is exposed under two names, so the page can call it as either
        // window.honorTitle or window.messageHandlers.
        webView.addJavascriptInterface(honorJs, "honorTitle");
        webView.addJavascriptInterface(honorJs, "messageHandlers");
        webView.addJavascriptInterface(new toLogin(getActivity()), "login");
        webSettings.setJavaScriptEnabled(true);

        //设置WebChromeClient重写onReceivedTitle方法
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Page titles replace the default title set in onCreate.
                tvTitle.setText(title);
            }
        });

        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(H5Config.appendSessionId(H5Config.statHonorUrl));
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Pages of another site get no bridge: they open outside the app.
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(H5Config.statHonorUrl).getHost())) {
                    // ACTION_VIEW can find no app to handle the URL; the exception is caught, so
                    // the tap then does nothing.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true cancels the load inside this WebView.
                    return true;
                }
                view.loadUrl(url);
                // Header buttons are reset on each same-host navigation; the new page turns them
                // back on through HonorJs.
                btnCommit.setVisibility(View.GONE);
                ivHelp.setVisibility(View.GONE);
                ivLeftImag.setVisibility(View.GONE);
                return false;
            }
        });
    }

    @Override
    public void onOtherBroadcast(Context context, Intent intent) {
        super.onOtherBroadcast(context, intent);
        // Other actions are handled only by the superclass.
        if (honorListRefreshAction.equals(intent.getAction())) {
            webView.reload();
        }
    }

    @Override
    public IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(honorListRefreshAction);
        return intentFilter;
    }

    public void goBack() {
        webView.goBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_honor_list);
        // Must run before any view field is used, because the fields are null until bound.
        ButterKnife.bind(this);
        // Created before initWebView, so JS callbacks that use honorDialog find it.
        honorDialog = new HonorOperationDialog(getActivity());
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through WebView history first, hiding buttons the earlier page has
                // not asked for. The activity finishes only when there is no history left.
                if (webView.canGoBack()) {
                    btnCommit.setVisibility(View.GONE);
                    ivHelp.setVisibility(View.GONE);
                    ivLeftImag.setVisibility(View.GONE);
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        tvTitle.setText("我的荣誉");
        // Must be set before initWebView, which reads it.
        url = getIntent().getStringExtra("url");
        initWebView();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: show a blank page, detach the WebView from its parent, destroy it, then
        // let the superclass finish.
        webView.loadUrl("about:blank");
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: go back in WebView history if possible, otherwise finish and still pass the
        // key to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * JavascriptInterface methods run on a background thread. This Handler is built while the
     * activity is constructed on the main thread, so it takes the main looper and its button
     * changes run on the UI thread.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by initHonorDetail: hides commit and shows a more button that opens
                // honorDialog.
                case 0:
                    btnCommit.setVisibility(View.GONE);
                    ivHelp.setVisibility(View.VISIBLE);
                    ivHelp.setImageResource(R.drawable.btn_honor_more_selector);
                    ivHelp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            honorDialog.show();


                        }
                    });
                    break;
                // Sent by showButton when add is 1: shows the left image, and tapping it loads the
                // default honor URL and hides both buttons.
                case 1:

                    ivLeftImag.setImageResource(R.drawable.btn_datahonor);
                    ivLeftImag.setVisibility(View.VISIBLE);
                    ivLeftImag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            webView.loadUrl(H5Config.appendSessionId(H5Config.statHonorUrl));
                            ivLeftImag.setVisibility(View.GONE);
                            ivHelp.setVisibility(View.GONE);

                        }
                    });
                    // The image is changed, but ivHelp stays hidden here.
                    ivHelp.setImageResource(R.drawable.btn_addhonor);
                    ivHelp.setVisibility(View.GONE);

                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run, which does nothing here.
            return false;
        }
    });

    //======================================== jsAPI ====================================================

    class HonorJs {
        /**
         * window.messageHandlers.initHonorDetail()
         */
        @JavascriptInterface
        public void initHonorDetail(String info) {
            // Sent before parsing, so the more button appears even if the JSON is invalid.
            messageHandler.sendEmptyMessage(0);
            try {
                // Expects a JSON object with a "body" object inside it.
                JSONObject infoObject = new JSONObject(info);
                MLog.d();
                JSONObject body = infoObject.optJSONObject("body");
                MLog.d(body.toString());
                // optString gives an empty string when "id" is absent.
                honorId = body.optString("id");
                // optInt gives 0 for a missing flag; the edit flag is passed first and the delete
                // flag second.
                honorDialog.addDeleteOperation(body.optInt("ishowEdit"), body.optInt("isShowDel"));
                honorDialog.setHonorId("" + honorId);
                honorDialog.setShareInfo(body.optString("imgpath"), body.optString("memo"), body.optString("memo"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * window.messageHandlers.showButton()
         */
        @JavascriptInterface
        public void showButton(String info) {
            try {
                JSONObject infoObject = new JSONObject(info);
                JSONObject body = infoObject.optJSONObject("body");
                // Only an "add" value of 1 changes the header; any other value, or a missing one,
                // does nothing.
                int isadd = body.optInt("add");
                int ishide = body.optInt("chat");
                if (isadd == 1) {
                    messageHandler.sendEmptyMessage(1);
                }
            } catch (JSONException e) {
                // Invalid JSON is only printed, and the buttons stay unchanged.
                e.printStackTrace();
            }
        }
    }
}
