/*
 * Help screen with a fixed layout: onCreate calls the base class first, then sets activity_hepl,
 * with no data or listeners here.
 */
package com.ixtabex.xuelema.androidapp;

import android.os.Bundle;

import com.hanya.gxls.R;
import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;

/**
 * Help: how to reach customer service.
 */
public class Hepl extends MyBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hepl);
    }
}
