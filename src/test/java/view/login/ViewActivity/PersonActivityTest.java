/*
 * Tests the profile screen that follows a first registration. Each test first registers a fresh
 * number with TestUtil.newUser and then builds the activity, so the screen starts with that user
 * logged in. The tests check the head image upload, the order of the profile checks and the
 * real-name popup with its ID-number check. They also check the skip button and the first back
 * press. Server-side results are read from the users row for the phone, and work that finishes
 * later is awaited with idleUntil.
 */
package view.login.ViewActivity;

import static com.ixtabex.xuelema.androidapp.TestUtil.idleUntil;
import static com.ixtabex.xuelema.androidapp.TestUtil.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.hanya.gxls.R;
import com.ixtabex.xuelema.androidapp.NewMainActivity_;
import com.ixtabex.xuelema.androidapp.TestUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PersonActivityTest {
    private ActivityController<PersonActivity_> controller;
    private PersonActivity activity;

    /**
     * A fresh number per test keeps users rows of different tests apart; the activity must be
     * built after newUser so it sees that user.
     */
    @Before
    public void firstLogin() {
        TestUtil.newUser(TestUtil.freshPhone(), "1");
        controller = Robolectric.buildActivity(PersonActivity_.class).setup();
        activity = controller.get();
    }

    @After
    public void leave() {
        controller.destroy();
    }

    /**
     * The view with this id must be an EditText, or the cast throws.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void pickedHeadImageIsUploadedAndKept() throws Exception {
        // Tapping the head image opens a chooser dialog; its item 1 starts an ACTION_PICK for
        // result, as the next assert checks.
        activity.findViewById(R.id.name_add_image).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The four bytes are arbitrary; they are compared byte for byte with what the server later
        // serves.
        File image = File.createTempFile("head", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4});
        // The result is delivered for the same intent that was started for result, so the activity
        // receives it as the answer to its pick.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        String phone = modle.user_ziliao.User_id.getUsername();
        // The upload finishes later, so the test waits until the stored image URL points under
        // StubServer.UPLOADS.
        idleUntil(() -> modle.user_ziliao.User_id.getImageUrl().startsWith(StubServer.UPLOADS));
        // The headimg URL saved in the users row is downloaded, proving the server kept the picked
        // file's bytes unchanged.
        try (InputStream served = new URL("" + row("users", "phone", phone).get("headimg")).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3, 4}, served.readAllBytes());
        }
    }

    @Test
    public void profileThenRealNameOpenTheMainScreen() {
        String phone = modle.user_ziliao.User_id.getUsername();
        // Each tap of next reports the first missing field: nickname first, then, once it is
        // typed, age.
        activity.findViewById(R.id.name_pop_next).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(R.id.name_nick_edit, "小红");
        activity.findViewById(R.id.name_pop_next).performClick();
        assertEquals("请输入年龄", ShadowToast.getTextOfLatestToast());
        type(R.id.name_age_edit, "11");
        type(R.id.name_sign_edit, "天天向上");
        // Choosing female is saved as gender "2" in the users row.
        activity.findViewById(R.id.name_female_radio).performClick();
        activity.findViewById(R.id.name_pop_next).performClick();
        // Saving finishes later; waiting for signature and gender means the row is written before
        // nickname and age are read.
        idleUntil(() -> "天天向上".equals(row("users", "phone", phone).get("signature"))
                && "2".equals(row("users", "phone", phone).get("gender")));
        assertEquals("小红", row("users", "phone", phone).get("nickname"));
        assertEquals("11", row("users", "phone", phone).get("age"));

        // The real-name popup has its own next button with the same id, so its views are looked up
        // in the popup's content view, not in the activity.
        PopupWindow cardPop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(cardPop.isShowing());
        cardPop.getContentView().findViewById(R.id.name_pop_next).performClick();
        assertEquals("请输入你的名字", ShadowToast.getTextOfLatestToast());
        ((EditText) cardPop.getContentView().findViewById(R.id.name_true_edit)).setText("李红");
        ((EditText) cardPop.getContentView().findViewById(R.id.name_card_edit)).setText("11010120100101");
        cardPop.getContentView().findViewById(R.id.name_pop_next).performClick();
        assertEquals("请输入正确身份证号码", ShadowToast.getTextOfLatestToast());
        ((EditText) cardPop.getContentView().findViewById(R.id.name_card_edit)).setText("110101201001011234");
        cardPop.getContentView().findViewById(R.id.name_pop_next).performClick();
        // The main screen starts at once, before the ID number is saved, so the save is awaited
        // only afterwards.
        assertEquals(NewMainActivity_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        idleUntil(() -> "110101201001011234".equals(row("users", "phone", phone).get("idcard")));
        assertEquals("李红", row("users", "phone", phone).get("realname"));
    }

    @Test
    public void skipEndsAtTheMainScreen() {
        // Skipping shows the success toast, starts the main screen and finishes this activity.
        activity.findViewById(R.id.name_pop_jump).performClick();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(NewMainActivity_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstBackAsksForASecond() {
        // One back press only shows the press-again toast; the activity keeps running.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }
}
