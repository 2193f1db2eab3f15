/* Stand-in for Huawei pay (com.huawei.hms.support.api.pay.HuaweiPay), a billing service that is not rebuilt: it
 * logs each pay request it receives and answers unpaid (status NOT_PAID), so no cashier opens and no result
 * comes back. */
package com.huawei.hms.support.api.pay;

import android.content.Intent;
import android.util.Log;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.pay.PayReq;

public class HuaweiPay {
    public static final Object PAY_API = new Object();
    public static final int NOT_PAID = 30000;

    public static class HuaweiPayApi {
        public static PendingResult<PayResult> pay(HuaweiApiClient client, PayReq request) {
            Log.i("HuaweiPay", "pay request " + request.requestId + " " + request.productName + " " + request.amount);
            return new PendingResult<>(new PayResult(new Status(NOT_PAID)));
        }

        public static PayResultInfo getPayResultInfoFromIntent(Intent data) {
            return null;
        }
    }
}
