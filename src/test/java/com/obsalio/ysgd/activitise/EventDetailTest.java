/*
 * Exercises the event detail screen. open builds the screen for an event and waits for its title,
 * text reads a view's text by id, and tab moves the detail's pager to a page and returns that
 * page's view. Tests seed events, sign-ups, comments and follows straight into the backend's
 * EventCmds and open the screen. They then check either the labels shown or the backend records
 * their clicks changed. join reuses open to test the bottom button across sign-up states.
 */
package com.obsalio.ysgd.activitise;

import static com.obsalio.ysgd.activitise.EventsTest.click;
import static com.obsalio.ysgd.activitise.EventsTest.events;
import static com.obsalio.ysgd.activitise.EventsTest.shown;
import static com.obsalio.ysgd.activitise.EventsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.module.activitise.participant.ActivitiesDetailActivity;
import com.obsalio.ysgd.module.activitise.participant.ConfirmOrderActivity;
import com.obsalio.ysgd.module.activitise.participant.SignUpVoucherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Backend;
import stubserver.EventCmds;

/** An event's detail screen: its data, following, sharing, comments, sign-ups. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailTest extends AppTest {
    /**
     * The id goes in as a string extra, and waiting for the title ensures the event has loaded
     * before callers read or click anything.
     */
    static ActivitiesDetailActivity open(EventCmds.Event e) {
        ActivitiesDetailActivity a = Robolectric.buildActivity(ActivitiesDetailActivity.class, new Intent().putExtra("id", "" + e.id)).setup().get();
        TextView title = (TextView) a.findViewById(R.id.tv_activitise_title);
        idleUntil(() -> e.title.contentEquals(title.getText()));
        return a;
    }

    /**
     * Searching under v lets a test read an id inside one tab instead of across the whole window.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The view of tab i (0 describe, 1 comments, 2 sign-ups), shown. */
    static View tab(ActivitiesDetailActivity a, int i) {
        // Unlike EventsTest.list this does not wait for the fragment's view, so callers poll on
        // whatever they read from it.
        ViewPager pager = (ViewPager) a.findViewById(R.id.view_page);
        pager.setCurrentItem(i);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /**
     * Ticket prices 20 and 50 give the range '20~50'. The counters line expects one view, matching
     * the single open in this test. The signed-in user has not signed up, so the button shows the
     * join label.
     */
    @Test
    public void detailShowsPricesProgressAndJoinButton() {
        signIn("13912000002", "pw1234");
        EventCmds.Event e = events().addEvent(user("13912000001"), "详情活动", 20, 50);
        events().signUp(user("13912000003"), e, e.tickets.get(0));
        ActivitiesDetailActivity a = open(e);
        assertEquals("20~50", text(a, R.id.tv_price));
        assertEquals("1", text(a, R.id.tv_min_count));
        assertEquals("100", text(a, R.id.tv_max_count));
        assertEquals("浏览 1次  关注 0人  分享 0次", text(a, R.id.tv_showTimes));
        assertEquals("我要参加", text(a, R.id.btn_jion));
    }

    /** e's detail, its join button checked against label and state, clicked; the screen it started (or null). */
    static String join(EventCmds.Event e, String label, boolean enabled) {
        ActivitiesDetailActivity a = open(e);
        Button join = (Button) a.findViewById(R.id.btn_jion);
        assertEquals(label, join.getText().toString());
        assertEquals(enabled, join.isEnabled());
        // A disabled button is only checked and not clicked, and null is returned because no
        // screen starts.
        if (!enabled) return null;
        join.performClick();
        return nextStarted(a).getComponent().getClassName();
    }

    /**
     * Walks the button through four states. A full event (numbers set to 1 with one sign-up taken)
     * and an ended event are both disabled. A sign-up with an unpaid priced ticket leads to
     * ConfirmOrderActivity, and a sign-up without a ticket leads to SignUpVoucherActivity.
     */
    @Test
    public void joinButtonFollowsTheSignUpAndTheEvent() {
        Backend.User me = signIn("13912000002", "pw1234");
        Backend.User sponsor = user("13912000001");
        EventCmds.Event full = events().addEvent(sponsor, "已满活动");
        full.numbers = 1;
        events().signUp(user("13912000003"), full, null);
        join(full, "已报满", false);
        join(MyEventsTest.ended(events().addEvent(sponsor, "结束活动")), "已结束", false);
        EventCmds.Event toPay = events().addEvent(sponsor, "待付活动", 10);
        events().signUp(me, toPay, toPay.tickets.get(0));
        assertEquals(ConfirmOrderActivity.class.getName(), join(toPay, "去支付", true));
        // The variable full is reused for a new event; the assignment sits inside the signUp call,
        // so the same event is then passed to join.
        events().signUp(me, full = events().addEvent(sponsor, "已报活动"), null);
        assertEquals(SignUpVoucherActivity.class.getName(), join(full, "查看报名信息", true));
    }

    @Test
    public void followAndUnfollowTheEventAndFollowItsSponsor() {
        Backend.User me = signIn("13912000002", "pw1234");
        Backend.User sponsor = user("13912000004");
        EventCmds.Event e = events().addEvent(sponsor, "关注活动");
        ActivitiesDetailActivity a = open(e);
        // tv_follow exists both in the bottom bar and in the describe tab, so the event's button
        // is looked up inside ll_join and the sponsor's inside tab 0.
        TextView follow = (TextView) a.findViewById(R.id.ll_join).findViewById(R.id.tv_follow);
        follow.performClick();
        idleUntil(() -> "已关注".contentEquals(follow.getText()));
        // follows is keyed by kind and id: '0:' plus the event id for events, and '1:' plus the
        // sponsor record's id for sponsors. Each value holds follower user ids.
        assertTrue(events().follows.get("0:" + e.id).contains(me.id));
        follow.performClick();
        idleUntil(() -> "关注".contentEquals(follow.getText()));
        assertFalse(events().follows.get("0:" + e.id).contains(me.id));

        TextView followSponsor = (TextView) tab(a, 0).findViewById(R.id.tv_follow);
        followSponsor.performClick();
        idleUntil(() -> "取消关注".contentEquals(followSponsor.getText()));
        // The sponsor record is found by the sponsor's user id, and its own 'id' field forms the
        // key.
        assertTrue(events().follows.get("1:" + backend().sponsors.sponsors.get(sponsor.id).get("id")).contains(me.id));
    }

    @Test
    public void shareIsRecorded() {
        signIn("13912000002", "pw1234");
        EventCmds.Event e = events().addEvent(user("13912000001"), "分享活动");
        ActivitiesDetailActivity a = open(e);
        // iv_help opens the share dialog, and picking the WeChat friend entry must bring the
        // event's sharetimes to 1.
        a.findViewById(R.id.iv_help).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_weichatFriend).performClick();
        idleUntil(() -> e.sharetimes == 1);
    }

    @Test
    public void commentAndReplyShowInTheList() {
        signIn("13912000002", "pw1234");
        Backend.User other = user("13912000005");
        other.info.put("nickname", "老王");
        EventCmds.Event e = events().addEvent(user("13912000001"), "评论活动");
        // An empty third argument makes this a plain comment rather than a reply, and other's
        // nickname is what the reply text later quotes.
        events().comments.add(new EventCmds.Comment(e, other.id, "", 0, 0, "沙发"));
        ActivitiesDetailActivity a = open(e);
        View comments = tab(a, 1);
        idleUntil(() -> "全部评论(1)".equals(text(comments, R.id.tv_comment_count)));
        // Tapping '回复' on that comment aims the next message at its author. The sent text is
        // therefore listed as '回复老王:同感', and the count goes from 1 to 2.
        click(comments, "回复");
        ((EditText) a.findViewById(R.id.ed_comment)).setText("同感");
        a.findViewById(R.id.tv_comment).performClick();
        idleUntil(() -> "全部评论(2)".equals(text(comments, R.id.tv_comment_count)));
        shown(comments, "回复老王:同感");
    }

    @Test
    public void signUpsAreListed() {
        signIn("13912000002", "pw1234");
        Backend.User other = user("13912000006");
        other.info.put("nickname", "小李");
        EventCmds.Event e = events().addEvent(user("13912000001"), "报名列表活动");
        events().signUp(other, e, null);
        View signUps = tab(open(e), 2);
        idleUntil(() -> "已报名(1)".equals(text(signUps, R.id.tv_signUpCcount)));
        shown(signUps, "小李");
    }
}
