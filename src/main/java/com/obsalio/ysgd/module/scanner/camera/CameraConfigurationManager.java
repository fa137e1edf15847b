/*
 * Holds the screen size and the chosen preview size that CameraManager reads.
 * initFromCameraParameters must run before setDesiredCameraParameters, isPortrait or either
 * getter, because those use fields it fills. setDesiredCameraParameters then pushes the preview
 * size, continuous focus, the torch setting saved in preferences, and the display rotation in one
 * setParameters call.
 */
package com.obsalio.ysgd.module.scanner.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import java.util.List;

/**
 * Picks the preview size that best fits the screen and applies the camera parameters.
 */
final class CameraConfigurationManager {

    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;

    CameraConfigurationManager(Context context) {
        this.context = context;
    }

    /**
     * Reads the screen size and chooses the preview size whose shape is closest to the screen's
     * (the larger one on a tie). Camera sizes are landscape, so a portrait screen is compared
     * with its sides swapped.
     */
    void initFromCameraParameters(Camera camera) {
        screenResolution = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screenResolution);
        // This is the long side over the short side, so orientation does not matter; for example,
        // 1080x1920 gives 1.777.
        float screenRatio = (float) Math.max(screenResolution.x, screenResolution.y) / Math.min(screenResolution.x, screenResolution.y);
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        for (Camera.Size size : sizes) {
            // A 1920x1080 preview scores |1.777 - 1.777| = 0 on that screen, while 640x480 scores
            // |1.333 - 1.777| ≈ 0.444.
            float diff = Math.abs((float) Math.max(size.width, size.height) / Math.min(size.width, size.height) - screenRatio);
            if (best == null || diff < bestDiff || (diff == bestDiff && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        Camera.Size current = camera.getParameters().getPreviewSize();
        // The current preview size is kept only when the camera lists no supported sizes at all.
        cameraResolution = best != null ? new Point(best.width, best.height) : new Point(current.width, current.height);
    }

    void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // The torch turns on only when the saved front-light mode is ON; any other mode switches
        // it off.
        setTorch(parameters, FrontLightMode.fromPreferences(PreferenceManager.getDefaultSharedPreferences(context)) == FrontLightMode.ON);
        camera.setParameters(parameters);
        // 竖屏时预览画面转 90 度
        camera.setDisplayOrientation(isPortrait() ? 90 : 0);
    }

    void setTorch(Camera camera, boolean on) {
        Camera.Parameters parameters = camera.getParameters();
        setTorch(parameters, on);
        camera.setParameters(parameters);
    }

    /**
     * A mode the camera does not list is skipped, and the flash mode is left as it was. No flash
     * modes at all (null) also leaves it unchanged.
     */
    private void setTorch(Camera.Parameters parameters, boolean on) {
        List<String> flashModes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (flashModes != null && flashModes.contains(mode)) {
            parameters.setFlashMode(mode);
        }
    }

    /**
     * A square screen counts as landscape, so it gets no rotation.
     */
    boolean isPortrait() {
        return screenResolution.x < screenResolution.y;
    }

    Point getCameraResolution() {
        return cameraResolution;
    }

    Point getScreenResolution() {
        return screenResolution;
    }
}
