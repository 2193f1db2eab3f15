/*
 * Tests the invite-code screen, which shows "邀请码：" followed by the user's phone and a code image
 * 440 pixels wide. The share menu saves the image into the app's files under "dskqxt/pic", or
 * starts a share chooser whose text is an uploaded-image URL.
 */
package com.ixtabex.xuelema.androidapp;

import static com.ixtabex.xuelema.androidapp.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.hanya.gxls.R;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewZxingActivityTest {

    /**
     * Opens the share menu, clicks an item in the latest popup, then runs 100 ms of main-looper
     * time so work posted by the click is done.
     */
    private static void choose(NewZxingActivity activity, int action) {
        activity.findViewById(R.id.share_image).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(action).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void inviteCodeIsShownSavedAndShared() {
        String phone = TestUtil.walletUser("1", "0", "0", "0", "0");
        NewZxingActivity activity = Robolectric.buildActivity(NewZxingActivity_.class).setup().get();
        assertEquals("邀请码：" + phone, ((TextView) activity.findViewById(R.id.tel_tv)).getText().toString());
        BitmapDrawable code = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.new_zxing_image)).getDrawable();
        assertEquals(440, code.getBitmap().getWidth());

        File folder = new File(activity.getFilesDir(), "dskqxt/pic");
        choose(activity, R.id.save_tv);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // One save yields exactly one non-empty file in the folder.
        assertEquals(1, folder.listFiles().length);
        assertTrue(folder.listFiles()[0].length() > 0);

        choose(activity, R.id.share_tv);
        // Sharing starts its chooser only after an asynchronous step, and the shared text begins
        // with the uploads URL, so the image is uploaded before the link is shared.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(StubServer.UPLOADS));
    }
}
