/*
 * Screen where the user enters a recipient's name, phone and address, and is then sent on
 * according to User_id.getLevel(). For level "0" the vip button opens a student or teacher
 * membership screen; for any other level it only shows a toast. The other button checks the three
 * fields and starts MachineBuyActivity with the form values and a fee pair chosen from the level.
 */
package com.ixtabex.xuelema.androidapp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;
import com.hanya.gxls.R;

import modle.user_ziliao.User_id;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 机器下单总界面
 * 主要有三部分：
 *   一  显示会员项目
 *   二  填写收货地址
 *   三  进行支付
 */
@EActivity(R.layout.activity_machine)
public class MachineActivity extends MyBaseActivity {
	
	@ViewById(R.id.machine_back)
	RelativeLayout backRl;
	
	@ViewById(R.id.machine_name_edit)
	EditText nameEdit;
	@ViewById(R.id.machine_phone_edit)
	EditText phoneEdit;
	@ViewById(R.id.machine_address_edit)
	EditText addressEdit;
	
	@ViewById(R.id.machine_vip_buy)
	ImageView vipImage;
	@ViewById(R.id.machine_notvip_buy)
	ImageView notvipImage;
	
	@Override
	public void before() {
		super.before();
	
	}
	
	/**
	 * 初始化页面
	 */
	@Override
	public void initView() {
		
		/**
		 * 返回上一个页面
		 */
		backRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		vipImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The level is compared as a string, so only the exact value "0" counts as
				// non-member. "1", "2" and any other value take the else branch.
				if (User_id.getLevel().equals("0")) {
					//不是会员
					Toast.makeText(MachineActivity.this, "请先成为会员", Toast.LENGTH_SHORT).show();
					// Role "1" goes to the student screen, and every other role goes to the
					// teacher screen. Both screens receive the avatar URL and nickname under
					// "headurl" and "nickname".
					if (User_id.getRole().equals("1")) {
						//跳转到学生会员界面
						startActivity(HwStudentVipActivity_.intent(MachineActivity.this)
								.extra("headurl", User_id.getImageUrl())
								.extra("nickname", User_id.getNickName())
								.get());
					}else {
						//跳转到老师会员界面
						startActivity(HwTeacherVipActivity_.intent(MachineActivity.this)
								.extra("headurl", User_id.getImageUrl())
								.extra("nickname", User_id.getNickName())
								.get());
					}
				}else {
					//是会员
					Toast.makeText(MachineActivity.this, "您已经是会员了，快去购买吧", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		/**
		 * 点击之后跳转到订单交易界面
		 */
		notvipImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both branches run the same checks in the order name, phone, address, so each
				// click reports only the first empty field. TextUtils.isEmpty lets whitespace-only
				// text through.
				if (!User_id.getLevel().equals("0")) {
					//是会员
					//进行必要的检查
					if (TextUtils.isEmpty(nameEdit.getText())) {
						//err the name is empty
						Toast.makeText(MachineActivity.this, "请填写收件人姓名", 
								Toast.LENGTH_SHORT).show();
						
					}else if (TextUtils.isEmpty(phoneEdit.getText())) {
						//err the phone number is empty
						Toast.makeText(MachineActivity.this, "请填写收件人电话", 
								Toast.LENGTH_SHORT).show();
						
					}else if(TextUtils.isEmpty(addressEdit.getText())){
						//err the address is empty
						Toast.makeText(MachineActivity.this, "请填写收件人地址", 
								Toast.LENGTH_SHORT).show();
						
					}else {
						//开始跳转至支付界面
						Intent intent = new Intent(MachineActivity.this, MachineBuyActivity.class);
						// Level "1" sends fee 1699 with vipfee 200, and any other member level,
						// for example "2", sends 1399 with 500. Either way fee plus vipfee comes
						// to 1899, the non-member fee.
						if (User_id.getLevel().equals("1")) {
							//会员等级为1
							intent.putExtra("fee", "1699");
							intent.putExtra("vipfee", "200");
						}else {
							//其他会员等级
							intent.putExtra("fee", "1399");
							intent.putExtra("vipfee", "500");
						}
						// Every extra is a String, the fees included, so MachineBuyActivity must
						// read them with getStringExtra under these exact keys.
						intent.putExtra("telphone", phoneEdit.getText().toString());
						intent.putExtra("name", nameEdit.getText().toString());
						intent.putExtra("address", addressEdit.getText().toString());
						
						startActivity(intent);
					}
				}else {
					//不是会员
					//进行必要的检查
					if (TextUtils.isEmpty(nameEdit.getText())) {
						//err the name is empty
						Toast.makeText(MachineActivity.this, "请填写收件人姓名", 
								Toast.LENGTH_SHORT).show();
						
					}else if (TextUtils.isEmpty(phoneEdit.getText())) {
						//err the phone number is empty
						Toast.makeText(MachineActivity.this, "请填写收件人电话", 
								Toast.LENGTH_SHORT).show();
						
					}else if(TextUtils.isEmpty(addressEdit.getText())){
						//err the address is empty
						Toast.makeText(MachineActivity.this, "请填写收件人地址", 
								Toast.LENGTH_SHORT).show();
						
					}else {
						//开始跳转至支付界面
						Intent intent = new Intent(MachineActivity.this, MachineBuyActivity.class);
						intent.putExtra("fee", "1899");
						intent.putExtra("telphone", phoneEdit.getText().toString());
						intent.putExtra("name", nameEdit.getText().toString());
						intent.putExtra("address", addressEdit.getText().toString());
						// vipfee "0" gives the non-member intent the same key set as the member
						// one.
						intent.putExtra("vipfee", "0");
						
						startActivity(intent);
					}
				}
			}
		});
	}

}
