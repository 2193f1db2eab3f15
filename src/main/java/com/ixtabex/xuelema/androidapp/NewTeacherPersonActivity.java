/*
 * Reuses LookTeacherActivity's loading and display for the signed-in teacher, adding a badge, the
 * plan's text and two editor links.
 */
package com.ixtabex.xuelema.androidapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import modle.user_ziliao.User_id;

/**
 * The signed-in teacher's own page: the page others see, with the membership badge and the plan's text; the plan and
 * the honours open their editors.
 */
public class NewTeacherPersonActivity extends LookTeacherActivity {
    ImageView vipImage;
    TextView planMoreTv;
    TextView planTv;
    LinearLayout simpleLl;
    TextView teacherStatesTv;
    LinearLayout planPicLl;

    @Override
    public void before() {
        // Runs after the parent reads teacherId from the intent, so the user's own id replaces
        // whatever the intent gave.
        super.before();
        teacherId = Integer.parseInt(User_id.getUid());
    }

    @Override
    public void initView() {
        // Keeps the parent's back and plan listeners; the honour listener below is added on top.
        super.initView();
        // The badge is hidden only for level "0".
        vipImage.setVisibility("0".equals(User_id.getLevel()) ? View.GONE : View.VISIBLE);
        planMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlanActivity_.intent(NewTeacherPersonActivity.this).start();
            }
        });
        honorLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HonorActivity_.intent(NewTeacherPersonActivity.this).start();
            }
        });
    }

    @Override
    public void Updatecontent(Map<String, Object> map) {
        // The parent fills the shared views first; jcontent is the one extra field.
        super.Updatecontent(map);
        planTv.setText("" + map.get("jcontent"));
    }
}
