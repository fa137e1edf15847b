/*
 * Tests the contact picker for a finished certificate, opened with a draft describing it. The
 * backend's request log is snapshotted before the picker opens, so only its own requests are
 * counted; the friend list must be synced exactly once. Choosing a contact and sending creates a
 * certificate held by that friend. The share button instead creates one held by the signed-in
 * user, with zsType 1.
 */
package com.obsalio.ysgd.msg;

import static com.obsalio.ysgd.msg.InboxTest.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.DraftBean;
import com.obsalio.ysgd.module.addresslist.ChooseCommunicationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ConcurrentHashMap;

import stubserver.Backend;
import stubserver.HonorCmds;

/** Send a finished certificate to a chosen contact, or share it; the picker syncs contacts once. */
@RunWith(RobolectricTestRunner.class)
public class SendHonorTest extends AppTest {
    /**
     * The draft passed as mDraftBean supplies the template, image key, title and text of the
     * certificate sent.
     */
    static ChooseCommunicationActivity picker() {
        DraftBean draft = new DraftBean();
        draft.setTemplateId(3);
        draft.setShowImg("img2/cert.png");
        draft.setTitle("优秀志愿者");
        draft.setContent("感谢你的付出");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChooseCommunicationActivity.class).putExtra("mDraftBean", draft);
        return Robolectric.buildActivity(ChooseCommunicationActivity.class, i).setup().get();
    }

    static HonorCmds.Cert last() {
        // The newest certificate; at least one must exist, or the index -1 throws.
        return backend().honors.certs.get(backend().honors.certs.size() - 1);
    }

    @Test
    public void sendToContactOrShare() throws Exception {
        Backend b = backend();
        Backend.User me = signIn("13940000101", "secret1");
        Backend.User friend = b.newUser("13940000102", "x");
        friend.info.put("nickname", "小明");
        b.friends.computeIfAbsent(me.id, k -> new ConcurrentHashMap<>()).put(friend.id, "");

        // Requests logged before this point belong to sign-in and setup and are not counted.
        int logged = b.log.size();
        ChooseCommunicationActivity send = picker();
        View list = send.findViewById(R.id.rl_list);
        idleUntil(() -> row(list, R.id.tv_name, "小明") != null);
        // The pause and the extra idle give a second friend list sync time to arrive and be
        // counted, if the picker made one.
        Thread.sleep(500);
        idleUntil(() -> true);
        assertEquals(1, b.log.subList(logged, b.log.size()).stream().filter(q -> "syncFriendList".equals(q.cmd)).count());

        row(list, R.id.tv_name, "小明").performClick();
        // After a contact is chosen, the send button's label is checked.
        assertEquals("晒到荣誉圈", ((TextView) send.findViewById(R.id.btn_send)).getText().toString());
        send.findViewById(R.id.btn_send).performClick();
        idleUntil(send::isFinishing);
        assertEquals(friend.id, last().holder);
        assertEquals("优秀志愿者", last().title);

        ChooseCommunicationActivity share = picker();
        View shareList = share.findViewById(R.id.rl_list);
        idleUntil(() -> row(shareList, R.id.tv_name, "小明") != null);
        // The share button is found inside the list view itself, not on a row.
        shareList.findViewById(R.id.iv_honor_wechat).performClick();
        idleUntil(share::isFinishing);
        // A shared certificate is held by the sender, not by a contact.
        assertEquals(me.id, last().holder);
        assertEquals(1, last().zsType);
    }
}
