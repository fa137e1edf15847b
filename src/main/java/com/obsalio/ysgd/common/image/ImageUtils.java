/*
 * Blurs a bitmap with two passes of one row blur. Each pass averages every row within the radius
 * and writes the result transposed. The second pass over the transposed data therefore blurs the
 * original columns and restores the original layout.
 */
package com.obsalio.ysgd.common.image;

import android.graphics.Bitmap;

/**
 * 图片处理
 */
public class ImageUtils {

    /**
     * 模糊：横向、纵向各做一次半径为 radius 的均值模糊。canReuseInBitmap 为 true 时直接改原图（须可修改）
     */
    public static Bitmap fastBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        if (sentBitmap == null) return null; // 图片地址为空时加载器回调的 bitmap 为 null
        // copy yields a mutable ARGB_8888 bitmap, so the caller's bitmap stays untouched when
        // reuse is off.
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Two full w*h int buffers: a 1000x1000 image needs about 8 MB here.
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        blurTransposed(pix, tmp, w, h, radius);
        // tmp is now laid out with width and height swapped, so they are passed swapped, and this
        // pass writes pix back in its original row order.
        blurTransposed(tmp, pix, h, w, radius);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 对每一行做均值模糊，结果转置写入 out（out 为 h 行 w 列）
     */
    private static void blurTransposed(int[] in, int[] out, int w, int h, int r) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only the pixels inside it: with
                // r=2 at x=0 it averages k=0..2, so n=3. A negative radius leaves n at 0, and the
                // division below throws ArithmeticException.
                for (int k = Math.max(0, x - r); k <= Math.min(w - 1, x + r); k++, n++) {
                    int c = in[y * w + k];
                    // The unsigned shift keeps alpha in 0..255; a signed shift would make alpha
                    // above 127 negative.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                // Integer division truncates: 10, 11 and 12 average to 11, while 10 and 11 give
                // 10.
                out[x * h + y] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
