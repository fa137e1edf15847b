/*
 * Tests of ticket checking by code, of the event's QR code and the scanner, and of the lists of
 * check records. check types a code, presses the check control and waits for the exact toast. It
 * then clears the toasts, so the next call cannot match a stale one. Ticket codes come from
 * signUp's applyCode. The scanner test reads the ticket's PNG from the stub OSS at
 * applycode/<code>.png and feeds it back as a gallery pick. The paging test makes getApplyUser
 * fail for a while and then expects the next page to still arrive.
 */
package com.obsalio.ysgd.activitise.sponsor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.camera.scanner.ScannerActivity;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.image.pictureselector.entity.LocalMedia;
import com.obsalio.ysgd.module.activitise.sponsor.ActiviseManagerActivity;
import com.obsalio.ysgd.module.activitise.sponsor.ActiviseManagerListActivity;
import com.obsalio.ysgd.module.activitise.sponsor.CheckOutTicketActivity;
import com.obsalio.ysgd.module.activitise.sponsor.OrgRDCodeActivity;
import com.obsalio.ysgd.module.activitise.sponsor.TicketCheckingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stubserver.Backend;
import stubserver.EventCmds;

/** Checking tickets by code, the event's QR code and scanning a ticket, check records. */
@RunWith(RobolectricTestRunner.class)
public class TicketTest extends SponsorTests {

    static void check(TicketCheckingActivity screen, String code, String toast) {
        ((EditText) screen.findViewById(R.id.ed_applyCode)).setText(code);
        ((ViewGroup) screen.findViewById(R.id.ed_applyCode).getParent()).getChildAt(2).performClick();
        idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts lets the next check wait for its own toast even when its text
        // repeats an earlier one.
        ShadowToast.reset();
    }

    /** An empty code is refused, a valid one is marked used, a used or unknown one gets the server's msg. */
    @Test
    public void checkTicketsByCode() {
        Backend.User sponsor = user("13911000041", 1);
        EventCmds.SignUp ticket = backend().events.signUp(other("13911000042"), backend().events.addEvent(sponsor, "验票活动"), null);
        TicketCheckingActivity screen = Robolectric.buildActivity(TicketCheckingActivity.class).setup().get();
        // An empty code gets a prompt to enter one and checks no ticket.
        check(screen, "", "请输入需要验票码");
        check(screen, ticket.applyCode, "验票成功");
        assertTrue(ticket.used);
        // Checking the same code again reports it as already used; 1234 stands for a code with no
        // ticket.
        check(screen, ticket.applyCode, "该票已使用");
        check(screen, "1234", "验票码不存在");
    }

    /** The event's QR code from its hub; its scanner checks a ticket picked from the gallery. */
    @Test
    public void eventQrCodeAndScanningATicket() throws Exception {
        Backend.User sponsor = user("13911000043", 1);
        EventCmds.SignUp ticket = backend().events.signUp(other("13911000044"), backend().events.addEvent(sponsor, "扫码活动"), null);
        ActiviseManagerListActivity list = Robolectric.buildActivity(ActiviseManagerListActivity.class).setup().get();
        // Reuses the event list and hub steps of EventManagerTest.
        ActiviseManagerActivity hub = EventManagerTest.hub(list, "扫码活动");
        hub.findViewById(R.id.tv_code).performClick();
        OrgRDCodeActivity code = Robolectric.buildActivity(OrgRDCodeActivity.class, nextStarted(hub)).setup().get();
        ImageView image = (ImageView) code.findViewById(R.id.iv_rdCode);
        // The QR image is generated or loaded asynchronously and counts as shown once it is a
        // BitmapDrawable.
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);

        code.findViewById(R.id.iv_help).performClick();
        Intent scan = nextStarted(code);
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        // tvSubmit opens the gallery pick. Its result, under "extra_result_media", carries the
        // chosen LocalMedia list.
        scanner.findViewById(R.id.tvSubmit).performClick();
        File picked = File.createTempFile("ticket", ".png");
        // The picked file holds the bytes of the ticket's own QR image, so decoding it yields the
        // ticket's code.
        Files.write(picked.toPath(), backend().oss.objects.get("applycode/" + ticket.applyCode + ".png"));
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        shadowOf(scanner).receiveResult(nextStarted(scanner), Activity.RESULT_OK, new Intent().putExtra("extra_result_media", chosen));
        // Decoding and checking that code marks the ticket used on the backend.
        idleUntil(() -> ticket.used);
    }

    /** The check records list those whose tickets were checked. */
    @Test
    public void ticketCheckRecords() {
        Backend.User sponsor = user("13911000045", 1);
        EventCmds.Event e = backend().events.addEvent(sponsor, "验票记录活动");
        // Only the sign-up marked used should appear among the check records.
        backend().events.signUp(other("13911000046"), e, null).used = true;
        backend().events.signUp(other("13911000047"), e, null);
        CheckOutTicketActivity records = Robolectric.buildActivity(CheckOutTicketActivity.class,
                new Intent().putExtra("id", "" + e.id)).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.rl_list);
        row(list, "13911000046");
        assertNull(rowOrNull(list, "13911000047"));
    }

    /** A failed refresh and a failed page leave paging going on: the next page comes once. */
    @Test
    public void checkRecordsPageOnAfterFailures() {
        Backend.User sponsor = user("13911000048", 1);
        EventCmds.Event e = backend().events.addEvent(sponsor, "分页验票活动");
        // 51 checked tickets make a first page of 50 and one record left for page two.
        for (int i = 0; i < 51; i++) backend().events.signUp(other("139110011" + (10 + i)), e, null).used = true;
        CheckOutTicketActivity records = Robolectric.buildActivity(CheckOutTicketActivity.class,
                new Intent().putExtra("id", "" + e.id)).setup().get();
        LRecyclerView list = (LRecyclerView) records.findViewById(R.id.rl_list);
        RecyclerView.Adapter<?> rows = ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        idleUntil(() -> rows.getItemCount() == 50);
        // Replaces the handler for getApplyUser with one that always fails with this message.
        backend().on("getApplyUser", q -> {
            throw Backend.fail("记录读取失败");
        });
        try {
            // The refresh fails with the message shown as a toast; the toasts are then reset so
            // failLoadMore can wait for the same text again.
            list.forceToRefresh();
            idleUntil(() -> "记录读取失败".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
            failLoadMore(list, "getApplyUser", "记录读取失败", backend().events);
        } finally {
            backend().add(backend().events);
        }
        // Scrolling repeats until the 51st record arrives once the handler is back.
        scrollUntil(list, () -> rows.getItemCount() == 51);
        // reduce keeps the last getApplyUser request in the log. Its page being "2" shows that
        // neither failure moved paging past the second page.
        assertEquals("2", backend().log.stream().filter(r -> "getApplyUser".equals(r.cmd)).reduce((a, b) -> b).get().p("page"));
    }
}
