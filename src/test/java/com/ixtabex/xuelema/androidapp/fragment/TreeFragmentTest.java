/*
 * Checks the tree tab of the signed-in user, hosted in a bare activity, against records on the
 * stub server. The growth text sums the user's records in grams. A stage image follows that total,
 * and a background follows the hour of day. Records are listed ten at a time, with more loaded on
 * scrolling. A daily sign-in tap adds a 10g record of type "2" and flips the sign icon.
 */
package com.ixtabex.xuelema.androidapp.fragment;

import static com.ixtabex.xuelema.androidapp.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hanya.gxls.R;
import com.ixtabex.xuelema.androidapp.TestUtil;

import java.time.LocalTime;

import modle.user_ziliao.User_id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TreeFragmentTest {
    /**
     * open() sets this field, and growth() and the tests' lookups read it, so open() must run
     * first.
     */
    private AppCompatActivity host;

    /** The tree tab of the signed-in user, in a host screen. */
    private TreeFragment open() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The fragment is built through TreeFragment_'s builder and cast back to TreeFragment.
        TreeFragment fragment = (TreeFragment) TreeFragment_.builder().build();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private TextView growth() {
        return host.findViewById(R.id.tree_exper_tv);
    }

    private static int image(ImageView view) {
        // Robolectric records which resource a drawable was loaded from, so tests compare images
        // by mipmap id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void myTreeShowsGrowthStageTimeOfDayAndPagedRecords() {
        TestUtil.newUser("13970000001", "1");
        // 1490 plus eleven records of 10 gives the 1600g the test waits for.
        TestUtil.treeRecord(User_id.getUid(), 1490);
        for (int i = 0; i < 11; i++) {
            TestUtil.treeRecord(User_id.getUid(), 10);
        }
        open();
        RecyclerView list = host.findViewById(R.id.tree_list);
        idleUntil(() -> "1600g".equals(growth().getText().toString()) && list.getAdapter().getItemCount() == 10);
        // At 1600g the stage image is tree_grow2.
        assertEquals(R.mipmap.tree_grow2, image(host.findViewById(R.id.tree_grow_image)));
        int hour = LocalTime.now().getHour();
        // Hours before 6 or from 18 on get the night background; for example, hour 19 gives night
        // and hour 12 gives light.
        assertEquals(hour < 6 || hour >= 18 ? R.mipmap.tree_night_bg : R.mipmap.tree_light_bg,
                image(host.findViewById(R.id.tree_bg_image)));

        // Scrolling to the tenth row makes the list load the next page, bringing all twelve
        // records.
        list.scrollToPosition(9);
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void studentSignsInOnceADay() {
        TestUtil.newUser("13970000002", "1");
        open();
        idleUntil(() -> "0g".equals(growth().getText().toString()));
        // With no records, the fragment reports an empty income toast besides the 0g text.
        idleUntil(() -> "暂无养分收入".equals(ShadowToast.getTextOfLatestToast()));
        ImageView sign = host.findViewById(R.id.tree_sign_image);
        assertEquals(R.mipmap.tree_nosign_icon, image(sign));

        sign.performClick();
        // TestUtil.pictureShown checks the picture the sign tap shows on the host screen.
        TestUtil.pictureShown(host, "http://tree-app.example/Public/Home/images/jiaosui.gif");
        RecyclerView list = host.findViewById(R.id.tree_list);
        idleUntil(() -> "10g".equals(growth().getText().toString()) && list.getAdapter().getItemCount() == 1);
        assertEquals(R.mipmap.tree_sign_icon, image(sign));
        // The one record the sign-in writes is stored with type "2".
        assertEquals("2", TestUtil.row("tree_records", "uid", User_id.getUid()).get("type"));
    }
}
