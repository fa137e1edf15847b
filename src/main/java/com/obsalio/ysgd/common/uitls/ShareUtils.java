package com.obsalio.ysgd.common.uitls;

import android.graphics.Bitmap;

import com.obsalio.ysgd.common.parentView.MActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 类描述：分享
 */
public class ShareUtils {
    /**
     * One ShareAction per instance. The setters configure it and share() sends it.
     */
    private ShareAction mShareAction;
    private MActivity mContext;
    private UMShareListener umShareListener;

    /**
     * Instantiates a new Share utils.
     *
     * @param mContext         the m context
     * @param umShareListener  要带回调
     */
    public ShareUtils(MActivity mContext, UMShareListener umShareListener) {
        // The listener is attached to the action only by setShareBitmap and setShareContent.
        this.mContext = mContext;
        mShareAction = new ShareAction(mContext);
        this.umShareListener = umShareListener;
    }

    /**
     * Instantiates a new Share utils.
     *
     * @param mContext the m context
     */
    public ShareUtils(MActivity mContext) {
        this.mContext = mContext;
        mShareAction = new ShareAction(mContext);
    }

    /**
     * 设置分享的媒体 和图片
     *
     * @param shareMedia the share media
     * @param mBitmap    the m bitmap
     */
    public void setShareMedia(SHARE_MEDIA shareMedia, Bitmap mBitmap) {
        // The same bitmap serves as both the image and its thumbnail. No callback is attached
        // here.
        UMImage image = new UMImage(mContext,mBitmap);
        UMImage thumb =  new UMImage(mContext, mBitmap);
        image.setThumb(thumb);
        mShareAction.setPlatform(shareMedia);
        mShareAction.withMedia(image);

    }

    /**
     * 设置分享的媒体 和图片
     *
     * @param shareMedia the share media
     * @param mBitmap    the bitmap
     */
    public void setShareBitmap(SHARE_MEDIA shareMedia, String mBitmap) {
        UMImage image = new UMImage(mContext, mBitmap);
        mShareAction.setPlatform(shareMedia);
        // A path that already has a query is used unchanged as the thumbnail. Otherwise a resize
        // query is appended that fits the image within 300x300 and keeps its aspect ratio. For
        // example, "a.jpg" becomes "a.jpg?x-oss-process=image/resize,m_lfit,h_300,w_300".
        if(mBitmap.contains("?")){
            UMImage thumb =  new UMImage(mContext, mBitmap);
            image.setThumb(thumb);
        }else {
            UMImage thumb =  new UMImage(mContext, mBitmap+"?x-oss-process=image/resize,m_lfit,h_300,w_300");
            image.setThumb(thumb);
        }
        mShareAction.withMedia(image);
        if (umShareListener != null)
            mShareAction.setCallback(umShareListener);

    }

    /**
     * Sets share content.
     *
     * @param shareMedia the share media
     * @param mTitle     the m title
     * @param mContent   the m content
     * @param mShareUrl  the m share url
     */
    public void setShareContent(SHARE_MEDIA shareMedia, String mTitle, String mContent, String mShareUrl) {
        UMWeb web = new UMWeb(mShareUrl);
        web.setTitle(mTitle);
        // The thumbnail is always the fixed app logo, whatever the content.
        web.setThumb(new UMImage(mContext, "https://img.example/logo/logo_app.png"));
        web.setDescription(mContent);
        mShareAction.withMedia(web);
        mShareAction.setPlatform(shareMedia);
        if (umShareListener != null)
            mShareAction.setCallback(umShareListener);
    }
    /**
     * Sets share content.
     *
     * @param shareMedia the share media
     * @param mTitle     the title
     * @param mContent   the content
     * @param mShareUrl  the share url
     * @param thumb      the thumb 小图
     */
    public void setShareContentWithThumb(SHARE_MEDIA shareMedia, String mTitle, String mContent, String mShareUrl,String thumb){
        UMWeb web = new UMWeb(mShareUrl);
        web.setTitle(mTitle);
        mShareAction.setPlatform(shareMedia);
        UMImage image;
        // thumb must be non-null. It follows the same query rule as setShareBitmap, and the image
        // is its own thumbnail. No callback is attached here.
        if(thumb.contains("?")){
            image = new UMImage(mContext, thumb);
            image.setThumb(image);
        }else {
            image = new UMImage(mContext, thumb+"?x-oss-process=image/resize,m_lfit,h_300,w_300");
            image.setThumb(image);
        }
        web.setThumb(image);
        web.setDescription(mContent);
        mShareAction.withMedia(web);
    }

    /**
     * 分享
     */
    public void share() {
        mShareAction.share();
    }

}
