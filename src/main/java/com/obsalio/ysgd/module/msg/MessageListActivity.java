/*
 * Shows one chat conversation: it loads stored messages page by page from the local database,
 * appends live messages delivered by broadcast, and sends new text and image messages through the
 * socket API. Database reads run on background threads and pass their lists to messageHandler,
 * which updates messageList and the list adapter on the main thread. messageList is the one list
 * that every path appends to or replaces, and the adapter is always handed that list, so a row's
 * position is also an index into it. onCreate has to read the message count before initAdapter,
 * because the first load computes its offset from messageTotal.
 */
package com.obsalio.ysgd.module.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.ContactBean;
import com.obsalio.ysgd.bean.SyncMsgBean;
import com.obsalio.ysgd.bean.UserBean;
import com.obsalio.ysgd.common.aliyun.AliyunUtils;
import com.obsalio.ysgd.common.face.FaceConversionUtil;
import com.obsalio.ysgd.common.face.FaceExpressionView;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MBaseAdapter;
import com.obsalio.ysgd.common.parentView.MViewHolder;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.picture.photoselector.model.PhotoModel;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.ChoosePicUtils;
import com.obsalio.ysgd.common.utils.DateUtils;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.common.widget.dialog.DialogUtils;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;
import com.obsalio.ysgd.common.widget.linearLayout.KeyboardLinearLayout;
import com.obsalio.ysgd.common.widget.previewImage.PreviewImageActivity;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.database.Dbmanger;
import com.obsalio.ysgd.module.activitise.sponsor.ActivitiseGroupInfoDetailActivity;
import com.obsalio.ysgd.socket.core.MSocketApi;
import com.obsalio.ysgd.socket.protocol.SyncMsgPack;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@SuppressWarnings("ALL")
public class MessageListActivity extends MActivity {

    /**
     * Message codes for messageHandler. 100 inserts a fetched page in front of the current
     * messages, and 101 replaces the whole list after a reload.
     */
    private static final int MSG_PREPEND_MESSAGES = 100;
    private static final int MSG_RELOAD_MESSAGES = 101;
    @BindView(R.id.iv_takePic)
    ImageView iv_takePic;
    @BindView(R.id.rl_list)
    ListView rl_list;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.ll_face)
    LinearLayout ll_Face;
    @BindView(R.id.srf_refresh)
    SwipeRefreshLayout srf_refresh;
    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.keyboard)
    KeyboardLinearLayout keyboard;
    private String conversationId;//会话id
    private String conversationName;//会话名字
    private String conversationHeadImg;//会话头像
    private int maxPhotoCount = 6;//最大发送图片数量
    /**
     * Stays null until initAdapter runs near the end of onCreate.
     */
    private MBaseAdapter<SyncMsgBean> adapter = null;
    private ArrayList<SyncMsgBean> messageList = new ArrayList<SyncMsgBean>();
    /**
     * pageIndex counts how many pages have been fetched, going back from the newest messages.
     * pageSize can shrink in loadMessages for a short last page. pageCount comes from
     * initPageCount and stays 0 when there are no messages.
     */
    private int pageIndex = 1; // start from 1
    private int pageSize = 10; // items per page
    private int pageCount = 0;
    /**
     * Start row of the last fetched page, counted from the oldest stored message. It is written by
     * the loader thread.
     */
    int loadOffset = 0;
    private int messageTotal;//总共消息个数
    private int conversationType;//会话类型
    private ChoosePicUtils choosePicUtils;
    /**
     * Set by the list's scroll listener and read by the receiver to decide whether to follow new
     * messages.
     */
    private boolean isAtBottom = false;

    /**
     * 监听网络或数据库返回的消息
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        // Remembers the ids already appended, so a message delivered in more than one sync
        // broadcast is shown only once.
        private HashSet<Long> receivedMsgIds = new HashSet<Long>();

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();

                Serializable data = intent.getSerializableExtra("data");
                if ("udb_syncmsg_result".equals(action)) {
                    if (data != null) {
                        // check if the delivered message is in this conversation
                        SyncMsgPack msgPack = (SyncMsgPack) (data);
                        List<SyncMsgBean> msgs = msgPack.getMessages();

                        for (int i = 0; i < msgs.size(); i++) {
                            SyncMsgBean msg = msgs.get(i);
                            // Sync packets can carry messages for any conversation; only those
                            // matching this screen's conversationId are used.
                            if (msg.getConversationId().equals(conversationId)) {
                                long msgId = msg.getMsgId();
                                // Messages sent by the logged-in user are skipped, because
                                // sendTextMessage and sendPhotos already add them to the list
                                // locally.
                                if (!msg.getSenderId().equals(getLoginUser2().getUserid()) && !receivedMsgIds.contains(msgId)) {
                                    receivedMsgIds.add(msg.getMsgId());
                                    messageList.add(msg);
                                }
                            }
                        }

                        // setData runs whenever the packet holds messages, even if none of them
                        // passed the filters above.
                        if (msgs.size() > 0) {
                            adapter.setData(messageList);
                        }
                        // The list only jumps to the newest row when the user is already near the
                        // end, so someone reading older history is not pulled away.
                        if (isAtBottom) {
                            rl_list.setSelection(messageList.size() - 1);
                        }
                    }
                } else if ("udb_sendmsg_result".equals(action)) {
                    // A send result reloads the list from the database, so each row is redrawn
                    // with its stored send status.
                    refreshMessages();
                } else if ("udb_syncreadstatus_result".equals(action)) {

                } else if ("udb_connect_shutdown".equals(action)) {

                }
            }
        }
    };

    /**
     * The handler is created while the activity is being constructed on the main thread, so its
     * callback runs there. Loader threads post their results to it instead of touching views
     * themselves.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PREPEND_MESSAGES:
                    // Turning off the spinner and disabling the layout again keeps the swipe
                    // gesture inactive; older pages load only through the scroll listener.
                    if (srf_refresh.isRefreshing()) {
                        srf_refresh.setRefreshing(false);
                        srf_refresh.setEnabled(false);
                    }
                    boolean scrollToBottom = msg.arg1 == 1 ? true : false;
                    ArrayList<SyncMsgBean> newMessages = (ArrayList<SyncMsgBean>) msg.obj;
                    messageList.addAll(0, newMessages);

                    if (scrollToBottom) {
                        adapter.setData(messageList);
                        rl_list.setSelection(messageList.size() - 1);
                    } else {
                        adapter.setData(messageList);
                        // Selecting index pageSize keeps the row that was on top before the insert
                        // in view. pageSize equals the number of rows just inserted, because
                        // loadMessages shrinks it for a short last page. For example, after 10
                        // rows are prepended, the former first row is at index 10.
                        rl_list.setSelection(pageSize);
                    }
                    break;
                case MSG_RELOAD_MESSAGES:
                    ArrayList<SyncMsgBean> reloadedMessages = (ArrayList<SyncMsgBean>) msg.obj;
                    // A null result leaves the current list and adapter as they are.
                    if (reloadedMessages != null) {
                        messageList = reloadedMessages;
                        adapter.setData(messageList);
                        if (messageList.size() > 0) {
                            rl_list.setSelection(messageList.size() - 1);
                        }
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * 发送消息图片：
     */
    private void loadMessageImage(final SyncMsgBean message, ImageView mImageView) {
        // Sizes the bubble from the message's stored width and height, then loads the local file
        // first, falling back to the network URL or a plain bubble background. It also makes a tap
        // open a preview of every image in the conversation.
        float imageWidth = 0, imageHeight = 0;

        float screenWidth = getScreenWidth();
        float screenHeight = getScreenHeight();
        // The limits are half the screen width and a quarter of the screen height.
        float maxWidth = screenWidth / 2;
        float maxHeight = screenHeight / 4;

        float realWidth = message.getWidth();
        float realHeight = message.getHeight();
        float max = 0;
        float min = 0;

        // Only the width is clamped to the limit; the height keeps its stored value.
        if (maxWidth < message.getWidth()) {
            realWidth = maxWidth;
        }
        max = Math.max(realWidth, realHeight);
        min = Math.min(realWidth, realHeight);

        // A very elongated image, with one side more than twice the other, gets a fixed 100dp
        // square. A zero side makes max/min infinite, which also lands here. When both sides are
        // zero the ratio is NaN, the test is false, and the next branch gives the same square.
        if ((max / min) > 2) {
            imageWidth = DensityUtil.dip2px(getActivity(), 100);
            imageHeight = DensityUtil.dip2px(getActivity(), 100);
        } else {
            // Small images, with either side at most 100 px, also get the 100dp square.
            if (realWidth <= 100 || realHeight <= 100) {
                imageWidth = DensityUtil.dip2px(getActivity(), 100);
                imageHeight = DensityUtil.dip2px(getActivity(), 100);
            } else {
                imageWidth = realWidth;
                imageHeight = realHeight;

                // Example on a 1080x1920 screen with an 800x600 image: the limits are 540 and 480
                // and the width is clamped to 540. That gives maxRealWidth 540 and maxRealHeight
                // 600, so the ratio is 0.9 and the bubble is 486x540.
                float maxRealWidth = Math.max(maxWidth, maxHeight);
                float maxRealHeight = Math.max(realWidth, realHeight);
                float ratio = 1;

                if (maxRealWidth < maxRealHeight) {
                    ratio = maxRealWidth / maxRealHeight;
                }
                if (ratio != 1) {
                    imageWidth = (int) (ratio * realWidth);
                    imageHeight = (int) (ratio * realHeight);
                }
            }
        }

        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.width = (int) imageWidth;
        lp.height = (int) imageHeight;
        mImageView.setLayoutParams(lp);
        if (!TextUtils.isEmpty(message.getLocationPic())) { //优先加载本地
            // If a local path is recorded but the file no longer exists, the network URL is used
            // instead.
            if (new File(message.getLocationPic()).exists()) {
                ImageLoadBuilder.displayImage("file://" + message.getLocationPic(), mImageView);
            } else {
                if (!TextUtils.isEmpty(message.getNetWorkPic())) {
                    ImageLoadBuilder.displayImage(message.getNetWorkPic(), mImageView);
                } else {
                    mImageView.setImageDrawable(getResources().getDrawable(R.drawable.bg_chatbubblewhite));
                }
            }
        } else {
            if (!TextUtils.isEmpty(message.getNetWorkPic())) {
                ImageLoadBuilder.displayImage(message.getNetWorkPic(), mImageView);
            } else {
                mImageView.setImageDrawable(getResources().getDrawable(R.drawable.bg_chatbubblewhite));
            }
        }
        mImageView.setVisibility(View.VISIBLE);
        // 图片点击效果
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview gets every image message in list order, each with its local file URI
                // if one is recorded and its network URL otherwise.
                ArrayList<String> picPaths = new ArrayList<>();
                boolean isFindPos = false;
                // The index starts at -1 and goes up by one for each image up to and including the
                // tapped one, so it ends at the tapped image's place in picPaths. For images A, B
                // and C with B tapped, A gives 0, B gives 1, and C leaves it at 1.
                int picPathIndex = -1;
                for (int i = 0; i < messageList.size(); i++) {
                    SyncMsgBean bean = messageList.get(i);
                    if (bean.getMsgType() == SyncMsgBean.MSG_TYPE_IMAGE) {
                        if (!TextUtils.isEmpty(bean.getLocationPic())) {
                            picPaths.add("file://" + bean.getLocationPic());
                        } else {
                            picPaths.add(bean.getNetWorkPic());
                        }
                        if (bean.getMsgId() == message.getMsgId()) {
                            isFindPos = true;
                            picPathIndex += 1;
                        }
                        if (!isFindPos) {
                            picPathIndex += 1;
                        }
                    }
                }

                PreviewImageActivity.start(getActivity(), picPaths, picPathIndex);
            }
        });

    }

    /**
     * 开启聊天
     */
    public static void startChatClearTop(MActivity mActivity, String conversationId, String msgName) {
        // No head image extra is passed here, so conversationHeadImg is null in the opened screen.
        // CLEAR_TOP removes activities above an existing instance of this screen.
        Intent intent = new Intent(mActivity, MessageListActivity.class);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("msgName", msgName);
        intent.putExtra("conversationType", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
    }

    /**
     * 开启聊天
     */
    public static void startChat(MActivity mActivity, String conversationId, String msgName, String headImgUrl) {
        // conversationType 1 marks a one-to-one chat and 2 a group chat; onCreate reads it with 1
        // as the default.
        Intent intent = new Intent(mActivity, MessageListActivity.class);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("msgName", msgName);
        intent.putExtra("headImg", headImgUrl);
        intent.putExtra("conversationType", 1);
        mActivity.startActivity(intent);
    }

    /**
     * 开启群聊
     */
    public static void startGroupChat(MActivity mActivity, String conversationId, String msgName, String headImgUrl) {
        Intent intent = new Intent(mActivity, MessageListActivity.class);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("msgName", msgName);
        intent.putExtra("headImg", headImgUrl);
        intent.putExtra("conversationType", 2);
        mActivity.startActivity(intent);
    }

    /**
     * 开启群聊
     */
    public static void startGroupChatClearTop(MActivity mActivity, String conversationId, String msgName, String headImgUrl) {
        // Same as startGroupChat, but with CLEAR_TOP set.
        Intent intent = new Intent(mActivity, MessageListActivity.class);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("msgName", msgName);
        intent.putExtra("headImg", headImgUrl);
        intent.putExtra("conversationType", 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
    }


    /**
     * 注册监听消息数据
     */
    private void registerMessageReceiver() {
        // The receiver is registered in onCreate for only these three actions and unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("udb_syncmsg_result");
        filter.addAction("udb_sendmsg_result");
        filter.addAction("udb_connect_shutdown");
        registerReceiver(messageReceiver, filter);
    }


    /**
     * 发送文本消息
     */
    private void sendTextMessage() {
        // The text is trimmed. Empty text and text longer than 2000 characters are ignored without
        // any feedback.
        String content = edContent.getText().toString().trim();
        if (!TextUtils.isEmpty(content) && content.length() <= 2000) {
            // The same object that goes to the socket is added to messageList, so the sender sees
            // it at once.
            SyncMsgBean msg = new SyncMsgBean(conversationType, getLoginUser2().getUserid(), conversationId, content);
            msg.setConversationHeadImg(conversationHeadImg);
            msg.setConversationName(conversationName);
            MSocketApi.getInstance().sendMessage(msg);
            edContent.setText("");
            messageList.add(msg);
            adapter.setData(messageList);
            // Scrolling to size, one past the last index, brings the list to its end.
            rl_list.smoothScrollToPosition(messageList.size());
            if (ll_Face.getVisibility() == View.VISIBLE) { //发送表情图标恢复到原图
                ivFace.setImageDrawable(getResources().getDrawable(R.drawable.btn_msg_face_selector));
                ll_Face.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置消息
     */
    private void initAdapter() {
        // The adapter is only created when the list view was bound, and the first load starts only
        // in that case.
        if (null != rl_list) {
            adapter = new MBaseAdapter<SyncMsgBean>(getActivity(), messageList, R.layout.adpater_message_list_item) {
                @Override
                public void convert(MViewHolder holder, final SyncMsgBean message, int position) {
                    // Rows are recycled, so both bubbles are hidden first and then only the views
                    // that apply to this message are shown.
                    TextView tv_sendTime = holder.getView(R.id.tv_sendTime);
                    TextView tv_msgTip = holder.getView(R.id.tv_msgTip);//消息标记
                    LinearLayout ll_left = holder.getView(R.id.ll_left);
                    RelativeLayout ll_right = holder.getView(R.id.ll_right);
                    UserBean loginUser = MyApplication.getInstance().getLoginUser();
                    ll_left.setVisibility(View.GONE);
                    ll_right.setVisibility(View.GONE);

                    if (message.getMsgType() == SyncMsgBean.MSG_TYPE_GROUP) {
                        tv_msgTip.setVisibility(View.VISIBLE);
                        tv_msgTip.setText(message.getText());
                    } else {
                        tv_msgTip.setVisibility(View.GONE);
                    }

                    // A time header is shown for the first row, or when more than five minutes
                    // (300000 ms) separate this row from the previous one.
                    // messageList.get(position - 1) works because the adapter always displays
                    // messageList itself.
                    if (position == 0 || DateUtils.isTimeGapExceeded(message.getSendTime(), messageList.get(position - 1).getSendTime(), 1000L * 60 * 5)) {
                        tv_sendTime.setVisibility(View.VISIBLE);
                        tv_sendTime.setText(DateUtils.getRelativeDate(message.getSendTime()));
                    } else {
                        tv_sendTime.setVisibility(View.GONE);
                    }

                    // A group tip row shows only tv_msgTip; both bubbles stay hidden.
                    if (message.getMsgType() == SyncMsgBean.MSG_TYPE_GROUP) {

                    } else {
                        // A sender id equal to the logged-in user id from CommentSpUtils puts the
                        // message in the right bubble. The avatar there comes from MyApplication's
                        // login user.
                        if (message.getSenderId().equals(CommentSpUtils.getLoginRealUserId())) {//登录用户
                            CircleImageView iv_right_headView = holder.getView(R.id.iv_right_headView);
                            TextView tv_right_content = holder.getView(R.id.tv_right_content);
                            ImageView iv_right_image = holder.getView(R.id.iv_right_image);
                            ProgressBar pb_loading = holder.getView(R.id.pb_loading);
                            ImageView iv_send_fail = holder.getView(R.id.iv_send_fail);
                            ll_right.setVisibility(View.VISIBLE);
                            iv_right_image.setVisibility(View.GONE);
                            tv_right_content.setVisibility(View.GONE);
                            iv_send_fail.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(loginUser.getHeadimg())) {
                                ImageLoadBuilder.displayImage(loginUser.getHeadimg(), iv_right_headView);
                            }
                            if (message.getSendStatus() == -1) { //加载动画
                                pb_loading.setVisibility(View.VISIBLE);
                            } else {
                                pb_loading.setVisibility(View.GONE);
                            }

                            if (message.getSendStatus() == 0) { //发送失败
                                iv_send_fail.setVisibility(View.VISIBLE);
                                // Retrying asks for confirmation first, then takes one of three
                                // paths depending on the message.
                                iv_send_fail.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtils.createConfirmDialog(getActivity(), "提示", "点击确定重发此条信息", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (message.getMsgType() == SyncMsgBean.MSG_TYPE_IMAGE) {//图片消息
                                                    // An image with a local path but no network URL is
                                                    // uploaded again and sent in onSuccess. An image
                                                    // that already has a URL is only resent. Text is
                                                    // resent directly. Before each resend, the
                                                    // conversation name, head image and type are copied
                                                    // onto the message.
                                                    if (TextUtils.isEmpty(message.getNetWorkPic()) && !TextUtils.isEmpty(message.getLocationPic())) {
                                                        ArrayList<PhotoModel> photos = new ArrayList<>();
                                                        PhotoModel mt = new PhotoModel();
                                                        mt.setOriginalPath(message.getLocationPic());
                                                        photos.add(mt);
                                                        AliyunUtils aliun = new AliyunUtils(getActivity(), new AliyunUtils.AliyunResponse() {
                                                            @Override
                                                            public void onSuccess(String obj, File file) {
                                                                message.setNetWorkPic(obj);
                                                                message.setConversationHeadImg(conversationHeadImg);
                                                                message.setConversationName(conversationName);
                                                                message.setConversineType(conversationType);
                                                                MSocketApi.getInstance().sendMessage(message);
                                                            }

                                                            @Override
                                                            public void onProgress(double progress) {

                                                            }

                                                            @Override
                                                            public void onFailure() {

                                                            }
                                                        });
                                                        File tempFile = new File(message.getLocationPic());
                                                        // If the local file no longer exists, no upload
                                                        // starts and nothing is sent.
                                                        if (tempFile.exists()) {
                                                            aliun.uploadFile(tempFile, 7);
                                                        }
                                                    } else {
                                                        if (!TextUtils.isEmpty(message.getNetWorkPic())) {
                                                            message.setConversationHeadImg(conversationHeadImg);
                                                            message.setConversationName(conversationName);
                                                            message.setConversineType(conversationType);
                                                            MSocketApi.getInstance().sendMessage(message);
                                                        }
                                                    }
                                                } else {
                                                    message.setConversationHeadImg(conversationHeadImg);
                                                    message.setConversationName(conversationName);
                                                    message.setConversineType(conversationType);
                                                    MSocketApi.getInstance().sendMessage(message);
                                                }
                                            }
                                        }).show();
                                    }
                                });
                            } else {
                                iv_send_fail.setVisibility(View.GONE);
                            }
                            // Text is passed through FaceConversionUtil.convertExpressions before
                            // display, in the same way for both bubbles.
                            if (message.getMsgType() == SyncMsgBean.MSG_TYPE_TEXT) { //文本消息
                                tv_right_content.setText(FaceConversionUtil.getInstance().convertExpressions(getActivity(), message
                                        .getText()));
                                tv_right_content.setVisibility(View.VISIBLE);
                            } else if (message.getMsgType() == SyncMsgBean.MSG_TYPE_IMAGE) {//图片消息
                                loadMessageImage(message, iv_right_image);
                            }
                        } else {//其他用户发送的消息
                            CircleImageView iv_headImg = holder.getView(R.id.iv_left_headImg);
                            TextView tv_left_content = holder.getView(R.id.tv_left_content);
                            ImageView iv_leftImage = holder.getView(R.id.iv_leftImage);
                            ll_left.setVisibility(View.VISIBLE);
                            iv_leftImage.setVisibility(View.GONE);
                            tv_left_content.setVisibility(View.GONE);
                            // The plain text set here is replaced with the converted text for text
                            // messages.
                            tv_left_content.setText(message.getText());

                            // The left avatar comes from the message's sender head image, not from
                            // the conversation.
                            ImageLoadBuilder.displayImage(message.getSendHeadImg(), iv_headImg);
                            if (message.getMsgType() == SyncMsgBean.MSG_TYPE_TEXT) {
                                tv_left_content.setText(FaceConversionUtil.getInstance().convertExpressions(getActivity(), message
                                        .getText()));
                                tv_left_content.setVisibility(View.VISIBLE);
                            } else if (message.getMsgType() == SyncMsgBean.MSG_TYPE_IMAGE) {
                                loadMessageImage(message, iv_leftImage);
                            }
                        }
                    }
                }
            };
            rl_list.setDivider(null);
            rl_list.setDividerHeight(0);
            rl_list.setAdapter(adapter);
            // The first page loads right after the adapter is attached, and the list then scrolls
            // to the bottom.
            loadMessages(true);
        }
    }

    /**
     * 发送照片
     */
    public void sendPhotos(final ArrayList<PhotoModel> uploadPhotos) {
        // Each photo becomes its own message. It is shown right away from its local path and sent
        // only once its upload finishes.
        for (int i = 0; i < uploadPhotos.size(); i++) {
            PhotoModel mt = uploadPhotos.get(i);
            File tempFile = new File(mt.getOriginalPath());
            final SyncMsgBean message = new SyncMsgBean(conversationType, getLoginUser2().getUserid(), conversationId);
            message.setConversationHeadImg(conversationHeadImg);
            message.setConversationName(conversationName);
            message.setMsgType(SyncMsgBean.MSG_TYPE_IMAGE);
            // The image is decoded only to read its width and height for loadMessageImage. If
            // decoding fails, both stay unset.
            Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
            if (bitmap != null) {
                message.setWidth(bitmap.getWidth());
                message.setHeight(bitmap.getHeight());
            }

            message.setLocationPic(mt.getOriginalPath());// 保存本地地址
            // The message is saved before the upload starts, so the failure callback can update
            // the same stored record.
            Dbmanger.getInstance().saveMessage(message); // 保存至数据库
            messageList.add(message);
            adapter.setData(messageList);
            AliyunUtils aliun = new AliyunUtils(getActivity(), new AliyunUtils.AliyunResponse() {
                @Override
                public void onSuccess(String obj, File file) {
                    // On success the uploaded URL is stored on the message and the message is sent
                    // over the socket.
                    message.setNetWorkPic(obj);
                    MSocketApi.getInstance().sendMessage(message);
                }

                @Override
                public void onProgress(double progress) {

                }

                @Override
                public void onFailure() {
                    // On failure the status is set to 0, which the row shows as failed with a
                    // retry icon. The record is saved again and the list is reloaded from the
                    // database.
                    message.setSendStatus(0);
                    Dbmanger.getInstance().saveMessage(message);
                    refreshMessages();
                }
            });
            // If the file is missing, no upload starts and the message stays as saved, with
            // neither callback ever running.
            if (tempFile.exists()) {
                aliun.uploadFile(tempFile, 7);
            }
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载消息数据
     */
    public void loadMessages(final boolean scrollToBottom) {
        // Runs the database read on a new thread and hands the page to messageHandler, so views
        // are only changed on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Pages are counted back from the newest message. Example with messageTotal 25 and
                // pageSize 10: page 1 starts at row 15 and page 2 at row 5. For page 3 the offset
                // is -5, so pageSize becomes 5 and the offset 0.
                loadOffset = messageTotal - pageIndex * pageSize;
                if (loadOffset < 0) {
                    // The shrink changes pageSize for good, and MSG_PREPEND_MESSAGES relies on
                    // that. When messageTotal is 0, the first load ends with pageSize 0 and an
                    // empty range.
                    pageSize = pageSize + loadOffset;
                    loadOffset = 0;
                }
                ArrayList<SyncMsgBean> msgs = Dbmanger.getInstance().getMessagesInRange(conversationId, loadOffset, pageSize);
                // Loading marks the conversation read and broadcasts a refresh, so the
                // conversation list can update its unread state.
                Dbmanger.getInstance().markConversationRead(conversationId);
                sendBroadcast(new Intent("ConversationListActivity_refresh"));
                // arg1 carries scrollToBottom as 1 or 0 for the handler.
                messageHandler.sendMessage(messageHandler.obtainMessage(MSG_PREPEND_MESSAGES, scrollToBottom ? 1 : 0, 0, msgs));
            }
        }).start();

    }

    public void initRefreshLayout() {
        srf_refresh.setColorSchemeResources(R.color.bg_color_1);
        srf_refresh.setSize(SwipeRefreshLayout.DEFAULT);
    }

    /**
     * 重新加载当前会话的消息数据
     */
    public void refreshMessages() {
        // Does nothing while no messages are loaded, since the id of the first row is needed.
        if (messageList != null && messageList.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The id of the first row is passed to getMessages, and the result replaces
                    // messageList entirely in MSG_RELOAD_MESSAGES.
                    int messageId = messageList.get(0).getId();
                    List<SyncMsgBean> msgs = Dbmanger.getInstance().getMessages(conversationId, messageId);
                    Dbmanger.getInstance().markConversationRead(conversationId);
                    sendBroadcast(new Intent("ConversationListActivity_refresh"));
                    messageHandler.sendMessage(messageHandler.obtainMessage(MSG_RELOAD_MESSAGES, msgs));
                }
            }).start();
        }
    }

    /**
     * Reacts to state reports from KeyboardLinearLayout; only the codes -3 and -2 are handled, and
     * any other code is ignored.
     */
    class mKeyBoardListener implements KeyboardLinearLayout.onKybdsChangeListener {
        @Override
        public void onKeyBoardStateChange(int keyBoardType) {
            //键盘一打开就会进这里
            if (keyBoardType == -3) {//键盘隐藏
                ivFace.setImageDrawable(getResources().getDrawable(R.drawable.btn_msg_face_selector));
                // The face panel is hidden 200 ms later through messageHandler, while the list
                // jumps to the last row right away.
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_Face.setVisibility(View.GONE);
                    }
                }, 200);
                rl_list.setSelection(messageList.size() - 1);
            } else if (keyBoardType == -2) {//键盘显示
                ivFace.setImageDrawable(getResources().getDrawable(R.drawable.btn_msg_face_selector));
            }
        }
    }

    /**
     * Toggles the send button as text changes and sends the current text when it is tapped.
     */
    public void bindInputListeners() {
        edContent.addTextChangedListener(new TextSwitchListener());
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage();
            }
        });
    }

    public void initPageCount() {
        // messageTotal is taken from getUnreadCount, and pageCount is the number of pages rounded
        // up. For example, 25 messages with pageSize 10 give 3. With 0 messages pageCount stays 0,
        // so scrolling to the top never loads more.
        messageTotal = Dbmanger.getInstance().getUnreadCount(conversationId);
        if (messageTotal > 0) {
            pageCount = (int) Math.ceil(messageTotal * 1.0 / pageSize);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // choosePicUtils is only set after the take-picture icon has been tapped; results arriving
        // before that are not forwarded.
        if (choosePicUtils != null) {
            choosePicUtils.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.iv_takePic, R.id.iv_face})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_takePic:
                // A new chooser is built on each tap with a limit of maxPhotoCount (6). Choosing
                // more than that shows a toast and sends nothing.
                choosePicUtils = new ChoosePicUtils(maxPhotoCount, getActivity(), new ChoosePicUtils.ChoosePicture() {
                    @Override
                    public void onPicturesChosen(ArrayList<PhotoModel> chosenPhotos) {
                        if (chosenPhotos.size() > maxPhotoCount) {
                            ToastUtils.showShort(getActivity(), String.format("选择的图片不能超过%s张", maxPhotoCount));
                        } else {
                            sendPhotos(chosenPhotos);
                        }
                    }
                });
                choosePicUtils.chooseByType(ChoosePicUtils.REQUEST_SELECT_PICTURE);
                break;
            case R.id.iv_face:
                // Tapping the face icon toggles the face panel. While the panel is open, the icon
                // shows the keyboard image instead.
                if (ll_Face.getVisibility() == View.VISIBLE) {
                    ivFace.setImageDrawable(getResources().getDrawable(R.drawable.btn_msg_face_selector));
                    ll_Face.setVisibility(View.GONE);
                } else {
                    ivFace.setImageDrawable(getResources().getDrawable(R.drawable.btn_sendkeybord_selector));
                    // The keyboard is closed first, and the panel appears 500 ms later.
                    setKeyboardVisible(edContent, false);//先关闭掉键盘
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ll_Face.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                }
                break;
        }
    }

    class TextSwitchListener implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The send button is shown only while the input holds at least one character.
            if (edContent.getText().length() > 0) {
                tv_send.setVisibility(View.VISIBLE);
            } else {
                tv_send.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // Binding has to come before any of the view fields below are used.
        ButterKnife.bind(this);
        keyboard.setOnkbdStateListener(new mKeyBoardListener());
        TitleFragment fr_title = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        conversationName = getIntent().getStringExtra("msgName");
        fr_title.setTitle2(conversationName);
        // The swipe layout stays disabled, so it cannot be pulled. The scroll listener turns it on
        // only while an older page is loading.
        srf_refresh.setEnabled(false);
        conversationId = getIntent().getStringExtra("conversationId");
        conversationHeadImg = getIntent().getStringExtra("headImg");
        conversationType = getIntent().getIntExtra("conversationType", 1);
        //选择表情的
        FaceExpressionView faceView = new FaceExpressionView(getActivity(), 2000);
        ll_Face.addView(faceView);
        faceView.setFaceText(edContent);


        rl_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int firstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // When scrolling stops at the top, pages remain and no load is in
                        // progress, the next older page is requested after a 500 ms delay with the
                        // spinner showing.
                        if (firstVisibleItem == 0) {
                            if (pageIndex < pageCount && !srf_refresh.isRefreshing()) {
                                pageIndex += 1;
                                srf_refresh.setEnabled(true);
                                srf_refresh.setRefreshing(true);
                                messageHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadMessages(false);
                                    }
                                }, 500);

                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int _firstVisibleItem, int visibleItemCount, int totalItemCount) {
                firstVisibleItem = _firstVisibleItem;
                // Counts as at the bottom when the visible rows end within one screen of the last
                // row. Example: 30 rows, 8 visible, first 15 gives 23 > 22, so the list is at the
                // bottom.
                if (_firstVisibleItem + visibleItemCount > totalItemCount - visibleItemCount) {
                    isAtBottom = true;
                } else {
                    isAtBottom = false;
                }
            }
        });


        rl_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list closes the face panel and the keyboard. Returning false lets
                // the list still scroll.
                if (ll_Face.getVisibility() == View.VISIBLE) {
                    ll_Face.setVisibility(View.GONE);
                }
                setKeyboardVisible(edContent, false);
                return false;
            }
        });
        bindInputListeners();
        initRefreshLayout();
        registerMessageReceiver();
        // initPageCount has to run before initAdapter, because the first load uses messageTotal.
        initPageCount();
        initAdapter();
        // In a one-to-one chat the info button appears only when the contact is unknown or has
        // userType 0; group chats always get it.
        if (conversationType == 1) {
            ContactBean mContact = Dbmanger.getInstance().getContact(conversationId);
            if (mContact == null || mContact.getUserType() == 0) {
                fr_title.showHelp(R.drawable.btn_friend_info_detail_selector, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener checks conversationType again: type 1 opens the friend
                        // details, and any other type opens the group details.
                        if (conversationType == 1) {
                            Intent intent = new Intent(getActivity(), FriendInfoDetailActivity.class);
                            intent.putExtra("userId", conversationId);// 获取用户id，以便显示用户信息
                            intent.putExtra("needToHideSend", 1);
                            startActivity(intent);
                        } else {
                            ActivitiseGroupInfoDetailActivity.launch(getActivity(), conversationId);
                        }
                    }
                });
            }
        } else {
            fr_title.showHelp(R.drawable.btn_friend_info_detail_selector, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (conversationType == 1) {
                        Intent intent = new Intent(getActivity(), FriendInfoDetailActivity.class);
                        intent.putExtra("userId", conversationId);// 获取用户id，以便显示用户信息
                        intent.putExtra("needToHideSend", 1);
                        startActivity(intent);
                    } else {
                        ActivitiseGroupInfoDetailActivity.launch(getActivity(), conversationId);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in registerMessageReceiver during onCreate.
        unregisterReceiver(messageReceiver);
    }
}
