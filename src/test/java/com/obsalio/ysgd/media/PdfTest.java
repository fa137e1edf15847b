/*
 * Exercises the PDF tab. It loads eleven stored PDFs, refreshes the list from its first page, and
 * opens one, whose download makes the viewer show page 1 of 2. A second viewer on the same Intent
 * then finds the file already there, and a PDF whose stored file was removed ends in a failure
 * toast. The PDF bytes are shared with ScannerTest.
 */
package com.obsalio.ysgd.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.module.pdf.PdfPreViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class PdfTest extends MediaTest {
    /**
     * A minimal PDF with two page objects, which is why viewers show a title ending in 1 / 2;
     * ISO_8859_1 turns each character into exactly one byte.
     */
    static final byte[] PDF = "%PDF-1.4\n1 0 obj << /Type /Page >>\n2 0 obj << /Type /Page >>\n%%EOF".getBytes(StandardCharsets.ISO_8859_1);

    @Test
    public void browseRefreshDownloadAndReopen() {
        signIn("13973000001", "secret1");
        Backend.User org = backend().newUser("13973000002", "x");
        // The PDFs belong to a second user rather than to the signed-in one.
        for (int i = 1; i <= 11; i++) backend().media.putPdf(org.id, "画册" + i, PDF);

        // Page 2 of Main's home pager is the PDF list.
        RecyclerView list = page(2);
        // row scrolls to the end until the last added PDF shows.
        row(list, "画册11");
        long loads = backend().log.stream().filter(r -> "getPdfList".equals(r.cmd)).count();
        ((LRecyclerView) list).forceToRefresh();
        idleUntil(() -> backend().log.stream().filter(r -> "getPdfList".equals(r.cmd)).count() > loads);
        // The most recent getPdfList request, taken with reduce, must ask for page 1, so a refresh
        // starts again from the first page.
        assertEquals("1", backend().log.stream().filter(r -> "getPdfList".equals(r.cmd)).reduce((a, b) -> b).get().p("page"));
        row(list, "画册11").performClick();

        Intent toPdf = nextStarted(main);
        PdfPreViewActivity first = Robolectric.buildActivity(PdfPreViewActivity.class, toPdf).setup().get();
        // The viewer shows only once the download has finished, and by then the download bar is
        // hidden.
        idleUntil(() -> first.findViewById(R.id.pdfView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, first.findViewById(R.id.llDownLoad).getVisibility());
        assertTrue(((TextView) first.findViewById(R.id.tvLoading)).getText().toString().startsWith("下载中"));
        // The title pairs the PDF's name with the current page and the page count.
        assertEquals("画册11 1 / 2", first.getTitle().toString());

        // The second viewer is checked without idling, so it can only pass if the file downloaded
        // by the first one is reused.
        PdfPreViewActivity second = Robolectric.buildActivity(PdfPreViewActivity.class, toPdf).setup().get();
        assertEquals(View.VISIBLE, second.findViewById(R.id.pdfView).getVisibility());
        assertEquals("画册11 1 / 2", second.getTitle().toString());

        // a file that cannot be downloaded is told, and the download bar goes
        int gone = backend().media.putPdf(org.id, "缺页画册", PDF);
        // Removing the stored object under pdf/<id>.pdf makes this PDF's download fail.
        backend().oss.objects.remove("pdf/" + gone + ".pdf");
        // getInstance starts the viewer for an id directly, without going through the list.
        PdfPreViewActivity.getInstance(main, gone);
        PdfPreViewActivity failed = Robolectric.buildActivity(PdfPreViewActivity.class, nextStarted(main)).setup().get();
        idleUntil(() -> "文件下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, failed.findViewById(R.id.llDownLoad).getVisibility());
    }
}
