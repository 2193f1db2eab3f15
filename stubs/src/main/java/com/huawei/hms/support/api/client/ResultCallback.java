/* Stand-in for Huawei's HMS ResultCallback (com.huawei.hms.support.api.client), a billing service that is not
 * rebuilt. */
package com.huawei.hms.support.api.client;

public interface ResultCallback<T> {
    void onResult(T result);
}
