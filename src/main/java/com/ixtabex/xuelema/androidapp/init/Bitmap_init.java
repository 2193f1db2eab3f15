/*
 * Callback contract that hands back either one Bitmap or a list of String-keyed Bitmap maps.
 */
package com.ixtabex.xuelema.androidapp.init;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

public interface Bitmap_init {

    void getbitmap(Bitmap bitmap);

    void getbitmaplist(List<Map<String,Bitmap>> listmap);

}
