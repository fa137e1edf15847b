/*
 * Shows the user's profile header (avatar and name) above a menu of entries, and opens the
 * matching screen when an entry is tapped. initView is the single refresh path. When logged in, it
 * shows a loading state, fetches the user's basic info, fills the name and the authentication
 * entry, then loads the avatar and tints its border from the image's colours. When logged out, it
 * shows a login prompt and the default portrait. A refresh runs when the fragment is shown again,
 * when it resumes after a pause, and when the empty layout's reload is used. mBean, kept from the
 * last successful fetch, decides which screen the authentication entry opens.
 */
package com.obsalio.ysgd.module.mine.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.bean.UserDetailBean;
import com.obsalio.ysgd.common.uitls.AppUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.GlideApp;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;
import com.obsalio.ysgd.module.honor.HonorGridListActivity;
import com.obsalio.ysgd.module.mine.AuthenticationActivity;
import com.obsalio.ysgd.module.settting.SettingActivity;
import com.obsalio.ysgd.module.mine.StatusDetailActivity;
import com.obsalio.ysgd.module.news.HomePageActivity;
import com.obsalio.ysgd.module.video.VideoListActivity;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;
import com.obsalio.ysgd.view.LineItemView;

import rx.Observable;

public class MineFragment extends MFragment {
    /**
     * Set in onCreateView and released in onDestroyView. After that release every bound view field
     * is null.
     */
    Unbinder unbinder;

    @BindView(R.id.ivHeadImage)
    CircleImageView ivHeadImage;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.llUserInfo)
    LinearLayout llUserInfo;
    @BindView(R.id.lvHonor)
    LineItemView lvHonor;
    @BindView(R.id.lvVideo)
    LineItemView lvVideo;
    @BindView(R.id.lvAuthentication)
    LineItemView lvAuthentication;
    @BindView(R.id.lvSetting)
    LineItemView lvSetting;
    @BindView(R.id.elEmpty)
    EmptyLayout elEmpty;
    /**
     * Null until the first successful fetch. While it is null, a tap on the authentication entry
     * does nothing.
     */
    private UserDetailBean mBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible triggers a reload. Hiding the fragment leaves the views as
        // they are.
        if (!hidden) {
            initView();
        }
    }

    /**
     * Starts false, so the first onResume after creation does not fetch. onPause sets it, so the
     * next onResume refreshes once and clears it.
     */
    boolean isNeedUpdate;

    @Override
    public void onPause() {
        super.onPause();
        isNeedUpdate = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedUpdate) {
            isNeedUpdate = false;
            initView();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(R.layout.activity_mine);
        // Binding must follow the inflation, because the binder looks up every required id in this
        // view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void initView() {
        if (((MActivity) getActivity()).isLogin()) {
            elEmpty.showLoading();
            Observable<HttpResult<UserDetailBean>> ob = ApiManager.getDefault().getUserBasicInfo();
            HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult>(false) {

                @Override
                protected void _onNext(HttpResult s) {
                    // The response can arrive after the activity is gone or the views were
                    // unbound, which nulls elEmpty. The response is then ignored.
                    if (getActivity() != null && elEmpty != null) {
                        elEmpty.hide();
                        mBean = (UserDetailBean) s.getData();
                        tvUserName.setText(mBean.getName());
                        // ARGB hex: alpha DD over black gives a nearly opaque black for a
                        // logged-in name.
                        tvUserName.setTextColor(Color.parseColor("#DD000000"));
                        // Status 3 shows a prompt text next to the entry, and every other status
                        // clears it. Separately, account type 1 hides the whole entry.
                        if (mBean.getStatus() == 3) {
                            lvAuthentication.setRightTextAndShowArrow("立即认证");
                        } else {
                            lvAuthentication.setRightTextAndShowArrow("");
                        }
                        if (mBean.getAccountType() == 1) {
                            lvAuthentication.setVisibility(View.GONE);
                        } else {
                            lvAuthentication.setVisibility(View.VISIBLE);
                        }

                        // Bold is turned on here and off in the logged-out branch, because the
                        // same TextView paint is reused across refreshes.
                        TextPaint tp = tvUserName.getPaint();
                        tp.setFakeBoldText(true);
                        getColorForHeadView(mBean.getHeadimg());
                    }
                }

                @Override
                protected void _onError(String message, int errorCode) {
                    if (getActivity() != null && elEmpty != null) {
                        ToastUtils.showShortToast(getActivity(), message);
                        elEmpty.showError();
                    }
                }
            }, "cacheKey", false, false);
            // Reload runs the same path again, which repeats the request and shows the loading
            // state.
            elEmpty.setEmptyReload(new EmptyLayout.EmptyReload() {
                @Override
                public void onReload() {
                    initView();
                }
            });

        } else {
            tvUserName.setText("点击登录");
            TextPaint tp = tvUserName.getPaint();
            tp.setFakeBoldText(false);
            tvUserName.setTextColor(Color.parseColor("#7f333333"));
            // An empty URL makes getColorForHeadView load the bundled default portrait.
            getColorForHeadView("");
        }

    }

    @SuppressLint("CheckResult")
    public void getColorForHeadView(String murl) {
        // ivHeadImage is null once the views are unbound, and then nothing is loaded.
        if (ivHeadImage != null) {
            RequestBuilder<Bitmap> temp;
            if (TextUtils.isEmpty(murl)) {
                temp = GlideApp.with(this).asBitmap().load(R.mipmap.def_portrait_60x60);
            } else {
                temp = GlideApp.with(this).asBitmap().load(murl);
            }
            // The border is reset to fully transparent first, so the previous user's tint does not
            // stay while the new image loads. If no swatch is found later, it stays transparent.
            ivHeadImage.setBorderColor(Color.parseColor("#00000000"));
            temp.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ivHeadImage.setImageBitmap(resource);
                    // Palette works out the swatches in the background and calls the listener
                    // afterwards, so the border changes a moment after the bitmap appears.
                    Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            // Border colour comes from the first swatch the image provides
                            if (palette.getMutedSwatch() != null) {
                                // The first swatch found wins. For example, an image with no muted
                                // swatch but a vibrant one gets the vibrant colour, passed with 76
                                // as the second argument.
                                ivHeadImage.setBorderColor(palette.getMutedSwatch().getRgb(), 76);
                            } else if (palette.getVibrantSwatch() != null) {
                                ivHeadImage.setBorderColor(palette.getVibrantSwatch().getRgb(), 76);
                            } else if (palette.getDarkMutedSwatch() != null) {
                                ivHeadImage.setBorderColor(palette.getDarkMutedSwatch().getRgb(), 76);
                            } else if (palette.getDarkVibrantSwatch() != null) {
                                ivHeadImage.setBorderColor(palette.getDarkVibrantSwatch().getRgb(), 76);
                            } else if (palette.getLightMutedSwatch() != null) {
                                ivHeadImage.setBorderColor(palette.getLightMutedSwatch().getRgb(), 76);
                            } else if (palette.getLightVibrantSwatch() != null) {
                                ivHeadImage.setBorderColor(palette.getLightVibrantSwatch().getRgb(), 76);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners. Callbacks that arrive later rely on the
        // null checks above.
        unbinder.unbind();
    }

    @OnClick({R.id.llUserInfo, R.id.lvAuthentication, R.id.lvHonor, R.id.lvSetting, R.id.lvVideo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llUserInfo:
                // Each entry acts only when isLoginFalseJumpLogin returns true, and nothing is
                // opened otherwise.
                if (((MActivity) getActivity()).isLoginFalseJumpLogin()) {
                    HomePageActivity.newInstance(getActivity(), AppUtils.getLoginUserId());
                }
                break;
            case R.id.lvSetting:
                if (((MActivity) getActivity()).isLoginFalseJumpLogin()) {
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.lvAuthentication:
                if (((MActivity) getActivity()).isLoginFalseJumpLogin()) {
                    // No fetched profile yet means the status is unknown, so the tap is ignored.
                    if (mBean == null) {
                        break;
                    }
                    // Status 3 or 2 opens AuthenticationActivity, and 1 or 0 opens
                    // StatusDetailActivity. Any other status value opens nothing.
                    if (mBean.getStatus() == 3 || mBean.getStatus() == 2) {
                        Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
                        startActivity(intent);
                    } else if (mBean.getStatus() == 1 || mBean.getStatus() == 0) {
                        Intent intent = new Intent(getActivity(), StatusDetailActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.lvVideo:
                if (((MActivity) getActivity()).isLoginFalseJumpLogin()) {
                    VideoListActivity.getInstance((MActivity) getActivity(), AppUtils.getLoginUserId());
                }
                break;
            case R.id.lvHonor:
                if (((MActivity) getActivity()).isLoginFalseJumpLogin()) {
                    HonorGridListActivity.getIntance((MActivity) getActivity(), AppUtils.getLoginUserId());
                }
                break;
        }
    }
}
