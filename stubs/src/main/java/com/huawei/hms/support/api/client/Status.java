/* Stand-in for Huawei's HMS Status (com.huawei.hms.support.api.client), a billing service that is not rebuilt: the
 * code of an answer, 0 when a cashier could be opened. The stand-in has no cashier to open. */
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.IntentSender;

public class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("no cashier in the stand-in");
    }
}
