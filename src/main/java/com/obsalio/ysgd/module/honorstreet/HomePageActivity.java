/*
 * Shows a user's profile page. Three static launchers open it with a user id in the intent;
 * onCreate binds the views and starts a detail request. Each successful reply replaces the shared
 * user field and rebuilds the header, the follow controls and the honor-wall thumbnails from it.
 * The tab pages are built only on the first reply, with two or three fragments depending on
 * getEntCerState(). Returning from the honor-wall screen with RESULT_OK fetches the data again
 * without rebuilding the pages.
 */
package com.obsalio.ysgd.module.honorstreet;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.UserBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.image.ImageUtils;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.widget.dialog.ShareTextDialog;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;
import com.obsalio.ysgd.common.widget.previewImage.PreviewImageActivity;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.main.fragment.TabHonorListFragment;
import com.obsalio.ysgd.module.attention.UserRelationshipActivity;
import com.obsalio.ysgd.module.honorwall.HonorWallActivity;
import com.obsalio.ysgd.module.msg.MessageListActivity;
import com.obsalio.ysgd.module.pdf.PdfListFragment;
import com.obsalio.ysgd.module.userInfo.UserInfoActivity;
import com.obsalio.ysgd.module.videos.VideoListFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

// 荣誉街首页
public class HomePageActivity extends MActivity {

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.iv_headImg)
    CircleImageView ivHeadImg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tvFans)
    TextView tvFans;
    @BindView(R.id.tvHonorWall)
    TextView tvHonorWall;
    @BindView(R.id.tvFollow)
    TextView tvFollow;
    @BindView(R.id.tvAttention)
    TextView tvAttention;
    @BindView(R.id.llHonorWall)
    LinearLayout llHonorWall;
    @BindView(R.id.iv_share)
    ImageButton ivShare;
    @BindView(R.id.ibtnDialog)
    ImageButton ibtnDialog;

    /**
     * The honor-wall click in onCreate launches with this code, and onActivityResult compares
     * against it, so both sides must see the same value.
     */
    public static int honorWallRequestCode = 100;

    //跳转
    public static void startForResult(Activity activity, int userId, int modeType, int requestCode) {
        Intent intent = new Intent(activity, HomePageActivity.class);
        // The id is stored as a String because onCreate reads it with getStringExtra; putting the
        // int directly would make that read return null.
        intent.putExtra("userId", String.valueOf(userId));
        intent.putExtra("modeType", modeType);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithTransition(MActivity activity, ImageView imageView, String userId, String headImageUrl) {
        Intent intent = new Intent(activity, HomePageActivity.class);
        // The shared-element transition is used only on Lollipop and later; the image view is
        // paired with the transition name "share_image".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions compat = ActivityOptions.makeSceneTransitionAnimation(activity, Pair.create((View) imageView, "share_image"));
            intent.putExtra("userId", userId);
            // The key is spelled "headImag" to match the read in onCreate. Only this branch passes
            // it, so the pre-Lollipop branch opens the page without the header image preview.
            intent.putExtra("headImag", headImageUrl);
            activity.startActivity(intent, compat.toBundle());
        } else {
            intent.putExtra("userId", userId);
            activity.startActivity(intent);
        }
    }

    /**
     * Passes only the id, so the avatar shows once the detail reply arrives and no tap-to-preview
     * is set.
     */
    public static void startPage(MActivity activity, String userId) {
        Intent intent = new Intent(activity, HomePageActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }


    private String userId;
    private String headImageUrl;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * The adapter's getCount and getItem read this array, so setupViewPager fills it before it
     * calls setAdapter.
     */
    private MFragment[] fragments = null;
    /**
     * Null until the first detail request succeeds. The update methods run only from that success
     * callback, and the click listeners set in onCreate check for null.
     */
    private UserBean user;


    /**
     * Needs user to be set. The refetch in onActivityResult passes false, so this runs once per
     * activity and the tab removal and the listener are not repeated.
     */
    private void setupViewPager() {
        // With state 0 there are two pages. Removing the tab at index 1 keeps tab i pointing at
        // page i, and the video list moves to position 1. With any other state, three pages are
        // built in the order honor list, PDF list, video list.
        if (user.getEntCerState() == 0) {
            fragments = new MFragment[2];
            fragments[0] = TabHonorListFragment.newInstance(userId);
            fragments[1] = VideoListFragment.newInstance(userId);
            toolbarTab.removeTabAt(1);
        } else {
            fragments = new MFragment[3];
            fragments[0] = TabHonorListFragment.newInstance(userId);
            fragments[1] = PdfListFragment.newInstance(userId);
            fragments[2] = VideoListFragment.newInstance(userId);
        }
        // Swiping a page moves the selected tab; the other direction, from a tab tap to a page, is
        // wired in bindTabSelection.
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbarTab) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        // There are never more than three pages, so a limit of 3 keeps all of them alive off
        // screen and switching tabs does not recreate their fragments.
        viewpager.setOffscreenPageLimit(3);
        // The v13 adapter works with the platform fragment manager; getItem returns the MFragment
        // instances directly, so they must be platform Fragments.
        pagerAdapter = new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
        };
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
    }

    /**
     * 关注，取消关注
     */
    public void updateFollowButton(int isFriend) {
        // The chat button is shown only when isFriend is 1. Value 0 turns the text button into an
        // edit button that opens UserInfoActivity; any other value shows "关注".
        ibtnDialog.setVisibility(isFriend == 1 ? View.VISIBLE : View.GONE);
        // In this branch tvAttention's visibility is not touched, so it keeps whatever it already
        // has.
        if (isFriend == 0) {
            tvAttention.setText("编辑");
            tvAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            // Selection is true only for 1, which lets the button's look follow the followed
            // state.
            tvAttention.setSelected(isFriend == 1);
            tvAttention.setText(isFriend == 1 ? "已关注" : "关注");

            // The listener is attached even when the button is gone; it acts only while the button
            // is visible.
            ibtnDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageListActivity.startChat(getActivity(), userId, user.getNickname(), user.getHeadimg());
                }
            });
            tvAttention.setVisibility(View.VISIBLE);
            // Each call replaces the previous click listener, so the button always acts on the
            // state that was last applied.
            tvAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The friend id travels inside a JSON string under "formData", while the
                    // top-level "friendid" is sent as an empty string.
                    HashMap<String, String> params = new HashMap<String, String>();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("friendid", user.getUserid()); //关注ID
                        jsonObject.put("memo", "");
                        jsonObject.put("fromFlag", "0");
                    } catch (JSONException e) {
                        // A JSONException is only logged, and the request is still sent with
                        // whatever fields were put.
                        e.printStackTrace();
                    }
                    params.put("formData", jsonObject.toString());
                    params.put("friendid", "");
                    HttpRequest.postWithDialog(MUrl.inviteFriendUrl, params, new HttpRequest.ICallListener() {
                        @Override
                        public void onError(String error) {

                        }

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            ToastUtils.showShort(getActivity(), jsonObject.optString("msg"));
                            // The server's "state" becomes the new isFriend and is fed back into
                            // this method, so the button follows the reply rather than a local
                            // toggle. For example, a reply with state 1 shows "已关注" and the chat
                            // button.
                            user.setIsFriend(jsonObject.optInt("state"));
                            user.setMyFollowNum(jsonObject.optInt("myFollowcount"));
                            updateFollowButton(user.getIsFriend());
                        }

                        @Override
                        public void onFailure(JSONObject jsonObject) {

                        }
                    });
                }
            });
        }
    }


    /**
     * Fetches details for userId; success replaces user and refreshes the page, and errors keep
     * the previous user, which may still be null.
     */
    public void loadUserData(final boolean loadFrags) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("friendUserId", userId);
        HttpRequest.postWithDialog(MUrl.userDetailUrl, params, new HttpRequest.ICallListener() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The whole object is replaced, so listeners that read user at click time see the
                // new data.
                user = UserBean.createUserBean(jsonObject.optJSONObject("data"));
                // Pages are built before the header update, and only when loadFrags is true (the
                // call from onCreate).
                if (loadFrags) setupViewPager();
                updateHeaderInfo();
                updateHonorWall();
            }

            @Override
            public void onFailure(JSONObject jsonObject) {

            }
        });
    }


    /**
     * This empty override means this page skips whatever MActivity does here.
     */
    @Override
    public void setTransparentStatusBar() {

    }

    //显示荣誉墙
    //wallImages
    public void updateHonorWall() {
        // wallImages is a list of URLs split on "|", so "a|b|c" gives three thumbnails; an empty
        // or null value hides the row.
        if (!TextUtils.isEmpty(user.getWallImages())) {
            llHonorWall.setVisibility(View.VISIBLE);
            // Clearing first means a refetch replaces the thumbnails instead of adding a second
            // set.
            llHonorWall.removeAllViews();
            // The pipe is escaped because a bare "|" in a regex matches the empty string and would
            // split between every character.
            String[] imageUrls = user.getWallImages().split("\\|");
            for (int i = 0; i < imageUrls.length; i++) {
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_page_honorwall_item, null);
                ImageView ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
                int sw = getWindowManager().getDefaultDisplay().getWidth();
                ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
                // Each side is a quarter of the screen width minus three 8dp gaps. For example,
                // with a width of 1080 and dip2px(8) returning 24: 270 − 72 = 198 px, square.
                layoutParams.width = (sw / 4) - ((DensityUtil.dip2px(getActivity(), 8)) * 3);
                layoutParams.height = (sw / 4) - ((DensityUtil.dip2px(getActivity(), 8)) * 3);
                ivImage.setLayoutParams(layoutParams);
                ImageLoadBuilder.displaySmallImage(imageUrls[i], ivImage);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every thumbnail opens the same honor-wall screen with start, not
                        // startForResult, so coming back from it does not refetch.
                        HonorWallActivity.start(getActivity(), user.getUserid());
                    }
                });
                llHonorWall.addView(itemView);
            }
        } else {
            llHonorWall.setVisibility(View.GONE);
        }
    }

    //TabLayout设置监听事件
    public void bindTabSelection() {
        // Together with the page listener added in setupViewPager, this keeps tabs and pages in
        // step in both directions.
        toolbarTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 更新头部
     */
    public void updateHeaderInfo() {
        tvNickName.setText(user.getNickname());
        // Counts are prefixed to fixed labels; for example, 12 fans shows "12粉丝".
        tvFans.setText(user.getMyFansNum() + "粉丝");
        tvFollow.setText(user.getMyFollowNum() + "关注");
        // When the avatar bitmap loads, a blurred copy of it replaces the placeholder background
        // set in onCreate; a failed load keeps the placeholder.
        MImageLoaderConfig.displayImageWithListener(user.getHeadimg(), ivHeadImg, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(ImageUtils.fastBlur(bitmap, 20, false));
                ivBackground.setBackgroundDrawable(bitmapDrawable);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
        tvFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserRelationshipActivity.start(getActivity(), UserRelationshipActivity.TYPE_FANS, user.getUserid());
            }
        });
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserRelationshipActivity.start(getActivity(), UserRelationshipActivity.TYPE_FOLLOW, user.getUserid());
            }
        });
        // Runs last, after the fields the follow controls read from user have been shown.
        updateFollowButton(user.getIsFriend());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the honor-wall request triggers a refetch, and it passes false so
        // the tabs and pages stay as built.
        if (requestCode == honorWallRequestCode && resultCode == RESULT_OK) {
            loadUserData(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        // Binding must follow setContentView, because the lookups search the layout that call
        // inflates.
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setReturnTransition(null);
            getWindow().setExitTransition(null);
        }

        userId = getIntent().getStringExtra("userId");
        headImageUrl = getIntent().getStringExtra("headImag");
        // The fetch starts before the listeners below are set, so those listeners check user for
        // null in case the reply has not arrived yet.
        loadUserData(true);

        // The header image preview is set up only when the launcher passed an image URL, which
        // happens only in the Lollipop branch of startWithTransition.
        if (!TextUtils.isEmpty(headImageUrl)) {
            ImageLoadBuilder.displayMediumImage(headImageUrl, ivHeadImg);
            ivHeadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> imageList = new ArrayList<>();
                    imageList.add(headImageUrl);
                    PreviewImageActivity.start(getActivity(), imageList, 0);
                }
            });
        }

        tvHonorWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    HonorWallActivity.startForResult(getActivity(), user.getUserid(), honorWallRequestCode);
                }
            }
        });

        // This placeholder stays until the avatar loads and its blurred copy replaces it.
        ivBackground.setBackgroundResource(R.mipmap.img_account_switcher_bg);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        bindTabSelection();

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user != null) {
                    // The share text combines the nickname with the user's share URL and avatar;
                    // the guard above skips sharing until the details have loaded.
                    ShareTextDialog shareTextDialog = new ShareTextDialog(getActivity(), "云上观德", "推荐" + user.getNickname() + "的主页", user.getShareurl(), user.getHeadimg());
                    shareTextDialog.show();
                }
            }
        });
    }
}
