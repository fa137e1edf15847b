/*
 * Shows the review state of the video passed in the intent under "mBean". It shows the reject
 * reason when there is one and a status tag. A resubmit button appears only for a rejected video
 * and opens UploadVideoActivity.
 */
package com.obsalio.ysgd.module.videos;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.VideoBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.DensityUtil;

public class VideoAuditingStatusActivity extends MActivity {
    private TitleFragment titleFragment;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.tvReason)
    TextView tvReason;
    private VideoBean videoBean;
    @BindView(R.id.ivImage)
    ImageView ivImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_status);
        ButterKnife.bind(this);
        titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("视频审核");
        // The screen needs the VideoBean extra; onCreate reads it right away for the reason, the
        // state and the image.
        videoBean = (VideoBean) getIntent().getSerializableExtra("mBean");
        // An empty or missing reason hides the reason text entirely instead of showing a blank
        // line.
        if (!TextUtils.isEmpty(videoBean.getRejectReason())) {
            tvReason.setText(videoBean.getRejectReason());
        } else {
            tvReason.setVisibility(View.GONE);
        }

        // STATUS_REVIEW shows the in-review tag and hides resubmit. STATUS_UNREVIEW shows the
        // rejected tag and resubmit. Any other state hides the tag and leaves tvSubmit as the
        // layout defines it.
        if (videoBean.getChkstate() == VideoBean.STATUS_REVIEW) {
            tvStatus.setBackgroundResource(R.drawable.tag_inreview);
            tvStatus.setText("审核中");
            // 7 dp of side padding is turned into pixels for this screen's density, so the tag's
            // width matches its text.
            tvStatus.setPadding(DensityUtil.dip2px(getActivity(), 7), 0, DensityUtil.dip2px(getActivity(), 7), 0);
            tvSubmit.setVisibility(View.GONE);
        } else if (videoBean.getChkstate() == VideoBean.STATUS_UNREVIEW) {
            tvStatus.setBackgroundResource(R.drawable.tag_rejected);
            tvStatus.setText("审核拒绝");
            tvStatus.setPadding(DensityUtil.dip2px(getActivity(), 7), 0, DensityUtil.dip2px(getActivity(), 7), 0);
            tvSubmit.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.GONE);
        }
        ImageLoadBuilder.displaySmallImage(videoBean.getBackgroundUrl(),ivImage);
    }


    @OnClick(R.id.tvSubmit)
    public void onViewClicked() {
        // Started without a request code, so the RESULT_OK that UploadVideoActivity sets is not
        // read here.
        startActivity(new Intent(getActivity(), UploadVideoActivity.class));
    }
}
