/*
 * Uploads a list of local media files to Alibaba Cloud OSS using temporary STS credentials.
 * uploadMutiFile first asks the server for a grant of the given type. From the returned key id,
 * secret and token it builds an OSS client, then starts one put for each file that exists, under
 * the grant's directory. Every put shares mHandler, which turns messages on the main thread into
 * listener callbacks or error toasts. Files that do not exist are skipped without notice.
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

//多张文件 阿里云

public class AliyunMutiUtils {
    /**
     * Neither callback carries arguments, so a batch of several files fires them once for each
     * handled message, without saying which file it belongs to.
     */
    public interface AliyunResponse {
        void uploadProgress();

        void uploadSuccess();
    }

    private Context mContext;
    private AliyunResponse mAliyunResponse;

    /**
     * One of these values is sent as the grant type, and the upload directory for that type comes
     * back in the grant's dir.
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
     * Each successful grant replaces this with the grant directory, which becomes the prefix of
     * every object key in the batch.
     */
    private String key = "";//最终的key

    public AliyunMutiUtils(Context context, AliyunResponse aliyunResponse) {
        this.mContext = context;
        this.mAliyunResponse = aliyunResponse;

    }

    /**
     * The client built here uses a federation provider that returns no token; uploadMutiFile does
     * not call this and builds its own STS-backed client.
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
     * 在主线程处理上传进度与结果
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 1000 calls uploadSuccess and 999 calls uploadProgress, while 1001 and 1002 show
            // network and server toasts; any other code is ignored.
            switch (msg.what) {
                case 1000:
                    // The listener may be null, and then success and progress are dropped while
                    // error toasts still appear.
                    if (mAliyunResponse != null) {
                        mAliyunResponse.uploadSuccess();
                    }
                    break;
                case 999:
                    if (mAliyunResponse != null) {
                        mAliyunResponse.uploadProgress();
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
     * This holds the key of the most recently started put, and each loop pass overwrites it.
     */
    private String testObjectKey;

    //只是完成了阿里云上传图片部分
    public void uploadMutiFile(final List<LocalMedia> mList, final int mType) {
        //获取阿里云的权限
        Observable<HttpResult<AliyunGrantBean>> ob = ApiManager.getDefault().getAliYunGrant(mType);
        // No upload starts until the grant arrives, so a failed grant request uploads nothing.
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult o) {
                // The subscriber is typed on the raw HttpResult, so the grant data is recovered
                // through an unchecked cast.
                HttpResult<AliyunGrantBean> httpResult = (HttpResult<AliyunGrantBean>) o;
                AliyunGrantBean mItem = httpResult.getData();
                String ak = mItem.getAccessKeyId();
                String sk = mItem.getAccessKeySecret();
                String token = mItem.getSecurityToken();
                // A new client is built for each grant and is shared by every put in this batch.
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ak, sk, token);
                OSS oss = new OSSClient(mContext, endpoint, credentialProvider);
                key = mItem.getDir();//t图片路径
                for (int i = 0; i < mList.size(); i++) {
                    LocalMedia item = mList.get(i);
                    File mFile = new File(item.getPath());
                    if(mFile.exists()){
                        // The key is dir plus md5(name + length as int + lastModified) plus "."
                        // plus the type GetTypeByHead reports. For example, "a.jpg" of 2048 bytes
                        // modified at 1700000000000 hashes "a.jpg20481700000000000". The same
                        // unchanged file therefore always maps to the same key.
                        testObjectKey = key + MD5.md5Encode(mFile.getName() + (int) mFile.length() + mFile.lastModified()) + "." + GetTypeByHead.getFileType(item.getPath());
                        String testBucket = "udbimg";
                        //单个文件
                        PutObjectMutiSamples samples = new PutObjectMutiSamples(oss, testBucket, testObjectKey, mHandler, item);
                        // Each file gets its own sample object bound to the shared mHandler, so
                        // messages from every file in the batch land in one handler.
                        samples.asyncPutObjectFromLocalFile();
                    }
                }

            }

            @Override
            protected void _onError(String message, int errorCode) {
                // A failed grant only shows its message; no listener method is called.
                ToastUtils.showShortToast(mContext, message);
            }
        }, "cacheKey", false, false);
    }


}
