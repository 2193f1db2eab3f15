/*
 * Robolectric test that the bill screen turns the channel and financetype codes from its intent
 * into labels, shows the other extras as given, and opens the help screen.
 */
package com.ixtabex.xuelema.androidapp;

import static com.ixtabex.xuelema.androidapp.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.hanya.gxls.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillDetailActivityTest {

    /**
     * setup() runs the activity through create, start and resume, so the views are filled from the
     * extras before the asserts run.
     */
    private static Activity bill(String channel, String financetype) {
        Intent intent = new Intent().putExtra("id", "9").putExtra("goodsname", "课时费").putExtra("channel", channel)
                .putExtra("created", "2026-12-02 18:30").putExtra("financetype", financetype).putExtra("fee", "70");
        return Robolectric.buildActivity(BillDetailActivity_.class, intent).setup().get();
    }

    @Test
    public void billShowsTheLabelsOfItsChannelAndType() {
        Activity wallet = bill("4", "2");
        assertEquals("钱包", text(wallet, R.id.bill_pay_tv));
        assertEquals("消费", text(wallet, R.id.bill_type_tv));
        // The fee extra "70" is shown with a ¥ prefix, unlike the other extras, which appear
        // unchanged.
        assertEquals("¥70", text(wallet, R.id.bill_fee_tv));
        assertEquals("课时费", text(wallet, R.id.bill_name_tv));
        assertEquals("9", text(wallet, R.id.bill_id_tv));
        assertEquals("2026-12-02 18:30", text(wallet, R.id.bill_time_tv));

        // Each pair of codes maps to its own labels, here channel 7 with type 13 and then channel
        // 1 with type 9.
        Activity huawei = bill("7", "13");
        assertEquals("华为支付", text(huawei, R.id.bill_pay_tv));
        assertEquals("购买会员", text(huawei, R.id.bill_type_tv));

        Activity income = bill("1", "9");
        assertEquals("收入", text(income, R.id.bill_pay_tv));
        assertEquals("推荐返", text(income, R.id.bill_type_tv));

        // The service row starts Hepl, which the test reads from the shadow's next started intent.
        income.findViewById(R.id.chat_service_rl).performClick();
        assertEquals(Hepl.class.getName(), shadowOf(income).getNextStartedActivity().getComponent().getClassName());
    }
}
