package com.ixtabex.xuelema.androidapp.viewimpl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of the Me pages.
 */
public class FlexibleScrollView extends ScrollView {
    public FlexibleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
