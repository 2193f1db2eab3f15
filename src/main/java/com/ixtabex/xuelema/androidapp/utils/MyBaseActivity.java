package com.ixtabex.xuelema.androidapp.utils;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * Base of the app's screens: before() runs before the views exist, init() after they are bound and calls
 * initView() then initData().
 */
@EActivity
public abstract class MyBaseActivity extends AppCompatActivity {

    @AfterInject
    public void before() {
    }

    @AfterViews
    public void init() {
        initView();
        initData();
    }

    public void initView() {
    }

    public void initData() {
    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
}
