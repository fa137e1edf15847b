/*
 * Drives the settings-related screens under Robolectric against the backend reached through
 * AppTest. Each test signs a user in, builds an activity, acts on its views, and then checks both
 * the screen and the backend's records. Screens reached by a click are built separately from the
 * intent that nextStarted returns, because Robolectric only records started activities. Results
 * that arrive later are polled with idleUntil instead of being asserted at once.
 */
package com.obsalio.ysgd.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.utils.MD5;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.main.LoginTest;
import com.obsalio.ysgd.module.activitise.participant.ActivitiesDetailActivity;
import com.obsalio.ysgd.module.mine.AboutActivity;
import com.obsalio.ysgd.module.settting.AgreementActivity;
import com.obsalio.ysgd.module.settting.SettingActivity;
import com.obsalio.ysgd.module.settting.UpdatePwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Backend;
import stubserver.EventCmds;

/** Settings: change password, suggestion and complaint, share, about, clear the cache, copy. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {
    /**
     * Changes the password on UpdatePwdActivity, then checks that the MD5 encoding of the new
     * password replaced the old one in two places: on the backend user and in the saved login
     * preference.
     */
    @Test
    public void changedPasswordIsTheOneKept() {
        Backend.User u = signIn("13910000031", "secret31");
        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        ((EditText) update.findViewById(R.id.ed_oldPwd)).setText("secret31");
        EditText newPwd = (EditText) update.findViewById(R.id.ed_newPwd);
        newPwd.setText("changed31");
        // The submit control is reached by position, as the sibling right after the new-password
        // field in its parent, so a layout change that moves it breaks this lookup.
        ViewGroup form = (ViewGroup) newPwd.getParent();
        form.getChildAt(form.indexOfChild(newPwd) + 1).performClick();
        idleUntil(update::isFinishing);
        assertEquals(MD5.encode("changed31"), u.password);
        assertEquals(MD5.encode("changed31"), CommentSpUtils.getLoginPwd());
    }

    /**
     * One AgreementActivity form serves two cases: opened directly it files a suggestion, and
     * opened from an event's complaint link it files a complaint on that event.
     */
    @Test
    public void suggestionAndComplaintAreFiled() {
        Backend.User u = signIn("13910000032", "secret32");
        AgreementActivity suggest = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        ((EditText) suggest.findViewById(R.id.ed_content)).setText("多些活动");
        suggest.findViewById(R.id.btn_submit).performClick();
        idleUntil(suggest::isFinishing);
        assertEquals("多些活动", backend().feedback.get(backend().feedback.size() - 1).get("content"));

        EventCmds.Event event = backend().events.addEvent(u, "读书会", 0);
        ActivitiesDetailActivity detail = Robolectric.buildActivity(ActivitiesDetailActivity.class,
                new Intent().putExtra("id", "" + event.id)).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.tv_activitise_title);
        // The title is polled so that the complaint click lands on a screen whose event data has
        // loaded.
        idleUntil(() -> "读书会".contentEquals(title.getText()));
        detail.findViewById(R.id.tv_complaint).performClick();
        // The complaint form is built from the intent the detail screen started, so it carries
        // whatever the detail put there about the event.
        AgreementActivity complain = Robolectric.buildActivity(AgreementActivity.class, nextStarted(detail)).setup().get();
        ((EditText) complain.findViewById(R.id.ed_content)).setText("没有按时开始");
        complain.findViewById(R.id.btn_submit).performClick();
        idleUntil(complain::isFinishing);
        EventCmds.Comment c = backend().events.comments.get(backend().events.comments.size() - 1);
        // The complaint must be the newest comment, with type 2, tied to this very event object,
        // the signed-in user and the typed text.
        assertTrue(c.event == event && c.type == 2 && c.userId.equals(u.id) && c.content.equals("没有按时开始"));
    }

    @Test
    public void shareAboutClearCacheAndCopy() throws Exception {
        signIn("13910000033", "secret33");
        Context app = RuntimeEnvironment.getApplication();
        // A 5 KB file in the cache directory makes the shown cache size non-zero, so the later
        // '0K' shows that the clear took effect.
        FileOutputStream cached = new FileOutputStream(new File(app.getCacheDir(), "c.bin"));
        cached.write(new byte[5 * 1024]);
        cached.close();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = (TextView) settings.findViewById(R.id.tv_caheCount);
        assertNotEquals("0K", size.getText().toString());
        settings.findViewById(R.id.ll_clear_cache).performClick();
        // LoginTest.confirm is called between the click and the check, and the size text is then
        // expected to read '0K' with no polling.
        LoginTest.confirm();
        assertEquals("0K", size.getText().toString());

        // Share opens a dialog; choosing QQ in it must end in the toast 'QQ 分享成功'.
        settings.findViewById(R.id.tvRecommend).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qq).performClick();
        idleUntil(() -> "QQ 分享成功".equals(ShadowToast.getTextOfLatestToast()));

        settings.findViewById(R.id.tv_Clip).performClick();
        assertEquals("123456789", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // About is checked through the started intent's target class, and that intent is then
        // built into AboutActivity only to see that setup does not fail.
        settings.findViewById(R.id.ll_about).performClick();
        Intent about = nextStarted(settings);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        Robolectric.buildActivity(AboutActivity.class, about).setup();
    }
}
