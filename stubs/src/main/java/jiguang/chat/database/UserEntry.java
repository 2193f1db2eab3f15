/* Stand-in for the JChat module's UserEntry (jiguang.chat.database), which no registry serves: the chat users
 * saved on this device, kept in memory. */
package jiguang.chat.database;

import java.util.ArrayList;
import java.util.List;

public class UserEntry {
    private static final List<UserEntry> SAVED = new ArrayList<>();
    public final String username;
    public final String appKey;

    public UserEntry(String username, String appKey) {
        this.username = username;
        this.appKey = appKey;
    }

    public static synchronized UserEntry getUser(String username, String appKey) {
        for (UserEntry entry : SAVED) {
            if (entry.username.equals(username) && entry.appKey.equals(appKey)) {
                return entry;
            }
        }
        return null;
    }

    public synchronized void save() {
        SAVED.add(this);
    }
}
