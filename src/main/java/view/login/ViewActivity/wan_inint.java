/*
 * Callback contract for a login view. It supplies the username and password, receives the login
 * result as a map or a failure string, and handles remembering the password.
 */
package view.login.ViewActivity;

import java.util.Map;

public interface wan_inint {


/*************************************************

 实现请求账号密码成功

 ****************************************************/
public void loginture(Map<String, Object> map);


    /*************************************************

            实现请求账号密码失败

 ****************************************************/
    public void loginflase(String yzm);
    /**
     * Values read from the view when the login request is made.
     */
    public String getusername();
    public String getpassword();
    /*************************************************

     记住密码

     ****************************************************/
    public void rememberPssword();




}
