package com.ixtabex.xuelema.androidapp.utils;

import android.os.Environment;

public class EaseCommonUtils {

    /** Whether external storage is mounted, where the camera writes its photos. */
    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
