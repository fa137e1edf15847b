package com.obsalio.ysgd.frame.camera.open;

/**
 * Enumerates the possible camera types.
 */
public enum CameraFacing {
    /**
     * Camera facing the back of the phone.
     */
    BACK,
    /**
     * Camera facing the front of the phone, just like the one you use to take self-portraits.
     */
    FRONT
}
