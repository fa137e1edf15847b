/*
 * Shows the user's withdrawal accounts in a list and lets them pick one, returning its account
 * string and type to the caller. onCreate reads any preselected account from the intent and builds
 * the adapter chain in initList. fetchAccounts then posts to the server, and loadAccounts refills
 * the shared accounts list. Tapping a row updates selectedAccount and selectedType and redraws, so
 * the row whose account matches shows as selected; the title bar's confirm button sends that pair
 * back. Adding or editing an account opens AddWalletAccountActivity, and a RESULT_OK reply reloads
 * the list.
 */
package com.obsalio.ysgd.module.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.common.recyclerView.view.SwipeMenuView;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.config.MUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseAccountActivity extends MActivity {

    /**
     * One request code serves both the add button and each row's edit link, so onActivityResult
     * reloads after either one.
     */
    public static final int REQUEST_ADD_ACCOUNT = 100;

    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.rl_list)
    LRecyclerView rl_list;

    private LRecyclerViewAdapter recyclerViewAdapter;

    private MRecylerBaseAdapter<JSONObject> accountAdapter = null;

    /**
     * The same list instance is handed to the adapter in initList and refilled in place by
     * loadAccounts.
     */
    private ArrayList<JSONObject> accounts = new ArrayList<>();

    /**
     * Holds the current pick, which may come from the intent, from the first server row, or from a
     * tap. This pair is what the confirm button returns.
     */
    private String selectedAccount;
    private int selectedType;

    public void loadAccounts(String url, Map<String, String> params) {
        HttpRequest.postWithDialog(url, params, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject json) {
                // Clearing first means a reload after add or edit replaces the rows instead of
                // appending duplicates.
                accounts.clear();
                JSONArray array = json.optJSONArray("cashdata");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        // The first row becomes the default only when nothing is selected yet, so
                        // a choice passed in or tapped earlier survives a reload.
                        if (TextUtils.isEmpty(selectedAccount) && i == 0) {
                            selectedAccount = array.optJSONObject(i).optString("account");
                            selectedType = array.optJSONObject(i).optInt("type");
                        }
                        accounts.add(array.optJSONObject(i));
                    }
                }
                // An empty or missing "cashdata" array swaps in the empty view and hides the list.
                if (accounts.size() == 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                    rl_list.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                    rl_list.setVisibility(View.VISIBLE);
                    // setData goes to the inner adapter, while the notify goes to the
                    // LRecyclerViewAdapter wrapper that the list actually uses.
                    accountAdapter.setData(accounts);
                    recyclerViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(JSONObject json) {

            }

            @Override
            public void onError(String resultStr) {

            }
        });
    }

    public void addAccountType(View v) {
        Intent intent = new Intent(getActivity(), AddWalletAccountActivity.class);
        startActivityForResult(intent, REQUEST_ADD_ACCOUNT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_account);
        ButterKnife.bind(this);
        TitleFragment f = (TitleFragment)getSupportFragmentManager().findFragmentById(R.id.fr_title);
        f.setTitle2("选择账户");
        // Returns whatever selection is current, which is null if no account was passed in and
        // none has loaded yet.
        f.setSubmitButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("account",selectedAccount);
                intent.putExtra("type",selectedType);
                setResult(RESULT_OK,intent);
                finish();
            }
        });


        // A non-empty account extra preselects that row, and its type falls back to 2 when the
        // extra is absent.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("account"))) {
            selectedAccount = getIntent().getStringExtra("account");
            selectedType = getIntent().getIntExtra("type",2);
        }

        // initList must run before fetchAccounts, because loadAccounts uses both adapters it
        // creates.
        initList();
        fetchAccounts();
    }

    public void initList() {
        rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rl_list.setPullRefreshEnabled(false);
        accountAdapter = new MRecylerBaseAdapter<JSONObject>(getActivity(), accounts, R.layout.adapter_choose_account_item) {

            @Override
            public void convert(MRecylerViewHolder holder, final JSONObject item, int position) {
                TextView tv_name = (TextView)holder.getView(R.id.tv_name);
                ImageView iv_image = (ImageView)holder.getView(R.id.iv_image);
                SwipeMenuView smv_View = (SwipeMenuView)holder.getView(R.id.smv_View);
                smv_View.setIos(false).setLeftSwipe(true);
                TextView tv_account= (TextView)holder.getView(R.id.tv_account);
                TextView tv_edit = (TextView)holder.getView(R.id.tv_edit);
                tv_account.setText(item.optString("account"));

                // A tap only changes the selection and redraws every row; nothing is returned to
                // the caller until confirm is pressed.
                smv_View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedAccount = item.optString("account");
                        selectedType = item.optInt("type");
                        recyclerViewAdapter.notifyDataSetChanged();
                    }
                });

                // Type 1 is shown as WeChat, and every other type value, not just 2, is shown as
                // Alipay.
                if (item.optInt("type") == 1) {
                    //微信
                    tv_name.setText("微信");
                    iv_image.setImageResource(R.drawable.icon_wechatpay);
                } else {
                    tv_name.setText("支付宝");
                    iv_image.setImageResource(R.drawable.icon_alipay);

                }

                // Selection is matched by account string, so two rows with the same account would
                // both show as selected.
                if (!TextUtils.isEmpty(selectedAccount) && selectedAccount.equals(item.optString("account"))) {
                    tv_account.setSelected(true);
                } else {
                    tv_account.setSelected(false);
                }


                // Editing reuses AddWalletAccountActivity with the row's id and type, under the
                // same request code as adding.
                tv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), AddWalletAccountActivity.class);
                        intent.putExtra("id", item.optString("id"));
                        intent.putExtra("type",item.optInt("type"));
                        startActivityForResult(intent,REQUEST_ADD_ACCOUNT);
                    }
                });
            }
        };
        // The base adapter is wrapped before it is set on the list, so change notifications must
        // go through this wrapper.
        recyclerViewAdapter = new LRecyclerViewAdapter(accountAdapter);
        rl_list.setAdapter(recyclerViewAdapter);
    }


    public void fetchAccounts() {
        Map<String, String> params = new HashMap<String, String>();
        loadAccounts(MUrl.getUserBalanceUrl, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled result leaves the list as it is.
        if (REQUEST_ADD_ACCOUNT == requestCode && resultCode == RESULT_OK) {
            //添加或修改了账户重新刷新返回的数据
            fetchAccounts();
        }
    }
}
