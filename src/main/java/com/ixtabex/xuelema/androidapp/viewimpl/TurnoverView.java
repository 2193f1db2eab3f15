/*
 * What a turnover screen is told: its rows, or a failure message.
 */
package com.ixtabex.xuelema.androidapp.viewimpl;

import java.util.List;
import java.util.Map;

public interface TurnoverView {

    void successTurnover(List<Map<String, Object>> list);

    void failTurnover(String msg);
}
