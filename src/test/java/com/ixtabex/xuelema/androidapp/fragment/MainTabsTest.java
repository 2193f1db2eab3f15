/*
 * Robolectric tests of the main screen's tabs: the home tab's recommended teachers or newest
 * demands, a refused list request, the me tab's profile, badge and links, and the teacher's orders
 * tab. Each test signs a user in, opens the main screen at a tab through TestUtil.tab and waits
 * with idleUntil for the server's answers.
 */
package com.ixtabex.xuelema.androidapp.fragment;

import static com.ixtabex.xuelema.androidapp.TestUtil.idleUntil;
import static com.ixtabex.xuelema.androidapp.TestUtil.row;
import static com.ixtabex.xuelema.androidapp.TestUtil.server;
import static com.ixtabex.xuelema.androidapp.TestUtil.tab;
import static com.ixtabex.xuelema.androidapp.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.hanya.gxls.R;
import com.ixtabex.xuelema.androidapp.HwStudentVipActivity_;
import com.ixtabex.xuelema.androidapp.HwTeacherVipActivity_;
import com.ixtabex.xuelema.androidapp.NewZxingActivity_;
import com.ixtabex.xuelema.androidapp.TestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import modle.user_ziliao.User_id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void studentHomeListsRecommendedTeachersAndPullingReloads() throws Exception {
        TestUtil.signIn("13800000001");
        View home = tab("首页");
        // Waiting for the second slot's name means both recommended teachers are bound before any
        // assertion.
        idleUntil(() -> !text(home, R.id.tuijian_teacher_name2).isEmpty());
        assertEquals("李老师", text(home, R.id.tuijian_teacher_name1));
        assertEquals("男", text(home, R.id.tuijian_teacher_gender1));
        assertEquals("数学其实很有趣", text(home, R.id.tuijian_teacher_signature1));
        assertEquals("52", text(home, R.id.tuijian_teacher_haoping1));
        assertEquals("王老师", text(home, R.id.tuijian_teacher_name2));
        assertEquals("硕士", text(home, R.id.tuijian_teacher_education2));
        assertEquals("1.2km", text(home, R.id.tuijian_teacher_distance2));
        assertEquals("北京市", text(home, R.id.student_address_tv));

        Map<String, Object> teacher = new HashMap<>();
        teacher.put("user_id", "22");
        teacher.put("haoping_num", "999");
        // The added row's haoping_num of 999, above the 52 shown in the first slot, puts it first
        // after the refresh and pushes the former first teacher to slot 2; the finally block
        // removes it so other tests see the seeded list.
        server().db.table("teachers").add(teacher);
        try {
            SwipeRefreshLayout swipe = home.findViewById(R.id.student_swipe_layout);
            // The refresh listener is private in SwipeRefreshLayout, so it is read by reflection
            // and its onRefresh called directly, doing what a pull gesture does;
            // setRefreshing(true) would not call it.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            idleUntil(() -> "张老师".equals(text(home, R.id.tuijian_teacher_name1)));
            assertEquals("李老师", text(home, R.id.tuijian_teacher_name2));
        } finally {
            server().db.table("teachers").remove(teacher);
        }
    }

    @Test
    public void teacherHomeListsTheNewestDemands() {
        TestUtil.signIn("13800000002");
        View home = tab("首页");
        List<Map<String, Object>> demands = server().db.table("demands");
        // The newest demand is the last row of the table; the home tab shows it in slot 1 and the
        // one before it in slot 2.
        Map<String, Object> newest = demands.get(demands.size() - 1);
        idleUntil(() -> !text(home, R.id.tuijian_demand_content2).isEmpty());
        assertEquals(newest.get("content"), text(home, R.id.tuijian_demand_content1));
        assertEquals(newest.get("course_name"), text(home, R.id.tuijian_demand_course1));
        assertEquals(newest.get("fee") + "元/小时", text(home, R.id.text331));
        // The name shown is the nickname of the users row whose id is the demand's uid.
        assertEquals(row("users", "id", newest.get("uid")).get("nickname"), text(home, R.id.tuijian_demand_name1));
        assertEquals(demands.get(demands.size() - 2).get("content"), text(home, R.id.tuijian_demand_content2));
    }

    @Test
    public void aRefusedListIsToldToTheUser() {
        TestUtil.signIn("13800000002");
        // An id with no users row makes the server refuse the home list, which has to surface as
        // the user-not-found toast.
        User_id.getInstance().setUid("99999");
        tab("首页");
        idleUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void meTabShowsTheUserAndNoBadgeForANonMember() {
        String phone = TestUtil.freshPhone();
        TestUtil.newUser(phone, "1");
        // Changing the row and signing in again puts the picture and signature into the session
        // profile; newUser set the nickname to the phone, hence the nickname check.
        row("users", "phone", phone).put("headimg", "http://images.example/me.jpg");
        row("users", "phone", phone).put("signature", "每天进步");
        TestUtil.signIn(phone);
        View me = tab("我的");
        assertTrue(String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) me.findViewById(R.id.my_head_image))
                .getController()).contains("http://images.example/me.jpg"));
        assertEquals(phone, text(me, R.id.my_nickname_tv));
        assertEquals("每天进步", text(me, R.id.my_sign_tv));
        // A fresh user's level is 0, so no member badge is shown and the student membership screen
        // is started, with the picture address and nickname as extras.
        assertEquals(View.GONE, me.findViewById(R.id.head_vip_image).getVisibility());
        me.findViewById(R.id.vip_image).performClick();
        Intent vip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HwStudentVipActivity_.class.getName(), vip.getComponent().getClassName());
        assertEquals("http://images.example/me.jpg", vip.getStringExtra("headurl"));
        assertEquals(phone, vip.getStringExtra("nickname"));
    }

    @Test
    public void aMemberSeesTheBadgeAndTheLinksOpenMembershipAndInvite() {
        TestUtil.signIn("13800000002");
        View me = tab("我的");
        // The seeded teacher is shown as a member: the badge is visible and the membership link
        // opens the teacher's screen.
        assertEquals(View.VISIBLE, me.findViewById(R.id.head_vip_image).getVisibility());
        me.findViewById(R.id.vip_image).performClick();
        assertEquals(HwTeacherVipActivity_.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        me.findViewById(R.id.my_share_ll).performClick();
        assertEquals(NewZxingActivity_.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teacherOrdersTabOpens() {
        TestUtil.signIn("13800000002");
        // Opening the orders tab is enough; its view has to be shown on screen.
        assertTrue(tab("订单").isShown());
    }
}
