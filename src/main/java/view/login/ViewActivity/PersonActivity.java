/*
 * Collects a user's profile after sign-in and sends it both to the app backend through
 * User_Realization and to JMessage's own user info. initView wires the form: nickname, age,
 * gender, optional signature and an avatar picked through ChoosePhoto. On "next" the form shows a
 * full-screen card popup for real name and ID number, and either path then opens the main screen.
 * genderId and mMyInfo are written by the gender radio listener and read by the submit handlers.
 * cardPop must be built by showCardPop, at the end of initView, before any "next" handler shows
 * it. EventBus registration in before() and removal in onDestroy bracket the time updateHeadImage
 * can receive avatar paths.
 */
package view.login.ViewActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.ixtabex.xuelema.androidapp.NewMainActivity_;
import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;
import com.ixtabex.xuelema.androidapp.viewimpl.ChangeOrderView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hanya.gxls.R;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import jiguang.chat.utils.ThreadUtil;
import jiguang.chat.utils.photochoose.ChoosePhoto;

import modle.user_Modle.User_Realization;
import modle.user_ziliao.User_id;

import org.androidannotations.annotations.EActivity;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EActivity(R.layout.activity_person)
public class PersonActivity extends MyBaseActivity implements ChangeOrderView {
    /**
     * Read from the launching intent's "type" extra in before(), defaulting to 0 when the extra is
     * absent.
     */
    private int type;
    /**
     * Created in initView; onActivityResult forwards photo results to its photoUtils, so it must
     * exist before any picker result returns.
     */
    private ChoosePhoto mChoosePhoto;
    /**
     * Routed to the photo helper by onActivityResult together with request code 2 and
     * REQUESTCODE_CUTTING.
     */
    protected static final int REQUEST_CODE_LOCAL = 0x3;
    private static final int REQUESTCODE_CUTTING = 0x4;
    /**
     * Built only by showNamePop; the "next" handler inside that popup dismisses it before showing
     * cardPop.
     */
    private PopupWindow namePop;
    /**
     * Built by showCardPop when initView finishes; both "next" handlers call showAtLocation on it
     * without a null check.
     */
    private PopupWindow cardPop;
    /**
     * Sent as-is to Updategender. The default "1" matches the male radio that initView checks
     * before attaching the listener, so no callback is needed to set it.
     */
    private String genderId = "1"; //1-男 2-女
    private String age; //年龄
    private String nicname; //昵称
    private String headurl; //头像
    private String twoPwd;//二次密码
    /**
     * Snapshot of the JMessage user taken once in initView; every setter on it is guarded by a
     * null check, and each background update sends only the one Field it names from this shared
     * object.
     */
    private UserInfo mMyInfo;

    /**
     * Static, so the flag is shared by every instance of this activity; a Timer thread clears it
     * 2000 ms after it is set.
     */
    private static boolean mBackKeyPressed = false; // 记录是否有首次按键

    @Override
    public void before() {
        super.before();
        type = getIntent().getIntExtra("type", 0);
        // Must pair with the unregister in onDestroy; while registered, the @Subscriber method
        // updateHeadImage receives "headUrl" events.
        EventBus.getDefault().register(this); //EventBus注册
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); //EventBus注销
    }

    @Override
    public void initView() {

        // May return null, in which case the guarded setters below are skipped.
        mMyInfo = JMessageClient.getMyInfo();

        TextView jumpTv = (TextView) findViewById(R.id.name_pop_jump);
        TextView nextTv = (TextView) findViewById(R.id.name_pop_next);

        SimpleDraweeView headImage = (SimpleDraweeView) findViewById(R.id.name_pop_image);
        ImageView addImage = (ImageView) findViewById(R.id.name_add_image);
        final EditText nickEdit = (EditText) findViewById(R.id.name_nick_edit);
        final EditText signEdit = (EditText) findViewById(R.id.name_sign_edit);
        RadioGroup genderGroup = (RadioGroup) findViewById(R.id.name_gender_radiogp);
        RadioButton maleBtn = (RadioButton) findViewById(R.id.name_male_radio);
        RadioButton button = (RadioButton) findViewById(R.id.name_female_radio);
        final EditText ageEdit = (EditText) findViewById(R.id.name_age_edit);

        mChoosePhoto = new ChoosePhoto();
        // Binds the picker to headImage so a chosen portrait is shown there; the helper must be
        // bound before the avatar click listeners open its dialog.
        mChoosePhoto.setPortraitChangeListener(this,headImage,1);
        //跳过
        jumpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping fills defaults: the account username as nickname and male as gender,
                // replacing anything typed in the form.
                if(mMyInfo != null){
                    mMyInfo.setNickname(User_id.getUsername());
                    mMyInfo.setGender(UserInfo.Gender.male);
                }
                // One background task per field, because each updateMyInfo call names a single
                // Field. The callbacks ignore the response code, so the toast and navigation below
                // run whether or not either update succeeds.
                ThreadUtil.runInThread(new Runnable() {
                    @Override
                    public void run() {
                        JMessageClient.updateMyInfo(UserInfo.Field.nickname, mMyInfo, new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage) {

                            }
                        });
                    }
                });
                ThreadUtil.runInThread(new Runnable() {
                    @Override
                    public void run() {
                        JMessageClient.updateMyInfo(UserInfo.Field.gender, mMyInfo, new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage) {

                            }
                        });
                    }
                });
                Toast.makeText(PersonActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                // The activity finishes before the main screen starts, so this screen is not left
                // on the back stack.
                finish();
                startActivity(NewMainActivity_.intent(PersonActivity.this).get());
            }
        });

        //下一步
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks nickname first and then age, so only one toast appears per press. For
                // example, both fields empty shows only the nickname prompt.
                if (TextUtils.isEmpty(nickEdit.getText())) {
                    Toast.makeText(PersonActivity.this, "请输入昵称", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(ageEdit.getText())) {
                    Toast.makeText(PersonActivity.this, "请输入年龄", Toast.LENGTH_SHORT).show();
                } else{
                    // The signature is optional; it goes to the backend and to JMessage only when
                    // the field is non-empty.
                    if(!TextUtils.isEmpty(signEdit.getText())) {
                        // Integer.parseInt throws NumberFormatException if the stored uid is not a
                        // decimal integer, which would end this handler before any later update.
                        new User_Realization().Upsignature(Integer.parseInt(User_id.getUid()), signEdit.getText().toString());
                        if(mMyInfo != null){
                            mMyInfo.setSignature(signEdit.getText().toString());
                        }
                        ThreadUtil.runInThread(new Runnable() {
                            @Override
                            public void run() {
                                JMessageClient.updateMyInfo(UserInfo.Field.signature, mMyInfo, new BasicCallback() {
                                    @Override
                                    public void gotResult(int responseCode, String responseMessage) {

                                    }
                                });
                            }
                        });
                    }
                    // Age is sent as the raw field text. Nickname and the current genderId follow
                    // in separate requests, each with a fresh User_Realization.
                    new User_Realization().Updateage(Integer.parseInt(User_id.getUid()),ageEdit.getText().toString());
                    new User_Realization().Updatenickname(Integer.parseInt(User_id.getUid()),nickEdit.getText().toString());
                    new User_Realization().Updategender(Integer.parseInt(User_id.getUid()),genderId);
                    if(mMyInfo != null){
                        mMyInfo.setNickname(nickEdit.getText().toString());
                    }
                    ThreadUtil.runInThread(new Runnable() {
                        @Override
                        public void run() {
                            JMessageClient.updateMyInfo(UserInfo.Field.nickname, mMyInfo, new BasicCallback() {
                                @Override
                                public void gotResult(int responseCode, String responseMessage) {

                                }
                            });
                        }
                    });
                    ThreadUtil.runInThread(new Runnable() {
                        @Override
                        public void run() {
                            JMessageClient.updateMyInfo(UserInfo.Field.gender, mMyInfo, new BasicCallback() {
                                @Override
                                public void gotResult(int responseCode, String responseMessage) {

                                }
                            });
                        }
                    });
                    // The activity stays open under the popup. cardPop was built when showCardPop
                    // ran at the end of initView.
                    cardPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            }
        });

        //设置头像
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setInfo must precede showPhotoDialog. The picked or cropped image returns
                // through onActivityResult.
                mChoosePhoto.setInfo(PersonActivity.this, true);
                mChoosePhoto.showPhotoDialog(PersonActivity.this);
            }
        });
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChoosePhoto.setInfo(PersonActivity.this, true);
                mChoosePhoto.showPhotoDialog(PersonActivity.this);
            }
        });

        //设置男性
        maleBtn.setChecked(true);
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Only the two gender ids change state; any other id leaves genderId and mMyInfo
                // untouched.
                switch (checkedId) {
                    case R.id.name_male_radio:
                        genderId = "1";
                        if(mMyInfo != null){
                            mMyInfo.setGender(UserInfo.Gender.male);
                        }
                        break;
                    case R.id.name_female_radio:
                        genderId = "2";
                        if(mMyInfo != null){
                            mMyInfo.setGender(UserInfo.Gender.female);
                        }
                        break;
                   
                }
            }
        });

        // Builds cardPop without showing it; only the "next" handlers display it.
        showCardPop();
    }

    @Override
    public void onBackPressed() {
        // First press shows a toast and arms the flag for 2 s. Pressing at 0 s and again at 1.5 s
        // exits. A second press at 2.5 s finds the flag cleared and shows the toast again.
        if (!mBackKeyPressed) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mBackKeyPressed = true;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    mBackKeyPressed = false;
                }
            }, 2000);
        } else {
            finish();
            // Ends the whole process after finishing, not just this activity.
            System.exit(0);
        }
    }

    //设置昵称的pop
    private void showNamePop() {
        // Builds the same profile form as initView inside a popup window, without the signature
        // field.
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.start_name_pop, null);
        TextView jumpTv = (TextView) view.findViewById(R.id.name_pop_jump);
        TextView nextTv = (TextView) view.findViewById(R.id.name_pop_next);

        SimpleDraweeView headImage = (SimpleDraweeView) view.findViewById(R.id.name_pop_image);
        ImageView addImage = (ImageView) view.findViewById(R.id.name_add_image);
        final EditText nickEdit = (EditText) view.findViewById(R.id.name_nick_edit);
        RadioGroup genderGroup = (RadioGroup) view.findViewById(R.id.name_gender_radiogp);
        RadioButton maleBtn = (RadioButton) view.findViewById(R.id.name_male_radio);
        RadioButton button = (RadioButton) view.findViewById(R.id.name_female_radio);
        final EditText ageEdit = (EditText) view.findViewById(R.id.name_age_edit);

        // Sized to the full display. Focusable lets the EditTexts take keyboard input, and the
        // background drawable lets PopupWindow handle outside touches.
        namePop = new PopupWindow(view);
        namePop.setFocusable(true);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();
        namePop.setWidth(width);
        namePop.setHeight(height);
        namePop.setOutsideTouchable(true);
        namePop.setBackgroundDrawable(new BitmapDrawable());

        // Rebinds the shared photo helper to this popup's image view, so later portrait results
        // show here instead of in the activity layout.
        mChoosePhoto.setPortraitChangeListener(this,headImage,1);

        //跳过
        jumpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMyInfo != null){
                    mMyInfo.setNickname(User_id.getUsername());
                    mMyInfo.setGender(UserInfo.Gender.male);
                }
                ThreadUtil.runInThread(new Runnable() {
                    @Override
                    public void run() {
                        JMessageClient.updateMyInfo(UserInfo.Field.nickname, mMyInfo, new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage) {

                            }
                        });
                    }
                });
                ThreadUtil.runInThread(new Runnable() {
                    @Override
                    public void run() {
                        JMessageClient.updateMyInfo(UserInfo.Field.gender, mMyInfo, new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage) {

                            }
                        });
                    }
                });
                Toast.makeText(PersonActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                finish();
                startActivity(NewMainActivity_.intent(PersonActivity.this).get());
            }
        });

        //下一步
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(nickEdit.getText())) {
                    Toast.makeText(PersonActivity.this, "请输入昵称", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(ageEdit.getText())) {
                    Toast.makeText(PersonActivity.this, "请输入年龄", Toast.LENGTH_SHORT).show();
                } else{
                    // Same backend calls as initView's "next", minus the signature update.
                    new User_Realization().Updateage(Integer.parseInt(User_id.getUid()),ageEdit.getText().toString());
                    new User_Realization().Updatenickname(Integer.parseInt(User_id.getUid()),nickEdit.getText().toString());
                    new User_Realization().Updategender(Integer.parseInt(User_id.getUid()),genderId);
                    if(mMyInfo != null){
                        mMyInfo.setNickname(nickEdit.getText().toString());
                    }
                    ThreadUtil.runInThread(new Runnable() {
                        @Override
                        public void run() {
                            JMessageClient.updateMyInfo(UserInfo.Field.nickname, mMyInfo, new BasicCallback() {
                                @Override
                                public void gotResult(int responseCode, String responseMessage) {

                                }
                            });
                        }
                    });
                    ThreadUtil.runInThread(new Runnable() {
                        @Override
                        public void run() {
                            JMessageClient.updateMyInfo(UserInfo.Field.gender, mMyInfo, new BasicCallback() {
                                @Override
                                public void gotResult(int responseCode, String responseMessage) {

                                }
                            });
                        }
                    });
                    // The name popup is closed before the card popup opens, so only one popup is
                    // on screen.
                    namePop.dismiss();
                    cardPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            }
        });
        //设置头像
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChoosePhoto.setInfo(PersonActivity.this, true);
                mChoosePhoto.showPhotoDialog(PersonActivity.this);
            }
        });
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChoosePhoto.setInfo(PersonActivity.this, true);
                mChoosePhoto.showPhotoDialog(PersonActivity.this);
            }
        });

        //设置性别
        maleBtn.setChecked(true);
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.name_male_radio:
                        genderId = "1";
                        if(mMyInfo != null){
                            mMyInfo.setGender(UserInfo.Gender.male);
                        }
                        break;
                    case R.id.name_female_radio:
                        genderId = "2";
                        if(mMyInfo != null){
                            mMyInfo.setGender(UserInfo.Gender.female);
                        }
                        break;

                }
            }
        });
    }



    /**
     * Builds, but does not show, the full-screen popup asking for real name and ID number. Its
     * skip button leaves with nothing sent.
     */
    private void showCardPop() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.start_card_pop, null);

        TextView jumpTv = (TextView) view.findViewById(R.id.name_pop_jump);
        TextView nextTv = (TextView) view.findViewById(R.id.name_pop_next);
        final EditText nameEdit = (EditText) view.findViewById(R.id.name_true_edit);
        final EditText cardEdit = (EditText) view.findViewById(R.id.name_card_edit);

        cardPop = new PopupWindow(view);
        cardPop.setFocusable(true);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();
        cardPop.setWidth(width);
        cardPop.setHeight(height);
        cardPop.setOutsideTouchable(true);
        cardPop.setBackgroundDrawable(new BitmapDrawable());

        //跳过
        jumpTv.setOnClickListener(new View.OnClickListener() {
            // Skipping sends nothing from this popup; the profile data already submitted stays as
            // sent.
            @Override
            public void onClick(View v) {
                Toast.makeText(PersonActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                startActivity(NewMainActivity_.intent(PersonActivity.this).get());
                finish();
            }
        });
        //下一步
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name is checked first. The ID number must be exactly 18 characters; for example,
                // a 17-character entry is rejected. Its content is not checked.
                if (TextUtils.isEmpty(nameEdit.getText())) {
                    Toast.makeText(PersonActivity.this, "请输入你的名字", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(cardEdit.getText()) || cardEdit.getText().length() != 18) {
                    Toast.makeText(PersonActivity.this, "请输入正确身份证号码",Toast.LENGTH_SHORT).show();
                } else {
                    // Both values go to the backend before the main screen opens. Only the length
                    // was checked before this point.
                    new User_Realization().Updatename(Integer.parseInt(User_id.getUid()),nameEdit.getText().toString());
                    new User_Realization().UpdateIdcard(Integer.parseInt(User_id.getUid()),cardEdit.getText().toString());
                    startActivity(NewMainActivity_.intent(PersonActivity.this).get());
                    finish();
                }
            }
        });


    }





    /**
     * Required by ChangeOrderView; no action is taken.
     */
    @Override
    public void successOrder(String msg) {

    }

    @Override
    public void failOrder(String msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 2, REQUEST_CODE_LOCAL (3) and REQUESTCODE_CUTTING (4) go to the photo helper.
        // Other codes are ignored.
        switch (requestCode) {
            case 2:
            case REQUEST_CODE_LOCAL:
            case REQUESTCODE_CUTTING:
                //拍照、选择头像、截取完图片的回调
                mChoosePhoto.photoUtils.onActivityResult(this, requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }
    @Subscriber(tag = "headUrl")
    public void updateHeadImage(String msg){
        Log.d("aa","headUrl---------->"+msg);
        setuseryoux(new File(msg));
    }
    /**
     * 上传用户头像
     */
    private void setuseryoux(File fileimg) {
        // Upload is delegated to User_Realization, with this activity passed as the last argument.
        new User_Realization().setuserbitmap(fileimg, null, this);
    }

}
