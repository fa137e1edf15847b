package com.obsalio.ysgd.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.TestServers;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start path: Splash -> Guide on the first start -> Main; a later start goes straight to Main. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void servers() {
        TestServers.start();
    }

    /** Runs the main looper until the activity has started another one (Splash waits 1.5 s on a thread). */
    static Intent nextStarted(Activity activity) {
        long end = System.currentTimeMillis() + 10000;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(50);
        }
        return next;
    }

    @Test
    public void firstStartShowsTheGuideThenMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guideIntent = nextStarted(splash);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        View enter = pager.getChildAt(3).findViewById(R.id.btn_click);
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertTrue(enter.performClick());
        Intent mainIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        assertTrue(CommentSpUtils.isAppStart());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getFragmentManager().findFragmentById(R.id.fr_tabmain));
        assertNotNull(main.getFragmentManager().findFragmentById(R.id.fr_tabLeft));
        assertNotNull((DrawerLayout) main.findViewById(R.id.drawer_layout));
    }

    @Test
    public void laterStartGoesStraightToMain() {
        CommentSpUtils.saveAppStart(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
