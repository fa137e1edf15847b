/*
 * Tests of the event group's info screen and of the user chooser, run against the stub backend and
 * the stub IM server. group seeds a group in backend().groups. open builds the detail screen for a
 * group id and waits until the operation button shows the label expected for the signed-in user's
 * role: 解散本群 for the owner, 退出本群 for a member. Robolectric does not return activity results by
 * itself, so each chooser result is handed back to the screen that asked for it through
 * shadowOf(...).receiveResult.
 */
package com.obsalio.ysgd.activitise.sponsor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.TestServers;
import com.obsalio.ysgd.bean.ContactBean;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.main.MainActivity;
import com.obsalio.ysgd.module.activitise.sponsor.ActivitiseGroupInfoDetailActivity;
import com.obsalio.ysgd.module.activitise.sponsor.ChooseAwardUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.Backend;
import stubserver.EventCmds;
import stubserver.ImServer;

/** The event's group chat info and choosing users. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest extends SponsorTests {

    /**
     * Adds the owner to members first and then each listed member. put replaces any group already
     * stored under the same id.
     */
    static Backend.Group group(String id, Backend.User owner, Backend.User... members) {
        Backend.Group g = new Backend.Group();
        g.name = "读书会群";
        g.owner = owner.id;
        g.members.add(owner.id);
        for (Backend.User m : members) g.members.add(m.id);
        backend().groups.put(id, g);
        return g;
    }

    static ActivitiseGroupInfoDetailActivity open(String groupId, String label) {
        ActivitiseGroupInfoDetailActivity detail = Robolectric.buildActivity(ActivitiseGroupInfoDetailActivity.class,
                new Intent().putExtra("dataId", groupId)).setup().get();
        Button op = (Button) detail.findViewById(R.id.btn_operation);
        // The button's text arrives with the group load, so waiting for the label both syncs with
        // the load and checks the role.
        idleUntil(() -> label.contentEquals(op.getText()));
        return detail;
    }

    /**
     * Clicks the control and then the positive button of the dialog it shows.
     */
    static void confirm(Activity screen, int button) {
        screen.findViewById(button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The sponsor invites a contact, then disbands the group. */
    @Test
    public void sponsorInvitesAContactThenDisbands() {
        Backend.User sponsor = user("13911000011", 1);
        Backend.User friend = other("13911000012");
        // computeIfAbsent creates the sponsor's friend map only once. "小李" is the name the chooser
        // must show for the friend.
        backend().friends.computeIfAbsent(sponsor.id, k -> new ConcurrentHashMap<>()).put(friend.id, "小李");
        Backend.Group g = group("g11", sponsor, other("13911000013"));
        ActivitiseGroupInfoDetailActivity detail = open("g11", "解散本群");
        assertTrue(detail.findViewById(R.id.btn_operation).isEnabled());

        detail.findViewById(R.id.tv_Invitation).performClick();
        // The invite click starts the chooser; the same intent is used both to build it and later
        // to match the result.
        Intent choose = nextStarted(detail);
        ChooseAwardUserActivity chooser = Robolectric.buildActivity(ChooseAwardUserActivity.class, choose).setup().get();
        row((RecyclerView) chooser.findViewById(R.id.rl_list), "小李").performClick();
        chooser.findViewById(R.id.tv_confirm).performClick();
        // Passes the chooser's result intent back to the detail screen as if the chooser had
        // returned it.
        shadowOf(detail).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        List<ImServer.Notice> notices = TestServers.im().notices;
        // The invite is done once the IM stub holds a notice of type 11 addressed to the friend.
        idleUntil(() -> notices.stream().anyMatch(n -> n.noticeType == 11 && n.receiverId.equals(friend.id)));

        confirm(detail, R.id.btn_operation);
        // Disbanding goes back to MainActivity and sets the group's state to 1.
        assertEquals(MainActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        assertEquals(1, g.state);
    }

    /** A member quits the group. */
    @Test
    public void memberQuits() {
        // The signed-in member is uncertified; the sponsor account exists but is not signed in.
        Backend.User member = user("13911000014", 0);
        Backend.User sponsor = other("13911000015");
        // The sponsor record supplies the name the detail screen shows in tv_sponsorName.
        backend().sponsors.addSponsor(sponsor, "书香社", "", sponsor.mobile, "");
        Backend.Group g = group("g12", sponsor, member);
        ActivitiseGroupInfoDetailActivity detail = open("g12", "退出本群");
        assertEquals("书香社", ((TextView) detail.findViewById(R.id.tv_sponsorName)).getText().toString());
        confirm(detail, R.id.btn_operation);
        assertEquals(MainActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        assertFalse(g.members.contains(member.id));
    }

    /** Choosing among an event's applicants, found by name. */
    @Test
    public void chooseAnApplicantByName() {
        Backend.User sponsor = user("13911000016", 1);
        EventCmds.Event e = backend().events.addEvent(sponsor, "颁奖活动");
        Backend.User a = other("13911000017"), b = other("13911000018");
        a.info.put("nickname", "张三");
        b.info.put("nickname", "李四");
        backend().events.signUp(a, e, null);
        backend().events.signUp(b, e, null);
        ChooseAwardUserActivity chooser = Robolectric.buildActivity(ChooseAwardUserActivity.class, new Intent()
                .putExtra("type", ChooseAwardUserActivity.TYPE_REMOTE).putExtra("id", "" + e.id)).setup().get();
        RecyclerView list = (RecyclerView) chooser.findViewById(R.id.rl_list);
        // Waits for the unfiltered list to load, with both applicants in it.
        row(list, "李四");
        EditText search = (EditText) chooser.findViewById(R.id.ed_search);
        search.setText("张");
        // The search runs on the IME search action, not on each typed character, so the action is
        // sent explicitly.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The filtered list loads asynchronously; 李四 disappearing shows the filter by 张 took
        // effect.
        idleUntil(() -> rowOrNull(list, "李四") == null);
        row(list, "张三").performClick();
        chooser.findViewById(R.id.tv_confirm).performClick();
        @SuppressWarnings("unchecked")
        ArrayList<ContactBean> chosen = (ArrayList<ContactBean>) shadowOf(chooser).getResultIntent().getSerializableExtra("result");
        assertEquals(a.id, chosen.get(0).getUserId());
        assertEquals(1, chosen.size());
    }

    /** A failed page of applicants leaves paging going on: the next try loads it. */
    @Test
    public void applicantsPageOnAfterAFailedPage() {
        Backend.User sponsor = user("13911000019", 1);
        EventCmds.Event e = backend().events.addEvent(sponsor, "多人颁奖活动");
        // 51 applicants make two pages; the first load is expected to hold 50, leaving one for the
        // next page.
        for (int i = 0; i < 51; i++) backend().events.signUp(other("139110012" + (10 + i)), e, null);
        ChooseAwardUserActivity chooser = Robolectric.buildActivity(ChooseAwardUserActivity.class, new Intent()
                .putExtra("type", ChooseAwardUserActivity.TYPE_REMOTE).putExtra("id", "" + e.id)).setup().get();
        LRecyclerView list = (LRecyclerView) chooser.findViewById(R.id.rl_list);
        RecyclerView.Adapter<?> rows = ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        idleUntil(() -> rows.getItemCount() == 50);
        // failLoadMore is given the command, the failure text and backend().events. After it,
        // scrolling must still bring in the 51st applicant.
        failLoadMore(list, "getApplyUser", "报名读取失败", backend().events);
        scrollUntil(list, () -> rows.getItemCount() == 51);
    }
}
