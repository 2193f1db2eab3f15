/*
 * Callback contract for a view that supplies username, password, pay password and code.
 */
package view.login.ViewActivity;

import java.util.Map;

public interface Pos_inint {
    void xiuture(Map<String, Object> map);
    String getusername();
    String getpassword();
    void Viewc(String showtext);
    void xiuflase(String yzm);

    String getPayPsd();

    String getyzm();

}
