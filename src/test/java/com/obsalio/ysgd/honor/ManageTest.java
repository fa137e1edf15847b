/*
 * Robolectric tests for the honor screens: the user's own honors page, receiving certificates, the
 * manager tabs, sent records and the honor wall. Each test seeds users and certificates through
 * backend() and honors(), builds an activity, waits for its asynchronous load to show, clicks
 * views, and then checks both the UI and the stored backend state. When one screen opens another,
 * the test builds the next activity from the intent that was started. Results are handed back by
 * hand with receiveResult, because activities built separately by Robolectric do not deliver them
 * to each other.
 */
package com.obsalio.ysgd.honor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.DraftBean;
import com.obsalio.ysgd.bean.HonorRecordBean;
import com.obsalio.ysgd.common.utils.MD5;
import com.obsalio.ysgd.common.widget.passwordview.GridPasswordView;
import com.obsalio.ysgd.module.activitise.participant.ReleaseSuccessActivity;
import com.obsalio.ysgd.module.award.MyHonorListActivity;
import com.obsalio.ysgd.module.award.OverViewHonorActivity;
import com.obsalio.ysgd.module.award.ReceiveHonorActivity;
import com.obsalio.ysgd.module.honormanager.HonorManagerActivity;
import com.obsalio.ysgd.module.honormanager.HonorManagerDetailActivity;
import com.obsalio.ysgd.module.honormanager.HonorReviewActivity;
import com.obsalio.ysgd.module.honormanager.SendHonorRecordActivity;
import com.obsalio.ysgd.module.honorwall.ChooseSelfHonorActivity;
import com.obsalio.ysgd.module.honorstreet.HomePageActivity;
import com.obsalio.ysgd.module.honorwall.HonorWallActivity;
import com.obsalio.ysgd.module.honorwall.HonorsWallManagerActivity;
import com.obsalio.ysgd.module.honorwall.ItemTouchHelperCallback;
import com.obsalio.ysgd.module.honorwall.RecycleItemTouchHelper;
import com.obsalio.ysgd.module.wallet.PayPasswordFrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Backend;
import stubserver.HonorCmds;

/** My honors page, receiving certificates, managing them, the records of those I sent and the honor wall. */
@RunWith(RobolectricTestRunner.class)
public class ManageTest extends HonorTest {
    /**
     * Creates a backend account whose password hash is MD5.encode of "secret1" and stores the
     * nickname in its info map. It does not sign the user in; tests that need a signed-in user
     * call signIn instead.
     */
    static Backend.User user(String phone, String nickname) {
        Backend.User u = backend().newUser(phone, MD5.encode("secret1"));
        u.info.put("nickname", nickname);
        return u;
    }

    /** A certificate from sender that holder has accepted. */
    static HonorCmds.Cert held(Backend.User holder, Backend.User sender, String title) {
        HonorCmds.Cert c = honors().addCert(holder.id, sender.id, title, image("img6/" + title + ".png"), "<p>" + title + "的故事</p>");
        // State 1 is the accepted state, the same value the receive test expects after tapping
        // accept. A refused certificate ends at 2.
        c.state = 1;
        return c;
    }

    /**
     * Taps the positive button of the most recent dialog. Unlike LoginTest.confirm it does not
     * idle the main looper afterwards, so callers follow it with idleUntil.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Reads the honor ids the wall screen puts on the editor intent, keeping the list's order. The
     * wall test compares this order with the saved wall order.
     */
    static List<Integer> ids(Intent wallEditor) {
        List<Integer> ids = new ArrayList<>();
        // Each element of the "arrayList" serializable extra is cast to HonorRecordBean. A missing
        // extra or an element of another type throws instead of returning a partial list.
        for (Object h : (ArrayList<?>) wallEditor.getSerializableExtra("arrayList")) ids.add(((HonorRecordBean) h).getId());
        return ids;
    }

    @Test
    public void myHonorPageSharesAndDeletesAnHonor() throws Exception {
        Backend.User me = signIn("13920002101", "secret1");
        HonorCmds.Cert c = held(me, me, "我的荣誉");
        MyHonorListActivity a = Robolectric.buildActivity(MyHonorListActivity.class).setup().get();
        // The honor detail reaches the page by calling its JS function initHonorDetail with a JSON
        // body, where isShowDel is 1. The test waits for the help icon to become visible before
        // using its menu.
        callJs((WebView) a.findViewById(R.id.webView), "initHonorDetail",
                "{\"body\":{\"id\":" + c.id + ",\"ishowEdit\":0,\"isShowDel\":1,\"imgpath\":\"\",\"memo\":\"我的荣誉\"}}");
        idleUntil(() -> a.findViewById(R.id.iv_help).getVisibility() == View.VISIBLE);

        a.findViewById(R.id.iv_help).performClick();
        // Menu item 0 is share. The share is proven by the backend log, which must hold an
        // addShare call carrying this certificate's id.
        item((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rl_list), 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_weichatFriend).performClick();
        idleUntil(() -> backend().log.stream().anyMatch(q -> "addShare".equals(q.cmd) && q.p("id").equals("" + c.id)));

        a.findViewById(R.id.iv_help).performClick();
        // Menu item 1 deletes the honor after the confirm dialog. The certificate must then be
        // gone from the backend.
        item((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rl_list), 1).performClick();
        confirm();
        idleUntil(() -> honors().cert(c.id) == null);
    }

    @Test
    public void certificatesSentToMeAreRefusedAcceptedOrPaidForFromTheBalance() {
        Backend.User sender = user("13920002102", "主办方");
        Backend.User me = signIn("13920002103", "secret1");
        // The pay password is stored in the form MD5.encrypt gives, and the wallet is credited 10.
        // The bonus of 5 on the first certificate makes it a paid one, so the end balance should
        // be 10 - 5 = 5.
        backend().wallet.wallet(me.id).payPwd = MD5.encrypt("123456");
        backend().wallet.credit(me.id, "10", "充值");
        HonorCmds.Cert paid = honors().addCert(me.id, sender.id, "红包荣誉", image("img6/p.png"), "");
        paid.bonus = "5";
        HonorCmds.Cert free = honors().addCert(me.id, sender.id, "优秀员工", image("img6/f.png"), "");
        HonorCmds.Cert refused = honors().addCert(me.id, sender.id, "不要的", image("img6/r.png"), "");
        ReceiveHonorActivity a = Robolectric.buildActivity(ReceiveHonorActivity.class).setup().get();
        View list = a.findViewById(R.id.rl_list);
        idleUntil(() -> withText(list, "不要的") != null);

        // Refusing removes the row and sets state 2.
        rowOf(withText(list, "不要的")).findViewById(R.id.tv_refuse).performClick();
        idleUntil(() -> withText(list, "不要的") == null);
        assertEquals(2, refused.state);

        rowOf(withText(list, "优秀员工")).findViewById(R.id.tv_accept).performClick();
        // Accepting a free certificate starts ReleaseSuccessActivity at once, and its state is
        // already 1 when checked right after the click.
        assertEquals(ReleaseSuccessActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals(1, free.state);

        // Waits until the accepted row is gone, so the next lookup runs on the refreshed list.
        idleUntil(() -> withText(list, "优秀员工") == null);
        rowOf(withText(list, "红包荣誉")).findViewById(R.id.tv_accept).performClick();
        // The pay dialog's balance option is waited on until it is enabled. With 10 in the wallet
        // and 5 to pay, the balance is enough.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rbtn_udbPay) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rbtn_udbPay).isEnabled());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay).performClick();
        Intent askPassword = nextStarted(a);
        // The password screen is built from the intent the receive screen started. Typing all six
        // digits makes it finish on its own.
        PayPasswordFrameActivity password = Robolectric.buildActivity(PayPasswordFrameActivity.class, askPassword).setup().get();
        ((GridPasswordView) password.findViewById(R.id.gpv_password)).getEditText().setText("123456");
        idleUntil(password::isFinishing);
        // Forwards the password screen's result code to the receive screen, which then completes
        // the payment.
        shadowOf(a).receiveResult(askPassword, shadowOf(password).getResultCode(), null);
        assertEquals(ReleaseSuccessActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals(1, paid.state);
        assertEquals(5, backend().wallet.wallet(me.id).balance.intValue());
    }

    @Test
    public void honorsAreManagedByTabAndTagWithDetailReviewAndSentRecords() {
        Backend.User other = user("13920002104", "颁发人");
        Backend.User me = signIn("13920002105", "secret1");
        // The tag name gets the current tag count as a suffix, and addTag returns the key used to
        // look the name up in honors().tags.
        int tag = honors().addTag("标签" + honors().tags.size());
        HonorCmds.Cert tagged = held(me, other, "有标签");
        // The certificate is tied to the tag through a template created with that tag. Only this
        // certificate should remain after the tag filter is applied.
        tagged.moduleId = "" + honors().addTemplate("T", "tpl/t.png", "" + tag, 1, "", "").get("id");
        held(me, other, "无标签");
        HonorCmds.Cert rejected = honors().addCert(me.id, me.id, "被拒", image("img6/j.png"), "");
        // This self-made certificate is given zsType -2 and a review result of 2 with a reason. It
        // is expected on the second tab (review), not among the two held honors on the first.
        rejected.zsType = -2;
        honors().review(rejected.id, 2, "图片不清晰");

        HonorManagerActivity manager = Robolectric.buildActivity(HonorManagerActivity.class).setup().get();
        idleUntil(() -> page(manager, R.id.viewPager, 0) != null && withText(page(manager, R.id.viewPager, 0), honors().tags.get(tag)) != null);
        View honorsPage = page(manager, R.id.viewPager, 0);
        RecyclerView honorList = (RecyclerView) honorsPage.findViewById(R.id.rl_list);
        // Only the two accepted certificates are on the first tab, and tapping the tag chip cuts
        // the list to the tagged one.
        assertEquals(2, count(honorList));
        withText(honorsPage.findViewById(R.id.flTagLayout), honors().tags.get(tag)).performClick();
        idleUntil(() -> count(honorList) == 1);
        item(honorList, 0).performClick();
        HonorManagerDetailActivity detail = Robolectric.buildActivity(HonorManagerDetailActivity.class, nextStarted(manager)).setup().get();
        // The detail screen is ready once its date field shows the certificate's addtime. Its
        // image must be a live, unrecycled bitmap.
        idleUntil(() -> tagged.addtime.equals(((TextView) detail.findViewById(R.id.tv_dateContent)).getText().toString()));
        ImageView image = (ImageView) detail.findViewById(R.id.iv_honorImg);
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable && !((BitmapDrawable) image.getDrawable()).getBitmap().isRecycled());

        item((RecyclerView) page(manager, R.id.viewPager, 1).findViewById(R.id.rl_list), 0).performClick();
        HonorReviewActivity review = Robolectric.buildActivity(HonorReviewActivity.class, nextStarted(manager)).setup().get();
        assertEquals("图片不清晰", ((TextView) review.findViewById(R.id.tvReject)).getText().toString());
        review.findViewById(R.id.tvSubmit).performClick();
        OverViewHonorActivity resubmit = Robolectric.buildActivity(OverViewHonorActivity.class, nextStarted(review)).setup().get();
        resubmit.findViewById(R.id.ivEdit).performClick();
        resubmit.findViewById(R.id.btn_submit).performClick();
        // Editing and resubmitting from the overview screen resets the certificate's chkstate to 0
        // in the backend.
        idleUntil(() -> rejected.chkstate == 0);

        manager.findViewById(R.id.btn_submit).performClick();
        SendHonorRecordActivity records = Robolectric.buildActivity(SendHonorRecordActivity.class, nextStarted(manager)).setup().get();
        RecyclerView recordList = (RecyclerView) records.findViewById(R.id.rl_list);
        item(recordList, 0).performClick();
        // With nothing sent yet, tapping the first item of the records list starts no screen.
        assertNull(shadowOf(records).getNextStartedActivity());
        HonorCmds.Cert sent = honors().addCert(other.id, me.id, "发出的", image("img6/s.png"), "");
        // A fresh records screen is built after a certificate is sent to the other user, so that
        // it loads the new record. The record is then found by its addtime.
        records = Robolectric.buildActivity(SendHonorRecordActivity.class).setup().get();
        View sentList = records.findViewById(R.id.rl_list);
        idleUntil(() -> withText(sentList, sent.addtime) != null);
        rowOf(withText(sentList, sent.addtime)).performClick();
        // Tapping the record opens the editor with a DraftBean extra whose id is the sent
        // certificate's id.
        assertEquals(sent.id, ((DraftBean) nextStarted(records).getSerializableExtra("draftBean")).getId());
    }

    @Test
    public void wallIsReorderedTrimmedAndExtendedAndShownInTheSavedOrder() {
        Backend.User other = user("13920002106", "颁发人");
        Backend.User me = signIn("13920002107", "secret1");
        HonorCmds.Cert one = held(me, other, "墙一"), two = held(me, other, "墙二"), three = held(me, other, "墙三"),
                added = held(me, other, "新增");
        // The saved wall holds three of the four held honors in a fixed order. The fourth, added,
        // is only reachable through the chooser.
        honors().walls.put(me.id, new ArrayList<>(Arrays.asList(one.id, two.id, three.id)));
        HonorWallActivity wall = Robolectric.buildActivity(HonorWallActivity.class).setup().get();
        idleUntil(() -> wall.findViewById(R.id.rl_list).getVisibility() == View.VISIBLE);
        wall.findViewById(R.id.btn_submit).performClick();
        Intent edit = nextStarted(wall);
        // The wall passes its honors to the editor in the saved order.
        assertEquals(Arrays.asList(one.id, two.id, three.id), ids(edit));

        HonorsWallManagerActivity editor = Robolectric.buildActivity(HonorsWallManagerActivity.class, edit).setup().get();
        RecyclerView rv = (RecyclerView) editor.findViewById(R.id.rlList);
        idleUntil(() -> withText(rv, "墙三") != null);
        // Moving the first row onto the second swaps them, giving two, one, three. Deleting three
        // then leaves two, one.
        new RecycleItemTouchHelper((ItemTouchHelperCallback) rv.getAdapter())
                .onMove(rv, rv.getChildViewHolder(rowOf(withText(rv, "墙一"))), rv.getChildViewHolder(rowOf(withText(rv, "墙二"))));
        rowOf(withText(rv, "墙三")).findViewById(R.id.ivDel).performClick();

        editor.findViewById(R.id.fabIcon).performClick();
        Intent choose = nextStarted(editor);
        ChooseSelfHonorActivity chooser = Robolectric.buildActivity(ChooseSelfHonorActivity.class, choose).setup().get();
        RecyclerView mine = (RecyclerView) chooser.findViewById(R.id.rl_list);
        // The chooser lists all four held honors. The final assertion shows the picked one
        // appended after the kept ones.
        idleUntil(() -> count(mine) == 4);
        item(mine, 0).performClick();
        chooser.findViewById(R.id.btn_submit).performClick();
        shadowOf(editor).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        editor.findViewById(R.id.btn_submit).performClick();
        idleUntil(editor::isFinishing);
        // Saving writes the edited order, two, one, added, to the backend before the editor
        // finishes.
        assertEquals(Arrays.asList(two.id, one.id, added.id), honors().walls.get(me.id));

        shadowOf(wall).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // Each round taps edit again and reads the intent it starts. It stops once that intent
        // carries the saved order, which shows the wall has reloaded after receiving the editor's
        // result.
        idleUntil(() -> {
            wall.findViewById(R.id.btn_submit).performClick();
            return ids(shadowOf(wall).getNextStartedActivity()).equals(honors().walls.get(me.id));
        });
    }

    @Test
    public void aSignedOutVisitorSeesAnotherUsersWallWithoutEditing() {
        Backend.User owner = user("13920002108", "墙主");
        // The owner's wall holds one honor. No one is signed in for this test.
        honors().walls.put(owner.id, new ArrayList<>(Arrays.asList(held(owner, user("13920002109", "颁发人"), "别人的墙").id)));
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, intent(HomePageActivity.class).putExtra("userId", owner.id)).setup().get();
        idleUntil(() -> "墙主".contentEquals(((TextView) home.findViewById(R.id.tv_nickName)).getText()));
        home.findViewById(R.id.tvHonorWall).performClick();
        HonorWallActivity wall = Robolectric.buildActivity(HonorWallActivity.class, nextStarted(home)).setup().get();
        idleUntil(() -> wall.findViewById(R.id.rl_list).getVisibility() == View.VISIBLE);
        // Visiting another user's wall hides the edit button.
        assertEquals(View.GONE, wall.findViewById(R.id.btn_submit).getVisibility());
    }
}
