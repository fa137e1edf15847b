/*
 * Drives the add-friend flow against the test backend. It signs in, seeds one friend and one
 * stranger, and checks that the QR-code popup shows the signed-in account and that the scan button
 * starts the scanner. It then checks that a local search (type 0) lists only synced contacts.
 * Finally, a remote search (type 1) finds the stranger, and sending an invitation records a follow
 * on the backend.
 */
package com.obsalio.ysgd.msg;

import static com.obsalio.ysgd.msg.InboxTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.database.Dbmanger;
import com.obsalio.ysgd.frame.camera.scanner.ScannerActivity;
import com.obsalio.ysgd.main.MainActivity;
import com.obsalio.ysgd.module.friend.AddFriendActivity;
import com.obsalio.ysgd.module.friend.SearchFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ConcurrentHashMap;

import stubserver.Backend;

/** The add page (my QR code, the scanner) and searching contacts and users, inviting one. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest extends AppTest {
    /**
     * Builds SearchFriendActivity through its whole lifecycle with the type extra, then types the
     * query into ed_search. The local check reads results without clicking anything, while the
     * remote check clicks tv_search itself.
     */
    static SearchFriendActivity search(int type, String text) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchFriendActivity.class).putExtra("type", type);
        SearchFriendActivity s = Robolectric.buildActivity(SearchFriendActivity.class, i).setup().get();
        ((EditText) s.findViewById(R.id.ed_search)).setText(text);
        return s;
    }

    @Test
    public void qrCodeScannerSearchAndInvite() {
        Backend b = backend();
        Backend.User me = signIn("13940000071", "secret1");
        Backend.User friend = b.newUser("13940000072", "x"), stranger = b.newUser("13940000073", "x");
        friend.info.put("nickname", "小明");
        stranger.info.put("nickname", "小路人");
        // Only the me→friend relation is stored, so the friend becomes my contact once synced,
        // while the stranger stays unrelated and must not show up in a local search.
        b.friends.computeIfAbsent(me.id, k -> new ConcurrentHashMap<>()).put(friend.id, "");

        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        add.findViewById(R.id.tv_getCode).performClick();
        // The QR code is shown in a popup window, not an activity, so it is taken from the
        // application's shadow as the most recently shown popup.
        View code = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("13940000071", ((TextView) code.findViewById(R.id.tv_userName)).getText().toString());
        add.findViewById(R.id.tv_faceAdd).performClick();
        assertEquals(ScannerActivity.class.getName(), nextStarted(add).getComponent().getClassName());

        // Setting up MainActivity is what fills the local contact database here; the test polls
        // the database for the friend before searching, or the local search could run on an empty
        // store.
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> Dbmanger.getInstance().getContact(friend.id) != null);
        // The prefix 小 matches both nicknames, so finding only 小明 shows that type 0 searches
        // synced contacts rather than all users.
        View local = search(0, "小").findViewById(R.id.rl_list);
        assertNotNull(row(local, R.id.tv_name, "小明"));
        assertEquals(null, row(local, R.id.tv_name, "小路人"));

        SearchFriendActivity remote = search(1, "小路人");
        remote.findViewById(R.id.tv_search).performClick();
        View users = remote.findViewById(R.id.rl_list);
        // Remote results arrive asynchronously, so the row is polled for; after the invite click,
        // the same row's tv_waitPass text changes to 已发送请求 once the request has gone out.
        idleUntil(() -> row(users, R.id.tv_name, "小路人") != null);
        row(users, R.id.tv_name, "小路人").findViewById(R.id.tv_sendMsg).performClick();
        idleUntil(() -> "已发送请求".contentEquals(((TextView) row(users, R.id.tv_name, "小路人").findViewById(R.id.tv_waitPass)).getText()));
        // The invitation is confirmed on the backend as a follow from me to the stranger.
        assertTrue(b.street.follows(me.id, stranger.id));
    }
}
