/*
 * Callback pair that RegisterUtil.register reports to, with a message either way.
 */
package view.login.Modle;

public interface BindView {

    void successBind(String msg);

    void failBind(String msg);
}
