package modle.JieYse;

/**
 * A server answer with no content: error is "ok" on success, errmsg tells why not.
 */
public class Erre {
    private String error;
    private String errmsg;

    public String getError() {
        return error;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
