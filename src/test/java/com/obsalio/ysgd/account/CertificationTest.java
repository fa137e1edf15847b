package com.obsalio.ysgd.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.module.certification.IdentityInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.Backend;

/** Personal certification: name, number and photo submitted, then the review state the server holds. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest extends AppTest {
    /** The personal page of a newly opened certification screen, once the server's state is shown. */
    static View personalPage(IdentityInformationActivity[] screen) {
        // A fresh activity is built on every call, so each reopen reloads the server's current
        // state. The array hands the screen back to the caller.
        screen[0] = Robolectric.buildActivity(IdentityInformationActivity.class).setup().get();
        ViewPager pager = (ViewPager) screen[0].findViewById(R.id.vp_page);
        // getView is non-null only once the adapter's first fragment is attached by setup.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        // The submit button gets its listener only after the server's status has loaded.
        idleUntil(() -> page.findViewById(R.id.tvSubmit).hasOnClickListeners());
        return page;
    }

    static String status(View page) {
        return ((TextView) page.findViewById(R.id.tvStatus)).getText().toString();
    }

    @Test
    public void submittedCertificationShowsPendingRejectedAndPassed() throws Exception {
        Backend.User u = signIn("13910000051", "secret51");
        // A blank 60x40 PNG in the temp directory stands for the ID photo.
        File photo = new File(System.getProperty("java.io.tmpdir"), "idcard51.png");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        IdentityInformationActivity[] screen = new IdentityInformationActivity[1];
        View page = personalPage(screen);
        assertEquals(View.VISIBLE, page.findViewById(R.id.llContent).getVisibility());
        ((EditText) page.findViewById(R.id.edName)).setText("张三");
        ((EditText) page.findViewById(R.id.edCode)).setText("110101199001011234");
        page.findViewById(R.id.ivPic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choosePic).performClick();
        // The picker started by "choose picture" is answered with a single path under the
        // select_result key.
        shadowOf(screen[0]).receiveResult(nextStarted(screen[0]), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        View submit = page.findViewById(R.id.tvSubmit);
        // Toasts are cleared before each click, so a click that raises no toast means the
        // submission went through.
        idleUntil(() -> {
            ShadowToast.reset();
            submit.performClick(); // "图片尚未上传成功" until the upload is done
            return ShadowToast.shownToastCount() == 0;
        });
        // The record is keyed as userId plus ":0", the personal certification type.
        idleUntil(() -> backend().account.identities.containsKey(u.id + ":0"));
        Map<String, Object> sent = backend().account.identities.get(u.id + ":0");
        assertEquals("张三", sent.get("identityname"));
        // Exactly one stored OSS key must equal the image key that was submitted.
        assertEquals(1, backend().oss.objects.keySet().stream().filter(sent.get("userImage")::equals).count());
        // This advances the looper clock by 500 ms, so that work posted with a delay after submit
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        idleUntil(() -> "审核中".equals(status(page)));

        // A review state of 2 shows as rejected with the reason; 1, a few lines below, shows as
        // passed.
        backend().account.reviewIdentity(u.id, 0, 2, "照片不清晰");
        View rejected = personalPage(screen);
        assertEquals("审核被拒", status(rejected));
        assertEquals("照片不清晰", ((TextView) rejected.findViewById(R.id.tvResult)).getText().toString());
        backend().account.reviewIdentity(u.id, 0, 1, "");
        assertEquals("你已完成个人认证", status(personalPage(screen)));
    }
}
