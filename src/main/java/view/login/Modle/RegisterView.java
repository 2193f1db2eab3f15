/*
 * Callbacks for RegisterUtil.sendCode: the reply's content map, or a failure message.
 */
package view.login.Modle;

import java.util.Map;

public interface RegisterView {

    void successMobile(Map<String, Object> map);

    void failMobile(String msg);
}
