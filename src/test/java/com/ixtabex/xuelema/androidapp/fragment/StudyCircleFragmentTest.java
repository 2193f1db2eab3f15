/*
 * Drives the study circle feed against the stub server's tables, reached through server().db,
 * which all tests share. The feed shows ten posts per page, newest first. Loading more appends the
 * next page, while pulling to refresh, or choosing any of the three orders, reloads from page one.
 * Tests that empty or break a table put it back in a finally block so later tests see the same
 * data. A user without learn_auth gets no publish button and cannot open their own posts.
 */
package com.ixtabex.xuelema.androidapp.fragment;

import static com.ixtabex.xuelema.androidapp.TestUtil.idleUntil;
import static com.ixtabex.xuelema.androidapp.TestUtil.server;
import static com.ixtabex.xuelema.androidapp.TestUtil.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hanya.gxls.R;
import com.ixtabex.xuelema.androidapp.TestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import modle.user_ziliao.User_id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudyCircleFragmentTest {

    /** A fresh user with twelve posts, 帖子1 to 帖子12, the newest of all. */
    private static String twelvePosts(String phone) {
        // After newUser, the loop and the return read the new user's id from User_id.
        TestUtil.newUser(phone, "1");
        for (int i = 1; i <= 12; i++) {
            // Posts are written in the order 1 to 12, so 帖子12 is the newest and leads the feed.
            TestUtil.post(User_id.getUid(), "帖子" + i);
        }
        return User_id.getUid();
    }

    private static RecyclerView open() {
        return (RecyclerView) TestUtil.feed().getView().findViewById(R.id.study_recycler);
    }

    private static List<String> titles(RecyclerView list) {
        return texts(list, R.id.study_circle_title);
    }

    @Test
    public void feedShowsEveryonesPostsNewestFirstPageByPage() {
        twelvePosts("13900000101");
        // Counts every post in the table, including those from other tests. Page two therefore
        // expects min(20, posts) rows: with these 12 alone that is 12, and with 30 it is 20.
        int posts = server().db.table("learns").size();
        RecyclerView list = open();
        idleUntil(() -> titles(list).size() == 10);
        assertEquals("帖子12", titles(list).get(0));
        // Page one holds ten rows, 帖子12 down to 帖子3.
        assertEquals("帖子3", titles(list).get(9));
        // findViewById on the list returns the first row's name view. A user made only from a
        // phone shows that phone as the writer's name.
        assertEquals("13900000101", ((TextView) list.findViewById(R.id.circle_name_tv)).getText());

        TestUtil.loadMore(list);
        idleUntil(() -> titles(list).size() == Math.min(20, posts));
        // The eleventh row continues straight after 帖子3.
        assertEquals("帖子2", titles(list).get(10));

        TestUtil.post(User_id.getUid(), "帖子13");
        TestUtil.pullToRefresh(list);
        // The refresh drops page two: the list is back to ten rows with the newest post on top.
        idleUntil(() -> titles(list).size() == 10 && titles(list).get(0).equals("帖子13"));
    }

    @Test
    public void eachOrderReloadsFromPageOne() {
        String uid = twelvePosts("13900000102");
        Map<String, Object> viewed = server().db.find("learns", "title", "帖子4");
        Map<String, Object> liked = server().db.find("learns", "title", "帖子5");
        // Three different users each view 帖子4 and like 帖子5.
        for (String by : new String[]{"1", "2", uid}) {
            mark("learn_views", viewed, by);
            mark("learn_upvotes", liked, by);
        }
        RecyclerView list = open();
        idleUntil(() -> titles(list).size() == 10);
        TestUtil.loadMore(list);
        idleUntil(() -> titles(list).size() > 10);
        // The order buttons are looked up inside the list, so it is scrolled back to the top,
        // where they are laid out.
        TestUtil.toTop(list);

        list.findViewById(R.id.study_choose_image1).performClick();
        idleUntil(() -> titles(list).size() == 10 && titles(list).get(0).equals("帖子4"));
        list.findViewById(R.id.study_choose_image2).performClick();
        idleUntil(() -> titles(list).size() == 10 && titles(list).get(0).equals("帖子5"));
        list.findViewById(R.id.study_choose_image3).performClick();
        // The third order goes back to newest first, and each order shows ten rows, even though
        // page two had been loaded.
        idleUntil(() -> titles(list).size() == 10 && titles(list).get(0).equals("帖子12"));
    }

    private static void mark(String table, Map<String, Object> learn, String uid) {
        Map<String, Object> row = new HashMap<>();
        // The row links the post's id to the user, which is all a view or a like row holds here.
        row.put("learn_id", learn.get("id"));
        row.put("uid", uid);
        server().db.insert(table, row);
    }

    @Test
    public void emptyFeedSaysSo() {
        List<Map<String, Object>> learns = server().db.table("learns");
        // A copy of the rows is kept, because clear() empties the live table the server reads.
        List<Map<String, Object>> kept = new ArrayList<>(learns);
        learns.clear();
        try {
            TestUtil.signIn("13800000001");
            open();
            idleUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            learns.addAll(kept);
        }
    }

    @Test
    public void aServerErrorIsShown() {
        TestUtil.newUser("13900000104", "1");
        // A post whose writer's row is gone breaks the server's list: it answers 500, with no body.
        String orphan = TestUtil.post("0", "无主帖子");
        try {
            open();
            idleUntil(() -> "网络连接不可用，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // find returns the row map itself, so remove() takes that exact row out of the live
            // table.
            server().db.table("learns").remove(server().db.find("learns", "id", orphan));
        }
    }

    @Test
    public void withoutLearnAuthNoPublishingAndNoOwnPosts() {
        TestUtil.newUser("13900000103", "1");
        // The flag is changed on the server before signIn, so the sign-in reads the user without
        // it.
        server().db.find("users", "phone", "13900000103").put("learn_auth", "0");
        TestUtil.signIn("13900000103");
        StudyCircleFragment feed = TestUtil.feed();
        assertEquals(View.GONE, feed.getView().findViewById(R.id.study_publish_image).getVisibility());
        feed.getView().findViewById(R.id.circle_head_image).performClick();
        // With no learn_auth, tapping the head image starts no screen.
        assertNull(shadowOf(feed.getActivity()).getNextStartedActivity());
    }
}
