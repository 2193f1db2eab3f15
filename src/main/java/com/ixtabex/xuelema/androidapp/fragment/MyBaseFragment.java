package com.ixtabex.xuelema.androidapp.fragment;

import android.support.v4.app.Fragment;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

/**
 * Base of the app's fragments: before() runs before the views exist, init() after they are bound and calls
 * initView() then initData().
 */
@EFragment
public abstract class MyBaseFragment extends Fragment {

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
}
