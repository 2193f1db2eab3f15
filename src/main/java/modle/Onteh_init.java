/*
 * Declares calls for reporting, checking review status, fetching a verification code and sending
 * feedback, mostly returning string-keyed maps.
 */
package modle;

import java.util.Map;

public interface Onteh_init {
    /**
     * 举报
     */
    Map<String,Object> Report(int uid, String txt);

    /**
     * 审核状态
     */
    Map<String,Object> Toexamine(String uid,String types);

    /**
     * 获取验证码
     */
    Map<String,Object> getyzm(String types,String phone);


    void setuserfeedback(int i,String txt);
}
