/*
 * Shows one video chosen by id. It fetches the video's details from the API, plays the returned
 * path with an AliyunVodPlayer on a SurfaceView, and drives a controls overlay, a seek bar with a
 * time label, and a replay panel. onCreate binds the views, connects the surface to the player,
 * registers the player and seek-bar listeners, starts the request and takes audio focus. The
 * success path of network calls prepareInfo, and its prepared callback sizes the surface. Playback
 * calls keep the play icon, the isCompleted and inSeek flags and the CountTimeThread in step,
 * while progressUpdateTimer refreshes the seek bar every second once the first frame shows.
 */
package com.obsalio.ysgd.module.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.config.MLog;
import com.obsalio.ysgd.bean.VideoBean;
import com.obsalio.ysgd.common.dialog.ShareDialog;
import com.obsalio.ysgd.common.uitls.ImageLoadUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.common.uitls.ToolsUtils;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;
import com.obsalio.ysgd.frame.textview.AttentTextView;
import com.obsalio.ysgd.module.main.EmptyActivity;
import com.obsalio.ysgd.module.news.HomePageActivity;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;

import rx.Observable;

public class VideoDetailActivity extends MActivity {
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.prLoadIng)
    ProgressBar prLoadIng;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.cvHeadImg)
    CircleImageView cvHeadImg;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rlParent)
    RelativeLayout rlParent;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;
    @BindView(R.id.ivChange)
    ImageView ivChange;
    @BindView(R.id.sbProgess)
    SeekBar sbProgess;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.rlReload)
    RelativeLayout rlReload;
    @BindView(R.id.ivReload)
    ImageView ivReload;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.tvEditOrFollow)
    AttentTextView tvEditOrFollow;
    /**
     * Created in initVodPlayer before the request goes out, so the response's prepareInfo can use
     * it. onDestroy releases it but leaves the field set.
     */
    private AliyunVodPlayer mAliVodPlayer;
    /**
     * Video id taken from the sourceId extra; it is 0 when the extra is absent.
     */
    private int id;
    @BindView(R.id.rlSv)
    RelativeLayout rlSv;
    @BindView(R.id.llSeek)
    LinearLayout llSeek;
    /**
     * Built with mHandler by startCountTimeThread, and interrupted and nulled by stop.
     * onTouchEvent treats null as no timer running.
     */
    private CountTimeThread countTimeThread;
    /**
     * True between a user seek and the player's seek-complete or first-frame callback. While it is
     * set, showVideoProgressInfo leaves the bar alone, so the thumb does not snap back to the old
     * position.
     */
    private boolean inSeek = false;
    /**
     * Set when playback finishes and cleared by replay. It makes mHandler show the overlay instead
     * of hiding it, and it stops ivChange from rotating the screen.
     */
    private boolean isCompleted = false;

    /**
     * Only logs focus changes, so losing focus does not pause the player.
     */
    private final AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            MLog.d("onAudioFocusChange focusChange = " + focusChange);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        ButterKnife.bind(this);
        this.id = getIntent().getIntExtra("sourceId", 0);
        // Each surface callback hands the current Surface to the player or detaches it. The null
        // checks cover a callback that arrives while mAliVodPlayer is not set.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
                holder.setKeepScreenOn(true);
                if (mAliVodPlayer != null) {
                    mAliVodPlayer.setSurface(holder.getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
                if (mAliVodPlayer != null) {
                    mAliVodPlayer.surfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mAliVodPlayer != null) {
                    // Detaching on destroy keeps the player from rendering into a surface that no
                    // longer exists.
                    mAliVodPlayer.setSurface(null);
                }
            }
        });
        // Order matters here. The player must exist before network, because the response calls
        // prepareInfo on it.
        initVodPlayer();
        initSeekBar();
        network(id);
        // Requests transient audio focus; onDestroy hands it back with muteAudio(false).
        muteAudio(true);
    }

    /**
     * Requests focus when bMute is true and abandons it otherwise, both with the same listener. It
     * returns true only when AudioManager answers AUDIOFOCUS_REQUEST_GRANTED.
     */
    public boolean muteAudio(boolean bMute) {
        AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        boolean isSuccess = false;
        if (bMute) {
            int result = am.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                isSuccess = true;
            }
        } else {
            int result = am.abandonAudioFocus(mOnAudioFocusChangeListener);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                isSuccess = true;
            }
        }
        MLog.d("pauseMusic bMute=" + bMute + " result=" + isSuccess);
        return isSuccess;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before start or replay has created a timer, touches go straight to the default handling.
        if (countTimeThread == null) {
            return super.onTouchEvent(event);
        }

        // Any touch calls reset on the timer. A down event while the overlay is hidden only shows
        // the overlay again and consumes the event.
        countTimeThread.reset();
        if (event.getAction() == MotionEvent.ACTION_DOWN && rlParent.getVisibility() != View.VISIBLE) {
            rlParent.setVisibility(View.VISIBLE);
            llSeek.setVisibility(View.VISIBLE);
            return true;
        }
        return super.onTouchEvent(event);

    }

    /**
     * This handler is passed to CountTimeThread. Each message it receives forces the overlay
     * visible after completion, and otherwise hides a visible overlay. Returning false lets
     * Handler's own handleMessage run as well.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (isCompleted) {
                if (rlParent.getVisibility() != View.VISIBLE) {
                    rlParent.setVisibility(View.VISIBLE);
                    llSeek.setVisibility(View.VISIBLE);
                }
            } else {
                if (rlParent.getVisibility() == View.VISIBLE) {
                    rlParent.setVisibility(View.GONE);
                    llSeek.setVisibility(View.GONE);
                }
            }
            return false;
        }
    });

    /**
     * Called from start and replay. It replaces the field with a new thread built on mHandler and
     * starts it.
     */
    private void startCountTimeThread() {
        countTimeThread = new CountTimeThread(3, mHandler);
        countTimeThread.start();
    }

    /**
     * In landscape it turns on fullscreen and fits the video inside the screen at its own aspect
     * ratio. In portrait it clears fullscreen and scales the video to the screen width. Both
     * branches stretch rlSv to the display size.
     */
    public void setVideoParams(boolean isLand) {
        if (isLand) {
            ViewGroup.LayoutParams rl_paramters   = rlSv.getLayoutParams();
            ViewGroup.LayoutParams sv_paramters   = surfaceView.getLayoutParams();

            float screen_widthPixels = this.getResources().getDisplayMetrics().widthPixels;

            float screen_heightPixels=  this.getResources().getDisplayMetrics().heightPixels;
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


            rl_paramters.width = (int) screen_widthPixels;
            rl_paramters.height = (int) screen_heightPixels;
             int videoWidth = mAliVodPlayer.getVideoWidth();
            int videoHeight = mAliVodPlayer.getVideoHeight();

            // The video size can be 0 before the player knows it. Returning here avoids a division
            // by zero, and it happens before any setLayoutParams call.
            if (videoHeight == 0) {
                return;
            }
            float video_por =(float) videoWidth/videoHeight;
            float screen_por =screen_widthPixels/screen_heightPixels;

            // If the screen is wider than the video, the video fills the height; otherwise it
            // fills the width. Example: a 1920x1080 screen (ratio 1.78) and a 640x480 video (ratio
            // 1.33) take the first branch, so the surface becomes 1440x1080.
            if (screen_por > video_por) {
                sv_paramters.height = (int) screen_heightPixels;
                sv_paramters.width= (int) (screen_heightPixels*video_por);
            } else {
                sv_paramters.width= (int) screen_widthPixels;
                sv_paramters.height = (int) (screen_widthPixels/video_por);
            }

            rlSv.setLayoutParams(rl_paramters);
            surfaceView.setLayoutParams(sv_paramters);

        }else{
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            int width = mAliVodPlayer.getVideoWidth();
            int height = mAliVodPlayer.getVideoHeight();
            // The cast requires surfaceView's parent to be a RelativeLayout, or it throws
            // ClassCastException.
            RelativeLayout.LayoutParams mParams   = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
            ViewGroup.LayoutParams rl_paramters   = rlSv.getLayoutParams();
            rl_paramters.width = getResources().getDisplayMetrics().widthPixels;
            rl_paramters.height =getResources().getDisplayMetrics().heightPixels;
            double level;
            // level is screen width over video width, and both sides are multiplied by it so the
            // aspect ratio holds. Example: 540x960 video on a 1080-wide screen gives level 2.0, so
            // the surface becomes 1080x1920.
            level = getScreenWidth() * 1.0 / width * 1.0;
            mParams.width = (int) (width * level);
            mParams.height = (int) (height * level);

            rlSv.setLayoutParams(rl_paramters);
            surfaceView.setLayoutParams(mParams);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the author avatar, title, follow button and share button. The follow
        // button is set to INVISIBLE rather than GONE, so it keeps its space.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setVideoParams(true);
            cvHeadImg.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            tvEditOrFollow.setVisibility(View.INVISIBLE);
            ivShare.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            cvHeadImg.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            // Follows the same rule as network: the follow button shows only when getIsFriend() is
            // 2.
            if (mVideoBean != null && mVideoBean.getIsFriend() == 2) {
                tvEditOrFollow.setVisibility(View.VISIBLE);
            } else {
                tvEditOrFollow.setVisibility(View.INVISIBLE);
            }
            ivShare.setVisibility(View.VISIBLE);

            setVideoParams(false);
        }
    }

    private VideoBean mVideoBean;
    /**
     * A status of 1 opens EmptyActivity and closes this screen. Any other status fills in the
     * cover, avatar and title, shows the follow button, and starts preparing the video path. On
     * error the user only gets a toast.
     */
    public void network(int id) {
        Observable<HttpResult<VideoBean>> ob = ApiManager.getDefault().getVideoDetial(id);
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult<VideoBean>>(getActivity()) {
            @Override
            protected void _onNext(HttpResult<VideoBean> httpResult) {
                mVideoBean = httpResult.getData();
                if (mVideoBean.getStatus() == 1) {
                    EmptyActivity.getInstance(VideoDetailActivity.this.getActivity(), 0);
                    VideoDetailActivity.this.finish();
                } else {
                    ImageLoadUtils.loadImage(VideoDetailActivity.this.getActivity(), ivCover, mVideoBean.getCover());
                    ImageLoadUtils.loadHeadImage(VideoDetailActivity.this.getActivity(), cvHeadImg, mVideoBean.getHeadimg());
                    tvTitle.setText(mVideoBean.getTitle());
                    prepareInfo(mVideoBean.getPath());
                    if (mVideoBean.getIsFriend() == 2) {
                        tvEditOrFollow.setVisibility(View.VISIBLE);
                    } else {
                        tvEditOrFollow.setVisibility(View.INVISIBLE);
                    }
                }

            }

            @Override
            protected void _onError(String message, int errorCode) {
                ToastUtils.showShortToast(VideoDetailActivity.this.getActivity(), message);
            }
        }, "cacheKey", false, false);
    }

    /**
     * With an empty path it shows a toast and returns without preparing the player. The listeners
     * are registered before prepareAsync so that the prepared and completion events reach them.
     */
    private void prepareInfo(String videoFile) {
        if (TextUtils.isEmpty(videoFile)) {
            ToastUtils.showShortToast(getActivity(), "数据异常或被删除");
            return;
        }
        AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        asb.setSource(videoFile);
        AliyunLocalSource localSource = asb.build();
        // onPrepared does not start playback. The user starts it with ivPlay, which accepts the
        // Prepared state.
        mAliVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                showVideoSizeInfo();
                onPreparedVideo();
            }
        });

        // Marks completion, shows the replay panel and the overlay, then calls stop. stop resets
        // the play icon and interrupts the timer.
        mAliVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                isCompleted = true;
                rlReload.setVisibility(View.VISIBLE);
                if (rlParent.getVisibility() != View.VISIBLE) {
                    rlParent.setVisibility(View.VISIBLE);
                    llSeek.setVisibility(View.VISIBLE);
                }
                stop();
            }
        });

        mAliVodPlayer.prepareAsync(localSource);
    }

    /**
     * Starts this screen for one video; the id travels as the sourceId extra that onCreate reads.
     */
    public static void newInstance(Activity activity, int sourceid) {
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        intent.putExtra("sourceId", sourceid);
        activity.startActivity(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Only registers listeners; the source is set later in prepareInfo. The first frame clears
     * inSeek and starts the one-second progress loop through showVideoProgressInfo.
     */
    private void initVodPlayer() {
        mAliVodPlayer = new AliyunVodPlayer(this);
        mAliVodPlayer.enableNativeLog();
        mAliVodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                inSeek = false;
                showVideoProgressInfo();
                showVideoSizeInfo();
            }
        });
        // The spinner follows the player's loading callbacks; onLoadProgress is ignored.
        mAliVodPlayer.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {
            @Override
            public void onLoadStart() {
                prLoadIng.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadEnd() {
                prLoadIng.setVisibility(View.GONE);
            }

            @Override
            public void onLoadProgress(int i) {

            }
        });
        // Clearing inSeek lets the progress loop update the bar again.
        mAliVodPlayer.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                inSeek = false;
            }
        });
        mAliVodPlayer.setOnInfoListener(new IAliyunVodPlayer.OnInfoListener() {
            @Override
            public void onInfo(int type, int extra) {
            }
        });
    }

    public void initSeekBar() {
        sbProgess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The bar's progress is passed straight to seekTo, because max and progress are set
            // from getDuration and getCurrentPosition, so they share the player's time units.
            // After completion inSeek stays false, so the loop keeps refreshing the bar.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mAliVodPlayer == null) {
                    return;
                }
                mAliVodPlayer.seekTo(seekBar.getProgress());
                if (isCompleted) {
                    inSeek = false;
                } else
                    inSeek = true;
            }
        });
    }

    /**
     * Sets the bar range to the duration and writes a "current/total" label from whole seconds.
     * Example: a duration of 125000 and a position of 0 pass 125 and 0 to getTime. It then scales
     * the surface to the screen width with the same ratio arithmetic as portrait setVideoParams.
     */
    void onPreparedVideo() {
        int width = mAliVodPlayer.getVideoWidth();
        int height = mAliVodPlayer.getVideoHeight();
        int leng = (int) (mAliVodPlayer.getDuration());

        sbProgess.setMax(leng);
        String totalTime = ToolsUtils.getTime((int) (mAliVodPlayer.getDuration() / 1000));
        String currentTime = ToolsUtils.getTime((int) (mAliVodPlayer.getCurrentPosition() / 1000));
        tvTime.setText(currentTime + "/" + totalTime);
        sbProgess.setProgress((int) mAliVodPlayer.getCurrentPosition());

        // Needs the same RelativeLayout parent as setVideoParams.
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();

        // 计算适应比例
        double level;
        level = this.getScreenWidth() * 1.0 / width * 1.0;
        mParams.width = (int) (width * level);
        mParams.height = (int) (height * level);
        surfaceView.setLayoutParams(mParams);
    }


    /**
     * Leaving the screen pauses playback. onResume does not restart it, so the user taps ivPlay to
     * continue.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    /**
     * Only hides the loading spinner.
     */
    private void showVideoSizeInfo() {
        prLoadIng.setVisibility(View.GONE);
    }

    /**
     * Hides the cover image, switches ivPlay to the stop icon, starts the player and starts a new
     * timer.
     */
    private void start() {
        ivCover.setVisibility(View.GONE);
        ivPlay.setImageResource(R.mipmap.btn_player_tool_stop);
        mAliVodPlayer.start();
        startCountTimeThread();
    }

    private void pause() {
        if (mAliVodPlayer != null) {
            ivPlay.setImageResource(R.mipmap.btn_player_tool_play);
            mAliVodPlayer.pause();
        }
    }

    /**
     * After stopping the player it resets the icon and calls savePlayerState, which pauses only if
     * the player still reports playing. It then interrupts and drops a live timer, so later
     * touches skip reset.
     */
    private void stop() {
        if (mAliVodPlayer != null) {
            mAliVodPlayer.stop();
            ivPlay.setImageResource(R.mipmap.btn_player_tool_play);
            savePlayerState();
            if (countTimeThread != null && countTimeThread.isAlive()) {
                countTimeThread.interrupt();
                countTimeThread = null;
            }
        }
    }

    private void resume() {
        if (mAliVodPlayer != null) {
            mAliVodPlayer.start();
            resumePlayerState();
        }
    }

    /**
     * Calls start again only when the player reports Started or Paused.
     */
    private void resumePlayerState() {
        IAliyunVodPlayer.PlayerState playerState = mAliVodPlayer.getPlayerState();
        if (playerState == IAliyunVodPlayer.PlayerState.Started
                || playerState == IAliyunVodPlayer.PlayerState.Paused) {
            mAliVodPlayer.start();
        }
    }

    /**
     * Stops the player, detaches the surface, then releases it. mAliVodPlayer is not nulled
     * afterwards.
     */
    private void releasePlayer() {
        if (mAliVodPlayer != null) {
            mAliVodPlayer.stop();
            mAliVodPlayer.setSurface(null);
            mAliVodPlayer.release();
        }
    }

    /**
     * Clears isCompleted before the new timer starts, so mHandler goes back to hiding the overlay.
     * It also hides the replay panel.
     */
    private void replay() {
        mAliVodPlayer.replay();
        isCompleted = false;
        ivPlay.setImageResource(R.mipmap.btn_player_tool_stop);
        rlReload.setVisibility(View.GONE);
        startCountTimeThread();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses only if the player is still playing; onPause has usually paused it already.
        savePlayerState();
    }

    private void savePlayerState() {
        if (mAliVodPlayer.isPlaying()) {
            pause();
        }
    }

    /**
     * One handler for all seven clickable views, chosen by view id. Cases that need the video data
     * skip the action while mVideoBean is still null.
     */
    @OnClick({R.id.cvHeadImg, R.id.ivBack, R.id.tvEditOrFollow, R.id.ivChange, R.id.ivShare, R.id.ivReload, R.id.ivPlay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cvHeadImg: //跳转个人空间
                if (mVideoBean != null)
                    HomePageActivity.newInstance(getActivity(), mVideoBean.getUserid());
                break;
            case R.id.ivBack:
                // In landscape, back first returns to portrait instead of finishing.
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
                break;
            case R.id.tvEditOrFollow:
                if (mVideoBean != null)
                    tvEditOrFollow.AttentOrCancle(mVideoBean.getUserid(), true);
                break;
            case R.id.ivChange:
                // Rotation is refused once playback has completed.
                if (!isCompleted) {
                    if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        /**
                         * 设置为横屏
                         */
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    } else {
                        /**
                         * 设置为竖屏
                         */
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
                break;
            case R.id.ivShare:
                if (mVideoBean == null) {
                    break;
                }
                ShareDialog mShareDialog = new ShareDialog(getActivity(),
                        mVideoBean.getTitle(),
                        mVideoBean.getShareurl());
                mShareDialog.show();
                break;
            case R.id.ivReload:
                replay();
                break;
            case R.id.ivPlay:
                // Paused or Prepared starts playback. Any other state, Started included, goes to
                // pause.
                if ((mAliVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused)
                        || mAliVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Prepared) {
                    start();
                } else {
                    pause();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // stop runs before releasePlayer. The pending progress message is removed so the
        // one-second loop does not call into a released player. Then audio focus is abandoned.
        stop();
        releasePlayer();
        progressUpdateTimer.removeMessages(0);
        muteAudio(false);
        super.onDestroy();
    }

    /**
     * Unless a seek is pending, it sets the bar max, the time label, the buffered secondary
     * progress and the current progress. It always schedules the next run one second later, so
     * together with progressUpdateTimer it forms a loop that only onDestroy's removeMessages ends.
     */
    private void showVideoProgressInfo() {
        if (mAliVodPlayer != null && !inSeek) {
            int curPosition = (int) mAliVodPlayer.getCurrentPosition();
            int duration = (int) mAliVodPlayer.getDuration();
            int bufferPosition = mAliVodPlayer.getBufferingPosition();

            sbProgess.setMax(duration);
            String totalTime = ToolsUtils.getTime((int) (mAliVodPlayer.getDuration() / 1000));
            String currentTime = ToolsUtils.getTime((int) (mAliVodPlayer.getCurrentPosition() / 1000));
            tvTime.setText(currentTime + "/" + totalTime);
            sbProgess.setSecondaryProgress(bufferPosition);
            sbProgess.setProgress(curPosition);
        }

        startUpdateTimer();
    }

    /**
     * Each message runs one refresh, and that refresh schedules the next message.
     */
    private Handler progressUpdateTimer = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showVideoProgressInfo();
        }
    };

    /**
     * Removing any queued message 0 first means only one refresh is ever pending, even when
     * several callers start the loop.
     */
    private void startUpdateTimer() {
        progressUpdateTimer.removeMessages(0);
        progressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
    }
}
