/*
 * Covers the signed-in user's own lists: a sponsor's page, rating an attended event, replies to
 * the user's comments, followed events and sponsors, and the user's events by state. ended and
 * sponsorId prepare data, and replies opens the reply list with the extras the app uses. Helpers
 * from EventsTest, SignUpTest and EventDetailTest find, click and build the screens each click
 * starts. Backend records are checked after each action, and a screen is refreshed by hand where
 * it would wait for an activity result.
 */
package com.obsalio.ysgd.activitise;

import static com.obsalio.ysgd.activitise.EventDetailTest.text;
import static com.obsalio.ysgd.activitise.EventsTest.click;
import static com.obsalio.ysgd.activitise.EventsTest.events;
import static com.obsalio.ysgd.activitise.EventsTest.find;
import static com.obsalio.ysgd.activitise.EventsTest.list;
import static com.obsalio.ysgd.activitise.EventsTest.row;
import static com.obsalio.ysgd.activitise.EventsTest.shown;
import static com.obsalio.ysgd.activitise.EventsTest.user;
import static com.obsalio.ysgd.activitise.SignUpTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.module.activitise.participant.ActivitiesDetailActivity;
import com.obsalio.ysgd.module.activitise.participant.ActivitiseCommentListActivity;
import com.obsalio.ysgd.module.activitise.participant.CommentActiviseActivity;
import com.obsalio.ysgd.module.activitise.participant.ConfirmOrderActivity;
import com.obsalio.ysgd.module.activitise.participant.GroupInfoDetailActivity;
import com.obsalio.ysgd.module.activitise.participant.SignUpVoucherActivity;
import com.obsalio.ysgd.module.userInfo.AttentionActivity;
import com.obsalio.ysgd.module.userInfo.MyActiviseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import stubserver.Backend;
import stubserver.EventCmds;

/** A sponsor's page, rating, replies, my follows and my events. */
@RunWith(RobolectricTestRunner.class)
public class MyEventsTest extends AppTest {
    /**
     * Begin and end times far in the past make the event count as ended, and the event is returned
     * so that calls can be chained.
     */
    static EventCmds.Event ended(EventCmds.Event e) {
        e.begintime = "2000-01-01 10:00:00";
        e.endtime = "2000-01-01 18:00:00";
        return e;
    }

    /**
     * Sponsor records are stored by user id; the record's own 'id' field is the id used in follow
     * keys and in the sponsor page's 'gradeId' extra.
     */
    static Object sponsorId(Backend.User sponsor) {
        return backend().sponsors.sponsors.get(sponsor.id).get("id");
    }

    @Test
    public void sponsorPageShowsTheSponsorAndItsEventsAndIsFollowed() {
        Backend.User me = signIn("13912000011", "pw1234");
        Backend.User sponsor = user("13912000012");
        sponsor.info.put("nickname", "星火主办");
        EventCmds.Event going = events().addEvent(sponsor, "主办方进行中活动");
        ended(events().addEvent(sponsor, "主办方已结束活动"));
        GroupInfoDetailActivity page = Robolectric.buildActivity(GroupInfoDetailActivity.class,
                new Intent().putExtra("gradeId", "" + sponsorId(sponsor))).setup().get();
        idleUntil(() -> "星火主办".equals(text(page, R.id.tv_companyName)));
        // Both the ongoing and the ended event count as held, which gives '已举办 2'. Page 0 lists
        // the ongoing event and page 1 the ended one.
        assertEquals("已举办 2", text(page, R.id.tv_hold));
        click(list(page, R.id.view_pager, 0), "主办方进行中活动");
        assertEquals("" + going.id, nextStarted(page).getStringExtra("id"));
        shown(list(page, R.id.view_pager, 1), "主办方已结束活动");
        page.findViewById(R.id.tv_addFollow).performClick();
        idleUntil(() -> "取消关注".equals(text(page, R.id.tv_addFollow)));
        // followers(1, ...) is the follower set for a sponsor, the same one EventDetailTest reads
        // under the key '1:' plus the sponsor id.
        assertTrue(events().followers(1, sponsorId(sponsor)).contains(me.id));
    }

    @Test
    public void attendedEventIsRated() {
        Backend.User me = signIn("13912000013", "pw1234");
        EventCmds.Event e = ended(events().addEvent(user("13912000001"), "参加过的活动"));
        EventCmds.SignUp s = events().signUp(me, e, null);
        MyActiviseActivity mine = Robolectric.buildActivity(MyActiviseActivity.class).setup().get();
        RecyclerView attended = list(mine, R.id.view_pager, 2);
        TextView rate = (TextView) row(attended, "参加过的活动").findViewById(R.id.tv_pay);
        assertEquals("去评价", rate.getText().toString());
        rate.performClick();
        Intent asked = nextStarted(mine);
        CommentActiviseActivity rating = start(CommentActiviseActivity.class, asked);
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) rating.findViewById(R.id.ed_content)).setText("值得参加");
        click(rating.getWindow().getDecorView(), "提交");
        idleUntil(rating::isFinishing);
        EventCmds.Comment c = events().comments.get(events().comments.size() - 1);
        // The rating must arrive as rated 4 on the newest comment, and the sign-up itself must be
        // marked rated.
        assertEquals(4, c.rated);
        assertEquals("值得参加", c.content);
        assertTrue(s.rated);
        // Robolectric does not pass results between separately built activities, so RESULT_OK is
        // handed to my events by hand. Only after that is the row expected to read '已评价'.
        shadowOf(mine).receiveResult(asked, Activity.RESULT_OK, null);
        idleUntil(() -> "已评价".equals(text(row(attended, "参加过的活动"), R.id.tv_pay)));
    }

    /** The list of replies to me about event e, as the app opens it. */
    static ActivitiseCommentListActivity replies(EventCmds.Event e, Backend.User me) {
        // Both values are strings in a HashMap, passed as a serializable extra under 'requsetMap'.
        HashMap<String, String> map = new HashMap<>();
        map.put("activeid", "" + e.id);
        map.put("userid", me.id);
        return Robolectric.buildActivity(ActivitiseCommentListActivity.class,
                new Intent().putExtra("requsetMap", map)).setup().get();
    }

    @Test
    public void repliesToMyCommentsAreListed() {
        Backend.User me = signIn("13912000014", "pw1234");
        Backend.User other = user("13912000015");
        other.info.put("nickname", "回复者");
        EventCmds.Event e = events().addEvent(user("13912000001"), "回复活动");
        // A non-empty third argument makes the comment a reply to that user. The comment with an
        // empty target must not appear in the list.
        events().comments.add(new EventCmds.Comment(e, other.id, me.id, 0, 0, "说得对"));
        events().comments.add(new EventCmds.Comment(e, other.id, "", 0, 0, "不是回复"));
        ActivitiseCommentListActivity replies = replies(e, me);
        RecyclerView list = (RecyclerView) replies.findViewById(R.id.rl_list);
        // The replier's nickname is looked for inside the row that holds the reply text, so it
        // must belong to that row.
        shown(row(list, "说得对"), "回复者");
        assertNull(find(list, "不是回复"));
        click(list, "说得对");
        // Clicking the reply leads to the event detail for the reply's event.
        assertEquals("" + e.id, start(ActivitiesDetailActivity.class, nextStarted(replies)).getIntent().getStringExtra("id"));
    }

    /** A failed page of replies leaves paging going on: the next try loads it. */
    @Test
    public void repliesPageOnAfterAFailedPage() {
        Backend.User me = signIn("13912000018", "pw1234");
        Backend.User other = user("13912000019");
        EventCmds.Event e = events().addEvent(user("13912000001"), "多回复活动");
        // 31 replies exceed the first page of 30, so the last one must come from paging.
        for (int i = 0; i < 31; i++) events().comments.add(new EventCmds.Comment(e, other.id, me.id, 0, 0, "回复" + i));
        ActivitiseCommentListActivity replies = replies(e, me);
        LRecyclerView list = (LRecyclerView) replies.findViewById(R.id.rl_list);
        RecyclerView.Adapter<?> rows = ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        idleUntil(() -> rows.getItemCount() == 30);
        // failLoadMore is given the backend call name and the error text for the failed page.
        // scrollUntil must then bring the count to 31.
        failLoadMore(list, "getActiveHuiFuLst", "回复读取失败", events());
        scrollUntil(list, () -> rows.getItemCount() == 31);
    }

    @Test
    public void followedEventsAndSponsorsAreListed() {
        Backend.User me = signIn("13912000016", "pw1234");
        Backend.User sponsor = user("13912000017");
        sponsor.info.put("nickname", "被关注主办方");
        EventCmds.Event e = events().addEvent(sponsor, "被关注活动");
        // Follows are seeded directly: kind 0 with the event id, and kind 1 with the sponsor
        // record's id.
        events().followers(0, e.id).add(me.id);
        events().followers(1, sponsorId(sponsor)).add(me.id);
        AttentionActivity follows = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        click(list(follows, R.id.view_pager, 0), "被关注活动");
        assertEquals("" + e.id, nextStarted(follows).getStringExtra("id"));
        click(list(follows, R.id.view_pager, 1), "被关注主办方");
        // The sponsor row must lead to GroupInfoDetailActivity, with the sponsor record's id as
        // 'gradeId'.
        assertEquals("" + sponsorId(sponsor), start(GroupInfoDetailActivity.class, nextStarted(follows)).getIntent().getStringExtra("gradeId"));
    }

    @Test
    public void myEventsInTheirStatesWithCancelPayAndVoucher() {
        Backend.User me = signIn("13912000018", "pw1234");
        Backend.User sponsor = user("13912000001");
        EventCmds.Event toPay = events().addEvent(sponsor, "待支付活动", 20);
        EventCmds.Event free = events().addEvent(sponsor, "已报名活动");
        EventCmds.Event paid = events().addEvent(sponsor, "已付款活动", 30);
        events().signUp(me, toPay, toPay.tickets.get(0));
        events().signUp(me, free, null);
        EventCmds.SignUp paidUp = events().signUp(me, paid, paid.tickets.get(0));
        events().confirm(paidUp);
        MyActiviseActivity mine = Robolectric.buildActivity(MyActiviseActivity.class).setup().get();

        RecyclerView orders = list(mine, R.id.view_pager, 0);
        row(orders, "待支付活动").findViewById(R.id.tv_pay).performClick();
        assertEquals("" + toPay.id, start(ConfirmOrderActivity.class, nextStarted(mine)).getIntent().getStringExtra("id"));
        // Cancelling the unpaid order must delete the sign-up and remove its row; both results are
        // polled.
        row(orders, "待支付活动").findViewById(R.id.tv_cancle).performClick();
        idleUntil(() -> events().signUpOf(me.id, toPay) == null);
        idleUntil(() -> find(orders, "待支付活动") == null);

        RecyclerView planned = list(mine, R.id.view_pager, 1);
        View cancel = row(planned, "已付款活动").findViewById(R.id.tv_cancle);
        assertEquals("取消活动", ((TextView) cancel).getText().toString());
        cancel.performClick();
        idleUntil(() -> find(planned, "已付款活动") == null);
        // Cancelling the paid event must set its state to 3 and leave the balance at 30, the price
        // of the cancelled ticket.
        assertEquals(3, paidUp.state);
        assertEquals(30, backend().wallet.wallet(me.id).balance.intValue());
        // The free sign-up's ticket action must open its voucher for this event id.
        row(planned, "已报名活动").findViewById(R.id.tv_signUpTicket).performClick();
        assertEquals("" + free.id, start(SignUpVoucherActivity.class, nextStarted(mine)).getIntent().getStringExtra("id"));
    }
}
