/*
 * Builds and shows a bottom-anchored share sheet whose platform buttons each hand a tap to
 * ShareClick, which turns the stored content into one ShareUtils request. The constructor picks
 * the content: slogan title with caller text and URL, caller title with slogan text and URL, or a
 * single image string. It then calls initWithDialog, which sets the isEmpty flag that show()
 * reads. The shared umShareListener closes the sheet after a share succeeds or fails, but leaves
 * it open on cancel.
 */
package com.obsalio.ysgd.common.dialog;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.config.MLog;
import com.obsalio.ysgd.common.parentView.OnMultiClickListener;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.widget.dialog.MyUniversalDialog;
import com.obsalio.ysgd.common.uitls.ShareUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 类描述：分享的dialog
 */
public class ShareDialog {
    /**
     * Built by initWithDialog; show(), the cancel button and the share callbacks all show or
     * dismiss this same instance.
     */
    private MyUniversalDialog myUniversalDialog;
    private MActivity mContext;
    private TextView tvCancle;
    /**
     * Which of these are set depends on the constructor: the image constructor leaves mContent and
     * mShareUrl null, the other two leave mBitmap null, and ShareClick uses an empty mBitmap to
     * choose a web-link share over an image share.
     */
    private String mTitle, mContent, mShareUrl, mBitmap;
    /**
     * True when no child of llParent is visible after the install checks; show() then toasts
     * instead of opening the dialog.
     */
    private boolean isEmpty;

    /**
     * Instantiates a new Share dialog.
     *
     * @param mContext      the m context
     * @param mShareContent 分享文本的内容 (比如专辑名称、音频名称等等)
     * @param mShareUrl     分享的h5地址
     */
    public ShareDialog(MActivity mContext, String mShareContent, String mShareUrl) {
        this.mContext = mContext;
        this.mTitle = "云上观展 - 展其所有，让信任更简单";
        this.mContent = mShareContent;
        this.mShareUrl = mShareUrl;
        initWithDialog();
    }

    /**
     * Instantiates a new Share dialog.
     *
     * @param mContext      the m context
     * @param mShareTitle   the m share title
     * @param mShareContent 分享文本的内容 (比如专辑名称、音频名称等等)
     * @param mShareUrl     分享的h5地址
     */
    public ShareDialog(MActivity mContext, String mShareTitle, String mShareContent, String mShareUrl) {
        // Unlike the three-argument form, the caller's text becomes the title and the fixed slogan
        // becomes the description.
        this.mContext = mContext;
        this.mTitle = mShareTitle;
        this.mContent = "云上观展 - 展其所有，让信任更简单";
        this.mShareUrl = mShareUrl;
        initWithDialog();
    }

    /**
     * Instantiates a new Share dialog. //分享单图片
     *
     * @param mContext      the m context
     * @param mShareBitmap  the m share bitmap
     */
    public ShareDialog(MActivity mContext, String mShareBitmap) {
        // Only the title and mBitmap are set, so every tap in this dialog shares the image string.
        this.mContext = mContext;
        this.mTitle = "云上观展 - 展其所有，让信任更简单";
        this.mBitmap = mShareBitmap;
        initWithDialog();
    }

    /**
     * Only mContext must be set before this runs; the share fields are read later, at click time.
     */
    public void initWithDialog(){
        myUniversalDialog = new MyUniversalDialog(mContext);
        UMShareAPI mShareAPI = UMShareAPI.get(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_show_share, null);
        TextView tvWechat = view.findViewById(R.id.tvWechat);
        TextView tvMoments = view.findViewById(R.id.tvMoments);
        LinearLayout llParent = view.findViewById(R.id.llParent);
        TextView tvQQ = view.findViewById(R.id.tvQQ);
        TextView tvQzone = view.findViewById(R.id.tvQzone);
        TextView tvWeibo = view.findViewById(R.id.tvWeibo);
        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Each of the five buttons takes a fifth of the screen width, e.g. 1080 px gives 216 px
        // per button.
        int width = metric.widthPixels/5;
        tvWechat.setWidth(width);
        tvMoments.setWidth(width);
        tvQQ.setWidth(width);
        tvQzone.setWidth(width);
        tvWeibo.setWidth(width);
        // 只显示已安装的平台
        if (mShareAPI.isInstall(mContext, SHARE_MEDIA.WEIXIN))
            tvWechat.setVisibility(View.VISIBLE);
        // These checks only ever set VISIBLE, so a button the layout already shows stays visible
        // whatever the check returns.
        if (mShareAPI.isInstall(mContext, SHARE_MEDIA.WEIXIN_CIRCLE))
            tvMoments.setVisibility(View.VISIBLE);
        if (mShareAPI.isInstall(mContext, SHARE_MEDIA.QQ))
            tvQQ.setVisibility(View.VISIBLE);
        if (mShareAPI.isInstall(mContext, SHARE_MEDIA.QZONE))
            tvQzone.setVisibility(View.VISIBLE);
        if (mShareAPI.isInstall(mContext, SHARE_MEDIA.SINA))
            tvWeibo.setVisibility(View.VISIBLE);
        isEmpty = true;
        for (int i = 0; i < llParent.getChildCount(); i++) {
            if (llParent.getChildAt(i).getVisibility() == View.VISIBLE) {
                isEmpty = false;
                break;
            }
        }
        tvCancle = view.findViewById(R.id.tvCancle);
        tvWechat.setOnClickListener(new ShareClick());
        tvMoments.setOnClickListener(new ShareClick());
        tvWechat.setOnClickListener(new ShareClick());
        tvQQ.setOnClickListener(new ShareClick());
        tvQzone.setOnClickListener(new ShareClick());
        tvWeibo.setOnClickListener(new ShareClick());
        myUniversalDialog.setLayoutGravity(view, MyUniversalDialog.DialogGravity.CENTERBOTTOM);
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Height is 150 dp converted to pixels; width is the full screen width in pixels.
        myUniversalDialog.setLayoutHeightWidth(DensityUtil.dip2px(mContext, 150),
                metric.widthPixels);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myUniversalDialog.isShowing())
                    myUniversalDialog.dismiss();
            }
        });
    }

    /**
     * 显示
     */
    public void show() {
        // isEmpty was fixed at construction, so installing an app later does not change an
        // existing dialog.
        if (isEmpty) {
            ToastUtils.showShortToast(mContext, "分享失败\n，请先安装微信，微博，qq等app进行分享");
        } else {
            if (myUniversalDialog != null)
                myUniversalDialog.show();
        }
    }

    /**
     * The type Share click.
     */
    class ShareClick extends OnMultiClickListener {
        @Override
        public void onMultiClick(View v) {
            // Stays null if the tapped view's id matches none of the cases, and is then passed on
            // to ShareUtils as is.
            SHARE_MEDIA media = null;
            // A new ShareUtils, and with it a new ShareAction, is built on every tap, so no
            // platform or media carries over between taps.
            ShareUtils mShare = new ShareUtils(mContext, umShareListener);
            switch (v.getId()) {
                case R.id.tvWechat:
                    media = SHARE_MEDIA.WEIXIN;
                    break;
                case R.id.tvMoments:
                    media = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case R.id.tvQzone:
                    media = SHARE_MEDIA.QZONE;
                    break;
                case R.id.tvWeibo:
                    media = SHARE_MEDIA.SINA;
                    break;
                case R.id.tvQQ:
                    media = SHARE_MEDIA.QQ;
                    break;
            }
            // mBitmap is only non-empty when the single-image constructor was used.
            if(!TextUtils.isEmpty(mBitmap)){ //分享单张图
                mShare.setShareBitmap(media, mBitmap);
            }else {
                mShare.setShareContent(media, mTitle, mContent, mShareUrl);
            }
            mShare.share();
        }
    }
    private UMShareListener umShareListener = new UMShareListener() {
        //  分享之前开始回调（可选）
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        //  分享成功回调
        @Override
        public void onResult(SHARE_MEDIA platform) {
            MLog.e(platform+ " 分享成功");
            // Success and error close the sheet; onCancel below only logs, leaving the sheet open
            // for another try.
            if (myUniversalDialog.isShowing())
                myUniversalDialog.dismiss();
        }

        //  分享失败回调
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MLog.e(platform + " 分享失败啦");
            if (myUniversalDialog.isShowing())
                myUniversalDialog.dismiss();
        }

        //  分享取消回调（可选）
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            MLog.e(platform + " 分享取消了");
        }
    };
}
