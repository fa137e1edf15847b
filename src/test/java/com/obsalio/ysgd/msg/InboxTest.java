/*
 * Drives the conversation inbox from message arrival to deletion: after the IM login from
 * ImTest.signInIm, a peer on the stub IM server sends three texts, and the local conversation
 * table is polled until the last one lands. The list, message and delete actions are then driven
 * through their views, and each step is checked against the database. The static helpers row and
 * conversation are also used by the other message tests; both return null when nothing matches,
 * and the polling conditions treat that as "not there yet".
 */
package com.obsalio.ysgd.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.ConversationBean;
import com.obsalio.ysgd.database.Dbmanger;
import com.obsalio.ysgd.module.msg.ConversationListActivity;
import com.obsalio.ysgd.module.msg.MessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The inbox shows a conversation with its unread count (each message counted once), opens it and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest extends AppTest {
    /** The list row (RecyclerView child) whose view id shows text, or null. */
    static View row(View list, int id, String text) {
        // Robolectric draws nothing, so the list is measured and laid out by hand at 1080 by 4000
        // pixels; only rows that fit in that height become children and can be found.
        RecyclerView rv = (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = (TextView) rv.getChildAt(i).findViewById(id);
            // contentEquals compares the characters of any CharSequence, so styled text matches
            // too; with duplicate texts the topmost child wins.
            if (t != null && text.contentEquals(t.getText())) return rv.getChildAt(i);
        }
        return null;
    }

    static ConversationBean conversation(String id) {
        // A full scan on every call; a missing id gives null rather than an exception.
        for (ConversationBean c : Dbmanger.getInstance().getConversations()) if (id.equals(c.getConversationId())) return c;
        return null;
    }

    @Test
    public void unreadCountOpenAndDelete() throws Exception {
        String me = ImTest.signInIm("13940000021");
        try (ImPeer peer = new ImPeer("13940000022")) {
            // Set before the first message so the conversation's title, looked up below, is this
            // nickname.
            peer.user.info.put("nickname", "小红");
            // a burst: each message's notice comes before the first sync's reply, so later syncs bring it again
            peer.sendText(1, me, "在吗");
            peer.sendText(1, me, "几点");
            peer.sendText(1, me, "晚上见");
            // Both checks are needed: the conversation appears with the first text, but the wait
            // must last until the third is its content.
            idleUntil(() -> conversation(peer.user.id) != null && "晚上见".equals(conversation(peer.user.id).getContent()));
            Thread.sleep(300);
            // Three messages arriving, some of them again through later syncs, must still count 3,
            // not more.
            assertEquals(3, conversation(peer.user.id).getUnreadCount());
        }
        ConversationListActivity inbox = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        View list = inbox.findViewById(R.id.rl_list);
        idleUntil(() -> row(list, R.id.tv_title, "小红") != null);
        View row = row(list, R.id.tv_title, "小红");
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_unreadCount)).getText().toString());
        assertEquals("晚上见", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        row.findViewById(R.id.ll_conversation).performClick();
        Intent open = nextStarted(inbox);
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(MessageListActivity.class, open).setup();
        // The message screen clears the unread count asynchronously, so it is polled rather than
        // asserted.
        idleUntil(() -> conversation(open.getStringExtra("conversationId")).getUnreadCount() == 0);

        row.findViewById(R.id.tv_delete).performClick();
        // Asserted with no idling, so the delete click must remove the row from the database at
        // once.
        assertNull(conversation(open.getStringExtra("conversationId")));
        assertTrue(row(list, R.id.tv_title, "小红") == null);
    }
}
