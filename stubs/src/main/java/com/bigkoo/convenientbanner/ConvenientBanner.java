/* Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves: the app only declares it
 * in a layout, so a plain View takes its place. */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ConvenientBanner extends View {
    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
