/*
 * What a cash list screen is told: its rows, or failure without a message.
 */
package com.ixtabex.xuelema.androidapp.viewimpl;

import java.util.List;
import java.util.Map;

public interface CashListView {

    void successCashList(List<Map<String, Object>> maps);

    void failCashList();
}
