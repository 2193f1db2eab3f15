/*
 * Runs a phone-number sign-in screen that carries a flag, openid, head image URL and nickname from
 * the launching intent. The code button starts a 60-second resend countdown and calls
 * Getdata.getmobieke with this activity as the callback target. Updatecontent sends the
 * verification code and, when the reply's role is "no", opens a student/teacher chooser that sets
 * role. The save button checks agreement, number and code before calling RegisterUtil.register.
 * successLogin stores the user in the application object and SharedPreferences, logs into
 * JMessageClient, then opens PersonActivity_ or the main screen depending on has_login.
 */
package view.login.ViewActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.ixtabex.xuelema.androidapp.NewMainActivity_;
import com.ixtabex.xuelema.androidapp.init.Requirdetailed;
import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;
import com.ixtabex.xuelema.androidapp.utils.SercertUtil;
import com.ixtabex.xuelema.androidapp.utils.SharedPreferencesUtils;
import com.hanya.gxls.R;

import java.io.File;
import java.util.List;
import java.util.Map;

import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;

import modle.getdata.Getdata;
import modle.user_Modle.User_Realization;
import modle.user_ziliao.User_id;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import view.login.Modle.BindView;
import view.login.Modle.MobileView;
import view.login.Modle.RegisterEntity;
import view.login.Modle.RegisterUtil;
import view.login.Modle.RegisterView;

/**
 * 手机登录
 */
@EActivity(R.layout.activity_phone)
public class PhoneActivity extends MyBaseActivity implements RegisterView, MobileView, Requirdetailed, BindView {

    @ViewById(R.id.phone_number_edit)
    EditText numberEdit;
    @ViewById(R.id.phone_code_edit)
    EditText codeEdit;
    @ViewById(R.id.phone_invite_edit)
    EditText inviteEdit;
    @ViewById(R.id.code_btn)
    Button codeBtn;
    @ViewById(R.id.agree_image)
    ImageView agreeImage;
    @ViewById(R.id.back_rl)
    RelativeLayout backRl;
    @ViewById(R.id.register_user)
    TextView registerTv;
    @ViewById(R.id.save_image)
    ImageView saveImage;
    private PopupWindow popupWindow;
    /**
     * Filled in before(); getStringExtra returns null for a missing extra, so the empty-string
     * defaults here do not survive a launch without that extra.
     */
    private String flag = "";
    private String openid = "";
    private String headUrl = "";
    private String nickname = "";

    /**
     * 1 means the user agreement is not accepted and 2 means accepted; the save button refuses to
     * register while it is 1.
     */
    private int agreeFlag = 1;


    /**
     * Copies the launch extras that later go to register, getLogin and the saved login state.
     */
    @Override
    public void before() {
        super.before();
        flag = getIntent().getStringExtra("flag");
        openid = getIntent().getStringExtra("openid");
        headUrl = getIntent().getStringExtra("headurl");
        nickname = getIntent().getStringExtra("nickname");
    }

    @Override
    public void initView() {
        // Builds popupWindow before any listener can run, because the register text listener shows
        // it without a null check.
        showPop();
        agreeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two states; setImageResource(0) clears the check mark when
                // going back to 1.
                if (agreeFlag == 1) {
                    agreeFlag = 2;
                    agreeImage.setImageResource(R.mipmap.choose_ok_gou);
                } else {
                    agreeFlag = 1;
                    agreeImage.setImageResource(0);
                }
            }
        });
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAtLocation(registerTv,
                        Gravity.CENTER, 0, 0);
            }
        });
        codeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty number of exactly 11 characters starts the countdown and the
                // request; any other input is silently ignored.
                if (!TextUtils.isEmpty(numberEdit.getText().toString()) && numberEdit.getText().length() == 11) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            // Runs for 60000 ms with a tick each second. The label shows whole
                            // seconds by integer division, so 45300 ms left shows "45s". onTick
                            // keeps the button unclickable and only onFinish makes it clickable
                            // again.
                            new CountDownTimer(60000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    codeBtn.setClickable(false);
                                    codeBtn.setBackground(getResources().getDrawable(R.mipmap.register_un_yzm));
                                    codeBtn.setText("重新发送" + millisUntilFinished / 1000 + "s");
                                }

                                @Override
                                public void onFinish() {
                                    codeBtn.setBackground(getResources().getDrawable(R.mipmap.register_get_yzm));
                                    codeBtn.setClickable(true);
                                    codeBtn.setText("重新发送");
                                }
                            }.start();
                        }
                    });
                    // Passes this activity as the callback object for the request on the entered
                    // number.
                    new Getdata().getmobieke(numberEdit.getText().toString(), PhoneActivity.this);
                }
            }
        });
        saveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: agreement first, then an 11-character number, then
                // a 4-character code. Only when all three pass is register called.
                if (agreeFlag == 1) {
                    Toast.makeText(PhoneActivity.this, "请同意学习吧用户协议", Toast.LENGTH_SHORT).show();
                } else {
                    if (numberEdit.getText().length() != 11) {
                        Toast.makeText(PhoneActivity.this, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
                    } else if (codeEdit.getText().length() != 4) {
                        Toast.makeText(PhoneActivity.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        // role is 0 unless the chooser popup set 1 or 2. The password argument is
                        // empty because sign-in here relies on the code.
                        new RegisterUtil().register(role, numberEdit.getText().toString(), "", codeEdit.getText().toString(), inviteEdit.getText().toString(), flag, openid, PhoneActivity.this);
                    }
                }
            }
        });
    }

    /**
     * Builds a popup the size of the whole display from user_shuoming_pop. Tapping pop_shuoming
     * dismisses it.
     */
    private void showPop() {
        View view = ((LayoutInflater) PhoneActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.user_shuoming_pop, null);
        TextView shuoming = (TextView) view.findViewById(R.id.pop_shuoming);
        popupWindow = new PopupWindow(view);
        popupWindow.setFocusable(true);
        WindowManager wm = (WindowManager) PhoneActivity.this.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        // A background drawable together with setOutsideTouchable lets taps outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        shuoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    @Override
    public void initData() {
        // A missing key yields "t". Only a stored "1" sends successLogin through getsj, which then
        // writes "2", so that path runs at most once per stored "1".
        SharedPreferences pref = getSharedPreferences("ydy", MODE_PRIVATE);
        myydy = pref.getString("booled", "t");
    }

    /**
     * Null until initData runs; successLogin calls equals on it, so initData must run before any
     * login result arrives.
     */
    private String myydy;
    /**
     * Set to 1 by the student targets and 2 by the teacher targets of the chooser; it stays 0 if
     * the chooser is never used.
     */
    private int role;
    private PopupWindow registerPop;

    /**
     * Builds a new chooser each time it is called and replaces registerPop, so only the latest
     * instance is reachable.
     */
    private void showChoosePop() {
        View view = ((LayoutInflater) PhoneActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.register_pop, null);
        ImageView student = (ImageView) view.findViewById(R.id.register_student);
        ImageView teacher = (ImageView) view.findViewById(R.id.register_teacher);
        LinearLayout studentLl = (LinearLayout) view.findViewById(R.id.register_student_ll);
        LinearLayout teacherLl = (LinearLayout) view.findViewById(R.id.register_teacher_ll);
        WindowManager wm = (WindowManager) PhoneActivity.this.getSystemService(Context.WINDOW_SERVICE);
        registerPop = new PopupWindow(view);
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();
        // Integer arithmetic divides first. For a 1080 x 1920 display the popup is 1080/10*8 = 864
        // wide and 1920/3*2 = 1280 high.
        registerPop.setWidth(width / 10 * 8);
        registerPop.setHeight(height / 3 * 2);
        registerPop.setBackgroundDrawable(new BitmapDrawable());
        // Dims the window as soon as the popup is built, before it is shown. The dismiss listener
        // restores full opacity.
        backgroundAlpha(PhoneActivity.this, 0.5f);
        registerPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(PhoneActivity.this, 1f);
            }
        });
        // Both the row and its image set the same role and dismiss the popup, so a tap on either
        // area gives the same result.
        studentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                role = 1;
                registerPop.dismiss();

            }
        });
        teacherLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                role = 2;
                registerPop.dismiss();
            }
        });
        student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                role = 1;
                registerPop.dismiss();
            }
        });
        teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                role = 2;
                registerPop.dismiss();

            }
        });
    }

    /**
     * Changes the alpha of the given activity's window and adds FLAG_DIM_BEHIND. Callers pass 0.5
     * to dim and 1 to restore.
     */
    @Override
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void successRegister(String msg) {

    }

    @Override
    public void failRegister(String msg) {

    }

    /**
     * Holds has_login from the last login result. A value of 0 sends the user to PersonActivity_,
     * and any other value sends them to the main screen.
     */
    private double isSetup;

    @Override
    public void successLogin(RegisterEntity entity) {
        // has_login must be numeric and user_id must be an integer string; otherwise these parse
        // calls throw.
        isSetup = Double.parseDouble(entity.getHas_login());
        final String role = entity.getRole();
        final String id = entity.getUser_id();
        // Pushes the head image URL and nickname from the launch extras to the user id returned by
        // the login.
        new User_Realization().Updateheadimg(Integer.parseInt(id), headUrl);
        new User_Realization().Updatenickname(Integer.parseInt(id), nickname);
        new User_Realization().UpdateHeadImage(Integer.parseInt(id), headUrl);
        // Built now and stored in a field, because it is started later from inside the
        // JMessageClient callback.
        intent = NewMainActivity_.intent(this).extra("id", id).extra("role", role).get();
        getUser_id().setRole(role);
        getUser_id().setUid(id);
        getUser_id().setNickName(entity.getNickname());
        SharedPreferencesUtils.setParam(PhoneActivity.this, "userPhone", numberEdit.getText().toString());
        // Writes the login state under "userstate". The password key is stored as an empty string,
        // and username is the entered phone number.
        SharedPreferences sp = getSharedPreferences("userstate", Context.MODE_PRIVATE);
        SharedPreferences.Editor ddite = sp.edit();
        ddite.putString("state", "1");
        ddite.putString("id", id);
        ddite.putString("role", role);
        ddite.putString("logtype", flag);
        ddite.putString("openid", openid);
        ddite.putString("username", numberEdit.getText().toString());
        ddite.putString("password", "");
        ddite.putString("nickname", entity.getNickname());
        ddite.commit();
        final String name = numberEdit.getText().toString();
        getUser_id().setUsername(name);
        // A stored "1" logs in through getsj and then writes "2" under "booled". Any other value
        // logs into JMessageClient directly here.
        if (myydy.equals("1")) {
            getsj(role);
            SharedPreferences pref = getSharedPreferences("ydy", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("booled", "2");
            editor.commit();
            myydy = "2";
        } else {
            // Logs in with the phone number and the same fixed password that the success branch
            // caches. The result comes back asynchronously in gotResult.
            JMessageClient.login(name, "123456", new BasicCallback() {
                @Override
                public void gotResult(int status, String desc) {
                    // Status 0 is success. Any other status only shows the error description in a
                    // toast.
                    if (status == 0) {
                        SharePreferenceManager.setCachedPsw("123456");
                        UserInfo myInfo = JMessageClient.getMyInfo();
                        File avatarFile = myInfo.getAvatarFile();
                        if (avatarFile != null) {
                            SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                        } else {
                            SharePreferenceManager.setCachedAvatarPath(null);
                        }
                        String username = myInfo.getUserName();
                        String appKey = myInfo.getAppKey();
                        // Adds a local UserEntry only when none exists for this username and app
                        // key, so repeated logins do not create duplicates.
                        UserEntry user = UserEntry.getUser(username, appKey);
                        if (user == null) {
                            new UserEntry(username, appKey).save();
                        }
                        //极光注册完成第一次需要完善信息
                        if (isSetup == 0) {
                            // PersonActivity_ is started without finish, so this screen stays on
                            // the back stack. The main screen path finishes this activity.
                            startActivity(PersonActivity_.intent(PhoneActivity.this).get());
                        } else {
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Toast.makeText(PhoneActivity.this, "登陆失败：" + desc, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Main-screen intent holding the id and role extras, assigned in successLogin before either
     * login path can use it.
     */
    private Intent intent;

    //第一次登陆
    private void getsj(final String roles) {
        // Follows the same steps as the else branch of successLogin. It is reached only when
        // "booled" holds "1".
        JMessageClient.login(numberEdit.getText().toString(), "123456", new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                if (status == 0) {
                    //进入APP
                    SharePreferenceManager.setCachedPsw("123456");
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    File avatarFile = myInfo.getAvatarFile();
                    if (avatarFile != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }
                    String username = myInfo.getUserName();
                    String appKey = myInfo.getAppKey();
                    UserEntry user = UserEntry.getUser(username, appKey);
                    if (user == null) {
                        new UserEntry(username, appKey).save();
                    }
                    if (roles.equals("1")) {
                    }
                    //极光注册完成第一次需要完善信息
                    if (isSetup == 0) {
                        startActivity(PersonActivity_.intent(PhoneActivity.this).get());
                    } else {
                        startActivity(intent);
                        finish();
                    }
                    Log.d("aa", "登陆成功");
                } else {
                    Log.d("aa", "登陆失败" + desc);
                    Toast.makeText(PhoneActivity.this, "登陆失败：" + desc, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Casts the application context, so the app's Application class must be a User_id or this
     * throws ClassCastException.
     */
    public User_id getUser_id() {
        return (User_id) this.getApplicationContext();
    }

    @Override
    public void Updatecontent(Map<String, Object> map) {
        // Sends the code request with a value derived from the number by SercertUtil. This happens
        // before the role check, so the code is sent whatever role the map holds.
        new RegisterUtil().sendCode(numberEdit.getText().toString(), SercertUtil.getSercert(numberEdit.getText().toString()), this);
        // Concatenating with "" turns a missing role into "null", so only the exact string "no"
        // opens the chooser.
        String state = map.get("role")+"";
        if (state.equals("no")) {
            showChoosePop();
            // Shows the chooser centred on the screen, with saveImage only supplying the window
            // token.
            registerPop.showAtLocation(saveImage,
                    Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void successMobile(Map<String, Object> map) {
        // Only reports success to the user. The countdown already started when the button was
        // pressed.
        Toast.makeText(PhoneActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void failMobile(String msg) {

    }

    @Override
    public void Updatefee(List<Map<String, Object>> listmap) {

    }

    @Override
    public void successBind(String msg) {
        // After binding, requests a login with the entered number, an empty password and the
        // launch flag and openid, with this activity as the callback.
        new RegisterUtil().getLogin(numberEdit.getText().toString(), "", flag, openid, this);
    }

    @Override
    public void failBind(String msg) {

    }
}
