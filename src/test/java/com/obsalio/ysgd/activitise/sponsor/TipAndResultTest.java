/*
 * Drives two screens that need no server data through Robolectric and checks where their buttons
 * lead. The first test opens the event hub with an id and a title, clicks its edit entry, and
 * builds the started tip page from the captured intent to check its title and text. The second
 * test builds the result page twice, once with type 2 and once with type 3 plus chooseType 1. For
 * each, it checks the title and the activity started by the page's button.
 */
package com.obsalio.ysgd.activitise.sponsor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.main.MainActivity;
import com.obsalio.ysgd.module.activitise.participant.ReleaseSuccessActivity;
import com.obsalio.ysgd.module.activitise.sponsor.ActiviseManagerActivity;
import com.obsalio.ysgd.module.activitise.sponsor.AddActivitiseTipActivity;
import com.obsalio.ysgd.module.award.MyHonorListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens with no server work: the publish / edit tip and the result page. */
@RunWith(RobolectricTestRunner.class)
public class TipAndResultTest extends AppTest {

    /** "编辑活动" on an event's hub opens the tip that editing moved to the desktop site. */
    @Test
    public void editingAnEventPointsToTheDesktopSite() {
        Intent hub = new Intent().putExtra("id", "1").putExtra("title", "t");
        // The hub gets both extras it reads. setup() takes it through create, start and resume, so
        // its views exist before the click.
        ActiviseManagerActivity manager = Robolectric.buildActivity(ActiviseManagerActivity.class, hub).setup().get();
        manager.findViewById(R.id.tv_editActivise).performClick();
        // The page is built from the intent the click started, so it sees exactly the extras the
        // hub passed.
        AddActivitiseTipActivity tip = Robolectric.buildActivity(AddActivitiseTipActivity.class, nextStarted(manager)).setup().get();
        assertEquals("活动修改", tip.getSupportActionBar().getTitle());
        assertTrue(((TextView) tip.findViewById(R.id.tv_tips)).getText().toString().startsWith("活动修改功能已迁移到电脑端"));
    }

    /** A claimed honor (type 2) leads to my honors; a published one (3, chooseType 1) back to sponsor management. */
    @Test
    public void resultPageLeadsOnByType() {
        ReleaseSuccessActivity claimed = Robolectric.buildActivity(ReleaseSuccessActivity.class,
                new Intent().putExtra("type", 2).putExtra("id", "7")).setup().get();
        assertEquals("领取成功", claimed.getSupportActionBar().getTitle());
        claimed.findViewById(R.id.tv_right).performClick();
        // For type 2, the right-hand action starts the honors list instead of the management
        // screen.
        assertEquals(MyHonorListActivity.class.getName(), nextStarted(claimed).getComponent().getClassName());

        ReleaseSuccessActivity published = Robolectric.buildActivity(ReleaseSuccessActivity.class,
                new Intent().putExtra("type", 3).putExtra("id", "7").putExtra("chooseType", 1)).setup().get();
        assertEquals("颁发荣誉成功", published.getSupportActionBar().getTitle());
        published.findViewById(R.id.btn_submit).performClick();
        Intent main = nextStarted(published);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen learns which section to show from the jumpType extra. The default of -1
        // makes a missing extra fail the check.
        assertEquals(MainActivity.JUMP_TO_GROUP_INFO, main.getIntExtra("jumpType", -1));
        // After handing off to the main screen, the result page finishes itself.
        assertTrue(published.isFinishing());
    }
}
