/*
 * Follows a news item from Main's news tab through its detail screen. The test likes the item,
 * comments on it through the comment screen, and opens the share dialog. The detail's result is
 * then handed back to Main, whose row must show the new like and comment counts. Results are read
 * both on screen and in the stub backend's request log and comment store.
 */
package com.obsalio.ysgd.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.module.honorstreet.CommentForHonorStreetActivity;
import com.obsalio.ysgd.module.news.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends MediaTest {
    @Test
    public void browseReadLikeCommentShare() {
        signIn("13972000001", "secret1");
        // The item's id is kept so its comments can be looked up in the backend later.
        int id = backend().media.putNews("德信快讯", "<p>正文<img src=\"x.png\"></p>", "");

        // Page 1 of Main's home pager is the news list.
        RecyclerView list = page(1);
        row(list, "德信快讯").performClick();
        Intent toDetail = nextStarted(main);
        // The getNewsDetial calls are counted before the detail opens, so opening it must add
        // exactly one.
        long loads = backend().log.stream().filter(r -> "getNewsDetial".equals(r.cmd)).count();
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, toDetail).setup().get();
        idleUntil(() -> detail.findViewById(R.id.tvTitle) != null);
        assertEquals("德信快讯", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(loads + 1, backend().log.stream().filter(r -> "getNewsDetial".equals(r.cmd)).count());

        TextView like = (TextView) detail.findViewById(R.id.tvLike);
        like.performClick();
        // Liking updates the count text, and the like button is then disabled so it cannot be
        // liked twice.
        idleUntil(() -> "1人赞过".equals(like.getText().toString()));
        assertFalse(like.isEnabled());

        // The floating button opens the comment screen, which finishes once the comment is sent.
        detail.findViewById(R.id.fabIcon).performClick();
        Intent toComment = nextStarted(detail);
        CommentForHonorStreetActivity comment = Robolectric.buildActivity(CommentForHonorStreetActivity.class, toComment).setup().get();
        ((EditText) comment.findViewById(R.id.ed_content)).setText("说得好");
        comment.findViewById(R.id.iv_send).performClick();
        idleUntil(comment::isFinishing);
        // Exactly one comment is stored for this news id.
        assertEquals(1, backend().street.comments(2, id).size());
        // Delivering RESULT_OK to the detail makes it reload its comments, so the new one appears
        // in its list.
        shadowOf(detail).receiveResult(toComment, Activity.RESULT_OK, null);
        row((RecyclerView) detail.findViewById(R.id.rl_list), "说得好");

        detail.findViewById(R.id.iv_share).performClick();
        // Sharing only shows a dialog and starts no activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        detail.finish();
        // The detail's own result code and intent are passed back to Main, which updates the row
        // counts from them.
        shadowOf(main).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        row(list, "赞1·评论1");
    }
}
