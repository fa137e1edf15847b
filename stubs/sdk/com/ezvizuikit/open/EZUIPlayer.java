// Stand-in for EZVIZ's EZUIPlayer (the view that plays a camera's live stream), which no registry here serves.
// Plain stand-in, no device behind it: a black frame. setUrl answers onPrepared; startPlay makes the status
// 3 (playing) and answers onPlaySuccess; stopPlay makes it 0. Callbacks come on the main thread.
package com.ezvizuikit.open;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Calendar;

public class EZUIPlayer extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EZUIPlayerCallBack callBack;
    private int status;

    public interface EZUIPlayerCallBack {
        void onPlaySuccess();

        void onPlayFail(EZUIError error);

        void onVideoSizeChange(int width, int height);

        void onPrepared();

        void onPlayTime(Calendar calendar);

        void onPlayFinish();
    }

    public EZUIPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setLoadingView(View loadingView) {
    }

    public void setCallBack(EZUIPlayerCallBack callBack) {
        this.callBack = callBack;
    }

    public void setUrl(String url) {
        if (callBack != null) {
            handler.post(callBack::onPrepared);
        }
    }

    public void startPlay() {
        status = 3;
        if (callBack != null) {
            handler.post(callBack::onPlaySuccess);
        }
    }

    public void stopPlay() {
        status = 0;
        handler.removeCallbacksAndMessages(null);
    }

    public int getStatus() {
        return status;
    }

    public void setSurfaceSize(int width, int height) {
    }
}
