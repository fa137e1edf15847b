/*
 * Uploads one local file to Alibaba Cloud OSS in two steps. uploadFile first posts the upload type
 * to the grant URL, and its success callback reads temporary STS credentials and a remote
 * directory from the JSON "data" object, builds an object key and starts an asynchronous put
 * through PutObjectSamples. Progress, success and failure go back through the AliyunResponse given
 * to a constructor, and uploadState records -1, 0 or 1 for callers that poll. A loading dialog,
 * either supplied or created here, is shown during the upload, and dismissing it calls
 * cancelUpload, which stops the grant request and the OSS task. getOssClient builds a separate
 * client that fetches its own credentials each time the SDK asks for a token.
 */
package com.obsalio.ysgd.common.aliyun;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.obsalio.ysgd.common.okHttpRequest.request.RequestCall;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.utils.MD5;
import com.obsalio.ysgd.common.widget.dialog.CommentLoadDialog;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

public class AliyunUtils {
    private AliyunResponse response;//上传回调接口
    private MActivity activity;//上下文
    private CommentLoadDialog loadDialog;//提示框
    private RequestCall requestCall;//用于取消网络请求
    /**
     * Null until the grant request succeeds and the put starts, so a cancel before then can only
     * stop the grant request.
     */
    private OSSAsyncTask uploadTask;//用于取消阿里云上传

    /**
     * Each type is sent as the "type" parameter of the grant request; within this class only
     * UPLOAD_TYPE_7 changes behaviour.
     */
    public static final int UPLOAD_TYPE_1 = 1;
    public static final int UPLOAD_TYPE_2 = 2;
    public static final int UPLOAD_TYPE_3 = 3;
    public static final int UPLOAD_TYPE_4 = 4;
    public static final int UPLOAD_TYPE_5 = 5;
    public static final int UPLOAD_TYPE_6 = 6;
    public static final int UPLOAD_TYPE_7 = 7;//不显示等待框

    /**
     * Taken from the ysgd.oss system property when it is set; used both by the client built in
     * uploadFile and by getOssClient.
     */
    private final String endpoint = System.getProperty("ysgd.oss", "oss-cn-shenzhen.aliyuncs.com");
    /**
     * Built in the grant callback as remoteDir + MD5 hash + suffix and passed to
     * response.onSuccess; each uploadFile call overwrites it.
     */
    private String objectKey;
    /**
     * Directory prefix from the "dir" field of the grant response; optString yields an empty
     * string when the field is absent, and the key then starts with the hash.
     */
    private String remoteDir = "";
    private int uploadState = 0;//上传状态（-1=失败，0=刚开始或还在上传中，1=上传成功）
    /**
     * Kept so the success Runnable can report the same File; a later uploadFile call on this
     * instance replaces it.
     */
    private File file;
    private boolean showLoading = true;//默认显示加载框
    /**
     * Only a dialog created here is shown again by a later uploadFile; a dialog passed to the
     * constructor is dismissed by this class but never shown by it.
     */
    private boolean ownDialog = false;//提示框由本类创建

    /**
     * Leaves response null, so an upload gives no callbacks and only the failure toast;
     * showLoading stays true.
     */
    public AliyunUtils(MActivity activity) {
        this.activity = activity;
    }

    /**
     * With showLoading false, this class never creates, shows or dismisses a dialog, and no
     * dismiss listener is attached.
     */
    public AliyunUtils(MActivity activity, boolean showLoading, AliyunResponse response) {
        this.activity = activity;
        this.response = response;
        this.showLoading = showLoading;
    }

    public AliyunUtils(MActivity activity, AliyunResponse response) {
        this.activity = activity;
        this.response = response;
    }

    /**
     * The supplied dialog's dismiss listener is replaced in uploadFile, so closing it cancels the
     * upload.
     */
    public AliyunUtils(MActivity activity, CommentLoadDialog dialog, AliyunResponse response) {
        this.activity = activity;
        this.response = response;
        this.loadDialog = dialog;
    }

    /**
     * 获得MimeType
     *
     * @param file
     * @param suffix
     * @return
     */
    public static String getMimeType(File file, String suffix) {
        String mime = "";
        if (suffix.equalsIgnoreCase(".bmp")) {
            mime = "image/bmp";
        } else if (suffix.equalsIgnoreCase(".gif")) {
            mime = "image/gif";
        } else if (suffix.equalsIgnoreCase(".jpeg") || suffix.equalsIgnoreCase(".jpg")
                || suffix.equalsIgnoreCase(".jpz")) {
            mime = "image/jpeg";
        } else if (suffix.equalsIgnoreCase(".png")) {
            mime = "image/png";
        } else if (suffix.equalsIgnoreCase(".html") || suffix.equalsIgnoreCase(".htm")
                || suffix.equalsIgnoreCase(".hts")) {
            mime = "text/html";
        } else if (suffix.equalsIgnoreCase(".txt")) {
            mime = "text/plain";
        } else if (suffix.equalsIgnoreCase(".vsd")) {
            mime = "application/vnd.visio";
        } else if (suffix.equalsIgnoreCase(".pptx") || suffix.equalsIgnoreCase(".ppt")) {
            mime = "application/vnd.ms-powerpoint";
        } else if (suffix.equalsIgnoreCase(".docx") || suffix.equalsIgnoreCase(".doc")) {
            mime = "application/msword";
        } else if (suffix.equalsIgnoreCase(".xml")) {
            mime = "text/xml";
        } else if (suffix.equalsIgnoreCase(".xls")) {
            mime = "application/vnd.ms-excel";
        } else if (suffix.equalsIgnoreCase(".xlsx")) {
            mime = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        } else if (suffix.equalsIgnoreCase(".zip")) {
            mime = "application/zip";
        }
        return mime;
    }

    public int getUploadState() {
        return uploadState;
    }

    /**
     * Stores any int without checking it; the callbacks overwrite it on the next progress, success
     * or failure.
     */
    public void setUploadState(int state) {
        this.uploadState = state;
    }

    /**
     * Sets the state to -1, closes the dialog, shows the toast and tells the caller.
     */
    private void uploadFailed() {
        uploadState = -1;
        // A dialog is dismissed only when loading is enabled. Dismissing it also fires the
        // listener set in uploadFile, which calls cancelUpload.
        if (loadDialog != null && showLoading) {
            loadDialog.dismiss();
        }
        ToastUtils.showShort(activity, "服务器异常");
        if (response != null) {
            response.onFailure();
        }
    }

    /**
     * type:上传类型
     */
    public void uploadFile(final File file, int type) {
        // Stored before the request so the asynchronous success callback reports the same File.
        this.file = file;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type + "");
        // Type 7 skips both branches: no dialog is created or shown for it, and a dialog that is
        // already showing is left as it is.
        if (type != UPLOAD_TYPE_7) {
            if (showLoading && loadDialog == null) {
                loadDialog = new CommentLoadDialog(activity);
                ownDialog = true;
                loadDialog.show();
            } else if (showLoading && ownDialog && !loadDialog.isShowing()) {
                loadDialog.show();
            }
        }
        // The returned RequestCall is kept for cancelUpload; the upload only goes on to OSS from
        // onSuccess.
        requestCall = HttpRequest.postSilently(MUrl.aliyunGrantUrl, params, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject result) {
                final JSONObject objJson = result.optJSONObject("data");
                String accessKeyId = objJson.optString("accessKeyId");
                String accessKeySecret = objJson.optString("accessKeySecret");
                String securityToken = objJson.optString("securityToken");
                String expiration = objJson.optString("expiration");
                remoteDir = objJson.optString("dir");
                //获取上传文件的扩展名
                String name = file.getName();
                String suffix = "";
                // The suffix keeps its dot, e.g. "photo.final.jpg" gives ".jpg"; a name with no
                // dot gives an empty suffix.
                if (!TextUtils.isEmpty(name) && name.contains(".")) {
                    int nextIndex = name.lastIndexOf(".");
                    suffix = name.substring(nextIndex);
                }
                //文件名要保证唯一的
                objectKey = remoteDir + MD5.getMD5(file.getName() + (int) file.length() + file.lastModified()) + suffix;
                // Each upload builds a new OSSClient from the temporary credentials in this
                // response.
                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                OSSClient oss = new OSSClient(activity, endpoint, credentialProvider);
                final PutObjectSamples putObjectSamples = new PutObjectSamples(oss, "example-bucket", objectKey, file, new PutObjectSamples.RequestInterFace() {
                    @Override
                    public void onFailure() {
                        uploadFailed();
                    }

                    @Override
                    public void onProgress(final double progress) {
                        // Every progress report sets the state back to 0, so a poll during the
                        // upload reads 0.
                        uploadState = 0;
                        if (response != null) {
                            // Posted with runOnUiThread so the response's onProgress handler runs
                            // on the main thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    response.onProgress(progress);
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The state is set to 1 before the dismiss, so the cancelUpload fired by
                        // the dismiss listener runs after success has been recorded.
                        uploadState = 1;
                        if (loadDialog != null && showLoading) {
                            loadDialog.dismiss();
                        }
                        if (response != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reads the objectKey and file fields when the Runnable runs,
                                    // not when it is posted.
                                    response.onSuccess(objectKey, AliyunUtils.this.file);
                                }
                            });
                        }
                    }
                });
                // Kept so cancelUpload can stop the put.
                uploadTask = putObjectSamples.asyncPutObject();
            }

            @Override
            public void onFailure(JSONObject result) {
                // A failure response from the server and a transport error both end in
                // uploadFailed.
                uploadFailed();
            }

            @Override
            public void onError(String error) {
                uploadFailed();
            }
        });
        // The listener is attached after the request has started. Any dismiss, including the ones
        // after success or failure, calls cancelUpload.
        if (loadDialog != null) {
            loadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cancelUpload();
                }
            });
        }
    }

    /**
     * Returns a client whose provider fetches credentials on demand. Each getFederationToken call
     * makes a blocking HTTP GET to the grant URL with the logged-in user's session id, and it
     * returns null if any step throws.
     */
    public OSS getOssClient() {
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                OSSFederationToken token = null;
                try {
                    // The session id is appended with "&", so it joins a query string that the
                    // grant URL already carries.
                    URL stsUrl = new URL(MUrl.aliyunGrantUrl + "&sessionId=" + MyApplication.getInstance().getLoginUser().getSessionId());
                    HttpURLConnection conn = (HttpURLConnection) stsUrl.openConnection();
                    InputStream input = conn.getInputStream();
                    String jsonText = IOUtils.readStreamAsString(input, "utf-8");
                    JSONObject objJson = new JSONObject(jsonText).optJSONObject("data");
                    // getString throws when a field is missing, and the catch turns that into a
                    // null token, unlike the optString reads in uploadFile.
                    String ak = objJson.getString("accessKeyId");
                    String sk = objJson.getString("accessKeySecret");
                    String token2 = objJson.getString("securityToken");
                    String expiration = objJson.getString("expiration");
                    token = new OSSFederationToken(ak, sk, token2, expiration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return token;
            }
        };
        return new OSSClient(activity, endpoint, credentialProvider);
    }

    /**
     * 取消上传
     */
    public void cancelUpload() {
        if (requestCall != null) {
            requestCall.cancel();
        }
        if (uploadTask != null) {
            uploadTask.cancel();
        }
    }

    /**
     * onProgress and onSuccess are delivered through runOnUiThread, while onFailure is called on
     * whichever thread reported the failure.
     */
    public interface AliyunResponse {
        void onProgress(double progress);

        void onSuccess(String objKey, File file);

        void onFailure();
    }
}
