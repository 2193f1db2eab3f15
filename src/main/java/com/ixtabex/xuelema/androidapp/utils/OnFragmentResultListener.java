package com.ixtabex.xuelema.androidapp.utils;

import android.content.Intent;

/**
 * A fragment that takes the results its screen receives in onActivityResult.
 */
public interface OnFragmentResultListener {

    void OnFragmentResult(int requestCode, int resultCode, Intent data);
}
