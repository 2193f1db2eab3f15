/*
 * Sells a VIP membership: the screen shows the user's avatar and nickname, lets them pick a
 * payment channel, asks for an optional 11-character invite code in a popup, and then either opens
 * a full-screen wallet password popup or asks PayUtil for an order right away. PayUtil answers
 * through the PayView callbacks successPay and failPay. For the wallet channel an "ok" error field
 * completes the purchase. For channel 4 the returned product fields are signed into a PayReq and
 * sent through the HuaweiApiClient connected in initData, and the result is re-signed and verified
 * in onActivityResult. The fields channl, code and flag are shared by every payment path.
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
import java.util.Locale;
import java.util.Map;

import modle.getdata.PayUtil;
import modle.user_ziliao.User_id;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EActivity(R.layout.activity_hw_teacher_vip)
public class HwTeacherVipActivity extends MyBaseActivity implements PayView, HuaweiApiClient.OnConnectionFailedListener, HuaweiApiClient.ConnectionCallbacks{

    @ViewById(R.id.back_rl)
    RelativeLayout backRl;
    @ViewById(R.id.vip_head_image)
    SimpleDraweeView headImage;
    @ViewById(R.id.vip_nickname_tv)
    TextView nicknameTv;
    @ViewById(R.id.vip_desc_tv)
    TextView descTv;
    @ViewById(R.id.alipay_ll)
    LinearLayout alipayLl;
    @ViewById(R.id.alipay_choose_image)
    ImageView alipayImage;
    @ViewById(R.id.weixinpay_ll)
    LinearLayout wxpayLl;
    @ViewById(R.id.wxpay_choose_image)
    ImageView wxpayImage;
    @ViewById(R.id.wallet_pay_ll)
    LinearLayout walletLl;
    @ViewById(R.id.wallet_pay_choose_image)
    ImageView walletImage;
    @ViewById(R.id.two_yuan_ll)
    LinearLayout twoLl;
    @ViewById(R.id.choose_two_image)
    ImageView twoImage;
    @ViewById(R.id.sure_btn)
    ImageView sureBtn;
    @ViewById(R.id.pay_bottom_line)
    View bottomLine;
    @ViewById(R.id.pay_ll)
    LinearLayout payLl;

    /**
     * Created in initData; every order request goes through it with this activity passed as the
     * PayView that receives successPay or failPay.
     */
    private PayUtil payUtil;
    private String headurl;
    private String nickname;
    /**
     * 3 routes to the wallet password popup and 4 routes successPay into the HMS pay flow; it
     * starts at 3, so the wallet path runs if the user never taps a channel row.
     */
    private int channl=3; //用户选择的支付方式
    /**
     * Set to "" when the user skips the invite step or to the 11-character text they typed; the
     * wallet password callback reads it later.
     */
    private String code;//用户填写的邀请码
    /**
     * Rebuilt on every confirm tap by showmyDialog, whereas payPopwindow is built once in
     * initView.
     */
    private PopupWindow codePopwindow;
    private PopupWindow payPopwindow;
    /**
     * Not reassigned in this class; it is passed unchanged to getVipPay and to
     * VipCompleteActivity.
     */
    private int flag=1;


    @Override
    public void before() {
        super.before();
        EventBus.getDefault().register(this);
        // Both extras come from the launching intent and fill the header in initView.
        headurl=getIntent().getStringExtra("headurl");
        nickname=getIntent().getStringExtra("nickname");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the HMS connection that initData opened.
        client.disconnect();
    }

    @Override
    public void initData() {
        payUtil=new PayUtil();
        // This activity is registered as both failure listener and connection callbacks, so the
        // result of connect() arrives in onConnected, onConnectionSuspended or onConnectionFailed
        // below.
        client =new HuaweiApiClient.Builder(this).addApi(HuaweiPay.PAY_API).addOnConnectionFailedListener(this).addConnectionCallbacks(this).build();
        client.connect();
    }

    @Override
    public void initView() {

        // Any level other than "0" hides the payment channels and the confirm button, leaving only
        // the header and the description link usable.
        if (!User_id.getLevel().equals("0")){
            payLl.setVisibility(View.GONE);
            sureBtn.setVisibility(View.GONE);
        }
        headImage.setImageURI(Uri.parse(headurl));
        nicknameTv.setText(nickname);

        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        alipayLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each channel row sets channl and moves the checkmark so only the tapped row's
                // image shows it.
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
                channl=3;
                walletImage.setImageResource(R.mipmap.choose_ok_gou);
                wxpayImage.setImageDrawable(null);
                alipayImage.setImageDrawable(null);
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showmyDialog must run first because it assigns the new codePopwindow that the
                // next line displays.
                showmyDialog();
                codePopwindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
        descTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the description screen with type 4.
                startActivity(VipDescActivity_.intent(HwTeacherVipActivity.this).extra("type", 4).get());
            }
        });
        // The password popup is built up front so the invite dialog's handlers can show it without
        // building it themselves.
        showPayPop();
    }
    //弹出钱包支付
    private void showPayPop() {
        View view = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pay_psd_pop, null);
        final PasswordView passwordView = view.findViewById(R.id.pwd_view);
        payPopwindow = new PopupWindow(view);
        payPopwindow.setFocusable(true);

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();

        // The popup covers the whole display, using the size reported by the default display.
        payPopwindow.setWidth(width);
        payPopwindow.setHeight(height);
        payPopwindow.setOutsideTouchable(true);

        // Giving the PopupWindow a background drawable is what lets outside touches and the back
        // key dismiss it.
        payPopwindow.setBackgroundDrawable(new BitmapDrawable());
        passwordView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                // Fires once the password view reports complete input: it sends the order with the
                // uid parsed as an int, the stored invite code and the typed password, then clears
                // the digits and resets the index to -1 so the next opening starts empty.
                payUtil.getVipPay(Integer.parseInt(User_id.getUid()),flag,channl,code,HwTeacherVipActivity.this,passwordView.getStrPassword());
                passwordView.clearPassword();
                passwordView.setCurrentIndex(-1);
                payPopwindow.dismiss();
            }
        });
        passwordView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards the typed digits without sending an order.
                passwordView.clearPassword();
                payPopwindow.dismiss();
            }
        });
        passwordView.getForgetTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(HwTeacherVipActivity.this,"忘记密码请联系客服",Toast.LENGTH_SHORT).show();
                // Also opens the help screen, since no reset path exists here.
                startActivity(new Intent(HwTeacherVipActivity.this, Hepl.class));
            }
        });
    }

    private void showmyDialog() {
        View view = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.vip_code_pop, null);
        TextView nextTv=view.findViewById(R.id.vip_next_tv);
        TextView buyTv=view.findViewById(R.id.vip_sure_tv);
        final EditText codeEdit=view.findViewById(R.id.vip_code_edit);

        codePopwindow = new PopupWindow(view);
        codePopwindow.setFocusable(true);
        codePopwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();
        // Integer arithmetic: a 1080-pixel-wide display gives 1080/10*8 = 864, and a
        // 1920-pixel-high one gives 1920/3 = 640.
        codePopwindow.setWidth(width/10*8);
        codePopwindow.setHeight(height/3);
        codePopwindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity to 40% while the dialog shows; the dismiss listener restores 1f, so
        // every path that dismisses the dialog undims the screen.
        backgroundAlpha(this, 0.4f);
        // Outside taps do not close this dialog, so the user leaves it through one of its two
        // buttons.
        codePopwindow.setOutsideTouchable(false);
        codePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(HwTeacherVipActivity.this, 1f);
            }
        });

        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping the invite step: the wallet path later sends the cleared code, while
                // other channels send an empty code and an empty password immediately.
                code="";//用户没填邀请码
                if (channl==3){
                    payPopwindow.showAsDropDown(bottomLine);
                }else {
                    payUtil.getVipPay(Integer.parseInt(User_id.getUid()),flag,channl,"",HwTeacherVipActivity.this,"");
                }
                // Dismissing here also fires the listener that restores the background alpha.
                codePopwindow.dismiss();
            }
        });
        buyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only text of exactly 11 characters is accepted, and a code equal to the user's
                // own username is refused; in both rejection cases the dialog still closes at the
                // end, so the user must tap confirm again to retry.
                if (codeEdit.getText().length()==11){//用户填了邀请码
                    code=codeEdit.getText().toString();
                    if (code.equals(User_id.getUsername())){
                        Toast.makeText(HwTeacherVipActivity.this,"不可以填自己的邀请码",Toast.LENGTH_SHORT).show();
                    }else {
                        if (channl==3){
                            payPopwindow.showAsDropDown(bottomLine);
                        }else {
                            payUtil.getVipPay(Integer.parseInt(User_id.getUid()),flag,channl,codeEdit.getText().toString(),HwTeacherVipActivity.this,"");
                        }
                    }
                }else {
                    Toast.makeText(HwTeacherVipActivity.this,"请输入正确的邀请码",Toast.LENGTH_SHORT).show();
                }
                // Runs whether validation passed or not.
                codePopwindow.dismiss();
            }
        });
    }

    @Override
    public void successPay(Map<String, Object> map) {
        // The order map's fields are turned into strings with "" +, so an amount of 30 arrives as
        // "30" and is later formatted to "30.00" by getPaySignInfo.
        if (channl==4){
            final String productName1 = "" + map.get("productName");
            final String productDesc1 = "" + map.get("productDesc");
            final String requestId1 = "" + map.get("requestId");
            final String amount1 = "" + map.get("amount");
            pay(productName1,productDesc1,requestId1,amount1);
        }else if (channl==1){

            final String productName1 = "" + map.get("productName");
            final String productDesc1 = "" + map.get("productDesc");
            final String requestId1 = "" + map.get("requestId");
            final String amount1 = "" + map.get("amount");
            pay(productName1,productDesc1,requestId1,amount1);
        }else if (channl==3){
            // Only an "error" value of "ok" counts as success for the wallet; any other value
            // leaves the screen as it is.
            if (("" + map.get("error")).equals("ok")){
                Toast.makeText(HwTeacherVipActivity.this,"您已成为会员",Toast.LENGTH_SHORT).show();
                startActivity(VipCompleteActivity_.intent(HwTeacherVipActivity.this).extra("flag", flag).get());
                finish();
            }
        }
    }

    @Override
    public void failPay(String msg) {
        // Shows the message PayUtil passed for a failed order request.
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }


    /**
     * HuaweiApiClient 连接成功
     */
    @Override
    public void onConnected() {
        Log.d(TAG, "HuaweiApiClient 连接成功");
    }

    /**
     * HuaweiApiClient 连接断开
     */
    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, "HuaweiApiClient 连接断开" + cause);
        // Reconnects after a suspension unless the activity is finishing, so no new connection
        // starts during teardown.
        if(!isFinishing()){
            client.connect();
        }
    }

    /**
     * HuaweiApiClient 连接失败
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "HuaweiApiClient连接失败，错误码：" + connectionResult.getErrorCode());

        // Only errors the user can resolve get the resolution UI; it is posted to the main looper
        // because it starts UI, and its outcome returns to onActivityResult under
        // REQUEST_HMS_RESOLVE_ERROR.
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
            final int errorCode = connectionResult.getErrorCode();
            Handler handler = new Handler(getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HuaweiApiAvailability.getInstance().resolveError(HwTeacherVipActivity.this, errorCode, REQUEST_HMS_RESOLVE_ERROR);
                }
            });

        }
    }


    /**
     * Key under which the resolution screen returns its result code.
     */
    public static final String EXTRA_RESULT = "intent.extra.RESULT";
    public static final String TAG = "HuaweiPayActivity";

    /**
     * This and REQ_CODE_PAY let onActivityResult tell the error-resolution result from the pay
     * result.
     */
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1000;

    /**
     * Huawei Pay API连接客户端
     */
    private HuaweiApiClient client;

    /**
     * 支付请求REQ_CODE
     */
    private final int REQ_CODE_PAY = 4001;

    /**
     * 支付服务中的应用ID
     */
    private static final String appId = "YOUR_HMS_APP_ID";
    /**
     * 商户号ID
     */
    private static final String cpId = "YOUR_HMS_MERCHANT_ID";
    /**
     * Reused between payments: getPaySignInfo clears and refills it, then createPayReq reads it
     * back, so the two must run in that order.
     */
    private Map<String, Object> params;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_PAY) {
            if (resultCode == RESULT_OK) {
                PayResultInfo huaweiPayResult = HuaweiPay.HuaweiPayApi.getPayResultInfoFromIntent(data);
                if (huaweiPayResult != null) {
                    Map<String, Object> resultParams = new HashMap<>();
                    // 0 ： 支付成功
                    if (huaweiPayResult.getReturnCode() == 0) {
                        // 组装返回参数并验签
                    	resultParams.put("returnCode", huaweiPayResult.getReturnCode());
                        resultParams.put("userName", huaweiPayResult.getUserName());
                        resultParams.put("requestId", huaweiPayResult.getRequestId());
                        resultParams.put("amount", huaweiPayResult.getAmount());
                        resultParams.put("time", huaweiPayResult.getTime());
                        String orderID = huaweiPayResult.getOrderID();
                        if (!TextUtils.isEmpty(orderID)) {
                            resultParams.put("orderID", orderID);
                        }
                        String withholdID = huaweiPayResult.getWithholdID();
                        if (!TextUtils.isEmpty(withholdID)) {
                            resultParams.put("withholdID", withholdID);
                        }
                        String errMsg = huaweiPayResult.getErrMsg();
                        if (!TextUtils.isEmpty(errMsg)) {
                            resultParams.put("errMsg", errMsg);
                        }
                        // getNoSign builds the signing source from the returned fields and doCheck
                        // checks it against the returned sign; only a verified result opens the
                        // completion screen and finishes, while a failed check is only logged.
                        String signSrc = Utils.getNoSign(resultParams);
                        boolean isSuccess = Utils.doCheck(signSrc, huaweiPayResult.getSign());
                        if (isSuccess) {
                            Toast.makeText(this,"订单支付成功", Toast.LENGTH_SHORT).show();
                            startActivity(VipCompleteActivity_.intent(this).extra("flag", flag).get());
                            finish();
                            Log.d(TAG, "支付/订阅成功");
                        } else {
                            Log.d(TAG, "支付/订阅成功，但是签名验证失败");
                        }
                        // 记录商户名称，订单编号，支付金额，交易时间，商户订单号
                        Log.d(TAG, "商户名称: " + huaweiPayResult.getUserName());
                        if (!TextUtils.isEmpty(orderID)) {
                            Log.d(TAG, "订单编号: " + orderID);
                        }
                        Log.d(TAG, "支付金额: " + huaweiPayResult.getAmount());
                        // The returned time is read as epoch milliseconds; a non-numeric value
                        // raises NumberFormatException, which is caught and the raw string logged.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                        String time = huaweiPayResult.getTime();
                        if (null != time) {
                            try {
                                // 时间String 到 Millis 转换
                                Date curDate = new Date(Long.valueOf(time));
                                String date = formatter.format(curDate);
                                Log.d(TAG, "交易时间: " + date);
                            } catch (NumberFormatException e) {
                                Log.d(TAG, "交易时间解析出错 time: " + time);
                            }
                        }
                        Log.d(TAG, "商户订单号: " + huaweiPayResult.getRequestId());
                    }else if (30000 == huaweiPayResult.getReturnCode()) {
                        // 30000：用户取消
                        Log.d(TAG, "支付失败：用户取消" + huaweiPayResult.getErrMsg());
                    }else {
                        // 支付失败 其他错误码不一一列举
                        Log.d(TAG, "支付失败：" + huaweiPayResult.getErrMsg());
                    }
                }
            } else {
                Log.d(TAG, "resultCode为0, 用户未登录 CP可以处理用户不登录事件");
            }
        }
		// This is a separate if, so every other request code, REQ_CODE_PAY included, also reaches
		// the else branch below.
		if (requestCode == REQUEST_HMS_RESOLVE_ERROR) {
            if (resultCode == RESULT_OK) {
                //获取错误码
				int errorCode = data.getIntExtra(EXTRA_RESULT, 0);
                // 0 means the error was resolved; connect is retried only when the client is
                // neither connecting nor connected, so no second connection attempt overlaps the
                // first.
                if (errorCode == 0) {
                    Log.i(TAG, "错误成功解决");
                    //判断client是否在连接或已连接
                    if (!client.isConnecting() && !client.isConnected()) {
                        client.connect();
                    }
                } else if (errorCode == 13) {
                    Log.i(TAG, "解决错误过程被用户取消");
                } else if (errorCode == 8) {
                    Log.i(TAG, "发生内部错误，重试可以解决");
                }else {
                    Log.i(TAG, "未知返回码");
                }
            } else {
                Log.i(TAG, "调用解决方案发生错误");
            }
        }else {
            // Forwards the result to the fragment in the framepay container if it implements
            // OnFragmentResultListener; if there is no such fragment nothing happens.
            Fragment pay = getFragmentManager().findFragmentById(R.id.framepay);
            if (pay instanceof OnFragmentResultListener) {
                OnFragmentResultListener pay1 = (OnFragmentResultListener) pay;
                pay1.OnFragmentResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     *  pay (1. 创建商品信息
     *      2. 检查HuaweiApiClient是否连接
     *      2.1 如果没连接， 进行连接
     *      2.2 如果已连接， 进行支付操作)
     */
    private void pay(String productName1,String productDesc1,String requestId1,String amount1) {
        //CP需要检查HuaweiApiClient是否连接
        if (!client.isConnected()) {
        	// HuaweiApiClient未连接支付失败
        	Log.d(TAG, "支付失败，原因：HuaweiApiClient未连接");
        	// Without a connection this attempt is dropped rather than queued; the user sees a
        	// toast and has to start the purchase again after the reconnect.
        	Toast.makeText(this, "支付失败，原因：HuaweiApiClient未连接", Toast.LENGTH_SHORT).show();
        	client.connect();
        } else {
        	//支付
            PendingResult<PayResult> payResult = HuaweiPay.HuaweiPayApi.pay(client, createPayReq(productName1,productDesc1,requestId1,amount1));
		    // The callback receives a status; on code 0 it opens the pay UI, whose result returns
		    // under REQ_CODE_PAY.
		    payResult.setResultCallback(new PayResultCallback(REQ_CODE_PAY));
        }
    }

    /**
     * 使用已创建好的支付请求进行支付
     */
    private void pay1(PayReq payReq) {
        //CP需要检查HuaweiApiClient是否连接
        if (!client.isConnected()) {
        	// HuaweiApiClient未连接支付失败
        	Log.d(TAG, "支付失败，原因：HuaweiApiClient未连接");
        	Toast.makeText(this, "支付失败，原因：HuaweiApiClient未连接", Toast.LENGTH_SHORT).show();
        	client.connect();
        } else {
        	//支付
            PendingResult<PayResult> payResult = HuaweiPay.HuaweiPayApi.pay(client, payReq);
		    // Same callback as pay, so the outcome also lands in onActivityResult under
		    // REQ_CODE_PAY.
		    payResult.setResultCallback(new PayResultCallback(REQ_CODE_PAY));
        }
    }

    /**
     * 按签名参数创建支付请求
     */
    private PayReq createPayReq(String productName1,String productDesc1,String requestId1,String amount1) {
        // Fills params first; each request field below is read back from that map, so the request
        // carries exactly the values that getSign signs.
        getPaySignInfo(productName1,productDesc1, requestId1, amount1);
        //创建支付请求参数，取值与签名参数一致
        PayReq payReq = new PayReq();
        payReq.productName = (String) params.get("productName");
        payReq.productDesc = (String) params.get("productDesc");
        payReq.merchantId = (String) params.get("merchantId");
        payReq.applicationID = (String) params.get("applicationID");
        // The amount is stored as a formatted String, so valueOf yields it unchanged, for example
        // "30.00".
        payReq.amount = String.valueOf(params.get("amount"));
        payReq.requestId = (String) params.get("requestId");
        payReq.country = (String) params.get("country");
        payReq.currency = (String) params.get("currency");
        // Stored as the Integer 1 by getPaySignInfo, so this cast matches the map entry.
        payReq.sdkChannel = (Integer) params.get("sdkChannel");
        payReq.urlVer = (String) params.get("urlver");
        payReq.sign = Utils.getSign(params);
        // These three fields are set after the sign is computed and are not in params, so they are
        // outside the signature.
        payReq.merchantName = "示例商户"; // 商户名称
        payReq.serviceCatalog = "X10"; // 服务类型 X10
        payReq.extReserved = "华为支付"; // 商户保留信息
        return payReq;
    }

    /**
     *  getPaySignInfo (组装参与签名计算的参数)
     */
	private void getPaySignInfo(String productName1,String productDesc1,String requestId1,String amount1) {
        // Clearing the same map keeps entries from an earlier payment out of the new signature.
        if (null != params) {
            params.clear();
        } else {
            params = new HashMap<>();
        }

        params.put("merchantId", cpId);
        params.put("applicationID", appId);

        params.put("productName",  productName1);
        params.put("productDesc",  productDesc1);
        SimpleDateFormat sDateFormat =new SimpleDateFormat("yyyyMMddhhmmssSSS");
        params.put("requestId", requestId1);
        //amount保留两位小数
        String amountStr1=String.format(Locale.US, "%.2f",Double.parseDouble(amount1));
        params.put("amount", amountStr1);

        // Currency, country and URL version are fixed for every request.
        params.put("currency", "CNY");
        params.put("country", "CN");
        params.put("urlver", "2");

        // 渠道号
        params.put("sdkChannel", 1);
    }

    /**
     * 提供获取HuaweiApiClient实例的方法
     */
    public HuaweiApiClient getHuaweiClient() {
        // Exposes the same client this activity connects and disconnects.
        return client;
    }


    /**
     * Carries the request code under which the pay UI is started, so its result can be matched in
     * onActivityResult.
     */
    private class PayResultCallback implements ResultCallback<PayResult> {
        private int requestCode;

        public PayResultCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onResult(PayResult payResult) {
            Status status = payResult.getStatus();
            // Status 0 launches the pay UI; if starting it throws SendIntentException the error is
            // only logged, and any other status code is also only logged, with no message shown to
            // the user.
            if (status.getStatusCode() == 0) {
                //唤起支付中心
                try {
                    status.startResolutionForResult(HwTeacherVipActivity.this, requestCode);
                } catch (IntentSender.SendIntentException e) {
                    Log.d(TAG, "启动支付失败" + e.getMessage());
                }
            } else {
                Log.d(TAG, "支付失败，原因 :" + status.getStatusCode());
            }
        }
    }
}
