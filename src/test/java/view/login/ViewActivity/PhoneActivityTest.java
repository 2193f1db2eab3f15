/*
 * Tests the phone login screen against a server started once for the class. askCode types a
 * number, taps the code button and waits until the server holds a code. login types a code and
 * taps the save image. The tests cover the launcher entry, the agreement popup, the code countdown
 * and the role popup for a new number. They also check the order of the input checks, a wrong
 * code, and registration leading to the profile screen. A second login of the same number goes to
 * the main screen, and a chat login without network stays here.
 */
package view.login.ViewActivity;

import static com.ixtabex.xuelema.androidapp.TestUtil.idleUntil;
import static com.ixtabex.xuelema.androidapp.TestUtil.popup;
import static com.ixtabex.xuelema.androidapp.TestUtil.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.hanya.gxls.R;
import com.ixtabex.xuelema.androidapp.NewMainActivity_;
import com.ixtabex.xuelema.androidapp.TestUtil;

import modle.user_ziliao.User_id;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.UserArea;

@RunWith(RobolectricTestRunner.class)
public class PhoneActivityTest {

    /**
     * The server and its data are shared by every test in the class, so each test logs in with a
     * number no other test uses.
     */
    @BeforeClass
    public static void startServer() {
        TestUtil.server();
    }

    /**
     * Each call builds a new activity, so nothing typed or ticked on an earlier screen carries
     * over.
     */
    private static PhoneActivity start() {
        return Robolectric.buildActivity(PhoneActivity_.class).setup().get();
    }

    /** Types the number, asks for a code and waits until the server has sent it. */
    private static String askCode(PhoneActivity activity, String phone) {
        ((EditText) activity.findViewById(R.id.phone_number_edit)).setText(phone);
        activity.findViewById(R.id.code_btn).performClick();
        // Both the stored code and the success toast are awaited, so the code is known and the
        // screen has finished handling the answer.
        idleUntil(() -> UserArea.code(phone) != null && "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        return UserArea.code(phone);
    }

    private static void login(PhoneActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.phone_code_edit)).setText(code);
        // The save image acts as the login button.
        activity.findViewById(R.id.save_image).performClick();
    }

    @Test
    public void launcherOpensPhoneLogin() {
        // The launcher intent resolves to PhoneActivity_, so this is the first screen the app
        // opens.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.hanya.gxls");
        assertEquals(PhoneActivity_.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(PhoneActivity_.class, launch).setup().get();
        assertTrue(activity.findViewById(R.id.phone_number_edit).isShown());
    }

    @Test
    public void agreementOpensAndClosesOnItsText() {
        PhoneActivity activity = start();
        activity.findViewById(R.id.register_user).performClick();
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        // Tapping the agreement text inside the popup dismisses it.
        popup.getContentView().findViewById(R.id.pop_shuoming).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void codeRequestCountsDownAndAsksTheRoleOfANewNumber() {
        PhoneActivity activity = start();
        Button codeBtn = activity.findViewById(R.id.code_btn);
        ((EditText) activity.findViewById(R.id.phone_number_edit)).setText("1390000001");
        codeBtn.performClick();
        assertNull(popup());
        assertEquals("获取验证码", codeBtn.getText().toString());

        askCode(activity, "13900000010");
        // After a code is sent, the button shows a countdown such as "重新发送59s" and ignores taps.
        assertTrue(codeBtn.getText().toString().matches("重新发送\\d+s"));
        assertFalse(codeBtn.isClickable());
        assertNull(UserArea.code("1390000001"));
        // A number with no account gets the role popup, which closes when a role item is tapped.
        PopupWindow rolePop = popup();
        assertTrue(rolePop.isShowing());
        rolePop.getContentView().findViewById(R.id.register_teacher_ll).performClick();
        assertFalse(rolePop.isShowing());
    }

    @Test
    public void registerWithTheCodeThenLogInAgain() {
        String phone = "13900000020";
        PhoneActivity activity = start();
        String code = askCode(activity, phone);
        // Choosing teacher here is what later gives role "2" in the new users row.
        popup().getContentView().findViewById(R.id.register_teacher).performClick();
        ((EditText) activity.findViewById(R.id.phone_invite_edit)).setText("13800000001");

        // The checks run in this order: agreement first, then an 11-digit number, then a
        // well-formed code ("12" fails that one).
        login(activity, code);
        assertEquals("请同意学习吧用户协议", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.agree_image).performClick();
        ((EditText) activity.findViewById(R.id.phone_number_edit)).setText("1390000002");
        login(activity, code);
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.phone_number_edit)).setText(phone);
        login(activity, "12");
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        // Picks "0000" unless that is the real code, then "0001", so the code is always
        // well-formed but wrong.
        login(activity, code.equals("0000") ? "0001" : "0000");
        // A wrong code leaves nothing to wait for, so the test idles for a fixed 1.5 seconds of
        // real time before checking that no user or screen appeared.
        long until = System.currentTimeMillis() + 1500;
        idleUntil(() -> System.currentTimeMillis() > until);
        assertNull(row("users", "phone", phone));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The right code registers the number and opens the profile screen, with role, invite and
        // id copied into the users row and into User_id.
        login(activity, code);
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PersonActivity_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", row("users", "phone", phone).get("role"));
        assertEquals("13800000001", row("users", "phone", phone).get("invite"));
        assertEquals(row("users", "phone", phone).get("id"), User_id.getUid());
        assertEquals("2", User_id.getRole());
        // Joining the three values gives "" only if each is an empty string; a null would appear
        // as "null".
        assertEquals("", User_id.getSignature() + User_id.getImageUrl() + User_id.getCity());
        // The "userstate" preferences hold state "1" after registering.
        assertEquals("1", activity.getSharedPreferences("userstate", Context.MODE_PRIVATE).getString("state", ""));

        // A second login of the now-registered number goes straight to the main screen and
        // finishes the login screen, with no role popup.
        PhoneActivity again = start();
        again.findViewById(R.id.agree_image).performClick();
        login(again, askCode(again, phone));
        idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(NewMainActivity_.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aFailedChatLoginIsToldAndStaysOnTheLoginScreen() {
        String phone = TestUtil.freshPhone();
        // The user exists before the login, so the code step shows no role popup.
        TestUtil.newUser(phone, "1");
        PhoneActivity activity = start();
        activity.findViewById(R.id.agree_image).performClick();
        String code = askCode(activity, phone);
        // With no active network the login fails; the toast carries the error text and no screen
        // is started.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        login(activity, code);
        idleUntil(() -> "登陆失败：network not available".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
