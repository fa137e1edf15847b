package com.obsalio.ysgd.module.scanner.camera.open;

/**
 * Enumerates the possible facings of a camera on an Android device.
 */
public enum CameraFacing {
    /**
     * Back-facing camera.
     */
    BACK,

    /**
     * Front-facing camera.
     */
    FRONT

}
