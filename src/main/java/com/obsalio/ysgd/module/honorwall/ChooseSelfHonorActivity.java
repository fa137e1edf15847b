/*
 * Lets the user pick honors from their own records and hands the picks back to the caller. Pages
 * come from the server 30 at a time into honorList and are shown in a three-column grid. A refresh
 * also rebuilds the tag list, which is drawn twice: once in a single-line strip and once in the
 * expandable llFlow panel. Tapping a tag stores tagId and reloads from page 1, and tapping a cell
 * toggles it in selectedHonors. "完成" returns the selections as the "result" extra with RESULT_OK.
 */
package com.obsalio.ysgd.module.honorwall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.HonorRecordBean;
import com.obsalio.ysgd.bean.HonorTagBean;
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
import com.obsalio.ysgd.frame.recyclerView.view.LoadingFooter;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.widget.FlowLayout;
import com.obsalio.ysgd.config.MUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 选择荣誉墙荣誉
 */
public class ChooseSelfHonorActivity extends MActivity {

    @BindView(R.id.flTagLayout)
    FlowLayout flTagLayout;
    @BindView(R.id.ivDown)
    ImageView ivDown;
    @BindView(R.id.flTagAll)
    FlowLayout flTagAll;
    @BindView(R.id.ivUp)
    ImageView ivUp;
    @BindView(R.id.llFlow)
    LinearLayout llFlow;
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.viewHidden)
    View viewHidden;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private ArrayList<HonorRecordBean> honorList = new ArrayList<>();
    private MRecylerBaseAdapter honorAdapter = null;
    /**
     * Keyed by record id, so an honor loaded again after a refresh still shows as checked, and a
     * toggle is a single lookup.
     */
    private HashMap<Integer,HonorRecordBean> selectedHonors = new HashMap<>();//被选中的要加入荣誉墙的荣誉集合
    /**
     * The next page to request, set from the server's reply as its page plus one.
     */
    private int page = 1;
    private int rows = 30;
    /**
     * totalPages is read from "total" and totalRecords from "records"; both are used only to
     * decide whether load-more ends.
     */
    private int totalPages = 1;
    private int totalRecords = 0;
    private ArrayList<HonorTagBean> tagList = new ArrayList<>();
    /**
     * Starts at 0 and is sent unchanged until a tag is tapped.
     */
    private int tagId;

    /**
     * Sets up the grid only when rlList is bound. It must run before loadHonorPage, because the
     * request callback uses honorAdapter and lRecyclerAdapter.
     */
    private void initList() {
        if (rlList != null) {
            rlList.setLayoutManager(new GridLayoutManager(getActivity(),3));
            honorAdapter = new MRecylerBaseAdapter<HonorRecordBean>(getActivity(), honorList, R.layout.adpater_honor_wall_manager_list_item) {

                @Override
                public void convert(MRecylerViewHolder holder, final HonorRecordBean honor, int position) {
                    ImageView headImg = (ImageView) holder.getView(R.id.ivPic);
                    ImageView iv_check = (ImageView) holder.getView(R.id.ivCheck);
                    ImageLoadBuilder.displaySmallImage(honor.getImagekey(),headImg);
                    // The check mark is read from selectedHonors on every bind, so a recycled cell
                    // is reset for its new position.
                    if(selectedHonors.get(honor.getId())!=null){
                        iv_check.setSelected(true);
                    }else{
                        iv_check.setSelected(false);
                    }
                }
            };

            lRecyclerAdapter = new LRecyclerViewAdapter(honorAdapter);

            rlList.setAdapter(lRecyclerAdapter);
            rlList.setRefreshProgressStyle(22);
            // A pull refresh first resets the footer from TheEnd or Loading so load-more works
            // again, then reloads from page 1.
            rlList.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    //refresh data here
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                    loadHonorPage(true);
                }
            });
            rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Skips while a page is still loading, so scrolling doesn't fire duplicate
                    // requests.
                    if (RecyclerViewStateUtils.getFooterViewState(rlList) == LoadingFooter.State.Loading) {
                        return;
                    }
                    // The end footer shows only when both limits are reached. E.g. with 45 records
                    // over 2 pages: after page 1 there are 30 items and page is 2, so page 2
                    // loads; after it there are 45 items and page is 3, which is past 2.
                    if (honorList.size() >= totalRecords && page > totalPages) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, rows, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, rows, LoadingFooter.State.Loading, null);
                        loadHonorPage(false);
                    }
                }
            });
            lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes honorList directly, and notifying the inner adapter redraws
                    // only that cell's check mark.
                    HonorRecordBean honor = honorList.get(position);
                    if (selectedHonors.get(honor.getId()) != null) {
                        selectedHonors.remove(honor.getId());
                    } else {
                        selectedHonors.put(honor.getId(), honor);
                    }
                    honorAdapter.notifyItemChanged(position);
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });


        }

    }

    /**
     * 请求荣誉墙中的荣誉，以及荣誉墙的标签
     *
     * @param henorUrl
     * @param para
     */
    public void requestHonorList(String henorUrl, final Map<String, String> para, final boolean refresh) {
        // Errors and failures only reset the footer and stop the refresh spinner, so the current
        // list and counters stay as they were.
        HttpRequest.postSilently(henorUrl, para, new HttpRequest.ICallListener() {
            @Override
            public void onError(String s) {
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                rlList.refreshComplete();
            }

            @Override
            public void onSuccess(JSONObject data) {


                // Only a refresh clears old items and rebuilds the tags, so load-more appends
                // items without touching the tag strips.
                if (refresh) {
                    honorList.clear();
                    tagList.clear();
                    JSONArray tagArray = data.optJSONArray("tagList");
                    if (tagArray != null && tagArray.length() > 0) {
                        for (int i = 0; i < tagArray.length(); i++) {
                            HonorTagBean tagBean = HonorTagBean.getinstance(tagArray.optJSONObject(i));
                            tagList.add(tagBean);
                        }
                    }
                    renderTags(false, flTagLayout);
                    renderTags(true,flTagAll);
                }


                JSONArray dataArray = data.optJSONArray("dataList");
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {

                        honorList.add(HonorRecordBean.getInstance(dataArray.optJSONObject(i)));
                    }
                }

                // Paging state comes from the reply rather than the request, so the next load asks
                // for the page after the one actually returned.
                page = data.optInt("page") + 1;
                totalPages = data.optInt("total");
                totalRecords = data.optInt("records");
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                // The inner adapter gets the list, but the wrapping adapter is the one attached to
                // rlList, so it receives the change notice.
                honorAdapter.setData(honorList);
                lRecyclerAdapter.notifyDataSetChanged();
                rlList.refreshComplete();

                // An empty result replaces the grid with llEmpty, which includes the case of a tag
                // with no honors.
                if (honorList.size() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                    rlList.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    rlList.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(JSONObject data) {
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                rlList.refreshComplete();
            }
        });
    }

    /**
     * 加载荣誉墙中的荣誉，以及荣誉墙的标签
     *
     * @param refresh
     */
    public void loadHonorPage(boolean refresh) {
        HashMap<String, String> para = new HashMap<>();

        // A refresh restarts paging, while load-more sends the page left by the last reply.
        if (refresh) {
            page = 1;
            totalPages = 1;
            totalRecords = 0;
        }
        para.put("page", page + "");
        // type is a fixed value, tagId narrows the list and rows is the page size.
        para.put("type", "3");
        para.put("tagId", tagId+"");
        para.put("rows", rows + "");

        requestHonorList(MUrl.getMyZhengshuListUrl, para, refresh);

    }


    /**
     * With isAll false this draws the collapsed strip limited to one line, and with isAll true it
     * draws the full panel. Each call removes the old tags first, so redrawing after a refresh
     * doesn't duplicate them. The tag whose id equals tagId is drawn selected.
     */
    public void renderTags(final boolean isAll, FlowLayout flFlow) {
        flFlow.removeAllViews();
        for (int i = 0; i < tagList.size(); i++) {
            LinearLayout tagItemLayout = (LinearLayout) LayoutInflater.from(getActivity())
                    .inflate(R.layout.textview_honor_manager_item, null);
            final HonorTagBean tag = tagList.get(i);

            TextView tvItem = (TextView) tagItemLayout.findViewById(R.id.tvItem);
            tvItem.setText(tag.getTagName());
            if(!isAll)
                flFlow.setMaxLines(1);
            if (tagId == tag.getId()) {
                tvItem.setSelected(true);
            }
            tvItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap in the panel also closes it. Either way the list reloads from page 1,
                    // and that refresh redraws both tag sets with the new selection.
                    tagId = tag.getId();
                    if (isAll)
                        llFlow.setVisibility(View.GONE);
                    loadHonorPage(true);
                }
            });
            flFlow.addView(tagItemLayout);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_self_honor);
        // The fields are bound here, so initList and the tag views must come after this call.
        ButterKnife.bind(this);
        TitleFragment title = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        title.setTitle2("选择荣誉");
        title.setSubmitButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only non-null values are copied, and the order of result follows HashMap
                // iteration, not the order of taps.
                Intent data = new Intent();
                ArrayList<HonorRecordBean> result = new ArrayList<>();
                for(Map.Entry<Integer, HonorRecordBean> entry : selectedHonors.entrySet()){
                    HonorRecordBean honor = entry.getValue();
                    if(honor!=null)
                        result.add(entry.getValue());
                }
                data.putExtra("result",result);
                setResult(RESULT_OK,data);
                finish();
            }
        });
        initList();

        // The renderTags calls right after this draw whatever tagList holds at that moment. The
        // reply to this refresh draws the tags again when it arrives.
        loadHonorPage(true);
        renderTags(false, flTagLayout);
        renderTags(true, flTagAll);
        // ivDown opens the full tag panel, and ivUp and viewHidden both close it.
        ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFlow.setVisibility(View.VISIBLE);

            }
        });
        ivUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                llFlow.setVisibility(View.GONE);

            }
        });
        viewHidden.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                llFlow.setVisibility(View.GONE);

            }
        });
    }

}
