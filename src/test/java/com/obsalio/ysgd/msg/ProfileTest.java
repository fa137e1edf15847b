/*
 * Drives a user's profile screen through three relations kept in the stub backend. As a stranger
 * the button reads 加好友 and sends a request, recorded as a follow. After both sides of the
 * friendship are written directly, a fresh profile reads 发消息, and the remark is edited in a second
 * activity started for a result. That result is delivered by hand. Finally the friend is deleted
 * through a confirmation dialog. Each step polls with idleUntil, as the screens load and save
 * asynchronously.
 */
package com.obsalio.ysgd.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.module.msg.EditFriendRemarkFriendActivity;
import com.obsalio.ysgd.module.msg.FriendInfoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import stubserver.Backend;

/** A user's profile: send a request, set a remark for a friend, delete the friend. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {
    /**
     * The profile is chosen only by the userId extra.
     */
    static FriendInfoDetailActivity profile(String userId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FriendInfoDetailActivity.class).putExtra("userId", userId);
        return Robolectric.buildActivity(FriendInfoDetailActivity.class, i).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void requestRemarkAndDelete() {
        Backend b = backend();
        Backend.User me = signIn("13940000041", "secret1");
        Backend.User other = b.newUser("13940000042", "x");
        other.info.put("nickname", "小明");

        FriendInfoDetailActivity p = profile(other.id);
        // The button label comes from the relation loaded asynchronously, so it is polled.
        idleUntil(() -> text(p, R.id.btn_operation).equals("加好友"));
        p.findViewById(R.id.btn_operation).performClick();
        // Sending a request is recorded by the backend as a follow from me to the other user.
        idleUntil(() -> b.street.follows(me.id, other.id));

        // Both directions are written, as an accepted request leaves them; the first screen is not
        // reused, and a new one loads the new relation.
        b.friends.computeIfAbsent(me.id, k -> new java.util.concurrent.ConcurrentHashMap<>()).put(other.id, "");
        b.friends.computeIfAbsent(other.id, k -> new java.util.concurrent.ConcurrentHashMap<>()).put(me.id, "");
        FriendInfoDetailActivity f = profile(other.id);
        idleUntil(() -> text(f, R.id.btn_operation).equals("发消息"));
        f.findViewById(R.id.ll_remarkName).performClick();
        // The remark editor is started for a result; its intent is kept both to build the editor
        // and to return the result to it.
        Intent edit = shadowOf(f).getNextStartedActivityForResult().intent;
        EditFriendRemarkFriendActivity e = Robolectric.buildActivity(EditFriendRemarkFriendActivity.class, edit).setup().get();
        ((EditText) e.findViewById(R.id.ed_nickName)).setText("老同学");
        e.findViewById(R.id.btn_submit).performClick();
        idleUntil(e::isFinishing);
        assertEquals("老同学", b.friends.get(me.id).get(other.id));
        // The login user's nickname stays its phone number, so saving a friend's remark did not
        // touch it.
        assertEquals("13940000041", MyApplication.getInstance().getLoginUser().getNickname());
        // Robolectric does not pass results between activities, so RESULT_OK with no data is given
        // by hand; the screen must reload the name itself.
        shadowOf(f).receiveResult(edit, Activity.RESULT_OK, null);
        idleUntil(() -> text(f, R.id.tv_name).equals("老同学"));
        // With a remark set, the title shows the remark and the real nickname moves to this
        // labelled line.
        assertEquals("昵称：小明", text(f, R.id.tv_nickName));
        assertEquals(View.VISIBLE, f.findViewById(R.id.tv_nickName).getVisibility());
        f.findViewById(R.id.ll_remarkName).performClick();
        Intent again = shadowOf(f).getNextStartedActivityForResult().intent;
        EditFriendRemarkFriendActivity unchanged = Robolectric.buildActivity(EditFriendRemarkFriendActivity.class, again).setup().get();
        // Submitting the field untouched must keep the stored remark, checked below.
        unchanged.findViewById(R.id.btn_submit).performClick();
        idleUntil(unchanged::isFinishing);
        assertEquals("老同学", b.friends.get(me.id).get(other.id));

        f.findViewById(R.id.ll_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(f::isFinishing);
        // Deletion must remove the friendship on both sides.
        assertFalse(b.friends.get(me.id).containsKey(other.id));
        assertFalse(b.friends.get(other.id).containsKey(me.id));
    }
}
