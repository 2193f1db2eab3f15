/* Stand-in for Huawei's HMS PendingResult (com.huawei.hms.support.api.client), a billing service that is not
 * rebuilt: an answer that is handed to its callback as soon as one is set. */
package com.huawei.hms.support.api.client;

public class PendingResult<T> {
    private final T result;

    public PendingResult(T result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<T> callback) {
        callback.onResult(result);
    }
}
