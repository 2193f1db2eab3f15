package com.ixtabex.xuelema.androidapp.init;

import java.util.List;
import java.util.Map;

/**
 * Callback contract that receives one map and, separately, a list of maps.
 */
public interface Requirdetailed {

    void Updatecontent(Map<String,Object> listMap);

    void Updatefee(List<Map<String,Object>> listMap);
}
