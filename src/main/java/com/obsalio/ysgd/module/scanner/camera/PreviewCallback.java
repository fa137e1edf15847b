/*
 * Forwards a camera preview frame to a registered Handler, one frame per registration. setHandler
 * stores the target handler and message code. onPreviewFrame sends a message only when the
 * configuration manager has a camera resolution and a handler is set: the width goes in arg1, the
 * height in arg2 and the frame bytes in obj. After sending, it clears the handler.
 */
package com.obsalio.ysgd.module.scanner.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Handles data from {@link Camera.PreviewCallback} and sends it to an available
 * {@link Handler}.
 */
final class PreviewCallback implements Camera.PreviewCallback {

    private static final String TAG = PreviewCallback.class.getSimpleName();


    private final CameraConfigurationManager configManager;
    private Handler previewHandler;
    private int previewMessage;

    PreviewCallback(CameraConfigurationManager configManager) {
        this.configManager = configManager;
    }

    void setHandler(Handler previewHandler, int previewMessage) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = configManager.getCameraResolution();
        // Copies the field to a local so the null check and the send use the same handler.
        Handler thePreviewHandler = previewHandler;
        if (cameraResolution != null && thePreviewHandler != null) {
            Message message = thePreviewHandler.obtainMessage(previewMessage, cameraResolution.x,
                    cameraResolution.y, data);
            message.sendToTarget();
            // Clearing the handler makes delivery one-shot: later frames are logged and dropped
            // until setHandler is called again.
            previewHandler = null;
        } else {
            Log.d(TAG, "Got preview callback, but no handler or resolution available");
        }
    }

}
