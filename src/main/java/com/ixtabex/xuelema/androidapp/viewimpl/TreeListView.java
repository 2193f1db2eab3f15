/*
 * What a tree list screen is told: its rows, or a failure message.
 */
package com.ixtabex.xuelema.androidapp.viewimpl;

import java.util.List;
import java.util.Map;

public interface TreeListView {

    void successTreeList(List<Map<String, Object>> list);

    void failTreeList(String msg);
}
