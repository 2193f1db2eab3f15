/*
 * Checks that the payment fragment, added to a payment host screen started with a lesson order,
 * shows the product name, description and price from its argument bundle. It also checks that a
 * buy tap hands those same values to the host's payment client. The test first waits for the
 * fragment's failure log line and only then reads the client's request log, so it relies on the
 * request being logged by the time the failure is.
 */
package com.ixtabex.xuelema.androidapp.fragment;

import static com.ixtabex.xuelema.androidapp.TestUtil.idleUntil;
import static com.ixtabex.xuelema.androidapp.TestUtil.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hanya.gxls.R;
import com.ixtabex.xuelema.androidapp.HwPayActivity;
import com.ixtabex.xuelema.androidapp.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayFragmentTest {

    @Test
    public void productIsShownAndPaidWithTheHostsHuaweiClient() {
        TestUtil.walletUser("1", "0", "0", "0", "0");
        Intent order = new Intent().putExtra("id", TestUtil.lessonOrder("80", "1")).putExtra("duration", "1")
                .putExtra("telphone", "13800000002").putExtra("fee", "80");
        // setup() takes the host through create, start and resume with the order extras, so it is
        // fully running before the fragment is added.
        HwPayActivity host = Robolectric.buildActivity(HwPayActivity.class, order).setup().get();
        Bundle product = new Bundle();
        product.putString("productName", "课时费");
        // The description key is upper case, unlike the other keys; the description label below
        // shows that the fragment reads it under this exact key.
        product.putString("PRODUCT_DESC", "课时订单");
        product.putString("amount", "80.00");
        product.putString("requestId", "20261218103000");
        PayFragment fragment = PayFragment.newInstance(product);
        // commitNow runs the transaction at once, so getView() on the next line already returns
        // the inflated layout.
        host.getFragmentManager().beginTransaction().add(R.id.framepay, fragment).commitNow();

        View view = fragment.getView();
        assertEquals("商品名称: 课时费", ((TextView) view.findViewById(R.id.ware_name)).getText().toString());
        assertEquals("商品描述: 课时订单", ((TextView) view.findViewById(R.id.ware_desc)).getText().toString());
        assertEquals("商品价格: 80.00", ((TextView) view.findViewById(R.id.ware_price)).getText().toString());
        view.findViewById(R.id.hwpay_buy).performClick();
        // The tap alone does not finish the payment call, so the looper is run until the fragment
        // logs the failure.
        idleUntil(() -> logged("PayFragment", "支付失败，原因 :30000"));
        // The request line carries the bundle's requestId, product name and amount, separated by
        // spaces.
        assertTrue(logged("HuaweiPay", "pay request 20261218103000 课时费 80.00"));
    }
}
