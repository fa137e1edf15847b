/*
 * Covers the video tab and the user's own videos. The browse test likes, follows, comments and
 * shares from a video's detail, and a comment's avatar opens the commenter's home page. The manage
 * test reads a rejection reason, previews an approved video and deletes it. The upload test drives
 * UploadVideoActivity through its upload checks until it finishes and the backend holds the video
 * under review. Each screen is built from the Intent the previous one started, and results are
 * checked in the stub backend.
 */
package com.obsalio.ysgd.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.VideoBean;
import com.obsalio.ysgd.module.honorstreet.CommentForHonorStreetActivity;
import com.obsalio.ysgd.module.honorstreet.HomePageActivity;
import com.obsalio.ysgd.frame.image.pictureselector.entity.LocalMedia;
import com.obsalio.ysgd.module.videos.UploadVideoActivity;
import com.obsalio.ysgd.module.videos.VideoAuditingStatusActivity;
import com.obsalio.ysgd.module.videos.VideoDetailActivity;
import com.obsalio.ysgd.module.videos.VideoManagerActivity;
import com.obsalio.ysgd.module.videos.VideoPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class VideosTest extends MediaTest {
    @Test
    public void browseWatchLikeFollowCommentShare() {
        Backend.User me = signIn("13971000001", "secret1");
        Backend.User author = backend().newUser("13971000002", "x");
        // Only the video in STATUS_APPLY is expected in the list; the one in STATUS_REVIEW is
        // there to be left out.
        int id = backend().media.putVideo(author.id, "山水之间", "http://localhost/v.mp4", "", VideoBean.STATUS_APPLY);
        backend().media.putVideo(author.id, "未审核的", "", "", VideoBean.STATUS_REVIEW);

        RecyclerView list = page(3);
        row(list, "山水之间").performClick();
        // By now row has scrolled the list to its end, so the unreviewed video's absence is not
        // only a matter of scrolling.
        assertFalse(shows(list, "未审核的"));
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, nextStarted(main)).setup().get();
        idleUntil(() -> detail.findViewById(R.id.tvName) != null);
        // The author has no nickname, so the detail shows the author's phone as the name.
        assertEquals("13971000002", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        TextView like = (TextView) detail.findViewById(R.id.tvLike), follow = (TextView) detail.findViewById(R.id.tvAttention);

        like.performClick();
        idleUntil(() -> "1人赞过".equals(like.getText().toString()));
        // The like button is disabled once liked, so it cannot be liked twice.
        assertFalse(like.isEnabled());
        follow.performClick();
        idleUntil(() -> "已关注".equals(follow.getText().toString()));
        // Following updates the button text and stores the follow from the signed-in user to the
        // author.
        assertTrue(backend().street.follows(me.id, author.id));

        detail.findViewById(R.id.fabIcon).performClick();
        Intent toComment = nextStarted(detail);
        CommentForHonorStreetActivity comment = Robolectric.buildActivity(CommentForHonorStreetActivity.class, toComment).setup().get();
        ((EditText) comment.findViewById(R.id.ed_content)).setText("拍得真好");
        comment.findViewById(R.id.iv_send).performClick();
        idleUntil(comment::isFinishing);
        // Exactly one comment is stored for this video id.
        assertEquals(1, backend().street.comments(1, id).size());
        // RESULT_OK makes the detail reload its comments, so the new comment's row can be found.
        shadowOf(detail).receiveResult(toComment, Activity.RESULT_OK, null);
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rl_list);
        // The avatar in a comment row opens the home page of the commenter, here the signed-in
        // user.
        row(comments, "拍得真好").findViewById(R.id.iv_headImg).performClick();
        Intent home = nextStarted(detail);
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(me.id, home.getStringExtra("userId"));

        detail.findViewById(R.id.iv_share).performClick();
        // Sharing shows a dialog rather than starting an activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void manageSeeReviewPreviewDelete() {
        Backend.User me = signIn("13971000003", "secret3");
        // The user's own video is rejected with a reason, which the manager and review screens
        // must show.
        int id = backend().media.putVideo(me.id, "我的视频", "http://localhost/mine.mp4", "", VideoBean.STATUS_UNREVIEW);
        backend().media.review(id, VideoBean.STATUS_UNREVIEW, "画面模糊");

        VideoManagerActivity manager = Robolectric.buildActivity(VideoManagerActivity.class).setup().get();
        idleUntil(() -> manager.findViewById(R.id.tvStatus) != null);
        assertEquals("审核拒绝", ((TextView) manager.findViewById(R.id.tvStatus)).getText().toString());
        // Tapping the cover opens the review status screen, which shows the reason and a visible
        // submit button for a rejected video.
        manager.findViewById(R.id.cvImage).performClick();
        VideoAuditingStatusActivity review = Robolectric.buildActivity(VideoAuditingStatusActivity.class, nextStarted(manager)).setup().get();
        assertEquals("画面模糊", ((TextView) review.findViewById(R.id.tvReason)).getText().toString());
        assertEquals(View.VISIBLE, review.findViewById(R.id.tvSubmit).getVisibility());

        // After approval a new manager is built, because the first one has already loaded the old
        // state.
        backend().media.review(id, VideoBean.STATUS_APPLY, "");
        VideoManagerActivity again = Robolectric.buildActivity(VideoManagerActivity.class).setup().get();
        idleUntil(() -> again.findViewById(R.id.ivPlay) != null);
        again.findViewById(R.id.ivPlay).performClick();
        Intent preview = nextStarted(again);
        // Preview receives the video's URL as its path extra.
        assertEquals("http://localhost/mine.mp4", preview.getStringExtra("path"));
        Robolectric.buildActivity(VideoPreviewActivity.class, preview).setup();

        // The button reads 编辑 for edit mode, and clicking it shows the delete icon on each item.
        Button edit = (Button) again.findViewById(R.id.btn_submit);
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        again.findViewById(R.id.ivDelPersonal).performClick();
        // Deletion only happens after the confirm dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With its only video deleted, the manager shows its empty view, and the backend no longer
        // holds that id.
        idleUntil(() -> again.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
        assertFalse(backend().media.videos.containsKey(id));
    }

    @Test
    public void uploadGoesToReview() throws Exception {
        Backend.User me = signIn("13971000004", "secret4");
        VideoManagerActivity manager = Robolectric.buildActivity(VideoManagerActivity.class).setup().get();
        // A new user has no videos, so the manager's empty view shows the upload entry.
        idleUntil(() -> manager.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
        manager.findViewById(R.id.tvUpload).performClick();
        Intent toUpload = nextStarted(manager);
        UploadVideoActivity upload = Robolectric.buildActivity(UploadVideoActivity.class, toUpload).setup().get();
        idleUntil(() -> upload.findViewById(R.id.ivPic) != null);
        upload.findViewById(R.id.ivPic).performClick();
        Intent toPicker = nextStarted(upload);

        File clip = new File(upload.getFilesDir(), "clip.mp4");
        // A few bytes written as the clip file, enough for the app to treat it as a picked video.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // A frame registered for this path lets the metadata retriever return a thumbnail bitmap
        // for the clip.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        LocalMedia picked = new LocalMedia();
        picked.setPath(clip.getPath());
        shadowOf(upload).receiveResult(toPicker, Activity.RESULT_OK,
                new Intent().putExtra("extra_result_media", new ArrayList<>(Collections.singletonList(picked))));
        upload.findViewById(R.id.tvSubmit).performClick();
        // Submitting right after picking is refused while the upload is still running.
        assertEquals("视频尚未上传成功", ShadowToast.getTextOfLatestToast());
        // Each check clicks submit again. performClick returns true while the view has a listener,
        // so the wait ends only when the title toast shows that the upload finished.
        idleUntil(() -> "请输入视频标题".equals(ShadowToast.getTextOfLatestToast()) || !upload.findViewById(R.id.tvSubmit).performClick());
        // a deleted upload is not posted; the video picked again is
        upload.findViewById(R.id.ivDel).performClick();
        ((EditText) upload.findViewById(R.id.etTitle)).setText("我的第一个视频");
        upload.findViewById(R.id.tvSubmit).performClick();
        // After the uploaded video is deleted, submit is refused again even though a title is now
        // set.
        assertEquals("视频尚未上传成功", ShadowToast.getTextOfLatestToast());
        shadowOf(upload).receiveResult(toPicker, Activity.RESULT_OK,
                new Intent().putExtra("extra_result_media", new ArrayList<>(Collections.singletonList(picked))));
        // Submit is clicked on each check until the activity finishes, which needs both the second
        // upload to finish and the title.
        idleUntil(() -> upload.isFinishing() || !upload.findViewById(R.id.tvSubmit).performClick());
        Map<String, Object> video = backend().media.videos.values().stream().filter(v -> me.id.equals(v.get("userid"))).findFirst().get();
        // A newly uploaded video starts in STATUS_REVIEW, and its file is stored in the VOD store
        // under its videoId.
        assertEquals(VideoBean.STATUS_REVIEW, video.get("chkstate"));
        assertTrue(backend().vod.objects.containsKey(video.get("videoId")));
        // Passing the upload's result code back makes the manager reload and show the new video as
        // under review.
        shadowOf(manager).receiveResult(toUpload, shadowOf(upload).getResultCode(), null);
        idleUntil(() -> manager.findViewById(R.id.tvStatus) != null);
        assertEquals("审核中", ((TextView) manager.findViewById(R.id.tvStatus)).getText().toString());
    }
}
