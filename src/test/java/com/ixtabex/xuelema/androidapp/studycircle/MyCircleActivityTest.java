/*
 * Checks deleting from the user's own posts screen, opened from the feed's head image and started
 * from the intent the tap records. Each post has a more button that asks for confirmation in a
 * dialog. The negative button keeps the post and shows a cancel toast. The positive button deletes
 * the post on the server and reloads the list. The delete helper taps the row's more button,
 * answers the latest dialog and then idles the main looper, so a test's checks see the work the
 * answer posts.
 */
package com.ixtabex.xuelema.androidapp.studycircle;

import static com.ixtabex.xuelema.androidapp.TestUtil.idleUntil;
import static com.ixtabex.xuelema.androidapp.TestUtil.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.hanya.gxls.R;
import com.ixtabex.xuelema.androidapp.TestUtil;
import com.ixtabex.xuelema.androidapp.fragment.StudyCircleFragment;

import java.util.Arrays;
import java.util.List;

import modle.user_ziliao.User_id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCircleActivityTest {

    private static List<String> titles(RecyclerView list) {
        return TestUtil.texts(list, R.id.study_circle_title);
    }

    /** Taps the row's more button and answers the question with the button. */
    private static void delete(RecyclerView list, String title, int button) {
        TestUtil.row(list, title).findViewById(R.id.study_more_image).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // The looper is idled so the work posted by the button click runs before the caller checks
        // toasts or rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myPostsOnlyDeletedAfterYesKeptAfterNo() {
        TestUtil.newUser("13900000401", "1");
        String keep = TestUtil.post(User_id.getUid(), "留着");
        String drop = TestUtil.post(User_id.getUid(), "删掉");
        StudyCircleFragment feed = TestUtil.feed();
        feed.getView().findViewById(R.id.circle_head_image).performClick();
        MyCircleActivity activity = Robolectric.buildActivity(MyCircleActivity_.class,
                shadowOf(feed.getActivity()).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.study_recycler);
        // Own posts are newest first: 删掉 was posted second.
        idleUntil(() -> titles(list).equals(Arrays.asList("删掉", "留着")));

        delete(list, "留着", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("取消删除", ShadowToast.getTextOfLatestToast());
        // A no answer leaves the post on the server.
        assertNotNull(row("learns", "id", keep));

        delete(list, "删掉", DialogInterface.BUTTON_POSITIVE);
        // A yes answer reloads the list without the deleted post and removes its row.
        idleUntil(() -> titles(list).equals(Arrays.asList("留着")));
        assertNull(row("learns", "id", drop));
    }
}
