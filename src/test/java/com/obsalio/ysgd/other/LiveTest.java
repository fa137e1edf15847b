/*
 * Exercises the live-stream screens under Robolectric, with streams, sites and commands seeded
 * into the backend's other store. One test checks that the tab fragment lists every user's streams
 * while the per-user list shows only the given user's. Another opens a stream's detail, checks the
 * player, sends a command and switches camera. The last adds a device through a position chooser
 * and an image crop. Child screens opened for results are built from the started intent, and their
 * results are forwarded with receiveResult.
 */
package com.obsalio.ysgd.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ezvizuikit.open.EZUIPlayer;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.widget.cutPoster.CutPosterImageActivity;
import com.obsalio.ysgd.module.livevideo.AddEquipmentActivity;
import com.obsalio.ysgd.module.livevideo.ChooseEduipmentPositionActivity;
import com.obsalio.ysgd.module.livevideo.LiveDetailActivity;
import com.obsalio.ysgd.module.livevideo.LiveVideoListActivity;
import com.obsalio.ysgd.module.livevideo.TabLiveFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import stubserver.Backend;
import stubserver.OtherCmds;

/** The other version's live streams (EZVIZ devices): lists, watching, switching camera, device commands, adding a device. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest extends Ui {
    /**
     * Shortcut to the backend store holding lives, sites, commands and the sent-command log that
     * these tests seed and read.
     */
    static OtherCmds other() {
        return backend().other;
    }

    @Test
    public void gridShowsEveryonesLivesAndAUsersListOnlyTheirs() {
        // Each user gets one stream so the two lists can be told apart by title.
        Backend.User a = backend().newUser("13960000031", "x"), b = backend().newUser("13960000032", "x");
        other().addLive(a.id, "甲的直播", "dev31", 0, "");
        other().addLive(b.id, "乙的直播", "dev32", 0, "");
        // Hosted on a plain activity so the fragment loads as it would on its tab.
        TabLiveFragment grid = (TabLiveFragment) TabLiveFragment.newInstance("");
        host(grid);
        shown(grid.getView(), "甲的直播");
        shown(grid.getView(), "乙的直播");
        LiveVideoListActivity mine = Robolectric.buildActivity(LiveVideoListActivity.class, new Intent().putExtra("userId", a.id)).setup().get();
        shown(mine.getWindow().getDecorView(), "甲的直播");
        // Uses find, not shown, because the other user's title must be absent and find does not
        // wait.
        assertNull(find(mine.getWindow().getDecorView(), "乙的直播"));
    }

    @Test
    public void watchingPlaysSendsACommandWithCooldownAndSwitchesCamera() {
        Backend.User owner = backend().newUser("13960000033", "x");
        // addSite returns the site id; both streams share this site, so the second can be reached
        // from the first's detail strip.
        int site = other().addSite(owner.id, "大厅");
        Map<String, Object> one = other().addLive(owner.id, "大厅一号", "dev33", site, "");
        other().addLive(owner.id, "大厅二号", "dev34", site, "");
        int wave = other().addCommand(one, "挥手", 30);
        Backend.User me = signIn("13960000034", "secret34");
        // The id is read from the seeded map and cast to int, because the map holds Object values.
        LiveDetailActivity live = Robolectric.buildActivity(LiveDetailActivity.class, new Intent().putExtra("sourceId", (int) one.get("id"))).setup().get();
        // ivCover is hidden once playback is set up; the player, the first child of llParent, must
        // then report status 3.
        idleUntil(() -> live.findViewById(R.id.ivCover).getVisibility() == View.GONE);
        assertEquals(3, ((EZUIPlayer) ((android.view.ViewGroup) live.findViewById(R.id.llParent)).getChildAt(0)).getStatus());

        // tvActivitise opens the command list, whose first ivImage is the command to send.
        live.findViewById(R.id.tvActivitise).performClick();
        View commands = live.findViewById(R.id.rlCommandList);
        idleUntil(() -> commands.findViewById(R.id.ivImage) != null);
        commands.findViewById(R.id.ivImage).performClick();
        // Waits until the newest logged command carries this user's id, then checks that its cmdId
        // is the command created above.
        idleUntil(() -> other().commands.size() > 0 && me.id.equals(other().commands.get(other().commands.size() - 1).get("userid")));
        assertEquals(wave, other().commands.get(other().commands.size() - 1).get("cmdId"));
        // After sending, the command button turns disabled, which is how the cooldown is observed.
        idleUntil(() -> !commands.findViewById(R.id.ivImage).isEnabled());

        RecyclerView strip = (RecyclerView) live.findViewById(R.id.rlLivelist);
        // Taps the strip's last child to switch to the second camera; the title change confirms
        // the switch.
        strip.getChildAt(strip.getChildCount() - 1).performClick();
        idleUntil(() -> "大厅二号".contentEquals(((TextView) live.findViewById(R.id.tvTitle)).getText()));
        // the second camera has no commands: the command list's redraw ticks stop with it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, live.findViewById(R.id.tvActivitise).getVisibility());
    }

    @Test
    public void deviceIsAddedWithItsCoverAndANewPosition() throws Exception {
        Backend.User u = signIn("13960000035", "secret35");
        // The device id comes in as the "deviceId" extra and must end up on the saved record.
        AddEquipmentActivity add = Robolectric.buildActivity(AddEquipmentActivity.class, new Intent().putExtra("deviceId", "dev35")).setup().get();
        add.findViewById(R.id.lvChoosePosition).performClick();
        Intent asked = nextStarted(add);
        ChooseEduipmentPositionActivity where = Robolectric.buildActivity(ChooseEduipmentPositionActivity.class, asked).setup().get();
        where.findViewById(R.id.tvSubmit).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edContent)).setText("前台");
        // tvSubmit on the position screen opens a dialog to name a new position; tvAdd saves "前台",
        // and that entry is then clicked to choose it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAdd).performClick();
        click(where.getWindow().getDecorView(), "前台");
        shadowOf(add).receiveResult(asked, shadowOf(where).getResultCode(), shadowOf(where).getResultIntent());

        // Tapping the cover opens the picker, and once pick answers it the form starts the crop
        // screen, whose intent is read next.
        add.findViewById(R.id.ivCover).performClick();
        pick(add);
        asked = nextStarted(add);
        CutPosterImageActivity crop = Robolectric.buildActivity(CutPosterImageActivity.class, asked).setup().get();
        // "使用" confirms the crop, and its result is forwarded so the form shows the cover and
        // hides llSub.
        click(crop.getWindow().getDecorView(), "使用");
        shadowOf(add).receiveResult(asked, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idleUntil(() -> add.findViewById(R.id.llSub).getVisibility() == View.GONE);

        ((EditText) add.findViewById(R.id.edTitle)).setText("前台摄像头");
        add.findViewById(R.id.tvSubmit).performClick();
        idleUntil(add::isFinishing);
        // The newest entry in lives is the device just added.
        Map<String, Object> l = other().lives.get(other().lives.size() - 1);
        assertEquals("dev35", l.get("deviceId"));
        assertEquals(u.id, l.get("userid"));
        assertTrue(backend().oss.objects.containsKey(l.get("cover")));
        // assertFalse of noneMatch means some site has the record's siteId and the name "前台", so
        // the new position was created and linked.
        assertFalse(other().sites.stream().noneMatch(s -> s.get("id").equals(l.get("siteId")) && "前台".equals(s.get("name"))));
    }
}
