/*
 * Shows the exchange screen for the growth value passed in as "treeExper". At 10000 or more the
 * button shows its enabled image, and a tap opens a confirm dialog whose yes button asks for the
 * reward for the current user id. A reply of exactly "ok" shows a success toast and closes the
 * screen.
 */
package com.ixtabex.xuelema.androidapp;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;
import com.ixtabex.xuelema.androidapp.viewimpl.TreeRewardView;
import com.hanya.gxls.R;

import modle.getdata.Getdata;
import modle.user_ziliao.User_id;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_tree_exchange)
public class TreeExchangeActivity extends MyBaseActivity implements TreeRewardView {
    @ViewById(R.id.example_back)
    RelativeLayout backRl;
    @ViewById(R.id.exchange_btn)
    ImageView exchangeBtn;
    private int exper;
    @Override
    public void before() {
        super.before();
        // A missing extra gives 0, which is below the threshold, so the exchange stays
        // unavailable.
        exper = getIntent().getIntExtra("treeExper", 0);
    }

    @Override
    public void initData() {
        //根据成长值是否达到10000来选择兑换按钮的图片展示
        if (exper >= 10000) {
            exchangeBtn.setImageResource(R.mipmap.exchange_yes_btn);
        }else{
            exchangeBtn.setImageResource(R.mipmap.exchange_no_btn);
        }
    }

    @Override
    public void initView() {
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        exchangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image alone does not block clicks, so the threshold is checked again on each
                // tap.
                if (exper >= 10000) {
                    //弹出提示框
                    new AlertDialog.Builder(TreeExchangeActivity.this).setTitle("学习吧提示!").setMessage("确认兑换吗").setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // User_id.getUid() must be a numeric string, because parseInt throws
                            // on anything else.
                            new Getdata().getTreeReward(Integer.parseInt(User_id.getUid()), TreeExchangeActivity.this);
                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                }
            }
        });
    }

    @Override
    public void failTreeReward(String msg) {

    }

    //兑换成功后相关操作
    @Override
    public void successTreeReward(String msg) {
        // Any other message leaves the screen open with no toast, and msg must be non-null for
        // equals to run.
        if (msg.equals("ok")) {
            Toast.makeText(this, "兑换成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
