/*
 * Seeds seven mutual friends on the backend, opens the friend list and waits for them to sync,
 * then checks the letter bar, opening a home page and deleting a friend. The letter bar is
 * measured at a fixed 72x1600 and touched at a computed height. The list is then laid out only 100
 * px tall, so its first child shows which section the bar jumped to. letterHeight gives the
 * per-letter height that the touch position depends on.
 */
package com.obsalio.ysgd.msg;

import static com.obsalio.ysgd.msg.InboxTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.module.addresslist.CommuncationActivity;
import com.obsalio.ysgd.module.honorstreet.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.ConcurrentHashMap;

import stubserver.Backend;

/** My friends synced from the server, the letter bar, a home page, deleting a friend. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends AppTest {
    @Test
    public void syncedListLetterBarHomePageAndDelete() {
        Backend b = backend();
        Backend.User me = signIn("13940000081", "secret1");
        // The names cover several letters before D plus a Chinese name, so a jump to D must skip
        // earlier sections.
        String[] names = {"Amy", "Anna", "Bob", "Ben", "Carl", "Dave", "小明"};
        String dave = null;
        for (int i = 0; i < names.length; i++) {
            // Appending the index gives each friend a distinct phone number.
            Backend.User f = b.newUser("1394000009" + i, "x");
            f.info.put("nickname", names[i]);
            b.friends.computeIfAbsent(me.id, k -> new ConcurrentHashMap<>()).put(f.id, "");
            // The relation is stored in both directions so each side counts the other as a friend.
            b.friends.computeIfAbsent(f.id, k -> new ConcurrentHashMap<>()).put(me.id, "");
            if (names[i].equals("Dave")) dave = f.id;
        }

        CommuncationActivity friends = Robolectric.buildActivity(CommuncationActivity.class).setup().get();
        RecyclerView list = (RecyclerView) friends.findViewById(R.id.rl_list);
        idleUntil(() -> row(list, R.id.tv_name, "Dave") != null && row(list, R.id.tv_name, "小明") != null);

        View bar = friends.findViewById(R.id.sbar_list);
        bar.measure(View.MeasureSpec.makeMeasureSpec(72, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        // Assumes 27 letter slots centered vertically, so the first slot starts at half the height
        // minus half of 27 letter heights; at 160 dpi a letter is 18 px, giving 800 - 243 = 557.
        float top = bar.getMeasuredHeight() / 2f - 27 * letterHeight(bar) / 2f;
        float y = top + letterHeight(bar) * 4.5f; // '#', A, B, C, D
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, y, 0));
        // Laying the list out after the touch means its first child is the row the bar scrolled
        // to, which must be Dave, the only D name.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100);
        View first = list.getChildAt(0);
        assertEquals("Dave", ((android.widget.TextView) first.findViewById(R.id.tv_name)).getText().toString());

        row(list, R.id.tv_name, "Dave").performClick();
        Intent home = nextStarted(friends);
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(dave, home.getStringExtra("userId"));

        // A long press opens a dialog whose tv_content item deletes the friend; the row then
        // disappears and the backend loses the me→Dave entry.
        row(list, R.id.tv_name, "Dave").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_content).performClick();
        idleUntil(() -> row(list, R.id.tv_name, "Dave") == null);
        assertFalse(b.friends.get(me.id).containsKey(dave));
    }

    /**
     * Converts 18 dp to pixels as dpi/160 × 18, rounded to the nearest integer; for example 18 px
     * at 160 dpi and 27 px at 240 dpi.
     */
    static int letterHeight(View bar) {
        return (int) (bar.getResources().getDisplayMetrics().densityDpi / 160f * 18 + 0.5);
    }
}
