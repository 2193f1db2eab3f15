/*
 * Puts one of two shell fragments into new_main_container according to the stored user role.
 */
package com.ixtabex.xuelema.androidapp;

import com.hanya.gxls.R;
import com.ixtabex.xuelema.androidapp.fragment.Teacher_infofragment_;
import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;

import modle.user_ziliao.User_id;

import org.androidannotations.annotations.EActivity;

/**
 * The main screen after login: the student's shell for role "1", the teacher's otherwise.
 */
@EActivity(R.layout.activity_new_main)
public class NewMainActivity extends MyBaseActivity {

    @Override
    public void initView() {
        // replace leaves one shell in the container. Only role "1" gets the student shell; any
        // other value, or none, gets the teacher one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.new_main_container, "1".equals(User_id.getRole())
                        ? New_StudentFragment_.builder().build() : Teacher_infofragment_.builder().build())
                .commit();
    }
}
