/* Stand-in for the JMessage chat SDK's UserInfo (cn.jpush.im.android.api.model), a sign-in service no registry
 * serves: the signed-in chat user, kept in memory. */
package cn.jpush.im.android.api.model;

import java.io.File;

public class UserInfo {
    public enum Gender { male, female }

    public enum Field { nickname, gender, signature }

    private final String userName;
    private final String appKey;
    private String nickname;
    private Gender gender;
    private String signature;

    public UserInfo(String userName, String appKey) {
        this.userName = userName;
        this.appKey = appKey;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public File getAvatarFile() {
        return null;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
