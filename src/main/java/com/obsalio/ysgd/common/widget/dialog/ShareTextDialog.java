/*
 * Shows a bottom-anchored share sheet with five platform buttons. A tap hands the stored title,
 * text, target URL and optional image to the social share SDK for the chosen platform. The
 * constructors only store the content. show() builds a fresh dialog on each call and wires the
 * buttons through initViews, and the dialog field it sets is the one every listener later
 * dismisses. Results arrive through shareListener, which only shows a toast, while the sheet
 * itself closes as soon as the share is started.
 */
package com.obsalio.ysgd.common.widget.dialog;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享对话框类
 */
public class ShareTextDialog{
    private MActivity activity;
    private MyUniversalDialog dialog;
    /**
     * Shared content passed unchanged into every ShareAction; any of these may be null, since the
     * constructors do no checks.
     */
    private String title, text, targetUrl;
    /**
     * Stays null with the first constructor or with an empty image URL, and then shares go out
     * without media.
     */
    private UMImage image;

    public ShareTextDialog(MActivity activity, String title, String text, String targetUrl) {
        this.activity = activity;
        this.title = title;
        this.text = text;
        this.targetUrl = targetUrl;
    }


    /**
     * Uses a bundled drawable resource id as the share image.
     */
    public ShareTextDialog(MActivity activity, String title, String text, String targetUrl, int iconid) {
        this.activity = activity;
        this.title = title;
        this.text = text;
        this.targetUrl = targetUrl;
        //初始化缩略图
        image = new UMImage(activity, iconid);
    }

    public ShareTextDialog(MActivity activity, String title, String text, String targetUrl, String urlimg) {
        this.activity = activity;
        this.title = title;
        this.text = text;
        this.targetUrl = targetUrl;
        // A null or empty URL leaves image null instead of building a media object from nothing.
        if (!TextUtils.isEmpty(urlimg)) {
            image = new UMImage(activity, urlimg);
            // The thumbnail is the image URL with any query string cut off and a resize query for
            // an 80 by 80 fit appended, e.g. "a.jpg?v=2" becomes
            // "a.jpg?x-oss-process=image/resize,m_mfit,h_80,w_80"; a URL without '?' keeps its
            // whole text.
            image.setThumb(urlimg.split("[?]")[0] + "?x-oss-process=image/resize,m_mfit,h_80,w_80");
        }
    }

    public void show() {
        // Each call replaces the field, so the close and share buttons of an earlier sheet act on
        // the most recent dialog.
        dialog = new MyUniversalDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_show_share, null);
        initViews(view);
        dialog.setViewWithGravity(view, MyUniversalDialog.DialogGravity.CENTERBOTTOM);

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        // Sizing happens after show(): the window's current layout height and the full screen
        // width in pixels are passed to setSize.
        dialog.show();
        display.getSize(size);
        int width = size.x;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.setSize(params.height, width);

    }

    public void initViews(View view) {
        TextView weichat_circle = (TextView) view.findViewById(R.id.tv_weichatCrile);
        TextView weichat_friend = (TextView) view.findViewById(R.id.tv_weichatFriend);
        TextView qq = (TextView) view.findViewById(R.id.tv_qq);
        TextView qq_space = (TextView) view.findViewById(R.id.tv_qqSpace);
        TextView weibo = (TextView) view.findViewById(R.id.tv_weibo);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);

        // Each button gets its own listener instance, but the platform is chosen from the clicked
        // view's id, not from the instance.
        weichat_circle.setOnClickListener(new ShareClickListener());
        weichat_friend.setOnClickListener(new ShareClickListener());
        qq.setOnClickListener(new ShareClickListener());
        qq_space.setOnClickListener(new ShareClickListener());
        weibo.setOnClickListener(new ShareClickListener());

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Builds and fires one share per click; a view id outside the five cases would leave no
     * platform set on the action.
     */
    class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            ShareAction shareAction = new ShareAction(activity);
            switch (v.getId()) {
                case R.id.tv_weibo:
                    shareAction.setPlatform(SHARE_MEDIA.SINA);
                    break;
                case R.id.tv_qq:
                    shareAction.setPlatform(SHARE_MEDIA.QQ);
                    break;
                case R.id.tv_weichatCrile:
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case R.id.tv_weichatFriend:
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.tv_qqSpace:
                    shareAction.setPlatform(SHARE_MEDIA.QZONE);
                    break;
            }
            shareAction.withText(text);
            shareAction.withTitle(title);
            shareAction.withTargetUrl(targetUrl);
            if (image != null) {
                shareAction.withMedia(image);
            }
            // Set before share() so that success, error and cancel each reach the toast listener.
            shareAction.setCallback(shareListener);


            shareAction.share();
            // Closes the sheet right after starting the share, without waiting for the callback.
            dialog.dismiss();
        }
    }

    /**
     * Each toast puts the platform enum's text in front of a success, failure or cancel message;
     * no outcome does anything else.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(activity, platform + " 分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
