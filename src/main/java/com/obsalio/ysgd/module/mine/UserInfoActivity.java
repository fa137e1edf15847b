/*
 * Shows the signed-in user's profile and routes each row to an editing screen. onCreate binds the
 * views, sets the title and calls requestNewWorkInfo, which fetches the profile, stores it in
 * mBean and renders it through initView. The same request switches elEmpty between its loading,
 * content and error states. Row clicks read mBean to pick an EditUserInfoActivity mode, and when
 * that screen reports success, onActivityResult fetches and renders again. getInstance opens this
 * screen for a result, and finish always returns RESULT_OK to the caller.
 */
package com.obsalio.ysgd.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.bean.UserDetailBean;
import com.obsalio.ysgd.common.uitls.ImageLoadUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.image.preview.ImagePreViewActivity;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;
import com.obsalio.ysgd.frame.titlebar.TitleFragment;
import com.obsalio.ysgd.module.news.HomePageActivity;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;
import com.obsalio.ysgd.view.LineItemView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;

public class UserInfoActivity extends MActivity {

    @BindView(R.id.ivHeadImage)
    CircleImageView ivHeadImage;
    @BindView(R.id.lvName)
    LineItemView lvName;
    @BindView(R.id.lvSex)
    LineItemView lvSex;
    @BindView(R.id.lvBrothday)
    LineItemView lvBrothday;
    @BindView(R.id.lvArea)
    LineItemView lvArea;
    @BindView(R.id.lvIntroduction)
    LineItemView lvIntroduction;
    @BindView(R.id.rlHeadImage)
    RelativeLayout rlHeadImage;
    private UserDetailBean mBean;
    private boolean isRefresh;
    @BindView(R.id.elEmpty)
    EmptyLayout elEmpty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        // Binding must follow setContentView because the views are looked up in the layout just
        // inflated, and the fields stay null until then.
        ButterKnife.bind(this);
        TitleFragment fragment = (TitleFragment) getFragmentManager().findFragmentById(R.id.fr_title);
        fragment.setTitleText("编辑个人信息");
        requestNewWorkInfo();
    }

    private void requestNewWorkInfo() {
        // The loading state comes first, so a repeat fetch after an edit also covers the old
        // content until the reply arrives.
        elEmpty.showLoading();
        Observable<HttpResult<UserDetailBean>> ob = ApiManager.getDefault().getUserBasicInfo();
        // On success the reply's data is cast to UserDetailBean, rendered, and only then is the
        // placeholder hidden; on failure the server message is toasted and the error state stays
        // visible.
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                mBean = (UserDetailBean) httpResult.getData();
                initView();
                elEmpty.hide();
            }

            @Override
            protected void _onError(String message, int errorCode) {
                ToastUtils.showShortToast(getActivity(), message);
                elEmpty.showError();
            }
        }, "cacheKey", false, false);
    }

    public void initView() {
        //状态为1时名字不可修改
        if (mBean.getStatus() == 1) {
            lvName.setRightTextAndShowArrow(mBean.getName());
            // Hiding the arrow only changes the look, and onViewClicked applies the same status
            // check so that a tap on the name does nothing.
            lvName.setShowArrow(View.INVISIBLE);
        } else {
            lvName.setRightTextAndShowArrow(mBean.getName());
            lvName.setShowArrow(View.VISIBLE);
        }

        // Sex codes map 2 to an empty label and 0 to the 女 label, while any other value, including
        // 1, shows the 男 label.
        if (mBean.getSex() == 2) {
            lvSex.setRightTextAndShowArrow("");
        } else if (mBean.getSex() == 0) {
            lvSex.setRightTextAndShowArrow("女");
        } else {
            lvSex.setRightTextAndShowArrow("男");
        }

        ImageLoadUtils.loadImage(getActivity(), ivHeadImage, mBean.getHeadimg());

        if (!TextUtils.isEmpty(mBean.getBirthDay())) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // With a ParsePosition, a failed parse returns null instead of throwing. For example,
            // "1990-05-03" is shown as "1990/05/03", while text in any other form leaves the row's
            // previous text in place.
            ParsePosition pos = new ParsePosition(0);
            Date strtodate = formatter.parse(mBean.getBirthDay(), pos);
            if (strtodate != null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                lvBrothday.setRightTextAndShowArrow(simpleDateFormat.format(strtodate));
            }
        }
        lvArea.setRightTextAndShowArrow(mBean.getAddress());
        lvIntroduction.setRightTextAndShowArrow(mBean.getMemo());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit screen, matched by its request code, triggers a
        // refetch, so a cancelled edit keeps the current display.
        if (requestCode == EditUserInfoActivity.ACTION_UPDATE_SUCCESS && resultCode == RESULT_OK) {
            requestNewWorkInfo();
            isRefresh = true;
        }

    }

    @Override
    public void finish() {
        // The result is set on every exit, so the screen that started this one through getInstance
        // always receives RESULT_OK.
        setResult(RESULT_OK);
        super.finish();
    }

    @OnClick({R.id.lvName, R.id.lvSex, R.id.lvBrothday, R.id.lvArea, R.id.lvIntroduction, R.id.rlHeadImage})
    public void onViewClicked(View view) {
        // Every branch passes the loaded mBean along, so these clicks depend on requestNewWorkInfo
        // having succeeded first.
        switch (view.getId()) {
            //名字
            case R.id.lvName:

                if (mBean.getStatus() != 1) {
                    EditUserInfoActivity.getInstance(getActivity(), EditUserInfoActivity.EDIT_NAME, mBean);
                }
                break;

            //性别
            case R.id.lvSex:
                EditUserInfoActivity.getInstance(getActivity(), EditUserInfoActivity.EDIT_SEX, mBean);
                break;

            //生日
            case R.id.lvBrothday:
                EditUserInfoActivity.getInstance(getActivity(), EditUserInfoActivity.EDIT_BRITHDAY, mBean);
                break;
            //区域
            case R.id.lvArea:
                EditUserInfoActivity.getInstance(getActivity(), EditUserInfoActivity.EDIT_AREA, mBean);
                break;

            //个性签名
            case R.id.lvIntroduction:
                EditUserInfoActivity.getInstance(getActivity(), EditUserInfoActivity.EDIT_INDUCTION, mBean);
                break;
            //头像
            case R.id.rlHeadImage:
                // The head image row opens a preview built from the profile instead of an edit
                // mode.
                ImagePreViewActivity.getinstance(getActivity(), mBean);
                break;
            default:
                break;
        }
    }

    /**
     * The launch uses HomePageActivity's request code, so the result set in finish reaches the
     * caller's onActivityResult under that code.
     */
    public static void getInstance(MActivity mActivity) {
        Intent intent = new Intent(
                mActivity, UserInfoActivity.class
        );
        mActivity.startActivityForResult(intent, HomePageActivity.REUQEST_RESULT_SUCCESS);
    }
}
