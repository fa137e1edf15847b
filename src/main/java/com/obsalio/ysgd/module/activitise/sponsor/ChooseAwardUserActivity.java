/*
 * Lets the user pick award recipients from a list of contacts and returns them to the caller as
 * the "result" extra. The "type" extra chooses the source: local rows come from a database after
 * an address-book sync, and remote rows come page by page from a server request scoped by the "id"
 * extra. The shared contacts list backs the adapter. The selected list survives searches and
 * reloads and is matched by userId, both to tick rows when they are drawn and to toggle them on
 * tap. Search with the keyboard's search or Enter key either reloads page one remotely or queries
 * the database.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.ContactBean;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnLoadMoreListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewStateUtils;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.frame.recyclerView.view.LoadingFooter;
import com.obsalio.ysgd.common.utils.AddressBookUtils;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.database.Dbmanger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseAwardUserActivity extends MActivity {
    @BindView(R.id.iv_back)
    ImageButton iv_back;

    @BindView(R.id.ed_search)
    EditText ed_search;

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @BindView(R.id.rl_list)
    LRecyclerView rl_list;

    /**
     * adapter draws the rows, and wrapperAdapter wraps it for LRecyclerView footers and item
     * clicks; every change to the list goes through setData on the first and then
     * notifyDataSetChanged on the second.
     */
    private MRecylerBaseAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;

    private ArrayList<ContactBean> contacts = new ArrayList<>();
    private String keyword = "";
    /**
     * page is the next page to request, derived from the last response; totalPages and
     * totalRecords also come from that response and decide when load-more stops.
     */
    private int page = 1;
    private int pageSize = 50;
    private int totalRecords = 0;
    private int totalPages = 1;
    private String activityId;
    public static final int TYPE_LOCAL = 0;
    public static final int TYPE_REMOTE = 1;
    // remote pages through users from the server, local reads the address book
    private int type = TYPE_LOCAL;

    /**
     * Always opens in local mode with the given contacts pre-selected; no "id" extra is sent, so
     * this entry point never sets activityId.
     */
    public static void start(MActivity activity, int requestCode, ArrayList<ContactBean> contacts) {
        Intent intent = new Intent(activity, ChooseAwardUserActivity.class);
        intent.putExtra("type", TYPE_LOCAL);
        intent.putExtra("data", contacts);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_award_user);
        ButterKnife.bind(this);
        // Null when the caller sent no "id"; it is sent as the "id" parameter of every remote
        // request.
        activityId = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", TYPE_LOCAL);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // The selection goes back as it stands, including entries loaded from other
                // searches; it is null if no "data" extra came in and nothing was tapped.
                i.putExtra("result", selected);
                setResult(RESULT_OK, i);
                finish();
            }
        });
        // This replaces the empty list from the field initializer, which is why the binder and
        // click code check selected for null.
        selected = (ArrayList<ContactBean>) getIntent().getSerializableExtra("data");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ed_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean searchAction = false;
                // Handles both the IME search action and a hardware Enter key-down; any other
                // action returns false so the editor keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    keyword = ed_search.getText().toString();
                    if (type == TYPE_REMOTE) {
                        loadData(true);
                    } else {
                        // In local mode an empty keyword leaves the current list on screen rather
                        // than restoring the full address book.
                        searchLocalContacts();
                    }
                    searchAction = true;
                }
                return searchAction;
            }
        });

        initList();
        if (type == TYPE_REMOTE) {
            loadData(true);
        } else {
            loadAddressBook();
        }
    }

    private ArrayList<ContactBean> selected = new ArrayList<>();

    private void initList() {
        rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MRecylerBaseAdapter<ContactBean>(getActivity(), contacts, R.layout.adapter_search_award_user) {
            @Override
            public void convert(MRecylerViewHolder holder, final ContactBean contact, int position) {
                ImageView iv = (ImageView) holder.getView(R.id.iv_headImg);
                TextView tv = (TextView) holder.getView(R.id.tv_name);
                ImageView iv_tag = (ImageView) holder.getView(R.id.iv_tag);
                // Shows the nickname alone, or adds the identity name in brackets, for example
                // "Ann" with "Host" becomes "Ann(Host)".
                if (TextUtils.isEmpty(contact.getIdentityname())) {
                    tv.setText(contact.getNickName());
                } else {
                    tv.setText(contact.getNickName() + "(" + contact.getIdentityname() + ")");
                }
                // Reset first because holders are recycled; without it a reused row could keep the
                // tick of a previous contact.
                iv_tag.setSelected(false);
                if (selected != null && selected.size() > 0) {
                    for (int i = 0; i < selected.size(); i++) {
                        // Matching is by userId rather than by object, so contacts passed in
                        // through the "data" extra still show as ticked when rows are rebuilt from
                        // fresh beans.
                        if (selected.get(i).getUserId().equals(contact.getUserId())) {
                            iv_tag.setSelected(true);
                        }
                    }
                }
                MImageLoaderConfig.displayImage2(contact.getHeadImage(), iv);
            }
        };
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        rl_list.setAdapter(wrapperAdapter);
        // Pull-to-refresh is off; a refresh happens only through a search or the first load.
        rl_list.setPullRefreshEnabled(false);
        // Only remote mode pages, so the local list never triggers load-more.
        if (type == TYPE_REMOTE) {
            rl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Skips scroll events while a request is already in flight, so the same page
                    // is not requested twice.
                    if (RecyclerViewStateUtils.getFooterViewState(rl_list) == LoadingFooter.State.Loading) {
                        return;
                    }
                    // Paging ends once every record is shown and page has run past the last page;
                    // for example, with 3 pages and 120 records, after page 3 arrives page becomes
                    // 4 and 120 rows are held, so the footer shows TheEnd.
                    if (contacts.size() >= totalRecords && page > totalPages) {
                        if (totalPages == 1) {
                            RecyclerViewUtils.removeFooterView(rl_list);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list,
                                    pageSize, LoadingFooter.State.TheEnd, null);
                        }
                    } else {
                        // loading more
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list,
                                pageSize, LoadingFooter.State.Loading, null);
                        loadData(false);
                    }
                }
            });
        }
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The click position is used directly as an index into contacts, the same list the
                // adapter is drawing.
                ContactBean bean = contacts.get(position);
                if (selected != null && selected.size() > 0) {
                    for (int i = 0; i < selected.size(); i++) {
                        if (selected.get(i).getUserId().equals(bean.getUserId())) {
                            // Tapping a selected contact removes its first match and returns at
                            // once; otherwise the contact is appended, so each tap toggles it.
                            selected.remove(i);
                            adapter.setData(contacts);
                            wrapperAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
                if (selected == null) {
                    selected = new ArrayList<>();
                }
                selected.add(bean);
                adapter.setData(contacts);
                wrapperAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
    }

    public void loadData(boolean refresh) {
        Map<String, String> map = new HashMap<>();
        // A refresh asks for the first page without resetting page, so after a failed refresh the
        // next load-more still asks for the page after the rows shown. Load-more keeps the page
        // set by the last response.
        int requestPage = page;
        if (refresh) {
            requestPage = 1;
        }
        map.put("page", requestPage + "");
        map.put("rows", pageSize + "");
        map.put("id", activityId);
        map.put("flag", "0");
        map.put("seltype", "1");
        map.put("keyword", keyword);
        postRequest(refresh, MUrl.getApplyUserUrl, map);
    }

    public void postRequest(final boolean refresh, String url, Map<String, String> map) {
        HttpRequest.postWithDialog(url, map, new HttpRequest.ICallListener() {
            @Override
            public void onError(String message) {
                // Errors stop the refresh indicator, free the footer and leave page unchanged, so
                // the next load-more asks for the same page again.
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                rl_list.refreshComplete();
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (refresh) {
                    // Cleared only once the response arrives, so a failed refresh keeps the old
                    // rows on screen.
                    contacts.clear();
                }
                // Each row becomes a new ContactBean with nickname, head image and userId; missing
                // keys become empty strings through optString.
                JSONArray array = response.optJSONArray("rows");
                if (array != null && array.length() > 0) {
                    JSONObject object;
                    ContactBean bean;
                    for (int i = 0; i < array.length(); i++) {
                        object = array.optJSONObject(i);
                        bean = new ContactBean();
                        bean.setNickName(object.optString("nickname"));
                        bean.setHeadImage(object.optString("headimg"));
                        bean.setUserId(object.optString("userid"));
                        contacts.add(bean);
                    }
                }
                // Shown even when no rows came back, so a refresh that found nobody empties the
                // list on screen too.
                adapter.setData(contacts);
                wrapperAdapter.notifyDataSetChanged();
                // The server echoes the page it sent; for example, a response for page 2 sets page
                // to 3. If "page" is absent, optInt gives 0 and the next request asks for page 1.
                page = response.optInt("page") + 1;
                // "total" is read as the page count and "records" as the row count, and both feed
                // the stop test in onLoadMore.
                totalPages = response.optInt("total");
                totalRecords = response.optInt("records");
                rl_list.refreshComplete();
                // A single page needs no footer; any other count, including 0 when "total" is
                // missing, puts the footer back to Normal so load-more can fire again.
                if (totalPages == 1) {
                    RecyclerViewUtils.removeFooterView(rl_list);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onFailure(JSONObject object) {
                // Handled like onError: the indicators are reset and page is left as it was.
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                rl_list.refreshComplete();
            }
        });
    }

    public void searchLocalContacts() {
        if (!TextUtils.isEmpty(keyword)) {
            // The contacts field now points at the new list from the database, so setData is
            // needed to hand that list to the adapter; item clicks read the same field and stay in
            // step.
            contacts = Dbmanger.getInstance().searchContacts(keyword);
            adapter.setData(contacts);
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    public void loadAddressBook() {
        AddressBookUtils utils = new AddressBookUtils(getActivity(), new AddressBookUtils.OnLoadFinishListener() {
            @Override
            public void onLoadFinished() {
                // The list is read from the database only after the sync reports it has finished,
                // which is what the callback waits for.
                contacts = Dbmanger.getInstance().loadContacts();
                adapter.setData(contacts);
                wrapperAdapter.notifyDataSetChanged();
            }
        });
        utils.startSync(true);
    }
}
