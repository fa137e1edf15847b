/*
 * Lets the user pick one ticket type for an activity and continue to ConfirmSignUpActivity.
 * onCreate reads the activity id and a counts map from the intent. It posts the id to load ticket
 * types and prepares the clickable agreement notice. A successful load appends TicketBeans to
 * tickets and builds the list. Tapping an in-stock ticket makes it selectedTicket and re-renders
 * the list so convert can highlight it. nextStep forwards selectedTicket and the counts map.
 */
package com.obsalio.ysgd.module.activitise.participant;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.TicketBean;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.H5Config;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.main.MWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用到adpater_choose_ticket_item
 * 用到activity_choose_ticket
 * <p/>
 * 选择票种
 */
public class ChooseTicketActivity extends MActivity {

    @BindView(R.id.rl_list)
    LRecyclerView rl_list;

    private MRecylerBaseAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;

    @BindView(R.id.rbtn_tip)
    TextView rbtn_tip;

    private ArrayList<TicketBean> tickets = new ArrayList<>();

    /**
     * Replaced in onCreate by the "chooseMap" intent extra, which is null if the extra is absent;
     * it is passed on to the next screen unchanged.
     */
    private HashMap<String, Integer> chosenCounts = new HashMap<>();//选中的票种信息
    private String activeId;//活动id
    /**
     * Compared by reference in convert, so it must be an instance taken from tickets.
     */
    private TicketBean selectedTicket;//选中的票

    /**
     * Runs after each successful ticket load and creates the layout manager, the item adapter and
     * the wrapper adapter.
     */
    private void initList() {
        rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MRecylerBaseAdapter<TicketBean>(getActivity(), tickets,
                R.layout.adpater_choose_ticket_item) {

            @Override
            public void convert(MRecylerViewHolder holder, TicketBean bean, int position) {
                LinearLayout ll_ticket = (LinearLayout) holder.getView(R.id.ll_ticket);
                // The sale label and the remaining-count label are read as the first and second
                // children of ll_ticket, so the item layout must keep that child order.
                TextView tv_sale = (TextView) ll_ticket.getChildAt(0);

                LinearLayout ll_whiteSelector = (LinearLayout) holder.getView(R.id.ll_whiteSelector);

                TextView tv_surplus = (TextView) ll_ticket.getChildAt(1);

                // For example maxNumber 3 shows the buy label and "只剩 3"; 0 or less shows the
                // sold-out label in font_color_3 with the plain right-hand background.
                if (bean.getMaxNumber() > 0) {// 尚有余票
                    ll_ticket.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ticketleftb));
                    tv_sale.setTextColor(getResources().getColor(R.color.font_color_4));
                    tv_sale.setText("购\n票");

                    tv_surplus.setText("只剩 " + bean.getMaxNumber());
                    tv_surplus.setTextColor(getResources().getColor(R.color.font_color_4));
                } else {//已售罄
                    ll_ticket.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ticketleft));
                    tv_sale.setTextColor(getResources().getColor(R.color.font_color_4));
                    tv_sale.setText("已\n售\n罄");

                    tv_sale.setTextColor(getResources().getColor(R.color.font_color_3));
                    tv_surplus.setTextColor(getResources().getColor(R.color.font_color_3));
                    tv_surplus.setText("只剩 " + bean.getMaxNumber());
                    ll_whiteSelector.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ticketright));
                }

                // The selected in-stock ticket gets the _s backgrounds, and other in-stock rows
                // get the plain ones back, since a reused row view may still carry the selected
                // look.
                if (selectedTicket != null) {
                    if (bean == selectedTicket && bean.getMaxNumber() > 0) {
                        ll_ticket.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ticketleftb_s));
                        ll_whiteSelector.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ticketright_s));
                    } else if (bean.getMaxNumber() > 0) {
                        ll_ticket.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ticketleftb));
                        ll_whiteSelector.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ticketright));
                    }
                }

                TextView tv_ticketName = (TextView) holder.getView(R.id.tv_ticketName);
                TextView tv_ticketPrice = (TextView) holder.getView(R.id.tv_ticketPrice);
                TextView tv_describe = (TextView) holder.getView(R.id.tv_describe);
                tv_ticketName.setText(bean.getTicketName());
                tv_ticketPrice.setText(bean.getPrice());
                tv_describe.setText(bean.getDescribe());

                try {
                    // A price of 0 or less shows as free in green, otherwise it is prefixed with
                    // the currency sign; a non-numeric price throws, and the raw price set above
                    // stays in its default color.
                    if (Double.parseDouble(bean.getPrice()) <= 0) {
                        tv_ticketPrice.setTextColor(Color.parseColor("#00b226"));
                        tv_ticketPrice.setText("免费");
                    } else {
                        tv_ticketPrice.setTextColor(getResources().getColor(R.color.font_color_7));
                        tv_ticketPrice.setText("￥" + bean.getPrice());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The click position indexes tickets directly, and sold-out tickets are ignored,
                // so the previous selection stays.
                TicketBean bean = tickets.get(position);
                if (bean.getMaxNumber() <= 0) {
                    return;
                }
                selectedTicket = bean;
                // Setting the same list again rebinds the rows so the highlight moves to the new
                // selection.
                adapter.setData(tickets);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        rl_list.setAdapter(wrapperAdapter);
        rl_list.setPullRefreshEnabled(false);

    }

    public void loadTickets(String url, Map<String, String> params) {
        HttpRequest.postWithDialog(url, params, new HttpRequest.ICallListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONArray dataJsonArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < dataJsonArray.length(); i++) {
                    JSONObject object = dataJsonArray.optJSONObject(i);
                    TicketBean bean = TicketBean.getBean(object);
                    // When present, activeId must be numeric, because it is parsed to an int and
                    // stored on every bean.
                    if (!TextUtils.isEmpty(activeId))
                        bean.setActivitieId(Integer.parseInt(activeId));
                    // Beans are appended and the list is never cleared, and initList runs after
                    // each load.
                    tickets.add(bean);
                }
                initList();
            }

            @Override
            public void onFailure(JSONObject jsonObject) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Needs a selected ticket, otherwise it shows a toast asking for a participation choice and
     * stays on the screen.
     */
    public void nextStep(View view) {
        //检查有没有选中的票
        if (selectedTicket == null) {
            ToastUtils.showShort(getActivity(), "请选择参与方式");
            return;
        }
        Intent intent = new Intent(getActivity(), ConfirmSignUpActivity.class);
        // Passed as an intent extra, so TicketBean must be Serializable or Parcelable.
        intent.putExtra("selectBean", selectedTicket);
        intent.putExtra("chooseMap", chosenCounts);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_ticket);
        ButterKnife.bind(this);
        activeId = getIntent().getStringExtra("id");
        chosenCounts = (HashMap<String, Integer>) getIntent().getSerializableExtra("chooseMap");
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("参与方式");
        Map<String, String> params = new HashMap<>();
        params.put("activeId", activeId);
        loadTickets(MUrl.getActivePriceRegNumberLstUrl, params);

        // The spans cover the last 10 characters, the agreement title with its 《》 marks, which
        // take a link color and become clickable.
        SpannableString spn = new SpannableString("点击\"下一步\"即表示同意《示例平台支付协议》");
        spn.setSpan(new NoLineCllikcSpan(), "点击\"下一步\"即表示同意《示例平台支付协议》".length() - 10, "点击\"下一步\"即表示同意《示例平台支付协议》".length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spn.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_7)), "点击\"下一步\"即表示同意《示例平台支付协议》".length() - 10, "点击\"下一步\"即表示同意《示例平台支付协议》".length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        rbtn_tip.setText(spn);
        // Tapping the notice toggles its selected state.
        rbtn_tip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rbtn_tip.setSelected(!rbtn_tip.isSelected());
            }
        });
        // LinkMovementMethod is required for the ClickableSpan to receive taps inside the
        // TextView.
        rbtn_tip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens the agreement page in MWebViewActivity with the session id appended, and draws in the
     * link color with the underline removed.
     */
    public class NoLineCllikcSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(getActivity(), MWebViewActivity.class);
            intent.putExtra("url", H5Config.appendSessionId(H5Config.activityAgreementUrl));
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

    }
}
