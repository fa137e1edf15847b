/*
 * Shows a paged list of the users who follow, or are followed by, a given user. The list kind
 * comes from the type extra set through start(). onCreate reads the type and the user id, sets the
 * title, builds the list and loads page 1. Pull-to-refresh reloads page 1, and reaching the end of
 * the list loads nextPage. requestList replaces or appends rows in the shared users list and
 * stores nextPage, totalPages and totalRecords from the response. The load-more listener reads
 * those fields to choose between fetching more rows and showing the end footer.
 */
package com.obsalio.ysgd.module.attention;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.UserBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnLoadMoreListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnRefreshListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewStateUtils;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.frame.recyclerView.view.LoadingFooter;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.honorstreet.HomePageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRelationshipActivity extends MActivity {
    private MRecylerBaseAdapter userAdapter;
    /**
     * These are the values of the type extra and of listType; TYPE_FANS selects the fans URL and
     * title, and any other value selects the follow ones.
     */
    public static final int TYPE_FANS = 0;
    public static final int TYPE_FOLLOW = 1;
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    private LRecyclerViewAdapter recyclerAdapter;
    private ArrayList<UserBean> users = new ArrayList<UserBean>();
    /**
     * 1-based number of the page the next load-more will ask for.
     */
    private int nextPage = 1;
    /**
     * Sent as rows with every request and also passed to the footer state helper.
     */
    private int pageSize = 30;
    private int totalPages = 1;  //总页数
    private int totalRecords = 0; //总行数
    private int listType;
    private String targetUserId; //目标用户的id

    /**
     * The type is stored under "type" and the id under "userId", the same keys onCreate reads,
     * with type defaulting to TYPE_FANS.
     */
    public static void start(MActivity activity, int type, String targetUserId) {
        Intent intent = new Intent(activity, UserRelationshipActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("userId", targetUserId);
        activity.startActivity(intent);
    }

    private void initList() {
        rlList.setLayoutManager(new LinearLayoutManager(getActivity())); //设置布局
        userAdapter = new MRecylerBaseAdapter<UserBean>(getActivity(), users, R.layout.adapter_user_relation_ship) {
            @Override
            public void convert(MRecylerViewHolder holder, final UserBean user, int position) {

                ImageView headImg = holder.getView(R.id.ivHead);
                TextView userName = holder.getView(R.id.tvName);
                final TextView attentionButton = holder.getView(R.id.tvAttention);

                ImageLoadBuilder.displayGrayPlaceholderImage(user.getHeadimg(), headImg);
                userName.setText(user.getNickname());
                updateAttentionState(user.getIsFriend(),attentionButton);
                attentionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HashMap<String, String> map = new HashMap<String, String>();

                        JSONObject json = new JSONObject();
                        try {
                            json.put("friendid", user.getUserid());
                            json.put("memo", "");
                            json.put("fromFlag", "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        map.put("formData", json.toString());
                        map.put("friendid", "");

                        HttpRequest.postWithDialog(MUrl.inviteFriendUrl, map, new HttpRequest.ICallListener() {
                            @Override
                            public void onSuccess(JSONObject json) {
                                ToastUtils.showShort(getActivity(),json.optString("msg"));
                                user.setIsFriend(json.optInt("state"));
                                updateAttentionState(user.getIsFriend(),attentionButton);
                            }

                            @Override
                            public void onFailure(JSONObject json) {
                            }

                            @Override
                            public void onError(String message) {

                            }
                        });
                    }
                });
            }


        };
        recyclerAdapter = new LRecyclerViewAdapter(userAdapter);
        // Tapping a row looks up the bean at that position in users and opens that user's home
        // page by id.
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UserBean bean = users.get(position);
                HomePageActivity.startPage(getActivity(),bean.getUserid());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rlList.setAdapter(recyclerAdapter);


        rlList.setPullRefreshEnabled(true);
        rlList.setRefreshProgressStyle(22);

        // The footer is set back to Normal before page 1 is reloaded, so a footer left in Loading
        // does not make onLoadMore return early afterwards.
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                loadData(true);
            }
        });
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The Loading footer marks a request in flight, so repeated scroll events do not
                // ask for the same page twice.
                if (RecyclerViewStateUtils.getFooterViewState(rlList) == LoadingFooter.State.Loading) {
                    return;
                }
                // Both limits must be reached to stop. Example: with records 45, total 2 and
                // pageSize 30, page 1 leaves 30 rows and nextPage 2, so page 2 is loaded. After
                // page 2 there are 45 rows and nextPage 3 exceeds 2, so the end footer is shown.
                // With a single page the footer is removed instead.
                if (users.size() >= totalRecords && nextPage > totalPages) {
                    if (totalPages == 1) {
                        RecyclerViewUtils.removeFooterView(rlList);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, pageSize, LoadingFooter.State.Loading, null);
                    loadData(false);
                }
            }
        });
    }

    /**
     * Uses the same mapping as the search screen: 0 hides the button, 1 shows it selected with the
     * followed label, and other values show it unselected with the follow label.
     */
    public void updateAttentionState(int state,TextView attentionButton){
        if (state == 0){
            attentionButton.setVisibility(View.GONE);

        }else {
            attentionButton.setSelected(state == 1);
            attentionButton.setText(state == 1?"已关注":"关注");
            attentionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The refresh flag decides whether the returned rows replace the current ones or are appended
     * after them.
     */
    public void requestList(final String url, Map<String, String> map, final boolean refresh) {
        HttpRequest.postSilently(url,map, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject json) {
                if (refresh) {
                    users.clear();
                }
                // Rows are read from dataList, with the avatar under headimg; absent keys fall
                // back to 0 or an empty string.
                JSONArray dataArray = json.optJSONArray("dataList");
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        UserBean userBean = new UserBean();
                        JSONObject dataItem = dataArray.optJSONObject(i);
                        userBean.setIsFriend(dataItem.optInt("isFriend"));
                        userBean.setHeadimg(dataItem.optString("headimg"));
                        userBean.setUserid(dataItem.optString("userId"));
                        userBean.setNickname(dataItem.optString("nickname"));
                        users.add(userBean);
                    }
                }
                userAdapter.setData(users);
                rlList.refreshComplete();

                // Paging state follows what the server answered rather than what was asked: a
                // response page of 3 makes nextPage 4, and a missing page key gives 0, so nextPage
                // becomes 1.
                nextPage = json.optInt("page") + 1;

                totalPages = json.optInt("total");
                totalRecords = json.optInt("records");

                // With one page there is nothing more to load, so the footer is removed; otherwise
                // it goes back to Normal so onLoadMore can fetch again.
                if (totalPages == 1) {
                    RecyclerViewUtils.removeFooterView(rlList);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onFailure(JSONObject json) {
                // On failure the refresh stops and the footer returns to Normal, with rows and
                // paging fields left unchanged, so the same page is asked for next time.
                rlList.refreshComplete();
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
            }

            @Override
            public void onError(String message) {
                // rlList is checked for null here before the same reset as in onFailure.
                if (rlList != null) {
                    rlList.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                }
            }
        });
    }

    public void loadData(boolean refresh) {
        // A refresh asks for page 1 without resetting nextPage, so after a failed refresh the
        // next load-more still asks for the page after the rows shown.
        int page = nextPage;
        if (refresh) {
            page = 1;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page", "" + page);
        map.put("rows", "" + pageSize);
        // String concatenation turns a null targetUserId into the text null, so that is what gets
        // sent.
        map.put("selUserId", ""+targetUserId);
        String url = MUrl.getMyFollowListUrl;
        if(listType==TYPE_FANS){
            url = MUrl.getMyFansListUrl;
        }
        requestList(url, map, refresh);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_relationship);
        ButterKnife.bind(this);
        // setTitle2 is called on this fragment without a check, so the layout just set must
        // contain fr_title.
        TitleFragment mTitleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);

        listType = getIntent().getIntExtra("type", TYPE_FANS);
        targetUserId = getIntent().getStringExtra("userId");
        if(listType == TYPE_FANS){
            mTitleFragment.setTitle2("我的粉丝");

        }else {
            mTitleFragment.setTitle2("我的关注");

        }
        initList();
        // The first load is a refresh, so it asks for page 1 and clears the still empty list
        // before filling it.
        loadData(true);
    }

}
