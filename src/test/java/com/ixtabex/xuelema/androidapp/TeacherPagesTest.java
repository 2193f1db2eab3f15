/*
 * Tests the teacher pages through the app's tabs. A student opens a recommended teacher from the
 * home tab and checks the details, the reviews with their picture viewer, and the link to the
 * plan. A teacher opens their own page from the "我的" tab and follows its editor links. Each screen
 * is built from the intent the previous click started.
 */
package com.ixtabex.xuelema.androidapp;

import static com.ixtabex.xuelema.androidapp.TestUtil.idleUntil;
import static com.ixtabex.xuelema.androidapp.TestUtil.tab;
import static com.ixtabex.xuelema.androidapp.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hanya.gxls.R;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TeacherPagesTest {

    /**
     * Reads from the application's shadow, so it catches activities started by any screen or
     * fragment in the tab.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void aStudentOpensARecommendedTeacherWithDetailsReviewsAndPlan() {
        TestUtil.signIn("13800000001");
        for (int i = 0; i < 4; i++) {
            // Adds four copies of review row 2, each in its own map, so the review list is long
            // enough for the page to scroll.
            TestUtil.server().db.insert("evaluates", new HashMap<>(TestUtil.row("evaluates", "id", "2")));
        }
        View home = tab("首页");
        // The recommended teacher in slot 2 loads asynchronously.
        idleUntil(() -> "王老师".equals(text(home, R.id.tuijian_teacher_name2)));
        home.findViewById(R.id.tuijian_teacher_rl2).performClick();
        Activity page = Robolectric.buildActivity(LookTeacherActivity_.class, next()).setup().get();
        RecyclerView reviews = page.findViewById(R.id.teacher_example_list);
        // Waits for both the teacher details and the review adapter, which arrive separately.
        idleUntil(() -> "王老师".equals(text(page, R.id.teacher_nickname_tv)) && reviews.getAdapter() != null);
        assertEquals("北京市海淀区", text(page, R.id.teacher_address_tv));
        assertEquals("认真教书", text(page, R.id.teacher_sign_tv));
        assertEquals("教龄6年", text(page, R.id.teacher_year_tv));
        assertEquals("北京师范大学", text(page, R.id.teacher_school_tv));
        assertEquals("小学数学 五年级", text(page, R.id.teacher_one_course));
        assertEquals("老师上门120元", text(page, R.id.teacher_one_fee));
        // The teacher has one course, so the second course block is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.teacher_two_ll).getVisibility());

        idleUntil(() -> reviews.getChildCount() == 6);
        assertTrue(page.findViewById(R.id.flexible_scroll_vew).canScrollVertically(1));
        TestUtil.pictureShown(page, "http://images.example/Uploads/e1.jpg");
        View first = reviews.getLayoutManager().findViewByPosition(0);
        assertEquals("讲得清楚，孩子进步很快", text(first, R.id.example_desc_tv));
        // The first review has three pictures: image3 is shown and image4 hidden.
        assertEquals(View.VISIBLE, first.findViewById(R.id.example_image3).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.example_image4).getVisibility());
        first.findViewById(R.id.example_image2).performClick();
        Intent look = next();
        assertEquals(LookPicActivity_.class.getName(), look.getComponent().getClassName());
        // Clicking the second picture opens the viewer at zero-based index 1, with all three of
        // the review's URLs.
        assertEquals(1, look.getIntExtra("flag", -1));
        assertEquals(Arrays.asList("http://images.example/Uploads/e1.jpg", "http://images.example/Uploads/e3.jpg",
                "http://images.example/Uploads/e4.jpg"), look.getStringArrayListExtra("picture"));

        page.findViewById(R.id.plan_ll).performClick();
        Intent plan = next();
        assertEquals(LookPlanActivity_.class.getName(), plan.getComponent().getClassName());
        // The plan link carries the teacher's id, 2.
        assertEquals(2, plan.getIntExtra("teacherId", 0));
    }

    @Test
    public void aTeachersOwnPageShowsThePlanAndOpensTheEditors() {
        TestUtil.signIn("13800000002");
        tab("我的").findViewById(R.id.my_look_tv).performClick();
        Activity page = Robolectric.buildActivity(NewTeacherPersonActivity_.class, next()).setup().get();
        idleUntil(() -> "王老师".equals(text(page, R.id.teacher_nickname_tv)));
        assertEquals("每周三次课：先讲后练，课后答疑。", text(page, R.id.teacher_plan_tv));
        // The seeded teacher's page shows the VIP badge.
        assertEquals(View.VISIBLE, page.findViewById(R.id.teacher_vip_image).getVisibility());
        // The plan's "more" link opens PlanActivity, and the honor section opens HonorActivity.
        page.findViewById(R.id.teacher_plan_more).performClick();
        assertEquals(PlanActivity_.class.getName(), next().getComponent().getClassName());
        page.findViewById(R.id.honor_ll).performClick();
        assertEquals(HonorActivity_.class.getName(), next().getComponent().getClassName());
    }
}
