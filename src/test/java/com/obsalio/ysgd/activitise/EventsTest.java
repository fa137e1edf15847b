/*
 * Holds shared view helpers and the tests for browsing event lists. list opens a pager page and
 * returns its RecyclerView, and rows unwraps the list's LRecyclerViewAdapter to reach the inner
 * rows. shown, row and click all build on find, a depth-first search for a visible TextView with
 * exactly the given text. events and user are shortcuts into the backend that the other activity
 * tests import statically.
 */
package com.obsalio.ysgd.activitise;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Fragment;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.module.activitise.participant.ActivitiseListActivity;
import com.obsalio.ysgd.module.activitise.sponsor.WonderfulActivitiesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;
import stubserver.EventCmds;

/** Browsing events. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest extends AppTest {
    static EventCmds events() {
        return backend().events;
    }

    /**
     * An existing account is reused, so repeated calls with the same phone return the same user;
     * otherwise a new user is made with password 'x'.
     */
    static Backend.User user(String phone) {
        Backend.User u = backend().userByAccount(phone);
        return u != null ? u : backend().newUser(phone, "x");
    }

    /** The list of page i of the activity's pager, once its fragment has a view. */
    static RecyclerView list(Activity a, int pagerId, int i) {
        ViewPager pager = (ViewPager) a.findViewById(pagerId);
        pager.setCurrentItem(i);
        // The fragment comes from the adapter's getItem for the same index. Its view is awaited
        // before the list inside it is looked up.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        idleUntil(() -> page.getView() != null);
        return (RecyclerView) page.getView().findViewById(R.id.rl_list);
    }

    static RecyclerView.Adapter rows(RecyclerView list) {
        // Item counts in the tests read this inner adapter, not the list's own adapter.
        return ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
    }

    /** The first view under v that shows just text (waiting for it). */
    static View shown(View v, String text) {
        // A lambda cannot assign a local variable, so the match is kept in a one-slot array; the
        // wait ends on the first non-null result of find.
        View[] found = new View[1];
        idleUntil(() -> (found[0] = find(v, text)) != null);
        return found[0];
    }

    /** The row of list that shows text. */
    static View row(RecyclerView list, String text) {
        View v = shown(list, text);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    /** Clicks the view under v that shows text, or the one around it that takes the click. */
    static void click(View v, String text) {
        View c = shown(v, text);
        while (!c.hasOnClickListeners()) c = (View) c.getParent();
        c.performClick();
    }

    static View find(View v, String text) {
        // Only visible TextViews whose whole text equals the target count as a match. Children are
        // searched in order and the loop stops at the first hit; null means no match anywhere
        // below v.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        View f = null;
        for (int i = 0; f == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) f = find(((ViewGroup) v).getChildAt(i), text);
        return f;
    }

    static void scrollToEnd(RecyclerView list) {
        // After the jump to the last position, the idle scroll state is passed to the list by hand
        // so its end-of-scroll handling runs; the city test then waits for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleUntil(() -> list.getChildCount() > 0);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /**
     * The city list first shows 30 rows. After scrolling to the end it must reach 33, which is the
     * banner plus the 32 numbered events given the city 嘉兴. The event with viewtimes 1000000 is
     * expected at child 1 of the hot list.
     */
    @Test
    public void cityEventsWithBannersAndHotEventsPageOnScroll() {
        CommentSpUtils.saveLocationCity("嘉兴", "330400");
        Backend.User sponsor = user("13912000001");
        EventCmds.Event banner = events().addEvent(sponsor, "嘉兴横幅");
        banner.banner = true;
        banner.cityName = "嘉兴";
        EventCmds.Event[] city = new EventCmds.Event[32];
        for (int i = 0; i <= 31; i++) (city[i] = events().addEvent(sponsor, "嘉兴活动" + i, 10)).cityName = "嘉兴";
        EventCmds.Event hot = events().addEvent(sponsor, "最热活动");
        hot.viewtimes = 1000000;
        events().addEvent(sponsor, "别城活动").cityName = "北京";

        WonderfulActivitiesActivity screen = Robolectric.buildActivity(WonderfulActivitiesActivity.class).setup().get();
        RecyclerView hotList = list(screen, R.id.viewpager, 0);
        idleUntil(() -> hotList.getChildCount() > 1);
        hotList.getChildAt(1).performClick();
        assertEquals("" + hot.id, nextStarted(screen).getStringExtra("id"));

        RecyclerView cityList = list(screen, R.id.viewpager, 1);
        idleUntil(() -> rows(cityList).getItemCount() == 30);
        click(cityList, "嘉兴横幅");
        assertEquals("" + banner.id, nextStarted(screen).getStringExtra("id"));
        // 嘉兴活动31, the last one added, must already be among the first 30 rows, since it is clicked
        // before any scrolling.
        click(cityList, "嘉兴活动31");
        assertEquals("" + city[31].id, nextStarted(screen).getStringExtra("id"));
        scrollToEnd(cityList);
        idleUntil(() -> rows(cityList).getItemCount() == 33);
    }

    @Test
    public void eventsByTypeInTabs() {
        CommentSpUtils.saveLocationCity("湖州", "330500");
        EventCmds.Event talk = events().addEvent(user("13912000001"), "湖州讲座");
        talk.cityName = "湖州";
        talk.maintype = 3;
        events().addEvent(user("13912000001"), "湖州文体").cityName = "湖州";

        ActivitiseListActivity screen = Robolectric.buildActivity(ActivitiseListActivity.class).setup().get();
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.toolbar_tab);
        // Four tabs are expected, with '讲座' at index 2. The event with maintype 3 must be the only
        // row on that page, so '湖州文体' is not listed there.
        idleUntil(() -> tabs.getTabCount() == 4);
        assertEquals("讲座", tabs.getTabAt(2).getText());
        RecyclerView talks = list(screen, R.id.vp_page, 2);
        idleUntil(() -> rows(talks).getItemCount() == 1 && talks.getChildCount() > 1);
        click(talks, "湖州讲座");
        assertEquals("" + talk.id, nextStarted(screen).getStringExtra("id"));
    }
}
