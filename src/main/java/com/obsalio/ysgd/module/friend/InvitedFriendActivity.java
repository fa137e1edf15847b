/*
 * Lists incoming friend invitations from the server and lets the user accept or delete each one.
 * onCreate binds views and sets the title, then initRecyclerView builds an adapter over the shared
 * friendList and starts a load. loadInvitedList posts to the invite list URL, and
 * requestInvitedList replaces friendList with the returned data array and redraws the list. Accept
 * and delete both go through updateInviteStatus, which on success broadcasts a friends-refresh
 * intent and reloads. Pull-to-refresh resets the footer and reloads the same way.
 */
package com.obsalio.ysgd.module.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnRefreshListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewStateUtils;
import com.obsalio.ysgd.frame.recyclerView.view.LoadingFooter;
import com.obsalio.ysgd.common.recyclerView.view.SwipeMenuView;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.SharedPreferences.LoginUserUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvitedFriendActivity extends MActivity {

    @BindView(R.id.rl_list)
    LRecyclerView rl_list;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * Backing list shared with friendAdapter; requestInvitedList clears and refills this same
     * instance, so the adapter shows the new rows after setData and notifyDataSetChanged.
     */
    private ArrayList<JSONObject> friendList=new ArrayList<>();
    private MRecylerBaseAdapter<JSONObject> friendAdapter=null;
    private LRecyclerViewAdapter recyclerAdapter;

    private void initRecyclerView() {
        // Returns with no adapter if binding left rl_list null. The request callbacks use
        // friendAdapter, recyclerAdapter and rl_list, so loading depends on this setup having
        // completed.
        if (rl_list == null) {
            return;
        }
        rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rl_list.setEmptyView(ll_empty);
        friendAdapter = new MRecylerBaseAdapter<JSONObject>(getActivity(), friendList, R.layout.adapter_invited_friend_item) {
            @Override
            public void convert(MRecylerViewHolder holder, final JSONObject item, int position) {
                SwipeMenuView smv_View=(SwipeMenuView)holder.getView(R.id.smv_View);
                ImageView iv_headImg=(ImageView)holder.getView(R.id.iv_headImg);
                TextView tv_name=(TextView)holder.getView(R.id.tv_name);
                TextView tv_delete=(TextView)holder.getView(R.id.tv_delete);
                TextView tv_source=(TextView)holder.getView(R.id.tv_source);
                TextView tv_pass=(TextView)holder.getView(R.id.tv_pass);
                TextView tv_waitPass=(TextView)holder.getView(R.id.tv_waitPass);
                tv_name.setText(item.optString("friendName"));
                tv_source.setText(item.optString("fromStr"));
                smv_View.setIos(false).setLeftSwipe(true);
                MImageLoaderConfig.displayImage2(item.optString("headImage"),iv_headImg);

                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delete sends status 2 for this invitation's id; accept below sends
                        // status 1.
                        updateInviteStatus(item.optInt("id"),2);
                    }
                });
                // invitestatus 1 shows the accept button. Any other value, including a missing
                // field (optInt gives 0), shows the waiting label instead.
                if(item.optInt("invitestatus")==1){
                    // Listeners are reattached on every bind because holders are reused for
                    // different items, and each closure captures the current row's item.
                    tv_pass.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateInviteStatus(item.optInt("id"),1);
                        }
                    });
                    tv_pass.setVisibility(View.VISIBLE);
                    tv_waitPass.setVisibility(View.GONE);
                }else{
                    tv_pass.setVisibility(View.GONE);
                    tv_waitPass.setVisibility(View.VISIBLE);
                    tv_waitPass.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }

            }
        };

        // The base adapter is wrapped in LRecyclerViewAdapter; the wrapper is what the list
        // receives and what is notified after data changes.
        recyclerAdapter = new LRecyclerViewAdapter( friendAdapter);
        rl_list.setAdapter(recyclerAdapter);
        rl_list.setRefreshProgressStyle(22);
        rl_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the footer to Normal before reloading, so the footer state from an
                // earlier load does not carry over into the refresh.
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                loadInvitedList();
            }
        });
        loadInvitedList();
    }


    /**
     * Posts the status and invitation id as strings; for example id 42 with status 1 sends status
     * "1" and id "42". On success it shows the server's msg, broadcasts
     * COMMUNICATIONFRAGMENT_REFRESH_FRIENDS so listening screens can reload friends, and reloads
     * this list. Failure and error are ignored.
     */
    public void updateInviteStatus(int id,int status){
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("status", status + "");
        paramsMap.put("id", id + "");
        HttpRequest.postWithDialog(MUrl.inviteManageUrl, paramsMap, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject dataJson) {
                ToastUtils.showShort(getActivity(),dataJson.optString("msg"));
                sendLocalBroadcast(new Intent("COMMUNICATIONFRAGMENT_REFRESH_FRIENDS"));
                loadInvitedList();
            }

            @Override
            public void onFailure(JSONObject dataJson) {

            }

            @Override
            public void onError(String errorMsg) {

            }

        });
    }

    /**
     * Each success rebuilds friendList from the response's data array; null or empty data leaves
     * the list empty, so the empty view can show. Every outcome calls refreshComplete, so the
     * pull-to-refresh indicator stops even when the request fails.
     */
    public void requestInvitedList(String url, Map<String, String> paramsMap) {

        HttpRequest.postWithDialog(url, paramsMap, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject dataJson) {
                friendList.clear();
                JSONArray data = dataJson.optJSONArray("data");
                if(data!=null&&data.length()>0){
                    for(int i=0;i<data.length();i++){
                        friendList.add(data.optJSONObject(i));
                    }
                }
                // A successful load clears the stored unread-communication flag.
                LoginUserUtils.saveUnReadCommunicationMark(false);
                friendAdapter.setData(friendList);
                recyclerAdapter.notifyDataSetChanged();
                rl_list.refreshComplete();
            }

            @Override
            public void onFailure(JSONObject object) {
                rl_list.refreshComplete();
            }

            @Override
            public void onError(String errorMsg) {
                rl_list.refreshComplete();
            }

        });
    }

    public void loadInvitedList() {
        // The list request sends no parameters.
        Map<String, String> paramsMap = new HashMap<String, String>();
        requestInvitedList(MUrl.getInviteListUrl, paramsMap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invited_friend);
        ButterKnife.bind(this);
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("好友邀请");
        initRecyclerView();
        loadInvitedList();

    }
}
