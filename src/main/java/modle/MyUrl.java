/*
 * Holds the server base address and an image cache path that comes from User_id's cache directory.
 */
package modle;

import java.io.File;

import modle.user_ziliao.User_id;

public class MyUrl {
    public static final  String URL = "http://app-server.example/";

    public static final String IMAGE_CACHE = "" + User_id.getInstance().getCacheDir().getAbsolutePath();

    public static File getCacheFile(){
        return new File(IMAGE_CACHE);
    }
}
