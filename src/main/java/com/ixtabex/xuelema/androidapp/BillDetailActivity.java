/*
 * Shows the details of one bill record passed in through the launching Intent's string extras.
 * before() copies the extras into fields, and initView() writes them into the injected views, so
 * before() must run first. Channel and finance-type codes are mapped to display labels, and
 * several finance types overwrite the payment label with an income or expense label. A back row
 * closes the screen and a chat row opens Hepl.
 */
package com.ixtabex.xuelema.androidapp;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;
import com.hanya.gxls.R;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_bill_detail)
public class BillDetailActivity extends MyBaseActivity{

    /**
     * Raw extras filled in before(); getStringExtra gives null for any key the Intent lacks.
     */
    private String id;
    private String name;
    private String time;
    private String type;
    private String paytype;
    private String fee;

    @ViewById(R.id.bill_id_tv)
    TextView idTv;
    @ViewById(R.id.bill_type_tv)
    TextView typeTv;
    @ViewById(R.id.bill_name_tv)
    TextView nameTv;
    @ViewById(R.id.bill_pay_tv)
    TextView paytypeTv;
    @ViewById(R.id.bill_time_tv)
    TextView timeTv;
    @ViewById(R.id.bill_fee_tv)
    TextView feeTv;
    @ViewById(R.id.bill_back)
    RelativeLayout backRl;
    @ViewById(R.id.chat_service_rl)
    RelativeLayout chatRl;

    @Override
    public void before() {
        super.before();
        // Extra keys differ from field names: paytype comes from "channel", time from "created",
        // type from "financetype".
        id=getIntent().getStringExtra("id");
        name=getIntent().getStringExtra("goodsname");
        paytype=getIntent().getStringExtra("channel");
        time=getIntent().getStringExtra("created");
        type=getIntent().getStringExtra("financetype");
        fee=getIntent().getStringExtra("fee");
    }

    @Override
    public void initView() {
        idTv.setText(id);
        nameTv.setText(name);
        timeTv.setText(time);
        // The fee is shown unformatted after a yuan sign, so "12.50" becomes "¥12.50".
        feeTv.setText("¥"+fee);
        // channel code -> payment method label
        if(paytype.equals("1")){
            paytypeTv.setText("支付宝");
        }else if(paytype.equals("2")){
            paytypeTv.setText("微信");
        }else if(paytype.equals("4")){
            paytypeTv.setText("钱包");
        }else if(paytype.equals("5")){
            paytypeTv.setText("现金券");
        }else if(paytype.equals("7")) {
            paytypeTv.setText("华为支付");
        }

        // finance type -> record label; some types replace the payment label with income/expense
        if(type.equals("1")){
            // Types 1, 2, 10, 11 and 13 set only the type label and keep the channel label chosen
            // above.
            typeTv.setText("充值");
        }else if(type.equals("2")){
            typeTv.setText("消费");
        }else if(type.equals("3")){
            typeTv.setText("收入");
            paytypeTv.setText("收入");
        }else if(type.equals("4")){
            typeTv.setText("余额提现");
            paytypeTv.setText("支出");
        }else if(type.equals("5")){
            typeTv.setText("退款");
            paytypeTv.setText("收入");
        }else if(type.equals("6")){
            typeTv.setText("手续费");
            paytypeTv.setText("支出");
        }else if(type.equals("7")){
            typeTv.setText("订单奖励");
            paytypeTv.setText("收入");
        }else if(type.equals("8")){
            typeTv.setText("课时券提现");
            paytypeTv.setText("支出");
        }else if(type.equals("9")){
            typeTv.setText("推荐返");
            paytypeTv.setText("收入");
        }else if(type.equals("10")){
            typeTv.setText("提现失败");
        }else if(type.equals("11")){
            typeTv.setText("冻结余额到钱包");
        }else if(type.equals("12")){
            paytypeTv.setText("收入");
            typeTv.setText("首单返利");
        }else if(type.equals("13")){
            typeTv.setText("购买会员");
        }else if(type.equals("14")){
            typeTv.setText("普通推广");
            paytypeTv.setText("收入");
        }else if(type.equals("15")){
            typeTv.setText("定向推广");
            paytypeTv.setText("收入");
        }else if(type.equals("15")){
            typeTv.setText("定向推广");
            paytypeTv.setText("收入");
        }

        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity returns to the screen that launched it.
                finish();
            }
        });

        chatRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hepl is started with no extras, and this screen stays on the back stack beneath
                // it.
                startActivity(new Intent(BillDetailActivity.this,Hepl.class));
            }
        });
    }
}
