/*
 * Shows the same bottom share sheet as ShareDialog, but shares only a bitmap, with no link, title
 * or server record. showShareDialog inflates and sizes the sheet, and bindShareButtons gives each
 * platform view a ShareClickListener. A click builds a ShareAction, starts the share and closes
 * the sheet. Results only produce a toast naming the platform.
 */
package com.obsalio.ysgd.common.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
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
 * 分享图片的分享框
 */
public class ShareImageDialog {
    private MActivity activity;
    /**
     * May be null; the share then carries no media, only whatever text the platform branch adds.
     */
    private Bitmap bitmap;
    private MyUniversalDialog dialog;

    /**
     * 带媒体图片的分享
     */
    public ShareImageDialog(MActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    /**
     * 调用分享框
     */
    public void showShareDialog() {
        dialog = new MyUniversalDialog(activity);

        View sharedView = LayoutInflater.from(activity).inflate(R.layout.dialog_show_share, null);
        bindShareButtons(sharedView);

        dialog.setViewWithGravity(sharedView, MyUniversalDialog.DialogGravity.CENTERBOTTOM);

        WindowManager wm = (WindowManager)
                activity.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();

        // Shown first so the window attributes can be read; the width then becomes the full
        // display width and the height stays as it was.
        dialog.show();

        wm.getDefaultDisplay().getSize(point);
        int width = point.x;
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        dialog.setSize(layoutParams.height, width);
    }

    /**
     * 绑定事件
     */
    public void bindShareButtons(View view) {
        TextView tv_weichatCircle = (TextView) view.findViewById(R.id.tv_weichatCrile);
        TextView tv_weichatFriend = (TextView) view.findViewById(R.id.tv_weichatFriend);
        TextView tv_qq = (TextView) view.findViewById(R.id.tv_qq);
        TextView tv_qqSpace = (TextView) view.findViewById(R.id.tv_qqSpace);
        TextView tv_weibo = (TextView) view.findViewById(R.id.tv_weibo);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_weichatCircle.setOnClickListener(new ShareClickListener());
        tv_weichatFriend.setOnClickListener(new ShareClickListener());
        tv_qq.setOnClickListener(new ShareClickListener());
        tv_qqSpace.setOnClickListener(new ShareClickListener());
        tv_weibo.setOnClickListener(new ShareClickListener());
        // The close icon dismisses the sheet without sharing.
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Built fresh for each click. The platform comes from the clicked view id, and an id
            // that matches no case leaves it unset by this code.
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
            // Only Sina gets the fixed text; other platforms get only the image, or nothing when
            // bitmap is null.
            if (shareAction.getPlatform() == SHARE_MEDIA.SINA) {
                shareAction.withText("分享");
            }
            if (bitmap != null) {
                shareAction.withMedia(new UMImage(activity, bitmap));
            }
            shareAction.setCallback(shareListener);
            // The sheet closes at once; outcomes arrive later through shareListener.
            shareAction.share();
            dialog.dismiss();
        }
    }

    /**
     * 分享结果回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        // Unlike ShareDialog, a success makes no server call and has no callback; each outcome
        // only shows a toast with the platform name.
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
