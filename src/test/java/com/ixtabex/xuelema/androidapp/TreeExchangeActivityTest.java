/*
 * Robolectric tests of the reward exchange screen, opened with the user's growth points as the int
 * extra "treeExper": the button's picture and whether a tap asks to redeem depend on those points.
 */
package com.ixtabex.xuelema.androidapp;

import static com.ixtabex.xuelema.androidapp.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.hanya.gxls.R;

import modle.user_ziliao.User_id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TreeExchangeActivityTest {

    private static Activity exchange(int treeExper) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TreeExchangeActivity_.class)
                .putExtra("treeExper", treeExper);
        return Robolectric.buildActivity(TreeExchangeActivity_.class, intent).setup().get();
    }

    private static int image(Activity activity) {
        // Gives the drawable resource the button's picture was made from, so a test can tell the
        // yes picture from the no picture.
        return shadowOf(((ImageView) activity.findViewById(R.id.exchange_btn)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void yesRedeemsTheRewardAt10000() {
        TestUtil.newUser("13970000021", "1");
        // The server's data gets the same 10000 points as the extra, so its records match what the
        // screen is told.
        TestUtil.treeRecord(User_id.getUid(), 10000);
        Activity activity = exchange(10000);
        assertEquals(R.mipmap.exchange_yes_btn, image(activity));
        activity.findViewById(R.id.exchange_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog sends the redeem request; the screen closes once it succeeds,
        // after which a tree_rewards row for the user exists.
        idleUntil(activity::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(TestUtil.row("tree_rewards", "uid", User_id.getUid()));
    }

    @Test
    public void below10000TheButtonIsUnavailable() {
        TestUtil.newUser("13970000022", "1");
        Activity activity = exchange(9990);
        assertEquals(R.mipmap.exchange_no_btn, image(activity));
        activity.findViewById(R.id.exchange_btn).performClick();
        // No confirm dialog appears at 9990 points while 10000 is redeemable, so the cut lies
        // between the two.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
