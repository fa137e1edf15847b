/*
 * Camera preview surface whose getSurfaceHolder returns the view's own holder, the type that
 * CameraInterface.startPreview takes to show the preview.
 */
package com.obsalio.ysgd.module.award.selfhonoraward;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 相机预览的 SurfaceView
 */
public class CameraSurfaceView extends SurfaceView {

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceHolder getSurfaceHolder() {
        return getHolder();
    }
}
