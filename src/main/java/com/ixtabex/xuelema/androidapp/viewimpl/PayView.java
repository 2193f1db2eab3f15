/*
 * What a pay screen is told: the answer's fields, or a failure message.
 */
package com.ixtabex.xuelema.androidapp.viewimpl;

import java.util.Map;

public interface PayView {

    void successPay(Map<String, Object> map);

    void failPay(String msg);
}
