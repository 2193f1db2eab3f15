/* Stand-in for the JMessage chat SDK's BasicCallback (cn.jpush.im.api), a sign-in service no registry serves:
 * the answer of a call, status 0 for success. */
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int status, String desc);
}
