/*
 * Checks that NewMainActivity places a fragment for the signed-in user's type in
 * new_main_container, student or teacher. The fragment's name and signature fields are filled from
 * that user's data.
 */
package com.ixtabex.xuelema.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.hanya.gxls.R;
import com.ixtabex.xuelema.androidapp.fragment.Teacher_infofragment_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    private static Fragment shell(String phone) {
        // Sign-in must come before the build, since the fragment is chosen during setup.
        TestUtil.signIn(phone);
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity_.class).setup().get();
        // After setup the fragment is attached and has a view, which the tests read directly.
        return activity.getSupportFragmentManager().findFragmentById(R.id.new_main_container);
    }

    @Test
    public void studentSeesTheStudentShellWithTheirData() {
        Fragment shell = shell("13800000001");
        assertTrue(shell instanceof New_StudentFragment_);
        assertEquals("小明", ((TextView) shell.getView().findViewById(R.id.studentusernametext)).getText());
        assertEquals("好好学习", ((TextView) shell.getView().findViewById(R.id.studentneirongtext)).getText());
    }

    @Test
    public void teacherSeesTheTeacherShellWithTheirData() {
        Fragment shell = shell("13800000002");
        assertTrue(shell instanceof Teacher_infofragment_);
        assertEquals("王老师", ((TextView) shell.getView().findViewById(R.id.teacher_name)).getText());
        assertEquals("认真教书", ((TextView) shell.getView().findViewById(R.id.teacher_autograph)).getText());
    }
}
