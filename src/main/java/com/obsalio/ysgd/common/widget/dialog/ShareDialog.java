/*
 * Opens a bottom share sheet for one piece of content and hands the chosen platform to the Umeng
 * ShareAction API. Callers build a string map with one of the static builders, keyed by the KEY_
 * constants, and pass it to a constructor; showShareDialog then inflates the sheet and binds a
 * ShareClickListener to each platform view. A click turns the map into a link, title, text and
 * image, starts the share and closes the sheet. On success, shareListener records the share with
 * the server, and only then shows a toast and calls the optional SuccessShare callback.
 */
package com.obsalio.ysgd.common.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.H5Config;
import com.obsalio.ysgd.config.MUrl;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 分享弹框
 */
public class ShareDialog {
    /**
     * Share types are stored in the map as decimal strings, for example "4" for TYPE_DETAIL.
     * ShareClickListener compares against these strings, and the server receives them as type.
     */
    public static int TYPE_ACTIVITY = 2;
    public static int TYPE_ARTICLE = 3;
    public static int TYPE_DETAIL = 4;
    public static int TYPE_H5 = 5;

    public static final String KEY_ID = "id";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_NICK_NAME = "nickName";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SHARE_TITLE_IMAGE = "shareTitleImage";
    public static final String KEY_SHARE_TYPE = "shareType";

    private MActivity activity;
    /**
     * Read at click time and again when a result arrives; KEY_SHARE_TYPE and KEY_ID decide the
     * link and the record sent to the server.
     */
    private HashMap<String, String> shareParams;
    private Bitmap shareBitmap;
    private MyUniversalDialog dialog;
    private ShareAction shareAction;
    /**
     * Null unless the SuccessShare constructor was used; it then fires only after the server
     * accepts the share record.
     */
    private SuccessShare successCallback;

    /**
     * @param shareParams 内容 图片 标题 分享类型 id
     */
    public ShareDialog(MActivity activity, HashMap<String, String> shareParams, Bitmap bitmap) {
        this.activity = activity;
        this.shareParams = shareParams;
        this.shareBitmap = bitmap;
    }

    /**
     * 不需要显示媒体图片 内容 图片 标题
     *
     * @param shareParams 内容 图片 标题 分享类型 id
     */
    public ShareDialog(MActivity activity, HashMap<String, String> shareParams) {
        this.activity = activity;
        this.shareParams = shareParams;
    }

    /**
     * 带分享结果回调的分享
     */
    public ShareDialog(MActivity activity, HashMap<String, String> shareParams, SuccessShare successCallback) {
        this.activity = activity;
        this.shareParams = shareParams;
        this.successCallback = successCallback;
    }

    /**
     * An empty or null image falls back to the fixed default logo URL. No title is set, so the
     * click handler uses its default title.
     */
    public static HashMap<String, String> buildBasicShareParams(String id, String shareContent, String shareImage, String shareType) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(KEY_ID, id);
        params.put(KEY_CONTENT, shareContent);
        String share_image = TextUtils.isEmpty(shareImage) ?
                "http://images.example/default/login_logo.png" : shareImage;
        params.put(KEY_SHARE_TITLE_IMAGE, share_image);
        params.put(KEY_SHARE_TYPE, shareType);
        return params;
    }

    /**
     * KEY_CONTENT ends up as shareContent, because the second put replaces the empty string.
     * Unlike the other builders, this one stores the image as given, with no default.
     */
    public static HashMap<String, String> buildShareParamsWithTitle(String id, String shareImage, String shareType, String title, String shareContent) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(KEY_ID, id);
        params.put(KEY_CONTENT, "");
        params.put(KEY_SHARE_TITLE_IMAGE, shareImage);
        params.put(KEY_SHARE_TYPE, shareType);
        params.put(KEY_TITLE, title);
        params.put(KEY_CONTENT, shareContent);
        return params;
    }

    /**
     * Adds the nickname and user id and keeps the image as given; with no title entry, sharing
     * falls back to the default title.
     */
    public static HashMap<String, String> buildUserShareParams(String id, String nickName, String userId, String shareContent, String shareImage, String shareType) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(KEY_ID, id);
        params.put(KEY_CONTENT, shareContent);
        params.put(KEY_SHARE_TITLE_IMAGE, shareImage);
        params.put(KEY_NICK_NAME, nickName);
        params.put(KEY_USER_ID, userId);
        params.put(KEY_SHARE_TYPE, shareType);
        return params;
    }

    /**
     * Same as buildBasicShareParams plus a title entry; the default logo again replaces an empty
     * image.
     */
    public static HashMap<String, String> buildTitledShareParams(String id, String shareContent, String shareTitle,
                                                                  String shareImage, String shareType) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(KEY_ID, id);
        params.put(KEY_TITLE, shareTitle);
        String share_image = TextUtils.isEmpty(shareImage) ?
                "http://images.example/default/login_logo.png" : shareImage;
        params.put(KEY_CONTENT, shareContent);
        params.put(KEY_SHARE_TITLE_IMAGE, share_image);
        params.put(KEY_SHARE_TYPE, shareType);
        return params;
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

        // The dialog is shown before resizing so its window attributes can be read. setSize then
        // keeps the current height and sets the width to the full display width, for example 1080
        // on a display 1080 pixels wide.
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
        // Each platform view gets its own listener instance, and the platform is chosen from the
        // view id at click time.
        tv_weichatCircle.setOnClickListener(new ShareClickListener());
        tv_weichatFriend.setOnClickListener(new ShareClickListener());
        tv_qq.setOnClickListener(new ShareClickListener());
        tv_qqSpace.setOnClickListener(new ShareClickListener());
        tv_weibo.setOnClickListener(new ShareClickListener());
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 分享结果回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            HashMap<String, String> params = new HashMap<String, String>();
            // The type is concatenated onto an empty string, so a missing share type is sent as
            // the text "null".
            params.put("type", "" + shareParams.get(KEY_SHARE_TYPE));
            params.put("id", shareParams.get(KEY_ID));
            HttpRequest.postSilently(MUrl.addShareUrl, params, new HttpRequest.ICallListener() {
                @Override
                public void onSuccess(JSONObject result) {
                    // The toast and callback depend on the server recording the share; failure and
                    // error responses produce nothing, so a platform success can end with no
                    // message.
                    ToastUtils.showShort(activity, "分享成功");
                    if (successCallback != null) {
                        successCallback.onShareSuccess();
                    }
                }

                @Override
                public void onFailure(JSONObject result) {

                }

                @Override
                public void onError(String error) {

                }
            });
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

    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A new ShareAction is made per click, so no settings carry over between clicks; a
            // view id that matches no case leaves the platform unset by this code.
            ShareAction shareAction = new ShareAction(activity);
            String title;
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

            String url = "";
            // Types match as strings. "5" formats the id into the H5 share link, "2" appends
            // activeId, and "3" and "4" append id to the two honor links; any other type leaves
            // url empty, so no target URL is added.
            if (String.format("" + TYPE_H5).equals(shareParams.get(KEY_SHARE_TYPE))) {
                url = String.format(H5Config.shareDetailUrl, shareParams.get(KEY_ID));
            } else if (String.format("" + ShareDialog.TYPE_ACTIVITY).equals(shareParams.get(KEY_SHARE_TYPE))) {
                url = appendQueryParam(H5Config.activeDetailUrl, "activeId", shareParams.get(KEY_ID));
            } else if (String.format("" + ShareDialog.TYPE_ARTICLE).equals(shareParams.get(KEY_SHARE_TYPE))) {
                url = appendQueryParam(H5Config.honorDetailUrl, "id", shareParams.get(KEY_ID));
            } else if (String.format("" + ShareDialog.TYPE_DETAIL).equals(shareParams.get(KEY_SHARE_TYPE))) {
                url = appendQueryParam(H5Config.honorTitleDetailUrl, "id", shareParams.get(KEY_ID));
            }
            // An empty or missing title becomes the fixed default title.
            title = TextUtils.isEmpty(shareParams.get(KEY_TITLE)) ? "来自示例应用分享" : shareParams.get(KEY_TITLE);
            UMImage image = null;
            if (!TextUtils.isEmpty(shareParams.get(KEY_SHARE_TITLE_IMAGE))) {
                String imgUrl = shareParams.get(KEY_SHARE_TITLE_IMAGE);
                image = new UMImage(activity, imgUrl);
                // The thumbnail URL drops everything from the first '?' and appends a fixed
                // x-oss-process query, so a.png?v=2 becomes
                // a.png?x-oss-process=image/resize,m_mfit,h_80,w_80. The full URL stays the main
                // image.
                String sampImgs[] = imgUrl.split("[?]");
                String sampledURL = sampImgs[0] + "?x-oss-process=image/resize,m_mfit,h_80,w_80";
                image.setThumb(sampledURL);
            }

            // Sina with no content gets the fixed text. Every other case renders the content as
            // HTML and takes its plain text, so markup tags are not sent, and null content becomes
            // an empty string.
            if (shareAction.getPlatform() == SHARE_MEDIA.SINA &&
                    TextUtils.isEmpty(shareParams.get(KEY_CONTENT) )) {
                shareAction.withText("分享");
            }else {
                TextView tv = new TextView(activity);
                tv.setText(Html.fromHtml(shareParams.get(KEY_CONTENT) == null ? "" : shareParams.get(KEY_CONTENT)));
                shareAction.withText(tv.getText().toString());
            }

            // image stays null when no image URL is present, and withMedia then receives null.
            shareAction.withMedia(image).withTitle(title);
            shareAction.setCallback(shareListener);
            if (!TextUtils.isEmpty(url)) {
                shareAction.withTargetUrl(url);
            }
            // share only starts the platform flow; the outcome arrives later through
            // shareListener, while the sheet is dismissed right away.
            shareAction.share();
            dialog.dismiss();
        }
    }

    /**
     * Uses '&' when the URL already has a '?', otherwise '?'. The value is appended without URL
     * encoding: ("a?x=1", "id", "7") gives a?x=1&id=7.
     */
    private static String appendQueryParam(String url, String name, String value) {
        return url + (url.contains("?") ? "&" : "?") + name + "=" + value;
    }

    /**
     * Called only after a platform success and a successful server record of that share.
     */
    public interface SuccessShare {
        void onShareSuccess();
    }
}
