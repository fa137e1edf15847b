/*
 * Shows one honor certificate fetched by its numeric id and lets the viewer share it, preview it,
 * open its owner's page, follow the owner and, if the viewer is the owner, delete it. onCreate
 * binds the views, reads the "id" extra and calls network, which is also the empty layout's reload
 * action. The response is kept in mHonorBean, and setImage and both click handlers read it
 * afterwards. A successful delete sets RESULT_OK and finishes, so a caller that used
 * getIntanceForResult can tell that the certificate is gone.
 */
package com.obsalio.ysgd.module.honor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.bean.HonorBean;
import com.obsalio.ysgd.common.dialog.DelChooseDialog;
import com.obsalio.ysgd.common.dialog.ShareDialog;
import com.obsalio.ysgd.common.uitls.AppUtils;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.widget.dialog.DialogUtils;
import com.obsalio.ysgd.common.uitls.ImageLoadUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.GlideApp;
import com.obsalio.ysgd.frame.image.PreviewImageActivity;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;
import com.obsalio.ysgd.frame.textview.AttentTextView;
import com.obsalio.ysgd.module.news.HomePageActivity;

import java.util.ArrayList;

import rx.Observable;

/**
 * 荣誉详情
 */

public class HonorDetailActivity extends MActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.rlParent)
    RelativeLayout rlParent;
    @BindView(R.id.cvHeadImg)
    ImageView cvHeadImg;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvEditOrFollow)
    AttentTextView tvEditOrFollow;
    @BindView(R.id.ivHonorImage)
    ImageView ivHonorImage;
    @BindView(R.id.elEmpty)
    EmptyLayout elEmpty;
    /**
     * Stays null until the first successful response; each click handler and setImage read it.
     */
    private HonorBean mHonorBean;

    /**
     * Request code used by getIntanceForResult; HonorGridListActivity compares against it in
     * onActivityResult to reload after a delete.
     */
    public static final int REQUEST_DEL=201;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_detail);
        ButterKnife.bind(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A missing extra gives id 0, which is still sent to the server as is.
        final int id = getIntent().getIntExtra("id", 0);
        network(id);
        // The reload action reuses the same id, captured as final, so a retry after an error
        // fetches the same certificate.
        elEmpty.setEmptyReload(new EmptyLayout.EmptyReload() {
            @Override
            public void onReload() {
                network(id);

            }
        });
    }

    public void network(int id) {
        // Shows the loading state first; a success hides it and an error switches it to the error
        // state with a retry.
        elEmpty.showLoading();
        Observable<HttpResult<HonorBean>> ob = ApiManager.getDefault().getZhengShuDetail(id);
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult<HonorBean>>(false) {
            @Override
            protected void _onNext(HttpResult<HonorBean> httpResult) {
                elEmpty.hide();
                mHonorBean = httpResult.getData();
                // Status 1 is shown as a certificate that no longer exists: share and delete are
                // hidden and the title falls back to a fixed text.
                if (mHonorBean.getStatus() == 1) {
                    elEmpty.showNonExistent();
                    ivShare.setVisibility(View.GONE);
                    ivMore.setVisibility(View.GONE);
                    titleName.setText("荣誉详情");
                } else {
                    ivShare.setVisibility(View.VISIBLE);
                    elEmpty.hide();
                    titleName.setText(mHonorBean.getTitle());
                    tvName.setText(mHonorBean.getNickname());
                    ImageLoadUtils.loadImage(getActivity(), cvHeadImg, mHonorBean.getHeadImg());
                    setImage();// 加载证书大图
                    // The follow button is shown only when isFriend is neither 0 nor 1; for
                    // example, 2 shows it and 0 hides it.
                    if (mHonorBean.getIsFriend() == 1 || mHonorBean.getIsFriend() == 0) {
                        tvEditOrFollow.setVisibility(View.GONE);
                    } else {
                        tvEditOrFollow.setVisibility(View.VISIBLE);
                    }
                    // The delete menu appears only for a logged-in viewer whose user id equals the
                    // certificate's userId.
                    if (!TextUtils.isEmpty(AppUtils.getLoginUserId()) && AppUtils.getLoginUserId().equals(mHonorBean.getUserId())) {
                        ivMore.setVisibility(View.VISIBLE);
                    } else {
                        ivMore.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected void _onError(String message, int errorCode) {
                ToastUtils.showShortToast(getActivity(), message);
                elEmpty.showError();

            }
        }, "cacheKey", false, false);
    }

    /**
     * Loads the certificate as a bitmap and limits the view to a square whose side is the shorter
     * screen dimension minus 60dp. For example, on a 1080x1920 portrait screen where dip2px turns
     * 60dp into 180px, both limits become 900px.
     */
    public void setImage() {
        GlideApp.with(getActivity()).asBitmap().load(mHonorBean.getImg())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int width=0;
                        if (getScreenHeight() > getScreenWidth()) {
                             width = getScreenWidth() - DensityUtil.dip2px(getActivity(), 60);

                        } else {
                            width = getScreenHeight() - DensityUtil.dip2px(getActivity(), 60);

                        }
                        ivHonorImage.setImageBitmap(resource);
                        // Android applies setMaxWidth and setMaxHeight only when adjustViewBounds
                        // is true, so this line must stay with the two calls below it.
                        ivHonorImage.setAdjustViewBounds(true);
                        ivHonorImage.setMaxWidth(width);
                        ivHonorImage.setMaxHeight(width);
                    }
                });
    }

    /**
     * Handles four of the clickable views; the certificate image goes to the no-argument overload
     * instead.
     */
    @OnClick({R.id.cvHeadImg,R.id.ivMore,R.id.ivShare,R.id.tvEditOrFollow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cvHeadImg://个人主页
                // Opens the home page of the certificate's owner.
                HomePageActivity.newInstance(getActivity(),mHonorBean.getUserId());
                break;
            case R.id.ivShare://分享
                // The share dialog receives the certificate image URL.
                ShareDialog mShareDialog = new ShareDialog(getActivity(), mHonorBean.getImg());
                mShareDialog.show();
                break;
            case R.id.ivMore://删除

                // Deleting takes two steps: a click in the choose dialog opens a confirm alert,
                // and only confirming that alert sends the delete request.
                final DelChooseDialog delDialog = new DelChooseDialog(getActivity());
                delDialog.setOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.setAlertDialog(getActivity(), "提示", "确认删除证书？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Observable<HttpResult> ob = ApiManager.getDefault().delZhengShu(mHonorBean.getId());
                                HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult>(getActivity()) {
                                    @Override
                                    protected void _onNext(HttpResult httpResult) {
                                        ToastUtils.showShortToast(getActivity(), httpResult.getMsg());
                                        // RESULT_OK tells a caller started through
                                        // getIntanceForResult to reload its list. The choose
                                        // dialog is closed before the activity finishes.
                                        setResult(RESULT_OK);
                                        delDialog.dissmiss();
                                        finish();
                                    }

                                    @Override
                                    protected void _onError(String message, int errorCode) {
                                        // On failure the screen and choose dialog stay open, and
                                        // only the message is shown.
                                        ToastUtils.showShortToast(getActivity(), message);
                                    }
                                }, "cacheKey", false, false);

                            }
                        }).show();
                    }
                });
                delDialog.show();

                break;
            case R.id.tvEditOrFollow://关注或取消关注
                // Passes the owner's user id to the follow view, which handles the follow or
                // unfollow itself.
                tvEditOrFollow.AttentOrCancle(mHonorBean.getUserId(),true);
                break;
        }
    }

    /**
     * Starts the detail screen without asking for a result, so a delete made there is not reported
     * back.
     */
    public static void getIntance(Activity mActivity, int id) {
        Intent intent = new Intent(mActivity, HonorDetailActivity.class);
        intent.putExtra("id", id);
        mActivity.startActivity(intent);
    }
    /**
     * Starts the detail screen with REQUEST_DEL so that the caller's onActivityResult learns about
     * a delete.
     */
    public static void getIntanceForResult(Activity mActivity, int id) {
        Intent intent = new Intent(mActivity, HonorDetailActivity.class);
        intent.putExtra("id", id);
        mActivity.startActivityForResult(intent,REQUEST_DEL);
    }

    /**
     * Wraps the single image URL in a list and opens the previewer at index 0.
     */
    @OnClick(R.id.ivHonorImage)
    public void onViewClicked() {
        ArrayList<String> tempList = new ArrayList<>();
        tempList.add(mHonorBean.getImg());
        PreviewImageActivity.getInstance(getActivity(), tempList, 0);
    }
}
