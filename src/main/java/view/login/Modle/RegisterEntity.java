/*
 * Login user fields that Gson fills by JSON key (user_id, role, nickname, has_login) from the
 * login reply. There are no setters, and a missing key leaves its field null.
 */
package view.login.Modle;

/**
 * The signed-in user as the login answers it.
 */
public class RegisterEntity {
    private String user_id;
    private String role;
    private String nickname;
    private String has_login;

    public String getUser_id() {
        return user_id;
    }

    public String getRole() {
        return role;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHas_login() {
        return has_login;
    }
}
