/* Stand-in for the JChat module's ThreadUtil (jiguang.chat.utils), which no registry serves: runs work on a new
 * thread. */
package jiguang.chat.utils;

public class ThreadUtil {
    public static void runInThread(Runnable task) {
        new Thread(task).start();
    }
}
