/*
 * Builds a side drawer with a list of function entries, the user's head image, nickname and score,
 * and links for settings, exit and a personal code. onCreateView binds the views, builds the list
 * and attaches the listeners. It then calls updateLoginState, which either shows a login prompt or
 * starts loadUserInfo. That request's callback saves the fetched user to shared preferences and
 * the application before filling the views. Each entry that opens a screen first checks
 * getLoginUser3 and sends a logged-out user to the login or register screen instead. onResume
 * repaints the name and image from the in-memory user, and onDestroyView releases the bound views.
 */
package com.obsalio.ysgd.main.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.FunctionBean;
import com.obsalio.ysgd.bean.UserBean;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.common.widget.dialog.DialogUtils;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.activitise.sponsor.WonderfulActivitiesActivity;
import com.obsalio.ysgd.module.certification.IdentityInformationActivity;
import com.obsalio.ysgd.module.honormanager.HonorManagerActivity;
import com.obsalio.ysgd.module.honorstreet.HomePageActivity;
import com.obsalio.ysgd.module.honorstreet.MyFriendCricleActivity;
import com.obsalio.ysgd.module.honorwall.HonorWallActivity;
import com.obsalio.ysgd.module.settting.SettingActivity;
import com.obsalio.ysgd.module.userInfo.AttentionActivity;
import com.obsalio.ysgd.module.userInfo.MyActiviseActivity;
import com.obsalio.ysgd.module.userInfo.MyRDCodeActivity;
import com.obsalio.ysgd.module.userInfo.UserInfoActivity;
import com.obsalio.ysgd.module.videos.VideoManagerActivity;
import com.obsalio.ysgd.module.wallet.WalletDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TabLeftDrawableFragment extends MFragment {
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.iv_headImg)
    CircleImageView ivHeadImg;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.ll_homePage)
    LinearLayout llHomePage;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvSetting)
    TextView tvSetting;
    @BindView(R.id.tvExit)
    TextView tvExit;
    @BindView(R.id.ivRdCode)
    ImageView ivRdCode;

    /**
     * Replaced in initRecyclerView by FunctionBean's list, which the adapter then displays.
     */
    private ArrayList<FunctionBean> functionList = new ArrayList<>();
    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;

    private LRecyclerViewAdapter wrappedAdapter;
    private MRecylerBaseAdapter recyclerAdapter;

    /**
     * Must run after ButterKnife.bind, since it uses rlList.
     */
    private void initRecyclerView() {
        functionList = FunctionBean.getFunctionList();

        rlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row shows one FunctionBean's title and icon through the adapter_tab_left_item
        // layout.
        recyclerAdapter = new MRecylerBaseAdapter<FunctionBean>(getActivity(), functionList, R.layout.adapter_tab_left_item) {
            @Override
            public void convert(MRecylerViewHolder holder, FunctionBean functionBean, int position) {
                TextView tvText = holder.getView(R.id.tvText);
                ImageView ivTag = holder.getView(R.id.ivTag);
                tvText.setText(functionBean.getmTitle());
                ivTag.setImageResource(functionBean.getrId());
                // Clicks are handled on each row's text view, not through the wrapped adapter's
                // item listener, which does nothing. A new listener is attached every time a row
                // is bound.
                tvText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked at click time, so logging in or out while the drawer is built
                        // still sends the tap to the right place.
                        if (getLoginUser3() == null) {
                            ((MActivity) getActivity()).startLoginOrRegisterActivity();;
                        } else {
                            TextView tvText = (TextView) v;
                            // Dispatch goes by the displayed title, so each string below must
                            // equal a FunctionBean title exactly. A title with no match opens
                            // nothing.
                            String textValue = tvText.getText().toString();
                            if (textValue.equals("荣誉墙")) {
                                Intent intent = new Intent(getActivity(), HonorWallActivity.class);
                                startActivity(intent);
                            } else if (textValue.equals("荣誉管理")) {
                                Intent intent = new Intent(getActivity(), HonorManagerActivity.class);
                                startActivity(intent);
                            } else if (textValue.equals("视频管理")) {
                                Intent intent = new Intent(getActivity(), VideoManagerActivity.class);
                                startActivity(intent);
                            } else if (textValue.equals("德友圈")) {
                                Intent intent = new Intent(getActivity(), MyFriendCricleActivity.class);
                                startActivity(intent);
                            } else if (textValue.equals("精彩活动")) {
                                Intent intent = new Intent(getActivity(), WonderfulActivitiesActivity.class);
                                startActivity(intent);
                            } else if (textValue.equals("我的关注")) {
                                Intent intent = new Intent(getActivity(), AttentionActivity.class);
                                startActivity(intent);
                            } else if (textValue.equals("参与的活动")) {
                                Intent intent = new Intent(getActivity(), MyActiviseActivity.class);
                                startActivity(intent);
                            } else if (textValue.equals("认证")) {
                                Intent intent = new Intent(getActivity(), IdentityInformationActivity.class);
                                startActivity(intent);
                            } else if (textValue.equals("我的钱包")) {
                                Intent intent = new Intent(getActivity(), WalletDetailActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
        };
        // rlList is given this wrapper, not the base adapter.
        wrappedAdapter = new LRecyclerViewAdapter(recyclerAdapter);
        wrappedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rlList.setAdapter(wrappedAdapter);
        // Pull to refresh is turned off because the list is fixed and never reloaded.
        rlList.setPullRefreshEnabled(false);
    }

    /**
     * When nobody is logged in, only the nickname is replaced by a login prompt. The score and
     * head image are left as they were.
     */
    public void updateLoginState() {
        if (getLoginUser3() == null) {
            tvNickName.setText("立即登录");
        } else {
            loadUserInfo();
        }
    }

    /**
     * Unlike updateLoginState, this does nothing when nobody is logged in, so the views keep
     * whatever they show.
     */
    public void refreshUserInfo() {
        if (getLoginUser3() != null) {
            loadUserInfo();
        }
    }

    public void loadUserInfo() {
        HashMap<String,String> map = new HashMap<>();
        // The call sends an empty map of parameters. Only onSuccess does anything; errors and
        // failures leave the stored user and the views unchanged.
        HttpRequest.postSilently(MUrl.userDetailUrl, map, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject from) {
                // The user fields are read from the response's data object.
                JSONObject realData = from.optJSONObject("data");
                UserBean userBean = UserBean.createUserBean(realData);
                //刷新sessionId
                userBean.setSessionId(getLoginUser3().getSessionId());
                userBean.setType(getLoginUser3().getType());
                //保存起来
                CommentSpUtils.saveUserExtra(userBean);
                //刷回内存中
                MyApplication.getInstance().setLoginUser(userBean);

                // Read back after setLoginUser, so this is the bean just stored.
                UserBean loginUser = getLoginUser3();
                // The user is saved before this check. A response that arrives after onDestroyView
                // has nulled the views still updates the stored user but skips the views.
                if (tvNickName == null) {
                    return;
                }

                tvNickName.setText(loginUser.getNickname());
                // Only this path fills the score; onResume does not.
                tvScore.setText("活跃积分" + loginUser.getScore());
                // An empty head image path leaves the current image in place.
                if (!TextUtils.isEmpty(getLoginUser3().getHeadimg())) {
                    MImageLoaderConfig.displayImage2(loginUser.getHeadimg(), ivHeadImg);
                }
            }

            @Override
            public void onError(String data) {

            }

            @Override
            public void onFailure(JSONObject from) {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(R.layout.fragment_md_left_drawable);
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        // Exit needs no login. After confirmation it finishes the hosting activity.
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.createConfirmDialog(getActivity(), "提示", "是否退出应用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                }).show();
            }
        });

        // Both this and the settings link send a logged-out user to login instead of their screen.
        ivRdCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getLoginUser3() == null) {
                    ((MActivity) getActivity()).startLoginOrRegisterActivity();
                } else {
                    Intent intent = new Intent(getActivity(), MyRDCodeActivity.class);
                    startActivity(intent);
                }
            }
        });

        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getLoginUser3() == null) {
                    ((MActivity) getActivity()).startLoginOrRegisterActivity();;
                } else {
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Runs last, so the fields are bound and the listeners attached before loadUserInfo may
        // touch them.
        updateLoginState();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound field, which is why loadUserInfo checks tvNickName before using
        // the views. A second unbind throws.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repaints from the in-memory user only, with no request and no score. When logged out,
        // the views are left as they are.
        if (getLoginUser3() != null) {
            UserBean userBean = getLoginUser3();
            tvNickName.setText(userBean.getNickname());
            if (!TextUtils.isEmpty(getLoginUser3().getHeadimg())) {
                MImageLoaderConfig.displayImage2(userBean.getHeadimg(), ivHeadImg);
            }
        }
    }

    /**
     * Reached through the debouncing listeners that the view binder attaches to the head image and
     * the home page row.
     */
    @OnClick({R.id.iv_headImg, R.id.ll_homePage})
    public void onViewClicked(View view) {
        if (getLoginUser3() == null) {
            ((MActivity) getActivity()).startLoginOrRegisterActivity();
        } else {
            // Read before the switch; only the home page branch uses it.
            UserBean userBean = getLoginUser3();
            switch (view.getId()) {
                // The head image opens the user's info screen.
                case R.id.iv_headImg:
                    Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_homePage:
                    // The home page row opens HomePageActivity for this user's id and image path,
                    // passing the head image view along.
                    HomePageActivity.startWithTransition((MActivity) getActivity(), ivHeadImg,
                            userBean.getUserid(), userBean.getHeadimg());
                    break;
            }
        }
    }
}
