/*
 * Exercises the honor theme H5 page and the native award flow it launches, against stubserver
 * backend state that each test seeds and later reads back. Each screen is built with Robolectric
 * from the intent its predecessor started. Results go back through receiveResult or
 * callOnActivityResult, and the page's script calls are simulated by invoking the Java methods of
 * its javascript interface. idleUntil waits for asynchronous loads before each check, so the steps
 * follow the order a user would tap. The long test takes one award from form to paid order and
 * then deletes its plan.
 */
package com.obsalio.ysgd.honor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.ContactBean;
import com.obsalio.ysgd.common.utils.MD5;
import com.obsalio.ysgd.common.widget.passwordview.GridPasswordView;
import com.obsalio.ysgd.config.H5Config;
import com.obsalio.ysgd.module.activitise.participant.ReleaseSuccessActivity;
import com.obsalio.ysgd.module.award.ChooseHonorTemplateActivity;
import com.obsalio.ysgd.module.award.ReceiveHonorActivity;
import com.obsalio.ysgd.module.discard.AddAwardHonorActivity;
import com.obsalio.ysgd.module.discard.HonorLevelActivity;
import com.obsalio.ysgd.module.discard.HonorThemeDetailActivity;
import com.obsalio.ysgd.module.discard.SendRedPacketActivity;
import com.obsalio.ysgd.module.discard.StatementsHonorListActivity;
import com.obsalio.ysgd.module.wallet.PayPasswordFrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import stubserver.Backend;
import stubserver.HonorCmds;

/** The honor theme page and issuing an award from it: form, type tree, template, bonus, settling the order, deleting the plan. */
@RunWith(RobolectricTestRunner.class)
public class AwardTest extends HonorTest {
    /**
     * Returns the shown text of the view with this id. It throws ClassCastException if that view
     * is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The theme page as a received honor's row opens it. */
    static HonorThemeDetailActivity themePage() {
        // The url is the honor show page with the session id appended, plus a productName query.
        return Robolectric.buildActivity(HonorThemeDetailActivity.class, intent(HonorThemeDetailActivity.class)
                .putExtra("url", H5Config.appendSessionId(H5Config.honorShowUrl) + "&productName=荣誉")).setup().get();
    }

    /** Picks names on the level screens started by from for a result (a sub-level for each further name). */
    static void pickLevel(Activity from, String... names) {
        Intent start = nextStarted(from);
        // The request code comes from the start-for-result record, so the level screen's answer
        // reaches from under the code it asked with.
        int requestCode = shadowOf(from).getNextStartedActivityForResult().requestCode;
        HonorLevelActivity level = Robolectric.buildActivity(HonorLevelActivity.class, start).setup().get();
        RecyclerView rv = (RecyclerView) level.findViewById(R.id.rl_list);
        // Levels load asynchronously, so the test waits for the first name before clicking its
        // row.
        idleUntil(() -> withText(rv, names[0]) != null);
        rowOf(withText(rv, names[0])).performClick();
        // Each further name is picked on the sub-level screen that this click started, and the
        // innermost result is delivered first. For example, (form, "荣誉证书", "优秀个人") picks 荣誉证书 on
        // level one and 优秀个人 on level two. Level two's result then goes to level one, and level
        // one's result goes to form.
        if (names.length > 1) pickLevel(level, java.util.Arrays.copyOfRange(names, 1, names.length));
        // The level's result code and intent are read after its click and after any nested pick,
        // then passed to from's onActivityResult.
        shadowOf(from).callOnActivityResult(requestCode, shadowOf(level).getResultCode(), shadowOf(level).getResultIntent());
    }

    @Test
    public void themePageMenuSharesTheTheme() throws Exception {
        Backend.User sender = backend().newUser("13920003104", MD5.encode("secret1"));
        Backend.User me = signIn("13920003101", "secret1");
        // The plan id becomes the cert preview's awardId, and the final wait expects it as the
        // shared id.
        String planId = "" + honors().addAwardPlan(sender.id, "年度评选").get("id");
        honors().addCert(me.id, sender.id, "年度标兵", image("tpl/m.png"), "").preview = Collections.singletonMap("awardId", planId);
        ReceiveHonorActivity received = Robolectric.buildActivity(ReceiveHonorActivity.class).setup().get();
        View list = received.findViewById(R.id.rl_list);
        idleUntil(() -> withText(list, "年度标兵") != null);
        rowOf(withText(list, "年度标兵")).performClick();
        HonorThemeDetailActivity page = Robolectric.buildActivity(HonorThemeDetailActivity.class, nextStarted(received)).setup().get();
        // Simulates the page script's initHonorTheme call. The next line waits for the help icon
        // to show.
        callJs((WebView) page.findViewById(R.id.webView), "initHonorTheme", 1, 1, "荣誉主题", "主题内容", "http://localhost/x.png");
        idleUntil(() -> page.findViewById(R.id.iv_help).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.iv_help).performClick();
        RecyclerView menu = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rl_list);
        // The menu is expected to have three entries. Entry 0 leads to the share targets.
        assertEquals(3, count(menu));
        item(menu, 0).performClick();
        // The log size is recorded before the share click so that only requests made afterwards
        // are searched. An earlier addShare cannot satisfy the wait.
        int before = backend().log.size();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_weichatFriend).performClick();
        idleUntil(() -> backend().log.subList(before, backend().log.size()).stream()
                .anyMatch(q -> "addShare".equals(q.cmd) && "4".equals(q.p("type")) && planId.equals(q.p("id"))));
    }

    @Test
    public void awardIsFilledInSettledFromTheBalanceAndSentToItsUser() throws Exception {
        Backend.User winner = backend().newUser("13920003102", MD5.encode("secret1"));
        winner.info.put("nickname", "获奖者");
        Backend.User me = signIn("13920003103", "secret1");
        // The stored pay password is MD5.encrypt of the six digits typed later on the password
        // screen.
        backend().wallet.wallet(me.id).payPwd = MD5.encrypt("123456");
        // A balance of 100 covers the 11.9 total. After paying, 88.1 remains, which the final
        // check truncates to 88.
        backend().wallet.credit(me.id, "100", "充值");
        Map<String, Object> plan = honors().addAwardPlan(me.id, "年度评选");
        // Modules are padded to ten so the chooser's first page is full. The paid 9.9 module,
        // added last, appears only after loading more.
        for (int i = honors().modules.size(); i < 10; i++) honors().addAwardModule("模版" + i, image("tpl/m.png"), 1, "0");
        honors().addAwardModule("九块九", image("tpl/m.png"), 2, "9.9");

        HonorThemeDetailActivity page = themePage();
        // Simulates the script asking to award under this plan's id. The form opens and fills in
        // the plan title, which the next wait checks.
        callJs((WebView) page.findViewById(R.id.webView), "addAward", (int) plan.get("id"));
        AddAwardHonorActivity form = Robolectric.buildActivity(AddAwardHonorActivity.class, nextStarted(page)).setup().get();
        idleUntil(() -> "年度评选".equals(text(form, R.id.ed_honorTitle)));

        form.findViewById(R.id.ll_type).performClick();
        // The type is picked two levels deep, and the form shows only the leaf name.
        pickLevel(form, "荣誉证书", "优秀个人");
        assertEquals("优秀个人", text(form, R.id.tv_type));
        ((EditText) form.findViewById(R.id.ed_awardTitle)).setText("年度标兵");
        ((EditText) form.findViewById(R.id.ed_cost)).setText("0");
        form.findViewById(R.id.ll_chooseAwardTime).performClick();
        // The same positive button is clicked twice, once for the date and once for the time, as
        // the variable name records.
        View dateThenTime = ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton);
        dateThenTime.performClick();
        dateThenTime.performClick();

        form.findViewById(R.id.ll_honorThemeDemo).performClick();
        Intent chooseTemplate = nextStarted(form);
        ChooseHonorTemplateActivity templates = Robolectric.buildActivity(ChooseHonorTemplateActivity.class, chooseTemplate).setup().get();
        RecyclerView rv = (RecyclerView) templates.findViewById(R.id.rl_list);
        idleUntil(() -> count(rv) == 10);
        // Reaching row 9 scrolls to the last loaded row. The idle scroll event then triggers
        // loading the next page, until every module is listed.
        item(rv, 9);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idleUntil(() -> count(rv) == honors().modules.size());
        // The last row is the 9.9 module added above.
        item(rv, count(rv) - 1).findViewById(R.id.tv_use).performClick();
        shadowOf(form).receiveResult(chooseTemplate, Activity.RESULT_OK, shadowOf(templates).getResultIntent());
        assertEquals("(￥9.9)", text(form, R.id.tv_honorTempCost));

        form.findViewById(R.id.ll_awardUsers).performClick();
        ContactBean c = new ContactBean();
        c.setUserId(winner.id);
        c.setNickName("获奖者");
        ArrayList<ContactBean> users = new ArrayList<>();
        users.add(c);
        // The contact picker is skipped. Its expected result, a list holding one ContactBean under
        // "result", is delivered directly.
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent().putExtra("result", users));
        form.findViewById(R.id.ll_giveRedPacket).performClick();
        Intent redPacket = nextStarted(form);
        SendRedPacketActivity bonus = Robolectric.buildActivity(SendRedPacketActivity.class, redPacket).setup().get();
        ((EditText) bonus.findViewById(R.id.ed_money)).setText(".");
        ((EditText) bonus.findViewById(R.id.ed_money)).setText("2");
        // The "." entry is replaced by "2" before finishing, so the bonus handed back is 2.
        bonus.findViewById(R.id.btn_finish).performClick();
        shadowOf(form).receiveResult(redPacket, Activity.RESULT_OK, shadowOf(bonus).getResultIntent());
        // The total of 11.9 is the 9.9 template plus the 2 bonus; the cost field was set to 0.
        assertEquals("合计:￥11.9", text(form, R.id.tv_totalMoney));

        form.findViewById(R.id.tv_add).performClick();
        // Adding the award puts it in the settle count, which reads 1 once the backend accepts it.
        idleUntil(() -> "去结算(1)".equals(text(form, R.id.tv_settleAccount)));
        form.findViewById(R.id.ll_settleAccount).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StatementsHonorListActivity settle = Robolectric.buildActivity(StatementsHonorListActivity.class, nextStarted(form)).setup().get();
        RecyclerView orders = (RecyclerView) settle.findViewById(R.id.rl_list);
        // Two orders are expected here. The second is deleted, and the test waits for one to
        // remain before selecting it.
        idleUntil(() -> count(orders) == 2);
        item(orders, 1).findViewById(R.id.tv_delete).performClick();
        idleUntil(() -> count(orders) == 1);
        item(orders, 0).findViewById(R.id.ll_click).performClick();
        // Selecting the remaining order shows its 11.9 total.
        assertEquals("￥11.9", text(settle, R.id.tv_totalMoney));
        withText(settle.getWindow().getDecorView(), "去支付").performClick();
        // The balance option in the pay dialog appears and is enabled asynchronously, so the wait
        // checks both.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rbtn_udbPay) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rbtn_udbPay).isEnabled());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay).performClick();
        Intent askPassword = nextStarted(settle);
        PayPasswordFrameActivity password = Robolectric.buildActivity(PayPasswordFrameActivity.class, askPassword).setup().get();
        ((GridPasswordView) password.findViewById(R.id.gpv_password)).getEditText().setText("123456");
        // Typing all six digits completes the password view, and the screen finishes itself.
        idleUntil(password::isFinishing);
        // The password screen's result code is relayed with no data. The settle screen then starts
        // the success page.
        shadowOf(settle).receiveResult(askPassword, shadowOf(password).getResultCode(), null);
        assertEquals(ReleaseSuccessActivity.class.getName(), nextStarted(settle).getComponent().getClassName());

        // The cert added last is the one issued by this payment.
        HonorCmds.Cert sent = honors().certs.get(honors().certs.size() - 1);
        assertEquals(winner.id, sent.holder);
        assertEquals("年度评选", sent.title);
        assertEquals("2", sent.bonus);
        assertEquals(0, sent.state);
        assertEquals(88, backend().wallet.wallet(me.id).balance.intValue());

        // the plan's own theme page, previewed from the form, deletes the plan
        form.findViewById(R.id.tv_overView).performClick();
        // The plan's own theme page, opened from the form preview, is initialised with first
        // argument 0 instead of 1.
        HonorThemeDetailActivity theme = Robolectric.buildActivity(HonorThemeDetailActivity.class, nextStarted(form)).setup().get();
        callJs((WebView) theme.findViewById(R.id.webView), "initHonorTheme", 0, 1, "年度评选", "", "");
        idleUntil(() -> theme.findViewById(R.id.iv_help).getVisibility() == View.VISIBLE);
        theme.findViewById(R.id.iv_help).performClick();
        // Menu entry 1 asks to delete the plan. Confirming the alert removes it from the backend
        // and closes the page.
        item((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rl_list), 1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(theme::isFinishing);
        assertFalse(honors().plans.contains(plan));
    }
}
