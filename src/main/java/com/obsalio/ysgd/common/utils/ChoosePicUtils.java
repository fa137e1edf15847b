/*
 * Lets an Activity get pictures from the camera or from a multi-image selector and hands back a
 * list of PhotoModel objects. openCamera or openSelector starts the external screen, whether
 * called directly, through chooseByType or from the dialog. The host Activity must forward its
 * onActivityResult here, which builds PhotoModels and passes them to processPhotos. That step runs
 * on a worker thread, shrinks files above the size threshold, puts each bitmap into the image
 * loader's memory cache and posts the finished list to the callback on the UI thread. photoFile
 * carries the camera's target file until the result arrives, and selectedPaths feeds the previous
 * selection back into the selector.
 */
package com.obsalio.ysgd.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.image.PictureUtil;
import com.obsalio.ysgd.common.picture.imageselector.MultiImageSelector;
import com.obsalio.ysgd.common.picture.photoselector.model.PhotoModel;
import com.obsalio.ysgd.common.widget.dialog.MyUniversalDialog;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class ChoosePicUtils {

	/**
	 * onActivityResult handles this code the same way as REQUEST_SELECT_PICTURE.
	 */
	public static final int REQUEST_SELECT_PICTURE_LEGACY=99;
	public static final int REQUEST_SELECT_PICTURE = 100;
	public static final int REQUEST_TAKE_PHOTO = 101;

	/**
	 * 200 * 1024 = 204800 bytes. A file of exactly 204800 bytes is read as is; one byte more and
	 * it is compressed.
	 */
	private static final int COMPRESS_THRESHOLD=200 * 1024 ;//压缩阈值

	private int maxCount=1;
	/**
	 * openSelector always starts with this code, and it is set only here. So both legacy and
	 * normal selector results come back as REQUEST_SELECT_PICTURE.
	 */
	private int requestCode=REQUEST_SELECT_PICTURE;
	private ArrayList<String> selectedPaths=new ArrayList<>();
	private ArrayList<PhotoModel>	selectedPhotos=new ArrayList<>();

	private Activity activity;
	/**
	 * Static, so the camera target survives until onActivityResult even if another ChoosePicUtils
	 * instance receives it. Each openCamera call replaces it.
	 */
	private static File photoFile;
	private ChoosePicture callback;
	public interface ChoosePicture{
		public void onPicturesChosen(ArrayList<PhotoModel> photos);
	}

	public ChoosePicUtils(int max, Activity context, ChoosePicture cb) {
		// Negative limits become 0, and with 0 openCamera always shows the limit toast.
		this.maxCount = max<0?0:max;
		activity = context;
		callback=cb;
	}

	private void processPhotos(final ArrayList<PhotoModel> photos){
		if (photos!=null&&!photos.isEmpty()) {
			// 逻辑：遍历照片集合，大于阈值的照片先压缩，否则直接读取原图，
			// 然后把处理好的照片放入照片集合，最后回调到主线程。
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Collects only the photos handled without an exception. It later replaces the
					// contents of the caller's list.
					ArrayList<PhotoModel> tempPhotos=new ArrayList<>();
					for (Iterator iterator =photos.iterator();
							iterator.hasNext(); ) {
						try{
							PhotoModel photo = (PhotoModel) iterator.next();
							File f=new File(photo.getPath());
							if(f.exists()){
								if(f.length()>COMPRESS_THRESHOLD){
									//大于200kb 就压缩

									Bitmap bitmap=PictureUtil.getCompressedBitmap(photo.getPath());
									// The cache key is built from the original path before setPath
									// swaps in the compressed file, so a lookup by the original
									// file URI finds the compressed bitmap.
									MImageLoaderConfig.putMemoryBitmap(ImageDownloader.Scheme.FILE.wrap(photo.getPath()), bitmap);
									photo.setPath(PictureUtil.saveBitmap(f.getName(), bitmap));

									tempPhotos.add(photo);

								} else{
									// 否则直接读取原图
									String uri3 = ImageDownloader.Scheme.FILE.wrap(photo.getPath());

									tempPhotos.add(photo);
									MImageLoaderConfig.putMemoryBitmap(uri3, BitmapFactory.decodeFile(photo.getPath()));
								}
							} else {
								// 文件不存在时直接结束，不回调
								return;
							}
						}catch(Exception e){
							e.printStackTrace();
							// Drops the failed photo from the input list. It was never added to
							// tempPhotos, so it is left out of the result.
							iterator.remove();
						}
					}
					photos.clear();
					photos.addAll(tempPhotos);

					if(callback!=null){
						// MainRunable is posted only when a callback exists, which is why its run
						// method can call it without a null check.
						activity.runOnUiThread(new MainRunable(tempPhotos));
					}
				}
			}).start();
		}
	}

	/**
	 * 在主线程中回调选择结果。
	 */
	class MainRunable implements Runnable{
		ArrayList<PhotoModel> photos;
		public MainRunable( ArrayList<PhotoModel> list){
			photos=list;
		}
		@Override
		public void run() {
			// tempPhotos is never null, so the callback fires even with an empty list when every
			// photo failed.
			if(photos!=null){
				callback.onPicturesChosen(photos);
			}
		}
	}

	/**
	 * 显示选择图片对话框（拍照或从照片库选择）
	 */
	public void showChooseDialog() {
		//自定义对话框
		final MyUniversalDialog dialog = new MyUniversalDialog(activity);

		LayoutInflater inflater = LayoutInflater.from(activity);
		View dview = inflater.inflate(R.layout.dialog_choose_pic, null);

		TextView tv_takePhoto = (TextView) dview.findViewById(R.id.tv_takePhoto);
		TextView tv_choosePic = (TextView) dview.findViewById(R.id.tv_choosePic);
		//设置点击事件
		tv_takePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each option launches its screen first and then dismisses the dialog.
				openCamera();
				dialog.dismiss();
			}
		});
		tv_choosePic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSelector(false);
				dialog.dismiss();
			}
		});
		dialog.setDialogView(dview);

		//设置对话框参数
		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();

		//获取屏幕高度和宽度
		display.getSize(size);
		// The screen width less 50dp is passed to setSize together with a fixed 80dp.
		int width = size.x;
		int height = size.y;
		//设置宽高（对话框）
		dialog.setSize(DensityUtil.dip2px(activity, 80), width-DensityUtil.dip2px(activity, 50));
		dialog.show();
	}

	/**
	 * 选择模式（拍照、相册）时。根据选择的选项 转入对应的选择方式。
	 */
	public void chooseByType(int type){
		// Any type other than 100 or 101, including 99, opens the legacy selector.
		if(type==REQUEST_SELECT_PICTURE){
			openSelector(false);
		}else if(type==REQUEST_TAKE_PHOTO){
			openCamera();
		}else{
			openSelector(true);
		}
	}

	/**
	 * 选择完图片返回，由Activity的该方法进行回调。处理图片后回调选择结果
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		ArrayList<PhotoModel> list=new ArrayList<>();
		// Cancelled or failed results, and unknown request codes, produce no callback.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_TAKE_PHOTO:
					// processPhoto is applied to the captured file in place before the file is
					// wrapped as a single-item list.
					if(photoFile!=null){
						PictureUtil.processPhoto(photoFile.getPath());
						PhotoModel model=new PhotoModel();
						model.setPath(photoFile.getPath());
						list.add(model);
						processPhotos(list);
					}
					break;
				case REQUEST_SELECT_PICTURE:
				case REQUEST_SELECT_PICTURE_LEGACY:
					// The returned paths replace selectedPaths, so the next openSelector call
					// starts with them preselected.
					selectedPaths = (ArrayList<String>)data.getSerializableExtra("select_result");
					for (String path : selectedPaths) {
						PhotoModel model=new PhotoModel();
						model.setPath(path);
						model.setChecked(false);
						list.add(model);
					}
					processPhotos(list);
					break;
			}
		}
	}

	public void openSelector(boolean legacy) {

		MultiImageSelector selector=MultiImageSelector.create(activity);
		selector.count(maxCount);
		// A limit of exactly 1 uses single-pick mode. Any other value, including 0, uses
		// multi-pick with that count.
		if(maxCount==1){
			//单选模式
			selector.single();
		}else{
			//多选模式
			selector.multi();
		}
		selector.useLegacy(legacy);
		selector.origin(selectedPaths);
		selector.start(activity, requestCode);
	}

	public void openCamera() {

		try{
			// selectedPhotos holds the number already chosen; when no slot remains, the camera is
			// not opened.
			if((maxCount-selectedPhotos.size())<=0){
				ToastUtils.showShort(activity, String.format("最多选择%s张图片", maxCount));
			}else{
				Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
				// The file is named "memo_" plus the current millisecond time and placed in the
				// album directory. EXTRA_OUTPUT tells the camera app to write the full image
				// there.
				photoFile=new File(PictureUtil.getAlbumDir(), "memo_"+String.valueOf(System.currentTimeMillis()) + ".jpg");
				getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				activity.startActivityForResult(getImageByCamera, REQUEST_TAKE_PHOTO);
			}
		}catch(Exception e){
			ToastUtils.showShort(activity, "对不起,调用相机失败,请查看相机是否被占用。");
			e.printStackTrace();
		}

	}

}
