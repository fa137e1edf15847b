/*
 * Drives the Mine tab and the screens reached from it with a signed-in user, then checks the
 * backend's feedback, identity and follow records. The tab is hosted on a plain activity, then
 * hidden and shown so that its load on becoming visible runs. One test walks settings, about and a
 * complaint. Another submits an identity with an image and waits for the pending status screen.
 * The last follows a fan back from the fans list.
 */
package com.obsalio.ysgd.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.module.mine.AboutActivity;
import com.obsalio.ysgd.module.mine.AuthenticationActivity;
import com.obsalio.ysgd.module.mine.ComplainActivity;
import com.obsalio.ysgd.module.mine.FollowOrAttentActivity;
import com.obsalio.ysgd.module.settting.SettingActivity;
import com.obsalio.ysgd.module.mine.StatusDetailActivity;
import com.obsalio.ysgd.module.mine.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.Backend;

/** The other version's Mine tab (signed in through the main login): settings, about, complain, real-name authentication, fans. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends Ui {
    /** The Mine tab, loaded (it loads when shown again, as the home's tab switch does). */
    static MineFragment mine() {
        MineFragment mine = new MineFragment();
        android.app.FragmentManager fm = host(mine).getFragmentManager();
        // Both transactions use commitNow, so the hide and show run synchronously and the
        // show-time load has started before mine returns.
        fm.beginTransaction().hide(mine).commitNow();
        fm.beginTransaction().show(mine).commitNow();
        return mine;
    }

    @Test
    public void mineTabOpensAboutAndSendsAComplaint() {
        Backend.User u = signIn("13960000011", "secret11");
        // The nickname is set in the backend's user info after sign-in, so the tab must fetch it
        // to show it.
        u.info.put("nickname", "德友十一");
        MineFragment mine = mine();
        shown(mine.getView(), "德友十一");
        mine.getView().findViewById(R.id.lvSetting).performClick();
        // Each screen is started by the one before and built from its intent through next.
        SettingActivity settings = next(mine.getActivity(), SettingActivity.class);
        settings.findViewById(R.id.ll_about).performClick();
        AboutActivity about = next(settings, AboutActivity.class);
        about.findViewById(R.id.lvCompain).performClick();
        ComplainActivity complain = next(about, ComplainActivity.class);
        ((EditText) complain.findViewById(R.id.edCompain)).setText("希望多些直播");
        complain.findViewById(R.id.tvSubmit).performClick();
        // Waits for the complaint screen to finish, which follows the submission's reply, before
        // the newest feedback entry is read.
        idleUntil(complain::isFinishing);
        Map<String, Object> last = backend().feedback.get(backend().feedback.size() - 1);
        assertEquals(u.id, last.get("userid"));
        assertEquals("希望多些直播", last.get("content"));
    }

    @Test
    public void authenticationIsSubmittedThenShownPending() throws Exception {
        Backend.User u = signIn("13960000012", "secret12");
        MineFragment mine = mine();
        // With no identity record yet, the tab offers "立即认证".
        shown(mine.getView(), "立即认证");
        mine.getView().findViewById(R.id.lvAuthentication).performClick();
        AuthenticationActivity form = next(mine.getActivity(), AuthenticationActivity.class);
        ((EditText) form.findViewById(R.id.edName)).setText("张三");
        ((EditText) form.findViewById(R.id.edCode)).setText("11010519491231002X");
        form.findViewById(R.id.ivChoose).performClick();
        pick(form);
        // The picked image replaces the ivAdd placeholder; waiting for it to hide ensures the
        // image is set before submit.
        idleUntil(() -> form.findViewById(R.id.ivAdd).getVisibility() == View.GONE);
        form.findViewById(R.id.tvSubmit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Submit asks for confirmation, and after its positive button the status screen is
        // started.
        StatusDetailActivity status = next(form, StatusDetailActivity.class);
        // Identities are keyed by the user id plus ":0"; the record must hold the entered code and
        // an image key present in the object store.
        Map<String, Object> id = backend().account.identities.get(u.id + ":0");
        assertEquals("11010519491231002X", id.get("identitycode"));
        assertTrue(backend().oss.objects.containsKey(id.get("userImage")));
        shown(status.getWindow().getDecorView(), "处理中");
    }

    @Test
    public void fansListFollowsAFanBack() {
        Backend.User fan = backend().newUser("13960000014", "x");
        fan.info.put("nickname", "粉丝十四");
        Backend.User u = signIn("13960000013", "secret13");
        // The fan's follow is added straight to the backend, so the user's fans list contains the
        // fan.
        backend().street.following(fan.id).add(u.id);
        MActivity home = host(new MineFragment());
        // getInstance only starts the list screen from home with the user id and 1; the started
        // intent is then built with next.
        FollowOrAttentActivity.getInstance(home, u.id, 1);
        FollowOrAttentActivity fans = next(home, FollowOrAttentActivity.class);
        // The fan's name is found in rlList and its row reached by climbing to the list's direct
        // child, which holds tvAttent.
        View row = shown(fans.findViewById(R.id.rlList), "粉丝十四");
        while (row.getParent() != fans.findViewById(R.id.rlList)) row = (View) row.getParent();
        TextView follow = row.findViewById(R.id.tvAttent);
        follow.performClick();
        // The button reads "已关注" after the request, and the backend must then record the user
        // following the fan.
        idleUntil(() -> "已关注".contentEquals(follow.getText()));
        assertTrue(backend().street.follows(u.id, fan.id));
    }
}
