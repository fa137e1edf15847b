/*
 * Shows a paged, pull-to-refresh list of PDF entries and opens the preview screen for a tapped
 * entry. onCreateView binds the view and reads userId from the fragment arguments, or else from
 * the host activity's intent extras. It then starts the first load and builds the list. loadData
 * posts page, rows and userId. On success it appends the parsed items to pdfBeans, or replaces
 * them on a refresh, then stores the server's page, total and records for the next load-more
 * decision. pdfBeans is shared by the adapter, the click handler and loadData. Every response
 * callback returns early once unbind has cleared rlList.
 */
package com.obsalio.ysgd.module.pdf;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.PdfBean;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PdfListFragment extends MFragment {
    @BindView(R.id.rl_list)
    LRecyclerView  rlList;
    Unbinder unbinder;

    /**
     * Refreshes clear this list only after a response carrying a dataList arrives.
     */
    private ArrayList<PdfBean> pdfBeans = new ArrayList<>();
    private MRecylerBaseAdapter adapter;
    private LRecyclerViewAdapter wrapAdapter;
    /**
     * Next page to request on load-more; after each successful response it is the server's
     * returned page plus one.
     */
    private int page = 1;
    private int rows = 10;
    /**
     * Page count reported by the server; a value of 1 shows the end footer at once.
     */
    private int total = 1;
    /**
     * Item count reported by the server; load-more stops only once pdfBeans holds at least this
     * many and page exceeds total.
     */
    private int records = 0;
    private String userId;

    /**
     * The userId stored here is read back in onCreateView; when it is empty the request carries
     * only page and rows.
     */
    public static MFragment newInstance(String userId) {
        PdfListFragment pdfListFragment = new PdfListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId",userId);
        pdfListFragment.setArguments(bundle);
        return pdfListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(R.layout.fragment_pdf_list);
        unbinder = ButterKnife.bind(this, view);
        // getArguments is tried first, then the activity's intent extras, so one of the two must
        // carry a bundle or getString is called on null.
        userId = (getArguments() != null ? getArguments() : getActivity().getIntent().getExtras()).getString("userId");
        loadData(true);
        initList();
        return view;
    }

    /**
     * A refresh asks for page 1 but leaves page unchanged until a response succeeds.
     */
    private void loadData(final boolean refresh) {
        // A refresh asks for page 1 without resetting page, so after a failed refresh the next
        // load-more still asks for the page after the rows shown.
        int requestPage = page;
        if (refresh) {
            requestPage = 1;
        }
        HashMap<String,String> params = new HashMap<>();
        params.put("page","" + requestPage);
        params.put("rows","" + rows);
        if(!TextUtils.isEmpty(userId)){
            params.put("userId","" + userId);
        }
        HttpRequest.postSilently(MUrl.getPdfListUrl, params, new HttpRequest.ICallListener() {

            @Override
            public void onSuccess(JSONObject webData) {
                // After onDestroyView unbinds, rlList is null and a late response is dropped.
                if (rlList == null) return;
                JSONArray array = webData.optJSONArray("dataList");
                // Clearing waits until a dataList is present, so a refresh answered without one
                // keeps the old rows on screen.
                if(refresh && array != null){
                    pdfBeans.clear();
                }
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        pdfBeans.add(PdfBean.getPdfBean(object));
                    }
                    adapter.setData(pdfBeans);
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                    wrapAdapter.notifyDataSetChanged();
                    rlList.refreshComplete();
                    // Example: a reply with page 2 and total 5 sets page to 3, so the next
                    // load-more asks for page 3.
                    page = webData.optInt("page") + 1;
                    total = webData.optInt("total");
                    records = webData.optInt("records");
                    // A single-page result marks the end at once; otherwise the footer returns to
                    // normal so scrolling can load more.
                    if(total == 1){
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, rows, LoadingFooter.State.TheEnd, null);
                    }else {
                        RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                    }
                    if(pdfBeans.size() == 0){
                        rlList.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Without a dataList the paging counters stay as they were; only the footer
                    // and the refresh spinner are reset.
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                    rlList.refreshComplete();
                }
            }

            @Override
            public void onError(String error) {
                if (rlList == null) return;
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                rlList.refreshComplete();
            }

            @Override
            public void onFailure(JSONObject webData) {
                if (rlList == null) return;
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                rlList.refreshComplete();
            }
        });
    }

    private void initList() {
        rlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MRecylerBaseAdapter<PdfBean>(getActivity(), pdfBeans,R.layout.adapter_pdf_list_item,R.layout.empty_result_view) {
            @Override
            public void convert(MRecylerViewHolder holder, PdfBean data, int position) {
                TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
                TextView tvName = (TextView) holder.getView(R.id.tvName);
                TextView tvDate = (TextView) holder.getView(R.id.tvDate);
                tvTitle.setText(data.getTitle());
                tvName.setText(data.getUser());
                tvDate.setText(data.getDate());
            }
        };
        wrapAdapter = new LRecyclerViewAdapter(adapter);
        wrapAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is used directly as an index into pdfBeans; the guard skips clicks when
                // no items are loaded.
                if(pdfBeans == null || pdfBeans.size() == 0){
                    return;
                }
                Intent intent = new Intent(getActivity(),PdfPreViewActivity.class);
                // Passed as the serializable "pdfBean" extra that PdfPreViewActivity.onCreate
                // reads back.
                intent.putExtra("pdfBean",pdfBeans.get(position));
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rlList.setPullRefreshEnabled(true);
        rlList.setRefreshProgressStyle(22);
        rlList.setAdapter(wrapAdapter);
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the footer first drops any end or loading state left from paging
                // before page 1 is fetched again.
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                wrapAdapter.notifyDataSetChanged();
                loadData(true);
            }
        });
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rlList);
                // Scroll events are ignored while a page is still loading, so the same page is not
                // requested twice.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                // Both conditions must hold. Example: with records 25 and rows 10, after page 3
                // returns, page is 4, total is 3 and 25 items are held, so loading stops.
                if (pdfBeans.size() >= records && page > total ) {
                    // the end
                    if(total == 1){
                        // With only one page the footer is removed instead of showing the end
                        // state.
                        RecyclerViewUtils.removeFooterView(rlList);
                    }else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, rows, LoadingFooter.State.TheEnd, null);
                    }
                } else {
                    // loading more
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, rows, LoadingFooter.State.Loading, null);
                    // The footer is set to Loading before the request, and each callback sets it
                    // back to Normal, which reopens the guard above.
                    loadData(false);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls rlList, which the pending request callbacks test before touching any
        // view.
        unbinder.unbind();
    }
}
