/*
 * Shows the honor story in a card that is two thirds of the screen height. Text with no visible
 * characters shows a plain TextView, and other text is rendered as HTML in a WebView inside a
 * ScrollView. Taps on the TextView, the card, or a near-stationary touch on the WebView start
 * WriteRichTextActivity with the current HTML under "data" and request code 1, using the activity
 * that only the MActivity constructor stores. clickEnabled controls these launches, and
 * scrollLocked makes the WebView consume every touch; enabling clicks also clears the lock.
 */
package com.obsalio.ysgd.module.award.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.main.WriteRichTextActivity;

/**
 * 荣耀预览界面中故事简介
 */
public class OverViewHonorStoreLinearLayout extends LinearLayout {

    private ScrollView scrollView;
    private TextView showTextView;
    private WebView webView;
    /**
     * Checked by all three launch paths before the editor is started.
     */
    private boolean clickEnabled = true;
    /**
     * Set only through setScroll, and cleared by setClickEnabled(true).
     */
    private boolean scrollLocked = false;
    private CardView card;
    /**
     * The HTML last passed to setSHowText, which is also sent to the editor. It is null until that
     * call.
     */
    private String showText;
    private MActivity activity;

    public OverViewHonorStoreLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OverViewHonorStoreLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public OverViewHonorStoreLinearLayout(MActivity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }


    /**
     * Turns off JavaScript, zoom, the wide viewport and scrollbars, then adds a touch filter that
     * turns a short horizontal movement into an editor launch.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setJavaScriptEnabled(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(false);
        settings.setDomStorageEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOnTouchListener(new OnTouchListener() {
            float downX = 0;
            float upX = 0;
            float downY = 0;
            float upY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // While locked, every event is consumed, so the page neither reacts nor opens the
                // editor.
                if (scrollLocked) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                }
                // Only horizontal travel decides whether this is a tap. For example, down at
                // (100,100) and up at (103,400) differs by 3 px in x, so it counts as a tap. A
                // horizontal swipe over 60 px is consumed, and a vertical one over 60 px is passed
                // on.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    upX = event.getX();
                    upY = event.getY();
                    if (Math.abs(downX - upX) < 6) {


                        if (clickEnabled) {
                            Intent intent = new Intent(getContext(), WriteRichTextActivity.class);
                            intent.putExtra("data", showText);
                            activity.startActivityForResult(intent, 1);
                            // Returning false lets the WebView also handle this up event.
                            return false;
                        } else {
                            return false;
                        }

                    } else if (Math.abs(downX - upX) > 60) {
                        return true;
                    } else if (Math.abs(downY - upY) > 60) {
                        return false;
                    }
                }
                // Down, move and the remaining up events, those with 6 to 60 px of x travel and at
                // most 60 px of y travel, are consumed here.
                return true;
            }
        });
    }

    /**
     * Passing true also unlocks scrolling; passing false leaves the lock as it is.
     */
    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
        if(this.clickEnabled){
            scrollLocked=false;
        }
    }

    public boolean isScrollLocked(){
        return this.scrollLocked ;
    }

    public void initView() {
        View view = inflate(getContext(), R.layout.linearlayout_overview_honor_store, this);

        card = (CardView) view.findViewById(R.id.cvClick);
        scrollView = (ScrollView) view.findViewById(R.id.svScroll);
        showTextView = (TextView) view.findViewById(R.id.tvShowText);
        webView = (WebView) view.findViewById(R.id.wvWebView);
        // Example: a 1920-pixel-high screen gives the card a height of 1280 px through integer
        // division.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels * 2 / 3;

        ViewGroup.LayoutParams layoutParams = card.getLayoutParams();
        layoutParams.height = height;
        card.setLayoutParams(layoutParams);

        showTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEnabled) {

                    Intent intent = new Intent(getContext(), WriteRichTextActivity.class);
                    intent.putExtra("data", showText);
                    activity.startActivityForResult(intent, 1);
                }
            }
        });

        card.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickEnabled) {

                    Intent intent = new Intent(getContext(), WriteRichTextActivity.class);
                    intent.putExtra("data", showText);
                    activity.startActivityForResult(intent, 1);
                }
            }
        });

        initWebView();
    }

    public String getSHowText() {
        return this.showText;
    }

    /**
     * Emptiness is judged on the text left after HTML is stripped, so markup such as "<p></p>"
     * counts as empty and shows the TextView prompt. Otherwise the raw HTML is loaded into the
     * WebView with a null base URL and UTF-8 encoding.
     */
    public void setSHowText(String showText) {
        this.showText = showText;


        if (TextUtils.isEmpty(Html.fromHtml(this.showText).toString())) {
            scrollView.setVisibility(GONE);
            showTextView.setVisibility(VISIBLE);
        } else {
            scrollView.setVisibility(VISIBLE);
            showTextView.setVisibility(GONE);
            webView.loadDataWithBaseURL(null, this.showText, "text/html", "UTF-8", null);
        }


    }


    /**
     * True makes the WebView touch filter consume every event until this is set false or clicks
     * are enabled.
     */
    public void setScroll(boolean scrollLocked) {
        this.scrollLocked = scrollLocked;
    }
}
