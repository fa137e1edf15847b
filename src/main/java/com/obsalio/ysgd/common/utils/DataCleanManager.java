/*
 * Measures and deletes two locations together: the app's cache directory and the picture album
 * directory from PictureUtil. Sizes are summed recursively and turned into a string with
 * 1024-based units.
 */
package com.obsalio.ysgd.common.utils;

import android.content.Context;

import com.obsalio.ysgd.common.image.PictureUtil;

import java.io.File;
import java.math.BigDecimal;

public class DataCleanManager {

	// 获取文件大小
	public static long getFolderSize(File file) {
		// When listFiles returns null, as for a plain file or an unreadable directory, the loop
		// throws. The exception is caught and the total so far is returned, which is 0 at the top
		// level.
		long size = 0;
		try {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);

				} else {
					size = size + fileList[i].length();

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	// 转换文件大小
	public static String formatFileSize(double fileSize) {
		String fileSizeString = "";
		// Anything under 1024 bytes reports "0K". For 1536 bytes K1 is 1.5 and the result is
		// "1.50KB"; 5242880 bytes gives K2 = 5 and "5.00MB". Each unit is rounded half-up to two
		// places.
		if ((fileSize / 1024) < 1) {
			fileSizeString = "0K";

		}else {
			double K1 = fileSize / 1024;
			double K2 = K1 / 1024;
			if (K2 < 1) {
				fileSizeString = new BigDecimal(Double.toString(K1)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
			} else {
				// M
				double K3 = K2 / 1024;
				if (K3 < 1) {
					fileSizeString = new BigDecimal(Double.toString(K2)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
				} else {
					double K4 = K3 / 1024;
					if (K4 < 1) {
						fileSizeString = new BigDecimal(Double.toString(K3)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
					} else {
						fileSizeString = new BigDecimal(K4).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
					}
				}
			}
		}
		return fileSizeString;
	}

	// 获取缓存文件夹大小，并返回转换好的文件大小
	public static String getTotalCacheSize(Context context) {

		long cacheSize = getFolderSize(context.getCacheDir());
		long picSize=getFolderSize(PictureUtil.getAlbumDir());
		return formatFileSize(cacheSize+picSize);

	}

	//清理所有缓存内容。注意是用自定义的清理规则，非系统的。
	public static void clearAllCache(Context context) {
		// Both directories are removed themselves, not just emptied, and deleteDir's results are
		// ignored.
		deleteDir(context.getCacheDir());
		deleteDir(PictureUtil.getAlbumDir());
	}

	private static boolean deleteDir(File dir) {
		// Works depth first: children are deleted before their parent. The first failure returns
		// false at once and leaves later entries in place. A null dir gives false.
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; children != null && i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir != null && dir.delete();
	}

}
