/*
 * Wraps the ImageLoader singleton: a one-time init, display variants that differ in placeholder
 * and memory caching, a synchronous load, and direct reads, writes and removals on its memory and
 * disk caches. initImageLoader must run before the other methods, because each of them goes
 * through the configured singleton.
 */
package com.obsalio.ysgd.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Universal-Image-Loader 的配置与缓存操作。内存缓存用调用方给的 key，磁盘缓存以图片地址为 key。
 */
public class MImageLoaderConfig {

    /**
     * 应用启动时调用：默认同时缓存到内存和磁盘
     */
    public static void initImageLoader(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options).build());
    }

    private static DiskCache diskCache() {
        return ImageLoader.getInstance().getDiskCache();
    }

    /**
     * Builds fresh options on each call. loadingRes is a drawable resource shown while loading,
     * and disk caching stays on even when memory caching is off.
     */
    private static DisplayImageOptions options(int loadingRes, boolean memoryCache) {
        return new DisplayImageOptions.Builder().showImageOnLoading(loadingRes)
                .cacheInMemory(memoryCache).cacheOnDisk(true).considerExifParams(true).build();
    }

    /**
     * Equivalent to displayImage without a listener, using the defaults set in initImageLoader.
     */
    public static void displayImage2(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public static void displayImage(String url, ImageView imageView, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, listener);
    }

    public static void displayImage(String url, ImageView imageView, int loadingRes, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, options(loadingRes, true), listener);
    }

    public static void displayImageNoMemoryCache(String url, ImageView imageView, int loadingRes, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, options(loadingRes, false), listener);
    }

    /**
     * Same call as the three-argument displayImage.
     */
    public static void displayImageWithListener(String url, ImageView imageView, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, listener);
    }

    /**
     * Loads without a view, so the bitmap is only available through the listener's completion
     * callback.
     */
    public static void loadImageWithOptions(String url, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, options, listener);
    }

    /**
     * 同步加载（先查缓存，没有则下载），不能在主线程下载网络图片
     */
    public static Bitmap loadBitmapSync(String url) {
        return ImageLoader.getInstance().loadImageSync(url);
    }

    public static Bitmap getMemoryBitmap(String key) {
        // The key is the exact string used in putMemoryBitmap. Entries the loader stores itself
        // may use a different key, so a bare URL can miss them.
        return ImageLoader.getInstance().getMemoryCache().get(key);
    }

    public static void putMemoryBitmap(String key, Bitmap bitmap) {
        ImageLoader.getInstance().getMemoryCache().put(key, bitmap);
    }

    /**
     * 磁盘缓存中没有时返回 null
     */
    public static Bitmap getDiskBitmap(String url) {
        // Decodes at full size with no sampling, so large cached images cost full memory.
        return BitmapFactory.decodeFile(getDiskCachePath(url));
    }

    /**
     * 先取内存缓存，再取磁盘缓存
     */
    public static Bitmap getBitmap(String url) {
        // The URL doubles as the memory key, so a memory hit needs a bitmap stored under that
        // exact string, e.g. putMemoryBitmap(url, bitmap).
        Bitmap bitmap = getMemoryBitmap(url);
        return bitmap != null ? bitmap : getDiskBitmap(url);
    }

    /**
     * 同时从内存和磁盘缓存中删除
     */
    public static void removeBitmap(String key) {
        ImageLoader.getInstance().getMemoryCache().remove(key);
        // Both caches are cleared with the same key string, so the memory entry goes only if it
        // was stored under that string.
        diskCache().remove(key);
    }

    public static void saveBitmap(String uri, Bitmap bitmap) {
        try {
            // Failures are only logged; the caller gets no signal that nothing was written.
            diskCache().save(uri, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片在磁盘缓存中的文件路径（文件不一定存在）
     */
    public static String getDiskCachePath(String uri) {
        return diskCache().get(uri).getAbsolutePath();
    }

    /**
     * 把下载好的图片数据存入磁盘缓存
     */
    public static void decodeAndCacheBytes(String url, byte[] data) {
        try {
            // Stores the bytes unchanged under url, so a later load of that URL is served from
            // disk instead of the network. The null listener means no copy progress is reported.
            diskCache().save(url, new ByteArrayInputStream(data), null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void clearDiskCache2() {
        // Deletes every disk-cached file and leaves the memory cache as it is.
        ImageLoader.getInstance().clearDiskCache();
    }
}
