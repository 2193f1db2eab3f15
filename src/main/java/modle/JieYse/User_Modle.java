package modle.JieYse;

import java.util.Map;

/**
 * A server answer whose content is one record.
 */
public class User_Modle extends Erre {
    private Map<String, Object> content;

    public Map<String, Object> getContent() {
        return content;
    }
}
