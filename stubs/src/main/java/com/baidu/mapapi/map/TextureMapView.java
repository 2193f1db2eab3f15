/* Stand-in for the Baidu map SDK's TextureMapView (com.baidu.mapapi.map), which no registry serves: the app only
 * declares it in a layout, so a plain View takes its place. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TextureMapView extends View {
    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
