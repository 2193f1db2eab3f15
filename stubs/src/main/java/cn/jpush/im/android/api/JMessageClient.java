/* Stand-in for the JMessage chat SDK's JMessageClient (cn.jpush.im.android.api), a sign-in service no registry
 * serves: login succeeds and remembers the user, or, as the SDK does, fails with status 871310 when the device has no
 * network; my-info reads and updates stay in memory; other callbacks get status 0. */
package cn.jpush.im.android.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import modle.user_ziliao.User_id;

public class JMessageClient {
    private static final String APP_KEY = "stand-in";
    private static UserInfo myInfo;

    public static void login(String userName, String password, BasicCallback callback) {
        NetworkInfo network = ((ConnectivityManager) User_id.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            callback.gotResult(871310, "network not available");
            return;
        }
        myInfo = new UserInfo(userName, APP_KEY);
        callback.gotResult(0, "Success");
    }

    public static UserInfo getMyInfo() {
        return myInfo;
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        myInfo = info;
        callback.gotResult(0, "Success");
    }
}
