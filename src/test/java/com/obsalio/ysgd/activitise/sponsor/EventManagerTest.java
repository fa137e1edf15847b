/*
 * Robolectric tests of the sponsor's event-management screens, run against a stub backend. Each
 * test seeds events, sign-ups, ratings or honors straight into backend() before building a screen,
 * because the screen reads the backend as it loads. The test then clicks rows and dialogs and
 * waits with idleUntil for the asynchronous loads. page moves a ViewPager to a tab and waits for
 * that tab's fragment. hub builds on page: it clicks an event on the first tab and builds the hub
 * activity from the intent that was started. confirmDelete presses the delete control and the
 * positive button of the dialog that follows.
 */
package com.obsalio.ysgd.activitise.sponsor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.module.activitise.sponsor.ActiviseManagerActivity;
import com.obsalio.ysgd.module.activitise.sponsor.ActiviseManagerListActivity;
import com.obsalio.ysgd.module.activitise.sponsor.AwardManagerActivity;
import com.obsalio.ysgd.module.activitise.sponsor.SignUpManagerListAcitivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;
import stubserver.EventCmds;

/** My organized events, deleting one, its sign-ups and awards. */
@RunWith(RobolectricTestRunner.class)
public class EventManagerTest extends SponsorTests {

    /** The list of page i of a pager screen (pages are framework fragments). */
    static RecyclerView page(Activity screen, int i) {
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(i);
        // The tag follows the "android:switcher:<pager id>:<position>" form that a
        // FragmentPagerAdapter gives its pages. The page's fragment is added after setCurrentItem
        // returns, so the lookup is polled until it is non-null.
        idleUntil(() -> screen.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i) != null);
        // The lookup is repeated after the wait, and the page's rl_list is the list that the row
        // helpers search.
        return (RecyclerView) screen.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i)
                .getView().findViewById(R.id.rl_list);
    }

    /** The hub of the event titled title, opened from my events list. */
    static ActiviseManagerActivity hub(ActiviseManagerListActivity list, String title) {
        // Tab 0 holds the ongoing events. row waits until the titled row is laid out before it is
        // clicked.
        row(page(list, 0), title).performClick();
        // Robolectric only records started activities, so the hub is built by hand from the
        // recorded intent and receives whatever extras the list put on it.
        return Robolectric.buildActivity(ActiviseManagerActivity.class, nextStarted(list)).setup().get();
    }

    /**
     * Reads a TextView's current text as a plain String, so assertEquals can compare it with a
     * literal.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Ongoing and ended events in two tabs; an event's hub shows its counts. */
    @Test
    public void myEventsInTwoTabsAndAHubWithCounts() {
        // Entry state 1 is the certified case the management screens accept; user() also signs
        // this account in.
        Backend.User sponsor = user("13911000021", 1);
        EventCmds.Event on = backend().events.addEvent(sponsor, "春季读书会");
        EventCmds.Event done = backend().events.addEvent(sponsor, "冬季读书会");
        // Begin and end times set in the past put this event on the ended tab. `on` keeps the
        // times addEvent gave it, which the assertions expect to count as ongoing.
        done.begintime = "2020-01-01 10:00:00";
        done.endtime = "2020-01-01 12:00:00";
        backend().events.signUp(other("13911000022"), on, null);
        on.viewtimes = 5;
        // Ratings of 4 and 5 average to 4.5 on the RatingBar, and the two raters give the count
        // text "2人参与评价".
        backend().events.rate(other("13911000032"), done, 4);
        backend().events.rate(other("13911000033"), done, 5);
        ActiviseManagerListActivity list = Robolectric.buildActivity(ActiviseManagerListActivity.class).setup().get();
        RecyclerView ended = page(list, 1);
        View rated = row(ended, "冬季读书会");
        // A delta of 0 requires the average to match exactly.
        assertEquals(4.5f, ((RatingBar) rated.findViewById(R.id.ratingBar)).getRating(), 0);
        assertEquals("2人参与评价", ((TextView) rated.findViewById(R.id.tv_comment)).getText().toString());
        // The ongoing event must not leak into the ended tab; the check at the next page visit is
        // the reverse.
        assertNull(rowOrNull(ended, "春季读书会"));
        ActiviseManagerActivity hub = hub(list, "春季读书会");
        assertNull(rowOrNull(page(list, 0), "冬季读书会"));
        // One sign-up and a viewtimes of 5 are expected back as these two count texts.
        assertEquals("1", text(hub, R.id.tv_signUpCount));
        assertEquals("5", text(hub, R.id.tv_seeCount));
    }

    /** A confirmed delete removes the event and the list reloads; one with sign-ups stays. */
    @Test
    public void deleteAnEvent() {
        Backend.User sponsor = user("13911000023", 1);
        EventCmds.Event gone = backend().events.addEvent(sponsor, "要删除的活动");
        EventCmds.Event taken = backend().events.addEvent(sponsor, "有人报名的活动");
        // The sign-up on `taken` is what makes the server refuse to delete it.
        backend().events.signUp(other("13911000024"), taken, null);
        ActiviseManagerListActivity list = Robolectric.buildActivity(ActiviseManagerListActivity.class).setup().get();

        ActiviseManagerActivity hub = hub(list, "有人报名的活动");
        confirmDelete(hub);
        // The refusal arrives as this toast, and the hub must stay open.
        idleUntil(() -> "已有用户报名，不能删除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(hub.isFinishing());

        hub = hub(list, "要删除的活动");
        confirmDelete(hub);
        // A successful delete finishes the hub.
        idleUntil(hub::isFinishing);
        assertFalse(backend().events.events.containsKey(gone.id));
        RecyclerView mine = page(list, 0);
        // The list reloads asynchronously after the delete, so the test waits for the deleted row
        // to disappear rather than checking once.
        idleUntil(() -> rowOrNull(mine, "要删除的活动") == null);
        // row waits for the refused event, which must still be listed.
        row(mine, "有人报名的活动");
    }

    static void confirmDelete(Activity hub) {
        hub.findViewById(R.id.tv_delete).performClick();
        // getLatestAlertDialog returns the dialog most recently shown, here the delete
        // confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Sign-ups waiting for payment, signed up and refunded in three tabs; call and text one. */
    @Test
    public void signUpsInThreeTabsWithCallAndSms() {
        Backend.User sponsor = user("13911000025", 1);
        // The assertions below rely on ticket 0 being free (its row ends with 免费) and ticket 1
        // needing payment (its sign-up sits on the waiting tab).
        EventCmds.Event e = backend().events.addEvent(sponsor, "收费活动", 0, 30);
        Backend.User free = other("13911000026"), unpaid = other("13911000027"), refunded = other("13911000028");
        backend().events.signUp(free, e, e.tickets.get(0));
        backend().events.signUp(unpaid, e, e.tickets.get(1));
        // Setting state to 3 on this sign-up is what the test expects to place it on the third,
        // refunded tab.
        backend().events.signUp(refunded, e, e.tickets.get(0)).state = 3;
        // The event id is passed as a String extra named "id".
        SignUpManagerListAcitivty signUps = Robolectric.buildActivity(SignUpManagerListAcitivty.class,
                new Intent().putExtra("id", "" + e.id)).setup().get();
        RecyclerView waiting = page(signUps, 0);
        row(waiting, unpaid.mobile);
        // A free sign-up is never waiting for payment; it belongs on tab 1.
        assertNull(rowOrNull(waiting, free.mobile));
        row(page(signUps, 2), refunded.mobile);
        View paid = row(page(signUps, 1), free.mobile);
        assertTrue(((TextView) paid.findViewById(R.id.tv_date)).getText().toString().endsWith("免费"));
        paid.findViewById(R.id.tv_callPhone).performClick();
        Intent dial = nextStarted(signUps);
        // The call control only opens the dialer, through ACTION_DIAL, with a tel: URI of the
        // applicant's mobile.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + free.mobile, dial.getDataString());
        paid.findViewById(R.id.tv_sendMsg).performClick();
        // For the message intent only the tail of the data string is checked, which must be the
        // mobile.
        assertTrue(nextStarted(signUps).getDataString().endsWith(free.mobile));
    }

    /** The awards the sponsor gave those who took part, with their answer. */
    @Test
    public void awardRecordsOfAnEvent() {
        Backend.User sponsor = user("13911000029", 1);
        EventCmds.Event e = backend().events.addEvent(sponsor, "颁奖晚会");
        Backend.User winner = other("13911000030");
        backend().events.signUp(winner, e, null);
        // This honor goes to a signed-up user, and its state of 1 is expected to show as 已接收.
        backend().honors.give(sponsor, winner, "优秀志愿者", "一等奖", "5").state = 1;
        // An honor to someone who never signed up for the event must not appear in the event's
        // records.
        backend().honors.give(sponsor, other("13911000031"), "优秀志愿者", "未报名奖", "0");
        // TYPE_RECEIVER selects the record list shown here, keyed by the event id extra.
        Intent award = new Intent().putExtra("id", "" + e.id).putExtra("chooseType", AwardManagerActivity.TYPE_RECEIVER);
        AwardManagerActivity awards = Robolectric.buildActivity(AwardManagerActivity.class, award).setup().get();
        RecyclerView list = (RecyclerView) awards.findViewById(R.id.rl_list);
        View given = row(list, "一等奖");
        assertEquals("已接收", ((TextView) given.findViewById(R.id.tv_awardStatus)).getText().toString());
        assertNull(rowOrNull(list, "未报名奖"));
    }
}
