/*
 * Hosts a category selection screen whose title depends on the launch extras, and chains nested
 * selections back to the original caller. The three static starters differ only in request code
 * and, for getInstanceJump, an isSelf flag. onActivityResult turns a successful result from a
 * nested copy started with REQUEST_CHOOSE_JUMP or REQUEST_CHOOSE_SUCCESS into this screen's own
 * result, so a pick made deeper in the chain closes each level on the way back.
 */
package com.obsalio.ysgd.module.honor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.bean.TradeBean;
import com.obsalio.ysgd.frame.titlebar.TitleFragment;

public class ChooseHonorClassifyActivity extends MActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_honor_classify);
        ButterKnife.bind(this);
        TitleFragment fr_title = (TitleFragment) getFragmentManager().findFragmentById(R.id.fr_title);
        fr_title.setTitleText("选择行业");

        TradeBean tradeBean = (TradeBean) getIntent().getSerializableExtra("tradeBean");
        // Type 2 always uses a fixed title; other types show the parent trade's name when one was
        // passed, otherwise the default title set above.
        if (getIntent().getIntExtra("type", 0)==2){
            fr_title.setTitleText("证书类型");
        }else {
            if (tradeBean!=null){
                fr_title.setTitleText(tradeBean.getName());
            }
        }
    }


    public static void getInstance(Activity activity,int type,TradeBean tradeBean){
        Intent intent = new Intent(activity,ChooseHonorClassifyActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("tradeBean",tradeBean);
        activity.startActivityForResult(intent,AddHonorActivity.REQUEST_CHOOSE_SUCCESS);
    }

    public static void getInstanceJump(Activity activity, int type, TradeBean tradeBean){
        Intent intent = new Intent(activity,ChooseHonorClassifyActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("tradeBean",tradeBean);
        intent.putExtra("isSelf",true);
        activity.startActivityForResult(intent,AddHonorActivity.REQUEST_CHOOSE_JUMP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the nested screen's data unchanged, so the item picked one level down reaches
        // this screen's caller.
        if (requestCode == AddHonorActivity.REQUEST_CHOOSE_JUMP &&
                resultCode == Activity.RESULT_OK &&
                data != null) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }else if (requestCode == AddHonorActivity.REQUEST_CHOOSE_SUCCESS&&resultCode==RESULT_OK){
                getActivity().setResult(RESULT_OK);
                getActivity().finish();
        }
    }

    /**
     * Same extras as getInstance, but reported to the caller under REQUEST_CHOOSE_HONOR_TYPE.
     */
    public static void getInstanceForResult(Activity activity, int type, TradeBean tradeBean) {
        Intent intent = new Intent(activity,ChooseHonorClassifyActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("tradeBean",tradeBean);
        activity.startActivityForResult(intent,AddHonorActivity.REQUEST_CHOOSE_HONOR_TYPE);

    }
}
