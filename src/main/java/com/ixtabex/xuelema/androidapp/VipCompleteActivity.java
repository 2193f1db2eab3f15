/*
 * Shows the recharge-complete screen. The amount line reads 200 yuan for flag 1 and 500 yuan for
 * any other flag, and tapping the image closes the screen.
 */
package com.ixtabex.xuelema.androidapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;
import com.hanya.gxls.R;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_vip_complete)
public class VipCompleteActivity extends MyBaseActivity {
    @ViewById(R.id.vip_complete_image)
    ImageView completeImage;
    @ViewById(R.id.complete_money_tv)
    TextView moneyTv;
    private int flag;//上一个界面传来的标记，决定显示的充值金额
    @Override
    public void before() {
        super.before();
        // When the intent has no "flag" extra, the default of 1 selects the 200 yuan text.
        flag = getIntent().getIntExtra("flag", 1);
    }

    @Override
    public void initView() {
        // Example: a flag of 2 and a flag of 0 both show the 500 yuan text.
        if (flag == 1) moneyTv.setText("充值金额                                200元");
        else moneyTv.setText("充值金额                                500元");
        completeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
