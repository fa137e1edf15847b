/*
 * Owns the single opened camera and the preview state, and does all access under the object lock.
 * openDriver opens and configures the camera once. startPreview, requestPreviewFrame and
 * stopPreview then run the frame loop, and closeDriver releases the camera and clears the cached
 * rectangles. The framing rectangle is fixed in screen pixels and scaled to preview pixels.
 * buildLuminanceSource uses that scaled rectangle to cut the scan area out of each frame, rotating
 * the frame first in portrait.
 */
package com.obsalio.ysgd.module.scanner.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.obsalio.ysgd.module.scanner.camera.open.CameraFacing;
import com.obsalio.ysgd.module.scanner.camera.open.OpenCamera;

import java.io.IOException;

/**
 * 扫码用的相机：打开后置相机、预览、取帧、开关闪光灯，并给出扫描框
 */
public final class CameraManager {

    private final CameraConfigurationManager configManager;
    private final PreviewCallback previewCallback;
    /**
     * This is null whenever the driver is closed; every public action checks it first.
     */
    private OpenCamera camera;
    /**
     * These two caches are computed lazily and dropped on closeDriver, so a reopened camera gets
     * fresh rectangles.
     */
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean previewing;

    public CameraManager(Context context) {
        configManager = new CameraConfigurationManager(context);
        previewCallback = new PreviewCallback(configManager);
    }

    /**
     * Opens the first back-facing camera (or camera 0) and shows its preview on the holder.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // A second call keeps the open, configured camera and only attaches the new surface.
        if (camera == null) {
            int count = Camera.getNumberOfCameras();
            if (count == 0) {
                throw new IOException("No camera");
            }
            Camera.CameraInfo info = new Camera.CameraInfo();
            int id = 0;
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    id = i;
                    break;
                }
            }
            // The info is read again because, with no back camera, it still holds the last camera
            // scanned rather than camera 0.
            Camera.getCameraInfo(id, info);
            Camera theCamera = Camera.open(id);
            if (theCamera == null) {
                throw new IOException("Camera " + id + " can not be opened");
            }
            camera = new OpenCamera(id, theCamera, info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? CameraFacing.FRONT : CameraFacing.BACK, info.orientation);
            // Configuration has to pick the sizes before they are applied.
            configManager.initFromCameraParameters(theCamera);
            configManager.setDesiredCameraParameters(theCamera);
        }
        camera.getCamera().setPreviewDisplay(holder);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // The preview stops before release, which also clears any pending frame handler.
            stopPreview();
            camera.getCamera().release();
            camera = null;
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.getCamera().startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.getCamera().stopPreview();
            // A frame still in flight is then delivered to no handler.
            previewCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what (arg1/arg2 = width/height, obj = data).
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, what);
            // The callback is one-shot, so the decoder must request each frame again.
            camera.getCamera().setOneShotPreviewCallback(previewCallback);
        }
    }

    public synchronized void openLight() {
        if (camera != null) {
            configManager.setTorch(camera.getCamera(), true);
        }
    }

    public synchronized void closeLight() {
        if (camera != null) {
            configManager.setTorch(camera.getCamera(), false);
        }
    }

    /**
     * 屏幕上居中的正方形扫描框，边长为屏幕短边的 5/8
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            Point screen = configManager.getScreenResolution();
            if (camera == null || screen == null) {
                return null;
            }
            // On a 1080x1920 screen the side is 1080*5/8 = 675, with left (1080-675)/2 = 202 and
            // top (1920-675)/2 = 622.
            int size = Math.min(screen.x, screen.y) * 5 / 8;
            int left = (screen.x - size) / 2;
            int top = (screen.y - size) / 2;
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }

    /**
     * The framing rect in the coordinates of the (upright) preview frame.
     */
    private synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect frame = getFramingRect();
            if (frame == null) {
                return null;
            }
            Point camera = configManager.getCameraResolution();
            Point screen = configManager.getScreenResolution();
            // Portrait frames are rotated before cropping, so their width is the camera's short
            // side. With a 1280x720 preview on a 1080x1920 screen, previewWidth is 720, and left
            // 202 becomes 202*720/1080 = 134.
            int previewWidth = configManager.isPortrait() ? camera.y : camera.x;
            int previewHeight = configManager.isPortrait() ? camera.x : camera.y;
            framingRectInPreview = new Rect(frame.left * previewWidth / screen.x, frame.top * previewHeight / screen.y,
                    frame.right * previewWidth / screen.x, frame.bottom * previewHeight / screen.y);
        }
        return framingRectInPreview;
    }

    /**
     * Builds the source of the framing rect from a preview frame. In portrait the luminance plane
     * is turned 90 degrees first, as the preview shows it.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        if (configManager.isPortrait()) {
            // Only the first width*height bytes, the luminance plane, are copied, so the chroma
            // bytes are dropped.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixel (x, y) moves to row x and column height-1-y of an image that is height
                    // wide. That is a 90° clockwise turn, so the top-left corner ends up
                    // top-right.
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            int tmp = width;
            width = height;
            height = tmp;
        }
        // The crop is clamped to the frame edges so that rounding in the scaled rectangle cannot
        // run past the data.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                Math.min(rect.width(), width - rect.left), Math.min(rect.height(), height - rect.top), false);
    }
}
