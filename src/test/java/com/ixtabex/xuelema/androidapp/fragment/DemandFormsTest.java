/*
 * Robolectric tests of the two forms that publish a student's demand: the publish tab's and the
 * one opened from the me tab over the main screen. Each fills the form with TestUtil's pickers,
 * waits for the success toast and checks the newest row of the server's demands table.
 */
package com.ixtabex.xuelema.androidapp.fragment;

import static com.ixtabex.xuelema.androidapp.TestUtil.idleUntil;
import static com.ixtabex.xuelema.androidapp.TestUtil.pickGrade;
import static com.ixtabex.xuelema.androidapp.TestUtil.pickSubject;
import static com.ixtabex.xuelema.androidapp.TestUtil.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hanya.gxls.R;
import com.ixtabex.xuelema.androidapp.TestUtil;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DemandFormsTest {

    private static Map<String, Object> newestDemand() {
        // Relies on inserts being appended, so the last element of the table is the demand just
        // published.
        List<Map<String, Object>> demands = TestUtil.server().db.table("demands");
        return demands.get(demands.size() - 1);
    }

    @Test
    public void aDemandFromThePublishTabShowsOnATeachersHome() {
        TestUtil.newUser(TestUtil.freshPhone(), "1");
        View form = tab("发布");
        // Group 0, child 2 of the subjects list is the subject later shown as the course on the
        // teacher's home.
        pickSubject(form, R.id.fabu_course_ll, 0, 2);
        pickGrade(form.findViewById(R.id.fabu_grade_image), 2);
        ((EditText) form.findViewById(R.id.fabu_fee_edit)).setText("90");
        ((EditText) form.findViewById(R.id.fabu_beizhu_content)).setText("每周两次口语课");
        form.findViewById(R.id.fabu_gender_female).performClick();
        TestUtil.pickPlace((Activity) form.getContext(), form.findViewById(R.id.fabu_address_input), "北京市朝阳区");
        form.findViewById(R.id.fabu_sure_btn).performClick();
        idleUntil(() -> "发布需求成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("女", newestDemand().get("gender"));
        assertEquals("北京市朝阳区", newestDemand().get("address"));
        // pickPlace fills latitude 39.98 and longitude 116.31 with the address, hence lng
        // "116.31".
        assertEquals("116.31", newestDemand().get("lng"));

        // Signing in the seeded teacher and opening a new main screen makes the home tab load
        // demands as a teacher sees them.
        TestUtil.signIn("13800000002");
        View home = tab("首页");
        TextView content = home.findViewById(R.id.tuijian_demand_content1);
        idleUntil(() -> "每周两次口语课".equals("" + content.getText()));
        assertEquals("小学英语", "" + ((TextView) home.findViewById(R.id.tuijian_demand_course1)).getText());
        // The fee of 90 is shown as "90元/小时", per hour.
        assertEquals("90元/小时", "" + ((TextView) home.findViewById(R.id.text331)).getText());
    }

    @Test
    public void theMePagesDemandFormPublishesOverTheMainScreenAndReturns() {
        TestUtil.newUser(TestUtil.freshPhone(), "1");
        View me = tab("我的");
        Activity main = (Activity) me.getContext();
        me.findViewById(R.id.my_publish_tv).performClick();
        // The form opens inside the main activity's window, so its back view is looked up there
        // and the decor view serves as the form.
        idleUntil(() -> main.findViewById(R.id.xuqiufabufanhui) != null);
        View form = main.getWindow().getDecorView();
        form.findViewById(R.id.fabu).performClick();
        // Submitting before any choice only gives the choose-subject toast.
        idleUntil(() -> "请选择科目".equals(ShadowToast.getTextOfLatestToast()));

        // Group 2, child 1 and grade position 9 become the course_name and grade_name checked
        // below; the time dialog gives "18:30".
        pickSubject(form, R.id.xuanzenianji, 2, 1);
        pickGrade(form.findViewById(R.id.xuanzekemu), 9);
        form.findViewById(R.id.kaishishijian).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(18, 30);
        time.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Each of these choices sets one field: gender, age range, education and service type, all
        // checked after publishing.
        for (int choice : new int[]{R.id.nan, R.id.san_si, R.id.benke, R.id.disanf}) {
            form.findViewById(choice).performClick();
        }
        ((EditText) form.findViewById(R.id.xuqiutext)).setText("函数专题");
        ((EditText) form.findViewById(R.id.userweizhi)).setText("北京市西城区");
        form.findViewById(R.id.fabu).performClick();
        idleUntil(() -> "发布需求成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful publish the form is taken off the main screen.
        assertNull(main.findViewById(R.id.xuqiufabufanhui));
        Map<String, Object> demand = newestDemand();
        assertEquals("高中数学", demand.get("course_name"));
        assertEquals("高一", demand.get("grade_name"));
        assertEquals("18:30", demand.get("start_time"));
        assertEquals("男", demand.get("gender"));
        assertEquals("30-40岁", demand.get("age"));
        assertEquals("本科", demand.get("education"));
        assertEquals("第三方场所", demand.get("service_type_txt"));

        me.findViewById(R.id.my_publish_tv).performClick();
        idleUntil(() -> main.findViewById(R.id.xuqiufabufanhui) != null);
        // Opening the form a second time and tapping its back view removes it again.
        main.findViewById(R.id.xuqiufabufanhui).performClick();
        idleUntil(() -> main.findViewById(R.id.xuqiufabufanhui) == null);
    }
}
