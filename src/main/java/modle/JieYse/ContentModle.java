package modle.JieYse;

import java.util.List;
import java.util.Map;

/**
 * A server answer whose content is a list of rows.
 */
public class ContentModle extends Erre {
    private List<Map<String, Object>> content;

    public List<Map<String, Object>> getContent() {
        return content;
    }
}
