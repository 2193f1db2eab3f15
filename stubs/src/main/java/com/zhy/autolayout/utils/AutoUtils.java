/* Stand-in for AutoLayout's AutoUtils (com.zhy.autolayout.utils), which no registry serves. AutoLayout rescales
 * sizes given in design pixels to the screen; this app's layouts give their sizes in dp, which Android already
 * scales, so autoSize leaves the view as it is. */
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void autoSize(View view) {
    }
}
