/*
 * Callback contract with two methods, each receiving a list of String-to-Object maps.
 */
package com.ixtabex.xuelema.androidapp.init;

import java.util.List;
import java.util.Map;

//下拉加载
public interface Student_init {

    void setListview(List<Map<String,Object>> listmap);

    void setListview1(List<Map<String,Object>> listmap);

}
