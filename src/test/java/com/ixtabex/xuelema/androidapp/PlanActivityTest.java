/*
 * Tests the teacher plan editor: a save with no picture is refused, and the third picture reveals
 * a second row of slots. A save uploads the text and pictures into the teachers row. Once
 * is_passed is "1", picking and saving are refused with the same toast, and failed or unpermitted
 * picks leave the screen usable.
 */
package com.ixtabex.xuelema.androidapp;

import static com.ixtabex.xuelema.androidapp.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.hanya.gxls.R;

import java.util.HashMap;
import java.util.Map;

import modle.user_ziliao.User_id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PlanActivityTest {

    /**
     * Rereads the signed-in teacher's row on every call, so polling sees the latest saved values.
     */
    private static Map<String, Object> plan() {
        return TestUtil.row("teachers", "user_id", User_id.getUid());
    }

    @Test
    public void textAndPicturesAreUploadedAndSaved() throws Exception {
        TestUtil.newUser("13970000031", "2");
        Activity activity = Robolectric.buildActivity(PlanActivity_.class).setup().get();
        // Saving with no picture is refused.
        activity.findViewById(R.id.teacher_save).performClick();
        assertEquals("请上传教案图片再保存", ShadowToast.getTextOfLatestToast());

        TestUtil.pickImage(activity, R.id.teacher_zone_image1);
        TestUtil.pickImage(activity, R.id.teacher_zone_image2);
        TestUtil.pickImage(activity, R.id.teacher_zone_image3);
        // After the third pick the second row of slots becomes visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.circle_image_linear2).getVisibility());
        ((EditText) activity.findViewById(R.id.plan_edit)).setText("先讲后练");
        activity.findViewById(R.id.teacher_save).performClick();
        // The screen finishes at once while the upload goes on, so the saved text is polled for in
        // the row.
        assertTrue(activity.isFinishing());
        idleUntil(() -> "先讲后练".equals(plan().get("jcontent")));
        assertTrue(("" + plan().get("jimgs3")).startsWith(StubServer.UPLOADS));
        // A slot left unused is saved as an empty string.
        assertEquals("", plan().get("jimgs4"));
    }

    @Test
    public void afterApprovalTheTextAndFilledPicturesStay() {
        TestUtil.newUser("13970000032", "2");
        // An approved row with text and a single picture.
        TestUtil.server().db.insert("teachers", new HashMap<>(Map.of("user_id", User_id.getUid(), "is_passed", "1",
                "jcontent", "旧教案", "jimgs1", StubServer.UPLOADS + "old.jpg")));
        Activity activity = Robolectric.buildActivity(PlanActivity_.class).setup().get();
        EditText text = activity.findViewById(R.id.plan_edit);
        // Waits for the stored text to load into the editor before trying to change anything.
        idleUntil(() -> "旧教案".equals(text.getText().toString()));

        activity.findViewById(R.id.teacher_zone_image1).performClick();
        assertEquals("通过审核后不可更改，如需要改请联系客服", ShadowToast.getTextOfLatestToast());
        text.setText("新教案");
        // The toast is cleared so the next check sees a toast from this click, not the identical
        // earlier one.
        ShadowToast.reset();
        activity.findViewById(R.id.teacher_save).performClick();
        assertEquals("通过审核后不可更改，如需要改请联系客服", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Even an emptied text is refused, and the screen stays open.
        text.setText("");
        ShadowToast.reset();
        activity.findViewById(R.id.teacher_save).performClick();
        assertEquals("通过审核后不可更改，如需要改请联系客服", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPickThatUploadsNothingFreesTheScreenAndADeniedCameraStaysShut() throws Exception {
        TestUtil.newUser("13970000033", "2");
        Activity activity = Robolectric.buildActivity(PlanActivity_.class).setup().get();
        TestUtil.unusablePicksFreeTheScreen(activity, R.id.teacher_zone_image1);

        // cameraStarted reports that clicking the slot starts no camera.
        assertFalse(TestUtil.cameraStarted(activity, R.id.teacher_zone_image1));
    }
}
