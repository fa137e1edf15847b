/*
 * Shows the album screen by inflating its layout and setting the title on the TitleFragment that
 * the layout contains. getInstance is the entry point that starts this screen from another
 * MActivity.
 */
package com.obsalio.ysgd.module.pdf;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.frame.titlebar.TitleFragment;

/**
 * PDF列表
 */
public class PdfListActivity extends MActivity {

    private String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_list);
        // The fragment is declared in activity_pdf_list, so it can only be found after
        // setContentView has run.
        TitleFragment title = (TitleFragment) getFragmentManager().findFragmentById(R.id.fr_title);
        title.setTitleText("画册");
    }

    public static void getInstance(MActivity mActivity, String userId) {
        Intent intent = new Intent(mActivity, PdfListActivity.class);
        // The user id is passed under the "userId" extra key.
        intent.putExtra("userId", userId);
        mActivity.startActivity(intent);
    }
}
