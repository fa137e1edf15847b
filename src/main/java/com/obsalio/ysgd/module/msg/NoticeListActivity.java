/*
 * Shows the stored notices of one type in a list, and lets the user open a notice's related screen
 * or delete it with a long press. onCreate reads the type from the intent, starts loadNotices,
 * builds the list in initRecyclerView, then marks two conversations read and sends a refresh
 * broadcast. loadNotices queries the database on a background thread and signals the handler,
 * which passes the result to the adapter on the main thread. noticeList is the shared state: each
 * load replaces it, and the handler and the long-press delete read and change it.
 */
package com.obsalio.ysgd.module.msg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.DateUtils;
import com.obsalio.ysgd.common.widget.dialog.SingleChooseDialog;
import com.obsalio.ysgd.database.Dbmanger;
import com.obsalio.ysgd.module.activitise.participant.ActivitiesDetailActivity;
import com.obsalio.ysgd.module.certification.IdentityInformationActivity;
import com.obsalio.ysgd.module.friend.InvitedFriendActivity;
import com.obsalio.ysgd.module.honormanager.HonorManagerActivity;
import com.obsalio.ysgd.module.wallet.WalletMoneyListActivity;
import com.obsalio.ysgd.socket.pack.SyncNoticeMsgBody;

import java.util.ArrayList;

public class NoticeListActivity extends MActivity {

    @BindView(R.id.rl_list)
    LRecyclerView rl_list;

    /**
     * Each load replaces this list as a whole rather than filling it in place, so the new list is
     * handed to the adapter through setData every time.
     */
    private ArrayList<SyncNoticeMsgBody> noticeList = new ArrayList<>();
    private MRecylerBaseAdapter<SyncNoticeMsgBody> noticeAdapter = null;
    private LRecyclerViewAdapter wrapperAdapter;

    /**
     * These are passed to getNoticeMsgs as the paging window; nothing here changes them, so each
     * load asks with offset 0 and page size 10.
     */
    private int offset = 0;
    private int pageSize = 10;
    /**
     * Starts at 2, but onCreate always overwrites it from the mType extra, which defaults to 0
     * when the extra is absent.
     */
    private int noticeType = 2;


    private static final int MSG_LIST_LOADED = 100;


    /**
     * The handler is created with the field initializers on the main thread, so MSG_LIST_LOADED is
     * handled there and the adapter is updated on the UI thread. Returning false also passes the
     * message on to Handler's own handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LIST_LOADED:
                    // Hands the list the loader just assigned to the adapter, then ends the
                    // refresh indicator.
                    noticeAdapter.setData(noticeList);
                    wrapperAdapter.notifyDataSetChanged();
                    rl_list.refreshComplete();
                    break;
                default:
                    break;
            }
            return false;
        }
    });


    private int startId;

    private void initRecyclerView() {
        if (rl_list != null) {
            //设置layoutManager
            rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));

            noticeAdapter = new MRecylerBaseAdapter<SyncNoticeMsgBody>(getActivity(), noticeList, R.layout.adapter_notice_list_item) {
                @Override
                public void convert(MRecylerViewHolder holder, final SyncNoticeMsgBody notice, int position) {

                    TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                    TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                    TextView tv_check = (TextView) holder.getView(R.id.tv_check);
                    TextView tv_time = (TextView) holder.getView(R.id.tv_time);

                    tv_title.setText(notice.getConversationName());
                    tv_time.setText(DateUtils.getRelativeDate(notice.getSendTime()));
                    tv_content.setText(notice.getMsgContent());

                    // The check link shows only for unread notices (flag 1). Hiding it on other
                    // rows also keeps a recycled row's earlier click listener out of reach.
                    if (notice.getUnreadFlag() != 1) {
                        tv_check.setVisibility(View.GONE);
                    } else {
                        tv_check.setVisibility(View.VISIBLE);
                        tv_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                openNotice(notice);
                            }
                        });
                    }
                }
            };

            //包装Adapter
            wrapperAdapter = new LRecyclerViewAdapter(noticeAdapter);
            rl_list.setAdapter(wrapperAdapter);

            //设置下拉刷新是否可见
            rl_list.setPullRefreshEnabled(false);

            //设置刷新样式
            rl_list.setRefreshProgressStyle(22);


            // Plain taps do nothing; a long press asks for confirmation and then removes the
            // notice from both the database and the list on screen.
            wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                }

                @Override
                public void onItemLongClick(View view, final int position) {

                    final SingleChooseDialog dialog = new SingleChooseDialog(NoticeListActivity.this.getActivity());
                    dialog.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Deletes the stored notice by its id, then removes the same index
                            // from the local list and rebinds, so the row disappears without a new
                            // load.
                            SyncNoticeMsgBody tmpSyncNoticeMsg = noticeList.get(position);
                            // 从数据库删除该通知
                            Dbmanger.getInstance().clearNotices("" + tmpSyncNoticeMsg.getId());
                            noticeList.remove(position);
                            noticeAdapter.setData(noticeList);
                            wrapperAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }
    }


    /**
     * 打开显示的消息
     */
    public void openNotice(SyncNoticeMsgBody notice) {

        // Picks a screen by noticeType: 11 opens the invitation list with msgId as a string, and 2
        // and 8 open activity details with dataId. 6, 5 and 4 open the friend, identity and honor
        // screens, with honor getting isSelf true. 7, 9 and 10 open the wallet list; 1, 3 and any
        // other value do nothing.
        if (notice.getNoticeType() == 11) {
            Intent intent = new Intent(getActivity(), InvitationListActivity.class);
            intent.putExtra("msgId", "" + notice.getMsgId());
            startActivity(intent);
        } else if (notice.getNoticeType() == 6) {
            Intent intent = new Intent(getActivity(), InvitedFriendActivity.class);
            startActivity(intent);
        } else if (notice.getNoticeType() == 2) {
            Intent intent = new Intent(getActivity(), ActivitiesDetailActivity.class);
            intent.putExtra("id", notice.getDataId());
            startActivity(intent);
        } else if (notice.getNoticeType() == 5) {
            Intent intent = new Intent(getActivity(), IdentityInformationActivity.class);
            startActivity(intent);
        } else if (notice.getNoticeType() == 3) {

        } else if (notice.getNoticeType() == 4) {
            Intent intent = new Intent(getActivity(), HonorManagerActivity.class);
            intent.putExtra("isSelf", true);
            startActivity(intent);
        } else if (notice.getNoticeType() == 8) {
            Intent intent = new Intent(getActivity(), ActivitiesDetailActivity.class);
            intent.putExtra("id", notice.getDataId());
            startActivity(intent);
        } else if (notice.getNoticeType() == 7 || notice.getNoticeType() == 9 || notice.getNoticeType() == 10) {
            Intent intent = new Intent(getActivity(), WalletMoneyListActivity.class);
            startActivity(intent);
        } else if (notice.getNoticeType() == 9) {
            Intent intent = new Intent(getActivity(), WalletMoneyListActivity.class);
            startActivity(intent);
        } else if (notice.getNoticeType() == 1) {

        }
    }


    public void loadNotices(boolean bFlag, final int startId) {

        // Runs the query on a new thread to keep the database read off the UI thread. The list
        // reference is assigned before the message is sent, so the handler reads the loaded
        // result.
        new Thread(new Runnable() {
            @Override
            public void run() {

                noticeList = Dbmanger.getInstance().
                        getNoticeMsgs(startId, noticeType, offset, pageSize);
                handler.sendEmptyMessage(MSG_LIST_LOADED);
            }
        }).start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        ButterKnife.bind(this);

        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("消息");

        // Any value other than 2, including the default of 0 when the extra is missing, gets the
        // system-message title.
        noticeType = getIntent().getIntExtra("mType", 0);
        if (noticeType == 2) {
            titleFragment.setTitle2("请求消息");
        } else {
            titleFragment.setTitle2("系统消息");
        }

        // Loading starts before the adapter exists. This works because the handler's message
        // cannot be processed until onCreate returns on the main thread, and by then
        // initRecyclerView has created noticeAdapter.
        loadNotices(true, startId);

        initRecyclerView();

        // Marks conversations 20000 and 20001 read, then broadcasts the
        // ConversationListActivity_refresh action.
        Dbmanger.getInstance().markConversationRead("20000");

        Dbmanger.getInstance().markConversationRead("20001");

        Intent intent2 = new Intent("ConversationListActivity_refresh");
        sendBroadcast(intent2);
    }
}
