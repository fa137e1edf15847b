/*
 * Exercises browsing screens against the stub backend: search, the page shown for missing content,
 * a user's videos, feed likes and follows, PDF lists, avatar change, image saving and a test
 * screen. Each test seeds the backend, builds one screen with Robolectric, drives its views and
 * checks screen text or backend state. The helpers shown, click, find, next and pick come from the
 * superclass, and the screens opened by users carry only a userId extra.
 */
package com.obsalio.ysgd.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.UserDetailBean;
import com.obsalio.ysgd.frame.image.PreviewImageActivity;
import com.obsalio.ysgd.frame.image.pictureselector.PictureSelectorActivity;
import com.obsalio.ysgd.frame.image.preview.ImagePreViewActivity;
import com.obsalio.ysgd.module.livevideo.LiveDetailActivity;
import com.obsalio.ysgd.module.main.EmptyActivity;
import com.obsalio.ysgd.module.main.SearchAllActivity;
import com.obsalio.ysgd.module.news.MyNewsListActivity;
import com.obsalio.ysgd.module.pdf.PdfListActivity;
import com.obsalio.ysgd.module.userInfo.CutImageActivity;
import com.obsalio.ysgd.module.video.VideoDetailActivity;
import com.obsalio.ysgd.module.video.VideoListActivity;
import com.obsalio.ysgd.test.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import stubserver.Backend;
import stubserver.HonorCmds;

/** The other version's browsing screens: search, the gone page, videos, a feed with likes, PDFs, images and the avatar. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends Ui {
    static <T extends android.app.Activity> T start(Class<T> type, String userId) {
        // Only the userId extra is set; the activity class comes from type.
        return Robolectric.buildActivity(type, new Intent().putExtra("userId", userId)).setup().get();
    }

    static View decor(android.app.Activity a) {
        // The decor view is the whole window, so text searches cover everything the screen shows.
        return a.getWindow().getDecorView();
    }

    @Test
    public void searchFindsLivesAndHonorsOnEachPage() {
        Backend.User u = backend().newUser("13960000041", "x");
        backend().other.addLive(u.id, "书法展直播", "dev41", 0, "");
        HonorCmds.Cert c = backend().honors.addCert(u.id, u.id, "书法一等奖", "honor/41.png", "");
        // A street post made from the certificate, with its id, title and image key, is what makes
        // the honor searchable.
        backend().street.addPost(c.id, u, c.title, c.imagekey, "", 0);
        SearchAllActivity s = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        EditText ed = (EditText) s.findViewById(R.id.edSearch);
        ed.setText("书法");
        // The field is given focus before Enter is sent, so the key reaches the search field.
        shadowOf(s).setCurrentFocus(ed);
        ed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        View[] pages = new View[3];
        // Pager fragments are found by the tag FragmentPagerAdapter gives them,
        // "android:switcher:" then the pager id and position.
        for (int i = 0; i < 3; i++) pages[i] = s.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpPager + ":" + i).getView();
        // The first page shows both kinds of result, the second only lives and the third only
        // honors.
        shown(pages[0], "书法展直播");
        shown(pages[0], "书法一等奖");
        shown(pages[1], "书法展直播");
        shown(pages[2], "书法一等奖");
    }

    @Test
    public void aLiveThatIsGoneOpensTheGonePage() {
        // No live was seeded under this sourceId, so the detail screen has nothing to load.
        LiveDetailActivity live = Robolectric.buildActivity(LiveDetailActivity.class, new Intent().putExtra("sourceId", 999999)).setup().get();
        EmptyActivity gone = next(live, EmptyActivity.class);
        shown(decor(gone), "已被删除");
    }

    @Test
    public void myOwnHomePageEditsInTheProfileScreen() {
        Backend.User me = signIn("13960000049", "secret49");
        com.obsalio.ysgd.module.news.HomePageActivity home = start(com.obsalio.ysgd.module.news.HomePageActivity.class, me.id);
        TextView edit = (TextView) home.findViewById(R.id.tvEditOrFollow);
        // The button reads 编辑 only after the page has loaded and seen that the user is the viewer.
        idleUntil(() -> "编辑".contentEquals(edit.getText()));
        edit.performClick();
        Intent profile = nextStarted(home);
        assertEquals(com.obsalio.ysgd.module.userInfo.UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        Robolectric.buildActivity(com.obsalio.ysgd.module.userInfo.UserInfoActivity.class, profile).setup();
    }

    @Test
    public void aUsersVideoPlaysAndADeletedOneOpensTheGonePage() {
        Backend.User u = backend().newUser("13960000042", "x");
        // The returned id is kept to delete the video later.
        int id = backend().media.putVideo(u.id, "第一个视频", "http://vod.example/42.mp4", "", 1);
        VideoListActivity list = start(VideoListActivity.class, u.id);
        click(decor(list), "第一个视频");
        VideoDetailActivity video = next(list, VideoDetailActivity.class);
        // Play is clicked only after the loading indicator goes, once the video details are in.
        idleUntil(() -> video.findViewById(R.id.prLoadIng).getVisibility() == View.GONE);
        video.findViewById(R.id.ivPlay).performClick();
        assertEquals(View.GONE, video.findViewById(R.id.ivCover).getVisibility());

        backend().media.videos.remove(id); // deleted while the list still shows it
        click(decor(list), "第一个视频");
        // The stale list still opens a detail screen, which in turn opens the gone page.
        shown(decor(next(next(list, VideoDetailActivity.class), EmptyActivity.class)), "已被删除");
    }

    @Test
    public void feedLikesAnEntryAndFollowsItsAuthor() {
        Backend.User a = backend().newUser("13960000043", "x");
        a.info.put("nickname", "金奖作者");
        HonorCmds.Cert c = backend().honors.addCert(a.id, a.id, "金奖证书", "honor/43.png", "");
        Backend.User me = signIn("13960000044", "secret44");
        MyNewsListActivity feed = start(MyNewsListActivity.class, a.id);
        View row = shown(decor(feed), "金奖作者");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        TextView like = row.findViewById(R.id.tvLike);
        like.performClick();
        idleUntil(() -> "1".contentEquals(like.getText()));
        // The backend records exactly one like on the certificate.
        assertEquals(1, backend().street.likes(0, c.id));
        row.findViewById(R.id.tvAttent).performClick();
        idleUntil(() -> backend().street.follows(me.id, a.id));
    }

    @Test
    public void aUsersPdfsAreListed() {
        Backend.User u = backend().newUser("13960000045", "x"), other = backend().newUser("13960000046", "x");
        // Four bytes are enough, since only the listing, not the file, is checked.
        backend().media.putPdf(u.id, "企业画册", new byte[]{'%', 'P', 'D', 'F'});
        backend().media.putPdf(other.id, "别人的画册", new byte[]{'%', 'P', 'D', 'F'});
        PdfListActivity pdfs = start(PdfListActivity.class, u.id);
        shown(decor(pdfs), "企业画册");
        // The list holds only the requested user's PDFs.
        assertNull(find(decor(pdfs), "别人的画册"));
    }

    @Test
    public void avatarIsChangedAndAnImageSaved() throws Exception {
        Backend.User u = signIn("13960000047", "secret47");
        ImagePreViewActivity avatar = Robolectric.buildActivity(ImagePreViewActivity.class,
                new Intent().putExtra("userDetailBean", new UserDetailBean())).setup().get();
        avatar.findViewById(R.id.ivPic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvChoosePic).performClick();
        pick(avatar);
        Intent asked = nextStarted(avatar);
        CutImageActivity crop = Robolectric.buildActivity(CutImageActivity.class, asked).setup().get();
        click(decor(crop), "使用");
        // The crop screen's result is handed back by hand, as Robolectric does not deliver it.
        shadowOf(avatar).receiveResult(asked, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The avatar has changed once the user's headimg points under the backend's OSS base.
        idleUntil(() -> String.valueOf(u.info.get("headimg")).startsWith(backend().ossBase));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 40 by 40 PNG, so the preview can decode and show it.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        backend().oss.objects.put("img/47.png", png.toByteArray());
        ArrayList<String> images = new ArrayList<>();
        images.add(backend().imageUrl("img/47.png"));
        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class,
                new Intent().putExtra("imageKeyList", images).putExtra("position", 0)).setup().get();
        View image = preview.findViewById(R.id.iv_content_vpp);
        // The image becomes long-clickable only once it has loaded.
        idleUntil(image::isLongClickable);
        image.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void testScreenOpensThePicker() {
        TestActivity t = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The test screen starts the picture selector as soon as it is set up.
        assertEquals(PictureSelectorActivity.class.getName(), nextStarted(t).getComponent().getClassName());
    }
}
