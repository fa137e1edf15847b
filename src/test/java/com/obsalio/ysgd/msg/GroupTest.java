package com.obsalio.ysgd.msg;

import static com.obsalio.ysgd.msg.InboxTest.row;
import static com.obsalio.ysgd.msg.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.module.msg.ChatGroupListActivity;
import com.obsalio.ysgd.module.msg.GroupActivityDetailActivity;
import com.obsalio.ysgd.module.msg.InvitationListActivity;
import com.obsalio.ysgd.module.msg.MessageListActivity;
import com.obsalio.ysgd.module.msg.NoticeListActivity;
import com.obsalio.ysgd.module.msg.SearchChatGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

/** My group chats, searching them, answering a group invitation, a group event's description. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest extends AppTest {
    @Test
    public void listSearchAndJoin() {
        Backend b = backend();
        String me = ImTest.signInIm("13940000051");
        Backend.User owner = b.newUser("13940000052", "x");
        String hiking = b.imCmds.addGroup(owner, "登山群", "", "");
        b.groups.get(hiking).members.add(me);
        // Joins the reading group without keeping its id, since only its name is checked
        // afterwards.
        b.groups.get(b.imCmds.addGroup(owner, "读书会", "", "")).members.add(me);
        String running = b.imCmds.addGroup(owner, "跑步群", "", "");

        ChatGroupListActivity groups = Robolectric.buildActivity(ChatGroupListActivity.class).setup().get();
        View list = groups.findViewById(R.id.rl_list);
        idleUntil(() -> row(list, R.id.tv_title, "读书会") != null);
        assertNull(row(list, R.id.tv_title, "跑步群"));
        row(list, R.id.tv_title, "登山群").performClick();
        Intent chat = nextStarted(groups);
        assertEquals(MessageListActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(hiking, chat.getStringExtra("conversationId"));
        assertEquals(2, chat.getIntExtra("conversationType", 0));

        groups.findViewById(R.id.ll_search).performClick();
        // The search screen is built from the intent the search bar click started, so it gets
        // whatever extras the list passed.
        SearchChatGroupActivity search = Robolectric.buildActivity(SearchChatGroupActivity.class, nextStarted(groups)).setup().get();
        ((EditText) search.findViewById(R.id.ed_search)).setText("读书");
        search.findViewById(R.id.tv_search).performClick();
        View found = search.findViewById(R.id.rl_list);
        idleUntil(() -> row(found, R.id.tv_title, "读书会") != null);
        assertNull(row(found, R.id.tv_title, "登山群"));

        // The invitation is sent through the backend's IM commands; the notice list is opened only
        // after the local conversation with id 20000 exists, so it cannot load before the
        // invitation arrives.
        b.imCmds.inviteToGroup(owner, running, me);
        Intent requests = new Intent(RuntimeEnvironment.getApplication(), NoticeListActivity.class).putExtra("mType", 2);
        idleUntil(() -> InboxTest.conversation("20000") != null);
        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class, requests).setup().get();
        View rows = notices.findViewById(R.id.rl_list);
        idleUntil(() -> row(rows, R.id.tv_title, "群邀请") != null);
        row(rows, R.id.tv_title, "群邀请").findViewById(R.id.tv_check).performClick();
        InvitationListActivity invitation = Robolectric.buildActivity(InvitationListActivity.class, nextStarted(notices)).setup().get();
        idleUntil(() -> text(invitation, R.id.tv_content_title).equals("跑步群"));
        invitation.findViewById(R.id.btn_agree).performClick();
        // The agree button is disabled once the answer is back; by then the membership is stored
        // and the refuse button must be disabled too.
        idleUntil(() -> !invitation.findViewById(R.id.btn_agree).isEnabled());
        assertTrue(b.groups.get(running).members.contains(me));
        assertFalse(invitation.findViewById(R.id.btn_cancle).isEnabled());

        Intent event = new Intent(RuntimeEnvironment.getApplication(), GroupActivityDetailActivity.class)
                .putExtra("activitiseId", String.valueOf(b.events.addEvent(owner, "周末登山").id));
        GroupActivityDetailActivity detail = Robolectric.buildActivity(GroupActivityDetailActivity.class, event).setup().get();
        // The title view is null-checked on each poll before its text is read.
        idleUntil(() -> detail.findViewById(R.id.tv_activitise_title) != null && text(detail, R.id.tv_activitise_title).equals("周末登山"));
    }
}
