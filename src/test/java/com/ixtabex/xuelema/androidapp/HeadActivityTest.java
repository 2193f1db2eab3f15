/*
 * Robolectric test that a picked gallery image becomes the user's head image. The image is
 * uploaded and stored both on the test server and in the User_id session, then sent on EventBus
 * under the headurl tag once the screen is left.
 */
package com.ixtabex.xuelema.androidapp;

import static com.ixtabex.xuelema.androidapp.TestUtil.idleUntil;
import static com.ixtabex.xuelema.androidapp.TestUtil.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hanya.gxls.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import modle.user_ziliao.User_id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HeadActivityTest {

    /**
     * Public so EventBus can call receive; it keeps the last url posted under the headurl tag.
     */
    public static class Receiver {
        String headurl;

        @Subscriber(tag = "headurl")
        public void receive(String url) {
            headurl = url;
        }
    }

    @Test
    public void pickedImageBecomesTheHeadImageAndBackReturnsIt() throws Exception {
        // Math.random() * 9000 gives 0 to 8999, and adding 1000 makes a four-digit suffix, so each
        // run most likely signs up a new phone.
        String phone = "1390000" + (1000 + (int) (Math.random() * 9000));
        TestUtil.newUser(phone, "2");
        // The old image is put on the stored row before signIn, so the session and the screen
        // start from it.
        row("users", "phone", phone).put("headimg", "http://images.example/old.jpg");
        TestUtil.signIn(phone);
        android.view.View me = TestUtil.tab("我的");
        me.findViewById(R.id.my_head_image).performClick();
        Intent open = shadowOf((Activity) me.getContext()).getNextStartedActivity();
        assertEquals(HeadActivity_.class.getName(), open.getComponent().getClassName());
        ActivityController<HeadActivity_> screen = Robolectric.buildActivity(HeadActivity_.class, open).setup();
        HeadActivity activity = screen.get();
        assertTrue(String.valueOf(((SimpleDraweeView) activity.findViewById(R.id.head_image)).getController())
                .contains("http://images.example/old.jpg"));

        activity.findViewById(R.id.moreRl).performClick();
        // Item 1 of the dialog starts a picker for result; the test answers it with a temp file
        // holding three known bytes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File image = File.createTempFile("head", ".jpg");
        Files.write(image.toPath(), new byte[]{5, 6, 7});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Both the server row and the session are polled, because the upload and the session
        // update finish asynchronously.
        idleUntil(() -> ("" + row("users", "phone", phone).get("headimg")).startsWith(StubServer.UPLOADS)
                && User_id.getImageUrl().startsWith(StubServer.UPLOADS));

        assertArrayEquals(new byte[]{5, 6, 7}, served("" + row("users", "phone", phone).get("headimg")));

        // The receiver is registered only around leaving the screen, so it catches the url posted
        // then.
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        activity.onBackPressed();
        screen.destroy();
        EventBus.getDefault().unregister(receiver);
        assertArrayEquals(new byte[]{5, 6, 7}, served(receiver.headurl));
    }

    /**
     * Downloads the bytes behind an upload URL after checking it lies under StubServer.UPLOADS, so
     * a match shows the file's content arrived unchanged.
     */
    private static byte[] served(String url) throws Exception {
        assertTrue(url.startsWith(StubServer.UPLOADS));
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
