/*
 * Handles app image files. It resolves folders under app storage and reads photos downsampled to a
 * long side of at most 1280 pixels, turned upright from their EXIF tag. It also rotates bitmaps
 * and writes JPEG at quality 80 to the image folder, to the album folder followed by a media scan,
 * or back over a photo.
 */
package com.obsalio.ysgd.common.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.obsalio.ysgd.common.parentView.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件的目录、压缩、旋转与保存
 */
public class PictureUtil {

    private static File dir(String name) {
        // External app storage can be unavailable, so the internal files directory is the
        // fallback. The mkdirs result is ignored, and an existing folder is fine.
        File root = MyApplication.getInstance().getExternalFilesDir(null);
        File dir = new File(root != null ? root : MyApplication.getInstance().getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    /**
     * 拍照与保存到相册的目录（清除缓存时一并清空）
     */
    public static File getAlbumDir() {
        return dir("udb/album");
    }

    /**
     * 处理后的图片（压缩、裁剪）的目录；可传入其他相对目录
     */
    public static File getImageDir(String... name) {
        // Only the first name is used, and null or no arguments fall back to udb/image; e.g.
        // getImageDir("udb/crop") resolves under the same storage root.
        return dir(name != null && name.length > 0 ? name[0] : "udb/image");
    }

    /**
     * Both this and getPicturePath return the default image directory, not a file.
     */
    public static File getPictureDir() {
        return getImageDir();
    }

    public static File getPicturePath() {
        return getImageDir();
    }

    /**
     * 按长边不超过 1280 像素的比例采样读取
     */
    public static Bitmap getCompressedBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while the long side divided by it exceeds 1280: for 4000 px,
        // 4000 and then 2000 are too large and 1000 passes, giving 4. An unreadable file leaves
        // the sizes at -1, so the loop stops and the decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // Rotation uses the file's EXIF degrees, so the result is upright even when the camera
        // stored it sideways.
        return rotateBitmap(BitmapFactory.decodeFile(path, options), readPictureDegree(path));
    }

    /**
     * 以 JPEG 保存到 getImageDir，返回保存的路径
     */
    public static String saveBitmap(String fileName, Bitmap bitmap) {
        File file = new File(getImageDir(), fileName);
        // Returns null when writing fails, so callers must check before using the path.
        return writeJpeg(file, bitmap) ? file.getAbsolutePath() : null;
    }

    /**
     * 保存到相册目录并通知媒体库
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        File file = new File(getAlbumDir(), System.currentTimeMillis() + ".jpg");
        if (!writeJpeg(file, bitmap)) {
            return false;
        }
        // The scan broadcast makes the new file visible to gallery apps.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    private static boolean writeJpeg(File file, Bitmap bitmap) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // compress returns false when the bitmap cannot be encoded, and that is reported
                // as a failed save.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 拍照得到的图片按 EXIF 方向转正后写回原文件
     */
    public static void processPhoto(String path) {
        int degree = readPictureDegree(path);
        if (degree != 0) {
            // Decodes at full size with no sampling, then overwrites the original file. The new
            // JPEG carries no EXIF orientation, so a later readPictureDegree returns 0 and the
            // photo is not turned twice.
            writeJpeg(new File(path), rotateBitmap(BitmapFactory.decodeFile(path), degree));
        }
    }

    public static int readPictureDegree(String path) {
        try {
            // A missing tag counts as normal; mirrored or transposed orientations also fall
            // through to 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            // An unreadable file is logged and treated as 0 degrees.
            e.printStackTrace();
        }
        return 0;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Returns the same instance for 0 or null, so callers cannot assume they get a copy.
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filtering smooths the result; for 90 or 270 the new bitmap has its width and height
        // swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
