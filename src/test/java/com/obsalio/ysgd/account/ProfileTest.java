package com.obsalio.ysgd.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.frame.wheelview.MyWheelView;
import com.obsalio.ysgd.module.userInfo.CutImageActivity;
import com.obsalio.ysgd.module.userInfo.EditUserInfoActivity;
import com.obsalio.ysgd.module.userInfo.MyRDCodeActivity;
import com.obsalio.ysgd.module.userInfo.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import stubserver.Backend;

/** The profile (UserInfoActivity): the server's data, city, sex, nickname, QR code, avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {
    /**
     * This fails with a ClassCastException if the view is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheServersDataAndSavesCitySexAndNickname() {
        Backend.User u = signIn("13910000041", "secret41");
        // The server's copy is changed after sign-in, so the profile must load it fresh instead of
        // using the login response.
        u.info.put("nickname", "老王");
        // The controller is kept so that the screen can later be paused and resumed.
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity profile = controller.get();
        idleUntil(() -> "老王".equals(text(profile, R.id.tv_nickName)));

        profile.findViewById(R.id.ll_location).performClick();
        // The city picker opens as a popup window, not a dialog.
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        MyWheelView provinces = (MyWheelView) wheel.findViewById(R.id.province_wheel);
        // The provinces come from a second request (getArea): the third one can be chosen once they show.
        idleUntil(() -> { provinces.setCurrentItem(2); return provinces.getCurrentItem() == 2; });
        wheel.findViewById(R.id.tv_confirm_button).performClick();
        idleUntil(() -> "浙江省·杭州市".equals(text(profile, R.id.tv_city)));
        // Index 2 in the province wheel becomes 浙江省 with 杭州市 as the default city, and the server
        // stores the region code 330100.
        assertEquals("330100", u.info.get("city"));

        profile.findViewById(R.id.ll_sex).performClick();
        // Item 1 shows 女, and the server receives 0 for it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idleUntil(() -> "女".equals(text(profile, R.id.tv_sex)));
        assertEquals(0, u.info.get("sex"));

        profile.findViewById(R.id.ll_nickName).performClick();
        // The edit screen is built from the intent the profile started, so it gets whatever extras
        // the profile passed.
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class, nextStarted(profile)).setup().get();
        ((EditText) edit.findViewById(R.id.ed_nickName)).setText("小王");
        edit.findViewById(R.id.btn_submit).performClick();
        // The edit screen finishes only after the server accepts the nickname.
        idleUntil(edit::isFinishing);
        assertEquals("小王", u.info.get("nickname"));
        // pause().resume() takes the profile through onResume; the name is then checked at once,
        // without idling.
        controller.pause().resume();
        assertEquals("小王", text(profile, R.id.tv_nickName));

        profile.findViewById(R.id.ll_rdCode).performClick();
        // The QR code screen shows the same nickname and city, taken from the intent the profile
        // started.
        MyRDCodeActivity code = Robolectric.buildActivity(MyRDCodeActivity.class, nextStarted(profile)).setup().get();
        assertEquals("小王", text(code, R.id.tv_loginUserId));
        assertEquals("浙江省·杭州市", text(code, R.id.tv_location));
    }

    @Test
    public void avatarIsCroppedUploadedAndSaved() throws Exception {
        Backend.User u = signIn("13910000042", "secret42");
        File photo = new File(System.getProperty("java.io.tmpdir"), "avatar42.png");
        // A 300x300 image gives the crop screen a square to cut.
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        profile.findViewById(R.id.ll_imageView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choosePic).performClick();
        ShadowActivity shadow = shadowOf(profile);
        Intent picker = nextStarted(profile);
        // The picker's result is what starts the crop screen.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        Intent crop = nextStarted(profile);
        CutImageActivity cut = Robolectric.buildActivity(CutImageActivity.class, crop).setup().get();
        cut.findViewById(R.id.btn_submit).performClick();
        // The cut screen's own result intent is passed back to the profile as the crop result.
        shadow.receiveResult(crop, Activity.RESULT_OK, shadowOf(cut).getResultIntent());
        // This waits until the avatar URL is saved locally; it starts empty for a new login.
        idleUntil(() -> !CommentSpUtils.getLoginUserImg().isEmpty());
        assertEquals(u.info.get("headimg"), CommentSpUtils.getLoginUserImg());
        assertTrue(backend().oss.objects.containsKey(CommentSpUtils.getLoginUserImg().substring(backend().ossBase.length())));
    }
}
