/*
 * Checks that LookPlanActivity loads a teacher's approved plan text for a teacherId extra. Each of
 * the three picture slots then opens the picture viewer at its own index, with the full list of
 * picture URLs.
 */
package com.ixtabex.xuelema.androidapp;

import static com.ixtabex.xuelema.androidapp.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.hanya.gxls.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import modle.user_ziliao.User_id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LookPlanActivityTest {

    @Test
    public void textAndPicturesEachOpenAtItsIndex() {
        // Creates a type "2" user whose uid becomes the teacherId, then signs in a different user
        // to view the plan.
        TestUtil.newUser("13970000041", "2");
        String teacher = User_id.getUid();
        // The approved row stores the second picture as a relative path, while the first and third
        // are full URLs.
        TestUtil.server().db.insert("teachers", new HashMap<>(Map.of("user_id", teacher, "is_passed", "1",
                "jcontent", "每课一练", "jimgs1", "http://images.example/Uploads/a.jpg", "jimgs2", "Uploads/b.jpg",
                "jimgs3", "http://images.example/Uploads/c.jpg")));
        TestUtil.signIn("13800000001");
        // The id is passed as an int, so the uid must parse as one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookPlanActivity_.class)
                .putExtra("teacherId", Integer.parseInt(teacher));
        Activity activity = Robolectric.buildActivity(LookPlanActivity_.class, intent).setup().get();
        // The plan text arrives asynchronously, so the test waits for it before clicking.
        idleUntil(() -> "每课一练".equals(((TextView) activity.findViewById(R.id.plan_tv)).getText().toString()));

        int[] slots = {R.id.teacher_zone_image1, R.id.teacher_zone_image2, R.id.teacher_zone_image3};
        for (int i = 0; i < slots.length; i++) {
            activity.findViewById(slots[i]).performClick();
            Intent look = shadowOf(activity).getNextStartedActivity();
            assertEquals(LookPicActivity_.class.getName(), look.getComponent().getClassName());
            // Slot i opens the viewer with flag i. The relative "Uploads/b.jpg" arrives as a full
            // URL with the same host as the others.
            assertEquals(i, look.getIntExtra("flag", -1));
            assertEquals(Arrays.asList("http://images.example/Uploads/a.jpg", "http://images.example/Uploads/b.jpg",
                    "http://images.example/Uploads/c.jpg"), look.getStringArrayListExtra("picture"));
        }
    }
}
