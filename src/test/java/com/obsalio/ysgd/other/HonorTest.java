/*
 * Drives the certificate screens under Robolectric against the test backend and checks what the
 * backend stored. Each test signs in or seeds users and certificates, builds the grid activity for
 * a user id, then follows each started intent screen by screen. Where a screen was opened for a
 * result, that result is fed back with receiveResult. Asynchronous work is awaited with idleUntil
 * on backend or view state rather than with fixed waits.
 */
package com.obsalio.ysgd.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.module.honor.AddHonorActivity;
import com.obsalio.ysgd.module.honor.ChooseDateActivity;
import com.obsalio.ysgd.module.honor.ChooseHonorClassifyActivity;
import com.obsalio.ysgd.module.honor.HonorDetailActivity;
import com.obsalio.ysgd.module.honor.HonorGridListActivity;
import com.obsalio.ysgd.module.honor.HonorManagerListActivity;
import com.obsalio.ysgd.module.honor.callback.ItemTouchHelperCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.Backend;
import stubserver.HonorCmds;

/** The other version's certificates: add one, a user's grid with detail, follow, share, sort and delete. */
@RunWith(RobolectricTestRunner.class)
public class HonorTest extends Ui {
    /**
     * Builds the grid for the user whose id goes in the "userId" extra; tests pass the signed-in
     * user's id to act as owner, or another user's id to act as a visitor.
     */
    static HonorGridListActivity grid(String userId) {
        return Robolectric.buildActivity(HonorGridListActivity.class, new Intent().putExtra("userId", userId)).setup().get();
    }

    /**
     * Grid tiles and detail controls appear only after data loads, so this waits until the layout
     * holds a view with the id and then returns the first match.
     */
    static View first(Activity a, int id) {
        idleUntil(() -> a.findViewById(id) != null);
        return a.findViewById(id);
    }

    /**
     * Presses the positive button of the dialog shown last; the cast fails if that dialog is not
     * an AlertDialog, so call it only right after an action that pops a confirmation.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** What the chooser a started returns to it, once the user picks text there. */
    static void choose(Activity a, String text) {
        // The started intent is used both to build the chooser and as the request in
        // receiveResult, so the result is matched to the request that opened the chooser.
        Intent asked = nextStarted(a);
        ChooseHonorClassifyActivity chooser = Robolectric.buildActivity(ChooseHonorClassifyActivity.class, asked).setup().get();
        click(chooser.getWindow().getDecorView(), text);
        // Forwards whatever code and intent the chooser set after the click, so the outcome
        // depends on the chooser rather than on a fixed RESULT_OK.
        shadowOf(a).receiveResult(asked, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    @Test
    public void certificateIsAddedWithIndustryTypeDateAndImage() throws Exception {
        Backend.User u = signIn("13960000021", "secret21");
        HonorGridListActivity grid = grid(u.id);
        grid.findViewById(R.id.ivPic).performClick();
        ChooseHonorClassifyActivity industry = next(grid, ChooseHonorClassifyActivity.class);
        // Picking an industry starts a second chooser for its sub-type, and picking there starts
        // the add form; these are plain starts, followed with next rather than as results.
        click(industry.getWindow().getDecorView(), "教育");
        ChooseHonorClassifyActivity sub = next(industry, ChooseHonorClassifyActivity.class);
        click(sub.getWindow().getDecorView(), "高等教育");
        AddHonorActivity add = next(sub, AddHonorActivity.class);
        // lvhonor opens the classify chooser for a result, and choose answers it with "聘书".
        add.findViewById(R.id.lvhonor).performClick();
        choose(add, "聘书");
        add.findViewById(R.id.lvTime).performClick();
        Intent asked = nextStarted(add);
        ChooseDateActivity date = Robolectric.buildActivity(ChooseDateActivity.class, asked).setup().get();
        // The date screen is submitted with its preset date; RESULT_OK is passed explicitly while
        // the intent comes from the date screen.
        date.findViewById(R.id.tvSubmit).performClick();
        shadowOf(add).receiveResult(asked, Activity.RESULT_OK, shadowOf(date).getResultIntent());
        // ivAdd sits inside a row of rlList; climbing its parents up to the list's direct child
        // reaches the row, which is the view that takes the click.
        View tile = first(add, R.id.ivAdd);
        while (tile.getParent() != add.findViewById(R.id.rlList)) tile = (View) tile.getParent();
        tile.performClick();
        // Answers the image picker that tapping the row started with one generated PNG.
        pick(add);
        ((EditText) add.findViewById(R.id.edTitle)).setText("客座教授");
        ((EditText) add.findViewById(R.id.edContent)).setText("聘为客座教授");
        // Waits until submit is enabled with image, title and content set; clearing the title next
        // must disable it again.
        idleUntil(() -> add.findViewById(R.id.tvSubmit).isEnabled());
        ((EditText) add.findViewById(R.id.edTitle)).setText("");
        assertFalse(add.findViewById(R.id.tvSubmit).isEnabled());
        ((EditText) add.findViewById(R.id.edTitle)).setText("客座教授");
        add.findViewById(R.id.tvSubmit).performClick();
        // Submitting only shows a confirmation; the certificate is sent after its positive button.
        confirm();
        // Upload and save run asynchronously, so the test waits for any certificate held by this
        // user.
        idleUntil(() -> backend().honors.certs.stream().anyMatch(c -> c.holder.equals(u.id)));
        HonorCmds.Cert c = backend().honors.certs.stream().filter(x -> x.holder.equals(u.id)).findFirst().get();
        assertEquals("客座教授", c.title);
        // The new certificate must have chkstate 0, and its image key must exist in the object
        // store, which shows the picked image was uploaded.
        assertEquals(0, c.chkstate);
        assertTrue(backend().oss.objects.containsKey(c.imagekey));
    }

    @Test
    public void visitorOpensAHonorFollowsTheOwnerAndShares() {
        Backend.User owner = backend().newUser("13960000022", "x");
        // Seeded straight into the backend so the owner's grid has one tile when it opens.
        backend().honors.addCert(owner.id, owner.id, "优秀教师", "honor/22.png", "");
        Backend.User me = signIn("13960000023", "secret23");
        HonorGridListActivity grid = grid(owner.id);
        first(grid, R.id.ivLeft).performClick();
        HonorDetailActivity detail = next(grid, HonorDetailActivity.class);
        shown(detail.getWindow().getDecorView(), "优秀教师");
        // For a signed-in visitor this control follows the owner; the check is the backend's
        // follow record, not the button text.
        detail.findViewById(R.id.tvEditOrFollow).performClick();
        idleUntil(() -> backend().street.follows(me.id, owner.id));
        detail.findViewById(R.id.ivShare).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tvWechat).performClick();
        // Choosing the tvWechat entry must close the share dialog; no other outcome is checked.
        idleUntil(() -> !share.isShowing());
    }

    @Test
    public void ownerSortsHonorsThenDeletesOne() {
        Backend.User u = signIn("13960000024", "secret24");
        HonorCmds.Cert a = backend().honors.addCert(u.id, u.id, "甲", "honor/a.png", "");
        HonorCmds.Cert b = backend().honors.addCert(u.id, u.id, "乙", "honor/b.png", "");
        HonorGridListActivity grid = grid(u.id);
        // A long click on a tile opens the sorting manager list instead of the detail.
        first(grid, R.id.ivLeft).performLongClick();
        HonorManagerListActivity sort = next(grid, HonorManagerListActivity.class);
        RecyclerView rows = (RecyclerView) sort.findViewById(R.id.rlList);
        // Waits for both rows before moving, since onMove on an empty adapter would have nothing
        // to move.
        idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        ((ItemTouchHelperCallback) rows.getAdapter()).onMove(0, 1);
        // onMove(0, 1) goes through the adapter's ItemTouchHelperCallback as a drag would; the
        // submit button lives in the title fragment fr_title, not in the activity layout.
        sort.getFragmentManager().findFragmentById(R.id.fr_title).getView().findViewById(R.id.tvSubmit).performClick();
        idleUntil(sort::isFinishing);
        // After the move and submit, the backend's certOrder for this user must list a's id and
        // then b's id.
        assertEquals(Arrays.asList(a.id, b.id), backend().other.certOrder.get(u.id));

        // The detail opens straight from the "id" extra; ivMore exists before it is visible, so
        // first waits for the view and the next line for its visibility.
        HonorDetailActivity detail = Robolectric.buildActivity(HonorDetailActivity.class, new Intent().putExtra("id", b.id)).setup().get();
        first(detail, R.id.ivMore);
        idleUntil(() -> detail.findViewById(R.id.ivMore).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.ivMore).performClick();
        // The ivMore menu is a dialog whose tvDel then asks for confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDel).performClick();
        confirm();
        idleUntil(detail::isFinishing);
        assertNull(backend().honors.cert(b.id));
        // Only b is removed; a remains, so the list is not empty.
        assertFalse(backend().honors.certs.isEmpty());
    }
}
