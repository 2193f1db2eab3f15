package com.ixtabex.xuelema.androidapp.utils;

import com.huawei.hms.api.HuaweiApiClient;

/**
 * A screen that hands its Huawei pay client to the PayFragment it holds.
 */
public interface ISetHuaweiClient {

    HuaweiApiClient getHuaweiClient();
}
