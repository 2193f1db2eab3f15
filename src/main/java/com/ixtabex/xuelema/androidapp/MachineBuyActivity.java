/*
 * Shows an order summary read entirely from five String extras, each behind a fixed label, with no
 * requests or buttons.
 */
package com.ixtabex.xuelema.androidapp;

import android.os.Bundle;
import android.widget.TextView;

import com.hanya.gxls.R;
import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;

/**
 * The learning-machine order to confirm: the price for the buyer's membership and where it goes.
 */
public class MachineBuyActivity extends MyBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise find
        // nothing. For example, fee "300" shows as 价格：300元.
        setContentView(R.layout.activity_machine_buy);
        ((TextView) findViewById(R.id.machine_buy_fee_tv)).setText("价格：" + getIntent().getStringExtra("fee") + "元");
        ((TextView) findViewById(R.id.machine_buy_vipfee_tv)).setText("会员：" + getIntent().getStringExtra("vipfee") + "元");
        ((TextView) findViewById(R.id.machine_buy_name_tv)).setText("收件人：" + getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.machine_buy_phone_tv)).setText("电话：" + getIntent().getStringExtra("telphone"));
        ((TextView) findViewById(R.id.machine_buy_address_tv)).setText("地址：" + getIntent().getStringExtra("address"));
    }
}
