/*
 * Shows contacts: creating the view binds the list and section bar, builds the adapters and
 * header, then requests a sync. Each sync posts the stored last sync time, saves returned rows to
 * the local database, and then rebuilds the display from every contact stored there, sending user
 * types 1, 2 and 3 to the header view and the rest to the list. Pull to refresh, the public
 * refresh method and a successful friend deletion all run the same sync. Opening an entry with the
 * dynamic flag clears that flag and records the fact for hasDynamicClicked.
 */
package com.obsalio.ysgd.module.addresslist.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.ContactBean;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnRefreshListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.utils.SharedPreferences.LoginUserUtils;
import com.obsalio.ysgd.common.widget.dialog.SingleChooseDialog;
import com.obsalio.ysgd.common.widget.view.SectionBar;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.database.Dbmanger;
import com.obsalio.ysgd.module.addresslist.adapter.CommunicationAdapter;
import com.obsalio.ysgd.module.addresslist.headview.CommunicationHeadView;
import com.obsalio.ysgd.module.honorstreet.HomePageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunicationFragment extends MFragment {
    @BindView(R.id.sbar_list)
    SectionBar sbar_list;
    @BindView(R.id.rl_list)
    LRecyclerView rl_list;
    Unbinder unbinder;
    private CommunicationAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    private CommunicationHeadView headView;
    /**
     * Replaced by a new list on each successful sync; the adapter is handed the new list through
     * setData so both read the same entries.
     */
    private ArrayList<ContactBean> contacts = new ArrayList<>();
    private ArrayList<ContactBean> specialContacts = new ArrayList<>();
    /**
     * Once set by opening a dynamic entry it is never reset here, so it covers the fragment's
     * whole life.
     */
    private boolean dynamicClicked;
    /**
     * Makes the scroll in the success callback happen only for the first successful response.
     */
    private boolean firstLoad = true;
    /**
     * Broadcast action the hosting activity listens for in order to call refresh.
     */
    public final static String REFRESH_FRIENDS_ACTION = "COMMUNICATIONFRAGMENT_REFRESH_FRIENDS";

    public static MFragment newInstance() {
        return new CommunicationFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflateView(R.layout.fragment_communication);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        requestContacts();
        return view;
    }


    private void initViews() {
        rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts on the empty list, which each successful sync replaces.
        adapter = new CommunicationAdapter((MActivity) getActivity(), contacts);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        rl_list.setAdapter(wrapperAdapter);
        rl_list.setPullRefreshEnabled(true);
        rl_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestContacts();
            }
        });
        headView = new CommunicationHeadView((MActivity) getActivity());
        RecyclerViewUtils.setHeaderView(rl_list, headView);
        sbar_list.setListView(rl_list);

        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (contacts.size() != 0) {
                    final ContactBean contactBean = contacts.get(position);
                    // The flag is raised only by an entry that was dynamic at the moment of the
                    // click, before that entry's flag is cleared below.
                    if (!dynamicClicked)
                        if (contactBean.getIsDynamic() == 1) {
                            dynamicClicked = true;
                        }
                    if (contactBean.getIsDynamic() == 1) {
                        contactBean.setIsDynamic(0);
                        // Passing the list again keeps the adapter's reference in step before the
                        // redraw hides this entry's marker.
                        adapter.setData(contacts);
                        wrapperAdapter.notifyDataSetChanged();
                    }
                    HomePageActivity.startPage((MActivity) getActivity(), contactBean.getUserId());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (contacts.size() == 0) return;
                final ContactBean contactBean = contacts.get(position);
                    // Only contacts with user type zero or below offer deletion; with the split
                    // made in fetchContacts, type 1, 2 and 3 contacts never reach this list.
                    if (contactBean.getUserType() <= 0 ) {
                        final SingleChooseDialog dialog = new SingleChooseDialog(getActivity());
                        dialog.setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put("friendId", contactBean.getUserId());
                                HttpRequest.postWithDialog(MUrl.deleteFriendUrl, params, new HttpRequest.ICallListener() {
                                    @Override
                                    public void onSuccess(JSONObject result) {
                                        // After a deletion the list is rebuilt by a fresh sync;
                                        // errors and failures leave it as it was.
                                        requestContacts();
                                    }

                                    @Override
                                    public void onError(String error) {

                                    }

                                    @Override
                                    public void onFailure(JSONObject result) {

                                    }
                                });
                                // The dialog closes as soon as the request is sent, without
                                // waiting for its result.
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
            }
        });
    }


    public void fetchContacts(String url, Map<String, String> params) {
        HttpRequest.postWithDialog(url, params, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject result) {
                // A response arriving after onDestroyView finds the views unbound and is ignored.
                if (rl_list == null) return;
                if (firstLoad) {
                    // Scrolls by 50 dp, converted to pixels for the screen density.
                    rl_list.scrollBy(0, DensityUtil.dip2px(getActivity(), 50));
                    firstLoad = false;
                }
                if (result.optInt("totalCount") != 0) {
                    // A response with a total count of zero keeps the stored sync time for the
                    // next request.
                    LoginUserUtils.saveLastSyncTime(result.optString("lastSyncTime"));
                }
                ArrayList<ContactBean> contactBeas = new ArrayList<ContactBean>();
                contacts = new ArrayList<ContactBean>();
                specialContacts = new ArrayList<ContactBean>();
                JSONArray rows = result.optJSONArray("rows");
                if (rows != null && rows.length() > 0) {
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject jsonObject = rows.optJSONObject(i);
                        ContactBean contactBean = ContactBean.JsonConversionBean(jsonObject);
                        contactBeas.add(contactBean);
                    }
                    // Rows are written only when present; the display below is built from the
                    // database either way, so an empty response still shows stored contacts.
                    Dbmanger.getInstance().saveContacts(contactBeas);
                }
                List<ContactBean> allContacts = Dbmanger.getInstance().getAllContacts();
                // user types 1, 2 and 3 go to the header view, all others to the list
                for (ContactBean contact : allContacts) {
                    if (contact.getUserType() != 2) {
                        if (contact.getUserType() == 1 || contact.getUserType() == 3)
                            specialContacts.add(contact);
                        else {
                            contacts.add(contact);
                        }
                    } else {
                        specialContacts.add(contact);
                    }
                }
                // Header and list are updated before the refresh indicator stops and the wrapper
                // redraws.
                headView.setContacts(specialContacts);
                adapter.setData(contacts);
                rl_list.refreshComplete();
                wrapperAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(String error) {
                // Errors and failures only stop the refresh indicator; the current display stays.
                if (rl_list != null) rl_list.refreshComplete();
            }

            @Override
            public void onFailure(JSONObject result) {
                if (rl_list != null) rl_list.refreshComplete();
            }
        });
    }

    public void requestContacts() {
        Map<String, String> params = new HashMap<>();
        // The stored last sync time goes with every request.
        params.put("lastSyncTime", LoginUserUtils.getLastSyncTime());
        fetchContacts(MUrl.syncFriendListUrl, params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the response callbacks check for.
        unbinder.unbind();
    }


    public void refresh() {
        // Entry point for the hosting activity's refresh broadcast.
        requestContacts();
    }

    public boolean hasDynamicClicked() {
        // Read by the hosting activity to decide whether to return RESULT_OK.
        return dynamicClicked;
    }
}
