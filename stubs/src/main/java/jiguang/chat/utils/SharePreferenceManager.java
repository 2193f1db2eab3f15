/* Stand-in for the JChat module's SharePreferenceManager (jiguang.chat.utils), which no registry serves: keeps the
 * chat password and avatar path in the app's SharedPreferences. */
package jiguang.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import modle.user_ziliao.User_id;

public class SharePreferenceManager {
    private static SharedPreferences preferences() {
        return User_id.getInstance().getSharedPreferences("JChat", Context.MODE_PRIVATE);
    }

    public static void setCachedPsw(String password) {
        preferences().edit().putString("cached_psw", password).apply();
    }

    public static void setCachedAvatarPath(String path) {
        preferences().edit().putString("cached_avatar_path", path).apply();
    }
}
