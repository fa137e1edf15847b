/*
 * Shows a user's avatar, name, location and code image, either for a user passed in through launch
 * or, when no user name arrives, for the logged-in user. launch stores four strings as intent
 * extras, and onCreate reads them back by the same keys after binding the views with ButterKnife.
 * The title bar's help icon opens ScannerActivity.
 */
package com.obsalio.ysgd.module.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;
import com.obsalio.ysgd.frame.camera.scanner.ScannerActivity;

/*************************************************
 * Description : 我的二维码
 *************************************************/

public class MyRDCodeActivity extends MActivity {
    @BindView(R.id.iv_headImg)
    CircleImageView iv_headImg;
    @BindView(R.id.tv_loginUserId)
    TextView tv_loginUserId;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.iv_rdCode)
    ImageView iv_rdCode;


    /**
     * The extra keys written here must match the ones onCreate reads. rdCode is later passed to
     * the image loader as the source of the code image.
     */
    public static void launch(MActivity mActivity, String userName, String rdCode, String userImg, String address) {
        Intent intent = new Intent(mActivity, MyRDCodeActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("userImg", userImg);
        intent.putExtra("address", address);
        intent.putExtra("rdCode", rdCode);
        mActivity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rd_code);
        // Binding has to follow setContentView, because the ids are looked up in the layout
        // inflated there.
        ButterKnife.bind(this);


        String userName = getIntent().getStringExtra("userName");
        String userImg = getIntent().getStringExtra("userImg");
        String address = getIntent().getStringExtra("address");
        String rdCode = getIntent().getStringExtra("rdCode");

        // The cast assumes fr_title in activity_rd_code holds a TitleFragment.
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("我的二维码");
        titleFragment.showHelp(R.mipmap.icon_myscancode, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ScannerActivity.class);
                startActivity(intent);
            }
        });
        // The user name alone picks the source. UserInfoActivity opens this screen with no extras,
        // so userName is null there and the else branch shows the logged-in user's own head image,
        // code, nickname and city name.
        if (!TextUtils.isEmpty(userName)) {
            // An empty image source skips the load and leaves the image view as it is, while the
            // two text views are set even when their values are empty or null.
            if (!TextUtils.isEmpty(userImg))
                ImageLoadBuilder.displayGrayPlaceholderImage(userImg, iv_headImg);
            if (!TextUtils.isEmpty(rdCode)) {
                ImageLoadBuilder.displayMediumImage(rdCode, iv_rdCode);
            }
            tv_loginUserId.setText(userName);
            tv_location.setText(address);

        } else {
            if (!TextUtils.isEmpty(getLoginUser2().getHeadimg()))
                ImageLoadBuilder.displayGrayPlaceholderImage(getLoginUser2().getHeadimg(), iv_headImg);
            if (!TextUtils.isEmpty(getLoginUser2().getTwoCode())) {
                ImageLoadBuilder.displayMediumImage(getLoginUser2().getTwoCode(), iv_rdCode);
            }
            tv_loginUserId.setText(getLoginUser2().getNickname());
            tv_location.setText(getLoginUser2().getCityName());
        }

    }

}
