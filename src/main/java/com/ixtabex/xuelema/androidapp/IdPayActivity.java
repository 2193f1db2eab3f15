/*
 * Lets a logged-in user set a new six-character payment password after entering an 18-character ID
 * card number. The confirm button checks both fields locally. It then passes the current user id,
 * the ID number and the password to RegisterUtil.resetPayPwd, with this activity as the
 * MobileView. The outcome comes back through successRegister or failRegister.
 */
package com.ixtabex.xuelema.androidapp;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;
import com.hanya.gxls.R;

import modle.user_ziliao.User_id;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import view.login.Modle.MobileView;
import view.login.Modle.RegisterEntity;
import view.login.Modle.RegisterUtil;

/**
 * 描述:验证身份证号码 并设置新的6位支付密码
 */

@EActivity(R.layout.activity_id_pay)
public class IdPayActivity extends MyBaseActivity implements MobileView {

    @ViewById(R.id.back_image)
    ImageView backImage;
    @ViewById(R.id.id_card_edit)
    EditText idcardEdit;
    @ViewById(R.id.psd_new)
    EditText passwordEdit;
    @ViewById(R.id.psd_btn)
    Button nextBtn;


    @Override
    public void before() {
        super.before();
    }

    @Override
    public void initView() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The password is checked before the ID number, so when both are wrong only the
                // password prompt shows. Only the length is tested, so any six characters pass,
                // e.g. "12ab56"; the ID field likewise needs exactly 18 characters of any kind.
                if (TextUtils.isEmpty(passwordEdit.getText().toString()) || passwordEdit.getText().toString().length() != 6) {
                    Toast.makeText(IdPayActivity.this, "请输入6位新支付密码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(idcardEdit.getText().toString()) || idcardEdit.getText().toString().length() != 18) {
                    Toast.makeText(IdPayActivity.this, "请输入18位身份证号码", Toast.LENGTH_SHORT).show();
                } else {
                    RegisterUtil registerUtil = new RegisterUtil();
                    // The stored user id is parsed to an int before sending. This activity is
                    // passed as the callback view, so the reply arrives in successRegister or
                    // failRegister below.
                    registerUtil.resetPayPwd(Integer.parseInt(User_id.getUid()), idcardEdit.getText().toString(), passwordEdit.getText().toString(), IdPayActivity.this);
                }

            }
        });


    }

    @Override
    public void initData() {

    }

    @Override
    public void successRegister(String msg) {
        Toast.makeText(IdPayActivity.this, msg, Toast.LENGTH_SHORT).show();
        // On success the screen closes after showing the server message.
        finish();
    }

    @Override
    public void failRegister(String msg) {
        // On failure the screen stays open with both fields unchanged, so the user can correct
        // them and retry.
        Toast.makeText(IdPayActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void successLogin(RegisterEntity msg) {

    }
}
