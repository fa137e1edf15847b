// Stand-in for the Aliyun VOD player SDK's AliyunVodPlayer (a video renderer), which no registry here serves.
// Plain stand-in: it decodes and draws nothing. It keeps the player states (prepareAsync answers onPrepared on
// the main thread; start, pause, stop, replay move the state) and reports a 0x0 video of length 0.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

/**
 * Only the prepared listener is kept, so completion, loading, seek and info callbacks never fire;
 * prepareAsync sets Prepared without preparing anything, and start or replay reach Started from
 * any state, even Idle.
 */
public class AliyunVodPlayer {
    private IAliyunVodPlayer.PlayerState state = IAliyunVodPlayer.PlayerState.Idle;
    private IAliyunVodPlayer.OnPreparedListener onPreparedListener;

    public AliyunVodPlayer(Context context) {
    }

    public void enableNativeLog() {
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
    }

    public void setOnFirstFrameStartListener(IAliyunVodPlayer.OnFirstFrameStartListener listener) {
    }

    public void setOnLoadingListener(IAliyunVodPlayer.OnLoadingListener listener) {
    }

    public void setOnSeekCompleteListener(IAliyunVodPlayer.OnSeekCompleteListener listener) {
    }

    public void setOnInfoListener(IAliyunVodPlayer.OnInfoListener listener) {
    }

    public void prepareAsync(AliyunLocalSource source) {
        state = IAliyunVodPlayer.PlayerState.Prepared;
        if (onPreparedListener != null) {
            new Handler(Looper.getMainLooper()).post(onPreparedListener::onPrepared);
        }
    }

    public void setSurface(Surface surface) {
    }

    public void surfaceChanged() {
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public int getBufferingPosition() {
        return 0;
    }

    public IAliyunVodPlayer.PlayerState getPlayerState() {
        return state;
    }

    public boolean isPlaying() {
        return state == IAliyunVodPlayer.PlayerState.Started;
    }

    public void seekTo(int position) {
    }

    public void start() {
        state = IAliyunVodPlayer.PlayerState.Started;
    }

    public void pause() {
        if (state == IAliyunVodPlayer.PlayerState.Started) {
            state = IAliyunVodPlayer.PlayerState.Paused;
        }
    }

    public void stop() {
        state = IAliyunVodPlayer.PlayerState.Stopped;
    }

    public void replay() {
        state = IAliyunVodPlayer.PlayerState.Started;
    }

    public void release() {
        state = IAliyunVodPlayer.PlayerState.Idle;
    }
}
