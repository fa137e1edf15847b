/*
 * Lets the user pick one video and uses a frame from it as a JPEG cover. It then fetches temporary
 * upload credentials from the server, uploads the video and cover through the VOD upload client,
 * and finally posts the typed title with the returned video id and cover URL. Control runs from
 * the add slot to openPictureSelector, then onActivityResult, requestUploadToken and uploadVideo,
 * whose callbacks fill videoId and coverUrl for submitVideo. photoList is shared by the grid and
 * the upload, and onCreate must create uploadClient and photoAdapter before any upload starts.
 */
package com.obsalio.ysgd.module.videos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.common.picture.photoselector.model.PhotoModel;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.frame.image.pictureselector.PictureSelector;
import com.obsalio.ysgd.frame.image.pictureselector.config.PictureMimeType;
import com.obsalio.ysgd.frame.image.pictureselector.entity.LocalMedia;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MLog;
import com.obsalio.ysgd.config.MUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadVideoActivity extends MActivity {


    @BindView(R.id.rlList)
    LRecyclerView rlList;
    @BindView(R.id.etTitle)
    EditText etTitle;
    private LRecyclerViewAdapter adapter;

    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    /**
     * After setupList this always holds exactly one item. Setup and delete leave one with an empty
     * path, which acts as the add button, and uploadVideo leaves one whose path is the cover
     * image.
     */
    private ArrayList<PhotoModel> photoList = new ArrayList<>();
    private MRecylerBaseAdapter<PhotoModel> photoAdapter = null;

    private String videoPath;
    private String imagePath;
    private VODSVideoUploadClient uploadClient;
    /**
     * Filled by requestUploadToken from the server reply, then used both to open the upload
     * session and when the token expires.
     */
    private String accessKeyId = "";
    private String accessKeySecret = "";
    private String securityToken = "";
    private String expiration = "";
    private String requestId = null;
    /**
     * videoId and coverUrl are set only when the item still in the list finishes uploading, and
     * delete clears them; submitVideo posts only if both are non-empty.
     */
    private String videoId;
    private String coverUrl;
    private PictureSelector pictureSelector;

    /**
     * Built on the thread that creates the activity, so progress reported by the upload callback
     * redraws the grid on that thread; position 0 is the only item in photoList.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 刷新第一项的上传进度
            photoAdapter.notifyItemChanged(0, "xxx");

            return false;
        }
    });

    /**
     * 保存bitmap到本地
     */
    public static String saveBitmap(Bitmap mBitmap, String bitName) {
        // Writes to the root of external storage, for example bitName "12345" becomes
        // ".../12345.jpg", and replaces any file of that name.
        File f = new File(Environment.getExternalStorageDirectory() + "/" + bitName + ".jpg");
        if (f.exists()) {
            f.delete();
        }
        String path = null;
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            // Quality 100 keeps the most detail JPEG allows.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            // On an IOException while writing, the method returns null instead of a path.
            return path;
        }
        // The absolute path is returned only after the write succeeds; the caller passes it to the
        // upload as the cover.
        path = f.getAbsolutePath();
        return path;
    }

    public static Bitmap getVideoFrame(String filePath) {
        // 获取视频的缩略图
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        // The retriever reads the local video file; the frame it returns becomes the cover image.
        media.setDataSource(filePath);
        Bitmap bitmap = media.getFrameAtTime();
        return bitmap;
    }

    private void setupList() {
        if (rlList != null) {
            // Seeding one empty item makes the grid show the add button before any video is
            // chosen.
            if (photoList.size() == 0) {
                photoList.add(new PhotoModel());
            }
            // Four columns; pull-to-refresh is turned off because this list has nothing to reload.
            rlList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            rlList.setPullRefreshEnabled(false);
            photoAdapter = new MRecylerBaseAdapter<PhotoModel>(getActivity(), photoList, R.layout.adpater_pic_item) {
                @Override
                public void convert(MRecylerViewHolder holder, PhotoModel item, int position) {
                    ImageView ivPic = holder.getView(R.id.ivPic);
                    ImageView ivDel = holder.getView(R.id.ivDel);
                    ImageView ivPrecent = holder.getView(R.id.ivPrecent);
                    TextView tvPrecent = holder.getView(R.id.tvPrecent);

                    // An empty path marks the add slot, which only opens the video picker.
                    if (TextUtils.isEmpty(item.getPath())) {
                        ivPrecent.setVisibility(View.GONE);
                        ivDel.setVisibility(View.GONE);

                        ivPic.setImageResource(R.drawable.btn_icon_picture_add_selector);
                        ivPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openPictureSelector();
                            }
                        });
                    } else {
                        // Shows the progress overlay, for example 512 of 1024 bytes gives "…50%",
                        // until the progress is exactly 100, when both overlays are hidden.
                        ivPrecent.setVisibility(View.VISIBLE);
                        tvPrecent.setText("视频上传中\n" + item.getProgress()+"%");
                        tvPrecent.setVisibility(View.VISIBLE);
                        if (item.getProgress() == 100) {
                            ivPrecent.setVisibility(View.GONE);
                            tvPrecent.setVisibility(View.GONE);
                        }
                        ivDel.setVisibility(View.VISIBLE);
                        ivDel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deleting resets the list to one empty slot, so the add button
                                // shows again, and forgets the uploaded video so it is not posted.
                                videoId = null;
                                coverUrl = null;
                                photoList.clear();
                                photoList.add(new PhotoModel());
                                photoAdapter.setData(photoList);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        // The path is a local file, so it is turned into a file URI for the image
                        // loader.
                        ImageLoadBuilder.displayMediumImage("file://" + item.getPath(), ivPic);
                        ivPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Playback needs the selector created by openPictureSelector and a
                                // picked video path; otherwise the tap does nothing.
                                if (pictureSelector != null) {
                                    if (!TextUtils.isEmpty(videoPath)) {
                                        pictureSelector.playVideo(videoPath);
                                    }
                                }
                            }
                        });
                    }
                }
            };
            // The grid shows this wrapper, which is why the delete handler refreshes adapter
            // rather than photoAdapter.
            adapter = new LRecyclerViewAdapter(photoAdapter);
            rlList.setAdapter(adapter);
            RecyclerViewUtils.removeFooterView(rlList);
        }


    }


    public void onPicReset() {
    }

    public void openPictureSelector() {
        // Only videos can be picked, exactly one, with the camera allowed.
        int mimeType = PictureMimeType.ofVideo();

        pictureSelector = PictureSelector.create(getActivity());
        pictureSelector.openGallery(mimeType)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewVideo(true)
                .isCamera(true)
                .glideOverride(160, 160)
                .minimumCompressSize(100)
                .forResult(188);
    }


    public void requestUploadToken() {
        HashMap<String, String> map = new HashMap<>();
        // Posts an empty parameter map; only onSuccess continues the flow. Error and failure leave
        // the list and credentials as they were, so no upload starts.
        HttpRequest.postSilently(MUrl.grantVideoUrl, map, new HttpRequest.ICallListener() {
            @Override
            public void onError(String result) {

            }

            @Override
            public void onSuccess(JSONObject result) {
                // optString returns an empty string for a missing key, so an incomplete reply
                // still reaches uploadVideo.
                accessKeyId = result.optString("accessKeyId");
                accessKeySecret = result.optString("accessKeySecret");
                securityToken = result.optString("securityToken");
                expiration = result.optString("expiration");
                uploadVideo();

            }

            @Override
            public void onFailure(JSONObject result) {

            }
        });
    }

    public void uploadVideo() {
        // m is captured by the callbacks below, so progress and success apply to this item only; a
        // later delete removes it from photoList, and onUploadSucceed then ignores the result.
        final PhotoModel m = new PhotoModel();
        photoList.clear();
        m.setPath(imagePath);
        VodHttpClientConfig vodHttpClientConfig = new VodHttpClientConfig.Builder()
                //重试的次数
                .setMaxRetryCount(2)
                //链接超时时间（毫秒）
                .setConnectionTimeout(15 * 1000)
                //socket超时时间（毫秒）
                .setSocketTimeout(15 * 1000)
                .build();
        photoList.add(m);
        photoAdapter.setData(photoList);

        SvideoInfo svideoInfo = new SvideoInfo();
        // The video's file name becomes its upload title, for example "/sdcard/DCIM/a.mp4" gives
        // "a.mp4".
        svideoInfo.setTitle(new File(videoPath).getName());
        svideoInfo.setDesc("");
        svideoInfo.setCateId(1);
        VodSessionCreateInfo vodSessionCreateInfo = new VodSessionCreateInfo.Builder()
                .setImagePath(imagePath)
                .setVideoPath(videoPath)
                .setAccessKeyId(accessKeyId)
                .setAccessKeySecret(accessKeySecret)
                .setSecurityToken(securityToken)
                .setRequestID(requestId)
                .setExpriedTime(expiration)
                .setIsTranscode(true)
                .setSvideoInfo(svideoInfo)
                .setVodHttpClientConfig(vodHttpClientConfig)
                .build();

        uploadClient.uploadWithVideoAndImg(vodSessionCreateInfo, new VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(final String videoId, final String imgUrl) {
                MLog.d("onUploadSucceed" + "videoId:" + videoId + "imageUrl" + imgUrl);
                // A video deleted while it was uploading is no longer in the list and is not kept.
                if (!photoList.contains(m)) {
                    return;
                }
                // Qualified because the callback parameter videoId hides the field of the same
                // name.
                UploadVideoActivity.this.videoId = videoId;
                coverUrl = imgUrl;
            }

            @Override
            public void onUploadFailed(String code, String message) {
                MLog.d("onUploadFailed" + "code" + code + "message" + message);
            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
                MLog.d("onUploadProgress" + uploadedSize * 100 / totalSize);
                // Integer percent of bytes sent, for example 300 of 1200 gives 25; the grid reads
                // it through m.getProgress.
                long p = uploadedSize * 100 / totalSize;
                m.setProgress(p);
                handler.sendEmptyMessage(0);

            }

            @Override
            public void onSTSTokenExpried() {
                MLog.d("onSTSTokenExpried");
                // Passes the credentials already stored from requestUploadToken; no new token is
                // requested here.
                uploadClient.refreshSTSToken(accessKeyId, accessKeySecret, securityToken, expiration);
            }

            @Override
            public void onUploadRetry(String code, String message) {
                MLog.d("onUploadRetry" + "code" + code + "message" + message);
            }

            @Override
            public void onUploadRetryResume() {
                MLog.d("onUploadRetryResume");
            }
        });

    }

    public void submitVideo() throws JSONException {
        HashMap<String, String> map = new HashMap<>();
        JSONObject formadata = new JSONObject();
        // The title is added as typed, even if empty; only videoId and cover are checked.
        formadata.put("title", etTitle.getText().toString());
        if (!TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(coverUrl)) {
            formadata.put("videoId", videoId);
            formadata.put("cover", coverUrl);

            // The server receives one form field, "formData", holding the JSON object as a string.
            map.put("formData", formadata.toString());
            HttpRequest.postSilently(MUrl.addVideoUrl, map, new HttpRequest.ICallListener() {
                @Override
                public void onError(String result) {

                }

                @Override
                public void onSuccess(JSONObject result) {
                    ToastUtils.showShort(getActivity(), result.optString("msg"));
                    // RESULT_OK tells a caller started for a result that a video was added before
                    // this screen closes.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(JSONObject result) {

                }
            });
        } else {
            // Reached while the upload is still running, after it failed, or after the video was
            // deleted.
            ToastUtils.showShort(getActivity(), "视频尚未上传成功");
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 matches the request code used in openPictureSelector.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            List<LocalMedia> localMedia = (List<LocalMedia>) data.getSerializableExtra("extra_result_media");
            // If the result does not hold exactly one item, videoPath keeps its previous value.
            if (localMedia.size() == 1) {
                videoPath = localMedia.get(0).getPath();
            }
            // The current time in milliseconds names the cover file, so each pick writes a new
            // JPEG.
            imagePath = saveBitmap(getVideoFrame(videoPath), System.currentTimeMillis() + "");
            requestUploadToken();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video);
        // Binding comes first because setupList reads rlList, and the upload client is set up
        // before any upload can start.
        ButterKnife.bind(this);
        uploadClient = new VODSVideoUploadClientImpl(getActivity());
        uploadClient.init();
        setupList();
    }


    @OnClick(R.id.tvSubmit)
    public void onViewClicked() {
        try {
            submitVideo();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
