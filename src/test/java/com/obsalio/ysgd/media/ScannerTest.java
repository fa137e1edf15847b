/*
 * Tests the scanner's gallery path. pick draws a QR code (or nothing) into a PNG in the cache,
 * then hands it to the scanner as the picker's result. A non-image file and a blank picture both
 * give an invalid-code toast. A PDF's share URL and a video's share URL each open the matching
 * screen. Native graphics mode gives real bitmap pixels and PNG encoding, so the scanner can
 * decode the picture.
 */
package com.obsalio.ysgd.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.PdfBean;
import com.obsalio.ysgd.frame.camera.scanner.ScannerActivity;
import com.obsalio.ysgd.frame.image.pictureselector.entity.LocalMedia;
import com.obsalio.ysgd.main.MainActivity;
import com.obsalio.ysgd.module.pdf.PdfPreViewActivity;
import com.obsalio.ysgd.module.video.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest extends MediaTest {
    /** A gallery picture (a QR code of text, or blank for null) handed to the scanner as the picker returns it. */
    static void pick(ScannerActivity scanner, String text) throws Exception {
        // Submit opens the picker, and that started Intent is the one the result is delivered
        // against.
        scanner.findViewById(R.id.tvSubmit).performClick();
        Intent toPicker = nextStarted(scanner);
        // The picture starts as all white, so only the code's modules are drawn in black.
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        // With no text, a 1x1 empty matrix leaves the picture blank; otherwise the QR code is
        // encoded to fill the whole 240x240 picture.
        BitMatrix code = text == null ? new BitMatrix(1) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        for (int x = 0; x < code.getWidth(); x++) for (int y = 0; y < code.getHeight(); y++) if (code.get(x, y)) picture.setPixel(x, y, Color.BLACK);
        // The file is written to the scanner's cache dir, so the app can read it back from its
        // path.
        File file = File.createTempFile("pick", ".png", scanner.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // The result carries a list of LocalMedia under extra_result_media, the form the picker
        // returns.
        shadowOf(scanner).receiveResult(toPicker, Activity.RESULT_OK,
                new Intent().putExtra("extra_result_media", new ArrayList<>(Collections.singletonList(media))));
    }

    @Test
    public void galleryCodeOpensWhatItPointsTo() throws Exception {
        // The PDF is owned by a freshly created user; no sign-in is needed for scanning.
        int id = backend().media.putPdf(backend().newUser("13974000001", "x").id, "企业画册", PdfTest.PDF);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The scan icon on Main opens the scanner.
        main.findViewById(R.id.iv_scan).performClick();
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, nextStarted(main)).setup().get();

        scanner.findViewById(R.id.tvSubmit).performClick();
        LocalMedia notAPicture = new LocalMedia();
        // An empty .txt file is not a picture at all, and it must still end in the invalid-code
        // toast rather than a crash.
        notAPicture.setPath(File.createTempFile("pick", ".txt", scanner.getCacheDir()).getPath());
        shadowOf(scanner).receiveResult(nextStarted(scanner), Activity.RESULT_OK,
                new Intent().putExtra("extra_result_media", new ArrayList<>(Collections.singletonList(notAPicture))));
        assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
        pick(scanner, null);
        assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
        // A code holding the PDF's share URL opens the PDF viewer with that PDF's bean.
        pick(scanner, (String) backend().media.pdfs.get(id).get("sharePdfUrl"));
        Intent opened = nextStarted(scanner);
        assertEquals(PdfPreViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("企业画册", ((PdfBean) opened.getSerializableExtra("pdfBean")).getTitle());

        // The video's owner is looked up again by account, as the user made above.
        int video = backend().media.putVideo(backend().userByAccount("13974000001").id, "扫出来的视频", "", "", 1);
        // A code holding the video's share URL opens the video detail, which then loads the title
        // from the backend.
        pick(scanner, (String) backend().media.videos.get(video).get("shareurl"));
        VideoDetailActivity watch = Robolectric.buildActivity(VideoDetailActivity.class, nextStarted(scanner)).setup().get();
        idleUntil(() -> "扫出来的视频".equals(((TextView) watch.findViewById(R.id.tvTitle)).getText().toString()));
    }
}
