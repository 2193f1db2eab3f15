/*
 * Callback contract with two hooks that each receive a String-to-Object map.
 */
package com.ixtabex.xuelema.androidapp.init;

import java.util.Map;

public interface Gaodehuidiao_init {

    void Updategaode(Map<String, Object> map);

    void Updatecuowu(Map<String,Object> map);

}
