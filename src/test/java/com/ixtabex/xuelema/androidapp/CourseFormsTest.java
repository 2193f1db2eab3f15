/*
 * Robolectric tests of the course publishing form, reached from the me page, from the teacher's
 * course tab, and opened directly. checkAndPublish drives the shared form through its checks one
 * toast at a time. It then reads the saved rows from the test server by the signed-in uid. The
 * other tests cover an approved teacher's locked time and the location client.
 */
package com.ixtabex.xuelema.androidapp;

import static com.ixtabex.xuelema.androidapp.TestUtil.idleUntil;
import static com.ixtabex.xuelema.androidapp.TestUtil.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hanya.gxls.R;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import modle.user_ziliao.User_id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseFormsTest {
    /**
     * The teach_time stored for the teacher when the form's time field is left empty; it is
     * compared in full, spaces included.
     */
    private static final String DEFAULT_TIME = "       \u5468\u4e00\u5230\u5468\u4e9416:00-20:00                       \u5468\u672b9:00-19:00";

    /**
     * The toast is checked right after the click, so the validation must answer synchronously;
     * ShadowToast returns only the latest text.
     */
    private static void submit(View form, String toast) {
        form.findViewById(R.id.manager_sure_btn).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void fees(View form, String student, String teacher, String toast) {
        ((EditText) form.findViewById(R.id.manager_student_price)).setText(student);
        ((EditText) form.findViewById(R.id.manager_teacher_price)).setText(teacher);
        submit(form, toast);
    }

    /** Goes through the form's checks in their order, with an address from the picker, then publishes a course. */
    private static void checkAndPublish(View form, Runnable pickAddress) {
        EditText time = form.findViewById(R.id.manager_time_edit);
        // Waits until the form has set the time field's hint, so its loading is done before the
        // first submit; the field itself must still be empty.
        idleUntil(() -> ("" + time.getHint()).startsWith("\u9ed8\u8ba4\u65f6\u95f4 \uff1a"));
        assertEquals("", time.getText().toString());
        // The order of toasts follows the order of checks: subject, grade, address, then fees.
        // Each pick clears one check so that the next one shows.
        submit(form, "请选择科目");
        TestUtil.pickSubject(form, R.id.manager_course_ll, 1, 1);
        assertEquals("初中数学", "" + ((TextView) form.findViewById(R.id.manager_course_tv)).getText());
        submit(form, "请选择年级");
        TestUtil.pickGrade(form.findViewById(R.id.manager_grade_ll), 7);
        assertEquals("选择的年级为：初二", ShadowToast.getTextOfLatestToast());
        submit(form, "你的位置呢？？？");
        pickAddress.run();
        // Fee rules: a student price of 20 is under 30 and refused. A student price of 40 passes,
        // but a teacher price of 20 is refused. With both empty, the form asks for a fee.
        fees(form, "20", "", "学生上门不能低于30元");
        fees(form, "40", "20", "老师上门不能低于30元");
        fees(form, "", "", "请填写课时费");
        // After the fabu_service_student toggle only the student price is given, and the row saves
        // it as unvisit_fee 50 with visit_fee 0.
        form.findViewById(R.id.fabu_service_student).performClick();
        ((EditText) form.findViewById(R.id.manager_student_price)).setText("50");
        form.findViewById(R.id.manager_sure_btn).performClick();
        idleUntil(() -> "发布课程成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> course = row("courses", "teacher_id", User_id.getUid());
        assertEquals("初中数学", course.get("course_name"));
        assertEquals("初二", course.get("grade_name"));
        assertEquals("一对多", course.get("remark"));
        assertEquals("0", course.get("visit_fee"));
        assertEquals("50", course.get("unvisit_fee"));
        assertEquals("北京市海淀区学院路", course.get("address"));
        // The teacher row's teach_time can arrive after the course row, so it is polled rather
        // than read once.
        idleUntil(() -> DEFAULT_TIME.equals(row("teachers", "user_id", User_id.getUid()).get("teach_time")));
    }

    @Test
    public void theMePagePublishesACourseAndTheScreenCloses() {
        TestUtil.newUser(TestUtil.freshPhone(), "2");
        JMessageClient.login(User_id.getUsername(), "123456", new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
            }
        });
        TestUtil.tab("我的").findViewById(R.id.my_publish_tv).performClick();
        // The me page only starts an intent; the test builds PublishCourseActivity_ from that
        // intent to run it.
        Activity activity = Robolectric.buildActivity(PublishCourseActivity_.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View form = activity.getWindow().getDecorView();
        checkAndPublish(form, () -> TestUtil.pickPlace(activity, form.findViewById(R.id.manager_address_input),
                "北京市海淀区学院路"));
        assertTrue(activity.isFinishing());
        // The latitude saved comes from the place chosen in the picker.
        assertEquals("39.98", row("courses", "teacher_id", User_id.getUid()).get("lat"));
    }

    @Test
    public void afterApprovalAChangedTeachingTimeIsRefused() {
        TestUtil.newUser(TestUtil.freshPhone(), "2");
        // Map.of is immutable, so it is copied into a HashMap; stored rows are changed in place
        // elsewhere, as the put calls in other tests show. is_passed "1" sets the approved state
        // that the refusal toast depends on.
        TestUtil.server().db.insert("teachers", new HashMap<>(Map.of("user_id", User_id.getUid(), "is_passed", "1",
                "teach_time", "\u5468\u672b9:00-12:00")));
        Activity activity = Robolectric.buildActivity(PublishCourseActivity_.class).setup().get();
        EditText time = activity.findViewById(R.id.manager_time_edit);
        // The form loads the stored time into the field before the test changes it.
        idleUntil(() -> "\u5468\u672b9:00-12:00".equals(time.getText().toString()));
        time.setText("\u5468\u4e00\u5230\u5468\u4e9418:00-20:00");
        submit(activity.getWindow().getDecorView(), "通过审核后上课时间不可更改，如需要改请联系客服");
    }

    @Test
    public void theLocationClientIsStartedAndAnswers() {
        TestUtil.newUser(TestUtil.freshPhone(), "2");
        Robolectric.buildActivity(PublishCourseActivity_.class).setup();
        // Its answer comes on delayed messages. Here it cannot locate: no location permission is granted.
        idleUntil(() -> {
            // Each pass advances the main looper by 100 ms so the delayed messages run, then scans
            // the logs again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowLog.getLogsForTag("AmapError").stream().anyMatch(l -> l.msg.startsWith("location Error, ErrCode:12"));
        });
    }

    @Test
    public void theTeachersCourseTabChecksAndPublishes() {
        TestUtil.newUser(TestUtil.freshPhone(), "2");
        View form = TestUtil.tab("课程");
        // The course tab's form picks its address through manager_address_image instead of the
        // input field.
        checkAndPublish(form, () -> TestUtil.pickPlace((Activity) form.getContext(),
                form.findViewById(R.id.manager_address_image), "北京市海淀区学院路"));
    }
}
