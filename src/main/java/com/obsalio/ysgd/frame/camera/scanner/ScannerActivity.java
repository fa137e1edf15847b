/*
 * Scans a code either live from the camera preview or from one image picked in the gallery, then
 * resolves the code's text with the server and opens the screen that matches the returned type.
 * Camera frames reach dealDecode from BaseCaptureActivity. Gallery picks return through
 * onActivityResult, where getPicInfo reads the file into pixels and decodeCode runs ZXing over
 * them. Both paths end in getData, which posts the text, reads type, id and isused from the JSON
 * data and dispatches on type. Request code 188 ties chooseHeadImage to onActivityResult, and
 * failed lookups call reScan so scanning resumes.
 */
package com.obsalio.ysgd.frame.camera.scanner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.config.MLog;
import com.obsalio.ysgd.bean.PicDataInfo;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.camera.BaseCaptureActivity;
import com.obsalio.ysgd.frame.image.pictureselector.PictureSelector;
import com.obsalio.ysgd.frame.image.pictureselector.config.PictureMimeType;
import com.obsalio.ysgd.frame.image.pictureselector.entity.LocalMedia;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;
import com.obsalio.ysgd.frame.titlebar.TitleFragment;
import com.obsalio.ysgd.module.honor.HonorDetailActivity;
import com.obsalio.ysgd.module.livevideo.AddEquipmentActivity;
import com.obsalio.ysgd.module.livevideo.LiveDetailActivity;
import com.obsalio.ysgd.main.MWebViewActivity;
import com.obsalio.ysgd.module.news.HomePageActivity;
import com.obsalio.ysgd.module.pdf.PdfPreViewActivity;
import com.obsalio.ysgd.module.video.VideoDetailActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class ScannerActivity extends BaseCaptureActivity {
    private SurfaceView surfaceView;
    private AutoScannerView autoScannerView;

    ///0:网站链接
    ///1:直播链接
    ///2:荣誉链接
    ///3:文档
    ///4:视频
    ///6:设备二维码

    private int type;
    private String activityId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_define_capture);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        autoScannerView = (AutoScannerView) findViewById(R.id.autoscanner_view);
        // The overlay's light button reports its new state: true switches the camera light on
        // through the base class's cameraManager, and false switches it off.
        autoScannerView.setLightClick(new AutoScannerView.LightClickListener() {
            @Override
            public void onClick(boolean isClick) {
                if (isClick) {
                    cameraManager.openLight();
                } else {
                    cameraManager.closeLight();
                }
            }
        });
        TitleFragment fr_title = (TitleFragment) getFragmentManager().findFragmentById(R.id.fr_title);
        fr_title.setTitleText("扫一扫");
        fr_title.setSubmitText("相册");
        // The title bar's submit button opens the gallery picker, so a code can be read from a
        // saved image instead of the live preview.
        fr_title.setSubmitClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseHeadImage();
            }
        });
    }

    /**
     * Opens the gallery limited to images, with exactly one item to be selected, and asks for the
     * result under request code 188, which onActivityResult checks before it reads the pick.
     */
    public void chooseHeadImage() {
        int chooseMode = PictureMimeType.ofImage();
        PictureSelector mPictureSelector = PictureSelector.create(this);
        mPictureSelector.openGallery(chooseMode)
                .maxSelectNum(1)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(1)
                .previewVideo(true)// 是否可预览视频
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume on every resume, so the overlay always gets the cameraManager
        // the base class holds at that point.
        autoScannerView.setCameraManager(cameraManager);
    }

    @Override
    public SurfaceView getSurfaceView() {
        // Falls back to a fresh lookup while the field is still unassigned, so a caller gets the
        // preview view even before onCreate has stored it.
        return (surfaceView == null) ? (SurfaceView) findViewById(R.id.preview_view) : surfaceView;
    }

    @Override
    public void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // Gives feedback first, then sends the decoded text to the server; camera results and
        // gallery results share getData from here on.
        playBeepSoundAndVibrate(true, false);
        getData(rawResult.getText());
    }

    /**
     * Looks up the scanned text on the server and routes by the returned type. A type outside 0 to
     * 6 matches no branch, and nothing happens.
     */
    private void getData(final String text) {
        Observable<HttpResult> ob = ApiManager.getDefault().getTwoCodeInfo(text);
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult>(this) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                try {
                    // The response data is turned into a string and parsed as JSON. optInt yields
                    // 0 for a missing key, so a reply without type takes the type 0 branch and
                    // opens the scanned text itself in the web view.
                    JSONObject jsonObject = new JSONObject(httpResult.getData().toString());
                    int type = jsonObject.optInt("type");
                    int isused = jsonObject.optInt("isused");
                    if (type == 0) {
                        MWebViewActivity.getInstance(ScannerActivity.this, text);
                    } else if (type == 1) {
                        int id = jsonObject.optInt("id");
                        LiveDetailActivity.getInstance(ScannerActivity.this, id);
                    } else if (type == 2) {
                        int id = jsonObject.optInt("id");
                        HonorDetailActivity.getIntance(ScannerActivity.this, id);
                    } else if (type == 3) {
                        int id = jsonObject.optInt("id");
                        PdfPreViewActivity.getInstance(ScannerActivity.this, id);
                    } else if (type == 4) {
                        int id = jsonObject.optInt("id");
                        VideoDetailActivity.newInstance(ScannerActivity.this, id);
                    } else if (type == 5){//5:用户二维码
                        // Unlike the other types, the user id is read as a string.
                        String userId = jsonObject.optString("id");
                        HomePageActivity.newInstance(ScannerActivity.this,userId);
                    }else if(type == 6) {//设备二维码
                        // A device code not yet used (isused 0) opens the add-device screen with
                        // the raw scanned text and closes the scanner, but only when
                        // isLoginFalseJumpLogin returns true.
                        if ( isused == 0){//未被使用
                            if (isLoginFalseJumpLogin()){
                                AddEquipmentActivity.getInstance(ScannerActivity.this,text);
                                finish();
                            }

                        }else {
                            ToastUtils.showShortToast(getBaseContext(), "已被使用");
                            // A device code already in use shows a toast, then restarts scanning
                            // 500 ms later through a Handler created here.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    reScan();
                                }
                            }, 500);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void _onError(String message,int errorCode) {
                // On a failed request, the server's message is shown and scanning restarts at
                // once.
                ToastUtils.showShortToast(ScannerActivity.this, message);
                reScan();
            }
        }, "cacheKey", false, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery pick started with request code 188 and confirmed with RESULT_OK is
        // handled here.
        if (resultCode == RESULT_OK && requestCode == 188) {
            if (data != null) {
                // The picker returns its selection under the extra_result_media key. Only the
                // first entry is used, which matches the single-selection limit set in
                // chooseHeadImage.
                List<LocalMedia> selectList = (List<LocalMedia>) data.getSerializableExtra("extra_result_media");
                if (selectList.size() > 0) {
                    String path = selectList.get(0).getPath();
                    PicDataInfo indo = getPicInfo(path);
                    String text = decodeCode(indo);
                    // A null or empty text shows the invalid-code toast instead of starting a
                    // server lookup. This covers a missing file, an image that cannot be decoded,
                    // and an image with no code in it.
                    if (!TextUtils.isEmpty(text)) {
                        getData(text);
                    } else {
                        ToastUtils.showShortToast(getActivity(), "无效的二维码");
                    }
                }

            }
        }
    }


    /**
     * Reads the whole file into memory in 10 KB chunks, decodes it to a bitmap and copies its ARGB
     * pixels. A 400 by 300 image gives a pixData of 120000 entries. Returns null for an empty
     * path. Returns a PicDataInfo without pixData when the file is missing or any step throws, and
     * decodeCode treats that as no result.
     */
    public static PicDataInfo getPicInfo(String picPath) {
        if (TextUtils.isEmpty(picPath)) {
            return null;
        }
        PicDataInfo picDataInfo = new PicDataInfo();
        try {
            File picFile = new File(picPath);
            if (picFile.exists()) {
                FileInputStream fis = new FileInputStream(picFile);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024 * 10];
                int len = 0;
                while ((len = fis.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                fis.close();
                baos.flush();
                picDataInfo.data = baos.toByteArray();
                baos.close();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeByteArray(picDataInfo.data, 0, picDataInfo.data.length);
                picDataInfo.height = bitmap.getHeight();
                picDataInfo.width = bitmap.getWidth();
                int[] pixData = new int[picDataInfo.width * picDataInfo.height];
                // The stride equals the width, so row y starts at index y * width in pixData.
                bitmap.getPixels(pixData, 0, picDataInfo.width, 0, 0, picDataInfo.width, picDataInfo.height);
                picDataInfo.pixData = pixData;
                return picDataInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return picDataInfo;
    }

    /**
     * Decodes one still image with ZXing, limited to QR and Data Matrix codes. Returns the code's
     * text, or null when info holds no pixels or no code is found.
     */
    public String decodeCode(PicDataInfo info) {
        if (info == null || info.pixData == null) {
            return null;
        }
        MultiFormatReader multiFormatReader = new MultiFormatReader();
        Hashtable<DecodeHintType, Object> hints = new Hashtable(2);
        Vector decodeFormats = null;
        // The format list is rebuilt here with QR and Data Matrix formats, and it becomes the
        // POSSIBLE_FORMATS hint for the reader.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector();
            decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        multiFormatReader.setHints(hints);
        Result reslut = null;
        RGBLuminanceSource source = new RGBLuminanceSource(info.width,info.height, info.pixData);
        if (source != null) {
            // HybridBinarizer turns the luminance values into black and white before the reader
            // searches for a code.
            BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
            try {
                // A ReaderException means no code was found. It is swallowed, so the result stays
                // null and the method returns null.
                reslut = multiFormatReader.decodeWithState(bitmap1);
                MLog.d("decode result:" + reslut.toString());
            } catch (ReaderException re) {
                // continue
            } finally {
                // reset runs in finally, so the reader's state is cleared whether or not decoding
                // succeeded.
                multiFormatReader.reset();
            }
        }

        return reslut != null ? reslut.getText() : null;
    }




}
