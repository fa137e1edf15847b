/*
 * Builds the header of a video detail screen: it inflates a layout holding the author's name,
 * avatar, date, a follow button, the title, a like counter and a JCVideoPlayer, then fills them
 * from one VideoBean. The view is meant to be made with the (MActivity, VideoBean) constructor,
 * which inflates first and then binds the data. Clicking the follow or like controls posts to the
 * server, and the reply is written back into the same bean before the views are redrawn from it,
 * so the bean and the screen stay in step. Tapping the avatar opens the author's home page.
 */
package com.obsalio.ysgd.module.videos.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.VideoBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.honorstreet.HomePageActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailHeadView extends RelativeLayout {
    private TextView nameView, dateView, attentionView, contentView, likeView;
    private JCVideoPlayerStandard videoPlayer;
    private ImageView headImageView;
    /**
     * Assigned only by the MActivity constructor; the two XML constructors leave this and
     * videoBean unset.
     */
    private MActivity activity;
    private VideoBean videoBean;

    public VideoDetailHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoDetailHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Order matters: initView must find the child views before setVideHeadViewInfo writes into
     * them.
     */
    public VideoDetailHeadView(MActivity context, VideoBean videoBean) {
        super(context);
        this.videoBean = videoBean;
        this.activity = context;
        initView();
        setVideHeadViewInfo(videoBean);
    }

    /**
     * Inflates the layout into this view and caches the child views; every other method reads
     * these fields, so it has to run first.
     */
    public void initView() {
        inflate(getContext(), R.layout.headview_video_detail, this);
        nameView = (TextView) findViewById(R.id.tvName);
        likeView = (TextView) findViewById(R.id.tvLike);
        videoPlayer = (JCVideoPlayerStandard) findViewById(R.id.custom_videoplayer_standard);
        dateView = (TextView) findViewById(R.id.tvDate);
        headImageView = (ImageView) findViewById(R.id.iv_headImg);
        attentionView = (TextView) findViewById(R.id.tvAttention);
        contentView = (TextView) findViewById(R.id.tvContent);

        // Swaps in the app's play icon and hides the player's back button, which has no use in an
        // embedded header.
        videoPlayer.startButton.setImageResource(R.mipmap.icon_video_play);
        videoPlayer.backButton.setVisibility(View.GONE);
    }

    // 0 隐藏按钮，1 已关注，其它为未关注
    public void updateAttentionState(int state) {
        // For example, a state of 2 shows an unselected button with the text 关注, and a state of 1
        // shows a selected button with 已关注.
        if (state == 0) {
            attentionView.setVisibility(View.GONE);
        } else {
            attentionView.setSelected(state == 1 ? true : false);
            attentionView.setText(state == 1 ? "已关注" : "关注");
            attentionView.setVisibility(View.VISIBLE);
        }
    }

    // 点赞
    public void likeVideo(final VideoBean bean, final TextView likeView) {
        HashMap<String, String> map = new HashMap<>();
        map.put("dataid", "" + bean.getId());
        map.put("type", "1");
        HttpRequest.postWithDialog(MUrl.addDianZanUrl, map, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject result) {
                // optInt gives 0 when the reply has no zantimes, and that 0 then becomes the shown
                // count.
                int zanTimes = result.optInt("zantimes");
                // Disabling the view stops a second like; the same state is applied in
                // setVideHeadViewInfo when iszan is already 1.
                likeView.setEnabled(false);
                likeView.setSelected(true);
                bean.setIszan(1);
                bean.setLikeNum(zanTimes);
                likeView.setText(bean.getLikeNum() + "人赞过");
            }

            @Override
            public void onFailure(JSONObject jsonObject) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Fills every child view from the bean and wires the follow, avatar and like clicks, each of
     * which closes over this bean.
     */
    public void setVideHeadViewInfo(final VideoBean bean) {
        nameView.setText(bean.getUserName());
        dateView.setText(bean.getDate());
        ImageLoadBuilder.displayGrayPlaceholderImage(bean.getHeadView(), headImageView);
        updateAttentionState(bean.getIsAttention());
        attentionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request sends the friend data as one JSON string under formData, while the
                // top-level friendid is sent empty.
                HashMap<String, String> map = new HashMap<>();
                JSONObject json = new JSONObject();
                try {
                    json.put("friendid", bean.getUserId());
                    json.put("memo", "");
                    json.put("fromFlag", "0");
                } catch (JSONException e) {
                    // JSONObject.put only throws for a null key or a non-finite number, so the
                    // request is still sent with whatever fields were added.
                    e.printStackTrace();
                }
                map.put("formData", json.toString());
                map.put("friendid", "");
                HttpRequest.postWithDialog(MUrl.inviteFriendUrl, map, new HttpRequest.ICallListener() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // The server's state replaces the local one, so a reply of 0 hides the
                        // follow button.
                        bean.setIsAttention(result.optInt("state"));
                        updateAttentionState(bean.getIsAttention());
                    }

                    @Override
                    public void onFailure(JSONObject jsonObject) {

                    }

                    @Override
                    public void onError(String error) {

                    }
                });
            }
        });
        headImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageActivity.startWithTransition(activity, headImageView, bean.getUserId() , bean.getHeadView());
            }
        });
        contentView.setText(bean.getTitle());
        // Loads the video URL into the player in normal, non-fullscreen layout with an empty
        // title; the thumbnail is loaded separately into the player's own thumbImageView.
        videoPlayer.setUp(bean.getVideoUrl(), JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
        ImageLoadBuilder.displayMediumImage(bean.getBackgroundUrl(), videoPlayer.thumbImageView);
        // This overwrites the date set at the top of the method, so the add time is the value
        // shown.
        dateView.setText(bean.getAddTime());
        likeView.setText(bean.getLikeNum() + "人赞过");
        // 是否点赞过，1 为已点赞
        if (bean.getIszan() == 1) {
            likeView.setSelected(true);
            likeView.setEnabled(false);
        } else {
            likeView.setSelected(false);
            likeView.setEnabled(true);
            // The listener is only added when the video is not liked yet; after a successful like
            // the view is disabled, so the listener stops firing.
            likeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeVideo(bean, likeView);
                }
            });
        }
    }
}
