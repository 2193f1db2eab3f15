/*
 * Declares a view contract: string getters and a boolean choice to read entered values, plus
 * callbacks taking a user model, a failure message or a result map.
 */
package view.login.ViewActivity;

import java.util.Map;

import view.login.Modle.Modle_user;

public interface Dei_init {
    String getusername();

    String getpassword();

    String gettoogbuton();

    boolean Choice();

    void Successful(Modle_user modle_user);

    void Fail(String msg);

    void setReatture(Map<String,Object> map);

    void setReatfalse(String message);

    String Verification();

    String getyqm();

    String getPayPsd();

}
