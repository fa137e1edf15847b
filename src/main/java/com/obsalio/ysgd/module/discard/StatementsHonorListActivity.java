/*
 * Shows the items waiting to be settled for one release and lets the user check items, delete them
 * with a swipe menu, and place one order for all checked items. honorList holds the rows last
 * loaded from the server and backs the adapter. selectedList holds the checked rows, matched by
 * their "id" string, and is the only source for the displayed total and the ordered ids. releaseId
 * and chooseType come from the intent. They are sent with each list request and passed to the
 * success screen. After an order, a zero amount jumps straight to that screen, while a non-zero
 * amount opens a pay dialog whose outcome arrives in payHandler.
 */
package com.obsalio.ysgd.module.discard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.common.recyclerView.view.SwipeMenuView;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.SharedPreferences.LoginUserUtils;
import com.obsalio.ysgd.common.widget.dialog.ChoosePayTypeDialog;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.activitise.participant.ReleaseSuccessActivity;
import com.obsalio.ysgd.module.award.view.StatementsFootView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatementsHonorListActivity extends MActivity {
    public static final int TYPE_PAY = 1;
    public static final int TYPE_NONE =0;
    @BindView(R.id.rl_list)
    LRecyclerView rl_list;
    /**
     * itemAdapter draws the rows of honorList. Changes are signalled through wrapAdapter, which
     * wraps it and carries the footer.
     */
    private MRecylerBaseAdapter itemAdapter;
    private ArrayList<JSONObject> honorList = new ArrayList<>();
    private LRecyclerViewAdapter wrapAdapter;
    @BindView(R.id.tv_totalMoney)
    TextView tv_totalMoney;
    /**
     * Entries are compared by "id" rather than by reference, because every reload puts new
     * JSONObject instances into honorList while this list keeps the old ones. This keeps the
     * checks in place across reloads.
     */
    private ArrayList<JSONObject> selectedList = new ArrayList<>();
    //付款结果回调
    private Handler payHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.obj must be a Map<String, String> for PayResult to read. Only the status "9000"
            // closes the screen, and any other status shows a failure toast.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                finish();
            }else{
                //失败
                Toast.makeText(getActivity(),"支付失败",0).show();
            }
            return false;
        }
    });
    /**
     * Read from the "id" extra and sent as the "id" parameter of every list request.
     */
    private String releaseId;
    /**
     * Read from the "chooseType" extra (default 0), sent as "type", and stored before a payment
     * starts.
     */
    private int chooseType = 0;

    /**
     * Posts the row id to the delete endpoint. On success, it removes the first selected entry
     * with that id, recomputes the total and reloads the list. The failure and error callbacks do
     * nothing, so a failed delete leaves the list and the total as they were.
     */
    private void deleteItem(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        HttpRequest.postWithDialog(MUrl.deleteShoppingUrl, params, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject result) {
                ToastUtils.showShort(getActivity(), result.optString("msg"));
                if(selectedList!=null&&selectedList.size()>0){
                    for(int i=0;i<selectedList.size();i++){
                        if(selectedList.get(i).optString("id").equals(id)){
                            selectedList.remove(i);
                            break;
                        }
                    }
                }
                // The total is summed again from every selected entry rather than adjusted. For
                // example, 12.5 and 3 give 15.5, which "0.0#" formats as "15.5"; a sum of 15 shows
                // as "15.0" and 3.456 as "3.46".
                double total = 0;
                for (int i = 0; i < selectedList.size(); i++) {
                    total += selectedList.get(i).optDouble("totalPrice");
                }
                tv_totalMoney.setText("￥" + new DecimalFormat("0.0#").format(total));
                // Reloading drops the deleted row from honorList; the remaining selections survive
                // because they are matched by id.
                refreshData();
            }

            @Override
            public void onFailure(JSONObject results) {

            }

            @Override
            public void onError(String res) {

            }
        });
    }

    /**
     * Must run before refreshData, because the loadList callback uses itemAdapter and wrapAdapter.
     */
    private void initRecyclerView() {
        rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        itemAdapter = new MRecylerBaseAdapter<JSONObject>(getActivity(), honorList, R.layout.adapter_statement_honor_item) {
            @Override
            public void convert(MRecylerViewHolder holder, final JSONObject item, int position) {
                TextView tv_awardTitle = (TextView) holder.getView(R.id.tv_awardTitle);
                LinearLayout ll_click = (LinearLayout) holder.getView(R.id.ll_click);
                ImageView iv_check = (ImageView) holder.getView(R.id.iv_check);
                TextView tv_delete = (TextView) holder.getView(R.id.tv_delete);
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteItem(item.optString("id"));
                    }
                });
                TextView tv_total = (TextView) holder.getView(R.id.tv_total);
                TextView tv_tempMoney = (TextView) holder.getView(R.id.tv_tempMoney);
                TextView tv_temp_count = (TextView) holder.getView(R.id.tv_temp_count);
                TextView tv_modelName = (TextView) holder.getView(R.id.tv_modelName);
                TextView tv_redPacketMoney = (TextView) holder.getView(R.id.tv_redPacketMoney);
                TextView tv_red_packet_count = (TextView) holder.getView(R.id.tv_red_packet_count);
                SwipeMenuView smv_View = (SwipeMenuView) holder.getView(R.id.smv_View);
                ll_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping toggles the row. An id already in selectedList is removed, and
                        // otherwise the item is added. For example, with A selected, tapping A
                        // empties the list and the total becomes "0.0".
                        if (selectedList != null && selectedList.size() > 0) {
                            boolean needAdd = true;
                            for (int i = 0; i < selectedList.size(); i++) {
                                if (item.optString("id").equals(selectedList.get(i).optString("id"))) {
                                    selectedList.remove(i);
                                    needAdd = false;
                                }
                            }
                            if(needAdd){
                                selectedList.add(item);
                            }
                        }else{
                            selectedList.add(item);
                        }
                        double total = 0;
                        for (int i = 0; i < selectedList.size(); i++) {
                            total += selectedList.get(i).optDouble("totalPrice");
                        }
                        tv_totalMoney.setText("￥" + new DecimalFormat("0.0#").format(total));
                        // The whole list is redrawn so that each row's iv_check is set again from
                        // the updated selection.
                        itemAdapter.setData(honorList);
                        wrapAdapter.notifyDataSetChanged();
                    }
                });
                smv_View.setIos(false).setLeftSwipe(true);
                tv_awardTitle.setText(item.optString("awardTitle") + "-" + item.optString("awardname"));

                tv_tempMoney.setText(item.optString("modelPrice"));
                tv_temp_count.setText("X" + item.optString("userCount"));
                tv_modelName.setText(item.optString("modelName"));
                tv_redPacketMoney.setText(item.optString("bonus"));
                tv_red_packet_count.setText("X" + item.optString("userCount"));
                tv_total.setText(item.optString("totalPrice"));
                // Cleared first because row views are reused, and a recycled view could still show
                // the previous row's check.
                iv_check.setSelected(false);
                if (selectedList != null && selectedList.size() > 0) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        if (selectedList.get(i).optString("id").equals(item.optString("id"))) {
                            iv_check.setSelected(true);
                            break;
                        }
                    }
                }
            }
        };
        // The footer is attached through RecyclerViewUtils after the wrapping adapter is set on
        // the list.
        wrapAdapter = new LRecyclerViewAdapter(itemAdapter);
        rl_list.setAdapter(wrapAdapter);
        StatementsFootView footView = new StatementsFootView(getActivity());
        RecyclerViewUtils.setFooterView(rl_list, footView);
        // Pull-to-refresh is off, so the list only reloads through refreshData.
        rl_list.setPullRefreshEnabled(false);
    }

    /**
     * Replaces honorList with the entries of the "datalist" array in server order and redraws. A
     * failure or error callback leaves the current rows untouched.
     */
    public void loadList(String url, Map<String, String> params) {
        HttpRequest.postWithDialog(url, params, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject result) {
                honorList.clear();
                JSONArray dataList = result.optJSONArray("datalist");
                for (int i = 0; i < dataList.length(); i++) {
                    honorList.add(dataList.optJSONObject(i));
                }
                itemAdapter.setData(honorList);
                wrapAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(JSONObject results) {

            }

            @Override
            public void onError(String res) {

            }
        });
    }

    /**
     * Does nothing but show a toast when nothing is checked. Otherwise it joins the checked ids
     * with commas in selection order (for example "a", "b", "c" become "a,b,c") and posts them to
     * create one order.
     */
    public void goPay(View view) {
        if(selectedList.size()==0){
            ToastUtils.showShort(getActivity(), "请选择需要结算的荣誉");
        }else {
            HashMap<String, String> params = new HashMap<>();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < selectedList.size(); i++) {
                stringBuffer.append(selectedList.get(i).optString("id"));
                if (i < selectedList.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            params.put("ids", stringBuffer.toString());
            HttpRequest.postWithDialog(MUrl.addAwardOrderUrl, params, new HttpRequest.ICallListener() {
                @Override
                public void onSuccess(JSONObject result) {
                    // A missing or zero "payamount" is treated as nothing to pay, so the success
                    // screen opens at once.
                    if (result.optDouble("payamount", 0) == 0) {
                        ReleaseSuccessActivity.launchWithChoice(getActivity(), ReleaseSuccessActivity.TYPE_HONOR_PUBLISH, releaseId, chooseType);
                        finish();
                    } else {
                        //保存type类型
                        LoginUserUtils.saveTempHonorType(chooseType);
                        // The dialog gets the order number, the order id, the amount and
                        // payHandler, so its payment outcome comes back through handleMessage
                        // above.
                        ChoosePayTypeDialog choosePayTypeDialog = new ChoosePayTypeDialog(getActivity(), result.optString("orderNum"), payHandler, 0, result.optString("id"), result.optDouble("payamount", 0));
                        choosePayTypeDialog.show();
                    }
                }

                @Override
                public void onFailure(JSONObject results) {

                }

                @Override
                public void onError(String res) {

                }
            });
        }
    }

    public void refreshData() {
        String url = MUrl.getAwardShopListUrl;
        Map params = new HashMap();
        // chooseType is sent as its decimal string, for example 0 becomes "0".
        params.put("type",chooseType+"");
        params.put("id",releaseId+"");
        loadList(url, params);
    }

    //支付成功
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // A request code of 9000 returning RESULT_OK leads to the same success screen as the
        // zero-amount order path.
        if(9000 == requestCode){
            if(resultCode ==RESULT_OK){
                ReleaseSuccessActivity.launchWithChoice(getActivity(), ReleaseSuccessActivity.TYPE_HONOR_PUBLISH, releaseId, chooseType);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statements_honor_list);
        ButterKnife.bind(this);
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("颁发结算");
        // The extras are read before refreshData, because the first request sends them.
        releaseId = getIntent().getStringExtra("id");
        chooseType = getIntent().getIntExtra("chooseType", 0);
        initRecyclerView();
        refreshData();
    }
}
