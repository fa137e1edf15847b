/*
 * Shows the user's honor items fetched with state "0" in a paged pull-to-refresh list and lets the
 * user accept or refuse each one. onCreate binds the views, builds the list in initList, then
 * loads page 1. Refresh, load-more, refuse and a completed claim all go through loadPage, which
 * posts a request and passes the response to loadHonors. loadHonors fills honorList and updates
 * the paging counters that load-more checks. Accepting either confirms at once or, when the server
 * returns an order number, opens a payment dialog. Payment results arrive through payHandler, and
 * pendingId carries the claimed id to onActivityResult.
 */
package com.obsalio.ysgd.module.award;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.alipay.PayResult;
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
import com.obsalio.ysgd.common.widget.dialog.ChoosePayTypeDialog;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.H5Config;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.activitise.participant.ReleaseSuccessActivity;
import com.obsalio.ysgd.module.discard.HonorThemeDetailActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiveHonorActivity extends MActivity {

    @BindView(R.id.rl_list)
    LRecyclerView       rl_list;
    @BindView(R.id.tv_content)
    TextView            tvContent;
    @BindView(R.id.ll_empty)
    LinearLayout        ll_empty;

    /**
     * The list the adapter renders. loadHonors clears it or appends to it, and the row click reads
     * it by position.
     */
    private ArrayList<JSONObject>        honorList           = new ArrayList();
    private MRecylerBaseAdapter<JSONObject> honorAdapter        = null;
    private LRecyclerViewAdapter         lRecyclerAdapter;
    /**
     * The next page to request. loadHonors sets it to the response's page plus one, so after page
     * 2 arrives it is 3.
     */
    private int                          currentPage         = 1;
    private int                          pageSize            = 10;
    /**
     * totalPages and totalRecords are copied from the response's "total" and "records" fields.
     * Load-more compares them with honorList and currentPage to decide whether the list has ended.
     */
    private int                          totalPages          = 1;
    private int                          totalRecords        = 0;
    private HashMap<String, String>      params              = null;
    /**
     * The id from the last accept response, kept so that onActivityResult can open the success
     * page for it.
     */
    private String                       pendingId;

    /**
     * msg.obj is cast unchecked to a Map and wrapped in PayResult. Returning false also lets the
     * Handler's own handleMessage run; it is not overridden here, so it does nothing.
     */
    private Handler payHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // On success the activity closes without reloading the list.
                finish();
            } else {
                // 判断resultStatus 为非"9000"则代表可能支付失败
                Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
            }

            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_honor);
        ButterKnife.bind(this);
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("我的荣誉");
        // initList must run before loadPage, because loadHonors writes through honorAdapter and
        // lRecyclerAdapter.
        initList();
        loadPage(true);
    }


    private void initList() {
        // The list is set up, and its listeners attached, only when the view was bound.
        if (rl_list != null) {
            rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
            rl_list.setEmptyView(ll_empty);
            // Fills one row from its JSON item. optString yields an empty string for a missing
            // key, so absent fields show blank instead of throwing.
            honorAdapter = new MRecylerBaseAdapter<JSONObject>(getActivity(), honorList, R.layout.adapter_receive_honor_item) {
                @Override
                public void convert(MRecylerViewHolder holder, final JSONObject item, int position) {
                    TextView tv_company = holder.getView(R.id.tv_company);
                    TextView tv_utilsName = holder.getView(R.id.tv_utilsName);


                    tv_company.setText(item.optString("title"));
                    TextView tv_date = holder.getView(R.id.tv_date);
                    TextView tv_refuse = holder.getView(R.id.tv_refuse);
                    TextView tv_cost = holder.getView(R.id.tv_cost);
                    TextView tv_accept = holder.getView(R.id.tv_accept);
                    TextView tv_redPacket = holder.getView(R.id.tv_redPacket);
                    tv_cost.setText(item.optString("cost"));
                    tv_date.setText(item.optString("addtime"));
                    tv_redPacket.setText(item.optString("bonus"));

                    // The refuse listener gets only the id. The accept listener also gets the
                    // bonus, which optDouble turns into NaN when the field is missing or not
                    // numeric. onClick picks the action from the clicked view's id.
                    tv_refuse.setOnClickListener(new TextClickListener(item.optString("id")));
                    tv_accept.setOnClickListener(new TextClickListener(item.optString("id"), item.optDouble("bonus")));
                }
            };
            // The wrapper adapter is the one the list shows, so change notifications go to
            // lRecyclerAdapter.
            lRecyclerAdapter = new LRecyclerViewAdapter(honorAdapter);
            rl_list.setAdapter(lRecyclerAdapter);
            rl_list.setRefreshProgressStyle(22);
            rl_list.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Resets the footer first, so an end state left by earlier paging does not
                    // stay after the list reloads from page 1.
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                    loadPage(true);
                }
            });
            lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(getActivity(), HonorThemeDetailActivity.class);
                    // Most query values come from the row's "previewdata" object, but the title,
                    // bonus and cost come from the row itself.
                    JSONObject jsonObject = honorList.get(position).optJSONObject("previewdata");
                    intent.putExtra("id", jsonObject.optString("awardId"));
                    StringBuffer p = new StringBuffer();
                    // Each value is URL-encoded by enc. Every pair starts with "&" so the whole
                    // string can follow the session-bearing URL; for example, productName "A B"
                    // becomes "&productName=A%20B".
                    p.append("&productName=" + enc(jsonObject.optString("productName")))
                            .append("&awardname=" + enc(jsonObject.optString("awardname")))
                            .append("&userName=" + enc(jsonObject.optString("userName")))
                            .append("&awarddate=" + enc(jsonObject.optString("awarddate")))
                            .append("&awardTitle=" + enc(honorList.get(position).optString("title")))
                            .append("&imageKey=" + enc(jsonObject.optString("imageKey")))
                            .append("&awardId=" + enc(jsonObject.optString("awardId")))
                            .append("&modelid=" + enc(jsonObject.optString("modelid")))
                            .append("&bonus=" + enc(honorList.get(position).optString("bonus")))
                            .append("&cost=" + enc(honorList.get(position).optString("cost")));
                    // If building the URL or starting the activity throws, the trace is printed
                    // and no page opens.
                    try {
                        intent.putExtra("url", String.format("%s%s", H5Config.appendSessionId(H5Config.honorShowUrl), p.toString()));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            });

            rl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Ignores the request while a load is still running, so a fast scroll cannot
                    // ask for the same page twice.
                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rl_list);
                    if (state == LoadingFooter.State.Loading) {
                        return;
                    }
                    // The list has ended only when both conditions hold. Example: with records 25
                    // and total 3, loading page 3 sets currentPage to 4; with 25 rows held, the
                    // footer becomes TheEnd. A single-page list drops the footer entirely.
                    if (honorList.size() >= totalRecords && currentPage > totalPages) {
                        if (totalPages == 1) {
                            RecyclerViewUtils.removeFooterView(rl_list);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.TheEnd, null);
                        }
                    } else {
                        // Otherwise shows the loading footer and requests currentPage.
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.Loading, null);
                        loadPage(false);
                    }
                }
            });
        }
    }

    /**
     * On success, replaces (loadNew) or appends the rows, then updates the paging counters from
     * the response. Errors and failures keep the rows, end the refresh and reset the footer.
     */
    public void loadHonors(final String loadUrl, Map<String, String> params, final boolean loadNew) {
        HttpRequest.postWithDialog(loadUrl, params, new HttpRequest.ICallListener() {
            @Override
            public void onError(String msg) {
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                rl_list.refreshComplete();
            }

            @Override
            public void onSuccess(JSONObject result) {
                // A missing "dataList" counts as empty. With loadNew set, that still clears the
                // list and shows the empty view.
                JSONArray jsonArray = result.optJSONArray("dataList");
                if (loadNew) {
                    honorList.clear();
                }
                if (null != jsonArray && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        honorList.add(jsonArray.optJSONObject(i));
                    }
                }
                // The counters are updated only after the view refresh, and a missing "page" field
                // gives 0, so currentPage becomes 1.
                honorAdapter.setData(honorList);
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                lRecyclerAdapter.notifyDataSetChanged();
                rl_list.refreshComplete();
                currentPage = result.optInt("page") + 1;
                totalPages = result.optInt("total");
                totalRecords = result.optInt("records");
            }

            @Override
            public void onFailure(JSONObject result) {
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                rl_list.refreshComplete();
            }
        });
    }

    /**
     * URLEncoder turns spaces into "+". Replacing "+" with "%20" makes spaces read correctly in
     * the query string, while a literal plus is already encoded as "%2B". If the charset is
     * unsupported, the raw string is returned.
     */
    private String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public void loadPage(boolean loadNew) {
        // A reload asks for page 1 without resetting currentPage, so after a failed reload the
        // next load-more still asks for the page after the rows shown.
        int page = currentPage;
        if (loadNew) {
            page = 1;
        }
        // Each request sends the page number, a fixed state of "0" and pageSize as the number of
        // rows.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        params.put("state", "0");
        params.put("rows", pageSize + "");
        loadHonors(MUrl.getZhengshuRecipientUrl, params, loadNew);
    }


    /**
     * One class serves both buttons. orderId is the row id sent to the server, and bonus is passed
     * to the payment dialog only on the accept path.
     */
    class TextClickListener implements View.OnClickListener {

        private String orderId;
        private double bonus;

        public TextClickListener(String orderId) {
            this.orderId = orderId;
        }

        public TextClickListener(String orderId, double bonus) {
            this.orderId = orderId;
            this.bonus = bonus;
        }

        public double getBonus() {
            return bonus;
        }

        public void setBonus(double bonus) {
            this.bonus = bonus;
        }

        @Override
        public void onClick(View v) {
            // Any view other than tv_accept takes the refuse path.
            if (v.getId() == R.id.tv_accept) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("id", orderId);
                HttpRequest.postWithDialog(MUrl.agreeRecvZhengshuUrl, params, new HttpRequest.ICallListener() {
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        // Saved before branching, so that a payment result can later name the
                        // claimed item.
                        pendingId = result.optString("id");
                        // An empty orderNum means no payment is due: the success page opens and
                        // the list reloads at once. Otherwise the payment dialog gets the order
                        // number, payHandler for its result, the id and the row's bonus.
                        if (TextUtils.isEmpty(result.optString("orderNum"))) {
                            ReleaseSuccessActivity.launch(
                                    getActivity(),
                                    ReleaseSuccessActivity.TYPE_HONOR_CLAIM,
                                    result.optString("id"));
                            loadPage(true);
                        } else {
                            ChoosePayTypeDialog chosenPayTypeDialog = new
                                    ChoosePayTypeDialog(getActivity(), result.optString("orderNum"),
                                    payHandler, 1, result.optString("id"), bonus);
                            chosenPayTypeDialog.show();
                        }
                    }

                    @Override
                    public void onFailure(JSONObject result) {

                    }
                });
            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("id", orderId);
                HttpRequest.postWithDialog(MUrl.refusedRecvZhengshuUrl, params, new HttpRequest.ICallListener() {
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        // Shows the server's message, then reloads from page 1 so the refused row
                        // is refreshed.
                        ToastUtils.showShort(getActivity(), result.optString("msg"));
                        loadPage(true);
                    }

                    @Override
                    public void onFailure(JSONObject result) {

                    }
                });
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK opens the claim success page for pendingId and
        // reloads the list. Any other result is passed to the superclass only.
        if (9000 == requestCode && resultCode == RESULT_OK) {
            ReleaseSuccessActivity.launch(
                    getActivity(),
                    ReleaseSuccessActivity.TYPE_HONOR_CLAIM,
                    pendingId);
            loadPage(true);
        }
    }
}
