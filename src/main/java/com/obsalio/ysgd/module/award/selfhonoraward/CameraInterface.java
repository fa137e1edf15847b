/*
 * Singleton that wraps one android.hardware.Camera. Its methods share the camera, the callback set
 * by openCamera and the previewing and lightOn flags, all under the instance lock. Calls go in
 * this order: openCamera, which calls back onCameraEvent and startPreview; startPreview with the
 * surface holder; takePicture, which writes a JPEG and reports its path; then stopCamera, which
 * releases the camera and resets both flags. startPreview, switchFlashLight and takePicture do
 * nothing while no camera is open.
 */
package com.obsalio.ysgd.module.award.selfhonoraward;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.obsalio.ysgd.common.image.PictureUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 拍照用的相机（单例）：打开、预览、闪光灯、拍照存文件、关闭
 */
public class CameraInterface {

    public interface CamOpenOverCallback {
        /** 相机已打开 */
        void onCameraEvent();

        /** 照片已存为文件 */
        void onPhotoSaved(String path);

        /** 可以开始预览 */
        void startPreview();
    }

    private static CameraInterface instance;
    private Camera camera;
    private CamOpenOverCallback callback;
    private boolean previewing;
    private boolean lightOn;

    public static synchronized CameraInterface getInstance() {
        if (instance == null) {
            instance = new CameraInterface();
        }
        return instance;
    }

    public void openCamera(CamOpenOverCallback callback) {
        synchronized (this) {
            this.callback = callback;
            // An already open camera is reused, so calling again only replaces the callback and
            // repeats both callbacks.
            if (camera == null) {
                try {
                    camera = Camera.open();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
        callback.onCameraEvent();
        callback.startPreview();
    }

    /**
     * @param previewRate 屏幕高宽比，用来挑选同比例的预览和照片尺寸
     */
    public synchronized void startPreview(final SurfaceHolder holder, final float previewRate) {
        if (camera == null) {
            return;
        }
        // A surface that exists but is not yet valid means the holder is still being set up.
        if (holder.getSurface() != null && !holder.getSurface().isValid()) {
            // Surface 还没建好：建好后再开始预览
            holder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder h) {
                    // Removed first, so the retry runs once and not on every later surface
                    // creation.
                    h.removeCallback(this);
                    startPreview(h, previewRate);
                }

                @Override
                public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder h) {
                }
            });
            return;
        }
        if (previewing) {
            // The running preview is stopped before its parameters and preview size change.
            camera.stopPreview();
        }
        Camera.Parameters params = camera.getParameters();
        params.setPictureFormat(android.graphics.ImageFormat.JPEG);
        // Both sizes come from CamParaUtil, given the supported sizes, previewRate and 800.
        Camera.Size pictureSize = CamParaUtil.getInstance().getPictureSize(params.getSupportedPictureSizes(), previewRate, 800);
        params.setPictureSize(pictureSize.width, pictureSize.height);
        Camera.Size previewSize = CamParaUtil.getInstance().getPreviewSize(params.getSupportedPreviewSizes(), previewRate, 800);
        params.setPreviewSize(previewSize.width, previewSize.height);
        List<String> focusModes = params.getSupportedFocusModes();
        // Continuous picture focus is set only where the camera lists it; otherwise the camera's
        // focus mode is left unchanged.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(params);
        // Turns the preview 90 degrees so that it shows upright in portrait.
        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // Stays false if setting the display or starting the preview throws, and takePicture
            // then refuses to run.
            previewing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void switchFlashLight() {
        if (camera == null) {
            return;
        }
        // Toggles between torch and off; stopCamera sets lightOn back to false.
        lightOn = !lightOn;
        Camera.Parameters params = camera.getParameters();
        params.setFlashMode(lightOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(params);
    }

    /**
     * 拍照，JPEG 存到图片目录后回调 onPhotoSaved
     */
    public synchronized void takePicture() {
        if (camera == null || !previewing) {
            return;
        }
        // The preview stops once a picture is taken, so the flag is cleared at once, which also
        // blocks a second takePicture until the preview restarts.
        previewing = false;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // Named after the current time in milliseconds, inside PictureUtil's picture
                // directory.
                File file = new File(PictureUtil.getPictureDir(), System.currentTimeMillis() + ".jpg");
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        fos.write(data);
                    } finally {
                        fos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // When the file cannot be written, the preview restarts so the user can shoot
                    // again, but only if this camera is still the open one and was not stopped or
                    // replaced meanwhile.
                    synchronized (CameraInterface.this) {
                        if (camera == cam) {
                            cam.startPreview();
                            previewing = true;
                        }
                    }
                    return;
                }
                // On success the preview is not restarted, so the next shot needs startPreview
                // again.
                if (callback != null) {
                    callback.onPhotoSaved(file.getPath());
                }
            }
        });
    }

    public synchronized void stopCamera() {
        if (camera != null) {
            // Releasing frees the camera, and the null lets openCamera open it again.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        previewing = false;
        lightOn = false;
    }
}
