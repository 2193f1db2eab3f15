/*
 * Exercises the post detail screen against the stub server. A post opened from the feed arrives
 * with its learn_id and records a view. It lays out two pictures in the multi-picture row and
 * shows the like count with the likers' names. Comments are paged ten at a time, newest first,
 * with a total count. Likes and comments go to the server and the screen follows its answers.
 * Server errors become a toast while the screen stays open. A picture tap opens a full-screen
 * pager at that picture, which a tap closes. Helpers build pictures, comments and the screen, and
 * read the shown comment texts and the pager's visible page.
 */
package com.ixtabex.xuelema.androidapp.studycircle;

import static com.ixtabex.xuelema.androidapp.TestUtil.idleUntil;
import static com.ixtabex.xuelema.androidapp.TestUtil.server;
import static com.ixtabex.xuelema.androidapp.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.hanya.gxls.R;
import com.ixtabex.xuelema.androidapp.LookPicActivity_;
import com.ixtabex.xuelema.androidapp.TestUtil;
import com.ixtabex.xuelema.androidapp.fragment.StudyCircleFragment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import modle.user_ziliao.User_id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CircleDetailActivityTest {

    /** A picture kept on the server, as an upload is. */
    private static String picture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 RGB PNG is encoded in memory, a real image the screen's loader can decode.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // The server stores the bytes and returns the string that post() takes as a picture.
        return server().keep("picture.png", png.toByteArray());
    }

    /** Comments 评论1 to 评论n on the post, by the user. */
    private static void comments(String learnId, String uid, int n) {
        for (int i = 1; i <= n; i++) {
            Map<String, Object> comment = new HashMap<>();
            comment.put("learn_id", learnId);
            comment.put("uid", uid);
            comment.put("content", "评论" + i);
            // All comments share one created value, yet the tests expect 评论12 first, the last one
            // inserted.
            comment.put("created", "1766000000");
            server().db.insert("learn_comments", comment);
        }
    }

    private static CircleDetailActivity open(String learnId) {
        // The start intent is built through the activity's intent builder with only the learn_id
        // extra, and setup() then runs the screen to resumed.
        return Robolectric.buildActivity(CircleDetailActivity_.class, CircleDetailActivity_
                .intent(RuntimeEnvironment.getApplication()).extra("learn_id", learnId).get()).setup().get();
    }

    private static List<String> shownComments(Activity activity) {
        return TestUtil.texts((RecyclerView) activity.findViewById(R.id.circle_comment_recyclerview),
                R.id.circle_comment_item_tv);
    }

    @Test
    public void postOpenedFromTheFeedShowsPicturesViewsLikesAndPagedComments() throws Exception {
        TestUtil.newUser("13900000301", "1");
        String learnId = TestUtil.post(User_id.getUid(), "看图学数学", picture(), picture());
        comments(learnId, User_id.getUid(), 12);
        Map<String, Object> like = new HashMap<>();
        like.put("learn_id", learnId);
        like.put("uid", "1");
        // The like comes from user "1", whose name shows as 小明 in the header text below.
        server().db.insert("learn_upvotes", like);

        StudyCircleFragment feed = TestUtil.feed();
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.study_recycler);
        // The new post must be the first row before it is tapped, so the tap hits it.
        idleUntil(() -> TestUtil.texts(list, R.id.study_circle_title).indexOf("看图学数学") == 0);
        TestUtil.row(list, "看图学数学").performClick();
        // The feed's tap only records the intent, and the test starts the detail screen itself
        // with it.
        Intent detail = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(learnId, detail.getStringExtra("learn_id"));

        CircleDetailActivity activity = Robolectric.buildActivity(CircleDetailActivity_.class, detail).setup().get();
        // Opening the post records a view, so the count reads 1, and page one shows ten of the
        // twelve comments.
        idleUntil(() -> text(activity, R.id.study_look_tv).equals("浏览量  1") && shownComments(activity).size() == 10);
        assertEquals("看图学数学", text(activity, R.id.study_circle_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.study_morepic_ll1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.study_onepic_ll).getVisibility());
        // With two pictures, the third cell of the multi-picture row takes no taps.
        assertFalse(activity.findViewById(R.id.study_morepic_image3).isClickable());
        assertEquals("1", text(activity, R.id.study_like_tv));
        assertEquals("小明、等人觉得很赞", text(activity, R.id.circle_head_zan_tv));
        // The count is the total of twelve, not the ten shown.
        assertEquals("12", text(activity, R.id.study_commend_number_tv));
        assertEquals("评论12", shownComments(activity).get(0));

        TestUtil.loadMore((RecyclerView) activity.findViewById(R.id.circle_comment_recyclerview));
        idleUntil(() -> shownComments(activity).size() == 12);
        // After loading more, the oldest comment is last.
        assertEquals("评论1", shownComments(activity).get(11));
    }

    @Test
    public void likeAndUnlikeFollowTheServer() {
        TestUtil.newUser("13900000302", "1");
        String learnId = TestUtil.post(User_id.getUid(), "点赞试试");
        CircleDetailActivity activity = open(learnId);
        // The fresh post starts with no likes, so the count is read as 0 before any tap.
        idleUntil(() -> text(activity, R.id.study_like_tv).equals("0"));

        activity.findViewById(R.id.study_like_image).performClick();
        idleUntil(() -> text(activity, R.id.study_like_tv).equals("1"));
        // The new user has no other name, so the liker shows as the phone.
        assertEquals("13900000302、等人觉得很赞", text(activity, R.id.circle_head_zan_tv));
        // The like is stored on the server, not only shown.
        assertNotNull(server().db.find("learn_upvotes", "learn_id", learnId));

        activity.findViewById(R.id.study_like_image).performClick();
        idleUntil(() -> text(activity, R.id.study_like_tv).equals("0"));
        // With no likes left, the header text is empty.
        assertEquals("", text(activity, R.id.circle_head_zan_tv));
    }

    @Test
    public void commentNeedsTextThenIsListedFirst() {
        TestUtil.newUser("13900000303", "1");
        String learnId = TestUtil.post(User_id.getUid(), "欢迎评论");
        comments(learnId, User_id.getUid(), 11);
        CircleDetailActivity activity = open(learnId);
        idleUntil(() -> shownComments(activity).size() == 10);
        TestUtil.loadMore((RecyclerView) activity.findViewById(R.id.circle_comment_recyclerview));
        // All eleven are loaded first, so the reload after sending is visible as a drop back to
        // ten rows.
        idleUntil(() -> shownComments(activity).size() == 11);

        activity.findViewById(R.id.circle_detail_send).performClick();
        // An empty comment is refused with a prompt before any request.
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.circle_detail_edit)).setText("我也来说两句");
        activity.findViewById(R.id.circle_detail_send).performClick();
        // After a successful send, the comments reload from page one, and the new comment is
        // first.
        idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())
                && shownComments(activity).size() == 10 && shownComments(activity).get(0).equals("我也来说两句"));
    }

    @Test
    public void serverErrorsAreShownAndTheScreenStays() {
        TestUtil.newUser("13900000305", "1");
        String learnId = TestUtil.post(User_id.getUid(), "出错了");
        // A comment whose writer's row is gone breaks the server's post and comments: both answer 500, with no body.
        comments(learnId, "0", 1);
        Map<String, Object> orphan = server().db.find("learn_comments", "learn_id", learnId);
        // Declared outside the try so the screen can still be used after the orphan row is
        // removed.
        CircleDetailActivity activity;
        try {
            activity = open(learnId);
            idleUntil(() -> "网络连接不可用，请稍后重试".equals(ShadowToast.getTextOfLatestToast())
                    && TestUtil.row("learn_views", "learn_id", learnId) != null);
        } finally {
            // The orphan comment is removed even if the wait fails, so later tests see a working
            // post.
            server().db.table("learn_comments").remove(orphan);
        }
        // A comment too long for the server's address limit is refused with 414.
        int toasts = ShadowToast.shownToastCount();
        ((EditText) activity.findViewById(R.id.circle_detail_edit)).setText("长".repeat(1000));
        // The error toast has the same text as before, so the test waits for the toast count to
        // grow instead of the text.
        activity.findViewById(R.id.circle_detail_send).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("网络连接不可用，请稍后重试", ShadowToast.getTextOfLatestToast());
        // The refused comment was not stored.
        assertNull(TestUtil.row("learn_comments", "learn_id", learnId));
    }

    @Test
    public void picturesShowFullScreenPageByPageAndATapCloses() throws Exception {
        TestUtil.newUser("13900000304", "1");
        CircleDetailActivity detail = open(TestUtil.post(User_id.getUid(), "两张图", picture(), picture()));
        idleUntil(() -> detail.findViewById(R.id.study_morepic_ll1).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.study_morepic_image2).performClick();
        Intent look = shadowOf(detail).getNextStartedActivity();
        // Tapping the second picture starts the full-screen viewer.
        assertEquals(LookPicActivity_.class.getName(), look.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(LookPicActivity_.class, look).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pic_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens at index 1, the tapped second picture.
        assertEquals(1, pager.getCurrentItem());
        idleUntil(() -> page(pager).getDrawable() != null);
        pager.setCurrentItem(0);
        // Time is advanced so the page change to the first picture settles before its image is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> page(pager).getDrawable() != null);

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50ms apart make a tap on the shown picture.
        page(pager).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        page(pager).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Time is advanced so any delayed tap handling runs before the screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    /** The picture of the page the pager shows. */
    private static ImageView page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager also keeps neighbouring pages as children, so the shown page is the child
            // whose left edge equals the pager's scroll position.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ImageView) pager.getChildAt(i).findViewById(R.id.iv1);
            }
        }
        // Reached only when no child lines up with the scroll position.
        throw new AssertionError("no page shown");
    }
}
