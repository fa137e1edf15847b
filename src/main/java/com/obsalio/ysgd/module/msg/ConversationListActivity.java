package com.obsalio.ysgd.module.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.ConversationBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnRefreshListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewStateUtils;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.frame.recyclerView.view.LoadingFooter;
import com.obsalio.ysgd.common.recyclerView.view.SwipeMenuView;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.DateUtils;
import com.obsalio.ysgd.common.utils.NetWorkUtil;
import com.obsalio.ysgd.common.utils.SharedPreferences.LoginUserUtils;
import com.obsalio.ysgd.database.Dbmanger;
import com.obsalio.ysgd.module.addresslist.headview.ConversationListHeadView;
import com.obsalio.ysgd.socket.core.MSocketApi;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Lists the conversations stored in Dbmanger and reloads them when message sync, send or refresh
 * broadcasts arrive.
 */
public class ConversationListActivity extends MActivity {

    @BindView(R.id.rl_list)
    LRecyclerView rl_list;
    @BindView(R.id.tv_unConnection)
    TextView tv_UnConnection;

    private static final int MSG_REFRESH = 100;


    private ConversationListHeadView headView;
    private LRecyclerViewAdapter adapterWrapper;

    private ArrayList<ConversationBean> conversations = new ArrayList<>();
    private MRecylerBaseAdapter<ConversationBean> conversationAdapter = null;

    public static final String REFRESH_ACTION = "ConversationListActivity_refresh";
    /**
     * This field initializer runs while the activity is constructed on the main thread, so
     * messages are handled there. loadConversations uses it to get back onto the UI thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    refreshList();
                    rl_list.refreshComplete();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The three sync and send actions reload only when the intent carries a "data" extra.
            // REFRESH_ACTION always reloads. A shutdown only shows the banner.
            if (intent != null) {
                String action = intent.getAction();
                Serializable serializable = intent.getSerializableExtra("data");
                if ("udb_syncmsg_result".equals(action) || "udb_sync_notice_msg_result".equals(action) || "udb_sendmsg_result".equals(action)) {
                    if (serializable != null) {
                        loadConversations();
                    }

                } else if ("udb_connect_shutdown".equals(action)) {
                    tv_UnConnection.setVisibility(View.VISIBLE);

                } else if (REFRESH_ACTION.equals(action)) {
                    loadConversations();
                }
            }
        }

    };

    //初始化会话列表
    private void initList() {
        if (rl_list != null) {

            rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));

            conversationAdapter = new MRecylerBaseAdapter<ConversationBean>(getActivity(), conversations, R.layout.adpater_conversation_item) {

                @Override
                public void convert(MRecylerViewHolder holder, final ConversationBean conversation, final int position) {

                    SwipeMenuView smv_View = (SwipeMenuView) holder.getView(R.id.smv_View);
                    LinearLayout ll_conversation = (LinearLayout) holder.getView(R.id.ll_conversation);
                    ImageView iv_headImg = (ImageView) holder.getView(R.id.iv_headImg);
                    TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                    TextView tv_date = (TextView) holder.getView(R.id.tv_date);
                    TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                    TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                    TextView tv_delete = (TextView) holder.getView(R.id.tv_delete);
                    TextView tv_unreadCount = (TextView) holder.getView(R.id.tv_unreadCount);

                    // Counts above 99 show as "99+". A count of zero or less hides the badge.
                    if (conversation.getUnreadCount() > 0) {
                        tv_unreadCount.setVisibility(View.VISIBLE);
                        if (conversation.getUnreadCount() > 99) {
                            tv_unreadCount.setText("99+");
                        } else {
                            tv_unreadCount.setText("" + conversation.getUnreadCount());
                        }
                    } else {
                        tv_unreadCount.setVisibility(View.GONE);
                    }

                    smv_View.setIos(false).setLeftSwipe(true);

                    // sendTime is split on a space: the first part goes through getRelativeDay as
                    // the date, and the second is shown as the time. An empty sendTime leaves both
                    // views unchanged.
                    String dateAndTime = conversation.getSendTime();
                    if (!TextUtils.isEmpty(dateAndTime)) {
                        String date = dateAndTime.split(" ")[0];
                        String time = dateAndTime.split(" ")[1];
                        tv_date.setText(DateUtils.getRelativeDay(date));
                        tv_time.setText(time);
                    }
                    ll_conversation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 如果id为20001是通知，20000是请求
                            if (conversation.getConversationId().equals("20001")
                                    || conversation.getConversationId().equals("20000")) {
                                Intent intent = new Intent(getActivity(), NoticeListActivity.class);
                                // Conversation id 20001 opens the notice list with mType 3, and
                                // 20000 opens it with mType 2.
                                int type = 0;
                                if (!TextUtils.isEmpty(conversation.getConversationId()) &&
                                        "20001".equals(conversation.getConversationId())) {
                                    type = 3;
                                } else if (!TextUtils.isEmpty(conversation.getConversationId()) &&
                                        "20000".equals(conversation.getConversationId())) {
                                    type = 2;
                                }
                                intent.putExtra("mType", type);
                                startActivity(intent);
                            } else {
                                // 2 = group conversation
                                if (conversation.getConversineType() == 2) {
                                    MessageListActivity.startGroupChat(getActivity(), conversation.getConversationId(), conversation.getConversationName(), conversation.getConversationHeadImg());
                                } else {
                                    MessageListActivity.startChat(getActivity(), conversation.getConversationId(), conversation.getSendName(), conversation.getConversationHeadImg());
                                }
                            }
                        }
                    });
                    tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row is deleted from the database first, then the entry at the
                            // bound position is removed and the list redrawn.
                            Dbmanger.getInstance().deleteConversation(conversation.getConversationId());
                            conversations.remove(position);
                            ConversationListActivity.this.refreshList();
                        }
                    });
                    tv_content.setText(conversation.getContent());
                    // The two fixed ids get a built-in title and icon. All other rows use the
                    // sender name and the stored head image.
                    if (!TextUtils.isEmpty(conversation.getConversationId()) && "20001".equals(conversation.getConversationId())) {
                        tv_title.setText("系统消息");
                        iv_headImg.setImageResource(R.mipmap.icon_newsnotice);
                    } else if (!TextUtils.isEmpty(conversation.getConversationId()) && "20000".equals(conversation.getConversationId())) {
                        tv_title.setText("请求消息");
                        iv_headImg.setImageResource(R.mipmap.icon_newsrts);
                    } else {
                        tv_title.setText(conversation.getSendName());
                        if (!TextUtils.isEmpty(conversation.getConversationHeadImg())) {
                            ImageLoadBuilder.displayGrayPlaceholderImage(conversation.getConversationHeadImg(), iv_headImg);
                        }
                    }

                }
            };

            adapterWrapper = new LRecyclerViewAdapter(conversationAdapter);
            rl_list.setAdapter(adapterWrapper);
            rl_list.setRefreshProgressStyle(22);
            headView = new ConversationListHeadView(getActivity());
            RecyclerViewUtils.setHeaderView(rl_list, headView);
            // Pull-to-refresh does not reload data. It ends the indicator at once and only
            // re-checks the connection.
            rl_list.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                    rl_list.refreshComplete();
                    checkConnection();
                }
            });

        }
    }

    /**
     * With a network, the banner is hidden. Without one, it is shown only if the socket reports it
     * is not connected; otherwise it stays as it was.
     */
    public void checkConnection() {
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            tv_UnConnection.setVisibility(View.GONE);
        } else {
            if (!(MSocketApi.getInstance()).isConnected2()) {
                tv_UnConnection.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * An empty list returns early and leaves the stored mark untouched. Otherwise unread counts
     * are summed: for example, 3 + 0 + 2 = 5 stores true, and a total of 0 stores false.
     */
    public void updateUnreadFlag() {
        if (conversations.size() == 0) {
            return;
        }
        int unreadCount = 0;
        for (int i = 0; i < conversations.size(); i++) {
            int count = conversations.get(i).getUnreadCount();
            unreadCount += count;
        }

        if (unreadCount > 0) {
            LoginUserUtils.saveUnReadMsgMark(true);
        } else {
            LoginUserUtils.saveUnReadMsgMark(false);
        }


    }

    /**
     * This registration is paired with unregisterReceiver in onDestroy.
     */
    public void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("udb_syncmsg_result");
        filter.addAction("udb_sendmsg_result");
        filter.addAction("udb_sync_notice_msg_result");
        filter.addAction("udb_connect_shutdown");
        filter.addAction(REFRESH_ACTION);
        registerReceiver(refreshReceiver, filter);
    }

    /**
     * The database read runs on a worker thread. The adapter update is posted through handler so
     * it happens on the main thread.
     */
    public void loadConversations() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                conversations = Dbmanger.getInstance().getConversations();
                handler.sendEmptyMessage(MSG_REFRESH);
            }
        }).start();
    }

    /**
     * Touches the adapter, so it must run on the main thread. It also recomputes the stored unread
     * mark.
     */
    public void refreshList() {
        conversationAdapter.setData(conversations);
        adapterWrapper.notifyDataSetChanged();
        updateUnreadFlag();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list);
        ButterKnife.bind(this);
        TitleFragment fragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        fragment.setTitle2("通知与消息");

        // initList finishes within this same main-thread call, so conversationAdapter exists
        // before MSG_REFRESH from loadConversations is handled.
        registerRefreshReceiver();
        loadConversations();
        initList();
        checkConnection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call made in onCreate.
        unregisterReceiver(refreshReceiver);
    }

}
