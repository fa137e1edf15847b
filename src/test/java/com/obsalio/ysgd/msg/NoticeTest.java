/*
 * Checks request notices from the IM server: two notices of types 6 and 11 are queued for a
 * signed-in user, and both land in the conversation with id "20000". The unread count must equal
 * the number of notices despite repeated syncs. The notice list screen then opens the type 6
 * notice in the friend request screen, clearing the unread count, and a long press deletes the
 * other.
 */
package com.obsalio.ysgd.msg;

import static com.obsalio.ysgd.msg.InboxTest.conversation;
import static com.obsalio.ysgd.msg.InboxTest.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.TestServers;
import com.obsalio.ysgd.database.Dbmanger;
import com.obsalio.ysgd.module.friend.InvitedFriendActivity;
import com.obsalio.ysgd.module.msg.NoticeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ImServer;

/** Request notices arrive once each, keep their title and open button, open by type and delete. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends AppTest {
    /**
     * Fills a notice addressed to the given user and queues it on the stub IM server, which sends
     * it at the next sync.
     */
    static ImServer.Notice notice(String to, int noticeType, String title, String content) {
        ImServer.Notice n = new ImServer.Notice();
        n.conversationType = 2;
        n.receiverId = to;
        n.noticeType = noticeType;
        n.conversationName = title;
        n.msgContent = content;
        TestServers.im().addNotice(n);
        return n;
    }

    @Test
    public void syncedOnceOpenedByTypeAndDeleted() throws Exception {
        String me = ImTest.signInIm("13940000031");
        notice(me, 6, "好友请求", "小明请求添加你为好友");
        notice(me, 11, "群邀请", "小明邀请你加入群聊");
        // The wait lasts until the later notice's text is the conversation's content, so both have
        // been synced.
        idleUntil(() -> conversation("20000") != null && conversation("20000").getContent().equals("小明邀请你加入群聊"));
        Thread.sleep(300);
        assertEquals(2, conversation("20000").getUnreadCount());

        // mType 2 matches the conversationType every notice from the helper carries.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NoticeListActivity.class).putExtra("mType", 2);
        NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class, i).setup().get();
        View rows = list.findViewById(R.id.rl_list);
        idleUntil(() -> row(rows, R.id.tv_title, "好友请求") != null);
        View check = row(rows, R.id.tv_title, "好友请求").findViewById(R.id.tv_check);
        assertEquals(View.VISIBLE, check.getVisibility());
        check.performClick();
        assertEquals(InvitedFriendActivity.class.getName(), nextStarted(list).getComponent().getClassName());
        // Asserted straight after the click, so opening a notice clears the count synchronously.
        assertEquals(0, conversation("20000").getUnreadCount());

        row(rows, R.id.tv_title, "群邀请").performLongClick();
        // The long press opens a dialog whose tv_content entry is the delete action.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_content).performClick();
        // Only one of the two notices is left in the database.
        assertEquals(1, Dbmanger.getInstance().getNoticeMsgs(0, 2, 0, 10).size());
        assertEquals(null, row(rows, R.id.tv_title, "群邀请"));
    }
}
