/*
 * Exercises person and group chat in MessageListActivity against the test IM server, with ImPeer
 * as the other signed-in user on a raw socket. Each test opens a chat through the chat helper and
 * acts in the UI. It then waits for the first item's send status, where 1 means sent and 0 failed,
 * and checks what the server or the peer received. sendPicture feeds a picker result and resend
 * goes through the failed mark and its dialog. ack builds the packet the peer returns before it
 * reads the synced messages.
 */
package com.obsalio.ysgd.msg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.TestServers;
import com.obsalio.ysgd.bean.SyncMsgBean;
import com.obsalio.ysgd.module.msg.MessageListActivity;
import com.obsalio.ysgd.socket.protocol.SyncMsgPack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import stubserver.Backend;
import stubserver.ImServer;

/** Two signed-in users chat through the IM stand-in (the second one a raw socket client). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTest {
    /**
     * Sets every extra the chat screen is given; conversation type 1 is used for a person and 2
     * for a group in all these tests.
     */
    static MessageListActivity chat(String peerId, int type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)
                .putExtra("conversationId", peerId).putExtra("msgName", "peer").putExtra("headImg", "").putExtra("conversationType", type);
        return Robolectric.buildActivity(MessageListActivity.class, i).setup().get();
    }

    /**
     * Returns the adapter's item at position as a SyncMsgBean; position 0 is the message just sent
     * or received in each test.
     */
    static SyncMsgBean item(MessageListActivity chat, int position) {
        return (SyncMsgBean) ((ListView) chat.findViewById(R.id.rl_list)).getAdapter().getItem(position);
    }

    @Test
    public void textAndEmojiBothWays() throws Exception {
        String me = ImTest.signInIm("13940000011");
        try (ImPeer peer = new ImPeer("13940000012")) {
            MessageListActivity chat = chat(peer.user.id, 1);
            chat.findViewById(R.id.iv_face).performClick();
            // Advances the main looper 600 ms after the face button so the emoji pages exist
            // before the first grid page is read.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            ViewPager faces = (ViewPager) chat.findViewById(R.id.vp_contains);
            GridView page = (GridView) faces.getChildAt(0);
            // Clicking the first emoji puts its code into the input, and the appended text follows
            // it, giving the body [微笑]你好.
            page.performItemClick(page.getChildAt(0), 0, 0);
            ((EditText) chat.findViewById(R.id.ed_content)).append("你好");
            chat.findViewById(R.id.tv_send).performClick();

            ImServer im = TestServers.im();
            idleUntil(() -> item(chat, 0).getSendStatus() == 1);
            // Once the item shows status 1, the server's last recorded message is the one this
            // chat sent.
            ImServer.Msg sent = im.messages.get(im.messages.size() - 1);
            assertEquals("[微笑]你好", sent.text);
            assertEquals(me, sent.senderId);

            // The peer first drains the packet with command 90004, answers with ack(1), and then
            // parses the 90005 packet as a SyncMsgPack holding the message.
            peer.read(90004);
            peer.send(ack(1));
            SyncMsgPack got = new SyncMsgPack();
            got.readFrom(peer.read(90005));
            assertEquals("[微笑]你好", got.getMessages().get(0).getText());

            // sendText waits for the server's reply itself, so the app side only has to wait until
            // the list holds two items.
            peer.sendText(1, me, "收到");
            idleUntil(() -> ((ListView) chat.findViewById(R.id.rl_list)).getAdapter().getCount() == 2);
            assertEquals("收到", item(chat, 1).getText());
            assertEquals(peer.user.id, item(chat, 1).getSenderId());
        }
    }

    /** A group picture the server refuses (not a member yet) is marked failed; once a member, resending it reaches the group. */
    @Test
    public void groupPictureFailsThenResends() throws Exception {
        String me = ImTest.signInIm("13940000013");
        try (ImPeer peer = new ImPeer("13940000014")) {
            Backend b = backend();
            String group = b.imCmds.addGroup(peer.user, "摄影群", "", "");
            MessageListActivity chat = chat(group, 2);
            sendPicture(chat);
            idleUntil(() -> item(chat, 0) != null && item(chat, 0).getSendStatus() == 0);
            // Even the refused send has uploaded the image; its key is already stored, and the
            // peer later receives the URL built from this same key.
            String key = item(chat, 0).getNetWorkPic();
            assertTrue(b.oss.objects.containsKey(key));

            // Adding me to the group's members directly on the backend is what lets the resend go
            // through.
            b.groups.get(group).members.add(me);
            resend(chat);
            idleUntil(() -> item(chat, 0).getSendStatus() == 1);

            peer.read(90004);
            peer.send(ack(2));
            SyncMsgPack got = new SyncMsgPack();
            got.readFrom(peer.read(90005));
            assertEquals(b.imageUrl(key), got.getMessages().get(0).getNetWorkPic());
            // The width 40 comes from the 40x30 PNG that sendPicture writes.
            assertEquals(40, got.getMessages().get(0).getWidth());
        }
    }

    /** A picture whose upload fails is marked failed at once; resending it uploads and sends it. */
    @Test
    public void pictureUploadFailsThenResends() throws Exception {
        ImTest.signInIm("13940000015");
        try (ImPeer peer = new ImPeer("13940000016")) {
            Backend b = backend();
            MessageListActivity chat = chat(peer.user.id, 1);
            // Replacing the aliyunGrant handler with one that throws makes the upload fail before
            // anything is sent.
            b.on("aliyunGrant", q -> {
                throw Backend.fail("授权失败");
            });
            try {
                sendPicture(chat);
                idleUntil(() -> item(chat, 0) != null && item(chat, 0).getSendStatus() == 0);
            } finally {
                // Re-adding b.account runs in finally so it happens even when the wait times out;
                // the resend below only succeeds after it.
                b.add(b.account);
            }
            // A failed upload leaves the item with no network picture key.
            assertTrue(TextUtils.isEmpty(item(chat, 0).getNetWorkPic()));

            resend(chat);
            idleUntil(() -> item(chat, 0).getSendStatus() == 1);
            assertEquals(40, TestServers.im().messages.get(TestServers.im().messages.size() - 1).width);
        }
    }

    /** A voice message from the peer, read back from the store when the chat opens again, keeps its sound and length. */
    @Test
    public void storedVoiceKeepsSoundAndLength() throws Exception {
        String me = ImTest.signInIm("13940000017");
        try (ImPeer peer = new ImPeer("13940000018")) {
            MessageListActivity chat = chat(peer.user.id, 1);
            // Built by hand with the same layout sendText writes, but with the sound type, three
            // content bytes and a length of 4, since sendText only carries text.
            com.obsalio.ysgd.socket.core.ExtByteBuffer voice = ImPeer.packet(3);
            voice.putLong(System.currentTimeMillis());
            voice.putInt(1);
            voice.putString(peer.user.id);
            voice.putString(me);
            voice.putInt(SyncMsgBean.MSG_TYPE_SOUND);
            voice.putByteArray(new byte[]{1, 2, 3});
            voice.putInt(4);
            peer.send(voice);
            // Waits for the server's 90003 reply so the send has finished before the app is
            // polled.
            peer.read(90003);
            idleUntil(() -> item(chat, 0) != null);

            // A second chat screen for the same peer loads from the local store, so matching bytes
            // and length show the voice message survived storage.
            MessageListActivity again = chat(peer.user.id, 1);
            idleUntil(() -> item(again, 0) != null);
            assertArrayEquals(new byte[]{1, 2, 3}, item(again, 0).getSoundData());
            assertEquals(4, item(again, 0).getLength());
        }
    }

    /** Picks a 40x30 photo to send, as the picker hands it back. */
    static void sendPicture(MessageListActivity chat) throws Exception {
        // Writes a real 40x30 PNG to the cache dir so the app has an image to size; the width
        // checks of 40 rely on it.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        // The picture button starts an activity for a result; that request is answered with
        // RESULT_OK and a one-path select_result list, as the picker would.
        chat.findViewById(R.id.iv_takePic).performClick();
        Intent picked = new Intent().putExtra("select_result", new ArrayList<>(Collections.singletonList(png.getPath())));
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
    }

    /** Resends the first message through its failed mark and the confirm dialog. */
    static void resend(MessageListActivity chat) {
        ListView list = (ListView) chat.findViewById(R.id.rl_list);
        // Asks the adapter for a fresh view of row 0 so its fail icon can be clicked without
        // laying out the ListView.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.iv_send_fail).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Builds the packet the peer sends after draining a 90004 packet: a type 5 header, a zero long
     * and the conversation type (1 or 2 in these tests).
     */
    static com.obsalio.ysgd.socket.core.ExtByteBuffer ack(int type) {
        com.obsalio.ysgd.socket.core.ExtByteBuffer b = ImPeer.packet(5);
        b.putLong(0);
        b.putInt(type);
        return b;
    }
}
