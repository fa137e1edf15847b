/*
 * Builds a share card from a HomePageBean. The card shows the name, avatar, address, memo, four
 * counts and a QR code image. Share buttons are made visible only for platforms that UMShareAPI
 * reports as installed. When no button is visible, the button row and its separator are hidden,
 * and show() also displays a toast. Clicking a share button draws the card area, llparent, into a
 * bitmap and hands it to a new ShareUtils with the chosen platform.
 */
package com.obsalio.ysgd.common.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.bean.HomePageBean;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.uitls.ImageLoadUtils;
import com.obsalio.ysgd.common.widget.dialog.MyUniversalDialog;
import com.obsalio.ysgd.common.uitls.ShareUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.textview.AutoAlignTextView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class HomePageDialog {

    private MyUniversalDialog myUniversalDialog;
    private ImageView ivRdCode;
    private MActivity mContext;
    private HomePageBean mBean;
    private LinearLayout llparent;
    /**
     * True when no child of the share row is visible after the install checks. It is set in
     * initWithDialog and read by show().
     */
    private boolean isEmpty;
    private TextView tvCancle;

    public HomePageDialog(MActivity context, HomePageBean bean) {
        mContext = context;
        mBean = bean;
        initWithDialog();
    }

    /**
     * Reads mBean throughout, so the bean must be non-null and filled in before the dialog is
     * constructed. Changes made to the bean afterwards are not reflected.
     */
    public void initWithDialog() {
        myUniversalDialog = new MyUniversalDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_homepage,
                null);
        ivRdCode = (ImageView) view.findViewById(R.id.ivRdCode);
        llparent = (LinearLayout) view.findViewById(R.id.llparent);
        tvCancle = (TextView) view.findViewById(R.id.tvCancle);
        ImageView circleImageView = (ImageView) view.findViewById(R.id.circleImageView);
        AutoAlignTextView tvName = (AutoAlignTextView) view.findViewById(R.id.tvName);
        TextView tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        TextView tvmemo = (TextView) view.findViewById(R.id.tvmemo);
        TextView tvLivesCount = (TextView) view.findViewById(R.id.tvLivesCount);
        TextView tvHonorCount = (TextView) view.findViewById(R.id.tvHonorCount);
        TextView tvVideoCount = (TextView) view.findViewById(R.id.tvVideoCount);
        View viewLine = view.findViewById(R.id.viewLine);
        TextView tvPdfCount = (TextView) view.findViewById(R.id.tvPdfCount);
        TextView tvWechat = (TextView) view.findViewById(R.id.tvWechat);
        TextView tvMoments = (TextView) view.findViewById(R.id.tvMoments);
        TextView tvQQ = (TextView) view.findViewById(R.id.tvQQ);
        TextView tvQzone = (TextView) view.findViewById(R.id.tvQzone);
        TextView tvWeibo = (TextView) view.findViewById(R.id.tvWeibo);
        LinearLayout llShareParent = (LinearLayout) view.findViewById(R.id.llShareParent);
        // Listeners are attached whatever the install checks below decide. A button whose app is
        // missing keeps the visibility given by the layout.
        tvWechat.setOnClickListener(new ShareClick());
        tvMoments.setOnClickListener(new ShareClick());
        tvWechat.setOnClickListener(new ShareClick());
        tvQQ.setOnClickListener(new ShareClick());
        tvQzone.setOnClickListener(new ShareClick());
        tvWeibo.setOnClickListener(new ShareClick());
        tvName.setText(mBean.getName());
        ImageLoadUtils.loadImage(mContext, circleImageView, mBean.getHeadimg());
        tvAddress.setText(mBean.getAddress());

        // A null or empty address hides the view instead of leaving a blank line.
        if (TextUtils.isEmpty(mBean.getAddress())) {
            tvAddress.setVisibility(View.GONE);
        } else {
            tvAddress.setText(mBean.getAddress());
            tvAddress.setVisibility(View.VISIBLE);
        }


        // A null or empty memo hides its view in the same way.
        if (TextUtils.isEmpty(mBean.getMemo())) {
            tvmemo.setVisibility(View.GONE);
        } else {
            tvmemo.setText(mBean.getMemo());
            tvmemo.setVisibility(View.VISIBLE);
        }
        // If a count were passed as a bare int, setText would treat it as a string resource id.
        // Appending an empty string forces the text overload.
        tvLivesCount.setText(mBean.getLbCount() + "");
        tvHonorCount.setText(mBean.getZhengshuCount() + "");
        tvVideoCount.setText(mBean.getVideoCount() + "");
        tvPdfCount.setText(mBean.getPdfCount() + "");
        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(
                metric);
        // Five buttons split the screen width equally. For example, a 1080-pixel-wide screen gives
        // each button 216 pixels.
        int width = metric.widthPixels / 5;
        tvWechat.setWidth(width);
        tvMoments.setWidth(width);
        tvQQ.setWidth(width);
        tvQzone.setWidth(width);
        tvWeibo.setWidth(width);

        UMShareAPI mShareAPI = UMShareAPI.get(mContext);
        // Each platform is checked on its own, so any mix of buttons can end up visible.
        if (mShareAPI.isInstall(mContext, SHARE_MEDIA.WEIXIN)) {
            tvWechat.setVisibility(View.VISIBLE);
        }
        if (mShareAPI.isInstall(mContext, SHARE_MEDIA.WEIXIN_CIRCLE)) {
            tvMoments.setVisibility(View.VISIBLE);
        }
        if (mShareAPI.isInstall(mContext, SHARE_MEDIA.QQ)) {
            tvQQ.setVisibility(View.VISIBLE);
        }
        if (mShareAPI.isInstall(mContext, SHARE_MEDIA.QZONE)) {
            tvQzone.setVisibility(View.VISIBLE);
        }
        if (mShareAPI.isInstall(mContext, SHARE_MEDIA.SINA)) {
            tvWeibo.setVisibility(View.VISIBLE);
        }
        // Starts as empty and becomes false at the first visible child. Every child of
        // llShareParent is checked as found at runtime.
        isEmpty = true;
        for (int i = 0; i < llShareParent.getChildCount(); i++) {
            if (llShareParent.getChildAt(i).getVisibility() == View.VISIBLE) {
                isEmpty = false;
                break;
            }
        }
        // With no visible button, both the row and its separator line are hidden.
        if (isEmpty) {
            llShareParent.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            llShareParent.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }


        myUniversalDialog.setLayoutGravity(view, MyUniversalDialog.DialogGravity.CENTER);
        // Metrics are read again into the same object before the dialog is sized.
        mContext.getWindowManager().getDefaultDisplay().getMetrics(
                metric);
        // The dialog is the full screen width, and its height is the screen height minus 30 dp
        // converted through DensityUtil. For example, on a 1920-pixel-tall screen the height is
        // 1920 minus that pixel value.
        myUniversalDialog.setLayoutHeightWidth(metric.heightPixels - DensityUtil.dip2px(mContext, 30), metric.widthPixels);
        ImageLoadUtils.loadImage(mContext, ivRdCode, mBean.getHomeTwoCode());
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myUniversalDialog.isShowing()) {
                    myUniversalDialog.dismiss();
                }
            }
        });
    }

    public void show() {
        // The toast does not stop the dialog: it is still shown, so the card can be viewed without
        // sharing.
        if (isEmpty) {
            ToastUtils.showShortToast(mContext, "分享失败，请先安装微信，微博，qq等app进行分享");
        }
        if (null != myUniversalDialog) {
            myUniversalDialog.show();
        }
    }


    /**
     * Draws the view, as it is currently laid out, into a new ARGB_8888 bitmap of the same size.
     * The view must already have a non-zero width and height, because createBitmap throws on zero,
     * so this only works once the dialog has been laid out on screen.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    class ShareClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // media stays null when the clicked id matches none of the five cases, and it is then
            // passed on as it is.
            SHARE_MEDIA media = null;
            // A fresh ShareUtils is created for every click.
            ShareUtils mShare = new ShareUtils(mContext);
            switch (v.getId()) {

                case R.id.tvWechat:
                    media = SHARE_MEDIA.WEIXIN;
                    break;
                case R.id.tvMoments:
                    media = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case R.id.tvQQ:
                    media = SHARE_MEDIA.QQ;
                    break;
                case R.id.tvQzone:
                    media = SHARE_MEDIA.QZONE;
                    break;
                case R.id.tvWeibo:
                    media = SHARE_MEDIA.SINA;
                    break;

            }

            // The card is captured at click time, so the shared image is whatever llparent shows
            // at that moment.
            mShare.setShareMedia(media, createViewBitmap(llparent));
            mShare.share();


        }
    }
}
