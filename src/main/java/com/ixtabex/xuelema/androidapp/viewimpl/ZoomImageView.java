/*
 * Feeds every touch to a pinch detector and a tap detector. Pinching multiplies the stored scale
 * and applies it to the whole view, and a confirmed single tap calls the listener.
 */
package com.ixtabex.xuelema.androidapp.viewimpl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that pinching zooms, from its fitted size up to four times; a single tap is reported to OnTapListener.
 */
public class ZoomImageView extends ImageView {

    public interface OnTapListener {
        /**
         * This view only ever passes true.
         */
        void onTap(boolean confirmed);
    }

    private OnTapListener tapListener;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale is clamped to 1..4: 3.5 × 1.5 = 5.25 gives 4, and 1.2 × 0.5 = 0.6
                // gives 1.
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                // setScaleX and setScaleY grow the view around its pivot, which is its centre
                // unless changed.
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onTap(true);
                }
                return true;
            }
        });
    }

    public void setOnTapListener(OnTapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        // Claiming every event keeps the rest of each gesture coming to this view.
        return true;
    }
}
