/*
 * Robolectric tests of the honour picture screen. Saving needs a picture, and three picked images
 * are uploaded with their URLs landing in the teacher row. A pick that uploads nothing frees the
 * screen, and camera requests start no camera.
 */
package com.ixtabex.xuelema.androidapp;

import static com.ixtabex.xuelema.androidapp.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;

import com.hanya.gxls.R;

import java.util.Map;

import modle.user_ziliao.User_id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HonorActivityTest {

    @Test
    public void honourPicturesAreUploadedAndSaved() throws Exception {
        TestUtil.newUser("13970000051", "2");
        Activity activity = Robolectric.buildActivity(HonorActivity_.class).setup().get();
        // With no image picked, save only shows a toast.
        activity.findViewById(R.id.honor_save).performClick();
        assertEquals("请上传荣誉证书再保存", ShadowToast.getTextOfLatestToast());

        TestUtil.pickImage(activity, R.id.teacher_zone_image1);
        TestUtil.pickImage(activity, R.id.teacher_zone_image2);
        TestUtil.pickImage(activity, R.id.teacher_zone_image3);
        activity.findViewById(R.id.honor_save).performClick();
        // The screen finishes at once on save, but the uploaded URLs reach the row later; the test
        // waits for others_7, then expects others_3 and others_4 as well.
        assertTrue(activity.isFinishing());
        Map<String, Object> honours = TestUtil.row("teachers", "user_id", User_id.getUid());
        idleUntil(() -> ("" + honours.get("others_7")).startsWith(StubServer.UPLOADS));
        assertTrue(("" + honours.get("others_3")).startsWith(StubServer.UPLOADS));
        assertTrue(("" + honours.get("others_4")).startsWith(StubServer.UPLOADS));
    }

    @Test
    public void aPickThatUploadsNothingFreesTheScreenAndADeniedCameraStaysShut() throws Exception {
        TestUtil.newUser("13970000052", "2");
        Activity activity = Robolectric.buildActivity(HonorActivity_.class).setup().get();
        TestUtil.unusablePicksFreeTheScreen(activity, R.id.teacher_zone_image1);

        // Both TestUtil.cameraStarted calls, without and with the CAMERA permission argument, must
        // report that no camera was started.
        assertFalse(TestUtil.cameraStarted(activity, R.id.teacher_zone_image1));
        assertFalse(TestUtil.cameraStarted(activity, R.id.teacher_zone_image1, Manifest.permission.CAMERA));
    }
}
