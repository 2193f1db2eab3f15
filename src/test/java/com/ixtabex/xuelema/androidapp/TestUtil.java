package com.ixtabex.xuelema.androidapp;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.hanya.gxls.R;
import com.ixtabex.xuelema.androidapp.fragment.StudyCircleFragment;
import com.ixtabex.xuelema.androidapp.fragment.StudyCircleFragment_;
import com.ixtabex.xuelema.androidapp.fragment.TabPagerAdapter;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import modle.user_ziliao.User_id;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.UserArea;

/** Shared by the tests: the server stand-in, waiting for its answers, and a signed-in session. */
public final class TestUtil {
    private static final AtomicInteger PHONES = new AtomicInteger();

    private TestUtil() {
    }

    /** The server stand-in, started once per JVM. */
    public static StubServer server() {
        try {
            return StubServer.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A row of the server's data. */
    public static Map<String, Object> row(String table, String field, Object value) {
        return server().db.find(table, field, value);
    }

    /** Idles the main looper until the condition holds (answers arrive on it from OkHttp's threads). */
    public static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the screen's window, as a phone does (Robolectric keeps it hidden, so no picture loads), and waits until
     *  the picture of this address is fetched and decoded. */
    public static void pictureShown(Activity activity, String url) {
        ((ViewRootImpl) activity.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        idleUntil(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(url)));
    }

    /** The text of the TextView of this id on the screen. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the TextView of this id in the view. */
    public static String text(View view, int id) {
        return "" + ((TextView) view.findViewById(id)).getText();
    }

    /** The popup window shown last. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A phone number that no user of the server has yet. */
    public static String freshPhone() {
        return "1366" + String.format("%07d", PHONES.incrementAndGet());
    }

    /** Adds a user who has never logged in to the server's data and signs them in. */
    public static void newUser(String phone, String role) {
        Map<String, Object> user = new java.util.HashMap<>();
        user.put("phone", phone);
        user.put("role", role);
        user.put("nickname", phone);
        user.put("has_login", "0");
        user.put("level", "0");
        user.put("learn_auth", "1");
        server().db.insert("users", user);
        signIn(phone);
    }

    /** Gives the session the server's user of this phone, as a login does. */
    public static void signIn(String phone) {
        User_id.getInstance().setUser(UserArea.profile(row("users", "phone", phone)));
        User_id.getInstance().setUsername(phone);
    }

    /** On a picture screen: taps the slot, picks a new image file from the gallery and waits until it is uploaded. */
    public static void pickImage(Activity activity, int slot) throws IOException {
        File image = File.createTempFile("pick", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        int toasts = ShadowToast.shownToastCount();
        pickFile(activity, slot, image);
        idleUntil(() -> ShadowToast.shownToastCount() > toasts && "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** On a picture screen: taps the slot and picks this file from the gallery. */
    public static void pickFile(Activity activity, int slot, File file) {
        activity.findViewById(slot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.picture_dialog_pick).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** On a picture screen: picks a missing file, then one whose upload fails as on a dropped connection (a folder);
     *  after each the progress popup is gone. */
    public static void unusablePicksFreeTheScreen(Activity activity, int slot) throws IOException {
        pickFile(activity, slot, new File("/no/such/picture.jpg"));
        assertFalse(popup().isShowing());
        pickFile(activity, slot, Files.createTempDirectory("picture").toFile());
        idleUntil(() -> "网络连接不可用，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(popup().isShowing());
    }

    /** On a picture screen without the camera permission: taps the slot, then the camera, answers the request granting
     *  only these permissions, and gives whether the camera was started. */
    public static boolean cameraStarted(Activity activity, int slot, String... granted) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(slot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_dialog_pick).performClick();
        shadowOf(activity).getNextStartedActivityForResult(); // the permission dialog
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = Arrays.asList(granted).contains(request.requestedPermissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return shadowOf(activity).getNextStartedActivityForResult() != null;
    }

    /** Adds a growth record of these points, given on an earlier day, to the tree of the user. */
    public static void treeRecord(String uid, int point) {
        Map<String, Object> record = new java.util.HashMap<>();
        record.put("uid", uid);
        record.put("type", "3");
        record.put("point", String.valueOf(point));
        record.put("from_uid", "2");
        record.put("content", "王老师 浇水");
        record.put("addtime", "2026-01-05 10:00:00");
        server().db.insert("tree_records", record);
    }

    /** Adds a fresh user of the role and membership level with a wallet (balance, lesson voucher, cash voucher, pay
     *  password 123456) and signs them in; gives the phone. */
    public static String walletUser(String role, String level, String fee, String reward, String credit) {
        String phone = freshPhone();
        newUser(phone, role);
        row("users", "phone", phone).put("level", level);
        signIn(phone);
        Map<String, Object> wallet = new java.util.HashMap<>();
        wallet.put("uid", User_id.getUid());
        wallet.put("fee", fee);
        wallet.put("reward", reward);
        wallet.put("credit", credit);
        wallet.put("paypwd", "123456");
        server().db.insert("wallets", wallet);
        return phone;
    }

    /** Adds an unpaid lesson order of the signed-in user with the teacher 13800000002; gives its id. */
    public static String lessonOrder(String fee, String duration) {
        Map<String, Object> order = new java.util.HashMap<>();
        order.put("uid", User_id.getUid());
        order.put("teacher", "13800000002");
        order.put("fee", fee);
        order.put("duration", duration);
        order.put("status", "0");
        return "" + server().db.insert("lesson_orders", order).get("id");
    }

    /** Whether a line with this tag and text was logged. */
    public static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    /** On a form: taps the subject row and picks the child of the group in the subjects popup. */
    public static void pickSubject(View form, int row, int group, int child) {
        form.findViewById(row).performClick();
        ExpandableListView list = popup().getContentView().findViewById(R.id.choose_course_eplist);
        list.expandGroup(group);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    /** On a form: taps the view and picks the grade at this position in the grades dialog. */
    public static void pickGrade(View view, int position) {
        view.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, 0);
    }

    /** Taps the view, which opens the place picker, and picks this address at 39.98, 116.31 there. */
    public static void pickPlace(Activity activity, View view, String address) {
        view.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        ((TextView) picker.findViewById(R.id.address_edit)).setText(address);
        ((TextView) picker.findViewById(R.id.address_lat_edit)).setText("39.98");
        ((TextView) picker.findViewById(R.id.address_lng_edit)).setText("116.31");
        picker.findViewById(R.id.address_ok).performClick();
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Opens the main screen of the signed-in user at the tab of this title. */
    public static View tab(String title) {
        Fragment shell = Robolectric.buildActivity(NewMainActivity_.class).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.new_main_container);
        ViewPager pager = shell.getView().findViewById(
                "1".equals(User_id.getRole()) ? R.id.new_student_viewpage : R.id.new_techaer_viewpage);
        for (int i = 0; ; i++) {
            if (title.equals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i);
                idleUntil(() -> true);
                return ((TabPagerAdapter) pager.getAdapter()).getItem(i).getView();
            }
        }
    }

    /** Adds a post of the user, with its pictures, to the server's data and gives its id. */
    public static String post(String uid, String title, String... pictures) {
        Map<String, Object> learn = new java.util.HashMap<>();
        learn.put("uid", uid);
        learn.put("title", title);
        learn.put("content", title);
        learn.put("created", "" + System.currentTimeMillis() / 1000);
        for (int i = 0; i < pictures.length; i++) {
            learn.put("img" + (i + 1), pictures[i]);
        }
        return "" + server().db.insert("learns", learn).get("id");
    }

    /** The study circle's feed, shown on its own in a plain activity. */
    public static StudyCircleFragment feed() {
        StudyCircleFragment feed = new StudyCircleFragment_();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return feed;
    }

    /** The texts of the view of this id in the rows of the list's adapter (view type 0, not the headers), in order. */
    public static List<String> texts(RecyclerView list, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            if (adapter.getItemViewType(position) != 0) {
                continue;
            }
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            TextView text = holder.itemView.findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The row on screen that shows the post of this title. */
    public static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.study_circle_title);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Drags a finger over the view by dy pixels (down when positive), rests and lets go. */
    public static void drag(View view, float dy) {
        long start = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? 1 : view.getHeight() - 1;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 600, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Scrolls the list to its end, where it asks for more, and stops there or once more has come. */
    public static void loadMore(RecyclerView list) {
        int rows = list.getAdapter().getItemCount();
        while (list.canScrollVertically(1) && list.getAdapter().getItemCount() == rows) {
            drag(list, -list.getHeight() / 2f);
        }
    }

    /** Scrolls the list back to its top, in strokes too short to pull it. */
    public static void toTop(RecyclerView list) {
        while (list.canScrollVertically(-1)) {
            drag(list, 50);
        }
    }

    /** Scrolls the list to its top and pulls it down to refresh. */
    public static void pullToRefresh(RecyclerView list) {
        toTop(list);
        drag(list, list.getHeight() / 2f);
    }
}
