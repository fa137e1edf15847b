/*
 * Shows a paged three-column grid of honor records for one honor type, with a one-line row of tag
 * filters that can be expanded into a full tag panel. onCreateView binds the views, reads the type
 * that newInstance stored in the arguments, sets up the list through initList and then calls
 * loadData(true). loadData builds request parameters from the shared page, type, tagId and rows
 * fields and hands them to requestHonors. Its success callback fills honorRecords and tags and
 * updates the paging counters. Pull-to-refresh, load-more and tag clicks all feed that same
 * loadData path, and item taps open an edit, review or detail screen depending on honorType and
 * the record's check status.
 */
package com.obsalio.ysgd.module.honormanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.obsalio.ysgd.bean.DraftBean;
import com.obsalio.ysgd.bean.HonorRecordBean;
import com.obsalio.ysgd.bean.HonorTagBean;
import com.obsalio.ysgd.bean.VideoBean;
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
import com.obsalio.ysgd.frame.recyclerView.view.LoadingFooter;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.widget.FlowLayout;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.award.OverViewHonorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HonorManagerFragment extends MFragment {
    @BindView(R.id.rl_list)
    LRecyclerView rl_list;
    @BindView(R.id.flTagLayout)
    FlowLayout flTagLayout;
    @BindView(R.id.flTagAll)
    FlowLayout flTagAll;
    @BindView(R.id.llFlow)
    LinearLayout llFlow;
    @BindView(R.id.ivDown)
    ImageView ivDown;
    @BindView(R.id.ivUp)
    ImageView ivUp;
    @BindView(R.id.viewHidden)
    View viewHidden;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Backing list shared by the adapter and the click handlers. A refresh clears it, each
     * successful page appends to it, and item positions index into it.
     */
    private ArrayList<HonorRecordBean> honorRecords=new ArrayList<>();
    private MRecylerBaseAdapter honorAdapter=null;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Next page to request, counted from 1. After each success it is set to the server's reported
     * page plus one, and a refresh sets it back to 1.
     */
    private int page=1;
    /**
     * Page size, sent as "rows" and also passed to the footer state helper.
     */
    private int rows=30;
    /**
     * totalPage and totalRecords hold the "total" and "records" values of the last response, and
     * load-more reads them to decide whether the end has been reached.
     */
    private int totalPage=1;
    private int totalRecords=0;
    /**
     * Tags from the last refresh response; fillTags renders them into either flow layout.
     */
    private ArrayList<HonorTagBean> tags=new ArrayList<>();
    /**
     * Type 0 hides every status label and always opens the detail screen on tap; type 1 opens the
     * edit screen for applied records.
     */
    private int honorType=0;
    /**
     * Selected tag filter, sent as "tagId". It stays 0 until a tag is clicked, and the tag whose
     * id matches it is drawn as selected.
     */
    private int tagId;

    /**
     * The type is stored under "type" in the arguments, which is where onCreateView reads it back;
     * arguments are kept when the fragment is re-created.
     */
    public static MFragment newInstance(int honorType){
        HonorManagerFragment fragment=new HonorManagerFragment();
        Bundle b=new Bundle();
        b.putInt("type",honorType);
        fragment.setArguments(b);
        return fragment;
    }

    private void initList(){
        if (rl_list!=null){
            // Three columns per row. The adapter is built over honorRecords, so changes to that
            // list show up once the wrapper is notified.
            rl_list.setLayoutManager(new GridLayoutManager(getActivity(),3));
            honorAdapter=new MRecylerBaseAdapter<HonorRecordBean>(getActivity(),honorRecords,R.layout.adpater_honor_manager_list_item) {
                @Override
                public void convert(MRecylerViewHolder holder, HonorRecordBean item, int position) {
                    ImageView ivPic = (ImageView) holder.getView(R.id.ivPic);
                    TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
                    View viewBack = holder.getView(R.id.viewback);
                    viewBack.setVisibility(View.GONE);
                    ImageLoadBuilder.displaySmallImage(item.getImagekey(),ivPic);
                    tvStatus.setVisibility(View.VISIBLE);
                    // For type 0 no label is shown. For other types, a label and viewback appear
                    // only for records under review or rejected; any other status hides the label.
                    if(honorType==0){
                        tvStatus.setVisibility(View.GONE);
                    }else {
                        if (item.getCheckstatus()==HonorRecordBean.STATUS_REVIEW){
                            tvStatus.setBackgroundResource(R.drawable.tag_inreview);
                            // Horizontal padding of 7 dp on each side, converted to pixels for
                            // this device.
                            tvStatus.setPadding(DensityUtil.dip2px(getActivity(),7),0,
                                    DensityUtil.dip2px(getActivity(),7),0);
                            tvStatus.setText("审核中");
                            viewBack.setVisibility(View.VISIBLE);
                        }else if (item.getCheckstatus()==HonorRecordBean.STATUS_UNREVIEW){
                            tvStatus.setBackgroundResource(R.drawable.tag_rejected);
                            tvStatus.setPadding(DensityUtil.dip2px(getActivity(),7),0,
                                    DensityUtil.dip2px(getActivity(),7),0);
                            tvStatus.setText("审核拒绝");
                            viewBack.setVisibility(View.VISIBLE);
                        }else {
                            tvStatus.setVisibility(View.GONE);
                        }
                    }
                }
            };
            wrapperAdapter = new LRecyclerViewAdapter(honorAdapter);
            rl_list.setAdapter(wrapperAdapter);
            rl_list.setRefreshProgressStyle(22);
            rl_list.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The footer is reset to Normal first, which clears any end-of-list or loading
                    // state left from earlier paging before the reload.
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                    loadData(true);
                }
            });
            rl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Load-more is ignored while a page is already loading, so repeated scroll
                    // events do not send duplicate requests.
                    if (RecyclerViewStateUtils.getFooterViewState(rl_list)!=LoadingFooter.State.Loading){
                        // The end is shown only when both tests hold. Example with 30 rows and 45
                        // records over 2 pages: after page 1, size is 30 (< 45) and page is 2 (not
                        // > 2), so page 2 is requested. After page 2, size is 45 and page is 3, so
                        // TheEnd is shown.
                        if (honorRecords.size()>=totalRecords&&page>totalPage){
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, rows, LoadingFooter.State.TheEnd, null);
                        }else{
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, rows, LoadingFooter.State.Loading, null);
                            loadData(false);
                        }
                    }
                }
            });
            wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position from the wrapper adapter is used directly as an index into
                    // honorRecords.
                    int checkstatus = honorRecords.get(position).getCheckstatus();
                    HonorRecordBean hBean=honorRecords.get(position);
                    // For type 1, an applied record opens the edit screen with a DraftBean built
                    // from its image, type, id and hsId. Every other status opens
                    // HonorReviewActivity with the record passed as the "mBean" extra.
                    if(honorType==1){
                        HonorRecordBean mRecordBean = honorRecords.get(position);
                        if(mRecordBean.getCheckstatus()==HonorRecordBean.STATUS_APPLY){
                            DraftBean mDraftBean=new DraftBean();
                            mDraftBean.setShowImg(mRecordBean.getImagekey());
                            mDraftBean.setType(mRecordBean.getZsType());
                            mDraftBean.setId(mRecordBean.getId());
                            mDraftBean.setHsId(mRecordBean.getHsId());
                            OverViewHonorActivity.start(getActivity(), OverViewHonorActivity.MODE_EDIT, mDraftBean);
                        }else {
                            Intent intent = new Intent(getActivity(), HonorReviewActivity.class);
                            // HonorReviewActivity reads this extra back with getSerializableExtra,
                            // so the bean must be Serializable.
                            intent.putExtra("mBean",mRecordBean);
                            startActivity(intent);
                        }
                    }else {
                        // For any type other than 1: type 0 always opens the detail screen by id.
                        // Other types do so only for applied records and otherwise open the review
                        // screen.
                        if (checkstatus==HonorRecordBean.STATUS_APPLY
                                ||honorType==0){
                            HonorManagerDetailActivity.start(getActivity(),hBean.getId());
                        }else {
                            Intent intent = new Intent(getActivity(), HonorReviewActivity.class);
                            intent.putExtra("mBean",hBean);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
        }
    }

    /**
     * On success, a refresh replaces the list and the tag row, while a later page only appends.
     * Failures and errors only end the loading state.
     */
    public void requestHonors(String url, Map<String,String> map, final boolean refresh){
        HttpRequest.postSilently(url, map, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject jo) {
                // The response can arrive after onDestroyView has nulled the bound views; in that
                // case it is dropped.
                if (rl_list==null){
                    return;
                }
                if(refresh){
                    // Both lists are cleared only on refresh, so any later page appends to the
                    // records already shown.
                    honorRecords.clear();
                    tags.clear();
                    JSONArray jsonArr = jo.optJSONArray("tagList");
                    if(jsonArr!=null&&jsonArr.length()>0){
                        for(int i=0;i<jsonArr.length();i++){
                            HonorTagBean honorTagBean = HonorTagBean.getinstance(jsonArr.optJSONObject(i));
                            tags.add(honorTagBean);
                        }
                    }
                    // Only the collapsed one-line row is redrawn here. The expanded panel is
                    // rebuilt from tags each time ivDown is tapped.
                    fillTags(false,flTagLayout);
                }
                JSONArray jsonArray = jo.optJSONArray("dataList");
                if(jsonArray!=null&&jsonArray.length()>0){
                    for(int i=0;i<jsonArray.length();i++){
                        HonorRecordBean honorRecordBean = HonorRecordBean.getInstance(jsonArray.optJSONObject(i));
                        honorRecords.add(honorRecordBean);
                    }
                }
                // The next page is derived from the page the server reports, not the one
                // requested. If "page" is missing, optInt yields 0 and page becomes 1.
                page=jo.optInt("page")+1;
                // Missing "total" or "records" fields read as 0.
                totalPage=jo.optInt("total");
                totalRecords=jo.optInt("records");
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                honorAdapter.setData(honorRecords);
                // Because honorRecords accumulates across pages, the empty view appears only when
                // the whole list is empty, which in practice means a refresh that returned
                // nothing.
                if (honorRecords.size()==0){
                    llEmpty.setVisibility(View.VISIBLE);
                    rl_list.setVisibility(View.GONE);
                }else {
                    llEmpty.setVisibility(View.GONE);
                    rl_list.setVisibility(View.VISIBLE);
                }
                // Notifying the wrapper redraws the grid, and refreshComplete ends any
                // pull-to-refresh indicator.
                wrapperAdapter.notifyDataSetChanged();
                rl_list.refreshComplete();
            }

            @Override
            public void onFailure(JSONObject jo) {
                endLoading();
            }

            @Override
            public void onError(String error) {
                endLoading();
            }
        });
    }

    /**
     * Runs the same end-of-loading steps as the success path and leaves records and counters
     * untouched. The null check covers responses that arrive after the view is destroyed.
     */
    private void endLoading(){
        if (rl_list!=null){
            RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
            rl_list.refreshComplete();
        }
    }

    public void loadData(boolean refresh){
        Map<String,String> map=new HashMap<>();
        // A refresh resets the counters before sending, so load-more sees page 1 of 1 with 0
        // records until the response arrives.
        if (refresh){
            page=1;
            totalPage=1;
            totalRecords=0;
        }
        map.put("page",page+"");
        map.put("type",honorType+"");
        // All values are sent as strings; tagId is "0" while no tag has been chosen.
        map.put("tagId",tagId+"");
        map.put("rows",rows+"");
        // The refresh flag is passed through so the callback knows whether to replace the list or
        // append to it.
        requestHonors(MUrl.getMyZhengshuListUrl,map,refresh);
    }

    public void fillTags(boolean off,FlowLayout fl){
        // Rebuilds fl from tags with one inflated item per tag. off is false for the collapsed row
        // and true for the expanded panel, where a tag click also hides the panel.
        fl.removeAllViews();
        for (int i=0;i<tags.size();i++){
            LinearLayout view = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.textview_honor_manager_item, null);
            final HonorTagBean record = tags.get(i);
            TextView tvItem = (TextView) view.findViewById(R.id.tvItem);
            tvItem.setText(record.getTagName());
            if (!off){
                // setMaxLines runs inside the loop, so an empty tags list leaves fl's line limit
                // unchanged.
                fl.setMaxLines(1);
            }
            // Views are rebuilt on every call, so only the matching tag needs marking and no
            // deselection step is required.
            if (tagId==record.getId()){
                tvItem.setSelected(true);
            }
            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click stores the tag id and reloads from page 1. The refresh then redraws
                    // the collapsed row with this tag selected.
                    tagId=record.getId();
                    if (off){
                        llFlow.setVisibility(View.GONE);
                    }
                    loadData(true);
                }
            });
            fl.addView(view);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        // The order matters. Views are bound before anything else, initList needs the bound list,
        // and loadData needs honorType for its "type" parameter. getArguments() is null unless
        // arguments were set, as newInstance does.
        View view=inflateView(R.layout.fragment_honor_manager);
        unbinder = ButterKnife.bind(this,view);
        honorType=getArguments().getInt("type");
        initList();
        loadData(true);
        // ivDown shows the full tag panel and rebuilds it from the current tags each time; ivUp
        // and viewHidden both hide it.
        ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFlow.setVisibility(View.VISIBLE);
                fillTags(true,flTagAll);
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
        return view;
    }


    /**
     * Set by ButterKnife.bind in onCreateView. After onDestroyView unbinds, the bound fields are
     * null, which is why the response callback checks rl_list.
     */
    Unbinder unbinder;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView creates a new unbinder, so each unbind matches exactly one bind.
        unbinder.unbind();
    }
}
