/*
 * Shows a picture, chosen by file path, for cropping and saves the cropped result. onCreate binds
 * views, sets up the title bar and calls loadImage. loadImage reads the "path" extra, decodes a
 * bitmap shrunk to the screen size from initScreenSize, applies the file's rotation and hands it
 * to clipImageLayout. The submit button runs SaveBtnClickListener, which writes the clipped bitmap
 * to a new file and finishes with its name as the result, or with RESULT_CANCELED on an I/O error.
 */
package com.obsalio.ysgd.common.widget.cutPoster;

import android.app.Activity;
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
import com.obsalio.ysgd.common.widget.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

public class CutPosterImageActivity extends MActivity {
	@BindView(R.id.clipImageLayout)
	ClipPosterImageLayout clipImageLayout;
	private String imagePath;
	public int screenWidth = 0;
	public int screenHeight = 0;

	/**
	 * 加载要裁剪的图片
	 */
	private void loadImage() {
		initScreenSize();
		// getExtras() must be non-null. A missing or empty path shows an error toast and closes
		// the screen.
		imagePath = getIntent().getExtras().getString("path");
		if (TextUtils.isEmpty(imagePath)) {
			showInvalidPathError();
		} else {
			try {
				int degree = PictureUtil.readPictureDegree(imagePath);
				Bitmap bitmap = decodeScaledBitmap(imagePath, screenWidth, screenHeight);
				bitmap = PictureUtil.rotateBitmap(bitmap, degree);
				clipImageLayout.setImageBitmap(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * Reads the platform's internal status_bar_height dimension through reflection and returns 0
	 * if any step throws.
	 */
	private int getStatusBarHeight() {
		int statusBarHeight = 0;
		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object obj = clazz.newInstance();
			Field field = clazz.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	private void showInvalidPathError() {
		ToastUtils.showShort(this, "此路径有错");
		finish();
	}

	/**
	 * 根据路径获得突破并压缩返回bitmap用于显示
	 */
	public Bitmap decodeScaledBitmap(String imagePath, int showWidth, int showHeight) {
		try {
			Bitmap bitmap;
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeFile(imagePath, opts);

			int width = opts.outWidth;
			int height = opts.outHeight;

			int height2 = height;
			int width2 = width;

			// 有可能为空
			if (height == 0 && width == 0) {
				// Zero bounds mean decodeFile could not read the file's header.
				showInvalidPathError();
			}

			// 宽或高小于最大的值的时候
			double wR = 0;
			// When both sides are smaller than the screen, wR stays 0, so inSampleSize becomes 1
			// and the image is decoded at full size.
			if (width < showWidth && height < showHeight) {
			} else {
				// 宽大于高
				if (width > height) {
					// Landscape images are fitted to the width. For example, 4000x3000 on a
					// 1080-wide screen gives wR 3.70, a target of 1080x810 and an inSampleSize of
					// 4.
					wR = (double) width / (double) showWidth;
					height2 = (int) (height / wR);
					width2 = showWidth;
				} else {
					// Square and portrait images are fitted to the height minus the status bar and
					// a fixed 120 px. For example, 3000x4000 on a 1920-high screen with a 72 px
					// status bar leaves 1728 px, giving wR 2.31, width2 1296 and an inSampleSize
					// of 3.
					int titleHeight = getStatusBarHeight() + 120;
					wR = (double) height / (double) (showHeight - titleHeight);
					width2 = (int) (width / wR);
					height2 = showHeight;
				}
			}
			opts = new BitmapFactory.Options();
			// Truncating wR and adding 1 makes the sample size at least 1 and always greater than
			// the scale ratio.
			opts.inSampleSize = (int) wR + 1;// 这个值是一个倍数，如果为2代表原来的大小的1/2
			opts.inJustDecodeBounds = false;// 现在不是只解码大小了
			opts.outHeight = height2;
			opts.outWidth = width2;
			bitmap = BitmapFactory.decodeFile(imagePath, opts);
			return bitmap;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Returns null for an empty array instead of decoding it.
	 */
	public Bitmap decodeBitmapBytes(byte[] bytes) {
		if (bytes.length != 0)
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		return null;
	}

	/**
	 * Names the file by the current time in milliseconds inside PictureUtil.getImageDir(), so two
	 * calls in the same millisecond give the same file.
	 */
	public File createImageFile() {
		// Create an image file name
		String imageFileName = System.currentTimeMillis() + ".jpg";
		return new File(PictureUtil.getImageDir(), imageFileName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poster_cutimage);
		// Views must be bound before loadImage runs, because loadImage writes to clipImageLayout.
		ButterKnife.bind(this);
		TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_fragment);

		titleFragment.setSubmitText("使用");
		titleFragment.setTitle2("裁剪");
		titleFragment.showSubmitWithListener(new SaveBtnClickListener());
		loadImage();
	}

	/**
	 * 保存按钮的监听
	 */
	class SaveBtnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Declared outside the try so the catch can delete a partly written file.
			File fileName = null;
			try {
				Bitmap bitmap = clipImageLayout.getClippedBitmap();
				fileName = createImageFile();
				FileOutputStream fos = new FileOutputStream(fileName);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
				if (fileName != null) {
					fileName.delete();
				}
				setResult(Activity.RESULT_CANCELED);
				finish();
				return;
			}
			Intent intent = new Intent();
			if (fileName != null) {
				// Only the file name is returned, so the receiver must resolve it against the
				// image directory.
				intent.putExtra("fileName", fileName.getName());
			}
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

}
