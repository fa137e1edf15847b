/*
 * Tests the received friend requests screen, where a request is a follow relation in the stub
 * backend pointing at the signed-in user. Two users follow the user, the screen lists both, one is
 * accepted and the other deleted, and the backend's friend map is checked for both sides of the
 * acceptance.
 */
package com.obsalio.ysgd.msg;

import static com.obsalio.ysgd.msg.InboxTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.module.friend.InvitedFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ConcurrentHashMap;

import stubserver.Backend;

/** Friend requests received: list, accept, delete. */
@RunWith(RobolectricTestRunner.class)
public class InvitedTest extends AppTest {
    static Backend.User user(String phone, String nickname) {
        Backend.User u = backend().newUser(phone, "x");
        u.info.put("nickname", nickname);
        return u;
    }

    /** who follows whom (street's relation, which inviteFriend makes). */
    static void follow(Backend.User who, Backend.User whom) {
        // The follower's set is created on the first follow; adding the same pair again leaves one
        // entry.
        backend().street.follows.computeIfAbsent(who.id, k -> ConcurrentHashMap.newKeySet()).add(whom.id);
    }

    @Test
    public void acceptAndDelete() {
        Backend b = backend();
        Backend.User me = signIn("13940000061", "secret1");
        Backend.User ming = user("13940000062", "小明");
        // The direction matters: others following me is what shows them as requests to me.
        follow(ming, me);
        follow(user("13940000063", "小红"), me);

        InvitedFriendActivity invites = Robolectric.buildActivity(InvitedFriendActivity.class).setup().get();
        View list = invites.findViewById(R.id.rl_list);
        idleUntil(() -> row(list, R.id.tv_name, "小明") != null && row(list, R.id.tv_name, "小红") != null);
        row(list, R.id.tv_name, "小明").findViewById(R.id.tv_pass).performClick();
        // tv_waitPass turning visible is the screen's sign that the accept went through.
        idleUntil(() -> row(list, R.id.tv_name, "小明").findViewById(R.id.tv_waitPass).getVisibility() == View.VISIBLE);
        assertTrue(b.friends.get(me.id).containsKey(ming.id));
        assertTrue(b.friends.get(ming.id).containsKey(me.id));

        row(list, R.id.tv_name, "小红").findViewById(R.id.tv_delete).performClick();
        idleUntil(() -> row(list, R.id.tv_name, "小红") == null);
        // After the other row is removed and the list redrawn, the accepted row must still hide
        // its accept button.
        assertEquals(View.GONE, row(list, R.id.tv_name, "小明").findViewById(R.id.tv_pass).getVisibility());
    }
}
