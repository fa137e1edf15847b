/*
 * Follows an event from its join button through sign-up and payment to the success and voucher
 * screens. form drives the detail, the optional ticket chooser and the sign-up form, and submit
 * sends the form and expects a refusal toast. start checks that an intent targets the expected
 * screen before building it, so each step of the flow is verified as it is followed. Tests then
 * compare the backend's sign-up state, wallet balance and stored files with what the screens show.
 */
package com.obsalio.ysgd.activitise;

import static com.obsalio.ysgd.activitise.EventDetailTest.open;
import static com.obsalio.ysgd.activitise.EventDetailTest.text;
import static com.obsalio.ysgd.activitise.EventsTest.click;
import static com.obsalio.ysgd.activitise.EventsTest.events;
import static com.obsalio.ysgd.activitise.EventsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.utils.MD5;
import com.obsalio.ysgd.common.widget.passwordview.GridPasswordView;
import com.obsalio.ysgd.module.activitise.participant.ChooseTicketActivity;
import com.obsalio.ysgd.module.activitise.participant.ConfirmOrderActivity;
import com.obsalio.ysgd.module.activitise.participant.ConfirmSignUpActivity;
import com.obsalio.ysgd.module.activitise.participant.SignUpSuccessActivity;
import com.obsalio.ysgd.module.activitise.participant.SignUpVoucherActivity;
import com.obsalio.ysgd.module.wallet.PayPasswordFrameActivity;
import com.obsalio.ysgd.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;
import stubserver.EventCmds;

/** Signing up, paying and the entry code. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AppTest {
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // A wrong next screen fails here with both class names, rather than later at a view
        // lookup.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** From the event's join button through the ticket picked (none: the event has none) to the form filled (not sent). */
    static ConfirmSignUpActivity form(EventCmds.Event e, String ticket, String mobile) {
        Activity last = open(e);
        last.findViewById(R.id.btn_jion).performClick();
        // With no ticket name, the join button is expected to open the form straight away.
        if (ticket != null) {
            Activity choose = start(ChooseTicketActivity.class, nextStarted(last));
            click(choose.findViewById(R.id.rl_list), ticket);
            // last becomes the chooser, so the form's intent is taken from whichever screen
            // started it.
            click((last = choose).getWindow().getDecorView(), "下一步");
        }
        ConfirmSignUpActivity form = start(ConfirmSignUpActivity.class, nextStarted(last));
        ((EditText) form.findViewById(R.id.ed_name)).setText("张三");
        ((EditText) form.findViewById(R.id.ed_mobile)).setText(mobile);
        return form;
    }

    static void submit(Activity form, String refused) {
        click(form.getWindow().getDecorView(), "下一步");
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freeTicketSignUpChecksTheFormAndShowsTheEntryCode() {
        Backend.User me = signIn("13912000007", "pw1234");
        EventCmds.Event e = events().addEvent(user("13912000001"), "免费报名活动", 0, 30);
        e.isidcard = 1;
        ConfirmSignUpActivity form = form(e, "免费票", "1391200");
        submit(form, "请输入正确的手机号码");
        ((EditText) form.findViewById(R.id.ed_mobile)).setText("13912000007");
        ((EditText) form.findViewById(R.id.ed_identity)).setText("11010119900307");
        submit(form, "请输入正确的身份证");
        assertNull(events().signUpOf(me.id, e));
        ((EditText) form.findViewById(R.id.ed_identity)).setText("110101199003070011");
        click(form.getWindow().getDecorView(), "下一步");
        SignUpSuccessActivity done = start(SignUpSuccessActivity.class, nextStarted(form));
        EventCmds.SignUp s = events().signUpOf(me.id, e);
        assertEquals("110101199003070011", s.idcard);
        // The entry code shown on the success screen must be the one stored on the sign-up.
        idleUntil(() -> s.applyCode.equals(text(done, R.id.tv_code)));
    }

    @Test
    public void eventWithoutTicketsSignsUpFromTheForm() {
        Backend.User me = signIn("13912000019", "pw1234");
        EventCmds.Event e = events().addEvent(user("13912000001"), "无票活动");
        ConfirmSignUpActivity form = form(e, null, "13912000019");
        click(form.getWindow().getDecorView(), "下一步");
        start(SignUpSuccessActivity.class, nextStarted(form));
        // A ticketless sign-up is expected to reach state 1 with no payment step.
        assertEquals(1, events().signUpOf(me.id, e).state);
    }

    @Test
    public void paidTicketIsPaidFromTheBalanceWithThePayPassword() {
        Backend.User me = signIn("13912000008", "pw1234");
        // The pay password is stored through MD5.encrypt and 100 is credited, so paying the 30
        // ticket leaves 70.
        backend().wallet.wallet(me.id).payPwd = MD5.encrypt("123456");
        backend().wallet.credit(me.id, "100", "充值");
        EventCmds.Event e = events().addEvent(user("13912000001"), "付费报名活动", 0, 30);
        ConfirmSignUpActivity form = form(e, "门票30", "13912000008");
        click(form.getWindow().getDecorView(), "下一步");
        ConfirmOrderActivity order = start(ConfirmOrderActivity.class, nextStarted(form));
        idleUntil(() -> "￥30.0".equals(text(order, R.id.tv_bottomPrice)));
        click(order.getWindow().getDecorView(), "去支付");
        Dialog payTypes = ShadowDialog.getLatestDialog();
        // Pay is pressed without picking a method once the balance option is enabled, and the
        // password screen that follows confirms the balance path.
        idleUntil(() -> payTypes.findViewById(R.id.rbtn_udbPay).isEnabled());
        payTypes.findViewById(R.id.btn_pay).performClick();
        Intent askPassword = nextStarted(order);
        PayPasswordFrameActivity password = start(PayPasswordFrameActivity.class, askPassword);
        ((GridPasswordView) password.findViewById(R.id.gpv_password)).getEditText().setText("123456");
        idleUntil(password::isFinishing);
        // The password screen's result code is handed to the order by hand, because Robolectric
        // does not link separately built activities. The order then starts the success screen.
        shadowOf(order).receiveResult(askPassword, shadowOf(password).getResultCode(), null);
        assertEquals("" + e.id, start(SignUpSuccessActivity.class, nextStarted(order)).getIntent().getStringExtra("id"));
        assertEquals(70, backend().wallet.wallet(me.id).balance.intValue());
        assertEquals(1, events().signUpOf(me.id, e).state);
    }

    @Test
    public void alipayAnswersUnpaidAndAWechatPaymentLeadsToTheSignUp() {
        // The order is opened directly for an existing unpaid sign-up, and Alipay is expected to
        // report '支付失败'. WeChat is switched to paid with setPaidForTest and switched back in
        // finally, so other tests do not inherit that setting.
        Backend.User me = signIn("13912000009", "pw1234");
        EventCmds.Event e = events().addEvent(user("13912000001"), "第三方支付活动", 30);
        events().signUp(me, e, e.tickets.get(0));
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, new Intent().putExtra("id", "" + e.id)).setup().get();
        idleUntil(() -> "￥30.0".equals(text(order, R.id.tv_bottomPrice)));
        click(order.getWindow().getDecorView(), "去支付");
        ShadowDialog.getLatestDialog().findViewById(R.id.rbtn_alipay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay).performClick();
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        click(order.getWindow().getDecorView(), "去支付");
        ShadowDialog.getLatestDialog().findViewById(R.id.rbtn_wechat).performClick();
        WXAPIFactory.setPaidForTest(true);
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay).performClick();
            Intent[] wechat = new Intent[1];
            // The WeChat result screen is taken from the application's started activities, not
            // from order's.
            idleUntil(() -> (wechat[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            WXPayEntryActivity back = start(WXPayEntryActivity.class, wechat[0]);
            // WXPayEntryActivity, built from that intent, must lead to the success screen for this
            // event.
            assertEquals("" + e.id, start(SignUpSuccessActivity.class, nextStarted(back)).getIntent().getStringExtra("id"));
        } finally {
            WXAPIFactory.setPaidForTest(false);
        }
    }

    @Test
    public void voucherShowsTheCodeItsQrAndTheCheckIn() {
        Backend.User me = signIn("13912000010", "pw1234");
        EventCmds.Event e = events().addEvent(user("13912000001"), "凭证活动");
        EventCmds.SignUp s = events().signUp(me, e, null);
        SignUpVoucherActivity voucher = Robolectric.buildActivity(SignUpVoucherActivity.class,
                new Intent().putExtra("id", "" + e.id)).setup().get();
        idleUntil(() -> s.applyCode.equals(text(voucher, R.id.tv_code)));
        // Showing the voucher must have stored its QR image under 'applycode/' plus the code plus
        // '.png'.
        assertTrue(backend().oss.objects.containsKey("applycode/" + s.applyCode + ".png"));
        assertNotNull(EventsTest.find(voucher.findViewById(R.id.ll_top), "未签到"));
        // The sign-up is marked used on the backend and the screen is told through the
        // REFRESH_ACTION broadcast. The top area must then show '已签到'.
        s.used = true;
        voucher.sendBroadcast(new Intent(SignUpVoucherActivity.REFRESH_ACTION));
        idleUntil(() -> EventsTest.find(voucher.findViewById(R.id.ll_top), "已签到") != null);
    }
}
