package com.ixtabex.xuelema.androidapp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wave under the head image of the Me pages; only its place in the layout is used.
 */
public class WaveView extends View {
    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
