/*
 * What a tree message screen is told: one map, or a failure message.
 */
package com.ixtabex.xuelema.androidapp.viewimpl;

import java.util.Map;

public interface TreeMsgView {

    void successTreeMsg(Map<String, Object> map);

    void failTreeMsg(String msg);
}
