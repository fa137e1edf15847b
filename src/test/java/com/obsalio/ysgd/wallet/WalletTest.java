/*
 * Covers the wallet screens against the backend's wallet commands. These are balance and unsettled
 * income, withdrawal to a chosen account, cash accounts with an SMS code, paged lists, the pay
 * password, and paying an order. Screens are opened by clicking a view and building the activity
 * from the intent its parent started. open keeps that intent in last, so a test can later hand the
 * child's result back with returnTo. Each test seeds its user and money directly in the backend,
 * so screen text and backend state are compared.
 */
package com.obsalio.ysgd.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.utils.MD5;
import com.obsalio.ysgd.common.widget.dialog.ChoosePayTypeDialog;
import com.obsalio.ysgd.common.widget.passwordview.GridPasswordView;
import com.obsalio.ysgd.main.MainActivity;
import com.obsalio.ysgd.module.wallet.AddWalletAccountActivity;
import com.obsalio.ysgd.module.wallet.BillListActivity;
import com.obsalio.ysgd.module.wallet.ChooseAccountActivity;
import com.obsalio.ysgd.module.wallet.ConfrimWalletActivity;
import com.obsalio.ysgd.module.wallet.ForgetPayPassWordActivity;
import com.obsalio.ysgd.module.wallet.PayPassWordActivity;
import com.obsalio.ysgd.module.wallet.PayPasswordFrameActivity;
import com.obsalio.ysgd.module.wallet.SettingPayPasswordActivity;
import com.obsalio.ysgd.module.wallet.WaitPayBillListActivity;
import com.obsalio.ysgd.module.wallet.WalletDetailActivity;
import com.obsalio.ysgd.module.wallet.WalletMoneyListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Backend;
import stubserver.Json;
import stubserver.WalletCmds;

/** The wallet jobs, from the drawer's "我的钱包". */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTest {
    /** The intent of the last screen open(from, ...) started. */
    private Intent last;

    private static WalletCmds wallet() {
        return backend().wallet;
    }

    /**
     * Each user signs in with "secret1"; the drawer test first creates its account with the MD5 of
     * that string.
     */
    private static Backend.User user(String phone) {
        return signIn(phone, "secret1");
    }

    /**
     * Assertions compare this text exactly, so number formatting and unit suffixes count.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Sets all digits on the GridPasswordView's inner EditText in one step; the setting tests call
     * it twice, for the first entry and then the confirmation.
     */
    private static void password(Activity a, String digits) {
        ((GridPasswordView) a.findViewById(R.id.gpv_password)).getEditText().setText(digits);
    }

    /** The view under root showing exactly text (null if none is laid out). */
    private static View find(View root, String text) {
        // Unlike Ui.find, visibility is not checked; the depth-first search returns the first
        // TextView with that exact text among the views currently in the tree.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Clicks v of from and opens the screen it starts, which must be c. */
    private <T extends Activity> T open(Activity from, View v, Class<T> c) {
        v.performClick();
        // last is overwritten by every open, so a test copies it into a local when it needs it for
        // returnTo after a later open.
        last = nextStarted(from);
        assertEquals(c.getName(), last.getComponent().getClassName());
        return Robolectric.buildActivity(c, last).setup().get();
    }

    private <T extends Activity> T open(Activity from, int id, Class<T> c) {
        return open(from, from.findViewById(id), c);
    }

    /** Hands the result child finished with to parent, which started it with request. */
    private static void returnTo(Activity parent, Intent request, Activity child) {
        // The child's result code and intent are read only after it is finishing; receiveResult
        // with the original request then delivers them to the parent's onActivityResult.
        idleUntil(child::isFinishing);
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static WalletDetailActivity walletScreen() {
        WalletDetailActivity w = Robolectric.buildActivity(WalletDetailActivity.class).setup().get();
        // A non-empty balance text signals that the wallet data has loaded.
        idleUntil(() -> text(w, R.id.tv_balance).length() > 0);
        return w;
    }

    /** The drawer's row opens the wallet with the balance, the unsettled income and the score. */
    @Test
    public void drawerOpensTheWalletWithBalanceUnsettledAndScore() {
        Backend.User u = backend().newUser("13970000001", MD5.encode("secret1"));
        u.info.put("score", "120");
        user("13970000001");
        wallet().credit(u.id, "100.5", "充值");
        wallet().income(u.id, "活动报名", "30", "小明", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View drawer = main.getFragmentManager().findFragmentById(R.id.fr_tabLeft).getView();
        // The drawer row may be past the visible rows, and find sees only views in the tree, so
        // the list is first shown to its end.
        showEnd(drawer.findViewById(R.id.rl_list), "我的钱包");
        WalletDetailActivity w = open(main, find(drawer, "我的钱包"), WalletDetailActivity.class);
        idleUntil(() -> text(w, R.id.tv_balance).length() > 0);
        // The 100.5 credit shows as "100.50", the 30 unsettled as "30.00元" and score 120 as
        // "120分".
        assertEquals("100.50", text(w, R.id.tv_balance));
        assertEquals("30.00元", text(w, R.id.tv_moneyCount));
        assertEquals("120分", text(w, R.id.tv_sorce));
    }

    /** Only a certified user withdraws, within the quota, to the account chosen, with the pay password; the balance drops. */
    @Test
    public void certifiedUserWithdrawsToTheChosenAccount() {
        Backend.User u = user("13970000002");
        wallet().credit(u.id, "100", "充值");
        // The stored pay password is MD5.encrypt of the digits, and the pay password screen is
        // checked against it.
        wallet().wallet(u.id).payPwd = MD5.encrypt("135790");
        // The account added first is preselected on the confirm screen; the chooser is later used
        // to switch to the type-1 account.
        wallet().addAccount(u.id, 2, "张三", "zs@alipay.example");
        wallet().addAccount(u.id, 1, "张三", "wx_zs");
        WalletDetailActivity detail = walletScreen();
        detail.findViewById(R.id.tv_getMoney).performClick();
        // Without an identity record, the withdraw button shows only a dialog asking for
        // certification.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("请您完成个人认证"));
        // An identity with certstate 1 is stored under the user id plus ":0", and a fresh wallet
        // screen is built so it loads with it.
        backend().account.identities.put(u.id + ":0", Json.obj("certstate", 1));
        detail = walletScreen();
        ConfrimWalletActivity confirm = open(detail, R.id.tv_getMoney, ConfrimWalletActivity.class);
        Intent toConfirm = last;
        assertEquals("zs@alipay.example", text(confirm, R.id.tv_account));

        ChooseAccountActivity choose = open(confirm, R.id.ll_payChoose, ChooseAccountActivity.class);
        Intent toChoose = last;
        idleUntil(() -> find(choose.findViewById(R.id.rl_list), "wx_zs") != null);
        ((View) find(choose.findViewById(R.id.rl_list), "wx_zs").getParent().getParent()).performClick();
        // The account row sits two parents above its text; tapping it and then submit returns the
        // choice, so confirm then shows "微信" and "wx_zs".
        choose.findViewById(R.id.btn_submit).performClick();
        returnTo(confirm, toChoose, choose);
        assertEquals("微信", text(confirm, R.id.tv_paychoose));
        assertEquals("wx_zs", text(confirm, R.id.tv_account));

        type(confirm, R.id.ed_getMoney, "500");
        confirm.findViewById(R.id.tv_submit).performClick();
        // 500 exceeds the balance of 100, so a toast gives the remaining "100.00" and no screen is
        // started.
        assertEquals("剩余可提金额为100.00", ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.ed_getMoney, "30");
        // 30 is within the quota, so the password screen opens; the right password finishes it,
        // and its result sent to confirm makes confirm finish.
        PayPasswordFrameActivity pwd = open(confirm, R.id.tv_submit, PayPasswordFrameActivity.class);
        password(pwd, "135790");
        returnTo(confirm, last, pwd);
        idleUntil(confirm::isFinishing);
        // The first withdrawal record's costdes names the channel and the account.
        assertEquals("提现到微信 wx_zs", wallet().wallet(u.id).cash.get(0).get("costdes"));
        // The detail receives RESULT_OK with null data for its confirm request and reloads: 100 −
        // 30 gives "70.00".
        shadowOf(detail).receiveResult(toConfirm, Activity.RESULT_OK, null);
        // The lambda needs an effectively final variable, and detail was reassigned above.
        WalletDetailActivity d = detail;
        idleUntil(() -> "70.00".equals(text(d, R.id.tv_balance)));
    }

    /** A cash account is added (a wrong SMS code refused), chosen (the first by default) and modified. */
    @Test
    public void addAndModifyACashAccountWithTheSmsCode() {
        String phone = "13970000003";
        Backend.User u = user(phone);
        // The chooser is opened with "type" 2, and "添加账户" opens the add form.
        ChooseAccountActivity choose = Robolectric.buildActivity(ChooseAccountActivity.class, new Intent().putExtra("type", 2)).setup().get();
        AddWalletAccountActivity add = open(choose, find(choose.getWindow().getDecorView(), "添加账户"), AddWalletAccountActivity.class);
        Intent toAdd = last;
        // rbtn_wechat chooses the kind that is stored as type 1, as asserted below.
        add.findViewById(R.id.rbtn_wechat).performClick();
        type(add, R.id.ed_name, "李四");
        type(add, R.id.ed_account, "wx_li");
        type(add, R.id.ed_bindingAccount, phone);
        add.findViewById(R.id.tv_getCode).performClick();
        idleUntil(() -> backend().smsCode(phone) != null);
        type(add, R.id.ed_code, "000000");
        // A code other than the one the backend sent is refused with "验证码错误", and no account is
        // stored.
        add.findViewById(R.id.btn_activity_commit).performClick();
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(wallet().wallet(u.id).accounts.isEmpty());
        type(add, R.id.ed_code, backend().smsCode(phone));
        add.findViewById(R.id.btn_activity_commit).performClick();
        // The form's result goes back to the chooser, which lists the new account.
        returnTo(choose, toAdd, add);
        Map<String, Object> account = wallet().wallet(u.id).accounts.get(0);
        assertEquals(1, account.get("type"));

        idleUntil(() -> find(choose.findViewById(R.id.rl_list), "wx_li") != null);
        // Submitting without tapping a row returns the first account, whose type 1 is in the
        // result intent.
        choose.findViewById(R.id.btn_submit).performClick();
        assertEquals(1, shadowOf(choose).getResultIntent().getIntExtra("type", 0));
        // "编辑" on the row opens the same form, now showing "微信" as the kind.
        AddWalletAccountActivity edit = open(choose, find(choose.findViewById(R.id.rl_list), "编辑"), AddWalletAccountActivity.class);
        assertEquals("微信", text(edit, R.id.tv_account));
        type(edit, R.id.ed_name, "李四");
        type(edit, R.id.ed_account, "wx_li2");
        type(edit, R.id.ed_bindingAccount, phone);
        edit.findViewById(R.id.tv_getCode).performClick();
        idleUntil(() -> backend().smsCode(phone) != null);
        type(edit, R.id.ed_code, backend().smsCode(phone));
        edit.findViewById(R.id.btn_activity_commit).performClick();
        idleUntil(edit::isFinishing);
        // account is the map held in the backend list, so the edit shows in it, and the size
        // staying 1 shows it was replaced rather than added.
        assertEquals("wx_li2", account.get("account"));
        assertEquals(1, wallet().wallet(u.id).accounts.size());
    }

    /** Shows the list's last rows (with no scroll, so no more are loaded) until one shows text. */
    private static void showEnd(View list, String text) {
        RecyclerView rl = (RecyclerView) list;
        idleUntil(() -> {
            // The jump is repeated on each check, because rows arriving later move the last
            // position.
            rl.scrollToPosition(rl.getAdapter().getItemCount() - 1);
            return find(rl, text) != null;
        });
    }

    /** Scrolls down the list's rows until the row showing text is laid out. */
    private static void scrollTo(Activity list, String text) {
        RecyclerView rl = (RecyclerView) list.findViewById(R.id.rl_list);
        idleUntil(() -> {
            // Unlike showEnd, this scrolls, which makes the list load its next page; each try aims
            // at the current last row, so the target moves down as pages arrive.
            rl.smoothScrollToPosition(rl.getAdapter().getItemCount() - 1);
            return find(rl, text) != null;
        });
    }

    /** Bills, unsettled bills (with their total) and withdrawals, a second page on scrolling down. */
    @Test
    public void billsUnsettledAndWithdrawalsLoadPageByPage() {
        Backend.User u = user("13970000004");
        Map<String, Object> to = wallet().addAccount(u.id, 2, "王五", "ww@alipay.example");
        // Eleven rounds each credit 10, withdraw i.5 (1.5, 2.5 … 11.5) and add 5 of unsettled
        // income; 11 × 5 gives the "55.00元" total.
        for (int i = 1; i <= 11; i++) {
            wallet().credit(u.id, "10", "收入" + i);
            wallet().withdraw(u.id, i + ".5", to);
            wallet().income(u.id, "报名" + i, "5", "用户" + i, "9");
        }
        WalletDetailActivity detail = walletScreen();
        assertEquals("55.00元", text(detail, R.id.tv_moneyCount));
        BillListActivity bills = open(detail, R.id.tv_payList, BillListActivity.class);
        scrollTo(bills, "收入1");

        WaitPayBillListActivity unsettled = open(detail, R.id.ll_waitPay, WaitPayBillListActivity.class);
        // The total "55.00" is found at the list end without scrolling; the list then jumps back
        // to the top so scrollTo pages down from there.
        showEnd(unsettled.findViewById(R.id.rl_list), "55.00");
        ((RecyclerView) unsettled.findViewById(R.id.rl_list)).scrollToPosition(0);
        scrollTo(unsettled, "报名1");

        WalletMoneyListActivity cash = open(detail, R.id.tv_getMoneyList, WalletMoneyListActivity.class);
        scrollTo(cash, "1.50");
        // Withdrawal rows read "提现到支付宝 " followed by the account.
        assertNotNull(find(cash.findViewById(R.id.rl_list), "提现到支付宝 ww@alipay.example"));
    }

    /** The pay password is changed after the old one is checked; a wrong old one is refused. */
    @Test
    public void changingThePayPasswordNeedsTheOldOne() {
        Backend.User u = user("13970000005");
        wallet().wallet(u.id).payPwd = MD5.encrypt("111111");
        PayPassWordActivity menu = open(walletScreen(), R.id.ll_payPassword, PayPassWordActivity.class);
        PayPasswordFrameActivity check = open(menu, R.id.tv_editPayPwd, PayPasswordFrameActivity.class);
        Intent toCheck = last;
        // A wrong old password raises the alert "支付密码错误", whose positive button is pressed before
        // retrying.
        password(check, "999999");
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("支付密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        password(check, "111111");
        // The right old password finishes the check, and on that result the menu starts the
        // setting screen, read with nextStarted.
        returnTo(menu, toCheck, check);
        SettingPayPasswordActivity set = Robolectric.buildActivity(SettingPayPasswordActivity.class, nextStarted(menu)).setup().get();
        // The same digits are entered twice, as entry and confirmation, and then saved as
        // MD5.encrypt of them.
        password(set, "222222");
        password(set, "222222");
        idleUntil(set::isFinishing);
        assertEquals(MD5.encrypt("222222"), wallet().wallet(u.id).payPwd);
    }

    /** Verifies phone by SMS on the "验证帐号" screen and opens the password setting it leads to. */
    private SettingPayPasswordActivity verified(ForgetPayPassWordActivity verify, String phone) {
        type(verify, R.id.ed_account, phone);
        verify.findViewById(R.id.tv_getCode).performClick();
        // Waits until the backend has issued a code for the phone, then enters that code before
        // committing.
        idleUntil(() -> backend().smsCode(phone) != null);
        type(verify, R.id.ed_code, backend().smsCode(phone));
        return open(verify, R.id.btn_commit, SettingPayPasswordActivity.class);
    }

    /** A first pay password (two differing entries refused), then a forgotten one reset, each after the SMS check. */
    @Test
    public void firstAndForgottenPayPasswordAfterTheSmsCheck() {
        String phone = "13970000006";
        Backend.User u = user(phone);
        PayPassWordActivity menu = open(walletScreen(), R.id.ll_payPassword, PayPassWordActivity.class);
        // With no pay password set, tapping edit shows an alert whose positive button starts the
        // verify screen.
        menu.findViewById(R.id.tv_editPayPwd).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ForgetPayPassWordActivity verify = Robolectric.buildActivity(ForgetPayPassWordActivity.class, nextStarted(menu)).setup().get();
        SettingPayPasswordActivity set = verified(verify, phone);
        password(set, "123456");
        // Differing entries show the tv_tip message; the next matching pair saves.
        password(set, "654321");
        assertEquals("两次密码输入不一致，请重新输入", text(set, R.id.tv_tip));
        password(set, "333333");
        password(set, "333333");
        idleUntil(set::isFinishing);
        assertEquals(MD5.encrypt("333333"), wallet().wallet(u.id).payPwd);

        // The forget entry goes through the same SMS check and then resets the password.
        SettingPayPasswordActivity reset = verified(open(menu, R.id.tv_forgetPayPwd, ForgetPayPassWordActivity.class), phone);
        password(reset, "444444");
        password(reset, "444444");
        idleUntil(reset::isFinishing);
        assertEquals(MD5.encrypt("444444"), wallet().wallet(u.id).payPwd);
    }

    /** An order is paid from the balance with the pay password, once; the payee's unsettled income grows. */
    @Test
    public void anOrderIsPaidFromTheBalanceOnce() {
        Backend.User u = user("13970000007");
        Backend.User sponsor = backend().newUser("13970000070", "x");
        wallet().credit(u.id, "50", "充值");
        wallet().wallet(u.id).payPwd = MD5.encrypt("135790");
        int[] paid = {0};
        // The order's callback bumps paid, so the test can count how many payments completed.
        WalletCmds.Order o = wallet().addOrder("T7001", u.id, "20", "活动报名", () -> paid[0]++);
        // A payee is set so the payment lands in the sponsor's unsettled list.
        o.payee = sponsor.id;
        MActivity host = Robolectric.buildActivity(MActivity.class).setup().get();
        // The same order is paid twice: the first run finishes the password screen with RESULT_OK,
        // and the second shows the alert "订单已支付".
        for (int i = 0; i < 2; i++) {
            new ChoosePayTypeDialog(host, "T7001", new Handler(), 2, "9", 20).show();
            Dialog choose = ShadowDialog.getLatestDialog();
            // Waits for rbtn_udbPay to be checked as the selected method before pay is pressed.
            idleUntil(() -> ((RadioButton) choose.findViewById(R.id.rbtn_udbPay)).isChecked());
            PayPasswordFrameActivity pwd = open(host, choose.findViewById(R.id.btn_pay), PayPasswordFrameActivity.class);
            // The order number reaches the password screen as the "data" extra.
            assertEquals("T7001", last.getStringExtra("data"));
            password(pwd, "135790");
            if (i == 0) {
                idleUntil(pwd::isFinishing);
                assertEquals(Activity.RESULT_OK, shadowOf(pwd).getResultCode());
            } else {
                idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
                assertEquals("订单已支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            }
        }
        // Exactly one payment went through: 50 − 20 leaves 30, and the sponsor's first unsettled
        // entry shows "20.00".
        assertEquals(1, paid[0]);
        assertEquals(30, wallet().wallet(u.id).balance.doubleValue(), 0);
        assertEquals("20.00", wallet().wallet(sponsor.id).unsettled.get(0).get("cost"));
    }
}
