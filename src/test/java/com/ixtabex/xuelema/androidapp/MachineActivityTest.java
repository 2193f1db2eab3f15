/*
 * Tests the machine order screen: its form checks run in the order name, phone, address, and the
 * order reaches MachineBuyActivity with a price set by the signed-in user. The member-buy button
 * sends non-members to the VIP screen for their type and tells members to buy.
 */
package com.ixtabex.xuelema.androidapp;

import static com.ixtabex.xuelema.androidapp.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.hanya.gxls.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MachineActivityTest {

    private static MachineActivity start() {
        return Robolectric.buildActivity(MachineActivity_.class).setup().get();
    }

    /** Fills the form, buys, and gives the machine-buy screen the order reaches. */
    private static Activity order() {
        // A fresh screen is started on each call, so the price follows whoever is signed in at
        // that moment.
        MachineActivity activity = start();
        ((EditText) activity.findViewById(R.id.machine_name_edit)).setText("李华");
        ((EditText) activity.findViewById(R.id.machine_phone_edit)).setText("13800000003");
        ((EditText) activity.findViewById(R.id.machine_address_edit)).setText("北京市海淀区");
        // With all three fields filled, the non-member buy button starts MachineBuyActivity, the
        // class without the underscore.
        activity.findViewById(R.id.machine_notvip_buy).performClick();
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(MachineBuyActivity.class.getName(), buy.getComponent().getClassName());
        // The buy screen is built from the started intent, so name, address and price come from
        // its extras.
        return Robolectric.buildActivity(MachineBuyActivity.class, buy).setup().get();
    }

    @Test
    public void formIsCheckedAndThePriceFollowsTheLevel() {
        TestUtil.signIn("13800000001");
        MachineActivity activity = start();
        // With an empty form only the first missing field, the name, is reported.
        activity.findViewById(R.id.machine_notvip_buy).performClick();
        assertEquals("请填写收件人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.machine_name_edit)).setText("李华");
        activity.findViewById(R.id.machine_notvip_buy).performClick();
        assertEquals("请填写收件人电话", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.machine_phone_edit)).setText("13800000003");
        activity.findViewById(R.id.machine_notvip_buy).performClick();
        assertEquals("请填写收件人地址", ShadowToast.getTextOfLatestToast());

        Activity buy = order();
        // The seeded student pays 1899, the seeded teacher 1699, and a new user made with "2" as
        // its second value pays 1399.
        assertEquals("价格：1899元", text(buy, R.id.machine_buy_fee_tv));
        assertEquals("收件人：李华", text(buy, R.id.machine_buy_name_tv));
        assertEquals("地址：北京市海淀区", text(buy, R.id.machine_buy_address_tv));
        TestUtil.signIn("13800000002");
        assertEquals("价格：1699元", text(order(), R.id.machine_buy_fee_tv));
        TestUtil.walletUser("1", "2", "0", "0", "0");
        assertEquals("价格：1399元", text(order(), R.id.machine_buy_fee_tv));
    }

    @Test
    public void nonMemberIsSentToBuyAMembershipFirst() {
        TestUtil.signIn("13800000001");
        MachineActivity student = start();
        // A non-member student gets a toast and the student VIP screen, with the nickname passed
        // along.
        student.findViewById(R.id.machine_vip_buy).performClick();
        assertEquals("请先成为会员", ShadowToast.getTextOfLatestToast());
        Intent vip = shadowOf(student).getNextStartedActivity();
        assertEquals(HwStudentVipActivity_.class.getName(), vip.getComponent().getClassName());
        assertEquals("小明", vip.getStringExtra("nickname"));

        // A new user whose first value is "2" is sent to the teacher VIP screen instead.
        TestUtil.walletUser("2", "0", "0", "0", "0");
        MachineActivity teacher = start();
        teacher.findViewById(R.id.machine_vip_buy).performClick();
        assertEquals(HwTeacherVipActivity_.class.getName(),
                shadowOf(teacher).getNextStartedActivity().getComponent().getClassName());

        TestUtil.signIn("13800000002");
        // The seeded teacher already counts as a member and gets the "go and buy" toast.
        start().findViewById(R.id.machine_vip_buy).performClick();
        assertEquals("您已经是会员了，快去购买吧", ShadowToast.getTextOfLatestToast());
    }
}
