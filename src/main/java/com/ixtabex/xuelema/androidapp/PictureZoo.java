package com.ixtabex.xuelema.androidapp;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.ixtabex.xuelema.androidapp.viewimpl.ZoomImageView;

/**
 * Shows, full screen and zoomable, the image resource whose number it is handed as the String extra "hide"; a tap
 * closes it.
 */
public class PictureZoo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZoomImageView imageView = new ZoomImageView(this, null);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setImageResource(Integer.parseInt(getIntent().getStringExtra("hide")));
        imageView.setOnTapListener(new ZoomImageView.OnTapListener() {
            @Override
            public void onTap(boolean confirmed) {
                finish();
            }
        });
        setContentView(imageView);
    }
}
