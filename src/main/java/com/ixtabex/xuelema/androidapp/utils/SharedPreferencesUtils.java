/*
 * Stores string settings in the private preferences file share_data.
 */
package com.ixtabex.xuelema.androidapp.utils;

import android.content.Context;

/**
 * The app's own settings file.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "share_data";

    public static void setParam(Context context, String key, String value) {
        // apply writes to disk in the background, and the new value is readable at once.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
