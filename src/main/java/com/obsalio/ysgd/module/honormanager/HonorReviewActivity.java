/*
 * Shows one honor record passed in as the "mBean" extra: its image, check memo, optional content
 * and a status label. The user can also reopen the record for editing. onCreate binds the views,
 * sets the title, reads the record into honorRecord and styles the status. onViewClicked, wired to
 * tvSubmit through the binder, builds a DraftBean from the same record and starts
 * OverViewHonorActivity in edit mode, so a click relies on onCreate having set honorRecord.
 */
package com.obsalio.ysgd.module.honormanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.DraftBean;
import com.obsalio.ysgd.bean.HonorRecordBean;
import com.obsalio.ysgd.bean.VideoBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.module.award.OverViewHonorActivity;

public class HonorReviewActivity extends MActivity {
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.tvReject)
    TextView tvReject;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.tvContent)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_honor_review);
        ButterKnife.bind(this);
        // The layout must contain a TitleFragment under fr_title; otherwise setTitle2 is called on
        // null.
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("审核");
        // Requires a serialized HonorRecordBean; if the extra is missing, the status check on the
        // next line throws.
        honorRecord=(HonorRecordBean)getIntent().getSerializableExtra("mBean");
        // Under review, the label is shown and submit is hidden, so the record cannot be reopened
        // for editing. When rejected, the label is shown and submit stays. Any other status hides
        // the label.
        if (honorRecord.getCheckstatus()==HonorRecordBean.STATUS_REVIEW){
            tvStatus.setBackgroundResource(R.drawable.shape_cricle_red_block_oragne);
            tvStatus.setText("审核中");
            tvSubmit.setVisibility(View.GONE);
        }else if (honorRecord.getCheckstatus()==HonorRecordBean.STATUS_UNREVIEW){
            tvStatus.setBackgroundResource(R.drawable.shape_cricle_red_block_red);
            tvStatus.setText("审核拒绝");
        }else {
            tvStatus.setVisibility(View.GONE);
        }
        ImageLoadBuilder.displayMediumImage(honorRecord.getImagekey(),ivPic);
        // The check memo is shown whatever the status is.
        tvReject.setText(honorRecord.getChkmemo());
        // tvContent is made visible only when there is text; otherwise it keeps the visibility set
        // in the layout.
        if (!TextUtils.isEmpty(honorRecord.getContent())){
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(honorRecord.getContent());
        }
    }

    private HonorRecordBean honorRecord;
    @OnClick(R.id.tvSubmit)
    public void onViewClicked() {
        // Fills the same DraftBean fields as the fragment's edit path: image, type, id and hsId.
        DraftBean mDraftBean = new DraftBean();
        mDraftBean.setShowImg(honorRecord.getImagekey());
        mDraftBean.setType(honorRecord.getZsType());
        mDraftBean.setId(honorRecord.getId());
        mDraftBean.setHsId(honorRecord.getHsId());
        OverViewHonorActivity.start(getActivity(), OverViewHonorActivity.MODE_EDIT,mDraftBean);
    }

}
