/*
 * Shows a pull-to-refresh, pageable list of honor records fetched by POST requests, with a
 * contacts header above it and an empty layout when no user is logged in. The refresh and
 * load-more listeners both go through loadPage, which builds the page parameters and calls
 * requestRecords. Its success callback fills honorRecords, updates the header, and stores
 * nextPage, totalPages and totalRecords, which the next load-more reads to decide whether to fetch
 * more. Views are bound in onCreateView and unbound in onDestroyView, after which pending
 * callbacks see a null rlList and return early.
 */
package com.obsalio.ysgd.module.honorstreet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.ContactBean;
import com.obsalio.ysgd.bean.HonorRecordBean;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnLoadMoreListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnRefreshListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewStateUtils;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.frame.recyclerView.view.LoadingFooter;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.main.headview.TabHonorListHeadView;
import com.obsalio.ysgd.module.award.adapter.HonorStreetAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CricleFriendsFragment extends MFragment {

    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.ll_emtpy)
    LinearLayout llEmtpy;
    Unbinder unbinder;
    /**
     * Request code that onActivityResult answers by reloading from page 1.
     */
    public static final int REQUEST_REFRESH = 1002;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private MRecylerBaseAdapter adapter;
    private TabHonorListHeadView headView;

    /**
     * Request code passed when opening a record's detail; a RESULT_OK reply updates that record's
     * counts in place.
     */
    public final int REQUEST_DETAIL = 100;

    /**
     * Backing list for the adapter: a successful refresh clears it in place, load-more appends to
     * it, and the no-user path replaces it, so any change must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<HonorRecordBean> honorRecords = new ArrayList<>();

    /**
     * 条目刷新使用参数
     */
    private int nextPage = 1;
    /**
     * Rows asked for in each request; the same value is passed to the footer state helper.
     */
    private int pageSize = 30;
    private int totalPages = 1;
    /**
     * Until the first response arrives, totalRecords is 0, so a load-more before then finds 0 >= 0
     * and shows the end footer instead of loading.
     */
    private int totalRecords = 0;

    public CricleFriendsFragment() {
    }

    public static MFragment newInstance() {
        return new CricleFriendsFragment();
    }

    /**
     * 初始化条目视图
     */
    private void initRecyclerView() {
        // Returns early if binding left the list null, which also leaves adapter and headView
        // unset.
        if (rlList == null) {
            return;
        }
        rlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        headView = new TabHonorListHeadView((MActivity) getActivity());
        adapter = new HonorStreetAdapter((MActivity) getActivity(), honorRecords);
        lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        rlList.setAdapter(lRecyclerAdapter);
        // The header is attached up front; requestRecords later removes it or adds it back
        // depending on whether a refresh returns contacts.
        RecyclerViewUtils.setHeaderView(rlList, headView);
        rlList.setRefreshProgressStyle(22);
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the footer before reloading so an earlier TheEnd or Loading state does
                // not carry over to the refreshed list.
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                loadPage(true);
            }
        });

        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores clicks while the list is empty, for example after the no-user path has
                // replaced it.
                if (honorRecords.size() == 0) {
                    return;
                }
                HonorRecordBean record = honorRecords.get(position);
                int honorID = record.getId();
                int modType = record.getModtype();
                CricleDetailActivity.start(getActivity(), honorID, modType, REQUEST_DETAIL);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rlList);
                // A request already in flight leaves the footer at Loading, so repeated scroll
                // events do not stack requests.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                // Stop when either limit is reached. For example, with 3 pages loaded,
                // nextPage is 4 and 4 > totalPages of 3.
                if (honorRecords.size() >= totalRecords || nextPage > totalPages) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, pageSize, LoadingFooter.State.TheEnd, null);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, pageSize, LoadingFooter.State.Loading, null);
                    loadPage(false);
                }
            }
        });

        // Apart from the listeners and onActivityResult, nothing here calls loadPage, so the first
        // load depends on this forced refresh.
        rlList.forceToRefresh();
    }


    /**
     * 荣誉列表请求数据
     */
    public void requestRecords(String url, Map<String, String> params, final boolean refresh) {
        // Each callback ends the refresh spinner, but only onSuccess changes the rows and the
        // paging state.
        HttpRequest.postSilently(url, params, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject jsonObj) {
                // The view may have been destroyed while the request was pending, in which case
                // unbind has already nulled rlList.
                if (rlList == null) {
                    return;
                }
                JSONArray recordsArray = jsonObj.optJSONArray("dataList");
                if (refresh) {
                    // The list is cleared only after a refresh succeeds, so a failed refresh keeps
                    // the rows already on screen.
                    honorRecords.clear();
                    JSONArray contactsJSON = jsonObj.optJSONArray("userList");
                    ArrayList<ContactBean> contacts = new ArrayList<>();
                    // A missing userList yields zero contacts, which hides and detaches the
                    // header.
                    for (int i = 0; contactsJSON != null && i < contactsJSON.length(); i++) {
                        JSONObject item = contactsJSON.optJSONObject(i);
                        ContactBean contact = ContactBean.JsonConversionBean(item);
                        contacts.add(contact);
                    }
                    if (contacts.size() == 0) {
                        headView.setVisibility(View.GONE);
                        lRecyclerAdapter.removeHeaderView(headView);
                    } else {
                        boolean contained = false;
                        // Compares by identity so the header is added back only if an earlier
                        // empty response removed it, and never twice.
                        for (View child : lRecyclerAdapter.getHeaderViews()) {
                            if (child == headView) {
                                contained = true;
                            }
                        }
                        if (!contained) {
                            RecyclerViewUtils.setHeaderView(rlList, headView);
                        }
                        headView.updateContacts(contacts);
                        headView.setVisibility(View.VISIBLE);
                    }
                }
                if (recordsArray != null && recordsArray.length() > 0) {
                    for (int i = 0; i < recordsArray.length(); i++) {
                        JSONObject jObj = recordsArray.optJSONObject(i);
                        HonorRecordBean record = HonorRecordBean.getInstance(jObj);
                        honorRecords.add(record);

                    }
                }

                lRecyclerAdapter.notifyDataSetChanged();
                rlList.refreshComplete();
                // The server's page number drives paging: a response with page 2 and total 5 sets
                // nextPage to 3 and totalPages to 5. Missing keys read as 0, giving nextPage 1 and
                // totalPages 0.
                nextPage = jsonObj.optInt("page") + 1;
                totalPages = jsonObj.optInt("total");
                // With a single page there is nothing more to load, so the footer is removed;
                // otherwise it goes back to Normal for the next load-more.
                if (totalPages == 1) {
                    RecyclerViewUtils.removeFooterView(rlList);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                }
                totalRecords = jsonObj.optInt("records");
            }

            @Override
            public void onError(String err) {
                // Puts the footer back to Normal so the onLoadMore guard lets the user retry; the
                // paging fields stay as they were.
                if (null != rlList) {
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                    rlList.refreshComplete();
                }
            }

            @Override
            public void onFailure(JSONObject jsonObj) {
                if (null != rlList) {
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                    rlList.refreshComplete();
                }
            }
        });
    }

    public void loadPage(boolean refresh) {
        // With no logged-in user, the empty layout is shown and no request is sent. The new list
        // is handed over with setData because the adapter still holds the one it was built with.
        if (((MActivity) getActivity()).getLoginUser2() == null) {
            honorRecords = new ArrayList<>();
            adapter.setData(honorRecords);
            lRecyclerAdapter.notifyDataSetChanged();
            rlList.refreshComplete();
            headView.setVisibility(View.GONE);
            llEmtpy.setVisibility(View.VISIBLE);
            rlList.setVisibility(View.GONE);
            return;
        }
        llEmtpy.setVisibility(View.GONE);
        rlList.setVisibility(View.VISIBLE);
        // Refresh always restarts at page 1; a load-more past the last page does nothing.
        // A refresh asks for page 1 without resetting nextPage, so after a failed refresh the
        // next load-more still asks for the page after the rows shown.
        int page = nextPage;
        if (refresh) {
            page = 1;
        } else {
            if (nextPage > totalPages) {
                return;
            }
        }
        Map<String, String> params = new HashMap<>();
        // Page and row counts are sent as decimal strings, for example page "2" with rows "30".
        params.put("page", page + "");
        //查询类型seltype
        params.put("seltype", "0");
        params.put("rows", pageSize + "");
        requestRecords(MUrl.getMyFriendsStreetLstUrl, params, refresh);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Copies the returned record's sharetimes and zantimes onto the first entry with the same
        // id. If no entry matches, the list is redrawn unchanged.
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
            HonorRecordBean record = (HonorRecordBean) data.getSerializableExtra("data");
            if (record != null) {
                for (int i = 0; i < honorRecords.size(); i++) {
                    HonorRecordBean rc = honorRecords.get(i);
                    if (rc.getId() == record.getId()) {
                        rc.setSharetimes(record.getSharetimes());
                        rc.setZantimes(record.getZantimes());
                        break;
                    }
                }
                adapter.setData(honorRecords);
                lRecyclerAdapter.notifyDataSetChanged();
            }
            return;
        }
        if (requestCode == REQUEST_REFRESH && resultCode == Activity.RESULT_OK) {
            loadPage(true);
            return;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(R.layout.activity_user_cricle);
        // Binding must happen before initRecyclerView, which needs rlList to be set.
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rlList and llEmtpy, so requests still pending return early in their callbacks.
        unbinder.unbind();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Updates the contacts header each time the fragment resumes; headView is created in
        // initRecyclerView.
        headView.refresh();
    }

}
