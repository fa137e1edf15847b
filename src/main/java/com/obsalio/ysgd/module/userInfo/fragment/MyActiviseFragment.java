/*
 * Shows one tab of the user's activity sign-ups as a paged, pull-to-refresh list; the tab is an
 * int state passed through newInstance and read back in onCreateView. onCreateView binds the
 * views, sets the empty-view tips for the state, then initRecyclerView wires the row adapter,
 * refresh, load-more and item-click listeners. Every fetch goes through loadData, which builds the
 * page, rows and state parameters, and then loadPage, whose success callback fills dataList and
 * updates the paging fields. Row buttons carry an LVItemClickListener that either posts a cancel
 * request, whose success reloads page 1, or opens another screen. Returning from the comment
 * screen with RESULT_OK also reloads page 1.
 */
package com.obsalio.ysgd.module.userInfo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MFragment;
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
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.activitise.participant.ActivitiesDetailActivity;
import com.obsalio.ysgd.module.activitise.participant.CommentActiviseActivity;
import com.obsalio.ysgd.module.activitise.participant.ConfirmOrderActivity;
import com.obsalio.ysgd.module.activitise.participant.SignUpVoucherActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyActiviseFragment extends MFragment {

    @BindView(R.id.rl_list)
    LRecyclerView rl_list;
    private LRecyclerViewAdapter recyclerViewAdapter;

    /**
     * Backing rows for the adapter, one JSONObject per entry of the response's rows array. Item
     * clicks index into it by position, so it must hold the same rows the adapter shows.
     */
    private ArrayList<JSONObject> dataList = new ArrayList<JSONObject>();
    private MRecylerBaseAdapter<JSONObject> adapter = null;
    /**
     * Paging state, overwritten by each successful response. onLoadMore compares these fields with
     * dataList.size() to decide whether another page exists.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private int totalPages = 1;
    private int totalRecords = 0;

    @BindView(R.id.tv_tip_one)
    TextView tvTipOne;
    @BindView(R.id.tv_tip_two)
    TextView tvTipTwo;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    /**
     * Read once in onCreateView from the arguments. It chooses the empty tips, the state request
     * parameter, which buttons each row shows, and what LVItemClickListener does on a click.
     */
    private int state;   //列表类型 0-3，2 待评价 3 已退款


    /**
     * Puts state in the arguments bundle, which is where onCreateView reads it back.
     */
    public static MFragment newInstance(int state) {
        MyActiviseFragment frag = new MyActiviseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        frag.setArguments(bundle);
        return frag;
    }

    private void initRecyclerView() {
        // If binding left rl_list null, none of the adapter, listeners or first load are set up.
        if (rl_list != null) {
            rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
            rl_list.setEmptyView(ll_empty);

            //RecyclerView的adapter
            adapter = new MRecylerBaseAdapter<JSONObject>(getActivity(), dataList, R.layout.adapter_my_activise_item) {
                @Override
                public void convert(MRecylerViewHolder holder, JSONObject item, int position) {

                    ImageView iv_pic = holder.getView(R.id.iv_pic);
                    ImageView iv_status = holder.getView(R.id.iv_status);
                    TextView tv_content = holder.getView(R.id.tv_content);
                    TextView tv_date = holder.getView(R.id.tv_date);
                    TextView tv_signUp = holder.getView(R.id.tv_ticket);
                    TextView tv_price = holder.getView(R.id.tv_price);
                    TextView tv_pay = holder.getView(R.id.tv_pay);
                    TextView tv_cancle = holder.getView(R.id.tv_cancle);
                    TextView tv_msg = holder.getView(R.id.tv_msg);
                    TextView tv_signUpTicket = holder.getView(R.id.tv_signUpTicket);
                    // convert also runs on recycled rows, so the voucher button is hidden and the
                    // cancel button's color and background are reset here, before the per-state
                    // branches below change them.
                    tv_signUpTicket.setVisibility(View.GONE);


                    // The tv_ticket view shows the name field. tv_pay gets a default listener
                    // keyed by activeId, which the state-2 branch may replace.
                    tv_signUp.setText(item.optString("name"));
                    tv_pay.setOnClickListener(new LVItemClickListener(item.optString("activeId")));

                    tv_cancle.setTextColor(getResources().getColor(R.color.font_color_2));
                    tv_cancle.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_black));

                    // activeStatus values 0, 1 and 2 pick different badge drawables, and a missing
                    // key reads as 0 through optInt. Hiding tv_pay for status 1 only holds in
                    // states 1 and 3, because the state-0 and state-2 branches below make it
                    // visible again.
                    if (item.optInt("activeStatus") == 0) {
                        iv_status.setImageResource(R.drawable.bg_state_nostart);
                    } else if (item.optInt("activeStatus") == 1) {
                        iv_status.setImageResource(R.drawable.bg_state_start);
                        tv_pay.setVisibility(View.GONE);
                    } else if (item.optInt("activeStatus") == 2) {
                        iv_status.setImageResource(R.drawable.bg_state_finish);
                    }

                    // State 1 hides tv_pay and shows the voucher button keyed by activeId. The
                    // cancel button is keyed by regid, which LVItemClickListener sends as the
                    // regid parameter. When activeStatus is 2 the cancel button is hidden and
                    // tv_pay gets the gray style, although tv_pay stays hidden in this state.
                    if (state == 1) {
                        tv_pay.setVisibility(View.GONE);
                        tv_cancle.setText("取消活动");
                        tv_signUpTicket.setVisibility(View.VISIBLE); //报名凭证
                        tv_signUpTicket.setOnClickListener(new LVItemClickListener(item.optString("activeId")));
                        tv_cancle.setOnClickListener(new LVItemClickListener(item.optString("regid")));
                        tv_cancle.setVisibility(View.VISIBLE);
                        if (item.optInt("activeStatus") == 2) { //活动已经结束
                            tv_cancle.setVisibility(View.GONE);
                            tv_pay.setTextColor(getResources().getColor(R.color.font_color_5));
                            tv_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_gray));
                        }
                    } else if (state == 2) { //待评价
                        // State 2 hides the cancel button and turns tv_pay into the comment
                        // button. It is clickable only while israted is 0; otherwise it shows the
                        // rated text and ignores clicks.
                        tv_cancle.setVisibility(View.GONE);
                        tv_cancle.setTextColor(getResources().getColor(R.color.font_color_5));
                        tv_cancle.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_gray));

                        tv_pay.setVisibility(View.VISIBLE);
                        if (item.optInt("israted") == 0) {  //没有评价
                            tv_pay.setText("去评价");
                            tv_pay.setTextColor(getResources().getColor(R.color.font_color_6));
                            tv_pay.setOnClickListener(new LVItemClickListener(item.optString("activeId")));
                            tv_pay.setClickable(true);
                            tv_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_orange));
                        } else {
                            tv_pay.setText("已评价");
                            tv_pay.setTextColor(getResources().getColor(R.color.font_color_7));
                            tv_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_blue));
                            tv_pay.setClickable(false);
                        }
                    } else if (state == 3) {
                        // State 3 offers no actions: tv_pay is hidden, and the cancel button only
                        // displays the refunded label with no listener of its own.
                        tv_pay.setVisibility(View.GONE);
                        tv_cancle.setText("已退款");
                        tv_cancle.setTextColor(getResources().getColor(R.color.font_color_7));
                        tv_cancle.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_blue));
                    } else if (state == 0) {
                        // State 0 keeps the pay button and keys cancel by activeId;
                        // LVItemClickListener sends that value as activeid to the cancel-payment
                        // URL.
                        tv_pay.setVisibility(View.VISIBLE);
                        tv_cancle.setText("取消报名");
                        tv_cancle.setOnClickListener(new LVItemClickListener(item.optString("activeId")));
                    }

                    // The price text is parsed as a number. For example, "0.00" parses to 0 and
                    // shows the free label, "35" shows as "￥35", and text that fails to parse is
                    // caught and shown unchanged.
                    String price = item.optString("price");
                    try {
                        if (Double.parseDouble(price) == 0) {
                            price = "免费";
                        } else {
                            price = "￥" + item.optString("price");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    tv_price.setText(price);
                    ImageLoadBuilder.displaySmallImage(item.optString("titleimg"), iv_pic);
                    tv_content.setText(item.optString("title"));
                    tv_date.setText(item.optString("begintime"));
                }
            };
            // The list is given the wrapper rather than the row adapter, and loadPage notifies
            // this wrapper after it changes the data.
            recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            rl_list.setAdapter(recyclerViewAdapter);
            rl_list.setRefreshProgressStyle(22); //设置下拉刷新Progress的样式
            rl_list.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Resetting the footer before reloading page 1 clears a Loading or TheEnd
                    // footer left over from earlier paging.
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                    loadData(true);

                }
            });
            rl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rl_list);
                    // Returning while the footer shows Loading keeps a second scroll from sending
                    // a duplicate page request before the first one answers.
                    if (state == LoadingFooter.State.Loading) {
                        return;
                    }
                    // Example: a response with page=1, total=3, records=25 sets currentPage=2 and
                    // totalPages=3. Ten rows are below 25, so page 2 loads. After page 3,
                    // currentPage is 4 and size equals records, so both tests fail and the end
                    // branch runs.
                    if (dataList.size() < totalRecords || currentPage <= totalPages) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.Loading, null);
                        loadData(false);
                    } else {
                        // the end
                        if (totalPages == 1) {
                            // With a single page the footer is removed rather than showing the end
                            // state.
                            RecyclerViewUtils.removeFooterView(rl_list);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize,
                                    LoadingFooter.State.TheEnd, null);
                        }
                    }
                }
            });
            recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {  //lrecycleview item 点击事件
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(MyActiviseFragment.this.getActivity(), ActivitiesDetailActivity.class);
                    // Opens the detail screen with the tapped row's activeId.
                    intent.putExtra("id", dataList.get(position).optString("activeId"));
                    startActivity(intent);
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            });
            loadData(true);
        }

    }


    /**
     * Used by the cancel actions. On success it reloads page 1 so the row's new state shows;
     * failure and error are ignored.
     */
    public void postRequest(String url, Map<String, String> param) {
        HttpRequest.postWithDialog(url, param, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject json) {
                loadData(true);
            }

            @Override
            public void onFailure(JSONObject json) {
            }

            @Override
            public void onError(String error_msg) {
            }
        });
    }

    /**
     * is_reset decides whether the returned rows replace dataList (a refresh) or are appended
     * (load more). Both failure paths only end the refresh and reset the footer, leaving the rows
     * and paging fields unchanged, so the next load-more asks for the same page again.
     */
    public void loadPage(String url, Map<String, String> param, final boolean is_reset) {
        HttpRequest.postSilently(url, param, new HttpRequest.ICallListener() {

            @Override
            public void onError(String error_msg) {
                if (rl_list != null) {
                    rl_list.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onFailure(JSONObject json) {
                if (rl_list != null) {
                    rl_list.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onSuccess(JSONObject json) {
                JSONArray result = json.optJSONArray("rows");
                // Clearing happens even when rows is missing or empty, so a refresh that returns
                // nothing leaves the list empty.
                if (is_reset) {
                    dataList.clear();
                }
                if (result != null && result.length() > 0) {
                    for (int i = 0; i < result.length(); i++) {
                        dataList.add(result.optJSONObject(i));
                    }
                }
                // The view updates are skipped once onDestroyView has unbound rl_list, but
                // dataList and the paging fields below are still updated.
                if (rl_list != null) {
                    adapter.setData(dataList);
                    recyclerViewAdapter.notifyDataSetChanged();
                    rl_list.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                }
                // The server's page plus one is the next page to request. total is read as the
                // page count and records as the row count.
                currentPage = json.optInt("page") + 1;
                totalPages = json.optInt("total");// 总页数
                totalRecords = json.optInt("records");
            }
        });
    }

    public void loadData(boolean isFirst) {
        // A refresh asks for page 1 without resetting currentPage, so after a failed refresh the
        // next load-more still asks for the page after the rows shown.
        int page = currentPage;
        if (isFirst) {
            page = 1;
        }
        // Every request carries page, rows (pageSize, which is 10) and state, all as strings.
        Map<String, String> param = new HashMap<String, String>();
        param.put("page", page + "");
        param.put("rows", pageSize + "");
        param.put("state", state + "");
        loadPage(MUrl.getUserActivesUrl, param, isFirst);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the state-2 comment button starts an activity with REQUEST_COMMENT. A RESULT_OK
        // return reloads page 1 so that row shows as rated.
        if (requestCode == REQUEST_COMMENT) {
            if (resultCode == getActivity().RESULT_OK) {
                loadData(true);
            }
        }
    }

    /**
     * Routes a click by the clicked view's id and the fragment's state, not by the stored id. The
     * stored id is only the value sent or passed on as an extra, so whoever builds the listener
     * must pass what the chosen branch expects: activeId or regid.
     */
    class LVItemClickListener implements View.OnClickListener {
        private String itemId;

        public LVItemClickListener(String itemId) {
            this.itemId = itemId;
        }

        @Override
        public void onClick(View v) {
            // Cancel posts in states 0 and 1 only. In state 1 nothing is sent while the button
            // shows the text compared below. In states 2 and 3 a cancel click does nothing.
            if (v.getId() == R.id.tv_cancle) {
                if (state == 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("activeid", itemId);
                    postRequest(MUrl.cancelPayUrl, map);
                } else if (state == 1) {
                    TextView tv = (TextView) v;
                    if (tv.getText().toString().equals("待发奖")) {

                    } else { //取消活动
                        Map<String, String> map = new HashMap<>();
                        map.put("regid", itemId);
                        postRequest(MUrl.cancelRegUrl, map);
                    }
                }
            } else if (v.getId() == R.id.tv_pay) {
                // Only state 2 opens the comment screen for a result. Any other state opens the
                // order confirmation screen.
                if (state == 2) {
                    Intent intent = new Intent(MyActiviseFragment.this.getActivity(), CommentActiviseActivity.class);
                    intent.putExtra("id", itemId);
                    startActivityForResult(intent, REQUEST_COMMENT);
                } else {
                    Intent intent = new Intent(MyActiviseFragment.this.getActivity(), ConfirmOrderActivity.class);
                    intent.putExtra("id", itemId);
                    startActivity(intent);
                }

            } else if (v.getId() == R.id.tv_signUpTicket) {  //报名凭证
                Intent intent = new Intent(MyActiviseFragment.this.getActivity(), SignUpVoucherActivity.class);
                intent.putExtra("id", itemId);
                startActivity(intent);
            }
        }
    }


    /**
     * Kept from onCreateView so that onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    private static final int REQUEST_COMMENT = 1000; //评论

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflateView(R.layout.fragment_my_activise);
        unbinder = ButterKnife.bind(this, rootView);


        // state has to be set before initRecyclerView runs, because convert and the first load
        // both read it.
        state = getArguments().getInt("state");

        if (state == 0) {
            tvTipOne.setText("您还没有活动订单");
            tvTipTwo.setText("要是报名成功，那就别错过机会");
        } else if (state == 1) {
            tvTipOne.setText("您还没有活动计划");
            tvTipTwo.setText("记得不要错过精彩的活动");
        } else if (state == 2) {
            tvTipOne.setText("您还没有参与过活动");
            tvTipTwo.setText("是时候活动一下筋骨了");

        } else if (state == 3) {
            tvTipOne.setText("您还没有退款的订单");
            tvTipTwo.setText("美好的活动总是令人回味");
        }
        initRecyclerView();
        loadData(true);

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields. The rl_list checks in loadPage's callbacks rely on
        // this for responses that arrive after the view is gone.
        unbinder.unbind();
    }
}
