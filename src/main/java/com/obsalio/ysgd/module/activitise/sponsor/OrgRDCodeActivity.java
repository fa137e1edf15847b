/*
 * Shows an activity's QR image from a string passed in the launching intent. launch stores the
 * string under the "rdCode" extra, and onCreate reads it back after binding views. The image loads
 * only when the string is non-empty, and tapping the image opens the preview screen with a
 * one-item list. The title bar's help icon opens the scanner screen.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.widget.previewImage.PreviewImageActivity;
import com.obsalio.ysgd.frame.camera.scanner.ScannerActivity;

import java.util.ArrayList;

/**
 * description：组织方二维码
 */
public class OrgRDCodeActivity extends MActivity {

    @BindView(R.id.iv_rdCode)
    ImageView iv_rdCode;

    public static void launch(MActivity activity,String data) {
        Intent intent = new Intent(activity, OrgRDCodeActivity.class);
        intent.putExtra("rdCode", data);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_rd_code);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        final String rdCode = getIntent().getStringExtra("rdCode");
        // Assumes the layout holds a TitleFragment under fr_title in the support fragment manager;
        // any other type fails the cast.
        TitleFragment titleView = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleView.setTitle2("活动二维码");
        titleView.showHelp(R.mipmap.icon_myscancode, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ScannerActivity.class);
                startActivity(intent);
            }
        });

        if(!TextUtils.isEmpty(rdCode)) {
            ImageLoadBuilder.displayMediumImage(rdCode, iv_rdCode);
        }

        // The tap handler is attached whether or not an image was loaded; it passes a list whose
        // only entry, at index 0, is the extra read above.
        iv_rdCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> imgList = new ArrayList<>();
                imgList.add(rdCode);
                PreviewImageActivity.start(getActivity(), imgList, 0);
            }
        });

    }
}
