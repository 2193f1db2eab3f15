package com.ixtabex.xuelema.androidapp;

import android.os.Bundle;

import com.hanya.gxls.R;
import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;

/**
 * The page shown once a lesson order is paid.
 */
public class Payment_tureActivty extends MyBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_ture);
    }
}
