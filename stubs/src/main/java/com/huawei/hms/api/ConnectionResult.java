/* Stand-in for Huawei's HMS ConnectionResult (com.huawei.hms.api), a billing service that is not rebuilt: the code
 * of a failed connection, which the stand-in client never reports. */
package com.huawei.hms.api;

public class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
