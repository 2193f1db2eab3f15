/*
 * One test walks the pay-password reset screen through its checks: a 6-digit password, then an
 * 18-character ID number, then a server-side comparison with the idcard stored on the user row.
 * Only a matching ID changes paypwd in the wallet and closes the screen.
 */
package com.ixtabex.xuelema.androidapp;

import static com.ixtabex.xuelema.androidapp.TestUtil.idleUntil;
import static com.ixtabex.xuelema.androidapp.TestUtil.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.hanya.gxls.R;

import modle.user_ziliao.User_id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IdPayActivityTest {

    @Test
    public void payPasswordIsSetAgainWithTheIdNumber() {
        String phone = TestUtil.walletUser("1", "0", "0", "0", "0");
        // Stores the ID number the server compares against.
        row("users", "phone", phone).put("idcard", "110101201001015678");
        IdPayActivity activity = Robolectric.buildActivity(IdPayActivity_.class).setup().get();
        EditText password = (EditText) activity.findViewById(R.id.psd_new);
        EditText idCard = (EditText) activity.findViewById(R.id.id_card_edit);

        // Five digits are refused on the screen, before any request is sent.
        password.setText("65432");
        activity.findViewById(R.id.psd_btn).performClick();
        assertEquals("请输入6位新支付密码", ShadowToast.getTextOfLatestToast());
        password.setText("654321");
        idCard.setText("1101012010");
        activity.findViewById(R.id.psd_btn).performClick();
        assertEquals("请输入18位身份证号码", ShadowToast.getTextOfLatestToast());
        // This ID has the right length but differs from the stored one, so the refusal comes from
        // the server and must be waited for. The old password "123456" stays.
        idCard.setText("110101201001019999");
        activity.findViewById(R.id.psd_btn).performClick();
        idleUntil(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", row("wallets", "uid", User_id.getUid()).get("paypwd"));

        // The matching ID sets the new password and finishes the screen.
        idCard.setText("110101201001015678");
        activity.findViewById(R.id.psd_btn).performClick();
        idleUntil(() -> "支付密码设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        assertEquals("654321", row("wallets", "uid", User_id.getUid()).get("paypwd"));
    }
}
