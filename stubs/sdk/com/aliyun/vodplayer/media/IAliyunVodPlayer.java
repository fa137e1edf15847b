// Stand-in for the Aliyun VOD player SDK's IAliyunVodPlayer (the player's states and listeners),
// which no registry here serves.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {

    enum PlayerState { Idle, Prepared, Started, Paused, Stopped }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnLoadingListener {
        void onLoadStart();

        void onLoadEnd();

        void onLoadProgress(int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnInfoListener {
        void onInfo(int type, int extra);
    }
}
