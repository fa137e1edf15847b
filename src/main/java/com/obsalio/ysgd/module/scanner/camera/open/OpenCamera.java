package com.obsalio.ysgd.module.scanner.camera.open;

import android.hardware.Camera;

/**
 * POJO containing an open {@link Camera}, and any other information about the camera
 * that is useful to application logic.
 */
public final class OpenCamera {

  /**
   * Used only by toString.
   */
  private final int cameraId;

  private final Camera camera;
  private final CameraFacing facing;
  private final int orientation;

  public OpenCamera(int cameraId, Camera camera, CameraFacing facing, int orientation) {
    this.cameraId = cameraId;
    this.camera = camera;
    this.facing = facing;
    this.orientation = orientation;
  }

  public Camera getCamera() {
    return camera;
  }

  /**
   * @return 前置/后置
   */
  public CameraFacing getFacing() {
    return facing;
  }

  /**
   * @return the camera orientation
   */
  public int getOrientation() {
    return orientation;
  }

  @Override
  public String toString() {
    // For example, id 0, BACK and 90 give "Camera #0 : BACK,90".
    return "Camera #" + cameraId + " : " + facing + ',' + orientation;
  }

}
