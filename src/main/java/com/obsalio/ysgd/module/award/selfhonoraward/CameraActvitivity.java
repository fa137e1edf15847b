/*
 * Runs a full-screen camera capture screen. Taking a photo leads to a preview screen, and that
 * screen's OK result is passed back to the caller. In `onCreate` the camera is probed once. If the
 * probe passes, an orientation watcher is set up to keep the current rotation and tip arrows up to
 * date, and the flash and shutter buttons are wired to the `CameraInterface` singleton. The camera
 * is opened on each resume and stopped on pause, and `screenSwitch` being non-null is what marks a
 * usable camera. When a photo is saved it is rotated to match the device orientation, saved again,
 * and opened in `CameraPreviewActivity`.
 */
package com.obsalio.ysgd.module.award.selfhonoraward;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.image.PictureUtil;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.utils.ScreenSwitchUtils;

import java.io.File;

/**
 * Implements the camera-interface callback: `startPreview` is invoked once the camera is open, and
 * `onPhotoSaved` once a picture file has been written.
 */
public class CameraActvitivity extends MActivity implements CameraInterface.CamOpenOverCallback {

    @BindView(R.id.surface_view)
    CameraSurfaceView surfaceView;
    @BindView(R.id.ivTakePhoto)
    ImageView ivTakePhoto;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.imageView4)
    ImageView imageView4;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.tvRight)
    ImageView tvRight;
    @BindView(R.id.tvTopTip)
    ImageView tvTopTip;
    @BindView(R.id.ibtnOpenLight)
    ImageButton ibtnOpenLight;
    @BindView(R.id.tvLeft)
    ImageView tvLeft;
    @BindView(R.id.ivBeck)
    ImageView ivBeck;
    /**
     * Stays -1 until `adjustPreviewSize` replaces it with the screen ratio, which is then passed
     * to `CameraInterface.startPreview`.
     */
    float previewRate = -1;
    private boolean lightOn = false;
    /**
     * Written by the orientation callback and read in `onPhotoSaved`, so a photo is rotated by the
     * orientation at the moment it is saved.
     */
    private int rotationDegree = 0;
    private ScreenSwitchUtils screenSwitch;
    /**
     * Read from the "isEdit" extra in `onCreate` and only passed on to the preview screen when
     * true.
     */
    private boolean editMode;

    /**
     * Returns the input itself when the angle is 0 or the bitmap is null. Otherwise it returns a
     * new rotated bitmap and recycles the input, so callers must not use the original afterwards.
     * For example, a 4000x3000 bitmap at 90 degrees becomes 3000x4000.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotationDegrees) {
        Matrix bitmapMaptrix;
        Bitmap rotaBitmap = null;
        if (rotationDegrees != 0 && bitmap != null) {
            bitmapMaptrix = new Matrix();
            // 旋转angle度
            bitmapMaptrix.setRotate(rotationDegrees, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            // 重新绘制Bitmap
            rotaBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), bitmapMaptrix, true);
            if (bitmap != null) {
                bitmap.recycle();
            }
            return rotaBitmap;
        } else {
            return bitmap;
        }

    }

    // 应用信息界面的包名 应用信息界面的类名
    private static final String SETTINGS_PACKAGE = "com.android.settings";
    private static final String APP_DETAILS_CLASS =
            "com.android.settings.InstalledAppDetails";
    // Bundle中的 key
    private static final String APP_PKG_EXTRA =
            "com.android.settings.ApplicationPkgName"; // 应用的包名
    private static final String PKG_EXTRA = "pkg"; // 应用的包名

    /**
     * 打开系统设置中程序的详细页面
     */
    public static void openAppSettings(Context context,String packageName){
        // API 9 and above open the standard app-details screen for a `package:` URI. Older levels
        // open the settings component directly, with the package under "pkg" on API 8 and under
        // the longer key below that. NEW_TASK lets a non-activity context start it.
        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= 9) {
            // "Application info(应用信息)" 界面
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", packageName, null));
        } else {
            final String appPkgName = apiLevel == 8 ? PKG_EXTRA
                    : APP_PKG_EXTRA;
            // "Installed application(已安装的应用程序)" 的 "InstalledAppDetails(应用信息)" 界面
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName(SETTINGS_PACKAGE, APP_DETAILS_CLASS);
            intent.putExtra(appPkgName, packageName);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the default camera and writes its own parameters back; any exception counts as
     * unavailable. The camera is released in both cases, so the real open in `onResume` can
     * acquire it.
     */
    public static boolean isCameraAvailable() {
        boolean available = true;
        Camera camera = null;
        try {
            camera = Camera.open();
            camera.setParameters(camera.getParameters());
        } catch (Exception e) {
            available = false;
        }

        if (camera != null) {
            camera.release();
        }
        return available;
    }
    /**
     * Stretches the surface to the full screen size and records the screen ratio, so the preview
     * size chosen later matches the view's shape.
     */
    private void adjustPreviewSize() {
        ViewGroup.LayoutParams mLayoutParams = surfaceView.getLayoutParams();
        Point point = DisplayUtil.getScreenSize(this);
        mLayoutParams.width = point.x;
        mLayoutParams.height = point.y;
        previewRate = DisplayUtil.getScreenRatio(this);
        surfaceView.setLayoutParams(mLayoutParams);
    }

    /**
     * Toggles seven controls; `tvLeft`, the flash button and the back button keep whatever
     * visibility they already have.
     */
    public void setControlsVisible(boolean isVisible) {
        if (isVisible) {
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            tvTopTip.setVisibility(View.VISIBLE);
            ivTakePhoto.setVisibility(View.VISIBLE);

        } else {
            imageView1.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
            tvTopTip.setVisibility(View.GONE);
            ivTakePhoto.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCameraEvent() {
    }

    @Override
    public void onPhotoSaved(String url) {
        Intent intent = new Intent(getActivity(), CameraPreviewActivity.class);
        File mFile = new File(url);
        Bitmap bitmap = rotateBitmap(BitmapFactory.decodeFile(url),rotationDegree);
        String urlStr = PictureUtil.saveBitmap(mFile.getName(), bitmap);
        intent.putExtra("urlStr", urlStr);
        if (editMode) {
            intent.putExtra("isEdit", editMode);
        }
        startActivityForResult(intent, 1001);
    }

    public void openCameraDelayed() {
        // The camera is opened from a background thread after a 50 ms pause; `this` is passed so
        // the camera interface can call back into `startPreview` and `onPhotoSaved`.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                CameraInterface.getInstance().openCamera(CameraActvitivity.this);
            }
        }).start();

    }

    @Override
    public void startPreview() {
        SurfaceHolder holder = surfaceView.getSurfaceHolder();
        // Uses `previewRate`, so `adjustPreviewSize` has to have run first; `onCreate` calls it
        // before `onResume` can open the camera.
        CameraInterface.getInstance().startPreview(holder, previewRate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the preview ends this screen, forwarding the preview's data to
        // whoever started the camera.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_show);
        ButterKnife.bind(this);
        editMode = getIntent().getBooleanExtra("isEdit", false);
        ivBeck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 检测相机是否正常
        if (!isCameraAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage("相机故障，可能是相关权限拍照和录像未打开，请尝试打开再重试。");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            screenSwitch = ScreenSwitchUtils.init(getActivity(), new ScreenSwitchUtils.ScreenChange() {
                @Override
                public void onChange(int orientation) {
                    // Maps the reported orientation to a save rotation: 0 gives 90 and shows the
                    // left tip, 2 gives 270 and shows the right tip, 3 gives 0 and shows the top
                    // tip. Case 1 gives 180 and leaves the tips as they were.
                    switch (orientation) {
                        case 0:
                            rotationDegree = 90;
                            tvTopTip.setVisibility(View.GONE);
                            tvRight.setVisibility(View.GONE);
                            tvLeft.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            rotationDegree = 180;
                            break;
                        case 2:
                            rotationDegree = 270;
                            tvTopTip.setVisibility(View.GONE);
                            tvRight.setVisibility(View.VISIBLE);
                            tvLeft.setVisibility(View.GONE);
                            break;
                        case 3:
                            rotationDegree = 0;
                            tvTopTip.setVisibility(View.VISIBLE);
                            tvRight.setVisibility(View.GONE);
                            tvLeft.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }
            });
            adjustPreviewSize();
            ibtnOpenLight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon and flag flip each tap, and `switchFlashLight` is called every
                    // time, so the icon only follows the real flash if both start in step.
                    if (lightOn) {
                        ibtnOpenLight.setImageResource(R.mipmap.icon_honoraddnolight);
                        lightOn = false;
                    } else {
                        lightOn = true;
                        ibtnOpenLight.setImageResource(R.mipmap.icon_honoraddlight);
                    }
                    CameraInterface.getInstance().switchFlashLight();
                }
            });
            ivTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CameraInterface.getInstance().takePicture();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the camera even when the probe failed and it was never opened here.
        CameraInterface.getInstance().stopCamera();
        if (screenSwitch != null) {
            screenSwitch.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // `screenSwitch` doubles as the flag that the camera probe passed; the camera is released
        // on every pause and reopened in `onResume`.
        if (screenSwitch != null) {
            CameraInterface.getInstance().stopCamera();
            screenSwitch.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (screenSwitch != null) {
            // Runs after `onCreate` on first start and after each pause, pairing with the stop in
            // `onPause`.
            openCameraDelayed();
            screenSwitch.start(getActivity());
        }
    }
}
