/*
 * Robolectric tests of the lesson payment screen: paying from the wallet with lesson vouchers,
 * member cash vouchers or a coupon, and paying through the HuaweiApiClient route. Each test makes
 * a wallet user and a lesson order on the test server, then opens HwPayActivity with the order's
 * id, duration and fee. It checks the toasts, the next screen, and the changed wallet, order,
 * coupon, bill and message rows. payWith and expectPaid are shared by the wallet payments.
 */
package com.ixtabex.xuelema.androidapp;

import static com.ixtabex.xuelema.androidapp.TestUtil.idleUntil;
import static com.ixtabex.xuelema.androidapp.TestUtil.logged;
import static com.ixtabex.xuelema.androidapp.TestUtil.popup;
import static com.ixtabex.xuelema.androidapp.TestUtil.row;
import static com.ixtabex.xuelema.androidapp.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.hanya.gxls.R;

import java.util.HashMap;
import java.util.Map;

import modle.user_ziliao.User_id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HwPayActivityTest {

    static HwPayActivity start(String id, String duration, String fee) {
        Intent intent = new Intent().putExtra("id", id).putExtra("duration", duration)
                .putExtra("telphone", "13800000002").putExtra("fee", fee);
        return Robolectric.buildActivity(HwPayActivity.class, intent).setup().get();
    }

    /** Confirms and types the pay password into the popup that opens. */
    private static void payWith(HwPayActivity activity, String password) {
        // Nothing is clicked after the password is typed, so entering the text alone submits the
        // payment.
        activity.findViewById(R.id.querenzhifu).performClick();
        assertTrue(popup().isShowing());
        ((EditText) popup().getContentView().findViewById(R.id.password_edit)).setText(password);
    }

    private static Map<String, Object> wallet() {
        return row("wallets", "uid", User_id.getUid());
    }

    /**
     * Order status "1" is the paid state; the unpaid order starts at "0".
     */
    private static void expectPaid(HwPayActivity activity, String orderId) {
        idleUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Payment_tureActivty.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("1", row("lesson_orders", "id", orderId).get("status"));
    }

    @Test
    public void walletPaysWithTheLessonVoucherGivenTheRightPassword() {
        String phone = TestUtil.walletUser("1", "0", "500", "30", "0");
        String id = TestUtil.lessonOrder("100", "2");
        HwPayActivity activity = start(id, "2", "100");
        // The lesson voucher of 30 is shown once the wallet is loaded, while zhifufee keeps the
        // full 100.00.
        idleUntil(() -> text(activity, R.id.cash_pay_edit).equals("课时券抵用:30.00"));
        assertEquals("100.00", text(activity, R.id.zhifufee));

        payWith(activity, "654321");
        idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", row("lesson_orders", "id", id).get("status"));
        assertEquals("500", wallet().get("fee"));

        payWith(activity, "123456");
        expectPaid(activity, id);
        // The wallet pays the fee less the voucher, 500 - (100 - 30) = 430, and the voucher goes
        // to 0. The bill records the 70 actually paid, with financetype 2.
        assertEquals("430", wallet().get("fee"));
        assertEquals("0", wallet().get("reward"));
        Map<String, Object> bill = row("bills", "uid", User_id.getUid());
        assertEquals("70", bill.get("fee"));
        assertEquals("2", bill.get("financetype"));
        // The paid notice is sent asynchronously, so the test waits for the message row, then
        // checks it went to the telphone extra.
        idleUntil(() -> row("messages", "text", phone + "已经支付了订单哦") != null);
        assertEquals("13800000002", row("messages", "text", phone + "已经支付了订单哦").get("to"));
    }

    @Test
    public void memberCashVoucherIsCappedAndNeedsTheBalance() {
        TestUtil.walletUser("1", "1", "40", "0", "5");
        String id = TestUtil.lessonOrder("50", "1");
        HwPayActivity activity = start(id, "1", "50");
        // Of the 5 credit only 2.00 is taken against a fee of 50, so 48 is due. The balance of 40
        // is refused before any password popup opens.
        idleUntil(() -> text(activity, R.id.red_pay_tv).equals("代金券抵用：2.00"));
        activity.findViewById(R.id.querenzhifu).performClick();
        assertEquals("余额不足,请充值", ShadowToast.getTextOfLatestToast());

        // row returns the stored map, so put changes the wallet on the server; a new screen is
        // then opened so it reads the new balance.
        wallet().put("fee", "100");
        HwPayActivity again = start(id, "1", "50");
        idleUntil(() -> text(again, R.id.red_pay_tv).equals("代金券抵用：2.00"));
        payWith(again, "123456");
        expectPaid(again, id);
        // 100 - 48 leaves 52, and the credit goes from 5 to 3, the 2 that was used.
        assertEquals("52", wallet().get("fee"));
        assertEquals("3", wallet().get("credit"));
    }

    @Test
    public void couponFromThePagedListTakesAtMostOneLesson() {
        TestUtil.walletUser("1", "1", "500", "0", "0");
        String big = null;
        String small = null;
        // Twelve coupons for the signed-in user: the first worth 80, the other eleven worth 5.
        // Their ids are kept to check which one gets used.
        for (int i = 0; i < 12; i++) {
            Map<String, Object> coupon = new HashMap<>();
            coupon.put("uid", User_id.getUid());
            coupon.put("fee", i == 0 ? "80" : "5");
            coupon.put("end_time", "2027-12-31");
            coupon.put("status", "0");
            String couponId = "" + TestUtil.server().db.insert("coupons", coupon).get("id");
            big = i == 0 ? couponId : big;
            small = i == 1 ? couponId : small;
        }
        String id = TestUtil.lessonOrder("100", "2");
        HwPayActivity activity = start(id, "2", "100");
        idleUntil(() -> text(activity, R.id.pay_custom_number).equals("12张可用"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pay_custom_ll).getVisibility());

        activity.findViewById(R.id.pay_custom_ll).performClick();
        RecyclerView list = (RecyclerView) popup().getContentView().findViewById(R.id.custom_listview);
        // The popup's list loads asynchronously; the test waits for all 12 items and at least two
        // drawn rows before clicking.
        idleUntil(() -> list.getAdapter().getItemCount() == 12 && list.getChildCount() > 1);
        // The 80 coupon is more than one lesson of this order (100 over 2 lessons is 50) and is
        // refused. The selection then resets and both voucher lines read zero.
        list.getChildAt(0).performClick();
        assertEquals("抵用券仅限用于单课时", ShadowToast.getTextOfLatestToast());
        assertEquals("抵用券抵用", text(activity, R.id.pay_custom_number));
        assertEquals("课时券抵用：0", text(activity, R.id.cash_pay_edit));
        assertEquals("代金券抵用: 0", text(activity, R.id.red_pay_tv));

        activity.findViewById(R.id.pay_custom_ll).performClick();
        idleUntil(() -> list.getChildCount() > 1);
        // The 5 coupon is accepted: 100 - 5 = 95 is paid, leaving 500 - 95 = 405, and only that
        // coupon's status turns to "1".
        list.getChildAt(1).performClick();
        assertEquals("抵用券抵用5.0元", text(activity, R.id.pay_custom_number));
        payWith(activity, "123456");
        expectPaid(activity, id);
        assertEquals("405", wallet().get("fee"));
        assertEquals("1", row("coupons", "id", small).get("status"));
        assertEquals("0", row("coupons", "id", big).get("status"));
    }

    @Test
    public void huaweiPayReachesTheStandInWhichLeavesTheOrderUnpaid() {
        TestUtil.walletUser("1", "0", "0", "0", "0");
        String id = TestUtil.lessonOrder("80", "1");
        HwPayActivity activity = start(id, "1", "80");
        // The icons swap with the choice: pay_alipay selects its own icon and sets the hw icon to
        // normal, then the feeweixzhifurelayout row selects the hw icon.
        activity.findViewById(R.id.pay_alipay).performClick();
        assertEquals(R.mipmap.hw_normal, icon(activity, R.id.feeweixzhifu));
        assertEquals(R.mipmap.aliapy_select, icon(activity, R.id.feezhifubao));
        activity.findViewById(R.id.feeweixzhifurelayout).performClick();
        assertEquals(R.mipmap.hw_select, icon(activity, R.id.feeweixzhifu));
        activity.findViewById(R.id.querenzhifu).performClick();

        // A payment row is created for the order. The HuaweiPay log line repeats its requestId
        // with the goods name and the amount 80.00, and the call fails with code 30000.
        idleUntil(() -> row("payments", "order_id", id) != null && logged("HuaweiPayActivity", "支付失败，原因 :30000"));
        Map<String, Object> payment = row("payments", "order_id", id);
        assertTrue(logged("HuaweiPay", "pay request " + payment.get("requestId") + " 课时费 80.00"));
        // While the payment is open, the order is held at status "2", no wallet money moves, and
        // the screen stays open.
        assertEquals("2", row("lesson_orders", "id", id).get("status"));
        assertEquals("0", wallet().get("fee"));
        assertFalse(activity.isFinishing());

        // Leaving the screen puts the order back to "0" asynchronously.
        activity.onBackPressed();
        idleUntil(() -> "0".equals(row("lesson_orders", "id", id).get("status")));
        assertEquals("2", payment.get("status"));
    }

    @Test
    public void huaweiPayWhileTheClientIsDroppedSaysSo() {
        TestUtil.walletUser("1", "0", "0", "0", "0");
        HwPayActivity activity = start(TestUtil.lessonOrder("80", "1"), "1", "80");
        // The client is disconnected before confirming, so the failure toast names HuaweiApiClient
        // as not connected.
        activity.getHuaweiClient().disconnect();
        activity.findViewById(R.id.feeweixzhifurelayout).performClick();
        activity.findViewById(R.id.querenzhifu).performClick();
        idleUntil(() -> "支付失败，原因：HuaweiApiClient未连接".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The resource id the ImageView's drawable was created from, read through its Robolectric
     * shadow.
     */
    private static int icon(HwPayActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
