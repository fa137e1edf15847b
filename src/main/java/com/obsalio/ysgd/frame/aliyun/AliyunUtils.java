/*
 * Uploads local files to Alibaba Cloud OSS using temporary STS credentials, either one File behind
 * a loading dialog or a list of media items. Both paths first request a grant of the given type
 * from the server and build an STS-backed OSS client from it. Each object is named by the grant
 * directory plus a hash of the file's name, length and modification time. Results arrive on a
 * main-thread handler. uploadFile reports the key and file kept in fields, while uploadMutiFile
 * gives each item a handler that reports its own key and file and passes other codes to the shared
 * one.
 */
package com.obsalio.ysgd.frame.aliyun;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.obsalio.ysgd.bean.AliyunGrantBean;
import com.obsalio.ysgd.common.dialog.LoadingDialog;
import com.obsalio.ysgd.common.utils.GetTypeByHead;
import com.obsalio.ysgd.common.utils.MD5;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.image.pictureselector.entity.LocalMedia;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;

import java.io.File;
import java.util.List;

import rx.Observable;

//单张文件 阿里云

public class AliyunUtils {
    /**
     * The listener receives the object key the file was stored under, together with the local file
     * itself.
     */
    public interface AliyunResponse {
        void getSuccessCode(String bean, File file);
    }

    private Context mContext;
    private AliyunResponse mAliyunResponse;

    /**
     * One of these values is sent as the grant type, and the upload directory for it comes back in
     * the grant's dir.
     */
    public static final int TYPE_USER_IMG = 1;//用户头像
    public static final int TYPE_CERTIFICATE_IMG = 2;//用户证书
    public static final int TYPE_CRICLE_IMG = 3;//用户圈子
    public static final int TYPE_AUTHENTICATION_IMG = 4;//用户认证的图片 包括信息，人证
    public static final int TYPE_ACTIVISE_IMG = 5;//活动的图片
    public static final int TYPE_HONOR_IMG = 6;//展示荣誉证书图片

    /**
     * This is read when the object is built, and the ysgd.oss system property overrides the
     * default endpoint.
     */
    private final String endpoint = System.getProperty("ysgd.oss", "oss-cn-shenzhen.aliyuncs.com");

    /**
     * Each successful grant replaces this with the grant directory, which prefixes the object
     * keys.
     */
    private String key = "";//最终的key

    /**
     * Without a listener, uploads still run and the dialog still closes, but success is reported
     * to no one.
     */
    public AliyunUtils(Context context) {
        this.mContext = context;

    }

    public AliyunUtils(Context context, AliyunResponse aliyunResponse) {
        this.mContext = context;
        this.mAliyunResponse = aliyunResponse;

    }

    /**
     * The client built here uses a federation provider that returns no token; both upload methods
     * build their own STS-backed client instead.
     */
    public OSS createOss() {
        /**
         * 构造OSSClient。如果您需要临时授权访问指定bucket中的指定object，那么您可以参考文档“Android SDK如何实现STS临时授权访问” 了解如何构造OSSClient。
         */
        // 明文设置secret的方式建议只在测试时使用，实际使用时建议使用STS来访问。
        OSSCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                return null;
            }
        };

        return new OSSClient(mContext, endpoint, credentialProvider);
    }


    /**
     * 在主线程处理上传结果，并关闭加载框
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed before the code is checked, so any message, including ones
            // the switch ignores, ends the loading state.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Code 1000 reports success, while 1001 and 1002 show network and server toasts. There
            // is no 999 case, so progress messages only dismiss the dialog.
            switch (msg.what) {
                case 1000:
                    if (mAliyunResponse != null) {
                        // This reports the key and file fields that uploadFile stored.
                        mAliyunResponse.getSuccessCode(testObjectKey, fileBean);
                    }
                    break;
                case 1001:
                    ToastUtils.showShortToast(mContext, "网络异常");
                    break;
                case 1002:
                    ToastUtils.showShortToast(mContext, "服务器异常");
                    break;
            }
        }
    };

    /**
     * uploadFile sets this, and each pass of uploadMutiFile's loop overwrites it.
     */
    private String testObjectKey;
    private LoadingDialog dialog;
    private File fileBean;

    //只是完成了阿里云上传图片部分
    public void uploadFile(File bean, final int mType) {
        // The dialog is created lazily the first time and reused for later uploads.
        if(dialog==null){
            dialog=new LoadingDialog();
        }
        // The file is stored before the request so that the handler can hand it back on success.
        fileBean = bean;
        dialog.show();
        //获取阿里云的权限
        Observable<HttpResult<AliyunGrantBean>> ob = ApiManager.getDefault().getAliYunGrant(mType);
        // The dialog stays up across both the grant request and the put, and it closes from either
        // _onError or the handler.
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult o) {
                HttpResult<AliyunGrantBean> httpResult = (HttpResult<AliyunGrantBean>) o;
                AliyunGrantBean mItem = httpResult.getData();
                String ak = mItem.getAccessKeyId();
                String sk = mItem.getAccessKeySecret();
                String token = mItem.getSecurityToken();
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ak, sk, token);
                OSS oss = new OSSClient(mContext, endpoint, credentialProvider);
                key = mItem.getDir();//t图片路径
                // The key is dir plus md5(name + length as int + lastModified) plus "." plus the
                // type GetTypeByHead reports. For example, "a.jpg" of 2048 bytes modified at
                // 1700000000000 hashes "a.jpg20481700000000000", so re-uploading an unchanged file
                // reuses the key.
                testObjectKey = key + MD5.md5Encode(bean.getName() + (int) bean.length() + bean.lastModified()) + "." + GetTypeByHead.getFileType(bean.getPath());
                String testBucket = "udbimg";
                PutObjectSamples samples = new PutObjectSamples(oss, testBucket, testObjectKey, mHandler, bean);
                samples.asyncPutObjectFromLocalFile();
            }

            @Override
            protected void _onError(String message, int errorCode) {
                // Without this, a failed grant would leave the loading dialog on screen.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.showShortToast(mContext, message);
            }
        }, "cacheKey", false, false);
    }

    //只是完成了阿里云上传图片部分
    public void uploadMutiFile(final List<LocalMedia> mList, final int mType) {
        //获取阿里云的权限
        Observable<HttpResult<AliyunGrantBean>> ob = ApiManager.getDefault().getAliYunGrant(mType);
        // This path shows no dialog; it needs a grant first, and nothing is uploaded if the grant
        // fails.
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult o) {
                HttpResult<AliyunGrantBean> httpResult = (HttpResult<AliyunGrantBean>) o;
                AliyunGrantBean mItem = httpResult.getData();
                String ak = mItem.getAccessKeyId();
                String sk = mItem.getAccessKeySecret();
                String token = mItem.getSecurityToken();
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ak, sk, token);
                OSS oss = new OSSClient(mContext, endpoint, credentialProvider);
                key = mItem.getDir();//t图片路径
                for (int i = 0; i < mList.size(); i++) {
                    LocalMedia item = mList.get(i);
                    File mFile = new File(item.getPath());
                    if (mFile.exists()) {
                        // The key is built the same way as in uploadFile: grant directory plus the
                        // hash of name, length and modification time, plus the file type.
                        testObjectKey = key + MD5.md5Encode(mFile.getName() + (int) mFile.length() + mFile.lastModified()) + "." + GetTypeByHead.getFileType(mFile.getPath());
                        // These are copied into final locals so each item's handler keeps its own
                        // key and file rather than the testObjectKey field, which later passes
                        // overwrite.
                        final String itemKey = testObjectKey;
                        final File itemFile = mFile;
                        String testBucket = "udbimg";
                        // Each item reports its own key and file on success; other codes go to mHandler.
                        Handler itemHandler = new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                // Only success is handled per item; every other code falls through
                                // to mHandler.
                                if (msg.what == 1000) {
                                    if (mAliyunResponse != null) {
                                        mAliyunResponse.getSuccessCode(itemKey, itemFile);
                                    }
                                } else {
                                    // This is called directly rather than posted, so it runs
                                    // straight away on the main thread. It dismisses any dialog
                                    // still open from uploadFile and shows the 1001 or 1002
                                    // toasts.
                                    mHandler.handleMessage(msg);
                                }
                            }
                        };
                        //单个文件
                        PutObjectMutiSamples samples = new PutObjectMutiSamples(oss, testBucket, testObjectKey, itemHandler, item);
                        // Each existing file gets its own sample object and handler, so every
                        // success names its own item.
                        samples.asyncPutObjectFromLocalFile();
                    }
                }

            }

            @Override
            protected void _onError(String message, int errorCode) {
                // There is only a toast here, since this path never opened the loading dialog.
                ToastUtils.showShortToast(mContext, message);
            }
        }, "cacheKey", false, false);
    }


}
