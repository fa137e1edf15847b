/*
 * Lets the user pick one recipient for a draft and send it, either to a contact or to a share
 * platform. onCreate reads the DraftBean from the intent, builds the list with a share header
 * view, fills it from the local contact database and starts a forced refresh; the refresh listener
 * runs loadContacts, which syncs the phone address book. Tapping a row toggles selectedContact and
 * enables the send button, while the search menu swaps the list for query results and removes the
 * header. Every send goes through sendByUserType: types 1 and 2 get a direct image message over
 * the socket, and other choices post the draft to the server, then open SMS, share to a platform,
 * or broadcast the new honor record and close.
 */
package com.obsalio.ysgd.module.addresslist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.ContactBean;
import com.obsalio.ysgd.bean.DraftBean;
import com.obsalio.ysgd.bean.HonorRecordBean;
import com.obsalio.ysgd.bean.SyncMsgBean;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnRefreshListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.common.utils.AddressBookUtils;
import com.obsalio.ysgd.common.utils.FunctionUtils;
import com.obsalio.ysgd.common.utils.TemplaterCommon;
import com.obsalio.ysgd.common.widget.linearLayout.KeyboardLinearLayout;
import com.obsalio.ysgd.config.H5Config;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.database.Dbmanger;
import com.obsalio.ysgd.module.addresslist.headview.ChooseCommunicationHeadView;
import com.obsalio.ysgd.module.msg.MessageListActivity;
import com.obsalio.ysgd.socket.core.MSocketApi;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 通讯录和发送页面
 */

public class ChooseCommunicationActivity extends MActivity {
    /**
     * Wraps contactAdapter to add the header and item clicks; data changes are announced through
     * this wrapper, not through contactAdapter.
     */
    private LRecyclerViewAdapter wrapperAdapter;
    @BindView(R.id.rl_list)
    LRecyclerView rl_list;
    @BindView(R.id.btn_send)
    Button btnSend;
    private ChooseCommunicationHeadView headView;
    /**
     * Reassigned by onCreate, search and reload; convert and the click listener index into this
     * field, so it must hold the same list last passed to setData.
     */
    private ArrayList<ContactBean> contacts = new ArrayList<ContactBean>();
    private MRecylerBaseAdapter<ContactBean> contactAdapter = null;
    private DraftBean draftBean;
    /**
     * The chosen recipient, compared by reference; null means nothing is chosen and the send
     * button stays disabled.
     */
    private ContactBean selectedContact;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * True while the search view is expanded; convert uses it to choose between search-style and
     * alphabetical section labels.
     */
    private boolean isSearching;
    private SearchView searchView;
    @BindView(R.id.key_broad)
    KeyboardLinearLayout keyBroad;
    @BindView(R.id.title_content)
    TextView titleContent;

    /**
     * Local broadcast action, sent with the created HonorRecordBean under the "data" extra once a
     * send completes.
     */
    public static final String ACTION_ADD_SUCCESS = "ACTION_ADD_SUCCESS";
    /**
     * Filled from the server response in sendDraft; shareListener broadcasts it after a successful
     * share.
     */
    private HonorRecordBean honorRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_communication);
        ButterKnife.bind(this);
        titleContent.setText("发送");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Every send path reads this draft, so the caller supplies it under the "mDraftBean"
        // extra.
        draftBean = (DraftBean) getIntent().getSerializableExtra("mDraftBean");
        // Stays disabled until a row is selected in the click listener.
        btnSend.setEnabled(false);
        // Must run before the adapter calls below, because it creates contactAdapter and
        // wrapperAdapter.
        initList();
        // Shows the cached contacts at once, before the refresh brings in a fresh sync.
        contacts = Dbmanger.getInstance().getAllContacts();
        contactAdapter.setData(contacts);
        wrapperAdapter.notifyDataSetChanged();
        rl_list.forceToRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.searchview, menu);
        MenuItem menuItem = menu.findItem(R.id.search);
        searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        // Expanding removes the share header while search results are shown; collapsing re-adds it
        // and rebinds whatever contacts currently holds.
        MenuItemCompat.setOnActionExpandListener(menuItem,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        isSearching = false;
                        RecyclerViewUtils.setHeaderView(rl_list, headView);
                        contactAdapter.setData(contacts);
                        wrapperAdapter.notifyDataSetChanged();
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        isSearching = true;
                        RecyclerViewUtils.removeHeaderView(rl_list);
                        return true;
                    }
                });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke queries the database and replaces contacts. An empty result gets
                // one blank ContactBean, which convert treats as the no-result row when its userId
                // is empty and its type is not 3.
                contacts = Dbmanger.getInstance().searchContacts(newText);
                if (contacts.size() == 0) {
                    contacts.add(new ContactBean());
                }
                contactAdapter.setData(contacts);
                wrapperAdapter.notifyDataSetChanged();
                return false;
            }
        });
        searchView.setSubmitButtonEnabled(false);
        searchView.setQueryHint("查找");
        // Restyles the SearchView's inner text field, hides the magnifier icon and swaps the close
        // icon so they suit the white toolbar text.
        EditText editText = (EditText) searchView.findViewById(R.id.search_src_text);
        editText.setTextSize(19);
        //删除叉叉
        ImageView search_close_btn = (ImageView) searchView
                .findViewById(R.id.search_close_btn);
        ImageView search_mag_con = ((ImageView) searchView
                .findViewById(R.id.search_mag_icon));
        search_mag_con.setImageDrawable(null);
        search_mag_con.setVisibility(View.GONE);
        search_close_btn.setImageResource(R.mipmap.ic_close_white_24dp);

        editText.setTextColor(getResources().getColor(R.color.white));
        editText.setHintTextColor(getResources().getColor(R.color.white));
        // Keeps the query field open inside the action view instead of shrinking it to an icon.
        searchView.setIconifiedByDefault(false);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Callback given to every shareToPlatform call; only a successful share broadcasts the honor
     * record and closes the screen, while errors and cancels just show a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享成功", Toast.LENGTH_SHORT).show();
            //分享成功后广播荣誉记录

            Intent intent = new Intent(ACTION_ADD_SUCCESS);
            intent.putExtra("data", honorRecord);
            sendLocalBroadcast(intent);

            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private void initList() {
        rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Binds one contact row: the name with its identity in brackets, a check marker for
        // selectedContact, and a section label that depends on the search mode.
        contactAdapter = new MRecylerBaseAdapter<ContactBean>(getActivity(), contacts,
                R.layout.adapter_choose_communication_item) {

            @Override
            public void convert(MRecylerViewHolder holder, final ContactBean bean,
                                final int position) {
                // Guards the contacts.get(position - 1) lookups below when the field is empty.
                if (contacts.size() == 0) {
                    return;
                }
                ImageView iv_headImg = (ImageView) holder.getView(R.id.iv_headImg);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_selection = (TextView) holder.getView(R.id.tv_selection);
                ImageButton ibtn_selector = (ImageButton) holder.getView(R.id.ibtn_selector);
                View view_line = holder.getView(R.id.view_line);
                LinearLayout ll_parent = (LinearLayout) holder.getView(R.id.ll_parent);

                // Matches the blank placeholder the search listener adds: it sets the no-result
                // text and hides the row body.
                if (TextUtils.isEmpty(bean.getUserId()) && bean.getUserType() != 3) {//无查询结果
                    tv_selection.setText("无查询结果");
                    ll_parent.setVisibility(View.GONE);
                    return;
                }
                ll_parent.setVisibility(View.VISIBLE);
                //图片加载
                MImageLoaderConfig.displayImage2(bean.getHeadImage(), iv_headImg);
                if (TextUtils.isEmpty(bean.getIdentityname())){
                    tv_name.setText(bean.getNickName());
                } else {
                    tv_name.setText(bean.getNickName() + "(" + bean.getIdentityname() + ")");
                }

                // In search mode only the first row gets a label, and the current query text
                // decides whether it reads as results or as the address book.
                if (isSearching) {
                    if (position == 0) {
                        if (!TextUtils.isEmpty(((EditText) searchView.findViewById(R.id
                                .search_src_text)).getText().toString())) {
                            tv_selection.setText("查询结果");
                        } else {
                            tv_selection.setText("通讯录");
                        }
                        tv_selection.setVisibility(View.VISIBLE);
                    } else {
                        tv_selection.setVisibility(View.GONE);
                    }
                    view_line.setBackgroundColor(Color.parseColor("#dde3e7"));
                    // Reference comparison, so the marker shows only when this exact object is the
                    // selected one.
                    if (selectedContact == bean) {
                        ibtn_selector.setVisibility(View.VISIBLE);
                    } else {
                        ibtn_selector.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (selectedContact == bean) {
                        ibtn_selector.setVisibility(View.VISIBLE);
                    } else {
                        ibtn_selector.setVisibility(View.INVISIBLE);
                    }

                    // Alphabetical mode reads charAt(0), so getInitial must be non-empty;
                    // lowercase initials are folded so "b" and "B" count as one section.
                    String currentname = bean.getInitial().toUpperCase();
                    char currentInitial = currentname.charAt(0);

                    if (position == 0) {
                        tv_selection.setVisibility(View.VISIBLE);
                        // The first row shows the address-book label for type 2, otherwise its own
                        // initial.
                        if (bean.getUserType() == 2) {
                            tv_selection.setText("通讯录");
                        } else {
                            tv_selection.setText(String.valueOf(currentInitial));
                        }
                    } else {
                        String laststName = contacts.get(position - 1).getInitial().toUpperCase();
                        char lastInitial = laststName.charAt(0);
                        // A label shows after a type 3 row, or when the initial changes, and is
                        // hidden after type 1 or 2 rows. For example, a previous "A" and a current
                        // "B" show "B", and a previous "b" and a current "B" hide it.
                        if (contacts.get(position - 1).getUserType() == 2) {
                            tv_selection.setVisibility(View.GONE);
                        } else if (contacts.get(position - 1).getUserType() == 1) {
                            tv_selection.setVisibility(View.GONE);
                        } else if (contacts.get(position - 1).getUserType() == 3) {
                            //显示当前首字母
                            tv_selection.setText(String.valueOf(currentInitial));
                            tv_selection.setVisibility(View.VISIBLE);
                        } else if (currentInitial != lastInitial) {
                            tv_selection.setText(String.valueOf(currentInitial));
                            tv_selection.setVisibility(View.VISIBLE);
                        } else {
                            tv_selection.setText(String.valueOf(currentInitial));
                            tv_selection.setVisibility(View.GONE);
                        }
                        // The row at position 2 gets a darker divider; all other non-first rows
                        // get the light one.
                        if (position == 2) {
                            view_line.setBackgroundColor(Color.parseColor("#394659"));
                        } else {
                            view_line.setBackgroundColor(Color.parseColor("#dde3e7"));
                        }
                    }
                }
            }
        };

        // The wrapper gives the list its header view and item-click dispatch.
        wrapperAdapter = new LRecyclerViewAdapter(contactAdapter);
        rl_list.setAdapter(wrapperAdapter);
        rl_list.setPullRefreshEnabled(true);
        // Pull-to-refresh runs loadContacts, which turns pulling off again after its sync
        // finishes.
        rl_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadContacts();
            }
        });

        headView = new ChooseCommunicationHeadView(getActivity(), new ChooseCommunicationHeadView
                .ShareClick() {

            @Override
            public void onShare(boolean isWxFriend, boolean isWx, boolean isQq, boolean isXinlang,
                                boolean isQzone) {
                // Maps the header's share flags to the channel code used by sendDraft,
                // shareToPlatform and getChannelName. The first true flag wins, so isWx alone
                // gives 1, isWxFriend with isQq gives 2, and no flag gives 0.
                int channel = 0;
                if (isWxFriend) {
                    channel = 2;
                } else if (isWx) {
                    channel = 1;
                } else if (isQq) {
                    channel = 4;
                } else if (isXinlang) {
                    channel = 3;
                } else if (isQzone) {
                    channel = 5;
                }
                // An empty receiver id makes sendDraft share the result rather than broadcast it,
                // unless a selected contact's type routes the send elsewhere first.
                sendByUserType("", channel);
            }
        });
        RecyclerViewUtils.setHeaderView(rl_list, headView);
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is used directly as an index into contacts.
                if (contacts.size() == 0) {
                    return;
                }
                ContactBean bean = contacts.get(position);
                // The button label follows the tapped row's type, even when the tap clears the
                // selection.
                if (bean.getUserType() == 1) {
                    btnSend.setText("发给自己");
                } else if (bean.getUserType() == 2) {
                    btnSend.setText("发给官方团队");
                } else if (bean.getUserType() == 3) {
                    btnSend.setText("发给手机通讯录");
                } else {
                    btnSend.setText("晒到荣誉圈");
                }
                // Tapping the selected row again clears the selection; tapping another row moves
                // it there.
                if (selectedContact != null && selectedContact == contacts
                        .get(position)) {
                    selectedContact = null;
                } else {
                    selectedContact = contacts.get(position);
                }
                if (selectedContact == null) {
                    btnSend.setEnabled(false);
                } else {
                    btnSend.setEnabled(true);
                }
                // A full refresh, so both the old and the new row update their check markers.
                wrapperAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    /**
     * Turns a channel code into the label put in the SendChannel bundle; any code outside 0..5,
     * including 6 for phone contacts, gives the unknown label.
     */
    public String getChannelName(int channel) {
        String channelName;
        switch (channel) {
            case 0:
                channelName = "通讯录";
                break;
            case 1:
                channelName = "微信";
                break;
            case 2:
                channelName = "朋友圈";
                break;
            case 3:
                channelName = "新浪";
                break;
            case 4:
                channelName = "QQ";
                break;
            case 5:
                channelName = "QQ空间";
                break;
            default:
                channelName = "未知";
                break;
        }

        return channelName;
    }

    /**
     * Builds and starts a share for channels 1..5; any other code leaves the platform unset. The
     * title falls back to fixed text when the draft title is empty, and a SINA share with empty
     * content gets placeholder text.
     */
    public void shareToPlatform(int channel, String imageUrl, int recordId) {
        ShareAction shareAction = new ShareAction(getActivity());
        switch (channel) {
            case 1:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case 2:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 3:
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                break;
            case 4:
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                break;
            case 5:
                shareAction.setPlatform(SHARE_MEDIA.QZONE);
                break;
        }
        shareAction.withTitle(TextUtils.isEmpty(draftBean.getTitle()) ? "来自云上观德分享" : draftBean
                .getTitle());
        if (shareAction.getPlatform() == SHARE_MEDIA.SINA && TextUtils.isEmpty(draftBean
                .getContent
                ())) {
            shareAction.withText("分享");
        } else {
            shareAction.withText(draftBean.getContent());
        }
        // An image URL without a query gets a 500x500 resize query appended, and the thumbnail
        // uses the part before "?" with an 80x80 resize. For example, "a.jpg" becomes
        // "a.jpg?x-oss-process=image/resize,m_mfit,h_500,w_500", while a URL that already has "?"
        // is shared unchanged.
        if (!TextUtils.isEmpty(imageUrl)) {
            if (!imageUrl.contains("?")) {
                imageUrl = imageUrl + "?x-oss-process=image/resize,m_mfit,h_500,w_500";
            }
            UMImage image = new UMImage(getActivity(), imageUrl);
            image.setThumb(imageUrl.split("\\?")[0] + "?x-oss-process=image/resize,m_mfit," +
                    "h_80,w_80");
            shareAction.withMedia(image);
        }
        shareAction.setCallback(shareListener);
        // The link is H5Config.shareDetailUrl formatted with the record id returned by the server.
        shareAction.withTargetUrl(String.format(H5Config.shareDetailUrl, recordId));
        shareAction.share();
    }

    /**
     * Sends the image as a one-to-one image message from the logged-in user to selectedContact, so
     * selectedContact must be set. The message is stored locally and then sent over the socket,
     * the draft is deleted, and the chat screen opens before this activity finishes.
     */
    public void sendToContact(String imageUrl) {
        SyncMsgBean sendBean = new SyncMsgBean(SyncMsgBean.CONVERSINE_TYPE_USER, getLoginUser2().getUserid
                (), selectedContact.getUserId());
        sendBean.setConversationHeadImg(selectedContact.getHeadImage());
        sendBean.setConversationName(selectedContact.getNickName());
        sendBean.setMsgType(SyncMsgBean.MSG_TYPE_IMAGE);
        sendBean.setNetWorkPic(imageUrl);
        Dbmanger.getInstance().saveMessage(sendBean);

        MSocketApi.getInstance().sendMessage(sendBean);
        deleteDraft();
        //跳转会话

        MessageListActivity.startChatClearTop(getActivity(), selectedContact.getUserId(),
                selectedContact.getNickName());
        finish();
    }

    public void deleteDraft() {
        // Runs after a send succeeds, so the sent draft leaves the local database; it does nothing
        // when no draft was passed in.
        if (draftBean != null) {
            Dbmanger.getInstance().removeDraft(draftBean);
        }
    }

    @OnClick(R.id.btn_send)
    public void onViewClicked() {
        // Channel 0 marks a send made from the contact list, not through a share platform.
        if (selectedContact != null) {
            sendByUserType(selectedContact.getUserId(), 0);
        }
    }

    /**
     * Syncs the phone address book, then reloads contacts from the database, ends the refresh
     * animation and turns pull-to-refresh off. This leaves no further pull once the first sync has
     * finished.
     */
    public void loadContacts() {
        AddressBookUtils bookUtils = new AddressBookUtils(getActivity(), new AddressBookUtils
                .OnLoadFinishListener() {
            @Override
            public void onLoadFinished() {
                contacts = Dbmanger.getInstance().getAllContacts();
                contactAdapter.setData(contacts);
                rl_list.refreshComplete();
                wrapperAdapter.notifyDataSetChanged();
                rl_list.setPullRefreshEnabled(false);
            }
        });
        bookUtils.startSync(false);
        rl_list.forceToRefresh();
    }


    //按选中联系人的类型发送
    private void sendByUserType(String id, int channel) {
        // Routes the send by the selected type. Types 1 and 2 send the draft image directly, type
        // 3 posts with channel 6 so SMS opens afterwards, and anything else, including no
        // selection, posts with the given channel. For example, a header share with no selection
        // and isQq calls sendDraft(image, "", 4), which ends in a QQ share.
        if(selectedContact!=null&&(selectedContact.getUserType() == 1||selectedContact.getUserType() == 2)){//给自己与给官方直接会话传网络图
            sendToContact(draftBean.getShowImg());
        }else if(selectedContact != null&&selectedContact.getUserType() == 3){//手机通讯录
            sendDraft(draftBean.getShowImg(),id, 6);
        }else{
            sendDraft(draftBean.getShowImg(),id, channel);
        }
    }

    private void sendDraft(final String imageurl, final String id, final int channel) {
        // Builds the form sent to MUrl.sendHonorUrl; receiverId and txtcontent are added only when
        // non-empty, and zsType carries the channel code.
        HashMap<String, String> param = new HashMap<>();
        param.put("moduleId", draftBean.getTemplateId() + "");
        if (!TextUtils.isEmpty(id)) {
            param.put("receiverId", id);
        }
        param.put("content", draftBean.getContent());
        param.put("title", draftBean.getTitle());
        param.put("imagekey", imageurl);
        if (!TextUtils.isEmpty(draftBean.getTxtContent())) {
            param.put("txtcontent", draftBean.getTxtContent());
        }
        if (draftBean.getIsSendHonorStreet() == 1) {
        }
        param.put("isshare", draftBean.getIsSendHonorStreet() + "");
        param.put("zsType", channel + "");//荣誉记录，渠道来源
        HttpRequest.postWithDialog(MUrl.sendHonorUrl, param, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The response's data object becomes honorRecord for the share callback and the
                // broadcast; the response's imagekey is the image that gets shared.
                honorRecord = HonorRecordBean.getInstance(jsonObject.optJSONObject("data"));
                Bundle bundle = new Bundle();
                bundle.putString("SendChannel", getChannelName(channel));

                deleteDraft();
                // After the draft is deleted, channel 6 opens SMS with the template text. An empty
                // id shares the returned image, and the listener finishes the screen on success. A
                // non-empty id broadcasts the record and finishes at once.
                if (TextUtils.isEmpty(id) || channel == 6) {
                    if (channel == 6) {
                        FunctionUtils.sendSms(getActivity(), "", TemplaterCommon.SMS_CONTENT);
                    } else {
                        String zsimg = jsonObject.optString("imagekey");
                        shareToPlatform(channel, zsimg, honorRecord.getId());
                    }
                } else {
                    if (channel != 6) {
                        Intent intent = new Intent(ACTION_ADD_SUCCESS);
                        intent.putExtra("data", honorRecord);
                        sendLocalBroadcast(intent);

                        finish();
                    }
                }

            }

            @Override
            public void onFailure(JSONObject jsonObject) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
