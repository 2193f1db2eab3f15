/* Stand-in for the JMessage chat SDK's JMessageClient (cn.jpush.im.android.api), a sign-in service no registry
 * serves: login always succeeds and remembers the user; my-info reads and updates stay in memory; callbacks get
 * status 0. */
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    private static final String APP_KEY = "stand-in";
    private static UserInfo myInfo;

    public static void login(String userName, String password, BasicCallback callback) {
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
