package com.obsalio.ysgd.msg;

import static com.obsalio.ysgd.msg.InboxTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.utils.TemplaterCommon;
import com.obsalio.ysgd.module.attention.MyAttentionActivity;
import com.obsalio.ysgd.module.attention.SearchNewAttentionActivity;
import com.obsalio.ysgd.module.attention.UserRelationshipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Backend;

/** My follow list, a user's fans with follow buttons, searching users to follow, inviting by SMS. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest extends AppTest {
    /**
     * Reads a row's follow button text, which the checks expect to be 关注 or 已关注.
     */
    static String label(View row) {
        return ((TextView) row.findViewById(R.id.tvAttention)).getText().toString();
    }

    @Test
    public void followsFansSearchAndSmsInvite() {
        Backend b = backend();
        Backend.User me = signIn("13940000111", "secret1");
        // InvitedTest.follow(a, b) is used here with a following b, which is why 阿红 is my fan but
        // is absent from my follow list.
        Backend.User ming = InvitedTest.user("13940000112", "阿明"), hong = InvitedTest.user("13940000113", "阿红");
        InvitedTest.user("13940000114", "阿刚");
        InvitedTest.follow(me, ming);
        InvitedTest.follow(hong, me);

        MyAttentionActivity mine = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
        View follows = mine.findViewById(R.id.rl_list);
        idleUntil(() -> row(follows, R.id.userName, "阿明") != null);
        assertEquals(null, row(follows, R.id.userName, "阿红"));
        row(follows, R.id.userName, "阿明").performClick();
        assertEquals(ming.id, nextStarted(mine).getStringExtra("userId"));
        // llClick is looked up on the list view rather than a user row; after the dialog's
        // positive button, an SENDTO intent carrying the SMS template must be started.
        follows.findViewById(R.id.llClick).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent sms = nextStarted(mine);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(TemplaterCommon.SMS_TEMPLATE, sms.getStringExtra("sms_body"));

        Intent fansOfMe = new Intent(RuntimeEnvironment.getApplication(), UserRelationshipActivity.class).putExtra("type", 0).putExtra("userId", me.id);
        View fans = Robolectric.buildActivity(UserRelationshipActivity.class, fansOfMe).setup().get().findViewById(R.id.rl_list);
        idleUntil(() -> row(fans, R.id.tvName, "阿红") != null);
        View fan = row(fans, R.id.tvName, "阿红");
        assertEquals("关注", label(fan));
        fan.findViewById(R.id.tvAttention).performClick();
        // The label only changes once the follow call has returned, so the test waits for it
        // before checking the backend.
        idleUntil(() -> label(fan).equals("已关注"));
        assertTrue(b.street.follows(me.id, hong.id));

        SearchNewAttentionActivity search = Robolectric.buildActivity(SearchNewAttentionActivity.class).setup().get();
        EditText field = (EditText) search.findViewById(R.id.ed_search);
        field.setText("阿");
        // The search runs on the keyboard's search action, not a button, so the editor action is
        // fired on the field directly.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View users = search.findViewById(R.id.rl_list);
        idleUntil(() -> row(users, R.id.tvName, "阿刚") != null);
        assertEquals("关注", label(row(users, R.id.tvName, "阿刚")));
        // 阿明 was followed in the setup, so the same result list shows both labels.
        assertEquals("已关注", label(row(users, R.id.tvName, "阿明")));
    }
}
