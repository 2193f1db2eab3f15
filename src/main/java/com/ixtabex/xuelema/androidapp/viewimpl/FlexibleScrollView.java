package com.ixtabex.xuelema.androidapp.viewimpl;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * The scroll view of the Me pages and the teacher pages; a NestedScrollView, so a list inside lays out all its rows.
 */
public class FlexibleScrollView extends NestedScrollView {
    public FlexibleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
