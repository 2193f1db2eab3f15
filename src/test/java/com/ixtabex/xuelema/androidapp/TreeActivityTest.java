/*
 * Robolectric tests of the growth tree screen and the suggestion screen it opens. Each test adds
 * users and growth records to the test server's data through TestUtil, opens TreeActivity_ with
 * the tree owner's id as the int extra "userId", and waits on the main looper with idleUntil until
 * the server's answers are shown.
 */
package com.ixtabex.xuelema.androidapp;

import static com.ixtabex.xuelema.androidapp.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.hanya.gxls.R;

import java.util.Map;

import modle.user_ziliao.User_id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TreeActivityTest {

    /** A fresh student's id; then a fresh teacher is signed in. */
    private static int ownerSeenByTeacher(String ownerPhone, String teacherPhone) {
        TestUtil.newUser(ownerPhone, "1");
        // newUser signs the new user in, so the id read here is the student's; it has to be read
        // before the teacher's newUser replaces the session.
        int owner = Integer.parseInt(User_id.getUid());
        TestUtil.newUser(teacherPhone, "2");
        return owner;
    }

    private static Activity tree(int userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TreeActivity_.class).putExtra("userId", userId);
        return Robolectric.buildActivity(TreeActivity_.class, intent).setup().get();
    }

    @Test
    public void teacherWatersSomeonesTree() {
        int owner = ownerSeenByTeacher("13970000011", "13970000012");
        Activity activity = tree(owner);
        TextView growth = activity.findViewById(R.id.tree_exper_tv);
        // A fresh student's tree starts at "0g"; waiting for it also lets the first load finish
        // before the tap.
        idleUntil(() -> "0g".equals(growth.getText().toString()));

        activity.findViewById(R.id.tree_water_image).performClick();
        // One watering adds 10 points, so the label goes from "0g" to "10g", and the stored record
        // names the signed-in teacher as from_uid.
        idleUntil(() -> "10g".equals(growth.getText().toString()));
        assertEquals(User_id.getUid(), TestUtil.row("tree_records", "uid", "" + owner).get("from_uid"));
        activity.findViewById(R.id.tree_water_image).performClick();
        idleUntil(() -> "今天已浇过水".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void suggestionIconOpensTheSuggestionScreenWhichSendsIt() {
        int owner = ownerSeenByTeacher("13970000013", "13970000014");
        Activity activity = tree(owner);
        activity.findViewById(R.id.tree_suggest_image).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TreeSuggestActivity_.class.getName(), next.getComponent().getClassName());

        Activity suggest = Robolectric.buildActivity(TreeSuggestActivity_.class, next).setup().get();
        suggest.findViewById(R.id.suggest_submit).performClick();
        idleUntil(() -> "请输入建议".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) suggest.findViewById(R.id.suggest_edit)).setText("多读书");
        suggest.findViewById(R.id.suggest_submit).performClick();
        idleUntil(suggest::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The suggestion is stored with user_id as the tree owner and uid as the teacher who wrote
        // it.
        assertEquals("" + owner, TestUtil.row("tree_suggests", "content", "多读书").get("user_id"));
        assertEquals(User_id.getUid(), TestUtil.row("tree_suggests", "content", "多读书").get("uid"));
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnTheNextScroll() {
        TestUtil.newUser("13970000015", "1");
        // Twelve records are two more than the 10 rows of the first page, so the last 2 only come
        // with a second page.
        for (int i = 0; i < 12; i++) {
            TestUtil.treeRecord(User_id.getUid(), 10);
        }
        Activity activity = tree(Integer.parseInt(User_id.getUid()));
        RecyclerView list = activity.findViewById(R.id.tree_list);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);

        Map<String, Object> owner = TestUtil.row("users", "id", User_id.getUid());
        // Without the owner's row the server refuses the next page with the user-not-found toast;
        // the finally block puts the row back even if the wait times out.
        TestUtil.server().db.table("users").remove(owner);
        try {
            list.scrollToPosition(9);
            idleUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestUtil.server().db.table("users").add(owner);
        }
        // idleUntil(() -> true) idles the looper once. Going back to the top first makes the next
        // scroll to row 9 a new move to the end, which asks for the page again; 12 rows show the
        // failed page was fetched.
        list.scrollToPosition(0);
        idleUntil(() -> true);
        list.scrollToPosition(9);
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
    }
}
