/*
 * What a tree point screen is told: one map, or a failure message.
 */
package com.ixtabex.xuelema.androidapp.viewimpl;

import java.util.Map;

public interface TreePointView {

    void successTreePoint(Map<String, Object> map);

    void failTreePoint(String msg);
}
