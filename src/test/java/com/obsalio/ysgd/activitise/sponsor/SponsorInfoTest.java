/*
 * Tests of the route into sponsor management and of the screen that creates or edits a sponsor.
 * clickManage opens the events screen as the signed-in user and presses 活动管理. The entCerState
 * given to user() decides whether that leads to GroupInfoActivity or to a prompt to certify.
 * pickAvatar drives the whole avatar flow shared by both edit tests: it writes a small PNG,
 * simulates the picker and crop results, and waits for the OSS upload and a new preview. ossKey
 * turns a stored headimg URL back into its key in the stub OSS.
 */
package com.obsalio.ysgd.activitise.sponsor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.SponsorBean;
import com.obsalio.ysgd.common.image.PictureUtil;
import com.obsalio.ysgd.module.activitise.sponsor.ActiviseManagerListActivity;
import com.obsalio.ysgd.module.activitise.sponsor.GroupBasicInfoActivity;
import com.obsalio.ysgd.module.activitise.sponsor.GroupInfoActivity;
import com.obsalio.ysgd.module.activitise.sponsor.WonderfulActivitiesActivity;
import com.obsalio.ysgd.module.certification.IdentityInformationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.Backend;

/** Sponsor management and the sponsor's info. */
@RunWith(RobolectricTestRunner.class)
public class SponsorInfoTest extends SponsorTests {

    /** "活动管理" on the events screen, as the signed-in user. */
    static Activity clickManage() {
        WonderfulActivitiesActivity events = Robolectric.buildActivity(WonderfulActivitiesActivity.class).setup().get();
        // performClick works without a layout, so the width check separately asserts the title bar
        // button is actually shown.
        assertTrue("the title bar lays the button out", events.findViewById(R.id.btn_submit).getWidth() > 0);
        events.findViewById(R.id.btn_submit).performClick();
        return events;
    }

    /** A certified organisation opens sponsor management with its info and rows. */
    @Test
    public void certifiedOrganisationManagesAsSponsor() {
        Backend.User u = user("13911000001", 1);
        // Certification plus a sponsor record is what lets management open with the sponsor's
        // info.
        backend().sponsors.addSponsor(u, "星光文化", "", "13911000001", "简介");
        Activity events = clickManage();
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, nextStarted(events)).setup().get();
        TextView name = (TextView) info.findViewById(R.id.tv_name);
        // The sponsor's name loads asynchronously into tv_name.
        idleUntil(() -> "星光文化".contentEquals(name.getText()));
        info.findViewById(R.id.ll_activiseManger).performClick();
        assertEquals(ActiviseManagerListActivity.class.getName(), nextStarted(info).getComponent().getClassName());
    }

    /** Without the certification the user is asked to certify first. */
    @Test
    public void uncertifiedUserIsAskedToCertify() {
        user("13911000002", 0);
        Activity events = clickManage();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // State 0 makes management show this prompt instead of opening.
        assertEquals("请先进行企业认证,是否跳转到企业认证页面", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(IdentityInformationActivity.class.getName(), nextStarted(events).getComponent().getClassName());
    }

    /** Picks an image, crops it and waits for its upload to OSS (the sponsor info screen's avatar row). */
    static void pickAvatar(GroupBasicInfoActivity screen) throws Exception {
        File picked = new File(PictureUtil.getPictureDir(), "crop.png");
        // A real 8 by 8 PNG is written so the upload and preview steps have an image they can
        // decode. Its name is later returned as the crop result.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picked);
        ImageView preview = (ImageView) screen.findViewById(R.id.iv_HeadImg);
        // The old drawable is kept so a change of preview can be detected by identity.
        Drawable before = preview.getDrawable();
        screen.findViewById(R.id.ll_chooseImg).performClick();
        // tv_choosePic in the avatar dialog starts the image picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choosePic).performClick();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        // getNextStartedActivity consumes the picker's intent, so the following nextStarted yields
        // the crop request. The picker's result carries the picked paths under "select_result".
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("select_result", paths));
        Intent crop = nextStarted(screen);
        // The crop result carries only the file name, which matches the file placed in the picture
        // directory.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("fileName", picked.getName()));
        int stored = backend().oss.objects.size();
        // The upload is done when the OSS object count has grown and the preview holds a new,
        // non-null drawable.
        idleUntil(() -> backend().oss.objects.size() > stored && preview.getDrawable() != before && preview.getDrawable() != null);
    }

    static String ossKey(Map<String, Object> sponsor) {
        // Drops the ossBase prefix: a headimg of ossBase followed by k yields the key k.
        return ((String) sponsor.get("headimg")).substring(backend().ossBase.length());
    }

    /** Editing the sponsor with a new avatar picked, cropped and uploaded through OSS. */
    @Test
    public void editSponsorWithNewAvatar() throws Exception {
        Backend.User u = user("13911000003", 1);
        // The assertions read this map after saving, relying on it being the record the backend
        // keeps.
        Map<String, Object> sponsor = backend().sponsors.addSponsor(u, "旧名", "", "13911000003", "简介");
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class).setup().get();
        // The edit row gets its click listener only once the sponsor has loaded, so a click before
        // that would do nothing.
        idleUntil(() -> info.findViewById(R.id.ll_edit_group).hasOnClickListeners());
        info.findViewById(R.id.ll_edit_group).performClick();
        GroupBasicInfoActivity edit = Robolectric.buildActivity(GroupBasicInfoActivity.class, nextStarted(info)).setup().get();
        // The edit screen is expected to start filled with the current name.
        assertEquals("旧名", ((EditText) edit.findViewById(R.id.ed_contactName)).getText().toString());
        pickAvatar(edit);
        ((EditText) edit.findViewById(R.id.ed_contactName)).setText("新名");
        edit.findViewById(R.id.btn_click).performClick();
        idleUntil(edit::isFinishing);
        // The saved name and the uploaded avatar's key must both be in the stored record.
        assertEquals("新名", sponsor.get("sponsorname"));
        assertTrue(backend().oss.objects.containsKey(ossKey(sponsor)));
    }

    /** Create mode: an avatar is required; then editing without a new one keeps it. */
    @Test
    public void becomeSponsorThenEditKeepsAvatar() throws Exception {
        Backend.User u = user("13911000004", 1);
        // Built without extras, the screen is in create mode, titled 成为主办方.
        GroupBasicInfoActivity create = Robolectric.buildActivity(GroupBasicInfoActivity.class).setup().get();
        assertEquals("成为主办方", create.getSupportActionBar().getTitle());
        ((EditText) create.findViewById(R.id.ed_contactName)).setText("新主办方");
        ((EditText) create.findViewById(R.id.ed_phone)).setText("13911000004");
        ((EditText) create.findViewById(R.id.ed_memo)).setText("简介");
        create.findViewById(R.id.btn_click).performClick();
        // Saving without an avatar is refused with this toast, and nothing is stored.
        assertEquals("请上传你的主办方头像", ShadowToast.getTextOfLatestToast());
        pickAvatar(create);
        create.findViewById(R.id.btn_click).performClick();
        idleUntil(create::isFinishing);
        // The new sponsor is stored under the signed-in user's id.
        Map<String, Object> sponsor = backend().sponsors.sponsors.get(u.id);
        String key = ossKey(sponsor);
        assertTrue(backend().oss.objects.containsKey(key));

        // The stored map is turned into a SponsorBean through JSONObject and passed as "bean",
        // which opens the screen in edit mode.
        Intent edit = new Intent().putExtra("bean", SponsorBean.getInstance(new JSONObject(sponsor)));
        GroupBasicInfoActivity again = Robolectric.buildActivity(GroupBasicInfoActivity.class, edit).setup().get();
        ((EditText) again.findViewById(R.id.ed_memo)).setText("新简介");
        again.findViewById(R.id.btn_click).performClick();
        idleUntil(again::isFinishing);
        assertEquals("新简介", sponsor.get("memo"));
        // Saving without picking a new avatar keeps the same OSS key.
        assertEquals(key, ossKey(sponsor));
    }
}
