/*
 * Builds a plain-text send intent carrying the address, so the link is shared as text, not as the
 * picture.
 */
package com.ixtabex.xuelema.androidapp.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares an image's address through the system's share screen, or straight to WeChat when it is installed.
 */
public class ShareUtil {
    /**
     * One shared instance; it holds no state.
     */
    private static final ShareUtil INSTANCE = new ShareUtil();

    public static ShareUtil getInstance() {
        return INSTANCE;
    }

    public void shareWechatCore(Activity activity, String imageUrl) {
        Intent intent = intent(imageUrl).setPackage("com.tencent.mm");
        // resolveActivity is null when the WeChat package is missing or can't take the intent; the
        // chooser is used then.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            shareImage(activity, imageUrl);
        }
    }

    public void shareImage(Activity activity, String imageUrl) {
        activity.startActivity(Intent.createChooser(intent(imageUrl), "分享"));
    }

    private static Intent intent(String imageUrl) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, imageUrl);
    }
}
