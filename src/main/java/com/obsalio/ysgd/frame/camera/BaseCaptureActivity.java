/*
 * Base activity for QR and Data Matrix scanning on a SurfaceView supplied by the subclass. It runs
 * a loop of one frame at a time. reScan asks CameraManager for one preview frame, which goes to
 * decodeHandler on the "decode" HandlerThread. decode runs ZXing and posts to resultHandler on the
 * main thread, which either asks for another frame or calls dealDecode. The camera opens only once
 * the surface exists: from onResume if hasSurface is already true, otherwise from surfaceCreated.
 * The scanning flag, set after the preview starts and cleared in onPause, gates the loop.
 */
package com.obsalio.ysgd.frame.camera;

import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.frame.camera.scanner.DecodeFormatManager;
import com.obsalio.ysgd.module.scanner.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码界面基类：在 getSurfaceView() 上预览相机，后台线程逐帧解码二维码，解出后交给 dealDecode
 * （此后不再取帧，调用 reScan() 继续扫描）
 */
public abstract class BaseCaptureActivity extends MActivity implements SurfaceHolder.Callback {

    /**
     * DECODE is only passed to requestPreviewFrame as the message code; decodeHandler decodes
     * every message whatever its code. A successful decode is posted with code 0.
     */
    private static final int DECODE = 1;
    private static final int DECODE_FAILED = 2;

    protected CameraManager cameraManager;
    private boolean hasSurface;
    private boolean scanning;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * The reader is only used on the decode thread. Its format hints are set once in onCreate.
     */
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    private ToneGenerator toneGenerator;

    private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Results that arrive after onPause has cleared scanning are dropped, so dealDecode is
            // not called while paused.
            if (!scanning) {
                return;
            }
            if (msg.what == DECODE_FAILED) {
                // A failed frame immediately asks for the next one, so scanning continues until a
                // code is found.
                reScan();
            } else {
                // The array order matches what decode builds: the result, then the thumbnail
                // bitmap, then the scale factor.
                Object[] decoded = (Object[]) msg.obj;
                dealDecode((Result) decoded[0], (Bitmap) decoded[1], (Float) decoded[2]);
            }
        }
    };

    public abstract SurfaceView getSurfaceView();

    public abstract void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only QR codes and Data Matrix are given as possible formats, so other barcode types are
        // not attempted.
        Vector formats = new Vector();
        formats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        formats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        multiFormatReader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new CameraManager is created on every resume; the previous one had its driver closed
        // in onPause.
        cameraManager = new CameraManager(getApplication());
        SurfaceHolder holder = getSurfaceView().getHolder();
        // The surface can still exist from before the pause. Its callback stayed registered in
        // that case, so the camera can open right away.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        scanning = false;
        if (decodeThread != null) {
            // Quitting the thread discards any frames waiting to be decoded. decodeHandler keeps
            // its old value, but scanning is false, so reScan does nothing until initCamera runs
            // again.
            decodeThread.quit();
            decodeThread = null;
        }
        cameraManager.closeDriver();
        // The callback stays registered while the surface exists so that surfaceDestroyed can
        // still clear hasSurface.
        if (!hasSurface) {
            getSurfaceView().getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder holder) {
        // This guard stops a second open if both onResume and surfaceCreated reach here.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
        } catch (Exception e) {
            // 相机不可用（无相机或无权限）
            e.printStackTrace();
            // After a failed open, no decode thread exists and scanning stays false, so reScan
            // does nothing.
            Toast.makeText(this, "相机不可用，请检查相机权限", Toast.LENGTH_LONG).show();
            return;
        }
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            }
        };
        // The decode thread must be running before the first frame is requested. scanning must be
        // set before reScan, because reScan checks it.
        cameraManager.startPreview();
        scanning = true;
        reScan();
    }

    /**
     * Decodes one frame on the decode thread and reports the result to the main thread.
     */
    private void decode(byte[] data, int width, int height) {
        // A null source is treated the same as a frame with no code: it is reported as
        // DECODE_FAILED.
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
        Result rawResult = null;
        if (source != null) {
            try {
                rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException re) {
                // 本帧没有二维码
            } finally {
                // The reset sits in finally so the reader's state is cleared after every frame,
                // whether or not it decoded.
                multiFormatReader.reset();
            }
        }
        if (rawResult == null) {
            resultHandler.sendEmptyMessage(DECODE_FAILED);
            return;
        }
        int[] pixels = source.renderThumbnail();
        Bitmap barcode = Bitmap.createBitmap(pixels, 0, source.getThumbnailWidth(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        // This is the ratio of thumbnail width to source width. For example, a 200 px thumbnail of
        // an 800 px wide source gives 0.25.
        float scaleFactor = (float) source.getThumbnailWidth() / source.getWidth();
        resultHandler.obtainMessage(0, new Object[]{rawResult, barcode, scaleFactor}).sendToTarget();
    }

    /**
     * 继续扫描：请求下一帧解码
     */
    public void reScan() {
        // dealDecode does not trigger another frame by itself. A subclass calls this to resume
        // scanning, and the call has an effect only while scanning and after the decode thread
        // exists.
        if (scanning && decodeHandler != null) {
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    public void playBeepSoundAndVibrate(boolean playBeep, boolean vibrate) {
        if (playBeep) {
            if (toneGenerator == null) {
                // The tone generator is created on first use at volume 100, reused afterwards, and
                // released in onDestroy.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
            }
            // Plays a 200 ms beep.
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
        }
        if (vibrate) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200L);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume then waits for surfaceCreated before opening the camera.
        hasSurface = false;
    }
}
