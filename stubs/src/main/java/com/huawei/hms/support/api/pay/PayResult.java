/* Stand-in for Huawei's HMS PayResult (com.huawei.hms.support.api.pay), a billing service that is not rebuilt. */
package com.huawei.hms.support.api.pay;

import com.huawei.hms.support.api.client.Status;

public class PayResult {
    private final Status status;

    public PayResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
