/*
 * Screen listing the users the current user follows, loaded page by page from
 * MUrl.getMyFollowListUrl. onCreate binds the views, sets the title bar with an add-friend button,
 * builds the list in initList and starts a refresh. Pull-to-refresh requests page 1 and replaces
 * the rows on success. Load-more requests the next page and appends to them. page and total,
 * updated by each successful reply, decide whether load-more asks for more rows or shows the end
 * footer.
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
import com.obsalio.ysgd.bean.AttentionBean;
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
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.attention.headview.AttentHeadView;
import com.obsalio.ysgd.module.friend.AddFriendActivity;
import com.obsalio.ysgd.module.honorstreet.HomePageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAttentionActivity extends MActivity {

    @BindView(R.id.rl_list)
    LRecyclerView rl_list;

    /**
     * Inner adapter holding the rows. wrapperAdapter wraps it, adds the header and footer, and is
     * the one set on the list.
     */
    private MRecylerBaseAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Filled by requestList, and read by the adapter, the load-more check and the row click
     * listener.
     */
    private ArrayList<AttentionBean> attentions = new ArrayList<>();

    /**
     * page is the next page to request. Each reply sets page to the returned page + 1 and total
     * to the returned total.
     */
    private int page = 1;
    /**
     * Rows asked for per request. The same value is also passed to the footer state calls.
     */
    private int pageSize = 30;
    private int total = 1;
    /**
     * The load-more check also allows a request while fewer rows than this are shown. At its value
     * of 0, only the page test decides.
     */
    private int threshold = 0;

    private void initList() {
        if (rl_list != null) {

            rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new MRecylerBaseAdapter<AttentionBean>(getActivity(), attentions, R.layout.adapter_my_attention_item) {
                @Override
                public void convert(MRecylerViewHolder holder, final AttentionBean bean, final int position) {
                    ImageView iv_headImg = (ImageView) holder.getView(R.id.iv_headImg);
                    TextView userName = (TextView) holder.getView(R.id.userName);

                    ImageLoadBuilder.displayGrayPlaceholderImage(bean.getHeadImgUrl(),iv_headImg);
                    userName.setText(bean.getUserName());
                }
            };

            wrapperAdapter = new LRecyclerViewAdapter(adapter);
            rl_list.setAdapter(wrapperAdapter);
            rl_list.setRefreshProgressStyle(22);
            rl_list.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Resets the footer first, so a footer left in Loading does not make the next
                    // load-more return early.
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                    requestPage(true);
                }
            });

            AttentHeadView headView = new AttentHeadView(getActivity());
            RecyclerViewUtils.setHeaderView(rl_list, headView);

            rl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // While a request is in flight the footer stays in Loading, so repeated
                    // load-more calls are dropped until a reply sets it back to Normal.
                    if (RecyclerViewStateUtils.getFooterViewState(rl_list) == LoadingFooter.State.Loading) {
                        return;
                    }

                    // Example: after a reply with page 2 and total 3, page is 3, and 3 <= 3
                    // requests page 3. After a reply with page 3, page becomes 4, which is greater
                    // than 3, so the footer shows TheEnd.
                    if (attentions.size() < threshold || page <= total) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.Loading, null);
                        requestPage(false);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }
            });

            wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Clicks do nothing while the list is empty.
                    if (attentions == null || attentions.size() == 0) {
                        return;
                    } else {
                        AttentionBean bean = attentions.get(position);
                        HomePageActivity.startPage(getActivity(), bean.getUserId());
                    }

                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });

        }
    }

    /**
     * Posts the parameters with HttpRequest.postSilently and, on success, applies the reply to
     * attentions, page and total.
     */
    public void requestList(String url, Map<String, String> map, final boolean isRefresh) {
        // On failure or error the list, page and total stay as they were; the footer returns to
        // Normal and the refresh is completed.
        HttpRequest.postSilently(url, map, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject data) {
                if (isRefresh) {
                    // The old rows are cleared only when a reply succeeds, so a failed refresh
                    // leaves them on screen.
                    attentions.clear();
                }
                JSONArray dataList = data.optJSONArray("dataList");
                // A missing or empty dataList adds no rows, but page and total are still updated
                // below.
                if (null != dataList && dataList.length() > 0) {
                    for (int i = 0; i < dataList.length(); i++) {
                        attentions.add(AttentionBean.getInstance(dataList.optJSONObject(i)));
                    }
                }
                // optInt returns 0 for a missing key. Example: a reply with page 2 and total 5
                // leaves page 3 and total 5, while a reply without these keys leaves page 1 and
                // total 0.
                page = data.optInt("page") + 1;
                total = data.optInt("total");

                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                // The inner adapter gets the same list object. The wrapper is then notified
                // because it is the adapter attached to the view.
                adapter.setData(attentions);
                wrapperAdapter.notifyDataSetChanged();
                rl_list.refreshComplete();
            }

            @Override
            public void onFailure(JSONObject msg) {
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                rl_list.refreshComplete();
            }

            @Override
            public void onError(String msg) {
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                rl_list.refreshComplete();
            }
        });
    }

    /**
     *
     * @param isRefresh  true 刷新数据  false加载更多数据
     */
    public void requestPage(boolean isRefresh) {
        Map map = new HashMap();

        // A refresh asks for page 1 without resetting page, so after a failed refresh the
        // next load-more still asks for the page after the rows shown.
        int requestPage = page;
        // requestPage is set before the parameters are built, so a refresh always sends page "1".
        if (isRefresh) {
            requestPage = 1;
        }
        map.put("page", "" + requestPage);
        // Both parameters are sent as strings. Example: the first refresh sends page "1" and rows
        // "30".
        map.put("rows", "" + pageSize);

        String url = MUrl.getMyFollowListUrl;

        requestList(url, map, isRefresh);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        // Binding has to come before initList, which skips all list setup if rl_list is still
        // null.
        ButterKnife.bind(this);
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("我的关注");
        titleFragment.showHelp(R.mipmap.nav_icon_add_friends, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddFriendActivity.class);
                startActivity(intent);
            }
        });

        // The list and its adapters are built before the first request, so the reply has adapters
        // to update.
        initList();
        requestPage(true);
    }

}
