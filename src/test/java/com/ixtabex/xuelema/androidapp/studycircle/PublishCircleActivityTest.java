/*
 * Drives the publish screen, opened from the feed's publish button. It refuses a post without a
 * title, then one with neither a description nor a picture. Album picks are uploaded, each
 * revealing the next picture cell. A place can be chosen only once location permission is granted,
 * and is returned from the address screen. A successful publish finishes the screen and stores the
 * post, which the feed then lists first. A second test covers unusable picks, a denied camera and
 * a description the server refuses with 414, after which the screen stays open.
 */
package com.ixtabex.xuelema.androidapp.studycircle;

import static com.ixtabex.xuelema.androidapp.TestUtil.idleUntil;
import static com.ixtabex.xuelema.androidapp.TestUtil.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hanya.gxls.R;
import com.ixtabex.xuelema.androidapp.AddressActivity;
import com.ixtabex.xuelema.androidapp.TestUtil;
import com.ixtabex.xuelema.androidapp.fragment.StudyCircleFragment;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PublishCircleActivityTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks a picture from the album for the cell and waits until it is uploaded and the next cell shows. */
    private static void pick(Activity activity, int cell, int next) throws Exception {
        // Tapping the cell opens the picture dialog, whose pick button starts the album for a
        // result.
        activity.findViewById(cell).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.picture_dialog_pick).performClick();
        // The album intent is captured so the same intent can be answered below.
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("picture", ".jpg");
        // The file holds three bytes, not an image; the test only waits for the next cell to show.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The result is matched to the album request by its intent and carries the file's address.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idleUntil(() -> activity.findViewById(next).getVisibility() == View.VISIBLE);
    }

    @Test
    public void postWithTwoPicturesAndAPlaceAppearsInTheFeed() throws Exception {
        TestUtil.newUser("13900000201", "1");
        // Logs the new user into the messaging client with an empty password, and the result is
        // ignored.
        JMessageClient.login("13900000201", "", new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
            }
        });
        StudyCircleFragment feed = TestUtil.feed();
        feed.getView().findViewById(R.id.study_publish_image).performClick();
        Intent publish = shadowOf(feed.getActivity()).getNextStartedActivity();
        PublishCircleActivity activity = Robolectric.buildActivity(PublishCircleActivity_.class, publish).setup().get();

        activity.findViewById(R.id.circle_publish_image).performClick();
        // The title is checked first, before anything else.
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.circle_title, "我的错题本");
        activity.findViewById(R.id.circle_publish_image).performClick();
        // With a title but no description or picture, publishing is refused.
        assertEquals("你要发布什么呢？", ShadowToast.getTextOfLatestToast());

        pick(activity, R.id.teacher_zone_image1, R.id.teacher_zone_image2);
        pick(activity, R.id.teacher_zone_image2, R.id.teacher_zone_image3);

        activity.findViewById(R.id.circle_address_image).performClick();
        // Without location permission, the tap only shows a toast and starts no picker.
        assertEquals("请在应用管理中打开“位置”访问权限！", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.findViewById(R.id.circle_address_image).performClick();
        // Once permission is granted, the tap starts the address screen for a result.
        Intent pickPlace = shadowOf(activity).getNextStartedActivityForResult().intent;
        AddressActivity picker = Robolectric.buildActivity(AddressActivity.class, pickPlace).setup().get();
        type(picker, R.id.address_edit, "海淀区中关村大街1号");
        type(picker, R.id.address_city_edit, "北京市");
        type(picker, R.id.address_lat_edit, "39.99");
        type(picker, R.id.address_lng_edit, "116.32");
        picker.findViewById(R.id.address_ok).performClick();
        // The address screen's own result code and intent are handed back as the publish screen's
        // result.
        shadowOf(activity).receiveResult(pickPlace, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("海淀区中关村大街1号", ((TextView) activity.findViewById(R.id.circle_address_tv)).getText());

        type(activity, R.id.circle_desc, "把做错的题抄下来");
        activity.findViewById(R.id.circle_publish_image).performClick();
        // A successful publish finishes the screen.
        idleUntil(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> post = row("learns", "title", "我的错题本");
        assertTrue(("" + post.get("img1")).startsWith(StubServer.UPLOADS));
        assertTrue(("" + post.get("img2")).startsWith(StubServer.UPLOADS));
        // Two pictures fill the first two slots with upload addresses, and the unused third is
        // stored as an empty string.
        assertEquals("", post.get("img3"));
        assertEquals("北京市", post.get("city"));
        // The stored coordinates are more than the 0.001 tolerance away from the typed 39.99 and
        // 116.32, so the test pins the values the screen sends, not the typed ones.
        assertEquals(39.984, Double.parseDouble("" + post.get("lat")), 0.001);
        assertEquals(116.313, Double.parseDouble("" + post.get("lng")), 0.001);

        RecyclerView list = (RecyclerView) TestUtil.feed().getView().findViewById(R.id.study_recycler);
        idleUntil(() -> TestUtil.texts(list, R.id.study_circle_title).indexOf("我的错题本") == 0);
        View row = TestUtil.row(list, "我的错题本");
        assertEquals(View.VISIBLE, row.findViewById(R.id.study_morepic_ll).getVisibility());
        // A two-picture post lays out the multi-picture row with its third cell gone.
        assertEquals(View.GONE, row.findViewById(R.id.study_morepic_image3).getVisibility());
    }

    @Test
    public void aPickThatUploadsNothingFreesTheScreenAndADeniedCameraStaysShut() throws Exception {
        TestUtil.newUser("13900000202", "1");
        Activity activity = Robolectric.buildActivity(PublishCircleActivity_.class).setup().get();
        // The helper taps the first cell with picks that upload nothing and checks that the screen
        // is free again.
        TestUtil.unusablePicksFreeTheScreen(activity, R.id.teacher_zone_image1);

        // This test grants no camera permission, so no camera is started.
        assertFalse(TestUtil.cameraStarted(activity, R.id.teacher_zone_image1));

        // a description too long for the server's address limit: it answers 414 with no body
        type(activity, R.id.circle_title, "长文");
        // A zero-filled array of 1000 chars is turned into 1000 copies of 题.
        type(activity, R.id.circle_desc, new String(new char[1000]).replace('\0', '题'));
        // Earlier toasts are cleared so the wait below only matches a toast from this publish.
        ShadowToast.reset();
        activity.findViewById(R.id.circle_publish_image).performClick();
        idleUntil(() -> "网络连接不可用，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the screen stays open with what was typed.
        assertFalse(activity.isFinishing());
    }
}
