/*
 * Shows one of two fixed membership texts chosen by an int extra, with a back button.
 */
package com.ixtabex.xuelema.androidapp;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hanya.gxls.R;
import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The membership terms: type 3 for students, 4 for teachers.
 */
@EActivity(R.layout.activity_vip_desc)
public class VipDescActivity extends MyBaseActivity {
    @ViewById(R.id.vip_desc_back)
    RelativeLayout backRl;
    @ViewById(R.id.vip_desc_title_tv)
    TextView titleTv;
    @ViewById(R.id.vip_desc_content_tv)
    TextView contentTv;
    /**
     * Read once in before, then used by initView to pick the texts.
     */
    private int type;

    @Override
    public void before() {
        super.before();
        // Without the extra, the page shows the student terms.
        type = getIntent().getIntExtra("type", 3);
    }

    @Override
    public void initView() {
        // Only 4 selects the teacher text; 3 and every other value fall through to the student
        // text.
        if (type == 4) {
            titleTv.setText("老师会员说明");
            contentTv.setText("老师会员200元。会员购买学习机享受会员价。");
        } else {
            titleTv.setText("学生会员说明");
            contentTv.setText("一心会员200元，二心会员500元。会员上课可用代金券（每单最多2元）和抵用券，购买学习机享受会员价。");
        }
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
