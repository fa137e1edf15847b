/*
 * Full-screen screen that loads a live stream's detail by the "sourceId" extra and plays its URL
 * in an EZUIPlayer placed inside llParent. A successful load either hands off to EmptyActivity and
 * closes, or rebuilds the player, fills the title, cover, avatar and follow button, and gives the
 * SDK its key, token and URL. The player then calls back here: onPrepared starts playback,
 * onPlaySuccess hides the cover and sizes the surface, and onVideoSizeChange centres the
 * horizontal scroll. mEZUIPlayer is shared state: onPause and onStop stop it and set it to null,
 * setting isResumePlay, and onResume rebuilds it through preparePlay. Transient audio focus is
 * requested in onCreate and abandoned in onDestroy.
 */
package com.obsalio.ysgd.module.livevideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIKit;
import com.ezvizuikit.open.EZUIPlayer;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.bean.LiveVideoDetailBean;
import com.obsalio.ysgd.common.uitls.ImageLoadUtils;
import com.obsalio.ysgd.common.uitls.ScreenUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;
import com.obsalio.ysgd.frame.textview.AttentTextView;
import com.obsalio.ysgd.module.livevideo.view.LiveVideoView;
import com.obsalio.ysgd.module.main.EmptyActivity;
import com.obsalio.ysgd.module.news.HomePageActivity;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;

import java.util.Calendar;

import rx.Observable;

public class LiveDetailActivity extends MActivity implements EZUIPlayer.EZUIPlayerCallBack {

    private static final String TAG = "LiveDetailActivity";
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.cvHeadImg)
    CircleImageView cvHeadImg;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvEditOrFollow)
    AttentTextView tvEditOrFollow;
    @BindView(R.id.rlParent)
    RelativeLayout rlParent;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.prLoadIng)
    ProgressBar prLoadIng;
    @BindView(R.id.lvVideo)
    LiveVideoView lvVideo;
    @BindView(R.id.hvScroll)
    HorizontalScrollView hvScroll;
    private LiveVideoDetailBean mBean;
    private EZUIPlayer mEZUIPlayer;
    private boolean isResumePlay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are set before the content view is attached, so the screen is
        // full-screen and stays on from the first frame.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // Binding must come after setContentView because the views are looked up in that layout.
        // Called earlier, every field would fail to bind.
        ButterKnife.bind(this);

        // A missing extra gives 0, which is still sent to the server as the id.
        int id = getIntent().getIntExtra("sourceId", 0);
        // The first load passes refresh 1, while switching items from lvVideo passes 0.
        // lvVideo.setInfo receives the value.
        network(id, 1);
        // A transient gain asks other apps' audio to pause while the stream shows. The same
        // listener is used to release it in onDestroy.
        muteAudio(true);
    }

    //================================================================================
    // mEZUIPlayer 初始化
    //================================================================================

    public void initPlay() {
        // Stopping the old player before replacing it keeps two streams from running at once.
        // removeAllViews also drops it from the layout.
        if (mEZUIPlayer != null) {
            mEZUIPlayer.stopPlay();
        }
        llParent.removeAllViews();
        mEZUIPlayer = new EZUIPlayer(getActivity());
        llParent.addView(mEZUIPlayer);
        // The player shows this black container with a centred spinner while it loads.
        mEZUIPlayer.setLoadingView(initProgressBar());
    }

    // 获得焦点改变回调
    private final AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            Log.d(TAG, "onAudioFocusChange focusChange = " + focusChange);
        }
    };

    /**
     * 使音频焦点
     */
    public boolean muteAudio(boolean bMute) {
        boolean isSuccess = false;
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result;
        if (bMute) {
            result = am.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
                isSuccess = true;
        } else {
            result = am.abandonAudioFocus(mOnAudioFocusChangeListener);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
                isSuccess = true;
        }
        Log.d(TAG, "pauseMusic bMute=" + bMute + " result=" + isSuccess);
        return isSuccess;
    }


    /**
     * This runs again from an item click with another id, so each call rebuilds the player and the
     * views for the new source.
     */
    public void network(int id, int refresh) {
        Observable<HttpResult<LiveVideoDetailBean>> ob = ApiManager.getDefault().getLBDetail(id, refresh);
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult<LiveVideoDetailBean>>(getActivity()) {
            @Override
            protected void _onNext(HttpResult<LiveVideoDetailBean> httpResult) {
                mBean = httpResult.getData();
                // For status 1 no player is built, and the activity closes after opening
                // EmptyActivity with type 1.
                if (mBean.getStatus() == 1) {//提示用户直播已结束
                    EmptyActivity.getInstance(getActivity(), 1);
                    finish();
                } else {
                    // A fresh player is created for every successful load, so switching items
                    // stops the stream that was playing before.
                    initPlay();
                    tvTitle.setText(mBean.getTitle());
                    lvVideo.setInfo(mBean, refresh);
                    lvVideo.setmLiverVideoClick(new LiveVideoView.LiveVideoClick() {
                        @Override
                        public void itemClick(int id) {
                            // An item in the list reloads this screen's content in place with
                            // refresh 0, rather than opening a new activity.
                            network(id, 0);
                        }
                    });
                    lvVideo.show();
                    ImageLoadUtils.loadImageWithTransition(getActivity(), ivCover, mBean.getCover());
                    ImageLoadUtils.loadImage(getActivity(), cvHeadImg, mBean.getHeadimg());
                    // The follow button is visible only when getIsFriend() returns 2. Any other
                    // value hides it.
                    if (mBean.getIsFriend() == 2) {
                        tvEditOrFollow.setVisibility(View.VISIBLE);
                    } else {
                        tvEditOrFollow.setVisibility(View.GONE);
                    }
                    // This only configures the player. Playback itself starts later, when the
                    // player calls onPrepared.
                    preparePlay();
                }


            }

            @Override
            protected void _onError(String message, int errorCode) {
                ToastUtils.showShortToast(getActivity(), message);
                // Clearing mBean makes the avatar and follow clicks do nothing, and makes
                // preparePlay a no-op on a later resume.
                mBean = null;
                if (mEZUIPlayer != null) {
                    mEZUIPlayer.stopPlay();
                    mEZUIPlayer = null;
                }
            }
        }, "cacheKey", false, false);
    }

    /**
     * 创建自定义的等待视图 需要设置居中
     */
    private View initProgressBar() {
        // A full-size black RelativeLayout lets CENTER_IN_PARENT place the spinner in the middle
        // of the player area.
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setBackgroundColor(Color.parseColor("#000000"));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(lp);
        //设置播放器中间loading
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        ProgressBar mProgressBar = new ProgressBar(this);
        relativeLayout.addView(mProgressBar, rlp);
        return relativeLayout;
    }

    /**
     * 配置播放参数  开始播放
     */
    private void preparePlay() {
        // Nothing happens before a detail has loaded or after an error has cleared mBean.
        if (mBean != null) {
            EZUIKit.setDebug(false);
            // The app key and access token are applied on every call, because each loaded bean
            // carries its own values.
            EZUIKit.initWithAppKey(getApplication(), mBean.getAppKey());
            EZUIKit.setAccessToken(mBean.getAccessToken());
            // onPause and onStop set the player to null, so a resume rebuilds it here before the
            // URL is set.
            if (mEZUIPlayer == null) {
                initPlay();
            }

            if (mEZUIPlayer != null) {
                // The callback is registered before setUrl so that onPrepared and the other player
                // events reach this activity.
                mEZUIPlayer.setCallBack(this);
                mEZUIPlayer.setUrl(mBean.getEzopenhd());
            }
        }
    }

    //================================================================================
    // 各种生命周期
    //================================================================================

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        // The flag is reset first, so each pause or stop causes at most one restart. The cover is
        // hidden because a new stream is about to start.
        if (isResumePlay) {
            isResumePlay = false;
            ivCover.setVisibility(View.GONE);
            preparePlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mEZUIPlayer != null) {

            // When getStatus() returns 3 at pause time, the player is restarted on resume.
            if (mEZUIPlayer.getStatus() == 3) {
                isResumePlay = true;
            }

            // The player is discarded rather than paused, and onResume builds a new one through
            // preparePlay.
            mEZUIPlayer.stopPlay();
            mEZUIPlayer = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // This branch runs only if a player still exists here, since onPause normally clears it
        // first.
        if (mEZUIPlayer != null) {
            Log.d(TAG, "onStop + " + mEZUIPlayer.getStatus());
            if (mEZUIPlayer.getStatus() != 3) {
                isResumePlay = true;
            }

            mEZUIPlayer.stopPlay();
            mEZUIPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // This releases the audio focus that onCreate requested.
        muteAudio(false);

        if (mEZUIPlayer != null) {
            mEZUIPlayer.stopPlay();
            mEZUIPlayer = null;
        }

    }

    //================================================================================
    // mEZUIPlayerCallBack
    //================================================================================

    @Override
    public void onPlaySuccess() {
        Log.d(TAG, "onPlaySuccess");
        // The cover and spinner stay visible from onPrepared until the first successful frame
        // arrives.
        ivCover.setVisibility(View.GONE);
        prLoadIng.setVisibility(View.GONE);
        //如果有刘海屏等特殊长宽比手机，播放容器需要设置容器大小和播放窗口大小同比缩放，防止播放窗口周围出现黑边。
        setSurfaceSize();
    }

    @Override
    public void onPlayFail(EZUIError error) {
        Log.d(TAG, "onPlayFail");
        prLoadIng.setVisibility(View.GONE);
        // "UE104" is compared exactly and "UE108" ignoring case. Any other error only hides the
        // spinner.
        if (error.getErrorString().equals("UE104")) {//播放失败，请稍后重试
            ToastUtils.showShortToast(getApplication(), "播放失败，请稍后重试");
        } else if (error.getErrorString().equalsIgnoreCase("UE108")) {
            Toast.makeText(this, getString(com.obsalio.ysgd.R.string.string_not_found_recordfile), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onVideoSizeChange(int width, int height) {
        Log.d(TAG, "onVideoSizeChange  width = " + width + "   height = " + height);

        // 将横向滚动居中到播放画面中间
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // scrollTo is absolute. With llParent 2160 px wide and a 1080 px screen, it
                // scrolls to 1080 - 540 = 540 px, which centres the video. Repeated size changes
                // recentre it. The 10 ms delay lets layout apply the new width before it is
                // read.
                hvScroll.scrollTo(llParent.getWidth() / 2 - getScreenWidth() / 2, 0);
            }
        }, 10);
    }

    @Override
    public void onPrepared() {
        Log.d(TAG, "onPrepared");
        if (mEZUIPlayer == null) {
            initPlay();
        }
        // The cover and spinner are shown after startPlay, and onPlaySuccess or onPlayFail hides
        // them again.
        mEZUIPlayer.startPlay();
        ivCover.setVisibility(View.VISIBLE);
        prLoadIng.setVisibility(View.VISIBLE);
    }


    @Override
    public void onPlayTime(Calendar calendar) {
        Log.d(TAG, "onPlayTime");
        if (calendar != null) {
            Log.d(TAG, "onPlayTime calendar = " + calendar.getTime().toString());
        }

    }

    @Override
    public void onPlayFinish() {
        Log.d(TAG, "onPlayFinish");
    }

    /**
     * 设置全面屏播放surface大小
     */
    private void setSurfaceSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // With a notch, the surface height is the screen height minus the notch height: for
        // example, 2340 − 80 = 2260 px. Without a notch, the full height is used. The width is
        // always passed as 0.
        if (ScreenUtils.hasNotchInScreen(getActivity())) {
            int[] size = ScreenUtils.getNotchSize(getActivity());
            // The second element of the notch array is the height used above, so arrays shorter
            // than two entries are skipped.
            if (size.length > 1 && mEZUIPlayer != null) {
                mEZUIPlayer.setSurfaceSize(0, dm.heightPixels - size[1]);
            }
        } else if (mEZUIPlayer != null) {
            mEZUIPlayer.setSurfaceSize(0, dm.heightPixels);
        }
    }

    /**
     * The "sourceId" extra key must match the one read in onCreate.
     */
    public static void getInstance(Activity activity, int sourceid) {
        Intent intent = new Intent(activity, LiveDetailActivity.class);
        intent.putExtra("sourceId", sourceid);
        activity.startActivity(intent);
    }

    /**
     * mBean is read directly, so the head and follow clicks do nothing until a detail has loaded.
     */
    @OnClick({R.id.cvHeadImg, R.id.ivBack,R.id.tvEditOrFollow})
    public void onViewClicked(View view) {
        // Only the avatar and follow clicks depend on loaded data. The back button always closes
        // the screen.
        switch (view.getId()) {
            case R.id.cvHeadImg:
                if (mBean != null)
                    HomePageActivity.newInstance(getActivity(), mBean.getUserId());
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvEditOrFollow:
                if (mBean != null)
                    tvEditOrFollow.AttentOrCancle(mBean.getUserId(),true);
                break;
        }
    }
}
