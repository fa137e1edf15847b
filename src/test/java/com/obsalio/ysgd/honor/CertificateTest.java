/*
 * Covers making, sending, publishing, drafting and editing certificates across the template list,
 * editor, story editor, overview, contact picker, camera and draft screens. After each flow it
 * checks the backend's honor and OSS state and the local Dbmanger database. Helpers add a template
 * and wait for the list pager, write a story on the started rich text screen and return its
 * result, and find the last cert held by a user. Each test that signs in uses a different phone
 * number.
 */
package com.obsalio.ysgd.honor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.DraftBean;
import com.obsalio.ysgd.common.richText.RichEditor;
import com.obsalio.ysgd.common.utils.MD5;
import com.obsalio.ysgd.database.Dbmanger;
import com.obsalio.ysgd.main.WriteRichTextActivity;
import com.obsalio.ysgd.module.addresslist.ChooseCommunicationActivity;
import com.obsalio.ysgd.module.award.DraftListActivity;
import com.obsalio.ysgd.module.award.HonortemplateListActivity;
import com.obsalio.ysgd.module.award.OverViewHonorActivity;
import com.obsalio.ysgd.module.award.WriteHonorTemplateActivity;
import com.obsalio.ysgd.module.award.selfhonoraward.CameraActvitivity;
import com.obsalio.ysgd.module.award.selfhonoraward.CameraPreviewActivity;
import com.obsalio.ysgd.module.award.view.OverViewHonorStoreLinearLayout;
import com.obsalio.ysgd.module.honormanager.HonorManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ConcurrentHashMap;

import stubserver.Backend;
import stubserver.HonorCmds;

/** Templates, filling in a certificate, its story, sending, publishing, drafts and editing it. */
@RunWith(RobolectricTestRunner.class)
public class CertificateTest extends HonorTest {
    /**
     * Adds one template with default title and content, opens the list, and returns only once the
     * pager holds a page for every backend template. An empty tags string adds it untagged.
     */
    static HonortemplateListActivity templateList(String name, String tags) {
        honors().addTemplate(name, image("tpl/" + name + ".png"), tags, 2, "默认标题", "默认内容");
        HonortemplateListActivity a = Robolectric.buildActivity(HonortemplateListActivity.class).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        // The adapter exists only after the asynchronous sync, so it is null-checked before its
        // pages are counted.
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == honors().templates.size());
        return a;
    }

    /**
     * Scans every cert in order and keeps the last match, so the most recently added cert of
     * holder is returned. Returns null if holder has none.
     */
    static HonorCmds.Cert lastCert(String holder) {
        HonorCmds.Cert last = null;
        for (HonorCmds.Cert c : honors().certs) if (c.holder.equals(holder)) last = c;
        return last;
    }

    /** Writes html on the story screen the card started and hands it back. */
    static void writeStory(Activity from, String text) {
        // The started intent is kept so the result is delivered against that same start.
        Intent start = nextStarted(from);
        WriteRichTextActivity rich = Robolectric.buildActivity(WriteRichTextActivity.class, start).setup().get();
        ((RichEditor) rich.findViewById(R.id.richEditor)).getmLastFocusEdit().setText(text);
        rich.findViewById(R.id.btn_submit).performClick();
        // The rich screen's result intent reaches from with RESULT_OK.
        shadowOf(from).receiveResult(start, Activity.RESULT_OK, shadowOf(rich).getResultIntent());
    }

    @Test
    public void templatesAreSyncedAndFilteredByTag() {
        signIn("13920001101", "secret1");
        // The tag name includes the current tag count, so it differs from names added earlier. The
        // returned index is used below to look up its name.
        int tag = honors().addTag("学习" + honors().tags.size());
        honors().addTemplate("B", image("tpl/B.png"), tag + "", 2, "t", "c");
        // A is added untagged and B with the new tag, so filtering by that tag should leave
        // exactly one page.
        HonortemplateListActivity a = templateList("A", "");
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        // Templates saved to the local database, read with a null filter, match the backend's
        // count.
        assertEquals(honors().templates.size(), Dbmanger.getInstance().getTemplates(null).size());

        a.findViewById(R.id.ivSearch).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        withText(dialog.findViewById(R.id.fLayout), honors().tags.get(tag)).performClick();
        dialog.findViewById(R.id.ivSearch).performClick();
        // Filtering leaves one page, and the total page label reads "1".
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_totalPage)).getText().toString());

        a.findViewById(R.id.tvClear).performClick();
        // Clearing the filter brings back every template.
        assertEquals(honors().templates.size(), pager.getAdapter().getCount());
    }

    @Test
    public void certificateFilledFromTemplateIsSavedAsDraftAndUploaded() {
        signIn("13920001102", "secret1");
        HonortemplateListActivity list = templateList("C", "");
        ((ViewPager) list.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.cv_Card).performClick();
        // Clicking the first page's card starts the editor with that template.
        Intent edit = nextStarted(list);
        WriteHonorTemplateActivity w = Robolectric.buildActivity(WriteHonorTemplateActivity.class, edit).setup().get();
        EditText title = (EditText) w.findViewById(R.id.ed_part_one);
        title.setText("");
        w.findViewById(R.id.tvCommit).performClick();
        // An empty title is rejected with a toast.
        assertEquals("标题和内容不能为空", ShadowToast.getTextOfLatestToast());

        title.setText("年度之星");
        w.findViewById(R.id.tvCommit).performClick();
        // With a title, committing opens the overview with a draft.
        Intent overview = nextStarted(w);
        assertEquals(OverViewHonorActivity.class.getName(), overview.getComponent().getClassName());
        DraftBean draft = (DraftBean) overview.getSerializableExtra("draftBean");
        // The draft's image key must be among the stored OSS objects, and the draft must also be
        // saved locally.
        assertTrue(backend().oss.objects.containsKey(draft.getShowImg()));
        assertEquals("年度之星", Dbmanger.getInstance().getDrafts().get(0).getTitle());
    }

    @Test
    public void certificateWithItsStoryIsSentToAFriendWhoReceivesIt() {
        Backend.User friend = backend().newUser("13920001104", MD5.encode("secret1"));
        friend.info.put("nickname", "小明");
        Backend.User me = signIn("13920001103", "secret1");
        // Adds the friendship directly in backend state, creating the user's friend map on first
        // use.
        backend().friends.computeIfAbsent(me.id, k -> new ConcurrentHashMap<>()).put(friend.id, "");
        DraftBean d = new DraftBean();
        d.setTitle("年度之星");
        d.setShowImg(image("img6/send.png"));
        OverViewHonorActivity ov = Robolectric.buildActivity(OverViewHonorActivity.class,
                intent(OverViewHonorActivity.class).putExtra("draftBean", d)).setup().get();
        // The overview builds its card asynchronously.
        idleUntil(() -> ov.findViewById(R.id.cvClick) != null);
        ov.findViewById(R.id.cvClick).performClick();
        writeStory(ov, "我的故事");
        // Submitting after writing the story opens the contact picker.
        ov.findViewById(R.id.btn_submit).performClick();

        ChooseCommunicationActivity choose = Robolectric.buildActivity(ChooseCommunicationActivity.class, nextStarted(ov)).setup().get();
        idleUntil(() -> withText(choose.findViewById(R.id.rl_list), "小明") != null);
        rowOf(withText(choose.findViewById(R.id.rl_list), "小明")).performClick();
        choose.findViewById(R.id.btn_send).performClick();
        // The picker closes once the send is done.
        idleUntil(choose::isFinishing);
        HonorCmds.Cert sent = lastCert(friend.id);
        assertEquals(me.id, sent.sender);
        assertEquals(0, sent.state);
        assertTrue(sent.story.contains("我的故事"));
        // After sending, no local drafts remain.
        assertTrue(Dbmanger.getInstance().getDrafts().isEmpty());
    }

    @Test
    public void pastedStoryKeepsEveryLineInOrder() {
        WriteRichTextActivity rich = Robolectric.buildActivity(WriteRichTextActivity.class).setup().get();
        ((ClipboardManager) rich.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("story", "第一行\n第二行\n第三行"));
        ((RichEditor) rich.findViewById(R.id.richEditor)).getmLastFocusEdit().onTextContextMenuItem(android.R.id.paste);
        // The pasted three lines are submitted, and the html comes back in the "data" extra.
        rich.findViewById(R.id.btn_submit).performClick();
        String html = shadowOf(rich).getResultIntent().getStringExtra("data");
        // The html itself is the failure message, so a wrong order shows what was produced.
        assertTrue(html, html.indexOf("第一行") < html.indexOf("第二行") && html.indexOf("第二行") < html.indexOf("第三行"));
    }

    @Test
    public void selfieIsPublishedAsASelfMadeHonorToBeReviewed() {
        Backend.User me = signIn("13920001105", "secret1");
        CameraActvitivity cam = Robolectric.buildActivity(CameraActvitivity.class).setup().get();
        // The shutter click is repeated inside the wait until the camera has started another
        // activity.
        idleUntil(() -> {
            cam.findViewById(R.id.ivTakePhoto).performClick();
            return shadowOf(cam).peekNextStartedActivity() != null;
        });
        CameraPreviewActivity preview = Robolectric.buildActivity(CameraPreviewActivity.class, nextStarted(cam)).setup().get();
        preview.findViewById(R.id.tvUse).performClick();
        Intent publish = nextStarted(preview);
        OverViewHonorActivity ov = Robolectric.buildActivity(OverViewHonorActivity.class, publish).setup().get();
        ov.findViewById(R.id.btn_submit).performClick();
        // Publishing the photo leads to the honor manager.
        assertEquals(HonorManagerActivity.class.getName(), nextStarted(ov).getComponent().getClassName());
        HonorCmds.Cert c = lastCert(me.id);
        assertEquals(-2, c.zsType);
        assertEquals(0, c.chkstate);
        // The published cert is checked to have zsType -2, chkstate 0, and the draft's image key.
        assertEquals(((DraftBean) publish.getSerializableExtra("draftBean")).getShowImg(), c.imagekey);
    }

    @Test
    public void draftsAreDeletedAndOpened() {
        signIn("13920001106", "secret1");
        for (String t : new String[]{"草稿一", "草稿二"}) {
            DraftBean d = new DraftBean();
            d.setTitle(t);
            d.setContent(t);
            // Drafts go straight into the local database with an image key that is not put in OSS.
            d.setShowImg("img6/draft.png");
            Dbmanger.getInstance().saveDraft(d);
        }
        DraftListActivity a = Robolectric.buildActivity(DraftListActivity.class).setup().get();
        View list = a.findViewById(R.id.rl_list);
        idleUntil(() -> withText(list, "草稿一") != null);
        // A long press opens the row's menu, and its content entry deletes that draft.
        rowOf(withText(list, "草稿一")).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_content).performClick();
        assertEquals(1, Dbmanger.getInstance().getDrafts().size());
        // The database shrinks at once, while the list updates asynchronously.
        idleUntil(() -> withText(list, "草稿一") == null);

        rowOf(withText(list, "草稿二")).performClick();
        OverViewHonorActivity ov = Robolectric.buildActivity(OverViewHonorActivity.class, nextStarted(a)).setup().get();
        ov.findViewById(R.id.btn_submit).performClick();
        Intent send = nextStarted(ov);
        assertEquals(ChooseCommunicationActivity.class.getName(), send.getComponent().getClassName());
        // The draft reaches the contact picker under the "mDraftBean" extra.
        assertEquals("草稿二", ((DraftBean) send.getSerializableExtra("mDraftBean")).getTitle());
    }

    @Test
    public void publishedCertificateIsEditedThenDeleted() {
        Backend.User me = signIn("13920001107", "secret1");
        HonorCmds.Cert c = honors().addCert(me.id, me.id, "自制", image("img6/self.png"), "<p>旧故事</p>");
        // zsType -2 matches what the previous test reads on a published photo cert.
        c.zsType = -2;
        HonorManagerActivity manager = Robolectric.buildActivity(HonorManagerActivity.class,
                intent(HonorManagerActivity.class).putExtra("type", 1)).setup().get();
        // page() looks up the fragment by the tag the pager gives page 1, and waits until it
        // exists.
        idleUntil(() -> page(manager, R.id.viewPager, 1) != null);
        item((RecyclerView) page(manager, R.id.viewPager, 1).findViewById(R.id.rl_list), 0).performClick();
        Intent edit = nextStarted(manager);
        OverViewHonorActivity ov = Robolectric.buildActivity(OverViewHonorActivity.class, edit).setup().get();
        idleUntil(() -> ov.findViewById(R.id.cvClick) != null);
        View v = ov.findViewById(R.id.cvClick);
        while (!(v instanceof OverViewHonorStoreLinearLayout)) v = (View) v.getParent();
        OverViewHonorStoreLinearLayout story = (OverViewHonorStoreLinearLayout) v;
        // The old story html loads asynchronously.
        idleUntil(() -> "<p>旧故事</p>".equals(story.getSHowText()));

        ov.findViewById(R.id.ivEdit).performClick();
        // Edit mode is switched on before the card click that starts the story screen.
        ov.findViewById(R.id.cvClick).performClick();
        writeStory(ov, "新故事");
        ov.findViewById(R.id.btn_submit).performClick();
        // Saving closes the overview, after which the backend cert's story holds the new text.
        idleUntil(ov::isFinishing);
        assertTrue(c.story.contains("新故事"));

        // A fresh overview is built from the same intent for deleting, since the first has
        // finished.
        OverViewHonorActivity del = Robolectric.buildActivity(OverViewHonorActivity.class, edit).setup().get();
        del.findViewById(R.id.tvDel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(del::isFinishing);
        // After the confirm, the backend no longer finds the cert by its id.
        assertNull(honors().cert(c.id));
    }
}
