/*
 * Robolectric tests for the honor street: the paged feed, a post's detail with its comments,
 * likes, shares and follows, the friends feed, users' home pages and the honor search. Posts,
 * comments, likes and follows are seeded through street(). addPost returns a map whose "id" entry
 * identifies the post, and that id is what the screens pass on in their intents. The helpers find
 * a row by its text anywhere in a view tree, scrolling a list downward while waiting. They also
 * dig the first page's list out of MainActivity's pager and build a post screen, waiting until it
 * shows its author's name.
 */
package com.obsalio.ysgd.honorstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.main.MainActivity;
import com.obsalio.ysgd.main.headview.TabHonorListHeadView;
import com.obsalio.ysgd.module.attention.MyAttentionActivity;
import com.obsalio.ysgd.module.attention.UserRelationshipActivity;
import com.obsalio.ysgd.module.award.WriteHonorTemplateActivity;
import com.obsalio.ysgd.module.findhonor.SearchHonorListActivity;
import com.obsalio.ysgd.module.honormanager.HonorManagerDetailActivity;
import com.obsalio.ysgd.module.honorstreet.CommentForHonorStreetActivity;
import com.obsalio.ysgd.module.honorstreet.CricleDetailActivity;
import com.obsalio.ysgd.module.honorstreet.HomePageActivity;
import com.obsalio.ysgd.module.honorstreet.MyFriendCricleActivity;
import com.obsalio.ysgd.module.msg.MessageListActivity;
import com.obsalio.ysgd.module.userInfo.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.Backend;
import stubserver.StreetCmds;

/** The honor street: feeds, a post with its comments, likes, follows, home pages and the honor search. */
@RunWith(RobolectricTestRunner.class)
public class HonorStreetTest extends AppTest {
    /**
     * Shorthand for the backend's street commands, used to seed and inspect posts, comments, likes
     * and follows.
     */
    static StreetCmds street() {
        return backend().street;
    }

    /**
     * Looks the account up by phone first, so repeated calls with the same phone reuse one user
     * and only update its nickname. New accounts get the password "x", which no test in this class
     * signs in with.
     */
    static Backend.User user(String phone, String nickname) {
        Backend.User u = backend().userByAccount(phone);
        if (u == null) u = backend().newUser(phone, "x");
        u.info.put("nickname", nickname);
        return u;
    }

    /** The row of list that shows text (waiting for it; scrolls to the end when it is not in sight). */
    static View row(RecyclerView list, String text) {
        // A one-element array lets the lambda store the match, since a captured local must be
        // effectively final.
        View[] found = new View[1];
        idleUntil(() -> {
            // Each round scans only the attached children, and a later match overwrites an earlier
            // one. When nothing matches, the list scrolls to its last adapter position so that
            // further rows get bound. It never scrolls upward, so callers reset to the top first
            // when the row may lie above the visible window.
            for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) found[0] = list.getChildAt(i);
            if (found[0] == null) list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return found[0] != null;
        });
        return found[0];
    }

    static boolean shows(View v, String text) {
        // Matches by substring, so a row whose text merely contains the given text counts. Empty
        // text matches any TextView.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        // The ViewGroup test sits in the loop condition, so a plain view never enters the loop.
        // The search is depth-first and stops at the first hit.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The honor street page of a new Main screen, once its first page is shown. */
    static RecyclerView feed(MainActivity main) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // Takes the pager adapter's item 0 as the street page and waits until that fragment has a
        // view before reading its list.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        idleUntil(() -> page.getView() != null);
        return (RecyclerView) page.getView().findViewById(R.id.rl_list);
    }

    static CricleDetailActivity detail(Intent intent) {
        CricleDetailActivity detail = Robolectric.buildActivity(CricleDetailActivity.class, intent).setup().get();
        // The post screen counts as loaded only once the author name view exists and is non-empty.
        // The name comes from the backend asynchronously.
        idleUntil(() -> detail.findViewById(R.id.tv_userName) != null && ((TextView) detail.findViewById(R.id.tv_userName)).getText().length() > 0);
        return detail;
    }

    static Intent detailIntent(Object id) {
        // The id from addPost's map is typed Object and is cast to Integer for the extra. modeType
        // 0 matches the street type passed to addPost in these tests.
        return new Intent(RuntimeEnvironment.getApplication(), CricleDetailActivity.class).putExtra("id", (Integer) id).putExtra("modeType", 0);
    }

    @Test
    public void streetPagesOnScrollAndARowOpensThePost() {
        Backend.User author = user("13955000001", "街头作者");
        Map<String, Object> newest = null;
        // Seeds 31 posts. newest keeps the map of the last one, whose story is "第31个故事".
        for (int i = 1; i <= 31; i++) newest = street().addPost(0, author, "荣誉" + i, "", "第" + i + "个故事", 0);
        // The total is read from the backend rather than assumed to be 31, so any posts already
        // stored also count.
        int all = street().posts.size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = feed(main);
        RecyclerView.Adapter rows = ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        // The first load holds 30 rows, leaving at least one post for a second page.
        idleUntil(() -> rows.getItemCount() == 30);

        // Scrolling to the end and then reporting an idle scroll state is what makes the list
        // request the next page. After that, the row count should equal the backend total.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleUntil(() -> list.getChildCount() > 0);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idleUntil(() -> rows.getItemCount() == all);

        // Goes back to the top because row only scrolls down.
        list.scrollToPosition(0);
        row(list, "第31个故事").performClick();
        Intent detail = nextStarted(main);
        assertEquals(CricleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The opened post's intent carries the id of the newest post.
        assertEquals(newest.get("id"), detail.getIntExtra("id", 0));
    }

    @Test
    public void aPostShowsItsStoryAndCommentsIsSharedAndHandsItsCountsBackToTheFeed() {
        Backend.User author = user("13955000002", "讲故事的人"), reader = user("13955000003", "读者甲");
        Object id = street().addPost(0, author, "十佳青年", "img/a.png", "三年山区义教", 0).get("id");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = feed(main);
        // Both counts start at zero. The comment and like added next go straight to the backend,
        // so the feed still shows the old counts until the detail screen hands back its result.
        assertTrue(shows(row(list, "三年山区义教"), "赞0 · 评论0"));
        street().comment(0, id, reader, "了不起的坚持", null);
        street().like(0, id, reader);

        row(list, "三年山区义教").performClick();
        Intent open = nextStarted(main);
        CricleDetailActivity detail = detail(open);
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rl_list);
        // The comment row shows the commenter's nickname alongside the text.
        assertTrue(shows(row(comments, "了不起的坚持"), "读者甲"));
        assertEquals("讲故事的人", ((TextView) detail.findViewById(R.id.tv_userName)).getText().toString());
        // The story is loaded into the web view as data with a base URL, and the data equals the
        // story text.
        assertEquals("三年山区义教", shadowOf((WebView) detail.findViewById(R.id.wvHonorStory)).getLastLoadDataWithBaseURL().data);

        detail.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_weichatFriend).performClick();
        // Sharing to WeChat friends ends in the success toast.
        idleUntil(() -> "WEIXIN 分享成功".equals(ShadowToast.getTextOfLatestToast()));

        detail.finish();
        // The feed receives the finished detail screen's result intent. After that its row must
        // show one like and one comment.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        idleUntil(() -> shows(list, "赞1 · 评论1"));
    }

    @Test
    public void aPostIsLikedOnceAndItsAuthorFollowed() {
        Backend.User author = user("13955000004", "被关注的人");
        Object id = street().addPost(0, author, "优秀志愿者", "img/b.png", "", 0).get("id");
        Backend.User me = signIn("13955000005", "secret5");
        CricleDetailActivity detail = detail(detailIntent(id));
        TextView like = (TextView) detail.findViewById(R.id.tvLike), follow = (TextView) detail.findViewById(R.id.tvAttention);
        assertEquals("关注", follow.getText().toString());
        like.performClick();
        // A like raises the label to one and disables the button, so a post can be liked only once
        // from this screen.
        idleUntil(() -> "1人赞过".equals(like.getText().toString()) && !like.isEnabled());
        follow.performClick();
        idleUntil(() -> "已关注".equals(follow.getText().toString()));
        // Both the like and the follow reach the backend.
        assertEquals(1, street().likes(0, id));
        assertTrue(street().follows(me.id, author.id));

        // A freshly opened post screen reads the like from the backend and stays disabled.
        TextView again = (TextView) detail(detailIntent(id)).findViewById(R.id.tvLike);
        assertEquals("1人赞过", again.getText().toString());
        assertFalse(again.isEnabled());
    }

    @Test
    public void anEmptyCommentIsRefusedAndASentOneIsListed() {
        Object id = street().addPost(0, user("13955000006", "作者乙"), "创新奖", "img/c.png", "", 0).get("id");
        signIn("13955000007", "secret7");
        CricleDetailActivity detail = detail(detailIntent(id));
        detail.findViewById(R.id.fabIcon).performClick();
        Intent write = nextStarted(detail);
        CommentForHonorStreetActivity comment = Robolectric.buildActivity(CommentForHonorStreetActivity.class, write).setup().get();
        // Sending an empty comment only shows the toast, with nothing posted.
        comment.findViewById(R.id.iv_send).performClick();
        assertEquals("您的评论为空喔~", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.ed_content)).setText("实至名归");
        comment.findViewById(R.id.iv_send).performClick();
        // A non-empty comment is sent, and the comment screen finishes. Exactly one comment is
        // then stored.
        idleUntil(comment::isFinishing);
        assertEquals(1, street().comments(0, id).size());

        // Handing the comment screen's result back makes the post screen list the new comment.
        shadowOf(detail).receiveResult(write, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        row((RecyclerView) detail.findViewById(R.id.rl_list), "实至名归");
    }

    @Test
    public void theFriendsFeedShowsWhomIFollowWithTheirContactsAndIsEmptySignedOut() {
        MyFriendCricleActivity out = Robolectric.buildActivity(MyFriendCricleActivity.class).setup().get();
        // Signed out, the friends feed shows its empty view and hides the list.
        idleUntil(() -> out.findViewById(R.id.ll_emtpy).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, out.findViewById(R.id.rl_list).getVisibility());

        Backend.User friend = user("13955000008", "德友丙"), stranger = user("13955000009", "路人丁");
        street().addPost(0, friend, "爱心奖", "img/d.png", "德友的故事", 0);
        street().addPost(0, stranger, "爱心奖", "img/e.png", "路人的故事", 0);
        Backend.User me = signIn("13955000010", "secret10");
        // Follows the friend directly in the backend rather than through the UI.
        street().following(me.id).add(friend.id);
        MyFriendCricleActivity in = Robolectric.buildActivity(MyFriendCricleActivity.class).setup().get();
        RecyclerView list = (RecyclerView) in.findViewById(R.id.rl_list);
        row(list, "德友的故事");
        // Only the followed user's post is listed; the stranger's is left out.
        assertEquals(1, ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount());
        assertEquals(View.GONE, in.findViewById(R.id.ll_emtpy).getVisibility());

        // The first header of the list is the contacts strip, which holds one entry per followed
        // user, so exactly one here.
        TabHonorListHeadView strip = (TabHonorListHeadView) ((LRecyclerViewAdapter) list.getAdapter()).getHeaderViews().get(0);
        RecyclerView contacts = (RecyclerView) strip.findViewById(R.id.rl_list);
        idleUntil(() -> contacts.getChildCount() == 1);
        contacts.getChildAt(0).findViewById(R.id.iv_headImg).performClick();
        Intent home = nextStarted(in);
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        // Tapping a contact's avatar opens that user's home page with their id as userId.
        assertEquals(friend.id, home.getStringExtra("userId"));
        strip.findViewById(R.id.iv_goCommunicaton).performClick();
        assertEquals(MyAttentionActivity.class.getName(), nextStarted(in).getComponent().getClassName());
    }

    @Test
    public void aHomePageFollowsChatsListsFansSharesShowsTheUsersPostsAndEditsMine() {
        Backend.User author = user("13955000011", "主页主人");
        street().addPost(0, author, "敬业奖", "img/f.png", "主人的故事", 0);
        Backend.User me = signIn("13955000012", "secret12");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("userId", author.id)).setup().get();
        TextView follow = (TextView) home.findViewById(R.id.tvAttention);
        // The follow button reads "关注" once the page has loaded the relationship, meaning the
        // author is not yet followed.
        idleUntil(() -> "关注".equals(follow.getText().toString()));
        assertEquals("主页主人", ((TextView) home.findViewById(R.id.tv_nickName)).getText().toString());
        assertEquals(2, ((TabLayout) home.findViewById(R.id.toolbar_tab)).getTabCount());
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        Fragment posts = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        idleUntil(() -> posts.getView() != null);
        // The first of the two tabs lists the author's posts.
        row((RecyclerView) posts.getView().findViewById(R.id.rl_list), "主人的故事");

        follow.performClick();
        idleUntil(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(street().follows(me.id, author.id));
        home.findViewById(R.id.ibtnDialog).performClick();
        Intent chat = nextStarted(home);
        assertEquals(MessageListActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent uses the author's id as the conversation id and the nickname as the
        // title.
        assertEquals(author.id, chat.getStringExtra("conversationId"));
        assertEquals("主页主人", chat.getStringExtra("msgName"));
        home.findViewById(R.id.tvFans).performClick();
        UserRelationshipActivity fans = Robolectric.buildActivity(UserRelationshipActivity.class, nextStarted(home)).setup().get();
        // After the follow, the fans list shows the signed-in user's account.
        row((RecyclerView) fans.findViewById(R.id.rl_list), "13955000012");
        home.findViewById(R.id.iv_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        HomePageActivity mine = Robolectric.buildActivity(HomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("userId", me.id)).setup().get();
        TextView edit = (TextView) mine.findViewById(R.id.tvAttention);
        // On one's own home page the follow button becomes an edit button, which opens
        // UserInfoActivity.
        idleUntil(() -> "编辑".equals(edit.getText().toString()));
        edit.performClick();
        assertEquals(UserInfoActivity.class.getName(), nextStarted(mine).getComponent().getClassName());
    }

    @Test
    public void honorsAreFoundByKeywordOrTagAndOpenAnHonorOrATemplate() throws Exception {
        int tag = backend().honors.addTag("街访公益星");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Stores a real 60 by 40 PNG under the template's image key, so the template's image loads
        // as a valid picture.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        backend().oss.objects.put("tpl/gy.png", png.toByteArray());
        // The template is tied to the new tag, so choosing that tag's chip lists this one
        // template.
        backend().honors.addTemplate("爱心模板", "tpl/gy.png", String.valueOf(tag), 2, "标题", "内容");
        Object id = street().addPost(0, user("13955000013", "获奖者"), "社区服务标兵", "img/g.png", "", 0).get("id");
        SearchHonorListActivity search = Robolectric.buildActivity(SearchHonorListActivity.class).setup().get();
        ViewGroup tags = (ViewGroup) search.findViewById(R.id.flTagLayout);
        idleUntil(() -> shows(tags, "街访公益星"));

        EditText key = (EditText) search.findViewById(R.id.ed_search);
        key.setText("服务标兵");
        // Firing the search editor action runs the keyword search. The wait needs exactly one
        // result and at least one laid-out child.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.rList);
        idleUntil(() -> ((LRecyclerViewAdapter) results.getAdapter()).getInnerAdapter().getItemCount() == 1 && results.getChildCount() > 0);
        results.getChildAt(results.getChildCount() - 1).performClick();
        Intent honor = nextStarted(search);
        assertEquals(HonorManagerDetailActivity.class.getName(), honor.getComponent().getClassName());
        // The result opens HonorManagerDetailActivity with the post's id as zsId.
        assertEquals(id, honor.getIntExtra("zsId", 0));

        View chip = null;
        // Takes the tvItem view inside the chip that shows the tag. If no chip matches, chip stays
        // null and the click throws.
        for (int i = 0; i < tags.getChildCount(); i++) if (shows(tags.getChildAt(i), "街访公益星")) chip = tags.getChildAt(i).findViewById(R.id.tvItem);
        chip.performClick();
        ViewGroup templates = (ViewGroup) search.findViewById(R.id.llInsertView);
        // Choosing the tag inserts one view per matching template, and tapping it opens
        // WriteHonorTemplateActivity.
        idleUntil(() -> templates.getChildCount() == 1);
        templates.getChildAt(0).performClick();
        assertEquals(WriteHonorTemplateActivity.class.getName(), nextStarted(search).getComponent().getClassName());
    }

    /** With the tag list failing, the search box still finds honors. */
    @Test
    public void searchWorksWithoutTheTagList() {
        street().addPost(0, user("13955000014", "获奖者"), "助学先锋", "img/h.png", "", 0);
        // Replaces the getTagList handler with one that always fails with a message. The search
        // screen shows that message as a toast.
        backend().on("getTagList", q -> {
            throw Backend.fail("标签读取失败");
        });
        try {
            SearchHonorListActivity search = Robolectric.buildActivity(SearchHonorListActivity.class).setup().get();
            idleUntil(() -> "标签读取失败".equals(ShadowToast.getTextOfLatestToast()));
            EditText key = (EditText) search.findViewById(R.id.ed_search);
            key.setText("助学先锋");
            key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            RecyclerView results = (RecyclerView) search.findViewById(R.id.rList);
            // The keyword search must still return the one seeded post. The wait also checks that
            // the adapter exists, in case the list was never set up after the failure.
            idleUntil(() -> results.getAdapter() != null && ((LRecyclerViewAdapter) results.getAdapter()).getInnerAdapter().getItemCount() == 1);
        } finally {
            // Registers the street commands again so that the failing getTagList handler does not
            // stay in place after this test.
            backend().add(backend().street);
        }
    }
}
