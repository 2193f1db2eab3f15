/*
 * Runs the purchase screen for a membership tier and takes the user through choosing a tier,
 * entering an invitation code and paying, by wallet password or through HMS pay. The tier (flag),
 * channel (channl) and code fields are written by click handlers and read later, when
 * PayUtil.getVipPay is called. PayUtil replies through the PayView callbacks. For channel 3 a
 * reply of "ok" ends the purchase, while for channels 1 and 4 the returned product fields become a
 * signed PayReq sent through the HuaweiApiClient. The HMS outcome comes back in onActivityResult,
 * which checks the result's signature before opening the completion screen.
 */
package com.ixtabex.xuelema.androidapp;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;
import com.ixtabex.xuelema.androidapp.utils.OnFragmentResultListener;
import com.ixtabex.xuelema.androidapp.utils.Utils;
import com.ixtabex.xuelema.androidapp.viewimpl.OnPasswordInputFinish;
import com.ixtabex.xuelema.androidapp.viewimpl.PasswordView;
import com.ixtabex.xuelema.androidapp.viewimpl.PayView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hanya.gxls.R;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.HuaweiPay;
import com.huawei.hms.support.api.pay.PayResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import modle.getdata.PayUtil;
import modle.user_ziliao.User_id;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EActivity(R.layout.activity_hw_student_vip)
public class HwStudentVipActivity extends MyBaseActivity implements PayView, HuaweiApiClient.OnConnectionFailedListener, HuaweiApiClient.ConnectionCallbacks{
    @ViewById(R.id.back_rl)
    RelativeLayout backRl;
    @ViewById(R.id.vip_ad_image1)
    ImageView adImage1;
    @ViewById(R.id.choose_five_image)
    ImageView fiveImage;
    @ViewById(R.id.choose_two_image)
    ImageView twoImage;
    @ViewById(R.id.five_yuan_ll)
    LinearLayout fiveLl;
    @ViewById(R.id.two_yuan_ll)
    LinearLayout twoLl;
    @ViewById(R.id.pay_ll)
    LinearLayout payLl;
    @ViewById(R.id.alipay_choose_image)
    ImageView alipayImage;
    @ViewById(R.id.wxpay_choose_image)
    ImageView wxpayImage;
    @ViewById(R.id.wallet_pay_choose_image)
    ImageView walletImage;
    @ViewById(R.id.wallet_pay_ll)
    LinearLayout walletLl;
    @ViewById(R.id.weixinpay_ll)
    LinearLayout wxpayLl;
    @ViewById(R.id.alipay_ll)
    LinearLayout alipayLl;
    @ViewById(R.id.pay_bottom_line)
    View bottomLine;
    @ViewById(R.id.sure_btn)
    ImageView sureBtn;
    @ViewById(R.id.vip_desc_tv)
    TextView descTv;
    @ViewById(R.id.vip_head_image)
    SimpleDraweeView headImage;
    @ViewById(R.id.vip_nickname_tv)
    TextView nicknameTv;

    private PayUtil payUtil;
    private PopupWindow codePopwindow;
    private PopupWindow payPopwindow;
    /**
     * Channel 3 is the wallet path, which asks for a password popup first. The alipay and weixin
     * rows both set 4, and successPay also accepts 1.
     */
    private int channl=3;
    /**
     * Set from the member level in initView or by the tier rows. It is sent to getVipPay and
     * passed on to VipCompleteActivity as the "flag" extra.
     */
    private int flag=1;//1表示5元id，2表示2元id.

    /**
     * Holds the invitation code: "" when the code step is skipped, or the 11-character entry. The
     * password popup's inputFinish reads it later.
     */
    private String code;
    /**
     * Given to startResolutionForResult by PayResultCallback, so onActivityResult can tell a
     * payment result by this value.
     */
    private final int REQ_CODE_PAY = 4001;
    public static final String TAG = "HuaweiPayActivity";
    /**
     * Key of the int return code in the intent that the HMS error resolution sends back.
     */
    public static final String EXTRA_RESULT = "intent.extra.RESULT";
    /**
     * Request code given to resolveError and matched in onActivityResult.
     */
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1000;
    private String headurl;
    private String nickname;

    /**
     * Placed in params as applicationID and merchantId, so both values are part of the content
     * that Utils.getSign signs.
     */
    private static final String appId = "YOUR_HUAWEI_APP_ID";
    private static final String cpId = "YOUR_HUAWEI_CP_ID";
    /**
     * Reused by every createPayReq call. getPaySignInfo clears and refills it, so it only holds
     * the latest order.
     */
    private Map<String, Object> params;
    private HuaweiApiClient client;

    /**
     * Registers on EventBus and reads the launch extras. headurl falls back to "" so that
     * Uri.parse in initView always gets a string.
     */
    @Override
    public void before() {
        super.before();
        EventBus.getDefault().register(this);
        if(getIntent().getStringExtra("headurl")!=null){
            headurl=getIntent().getStringExtra("headurl");
        }else{
            headurl="";
        }
        nickname=getIntent().getStringExtra("nickname");
    }

    /**
     * Releases the HMS connection. This relies on initData having created client.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        client.disconnect();
    }

    /**
     * Builds the client with the pay API and registers this activity as both the connection and
     * the failure listener. connect() returns at once, and the outcome arrives in onConnected,
     * onConnectionSuspended or onConnectionFailed.
     */
    @Override
    public void initData() {
        payUtil=new PayUtil();
        //华为支付,初始化apiclient
        client = new HuaweiApiClient.Builder(this)
                .addApi(HuaweiPay.PAY_API)
                .addOnConnectionFailedListener(this)
                .addConnectionCallbacks(this)
                .build();
        client.connect();
    }

    @Override
    public void initView() {
        // Level "0" means no membership, and only then do the tier choice, payment rows and
        // confirm button stay usable. Level "1" locks flag 1, levels "2" to "4" lock flag 2, and
        // any other non-zero level only hides payment.
        if(!User_id.getLevel().equals("0")){
            payLl.setVisibility(View.GONE);
            sureBtn.setVisibility(View.GONE);
            if(User_id.getLevel().equals("1")){
                flag=1;
                fiveImage.setImageResource(R.mipmap.choose_ok_gou);
                twoImage.setImageDrawable(null);
                adImage1.setImageResource(R.mipmap.vip_ad2);
                fiveLl.setClickable(false);
                twoLl.setClickable(false);
            }
            if(User_id.getLevel().equals("2")||User_id.getLevel().equals("3")||User_id.getLevel().equals("4")){
                flag=2;
                twoImage.setImageResource(R.mipmap.choose_ok_gou);
                fiveImage.setImageDrawable(null);
                adImage1.setImageResource(R.mipmap.vip_ad22);
                fiveLl.setClickable(false);
                twoLl.setClickable(false);
            }
        }
        // An empty headurl gives an empty Uri here.
        headImage.setImageURI(Uri.parse(headurl));
        nicknameTv.setText(nickname);
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The tier handlers check the level again, so flag can only change for a level "0" user,
        // whatever the clickable state of the rows.
        fiveLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(User_id.getLevel().equals("0")) {
                    flag=1;
                    fiveImage.setImageResource(R.mipmap.choose_ok_gou);
                    twoImage.setImageDrawable(null);
                    adImage1.setImageResource(R.mipmap.vip_ad2);
                }
            }
        });
        twoLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(User_id.getLevel().equals("0")) {
                    flag=2;
                    twoImage.setImageResource(R.mipmap.choose_ok_gou);
                    fiveImage.setImageDrawable(null);
                    adImage1.setImageResource(R.mipmap.vip_ad22);
                }
            }
        });
        alipayLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alipay and weixin both map to channl 4, so successPay treats them alike and only
                // the check mark differs.
                channl=4;
                alipayImage.setImageResource(R.mipmap.choose_ok_gou);
                wxpayImage.setImageDrawable(null);
                walletImage.setImageDrawable(null);
            }
        });
        wxpayLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channl=4;
                wxpayImage.setImageResource(R.mipmap.choose_ok_gou);
                alipayImage.setImageDrawable(null);
                walletImage.setImageDrawable(null);
            }
        });
        walletLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallet row selects channel 3, which makes the code popup open the password
                // popup instead of calling the server straight away.
                channl=3;
                walletImage.setImageResource(R.mipmap.choose_ok_gou);
                wxpayImage.setImageDrawable(null);
                alipayImage.setImageDrawable(null);
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new code popup is built on every tap before it is shown centred over the decor
                // view.
                showmyDialog();
                //呼出弹窗
                codePopwindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
            }
        });
        descTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the description page with type 3.
                startActivity(VipDescActivity_.intent(HwStudentVipActivity.this).extra("type",3).get());
            }
        });
        // Builds payPopwindow once. Both code-popup handlers call showAsDropDown on it, so it must
        // exist before confirm is tapped.
        showPayPop();
    }

    /**
     * Builds a focusable popup the size of the display that holds a PasswordView. When input
     * completes, the password goes to getVipPay with the current uid, flag, channl and code, and
     * the popup closes.
     */
    private void showPayPop() {
        View popView= ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pay_psd_pop, null);
        final PasswordView  passwordView = (PasswordView )popView.findViewById(R.id.pwd_view);
        payPopwindow = new PopupWindow(popView);
        payPopwindow.setFocusable(true);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();
        payPopwindow.setWidth(width);
        payPopwindow.setHeight(height);
        payPopwindow.setOutsideTouchable(true);
        // A background drawable is set so that, together with setOutsideTouchable, touches outside
        // can dismiss the popup.
        payPopwindow.setBackgroundDrawable(new BitmapDrawable());
        passwordView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                // The uid string is parsed to int here, so a non-numeric uid throws
                // NumberFormatException before any request.
                payUtil.getVipPay(Integer.parseInt(User_id.getUid()),flag,channl,code, HwStudentVipActivity.this,passwordView.getStrPassword());
                // Clears the entered digits so the next opening starts empty.
                passwordView.clearPassword();
                passwordView.setCurrentIndex(-1);
                payPopwindow.dismiss();
            }
        });
        passwordView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordView.clearPassword();
                payPopwindow.dismiss();
            }
        });
        // The forgot-password link shows a toast and opens the Hepl screen, and leaves the popup
        // open.
        passwordView.getForgetTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //忘记密码，跳转到帮助页面
                Toast.makeText(HwStudentVipActivity.this,"忘记密码请联系客服",Toast.LENGTH_SHORT).show();
                startActivity(new Intent(HwStudentVipActivity.this, Hepl.class));
            }
        });
    }

    /**
     * Builds the invitation-code popup at 80% of display width and a third of display height. For
     * a width of 1085, integer division gives 1085/10*8 = 108*8 = 864. It dims the window to 0.4
     * alpha while shown, and the dismiss listener restores 1.0.
     */
    private void showmyDialog() {
        View view= ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.vip_code_pop, null);
        TextView nextTv=(TextView)view.findViewById(R.id.vip_next_tv);
        TextView buyTv=(TextView)view.findViewById(R.id.vip_sure_tv);
        final EditText codeEdit=view.findViewById(R.id.vip_code_edit);
        codePopwindow = new PopupWindow(view);
        codePopwindow.setFocusable(true);
        codePopwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();
        codePopwindow.setWidth(width/10*8);
        codePopwindow.setHeight(height/3);
        codePopwindow.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(this,0.4f);
        // The popup closes only through its own buttons, so the dimming is always undone by the
        // dismiss listener.
        codePopwindow.setOutsideTouchable(false);//设置点击外面是否能消失
        codePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(HwStudentVipActivity.this,1.0f);
            }
        });
        // Skip: clears code, then either asks for the wallet password (channel 3) or requests the
        // order at once with an empty code and password.
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code="";
                if(channl==3){
                    payPopwindow.showAsDropDown(bottomLine);
                }else{
                    payUtil.getVipPay(Integer.parseInt(User_id.getUid()),flag,channl,"", HwStudentVipActivity.this,"");
                }
                codePopwindow.dismiss();
            }
        });
        // Confirm: the entry must be exactly 11 characters and must not equal the user's own
        // username. The popup is dismissed in every case, including after a rejected entry, so the
        // user has to tap confirm again.
        buyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(codeEdit.getText().length()==11) {
                    code = codeEdit.getText().toString();
                    if(code.equals(User_id.getUsername())){
                        Toast.makeText(HwStudentVipActivity.this, "不可以填自己的邀请码", Toast.LENGTH_SHORT).show();
                    }else{
                        if(channl==3){
                            payPopwindow.showAsDropDown(bottomLine);
                        }else{
                            // For non-wallet channels there is no password step, so an empty
                            // password is sent and successPay later gets the order fields.
                            payUtil.getVipPay(Integer.parseInt(User_id.getUid()), flag, channl, codeEdit.getText().toString(), HwStudentVipActivity.this,"");
                        }
                    }
                }else{
                    Toast.makeText(HwStudentVipActivity.this, "请输入正确的邀请码", Toast.LENGTH_SHORT).show();
                }
                codePopwindow.dismiss();
            }
        });
    }

    /**
     * PayUtil's success reply, handled according to the channel chosen at request time. Channels 1
     * and 4 build an HMS order from productName, productDesc, requestId and amount. ""+ turns a
     * missing key into the text "null".
     */
    @Override
    public void successPay(Map<String, Object> map) {
        if(channl==1){
            String name=""+map.get("productName");
            String desc=""+map.get("productDesc");
            String id=""+map.get("requestId");
            String amount=""+map.get("amount");
            pay(name,desc,id,amount);
        }else if(channl==4){
            String name=""+map.get("productName");
            String desc=""+map.get("productDesc");
            String id=""+map.get("requestId");
            String amount=""+map.get("amount");
            pay(name,desc,id,amount);
        }else if(channl==3){
            // For the wallet the server completes the purchase itself. Only an "error" value of
            // "ok" leads to the completion screen, and any other value shows nothing.
            if((""+map.get("error")).equals("ok")){
                Toast.makeText(HwStudentVipActivity.this,"您已成为会员",Toast.LENGTH_SHORT).show();
                startActivity(VipCompleteActivity_.intent(this).extra("flag",flag).get());
                finish();
            }
        }
    }

    /**
     * Shows PayUtil's failure message as it is.
     */
    @Override
    public void failPay(String msg) {
        Toast.makeText(HwStudentVipActivity.this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnected() {
        Log.d(TAG,"HuaweiApiClient 连接成功");
    }

    /**
     * Reconnects unless the activity is finishing, because onDestroy is about to disconnect the
     * client anyway.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG,"HuaweiApiClient 连接断开" + cause);
        if (!isFinishing()) {
            client.connect();
        }
    }

    /**
     * Only errors that HMS reports as user-resolvable get a resolution screen, and the rest are
     * only logged. The call is posted to the main looper, and its outcome returns to
     * onActivityResult under REQUEST_HMS_RESOLVE_ERROR.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG,"HuaweiApiClient连接失败，错误码：" + connectionResult.getErrorCode());
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
            final int errorCode = connectionResult.getErrorCode();
            Handler handler = new Handler(getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HuaweiApiAvailability.getInstance().resolveError(HwStudentVipActivity.this, errorCode, REQUEST_HMS_RESOLVE_ERROR);
                }
            });

        }
    }

    /**
     * Same flow as pay but with a ready PayReq. When the client is not connected it starts a
     * connect and drops the request, so the user has to try again.
     */
    private void pay1(PayReq payReq) {
        if (!client.isConnected()) {
            Log.d(TAG,"支付失败，原因：HuaweiApiClient未连接");
            client.connect();
        } else {
            PendingResult<PayResult> payResult = HuaweiPay.HuaweiPayApi.pay(client, payReq);
            payResult.setResultCallback(new PayResultCallback(REQ_CODE_PAY));
        }
    }

    /**
     * Handles two request codes. Any request code other than REQUEST_HMS_RESOLVE_ERROR,
     * REQ_CODE_PAY included, also reaches the fragment forwarding at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_PAY) {
            if (resultCode == RESULT_OK) {
                PayResultInfo payResultInfo = HuaweiPay.HuaweiPayApi.getPayResultInfoFromIntent(data);
                if (payResultInfo != null) {
                    // Optional fields go in only when non-empty, and Utils.getNoSign turns this
                    // map into the content that Utils.doCheck checks against the result's sign.
                    Map<String, Object> paramsa=new HashMap<>();
                    int returnCode = payResultInfo.getReturnCode();
                    if (returnCode == 0) { // success

                        paramsa.put("returnCode", payResultInfo.getReturnCode());

                        paramsa.put("userName", payResultInfo.getUserName());

                        paramsa.put("requestId", payResultInfo.getRequestId());

                        paramsa.put("amount", payResultInfo.getAmount());

                        paramsa.put("time", payResultInfo.getTime());

                        String orderID = payResultInfo.getOrderID();
                        if (!TextUtils.isEmpty(orderID)) {
                            paramsa.put("orderID", orderID);
                        }

                        String withholdID = payResultInfo.getWithholdID();
                        if (!TextUtils.isEmpty(withholdID)) {
                            paramsa.put("withholdID", withholdID);
                        }

                        String errMsg = payResultInfo.getErrMsg();
                        if (!TextUtils.isEmpty(errMsg)) {
                            paramsa.put("errMsg", errMsg);
                        }
                        String content=Utils.getNoSign(paramsa);
                        boolean success= Utils.doCheck(content,payResultInfo.getSign());
                        // Only a valid signature opens VipCompleteActivity. A failed check is
                        // logged and the user stays on this screen.
                        if (success) {
                            Toast.makeText(this,"订单支付成功",Toast.LENGTH_SHORT).show();
                            startActivity(VipCompleteActivity_.intent(this).extra("flag",flag).get());
                            finish();
                            Log.d(TAG, "支付/订阅成功");
                        } else {
                            Log.d(TAG, "支付/订阅成功，但是签名验证失败");
                        }

                        Log.d(TAG, "商户名称: " + payResultInfo.getUserName());
                        if (!TextUtils.isEmpty(orderID)) {
                            Log.d(TAG, "订单编号: " + orderID);
                        }
                        Log.d(TAG, "支付金额: " + payResultInfo.getAmount());
                        // The time is read as epoch milliseconds in text form. For example "1000"
                        // becomes one second after the epoch, formatted in the device time zone.
                        // Text that is not a number is caught and logged raw.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                        String strTime = payResultInfo.getTime();
                        if (strTime != null) {
                            try {
                                Date date = new Date(Long.valueOf(strTime));
                                strTime = formatter.format(date);
                                Log.d(TAG, "交易时间: " + strTime);
                            } catch (NumberFormatException e) {
                                Log.d(TAG, "交易时间解析出错 time: " + strTime);
                            }
                        }
                        Log.d(TAG, "商户订单号: " + payResultInfo.getRequestId());


                    } else if (30000 == returnCode) { // user cancel
                        Log.d(TAG, "支付失败：用户取消" + payResultInfo.getErrMsg());
                    } else { // errcode is not 0
                        Log.d(TAG, "支付失败：" + payResultInfo.getErrMsg());

                    }
                }
            } else {
                Log.d(TAG, "resultCode为0, 用户未登录 CP可以处理用户不登录事件");
            }
        }

        if (requestCode == REQUEST_HMS_RESOLVE_ERROR) {
            if (resultCode == RESULT_OK) {
                // A missing extra defaults to 0 and so counts as resolved.
                int returnCode = data.getIntExtra(EXTRA_RESULT, 0);

                if (returnCode == 0 ) {
                    Log.i(TAG, "错误成功解决");
                    // Connects only if no connect is already in progress or done, to avoid
                    // starting a second one.
                    if (!client.isConnecting() && !client.isConnected()) {
                        client.connect();
                    }
                } else if (returnCode == 13 ) {//用户取消
                    Log.i(TAG, "解决错误过程被用户取消");
                } else if (returnCode == 8 ) {//内部错误
                    Log.i(TAG, "发生内部错误，重试可以解决");
                } else {
                    Log.i(TAG, "未知返回码");
                }
            } else {
                Log.i(TAG, "调用解决方案发生错误");
            }
            return;
        }else {
            // Passes results it does not handle to the fragment in R.id.framepay, when that
            // fragment implements OnFragmentResultListener.
            Fragment fragment = getFragmentManager().findFragmentById(R.id.framepay);
            if (fragment instanceof OnFragmentResultListener){
                OnFragmentResultListener onFragmentResultListener = (OnFragmentResultListener) fragment;
                onFragmentResultListener.OnFragmentResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * When the client is not yet connected, this starts a connect and drops the order, so the user
     * has to confirm again. Otherwise it sends the signed request, and PayResultCallback launches
     * the HMS pay screen.
     */
    private void pay(String name,String desc,String requestid,String amount) {
        if (!client.isConnected()) {
            Log.d(TAG,"支付失败，原因：HuaweiApiClient未连接");
            client.connect();
        } else {
            PendingResult<PayResult> payResult =
                    HuaweiPay.HuaweiPayApi.pay(client, createPayReq(name,desc,requestid,amount));
            payResult.setResultCallback(new PayResultCallback(REQ_CODE_PAY));
        }
    }

    /**
     * getPaySignInfo must run first because every PayReq field is read from params. merchantName,
     * serviceCatalog and extReserved are set after Utils.getSign, so they are not in the signed
     * map.
     */
    private PayReq createPayReq(String name,String desc,String requestid,String amount) {
        getPaySignInfo(name,desc,requestid,amount);
        PayReq payReq = new PayReq();
        payReq.productName = (String)params.get("productName");
        payReq.productDesc = (String)params.get("productDesc");
        payReq.merchantId = (String)params.get("merchantId");
        payReq.applicationID = (String)params.get("applicationID");
        payReq.amount = String.valueOf(params.get("amount"));
        payReq.requestId = (String)params.get("requestId");
        payReq.country = (String)params.get("country");
        payReq.currency = (String)params.get("currency");
        // sdkChannel is stored as a boxed int, so this cast holds, whereas the String fields are
        // cast directly.
        payReq.sdkChannel = (Integer)params.get("sdkChannel");
        payReq.urlVer = (String)params.get("urlver");
        payReq.sign = Utils.getSign(params);
        payReq.merchantName = "示例商户";
        payReq.serviceCatalog = "X10";
        payReq.extReserved = "华为支付";
        return payReq;
    }

    /**
     * Reuses or creates params, then fills the fixed merchant fields and the order fields from the
     * server reply.
     */
    private void getPaySignInfo(String name,String desc,String requestid,String amount) {
        if (params != null) {
            params.clear();
        } else {
            params = new HashMap<String, Object>();
        }

        params.put("merchantId", cpId);
        params.put("applicationID", appId);
        params.put("productName", name);
        params.put("productDesc", desc);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        params.put("requestId", requestid);
        // Normalises the amount to two decimals, so "5" becomes "5.00" and "2.5" becomes "2.50". A
        // non-numeric value such as "null" throws NumberFormatException.
        String amou = String.format("%.2f",Double.parseDouble(amount));
        params.put("amount", amou);
        params.put("currency", "CNY");
        params.put("country", "CN");
        params.put("urlver", "2");
        params.put("sdkChannel", 1);
    }

    /**
     * Receives the HMS pay call's status. Code 0 means there is a pay screen to launch, and
     * startResolutionForResult opens it with the stored requestCode so the outcome lands in
     * onActivityResult. Other codes are only logged.
     */
    private class PayResultCallback implements ResultCallback<PayResult> {
        private int requestCode = 0;

        public PayResultCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onResult(PayResult payResult) {
            Status status = payResult.getStatus();
            if (status.getStatusCode() == 0) {
                try {
                    status.startResolutionForResult(HwStudentVipActivity.this, requestCode);
                } catch (IntentSender.SendIntentException exp) {
                    Log.d(TAG, "启动支付失败" + exp.getMessage());
                }
            } else {
                Log.d(TAG, "支付失败，原因 :" + status.getStatusCode());
            }
        }
    }

    /**
     * Returns the activity's shared client, which is null until initData has run.
     */
    public HuaweiApiClient getHuaweiClient() {
        return client;
    }
}
