/*
 * Single-method callback that hands a String-to-Object map to its implementer.
 */
package com.ixtabex.xuelema.androidapp.init;

import java.util.Map;

public interface Ordercontent_init {

    void Updatecontent(Map<String,Object> listMap);
}
