/*
 * Shows one user's profile page for the userId passed in the intent extra. onCreate binds the
 * views and calls requestNewWorkInfo, which fetches a HomePageBean. On success it stores the bean
 * in mBean, fills the header and section rows through initViewFromNetWorkInfo and checkVisible,
 * and builds the live-stream grid from the bean's list. On failure it shows a toast and the error
 * state, whose reload retries the request. The avatar is loaded as a bitmap so Palette can pick
 * its border color. Click handlers read mBean, so they depend on a finished load, and a RESULT_OK
 * return from the profile editor triggers a reload.
 */
package com.obsalio.ysgd.module.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.OnMultiClickListener;
import com.obsalio.ysgd.bean.HomePageBean;
import com.obsalio.ysgd.bean.LiveVideoBean;
import com.obsalio.ysgd.common.dialog.HomePageDialog;
import com.obsalio.ysgd.common.uitls.AppUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.GlideApp;
import com.obsalio.ysgd.frame.GlideRequest;
import com.obsalio.ysgd.frame.image.PreviewImageActivity;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;
import com.obsalio.ysgd.frame.textview.AttentTextView;
import com.obsalio.ysgd.frame.titlebar.TitleFragment;
import com.obsalio.ysgd.module.honor.HonorGridListActivity;
import com.obsalio.ysgd.module.livevideo.LiveDetailActivity;
import com.obsalio.ysgd.module.livevideo.LiveVideoListActivity;
import com.obsalio.ysgd.module.mine.FollowOrAttentActivity;
import com.obsalio.ysgd.module.userInfo.UserInfoActivity;
import com.obsalio.ysgd.module.news.adapter.HomePageLiveAdadapter;
import com.obsalio.ysgd.module.pdf.PdfListActivity;
import com.obsalio.ysgd.module.video.VideoListActivity;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;
import com.obsalio.ysgd.view.LineItemView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 个人主页
 */
public class HomePageActivity extends MActivity {

    //title
    private TitleFragment fr_title;

    /**
     * These fields are filled through the binder class by ButterKnife.bind in onCreate, which
     * assigns them directly, so they must not be private.
     */
    @BindView(R.id.tvEditOrFollow)
    AttentTextView tvEditOrFollow;
    /**
     * Section rows: checkVisible shows or hides each one by its count, and a click opens the
     * matching list for mBean's user.
     */
    @BindView(R.id.lvHonor)
    LineItemView lvHonor;
    @BindView(R.id.lvVideo)
    LineItemView lvVideo;
    @BindView(R.id.lvPdf)
    LineItemView lvPdf;
    @BindView(R.id.ivIdentity)
    ImageView ivIdentity;
    @BindView(R.id.ivHeadImage)
    CircleImageView ivHeadImage;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvAttent)
    TextView tvAttent;
    @BindView(R.id.tvFollow)
    TextView tvFollow;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.lvNews)
    LineItemView lvNews;
    @BindView(R.id.lvLives)
    LineItemView lvLives;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.llAttent)
    LinearLayout llAttent;
    @BindView(R.id.llFollow)
    LinearLayout llFollow;
    /**
     * Overlay that switches between the loading, hidden and error states around each request.
     */
    @BindView(R.id.rlEmpty)
    EmptyLayout rlEmpty;
    @BindView(R.id.llLives)
    LinearLayout llLives;
    @BindView(R.id.tvMemo)
    TextView tvMemo;
    @BindView(R.id.llMemo)
    LinearLayout llMemo;
    /**
     * Grid of live items inside llLives, set up only when the response carries a non-empty list.
     */
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    /**
     * Read from the "userId" extra that newInstance sets; sent to the profile request and to the
     * follow toggle.
     */
    private String userId;

    /**
     * Latest profile response; null until the first successful load and replaced on each reload.
     */
    private HomePageBean mBean;
    /**
     * Request code for the profile editor; onActivityResult compares against it.
     */
    public static int REUQEST_RESULT_SUCCESS=100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        fr_title = (TitleFragment) getFragmentManager().findFragmentById(R.id.fr_title);
        userId = getIntent().getStringExtra("userId");
        fr_title.setTitleText("个人主页");
        requestNewWorkInfo();
        // After a failed load, the error layout's reload action repeats the same request.
        rlEmpty.setEmptyReload(new EmptyLayout.EmptyReload() {
            @Override
            public void onReload() {
                requestNewWorkInfo();
            }
        });
    }

    /**
     * Copies mBean into the header, the follow/edit button and the section rows; it needs mBean to
     * be set.
     */
    public void initViewFromNetWorkInfo() {
        if (TextUtils.isEmpty(mBean.getAddress())){
            tvLocation.setVisibility(View.GONE);
        }else{
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(mBean.getAddress());
        }
        // The share icon is added only when the bean carries a non-empty HomeTwoCode; its click
        // opens a dialog built from the whole bean.
        if (!TextUtils.isEmpty(mBean.getHomeTwoCode())) {
            fr_title.setImage(R.mipmap.btn_navbar_share_black, new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    HomePageDialog homePageDialog = new HomePageDialog(getActivity(), mBean);
                    homePageDialog.show();
                }
            });
        }
        tvName.setText(mBean.getName());
        tvName.setSelected(true);
        // A whitespace-only memo counts as empty and hides the memo block, but a shown memo keeps
        // its untrimmed text.
        if (TextUtils.isEmpty(mBean.getMemo().trim())){
            llMemo.setVisibility(View.GONE);
        }else {
            tvMemo.setText(mBean.getMemo());
            llMemo.setVisibility(View.VISIBLE);
        }
        // Only a cerstatus of exactly 1 shows the identity badge; any other value hides it.
        if (mBean.getCerstatus()!=1){
            ivIdentity.setVisibility(View.GONE);
        }else {
            ivIdentity.setVisibility(View.VISIBLE);
        }
        tvAttent.setText(mBean.getMyFollowCount() + "");
        tvFollow.setText(mBean.getMyFansCount() + "");
        // The page is treated as the viewer's own only when the bean's userId is non-empty and
        // equals the logged-in id. Type 1 then gets a disabled label, and any other type gets an
        // enabled orange edit button.
        if (!TextUtils.isEmpty(mBean.getUserId()) && mBean.getUserId().equals(AppUtils.getLoginUserId())) {
            if (mBean.getType() == 1) {
                tvEditOrFollow.setEnabled(false);
                tvEditOrFollow.setTextColor(Color.parseColor("#4c333333"));
                tvEditOrFollow.setText("机构");
            } else {
                tvEditOrFollow.setEnabled(true);
                tvEditOrFollow.setBackgroundResource(R.drawable.shape_corner_bg_orange);
                tvEditOrFollow.setTextColor(Color.parseColor("#FFFFFF"));
                tvEditOrFollow.setText("编辑");
            }
        } else {
            // On someone else's profile, the selected state marks an existing follow (isFriend 1);
            // any other value shows the follow label unselected.
            if (mBean.getIsFriend() == 1) {
                tvEditOrFollow.setText("已关注");
                tvEditOrFollow.setSelected(true);
            } else {
                tvEditOrFollow.setText("关注");
                tvEditOrFollow.setSelected(false);
            }
        }
        checkVisible(lvNews, mBean.getInfoflowCount());
        checkVisible(lvHonor, mBean.getZhengshuCount());
        checkVisible(lvVideo, mBean.getVideoCount());
        checkVisible(lvPdf, mBean.getPdfCount());
        checkVisible(lvLives, mBean.getLbCount());
        // A zero news count shows tvEmpty, and checkVisible also hides the news row itself.
        if (mBean.getInfoflowCount() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
        // Runs last; the avatar and border fill in later, when the image load completes.
        getColorForHeadView(mBean.getHeadimg());
    }

    /**
     * Hides a row when count is 0, otherwise shows it with its divider and count. The live row
     * toggles its parent LinearLayout instead of itself. For example, honor 3, video 0 and pdf 0
     * show the honor row with "3" and no divider.
     */
    public void checkVisible(LineItemView itemView, int count) {
        if (count == 0) {
            if (itemView.getId() == R.id.lvLives) {
                ((LinearLayout) lvLives.getParent()).setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.GONE);
            }
        } else {
            if (itemView.getId() == R.id.lvLives) {
                ((LinearLayout) lvLives.getParent()).setVisibility(View.VISIBLE);
                lvLives.setLineVisisble(View.VISIBLE);
            } else {
                itemView.setVisibility(View.VISIBLE);
            }
            if (itemView.getId() == R.id.lvHonor) {
                // The honor divider shows only when video or pdf has items, and the video divider
                // only when pdf has items, so the line appears only when one of these later rows
                // is shown.
                if (mBean.getVideoCount()==0&&mBean.getPdfCount()==0){
                    itemView.setLineVisisble(View.GONE);
                }else {
                    itemView.setLineVisisble(View.VISIBLE);
                }
            } else if (itemView.getId() == R.id.lvVideo) {
                if (mBean.getPdfCount() != 0) {
                    itemView.setLineVisisble(View.VISIBLE);
                } else {
                    itemView.setLineVisisble(View.GONE);
                }

            }
            // The news row never gets a count text; its emptiness is shown through tvEmpty.
            if (itemView.getId() != R.id.lvNews) {
                itemView.setRightTextAndShowArrow(count + "");
            }
        }
    }

    /**
     * Loads murl, or the default portrait when murl is empty, as a Bitmap into a custom target, so
     * the image can be set directly and handed to Palette.
     */
    @SuppressLint("CheckResult")
    public void getColorForHeadView(String murl) {
        GlideRequest<Bitmap> temp;
        if (!TextUtils.isEmpty(murl)) {
            temp = GlideApp.with(getActivity())
                    .asBitmap()
                    .load(murl);
        } else {
            temp = GlideApp.with(getActivity())
                    .asBitmap()
                    .load(R.mipmap.def_portrait_60x60);
        }
        temp.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap>
                    transition) {
                // Clears any earlier border first, so an image that yields no swatch ends up with
                // no colored border.
                ivHeadImage.setBorderColor(Color.parseColor("#00000000"));
                ivHeadImage.setImageBitmap(resource);
                // Palette generates asynchronously and calls back on the main thread. The first
                // non-null swatch wins, in the order muted, vibrant, dark muted, dark vibrant,
                // light muted, light vibrant.
                Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette palette) {
                        if (palette.getMutedSwatch() != null) {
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

    //进行listView的初始化
    private void initListView() {
        // The span count equals the item count, so all items sit in one row; this is only called
        // with a non-empty mList, because a grid needs at least one span.
        rlList.setLayoutManager(new GridLayoutManager(getActivity(), mList.size()));
        // Each successful load builds a new adapter and wrapper over the same mList.
        mAdapter = new HomePageLiveAdadapter(getActivity(), mList,R.layout.adapter_home_page_live_item);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes mList directly; this local mBean shadows the profile field.
                LiveVideoBean mBean = mList.get(position);
                LiveDetailActivity.getInstance(getActivity(), mBean.getId());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Pull refresh is disabled and the footer removed, since the full list arrives with the
        // profile response.
        rlList.setPullRefreshEnabled(false);
        rlList.setAdapter(mLRecyclerViewAdapter);
        RecyclerViewUtils.removeFooterView(rlList);
    }

    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private MRecylerBaseAdapter mAdapter;
    /**
     * Shared by the adapter and the item click listener; cleared and refilled on each load.
     */
    private List<LiveVideoBean> mList = new ArrayList<>();

    private void requestNewWorkInfo() {
        // The overlay shows loading until _onNext hides it or _onError switches it to the error
        // state.
        rlEmpty.showLoading();
        Observable<HttpResult<HomePageBean>> ob = ApiManager.getDefault().getUserHomePage(userId);
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                rlEmpty.hide();
                mBean = (HomePageBean) httpResult.getData();
                initViewFromNetWorkInfo();
                // Cleared before refilling so a reload does not duplicate items; an empty or null
                // list leaves the grid hidden.
                mList.clear();
                if (mBean.getLbList() != null && mBean.getLbList().size() > 0) {
                    llLives.setVisibility(View.VISIBLE);
                    mList.addAll(mBean.getLbList());
                    initListView();
                    // Adapter is already attached at this point, so notifying redraws it with the
                    // new items.
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    rlList.refreshComplete();
                } else {
                    llLives.setVisibility(View.GONE);
                }
            }

            @Override
            protected void _onError(String message, int errorCode) {
                ToastUtils.showShortToast(getActivity(), message);
                rlEmpty.showError();
            }
        }, "cacheKey", false, false);
    }

    /**
     * On another user's profile, this toggles follow for userId and registers a callback that
     * adjusts the fan count. For example, 10 becomes 11 on follow and 9 on unfollow. On the
     * viewer's own profile it opens the profile editor for a result.
     */
    @OnClick(R.id.tvEditOrFollow)
    public void onViewClicked() {
        if (TextUtils.isEmpty(mBean.getUserId()) || !mBean.getUserId().equals(AppUtils.getLoginUserId())) {
            tvEditOrFollow.AttentOrCancle(userId, false);
            tvEditOrFollow.setmAttentViewInfo(new AttentTextView.AttentViewInfo() {
                @Override
                public void onclick(boolean isAttent) {
                    if (isAttent) {
                        mBean.setMyFansCount(mBean.getMyFansCount() + 1);
                    } else {
                        mBean.setMyFansCount(mBean.getMyFansCount() - 1);
                    }
                    tvFollow.setText(mBean.getMyFansCount() + "");
                }
            });
        } else {
            startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), REUQEST_RESULT_SUCCESS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the editor returns RESULT_OK for this request code; other results
        // leave the page as it is.
        if (requestCode == REUQEST_RESULT_SUCCESS&&resultCode==RESULT_OK){
            requestNewWorkInfo();
        }
    }

    /**
     * Dispatches by view ID; every branch except the avatar passes mBean's userId to the list
     * screen it opens.
     */
    @OnClick({R.id.ivHeadImage, R.id.llAttent, R.id.llFollow,R.id.lvHonor,R.id.lvVideo,R.id.lvPdf,R.id.lvLives,R.id.lvNews})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivHeadImage:
                // Builds a one-item list for the preview screen, using a fixed default image when
                // the bean has no head image, and opens it at index 0.
                ArrayList<String> tempList = new ArrayList<>();
                if (TextUtils.isEmpty(mBean.getHeadimg())) {
                    tempList.add("http://images.example/default/img_minepic@2x.png");
                } else {
                    tempList.add(mBean.getHeadimg());
                }
                PreviewImageActivity.getInstance(getActivity(), tempList, 0);
                break;
            case R.id.llAttent:
                // Mode 0 here and 1 for llFollow tell FollowOrAttentActivity which of the two user
                // lists to show.
                FollowOrAttentActivity.getInstance(getActivity(), mBean.getUserId(), 0);

                break;
            case R.id.llFollow:
                FollowOrAttentActivity.getInstance(getActivity(), mBean.getUserId(), 1);
                break;
            case R.id.lvHonor:
                HonorGridListActivity.getIntance(getActivity(), mBean.getUserId());
                break;
            case R.id.lvPdf:
                PdfListActivity.getInstance(getActivity(), mBean.getUserId());
                break;
            case R.id.lvVideo:
                VideoListActivity.getInstance(getActivity(), mBean.getUserId());

                break;
            case R.id.lvLives:
                LiveVideoListActivity.getInstance(getActivity(),mBean.getUserId());
                break;
            case R.id.lvNews:
                MyNewsListActivity.getInstance(getActivity(), mBean.getUserId(), true);
                break;
        }
    }

    /**
     * Starts the page with the "userId" extra that onCreate reads.
     */
    public static void newInstance(Activity mActivity, String userId){
        Intent intent=new Intent(mActivity,HomePageActivity.class);
        intent.putExtra("userId",userId);
        mActivity.startActivity(intent);
    }
}
