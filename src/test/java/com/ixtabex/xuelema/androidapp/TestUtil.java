package com.ixtabex.xuelema.androidapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;

import com.ixtabex.xuelema.androidapp.fragment.TabPagerAdapter;

import com.hanya.gxls.R;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import modle.user_ziliao.User_id;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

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
        Map<String, Object> user = new java.util.HashMap<>(row("users", "phone", phone));
        user.put("user_id", user.get("id"));
        User_id.getInstance().setUser(user);
        User_id.getInstance().setUsername(phone);
    }

    /** On a picture screen: taps the slot, picks a new image file from the gallery and waits until it is uploaded. */
    public static void pickImage(Activity activity, int slot) throws IOException {
        activity.findViewById(slot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.picture_dialog_pick).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File image = File.createTempFile("pick", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        int toasts = ShadowToast.shownToastCount();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idleUntil(() -> ShadowToast.shownToastCount() > toasts && "上传成功".equals(ShadowToast.getTextOfLatestToast()));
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
        ExpandableListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.choose_course_eplist);
        list.expandGroup(group);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    /** On a form: taps the view and picks the grade at this position in the grades dialog. */
    public static void pickGrade(View view, int position) {
        view.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, 0);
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
}
