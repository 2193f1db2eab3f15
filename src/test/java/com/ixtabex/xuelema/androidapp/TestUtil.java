package com.ixtabex.xuelema.androidapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.hanya.gxls.R;
import com.ixtabex.xuelema.androidapp.fragment.TabPagerAdapter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

import modle.user_ziliao.User_id;

import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Shared by the tests: the server stand-in, waiting for its answers, and a signed-in session. */
public final class TestUtil {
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
