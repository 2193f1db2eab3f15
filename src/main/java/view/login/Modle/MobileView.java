/*
 * Callbacks for RegisterUtil's login and pay-password reset; both report failures through
 * failRegister.
 */
package view.login.Modle;

public interface MobileView {

    void successRegister(String msg);

    void failRegister(String msg);

    void successLogin(RegisterEntity entity);
}
