/*
 * Loads an image file named in the launching intent, scales it down to about screen size, rotates
 * it to its stored orientation and shows it in a clipping view. Tapping the title bar's submit
 * button compresses the clipped region into a new file and returns that file's name as the
 * activity result. onCreate sets up the title and then calls initImage. initImage fills the screen
 * size through initScreenSize before loadBitmap uses it to choose a sample size. A missing path,
 * or an image whose bounds read as 0 by 0, leads to showPathError, which shows a toast and
 * finishes the activity.
 */
package com.obsalio.ysgd.module.userInfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.image.PictureUtil;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.widget.cutPoster.ClipPosterImageLayout;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片
 */
public class CutImageActivity extends MActivity {
    @BindView(R.id.clipImageLayout)
    ClipPosterImageLayout clipImageLayout;
    /**
     * Read from the "path" extra of the launching intent in initImage.
     */
    private String imagePath;
    /**
     * Screen size in pixels; both stay 0 until initScreenSize runs, which is why initImage calls
     * it before loadBitmap.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;


    private static final int MAX_FILE_SIZE = 200 * 1024;

    private void initImage() {
        initScreenSize();

        Bundle bundle = getIntent().getExtras();
        imagePath = bundle.getString("path");
        if (TextUtils.isEmpty(imagePath)) {
            showPathError();
        } else {
            try {
                // The orientation is read from the file and applied after decoding, since
                // BitmapFactory decodes pixels without applying the stored rotation.
                int degree = PictureUtil.readPictureDegree(imagePath);
                Bitmap bitmap = loadBitmap(imagePath, screenWidth, screenHeight);
                bitmap = PictureUtil.rotateBitmap(bitmap, degree);
                clipImageLayout.setImageBitmap(bitmap);
            } catch (Exception e) {
                // A failure in reading, decoding or rotating is only logged, and the clip view is
                // left without an image.
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取屏幕尺寸
     */
    private void initScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Reads the status bar height by reflection on the platform's internal dimension class. On any
     * exception it logs and returns 0, so loadBitmap then reserves only the fixed 120 px.
     */
    private int getStatusBarHeight() {
        int statusHeight = 0;
        try {
            Class<?> localClass = Class.forName("com.android.internal.R$dimen");
            Object localObject = localClass.newInstance();
            int resourceId = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    private void showPathError() {
        ToastUtils.showShort(this, "此路径有错");
        finish();
    }

    /**
     * Decodes in two passes. The first pass reads only the bounds. The second pass decodes with a
     * sample size derived from how far the image exceeds the screen. Returns null if any step
     * throws.
     */
    public Bitmap loadBitmap(String path, int w, int h) {
        Bitmap mBitmap = null;
		 /*Options属性：
          * inJustDecodeBounds
          * 如果设置为true,不获取图片，不分配内存，但会返回图片的高宽度信息。
          *
          * inSampleSize
          * 图片缩放的倍数,这个值我们一般会根据屏幕的大小来计算。
         */
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            int mWidth = options.outWidth;
            int mHeight = options.outHeight;
            // Bounds of 0 by 0 mean the file could not be read as an image.
            if (mHeight == 0 && mWidth == 0) {
                showPathError();
            }
            double scale = 0.0;
            // If the image is smaller than the screen in both dimensions, scale stays 0, so
            // inSampleSize becomes 1 and the image is decoded at full size.
            if (mWidth < w && mHeight < h) {
                mWidth = options.outWidth;
                mHeight = options.outHeight;
            } else {
                // Images wider than tall are scaled to the screen width; all others are scaled to
                // the usable height.
                if (mWidth > mHeight) {
                    // Example: a 4000x3000 image on a 1080-wide screen gives scale ≈ 3.70, which
                    // becomes an inSampleSize of 4.
                    scale = (double) mWidth / w;
                    mHeight = (int) (mHeight / scale);
                    mWidth = w;
                } else {
                    // The usable height leaves room for the status bar plus 120 px. Example: h =
                    // 1920 with a 60 px status bar gives 1740, so a 3000x4000 image gives scale ≈
                    // 2.30 and an inSampleSize of 3.
                    scale = (double) mHeight / (h - (getStatusBarHeight() + 120));
                    mWidth = (int) (mWidth / scale);
                    mHeight = h;
                }
            }

            BitmapFactory.Options option = new BitmapFactory.Options();
            // The whole part of scale plus one: 0 gives 1 (full size), 2.30 gives 3, and 3.70
            // gives 4.
            option.inSampleSize = (int) scale + 1;// 通过采样率来实现分辨率压缩
            option.inJustDecodeBounds = false; // 不为true，开始真正的获得bitmap
            option.outHeight = mHeight;
            option.outWidth = mWidth;
            mBitmap = BitmapFactory.decodeFile(path, option);
        } catch (Exception e) {
        }
        return mBitmap;
    }

    /**
     * Returns null for an empty array without calling the decoder; otherwise it decodes the whole
     * array.
     */
    public Bitmap decodeBytes(byte[] bytes) {
        return bytes.length != 0 ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
    }

    public File createImageFile() {

        // The name is the current time in milliseconds plus ".jpg", so each save gets a new file
        // unless two saves fall in the same millisecond.
        String timeStamp = System.currentTimeMillis() + ".jpg";
        File file = new File(PictureUtil.getImageDir(), timeStamp);
        return file;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutimage);
        ButterKnife.bind(this);

        //设置标题
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_fragment);
        titleFragment.setSubmitText("使用");
        titleFragment.setTitle2("裁剪");
        // SaveBtnClickListener handles the submit button. initImage runs only after the title bar
        // is set up.
        titleFragment.showSubmitWithListener(new SaveBtnClickListener());

        initImage();
    }

    /**
     * Writes the clipped bitmap to a new file in PictureUtil.getImageDir and returns only the file
     * name, not the directory, in the "fileName" extra with RESULT_OK. On an IOException it shows
     * a toast and returns before finish, so the activity stays open.
     */
    class SaveBtnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            FileOutputStream fos;
            File file = null;
            try {
                Bitmap bitmap = clipImageLayout.getClippedBitmap();
                //生成文件
                file = createImageFile();
                fos = new FileOutputStream(file);
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showShort(CutImageActivity.this, "保存失败");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("fileName", file.getName());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
