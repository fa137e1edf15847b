/*
 * Follows the app's start-up: the splash decides between the guide and Main from the saved
 * app-start flag, the guide's last button records that flag, and Main hosts two fragments inside a
 * drawer. Two tests cover timing. One finishes the splash before its wait thread ends. The other
 * holds the advert reply so Main is left before the downloaded image's message runs. The rest
 * checks the signed-in drawer and the advert dialog. Adverts and request overrides placed on the
 * shared stub backend are cleared in finally blocks.
 */
package com.obsalio.ysgd.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import stubserver.Backend;

/** The start path: Splash -> Guide on the first start -> Main; a later start goes straight to Main. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
    @Test
    public void firstStartShowsTheGuideThenMain() {
        // The app-start flag is not set beforehand, so the splash opens the guide.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guideIntent = nextStarted(splash);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        // The enter button lives on the pager's page at index 3.
        pager.setCurrentItem(3);
        // Idling lets the pager lay out the page it was moved to, so its child view exists.
        shadowOf(Looper.getMainLooper()).idle();
        View enter = pager.getChildAt(3).findViewById(R.id.btn_click);
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertTrue(enter.performClick());
        Intent mainIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        // Pressing enter records the app-start flag that the later-start test sets directly.
        assertTrue(CommentSpUtils.isAppStart());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Main is expected to hold both fragments and the drawer layout once its queued work has
        // run.
        assertNotNull(main.getFragmentManager().findFragmentById(R.id.fr_tabmain));
        assertNotNull(main.getFragmentManager().findFragmentById(R.id.fr_tabLeft));
        assertNotNull((DrawerLayout) main.findViewById(R.id.drawer_layout));
    }

    @Test
    public void laterStartGoesStraightToMain() {
        // With the flag already set, the splash skips the guide.
        CommentSpUtils.saveAppStart(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    /** Back on the splash before its wait ends: no next screen opens after it. */
    @Test
    public void leavingTheSplashEarlyOpensNothing() throws InterruptedException {
        // setup starts the splash, and with it the thread that later moves on to Main.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.get().finish();
        // The activity is finished and taken through destroy before that thread's wait is over.
        controller.pause().stop().destroy();
        // Joining every thread whose stack shows SplashActivity$MovingToMainThread waits for the
        // wait to run out, so the check below cannot pass merely because it ran too early.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : t.getStackTrace()) {
                if (frame.getClassName().endsWith("SplashActivity$MovingToMainThread")) t.join();
            }
        }
        // Anything the thread posted to the main looper runs here, before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /** The advert's image arriving after the main screen was left shows no dialog on it. */
    @Test
    public void advertArrivingAfterMainIsLeftShowsNoDialog() throws Exception {
        // The advert is only requested for a signed-in user.
        signIn("13910000002", "secret2");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG made with ImageIO serves as the advert image stored in the stub object store.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        backend().oss.objects.put("ad/2.png", png.toByteArray());
        backend().account.advertise("ad/2.png", "https://h5.example/ad2", 0, 0, 3600);
        // the advert's reply is held until the screen is up
        CountDownLatch replied = new CountDownLatch(1);
        // This handler blocks the backend reply on the latch, so the reply cannot arrive before
        // Main is fully set up.
        backend().on("recommendActivitie", q -> {
            replied.await();
            return backend().account.recommendActivitie(q);
        });
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            replied.countDown();
            // one task at a time until the reply starts the image download, then the screen is
            // left while the downloaded image's message is still queued
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            // A single 15-second deadline covers both waiting loops.
            long end = System.currentTimeMillis() + 15000;
            // The saved advertise time becomes non-empty once the reply has been handled. Tasks
            // run one at a time, so the loop stops before the image's message is handled, and it
            // sleeps while idle because the reply comes from another thread.
            while (CommentSpUtils.getAdvertiseTime().isEmpty()) {
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                if (looper.isIdle()) Thread.sleep(20);
                else looper.runOneTask();
            }
            // Main is finished while the image is still downloading or queued.
            main.finish();
            // Message 0 on adHandler shows that the downloaded image's message is queued behind
            // the finish.
            while (!main.adHandler.hasMessages(0)) {
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
            // Only now does the queued image message run, on an activity that is already
            // finishing.
            looper.idle();
            Dialog shown = ShadowDialog.getLatestDialog();
            // Any dialog shown must not be the advert's, which is the one holding ivImageShow.
            assertTrue(shown == null || shown.findViewById(R.id.ivImageShow) == null);
        } finally {
            // Counting down again frees a blocked backend thread if the test failed before the
            // first countdown; on a latch already at zero it does nothing.
            replied.countDown();
            backend().add(backend().account);
            // Adverts are cleared so later tests are not offered this one.
            backend().account.adverts.clear();
        }
    }

    /** Signed in: the drawer shows the server's name and score (userDetail), and the offered advert opens its link. */
    @Test
    public void mainShowsTheSignedInUserAndTheOfferedAdvert() throws Exception {
        // The nickname and score are set after sign-in, so they can only reach the drawer through
        // the userDetail request Main makes.
        Backend.User u = signIn("13910000001", "secret1");
        u.info.put("nickname", "小明");
        u.info.put("score", "120");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        backend().oss.objects.put("ad/1.png", png.toByteArray());
        backend().account.advertise("ad/1.png", "https://h5.example/ad", 0, 0, 3600);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View drawer = main.getFragmentManager().findFragmentById(R.id.fr_tabLeft).getView();
            TextView name = (TextView) drawer.findViewById(R.id.tv_nickName);
            // The drawer fills in once the reply arrives, so the test waits for the name before
            // reading the score.
            idleUntil(() -> "小明".equals(name.getText().toString()));
            // The score is shown behind a fixed prefix, giving 活跃积分120 for a score of 120.
            assertEquals("活跃积分120", ((TextView) drawer.findViewById(R.id.tvScore)).getText().toString());
            idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog ad = ShadowDialog.getLatestDialog();
            // Tapping the advert image opens the web view with the advert's link as its url extra.
            ad.findViewById(R.id.ivImageShow).performClick();
            Intent web = nextStarted(main);
            assertEquals(MWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("https://h5.example/ad", web.getStringExtra("url"));
        } finally {
            backend().account.adverts.clear();
        }
    }
}
