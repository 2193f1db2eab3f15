package com.ixtabex.xuelema.androidapp.utils;

public class GPSUtil {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** Baidu's BD-09 coordinates as GCJ-02 (the Chinese national system), given and returned as {lat, lng}. */
    public static double[] bd09_To_Gcj02(double lat, double lng) {
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
