/*
 * Robolectric tests drive the student and teacher VIP purchase screens against the test server's
 * tables, which are read and reset through TestUtil.row. A purchase goes through start, an
 * optional plan tap, confirm (sure button, then the invite-code popup), typePassword into the
 * password popup, and finally bought, which follows the completion screen. The signed-in user in
 * User_id, the server rows and the latest toast are shared between steps. Assertions read only the
 * most recent toast, so each check must come right after the click that raises it.
 */
package com.ixtabex.xuelema.androidapp;

import static com.ixtabex.xuelema.androidapp.TestUtil.idleUntil;
import static com.ixtabex.xuelema.androidapp.TestUtil.logged;
import static com.ixtabex.xuelema.androidapp.TestUtil.popup;
import static com.ixtabex.xuelema.androidapp.TestUtil.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hanya.gxls.R;

import modle.user_ziliao.User_id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HwVipActivityTest {

    /**
     * Both VIP screens are opened with a "headurl" and a "nickname" extra, here an empty URL and a
     * fixed name. setup() runs the lifecycle through resume, so views exist before any click.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        Intent intent = new Intent().putExtra("headurl", "").putExtra("nickname", "小新");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Confirms, then gives the invite code (null: none) in the code popup. */
    private static void confirm(Activity activity, String code) {
        // The sure button opens the code popup, and popup() returns the latest popup window, so it
        // must be read after this click.
        activity.findViewById(R.id.sure_btn).performClick();
        View codePop = popup().getContentView();
        if (code == null) {
            // A null code takes the "next" button, which skips the invite code.
            codePop.findViewById(R.id.vip_next_tv).performClick();
        } else {
            ((EditText) codePop.findViewById(R.id.vip_code_edit)).setText(code);
            codePop.findViewById(R.id.vip_sure_tv).performClick();
        }
    }

    private static void typePassword(String password) {
        // The password popup must already be showing after the code step. No button is pressed
        // after the text is set and callers go straight to waiting for the outcome, so entering
        // the password is what starts the payment.
        assertTrue(popup().isShowing());
        ((EditText) popup().getContentView().findViewById(R.id.password_edit)).setText(password);
    }

    /** Waits for the purchase, checks the completion page's amount and gives the level the server keeps. */
    private static String bought(Activity activity, String phone, String amount) {
        // The purchase reply comes back asynchronously, so the main looper is pumped until the
        // success toast appears.
        idleUntil(() -> "您已成为会员".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity consumes the recorded intent. The completion screen is then built
        // from that same intent, so its extras decide the amount text checked by suffix.
        Intent complete = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipCompleteActivity_.class.getName(), complete.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Activity page = Robolectric.buildActivity(VipCompleteActivity_.class, complete).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.complete_money_tv)).getText().toString().endsWith(amount));
        // The level kept on the client must match the server's users row for that phone.
        assertEquals(row("users", "phone", phone).get("level"), User_id.getLevel());
        return User_id.getLevel();
    }

    @Test
    public void seededStudentBuysThe500PlanWithAnInviteCode() {
        String phone = "13800000001";
        TestUtil.signIn(phone);
        try {
            buy500(phone);
        } finally {
            row("users", "phone", phone).put("level", "0");
            row("wallets", "uid", "1").put("fee", "1000");
        }
    }

    private static void buy500(String phone) {
        HwStudentVipActivity activity = start(HwStudentVipActivity_.class);
        activity.findViewById(R.id.two_yuan_ll).performClick();
        // A 7-digit code is refused at once, without waiting for the server, so the length check
        // happens on the screen.
        confirm(activity, "1380000");
        assertEquals("请输入正确的邀请码", ShadowToast.getTextOfLatestToast());
        // The buyer's own phone is refused as an invite code.
        confirm(activity, phone);
        assertEquals("不可以填自己的邀请码", ShadowToast.getTextOfLatestToast());
        confirm(activity, "13800000002");
        typePassword("123456");
        // The plan picked by two_yuan_ll costs 500 and gives level "2".
        assertEquals("2", bought(activity, phone, "500元"));
        // The balance goes from 1000 to 500, and the bill records the inviter's phone.
        assertEquals("500", row("wallets", "uid", User_id.getUid()).get("fee"));
        assertEquals("13800000002", row("bills", "uid", User_id.getUid()).get("invite"));

        // Reopened as a member, the pay section is hidden. Tapping five_yuan_ll does not move the
        // check mark: choose_five stays empty while choose_two keeps its image.
        HwStudentVipActivity member = start(HwStudentVipActivity_.class);
        assertEquals(View.GONE, member.findViewById(R.id.pay_ll).getVisibility());
        member.findViewById(R.id.five_yuan_ll).performClick();
        assertNull(((ImageView) member.findViewById(R.id.choose_five_image)).getDrawable());
        assertTrue(((ImageView) member.findViewById(R.id.choose_two_image)).getDrawable() != null);
        member.findViewById(R.id.vip_desc_tv).performClick();
        Intent terms = shadowOf(member).getNextStartedActivity();
        // The description link passes type 3, which the description screen turns into the
        // student-member title.
        assertEquals(3, terms.getIntExtra("type", 0));
        Activity desc = Robolectric.buildActivity(VipDescActivity_.class, terms).setup().get();
        assertEquals("学生会员说明", ((TextView) desc.findViewById(R.id.vip_desc_title_tv)).getText().toString());
    }

    @Test
    public void teacherBuysWithoutACodeOnceThePasswordIsRight() {
        // The new user has 300 in the wallet, as the 100 left after the 200 plan shows below.
        String phone = TestUtil.walletUser("2", "0", "300", "0", "0");
        HwTeacherVipActivity activity = start(HwTeacherVipActivity_.class);
        // No plan is tapped, so the default 200 plan is bought.
        confirm(activity, null);
        typePassword("111111");
        // A wrong password fails on the server and leaves the level at "0".
        idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", row("users", "phone", phone).get("level"));

        // The flow restarts from the sure button after the failed attempt.
        confirm(activity, null);
        typePassword("123456");
        assertEquals("1", bought(activity, phone, "200元"));
        assertEquals("100", row("wallets", "uid", User_id.getUid()).get("fee"));
        HwTeacherVipActivity member = start(HwTeacherVipActivity_.class);
        // For a member, both the pay section and the sure button are hidden.
        assertEquals(View.GONE, member.findViewById(R.id.pay_ll).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.sure_btn).getVisibility());
    }

    @Test
    public void platformPayWhileTheClientIsDroppedSaysSoAndWorksOnTheNextTry() {
        TestUtil.walletUser("2", "0", "0", "0", "0");
        HwTeacherVipActivity activity = start(HwTeacherVipActivity_.class);
        // The pay client is disconnected before the alipay_ll option is chosen.
        activity.getHuaweiClient().disconnect();
        activity.findViewById(R.id.alipay_ll).performClick();
        confirm(activity, null);
        // The first attempt reports the unconnected client in a toast.
        idleUntil(() -> "支付失败，原因：HuaweiApiClient未连接".equals(ShadowToast.getTextOfLatestToast()));
        confirm(activity, null);
        // The second attempt gets as far as the pay request, whose failure code 30000 is logged by
        // HuaweiPayActivity instead of a connection toast.
        idleUntil(() -> logged("HuaweiPayActivity", "支付失败，原因 :30000"));
    }
}
