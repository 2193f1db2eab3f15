/*
 * Runs the checkout screen for one order: it reads the order id, fee and lesson count from the
 * launching intent, then asks the server for the wallet balance and discounts. From those it
 * derives the amount due (payFee) and lets the user pick one of three pay rows, held in flag. The
 * confirm button either submits the order directly (rows 1 and 2) or opens a password popup for a
 * wallet payment (row 3). The server's reply arrives in successPay, which hands rows 1 and 2 to
 * the HMS pay API through the HuaweiApiClient opened in onCreate; that result comes back in
 * onActivityResult. Leaving the screen by its back row or back key cancels the order on the
 * server.
 */
package com.ixtabex.xuelema.androidapp;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtabex.xuelema.androidapp.fragment.PayFragment;
import com.ixtabex.xuelema.androidapp.init.Requirdetailed;
import com.ixtabex.xuelema.androidapp.utils.ISetHuaweiClient;
import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;
import com.ixtabex.xuelema.androidapp.utils.OnFragmentResultListener;
import com.ixtabex.xuelema.androidapp.utils.Utils;
import com.ixtabex.xuelema.androidapp.viewimpl.CashListView;
import com.ixtabex.xuelema.androidapp.viewimpl.ChangeOrderView;
import com.ixtabex.xuelema.androidapp.viewimpl.OnPasswordInputFinish;
import com.ixtabex.xuelema.androidapp.viewimpl.PasswordView;
import com.ixtabex.xuelema.androidapp.viewimpl.PayView;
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import modle.Adapter.CustomAdapter;
import modle.getdata.Getdata;
import modle.getdata.PayUtil;
import modle.user_ziliao.User_id;

import org.simple.eventbus.EventBus;

/**
 * The activity is its own listener for row clicks, HuaweiApiClient connection events,
 * Getdata/PayUtil network callbacks and coupon-list taps, so all of these share the fields below.
 */
public class HwPayActivity extends MyBaseActivity implements View.OnClickListener, HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener, ISetHuaweiClient, Requirdetailed, PayView, ChangeOrderView, CashListView, CustomAdapter.OnTopClickListener {

    /**
     * Intent key read from the data of a REQUEST_HMS_RESOLVE_ERROR result to learn how error
     * resolution ended.
     */
    public static final String EXTRA_RESULT = "intent.extra.RESULT";

    /**
     * Passed to resolveError in onConnectionFailed and matched again in onActivityResult.
     */
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1000;

    private int uid;

    private TextView zhifufeeTv, ordetbianhao, qianbaoTv, weixinTv, alipayTv, cashPayEdit, redTv;

    private Button querenzhifu;

    private ImageView wxImage, alipayImage, walletImage;

    private RelativeLayout querendindanfanhui, payWeixin, payAlipay, payQianbao;

    private LinearLayout customLl;

    private TextView customNumberTv;

    /**
     * Order id parsed from the "id" extra; every submit and cancel call sends it.
     */
    private int order_id;

    /**
     * Id of the coupon picked in onTopClick, sent only when customFee is non-zero.
     */
    private String customId;

    /**
     * order_fee is the full price from the "fee" extra. customFee stays 0 until a coupon is
     * tapped, and any non-zero value sends both confirm paths into their coupon branch.
     */
    private double order_fee, customFee;

    private Getdata getdata;

    /**
     * tolFee holds the wallet balance from Updatecontent's "fee" key; a wallet payment only
     * proceeds when the discounted amount is at most this value.
     */
    private double tolFee = 0, nowFee;

    public static final String TAG = "HuaweiPayActivity";

    /**
     * Request fields reused across payments; getPaySignInfo clears or creates the map before each
     * fill.
     */
    private Map<String, Object> params;

    /**
     * Selected pay row: 1 and 2 are the two rows paid through the HMS pay API, 3 is the wallet. It
     * defaults to 3, and successPay branches on it.
     */
    private int flag = 3;

    /**
     * Anchor view for showAsDropDown of the password popup.
     */
    private View view;

    /**
     * Phone number from the intent; sendMessage sends the "order paid" notice to it after success.
     */
    private String telphone;

    private String duration;

    private PopupWindow payPopwindow, customPop;

    /**
     * Amount from the server's "reward" key, applied before credit and taking precedence over it.
     */
    private double mianfee = 0;

    private CustomAdapter adapter;

    /**
     * Amount from the server's "credit" key; wherever it is used it is capped at 2.
     */
    private double credit;

    /**
     * Amount due, sent as the last getPayDetails argument in string form. It starts at order_fee
     * and is then lowered by Updatecontent or replaced by onTopClick.
     */
    private double payFee;

    /**
     * Formats with at least one integer digit and exactly two decimals, e.g. 12.5 becomes "12.50".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");

    /**
     * Kept as the raw string of the server's "level"; the confirm and password paths compare it
     * with "0".
     */
    private String level = "0";

    /**
     * Backing list for the coupon adapter; successCashList clears it only when page is 1.
     */
    private List<Map<String, Object>> list = new ArrayList<>();

    /**
     * Coupon page last requested. It is raised before a scroll load and lowered again in
     * failCashList.
     */
    private int page = 1;

    /**
     * Guards against overlapping scroll loads. Set when a page is requested, it is cleared in
     * successCashList or failCashList.
     */
    private boolean isLoading = false;
    /**
     * Lesson count parsed from the "duration" extra and used as the divisor for the per-lesson
     * coupon cap in onTopClick.
     */
    int durationa;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册eventbus；
        EventBus.getDefault().register(this);
        // Everything below depends on this layout, since each findViewById looks up ids in it.
        setContentView(R.layout.activity_hw_pay);
        User_id.getInstance().addActivity(this);
        wxImage = (ImageView) findViewById(R.id.feeweixzhifu);
        alipayImage = (ImageView) findViewById(R.id.feezhifubao);
        walletImage = (ImageView) findViewById(R.id.feeyhkzhifu);
        customLl = (LinearLayout) findViewById(R.id.pay_custom_ll);
        customNumberTv = (TextView) findViewById(R.id.pay_custom_number);
        redTv = (TextView) findViewById(R.id.red_pay_tv);
        querenzhifu = (Button) findViewById(R.id.querenzhifu);
        zhifufeeTv = (TextView) findViewById(R.id.zhifufee);
        ordetbianhao = (TextView) findViewById(R.id.ordetbianhao);
        querendindanfanhui = (RelativeLayout) findViewById(R.id.querendindanfanhui);
        payWeixin = (RelativeLayout) findViewById(R.id.feeweixzhifurelayout);
        payAlipay = (RelativeLayout) findViewById(R.id.pay_alipay);
        payQianbao = (RelativeLayout) findViewById(R.id.qianbao);

        weixinTv = (TextView) findViewById(R.id.pay_weixin_tv);
        alipayTv = (TextView) findViewById(R.id.pay_alipay_tv);
        cashPayEdit = (TextView) findViewById(R.id.cash_pay_edit);
        qianbaoTv = (TextView) findViewById(R.id.pay_qianbao_tv);


        view = findViewById(R.id.pay_bottom_line);

        qianbaoTv.setTextColor(Color.parseColor("#e92c2c"));
        /**
         * 接受跳到这个页面的信息；
         */
        String id = getIntent().getStringExtra("id");
        // The "id", "fee" and "duration" extras must hold numeric strings, because the
        // parseInt/parseDouble calls below throw on null or non-numeric text.
        duration = getIntent().getStringExtra("duration");
        telphone = getIntent().getStringExtra("telphone");
        String fee = getIntent().getStringExtra("fee");
        // Uid comes from the User_id singleton, not from the intent.
        uid = Integer.parseInt(User_id.getUid());
        order_id = Integer.parseInt(id);
        order_fee = Double.parseDouble(fee);
        durationa = Integer.parseInt(duration);
        /**
         * 显示订单编号，和支付金额。
         */
        ordetbianhao.setText(id);
        zhifufeeTv.setText("" + df.format(order_fee));
        /**
         * new一个工具类。实现网络请求方法。
         */
        getdata = new Getdata();
        /**
         * 点击各个选项，设置选中框改变。
         */
        payWeixin.setOnClickListener(this);
        payAlipay.setOnClickListener(this);
        payQianbao.setOnClickListener(this);
        querendindanfanhui.setOnClickListener(this);
        querenzhifu.setOnClickListener(this);
        // customPop is built by showCustomPop further down in onCreate, so it already exists when
        // this click can fire.
        customLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

            }
        });
        // Asynchronous; its answer arrives in Updatecontent, which sets the balance, discounts and
        // level.
        getdata.getFee(uid, this);
        flag = 3;
        // The adapter must exist before showCustomPop, which attaches it to the RecyclerView.
        adapter = new CustomAdapter(list, this, 1);
        showPayPop();
        showCustomPop();
        // Until Updatecontent or onTopClick runs, the full order fee is treated as due.
        payFee = order_fee;


        // connect() returns at once; the outcome arrives later in onConnected or
        // onConnectionFailed, and pay() refuses to run until the client reports connected.
        client = new HuaweiApiClient.Builder(this)
                .addApi(HuaweiPay.PAY_API)
                .addOnConnectionFailedListener(this)
                .addConnectionCallbacks(this)
                .build();
        client.connect();
    }

    /**
     * Builds the coupon popup at 8/9 of screen width and 8/10 of height, with integer division
     * done first: for 1080x1920, width is 1080/9*8 = 960 and height is 1920/10*8 = 1536.
     */
    private void showCustomPop() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popView = mLayoutInflater.inflate(R.layout.custom_pop, null);
        RecyclerView recyclerView = (RecyclerView) popView.findViewById(R.id.custom_listview);
        customPop = new PopupWindow(popView);
        customPop.setFocusable(true);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();

        customPop.setWidth(width / 9 * 8);
        customPop.setHeight(height / 10 * 8);
        customPop.setOutsideTouchable(true);
        customPop.setBackgroundDrawable(new BitmapDrawable());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads more when the last visible row is within 5 of the end. With 20 items and
                // the last visible child at position 16, 20 - 16 = 4 < 5, so page 2 is requested.
                // isLoading blocks further requests until the reply arrives.
                if (!isLoading) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    View childAt = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    int adapterPosition = recyclerView.getChildAdapterPosition(childAt);
                    if (adapter.getItemCount() - adapterPosition < 5) {
                        /**
                         * 加载更多；
                         */
                        isLoading = true;
                        page++;
                        // The reply comes back to successCashList or failCashList on this
                        // activity.
                        new Getdata().getCustomList(Integer.parseInt(User_id.getUid()), page, 1, HwPayActivity.this);
                    }
                }
            }
        });
        // Tapping a coupon row calls onTopClick.
        adapter.setOnTopClickListener(this);
    }

    /**
     * 显示输入密码的popwindow；
     */

    private void showPayPop() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View pwd = mLayoutInflater.inflate(R.layout.pay_psd_pop, null);
        PasswordView passwordView = (PasswordView) pwd.findViewById(R.id.pwd_view);
        payPopwindow = new PopupWindow(pwd);
        payPopwindow.setFocusable(true);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();

        payPopwindow.setWidth(width);
        payPopwindow.setHeight(height);
        payPopwindow.setOutsideTouchable(true);
        payPopwindow.setBackgroundDrawable(new BitmapDrawable());
        /**
         * 输入完毕后执行的回调方法；
         */
        passwordView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                // Forces wallet mode so successPay treats the reply as a wallet payment, even if
                // another row had been selected when a coupon larger than the order opened this
                // popup.
                flag = 3;
                /**
                 * 这是没有优惠券使用的计算的逻辑；
                 * 判断等级和免费时间的逻辑；
                 */
                if (customFee == 0) {
                    if (level.equals("0")) {
                        if (mianfee > 0) {
                            /**
                             * 有免费时长，应付不应-2 .0；
                             */

                            if (order_fee - mianfee >= 0) {
                                new PayUtil().getPayDetails(order_id, 2, mianfee, passwordView.getStrPassword(), HwPayActivity.this, "0", "", "" + payFee);
                            } else {
                                new PayUtil().getPayDetails(order_id, 2, order_fee, passwordView.getStrPassword(), HwPayActivity.this, "0", "", "" + payFee);
                            }
                        } else {
                            /**
                             * 没有免费时长；
                             */
                            new PayUtil().getPayDetails(order_id, 2, 0, passwordView.getStrPassword(), HwPayActivity.this, "0", "", "" + payFee);
                        }
                    } else {
                        if (mianfee > 0) {
                            if (order_fee - mianfee >= 0) {
                                new PayUtil().getPayDetails(order_id, 2, mianfee, passwordView.getStrPassword(), HwPayActivity.this, "0", "", "" + payFee);
                            } else {
                                new PayUtil().getPayDetails(order_id, 2, order_fee, passwordView.getStrPassword(), HwPayActivity.this, "0", "", "" + payFee);
                            }
                        } else {
                            // Credit is offered only at a non-zero level with no reward, capped at
                            // 2: credit 1.5 is sent as "1.5", credit 3 as "2".
                            if (credit > 0) {
                                if (2 - credit > 0) {
                                    new PayUtil().getPayDetails(order_id, 2, 0, passwordView.getStrPassword(), HwPayActivity.this, "" + credit, "", "" + payFee);
                                } else {
                                    new PayUtil().getPayDetails(order_id, 2, 0, passwordView.getStrPassword(), HwPayActivity.this, "2", "", "" + payFee);
                                }
                            } else {
                                new PayUtil().getPayDetails(order_id, 2, 0, passwordView.getStrPassword(), HwPayActivity.this, "0", "", "" + payFee);
                            }
                        }
                    }
                } else {
                    // With a coupon, reward and credit go out as 0 and "0", and customId is sent
                    // instead.
                    new PayUtil().getPayDetails(order_id, 2, 0, passwordView.getStrPassword(), HwPayActivity.this, "0", customId, "" + payFee);
                }


                // Clearing the digits and resetting the index lets the next opening start from an
                // empty field.
                passwordView.clearPassword();
                passwordView.setCurrentIndex(-1);
                payPopwindow.dismiss();

            }
        });

//关闭按钮
        passwordView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing discards the typed digits without submitting.
                passwordView.clearPassword();
                payPopwindow.dismiss();
            }
        });

//忘记密码
        passwordView.getForgetTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(HwPayActivity.this, "忘记密码请联系客服", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(HwPayActivity.this, Hepl.class));
            }
        });
    }

    /**
     * 点击方法。
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The row handlers only change flag and the three icons; nothing is sent until the confirm
        // button.
        switch (v.getId()) {
            case R.id.querendindanfanhui:
                /**
                 * 返回的时候取消支付。
                 */
                getdata.cancalPay(order_id, this);
                finish();
                break;
            case R.id.feeweixzhifurelayout:
                /**
                 * 修改标志位。改图片；
                 */
                flag = 1;
                wxImage.setImageResource(R.mipmap.hw_select);
                alipayImage.setImageResource(R.mipmap.alipay_normal);
                walletImage.setImageResource(R.mipmap.wallet_normal);
                break;
            case R.id.pay_alipay:
                /**
                 * 修改图片及标志位。
                 */
                flag = 2;
                wxImage.setImageResource(R.mipmap.hw_normal);
                alipayImage.setImageResource(R.mipmap.aliapy_select);
                walletImage.setImageResource(R.mipmap.wallet_normal);
                break;
            case R.id.qianbao:
                /**
                 * 设置图标及各标志位。
                 */
                flag = 3;
                wxImage.setImageResource(R.mipmap.hw_normal);
                alipayImage.setImageResource(R.mipmap.alipay_normal);
                walletImage.setImageResource(R.mipmap.wallet_select);
                break;
            // Confirm: rows 1 and 2 submit type 3 at once with no password. The wallet row opens
            // the password popup only when tolFee covers the discounted amount; otherwise a top-up
            // toast is shown.
            case R.id.querenzhifu:
                if (customFee != 0) {
                    // A coupon larger than the order opens the password popup whatever row is
                    // chosen. Example: customFee 20 and order_fee 15 give 5 > 0.
                    if (customFee - order_fee > 0) {
                        payPopwindow.showAsDropDown(view);
                    } else {
                        if (flag == 2) {
                            /**
                             * 支付宝支付方式，无需密码；
                             */
                            new PayUtil().getPayDetails(order_id, 3, 0, "", this, "0", customId, "" + payFee);
                        } else if (flag == 1) {

                            new PayUtil().getPayDetails(order_id, 3, 0, "", this, "0", customId, "" + payFee);
                        } else {
                            payPopwindow.showAsDropDown(view);
                        }
                    }
                } else {
                    // At a non-zero level, the reward is checked first. A reward at or above the
                    // order fee goes straight to the popup without a balance check.
                    if (!level.equals("0")) {
                        if (mianfee > 0) {
                            if (order_fee - mianfee >= 0) {
                                /**
                                 * 判断支付方式：
                                 */
                                if (flag == 2) {
                                    /**
                                     * 支付宝支付方式，无需密码；
                                     */
                                    new PayUtil().getPayDetails(order_id, 3, mianfee, "", this, "0", "", "" + payFee);
                                } else if (flag == 1) {

                                    new PayUtil().getPayDetails(order_id, 3, mianfee, "", this, "0", "", "" + payFee);
                                } else if (order_fee - mianfee <= tolFee) {
                                    /**
                                     * 输入交易密码；
                                     */
                                    payPopwindow.showAsDropDown(view);

                                } else {
                                    Toast.makeText(this, "余额不足,请充值", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                payPopwindow.showAsDropDown(view);
                            }
                        } else {
                            // Credit is used only when there is no reward. For credit 1.5 the
                            // wallet needs order_fee - 1.5; for credit 3 the cap makes it
                            // order_fee - 2.
                            if (credit > 0) {
                                if (2 - credit > 0) {
                                    /**
                                     * 判断支付方式：
                                     */
                                    if (flag == 2) {
                                        /**
                                         * 支付宝支付方式，无需密码；
                                         */
                                        new PayUtil().getPayDetails(order_id, 3, 0, "", this, "" + credit, "", "" + payFee);
                                    } else if (flag == 1) {

                                        new PayUtil().getPayDetails(order_id, 3, 0, "", this, "" + credit, "", "" + payFee);
                                    } else if (order_fee - credit <= tolFee) {
                                        /**
                                         * 输入交易密码；
                                         */
                                        payPopwindow.showAsDropDown(view);
                                    } else {
                                        Toast.makeText(this, "余额不足,请充值", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (flag == 2) {
                                        /**
                                         * 支付宝支付方式，无需密码；
                                         */
                                        new PayUtil().getPayDetails(order_id, 3, 0, "", this, "2", "", "" + payFee);
                                    } else if (flag == 1) {

                                        new PayUtil().getPayDetails(order_id, 3, 0, "", this, "2", "", "" + payFee);
                                    } else if (order_fee - 2 <= tolFee) {
                                        /**
                                         * 输入交易密码；
                                         */
                                        payPopwindow.showAsDropDown(view);
                                    } else {
                                        Toast.makeText(this, "余额不足,请充值", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                /**
                                 * 判断支付方式：
                                 */
                                if (flag == 2) {
                                    /**
                                     * 支付宝支付方式，无需密码；
                                     */
                                    new PayUtil().getPayDetails(order_id, 3, 0, "", this, "0", "", "" + payFee);
                                } else if (flag == 1) {

                                    new PayUtil().getPayDetails(order_id, 3, 0, "", this, "0", "", "" + payFee);
                                } else if (order_fee <= tolFee) {
                                    /**
                                     * 输入交易密码；
                                     */
                                    payPopwindow.showAsDropDown(view);
                                } else {
                                    Toast.makeText(this, "余额不足,请充值", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        // At level "0", credit is never applied; only the reward can lower the
                        // amount.
                        if (mianfee > 0) {
                            if (order_fee - mianfee >= 0) {
                                /**
                                 * 判断支付方式：
                                 */
                                if (flag == 2) {
                                    /**
                                     * 支付宝支付方式，无需密码；
                                     */
                                    new PayUtil().getPayDetails(order_id, 3, mianfee, "", this, "0", "", "" + payFee);
                                } else if (flag == 1) {

                                    new PayUtil().getPayDetails(order_id, 3, mianfee, "", this, "0", "", "" + payFee);
                                } else if (order_fee - mianfee <= tolFee) {
                                    /**
                                     * 输入交易密码；
                                     */
                                    payPopwindow.showAsDropDown(view);

                                } else {
                                    Toast.makeText(this, "余额不足,请充值", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                payPopwindow.showAsDropDown(view);
                            }
                        } else {
                            /**
                             * 判断支付方式：
                             */
                            if (flag == 2) {
                                /**
                                 * 支付宝支付方式，无需密码；
                                 */
                                new PayUtil().getPayDetails(order_id, 3, 0, "", this, "0", "", "" + payFee);
                            } else if (flag == 1) {

                                new PayUtil().getPayDetails(order_id, 3, 0, "", this, "0", "", "" + payFee);
                            } else if (order_fee <= tolFee) {
                                /**
                                 * 输入交易密码；
                                 */
                                payPopwindow.showAsDropDown(view);
                            } else {
                                Toast.makeText(this, "余额不足,请充值", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }


                break;
        }
    }

    /**
     * 接口实现方法；
     *
     * @param map
     */
    @Override
    public void Updatecontent(Map<String, Object> map) {

        if (map.get("fee") != null) {
            tolFee = Double.parseDouble("" + map.get("fee"));
        }
        if (map.get("reward") != null) {
            mianfee = Double.parseDouble("" + map.get("reward"));
        }
        if (map.get("credit") != null) {
            credit = Double.parseDouble("" + map.get("credit"));
        }
        /**
         * 根据等级计算抵用金额和应付金额；
         */
        if (Double.parseDouble("" + map.get("level")) == 0) {
            level = "" + map.get("level");
            if (mianfee != 0) {
                if (order_fee - mianfee >= 0) {

                    cashPayEdit.setText("课时券抵用:" + df.format(mianfee));
                    /**
                     * 减去免费时长所得到的应付金额；
                     */
                    payFee = order_fee - mianfee;
                } else {
                    cashPayEdit.setText("课时券抵用:" + df.format(order_fee));
                    /**
                     * 完全免除不需要付费；
                     */
                    payFee = 0;
                }
            }
        } else {
            // At a non-zero level with a positive coupon count, the coupon row is shown and the
            // first page of coupons is fetched, without setting isLoading.
            if (map.get("coupon_count") != null && Double.parseDouble("" + map.get("coupon_count")) != 0) {
                customLl.setVisibility(View.VISIBLE);
                customNumberTv.setText(map.get("coupon_count") + "张可用");
                new Getdata().getCustomList(Integer.parseInt(User_id.getUid()), page, 1, this);
            }
            level = "" + map.get("level");
            if (mianfee != 0) {
                if (order_fee - mianfee >= 0) {

                    cashPayEdit.setText("课时券抵用:" + df.format(mianfee));
                    /**
                     * 减去免费时长所得到的应付金额；
                     */
                    payFee = order_fee - mianfee;
                } else {
                    cashPayEdit.setText("课时券抵用:" + df.format(order_fee));
                    /**
                     * 完全免除不需要付费；
                     */
                    payFee = 0;
                }
            } else {
                // Credit lowers payFee only when there is no reward, capped at 2: order 10 with
                // credit 1.5 gives 8.5; with credit 5 it gives 8.
                if (credit != 0) {
                    if (2 - credit > 0) {
                        redTv.setText("代金券抵用：" + df.format(credit));
                        payFee = order_fee - credit;
                    } else {
                        redTv.setText("代金券抵用：" + df.format(2));
                        payFee = order_fee - 2;
                    }
                }
            }
        }
    }

    @Override
    public void Updatefee(List<Map<String, Object>> listmap) {

    }

    @Override
    public void successPay(Map<String, Object> map) {
        EventBus.getDefault().post(1, "changeStatus");
        /**
         * 网络请求成功，支付成功；
         * 非钱包支付需要调用华为支付sdk；
         */
        if (flag == 1 || flag == 2) {
            // Only a null amount stops this, because "" + null gives the non-empty text "null".
            // Missing name, description or id fields also become the text "null".
            if (map.get("amount") != null && !TextUtils.isEmpty("" + map.get("amount"))) {
                String productName = "" + map.get("productName");
                String productDesc = "" + map.get("productDesc");
                String requestId = "" + map.get("requestId");
                String amount = "" + map.get("amount");
                pay(productName, productDesc, requestId, amount);
            }
        } else if (flag == 3) {
            /**
             * 钱包支付情况，跳转服务提交；
             */
            if (map.get("error").toString().equals("ok")) {
                new Getdata().sendMessage(User_id.getNickName() + "已经支付了订单哦", telphone);
                Intent intent = new Intent(HwPayActivity.this, Payment_tureActivty.class);
                startActivity(intent);
                Toast.makeText(HwPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // A rejected wallet payment cancels the order and shows the server's errmsg.
                getdata.cancalPay(order_id, this);
                Toast.makeText(HwPayActivity.this, "" + map.get("errmsg"), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Same connection check and result callback as pay(), but it takes a ready PayReq instead of
     * building one.
     */
    private void pay1(com.huawei.hms.support.api.entity.pay.PayReq payReq) {
        if (!client.isConnected()) {
            Log.d(TAG, "支付失败，原因：HuaweiApiClient未连接");
            Toast.makeText(this, "支付失败，原因：HuaweiApiClient未连接", Toast.LENGTH_SHORT).show();
            client.connect();
            return;
        }
        PendingResult<PayResult> payResult = HuaweiPay.HuaweiPayApi.pay(client, payReq);
        payResult.setResultCallback(new PayResultCallback(REQ_CODE_PAY));
    }

    @Override
    public void failPay(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        getdata.cancalPay(order_id, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Paired with connect() in onCreate, just as unregister pairs with the EventBus register.
        client.disconnect();
    }

    @Override
    public void onConnected() {
        Log.d(TAG, "HuaweiApiClient 连接成功");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, "HuaweiApiClient 连接断开" + cause);
        // Reconnection is skipped once the activity is finishing, so a closing screen does not
        // reopen the client.
        if (!isFinishing()) {
            client.connect();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "HuaweiApiClient连接失败，错误码：" + connectionResult.getErrorCode());
        // Only errors the availability API marks as user-resolvable get a resolution screen.
        // Posting to a main-looper Handler runs it on the UI thread whichever thread delivered
        // this callback; its outcome returns with REQUEST_HMS_RESOLVE_ERROR.
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
            int errorCode = connectionResult.getErrorCode();
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    HuaweiApiAvailability.getInstance().resolveError(HwPayActivity.this, errorCode, REQUEST_HMS_RESOLVE_ERROR);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_PAY) {
            if (resultCode == Activity.RESULT_OK) {
                PayResultInfo payResultInfo = HuaweiPay.HuaweiPayApi.getPayResultInfoFromIntent(data);
                if (payResultInfo != null) {
                    Map<String, Object> paramsa = new HashMap<>();
                    // On return code 0, the returned fields are collected, with optional ones
                    // added only when non-empty. Utils.getNoSign builds the text that
                    // Utils.doCheck verifies against the returned sign, and only a true check
                    // leads to the success screen.
                    if (payResultInfo.getReturnCode() == 0) {
                        paramsa.put("returnCode", payResultInfo.getReturnCode());
                        paramsa.put("userName", payResultInfo.getUserName());
                        paramsa.put("requestId", payResultInfo.getRequestId());
                        paramsa.put("amount", payResultInfo.getAmount());
                        paramsa.put("time", payResultInfo.getTime());
                        String orderId = payResultInfo.getOrderID();
                        if (!TextUtils.isEmpty(orderId)) {
                            paramsa.put("orderID", orderId);
                        }
                        String withholdID = payResultInfo.getWithholdID();
                        if (!TextUtils.isEmpty(withholdID)) {
                            paramsa.put("withholdID", withholdID);
                        }
                        String errMsg = payResultInfo.getErrMsg();
                        if (!TextUtils.isEmpty(errMsg)) {
                            paramsa.put("errMsg", errMsg);
                        }
                        String noSigna = Utils.getNoSign(paramsa);
                        boolean success = Utils.doCheck(noSigna, payResultInfo.getSign());
                        if (success) {
                            Log.d(TAG, "支付/订阅成功");
                            new Getdata().sendMessage(User_id.getNickName() + "已经支付了订单哦", telphone);
                            Intent intent = new Intent(HwPayActivity.this, Payment_tureActivty.class);
                            startActivity(intent);
                            Toast.makeText(HwPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Log.d(TAG, "支付/订阅成功，但是签名验证失败");
                        }

                        Log.d(TAG, "商户名称: " + payResultInfo.getUserName());
                        if (!TextUtils.isEmpty(orderId)) {
                            Log.d(TAG, "订单编号: " + orderId);
                        }
                        Log.d(TAG, "支付金额: " + payResultInfo.getAmount());
                        // The time field is read as epoch milliseconds; non-numeric text is caught
                        // and only logged.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                        String time = payResultInfo.getTime();
                        if (time != null) {
                            try {
                                Date curDate = new Date(Long.valueOf(time));
                                String str = formatter.format(curDate);
                                Log.d(TAG, "交易时间: " + str);
                            } catch (NumberFormatException e) {
                                Log.d(TAG, "交易时间解析出错 time: " + time);
                            }
                        }
                        Log.d(TAG, "商户订单号: " + payResultInfo.getRequestId());
                    } else if (30000 == payResultInfo.getReturnCode()) {
                        //用户取消支付
                        Log.d(TAG, "支付失败：用户取消" + payResultInfo.getErrMsg());
                    } else {
                        Log.d(TAG, "支付失败：" + payResultInfo.getErrMsg());
                    }
                }
            } else {
                Log.d(TAG, "resultCode为0, 用户未登录 CP可以处理用户不登录事件");
            }
        }

        // 错误解决
        if (requestCode == REQUEST_HMS_RESOLVE_ERROR) {
            if (resultCode == Activity.RESULT_OK) {
                // Assumes data is non-null whenever the result is RESULT_OK.
                int result = data.getIntExtra(EXTRA_RESULT, 0);
                if (result == 0) {
                    // 解决成功
                    Log.i(TAG, "错误成功解决");
                    // Reconnecting only when the client is neither connecting nor connected avoids
                    // starting a second connect.
                    if (!client.isConnecting() && !client.isConnected()) {
                        client.connect();
                    }
                } else if (result == 13) {
                    // 解决过程被用户取消
                    Log.i(TAG, "解决错误过程被用户取消");
                } else if (result == 8) {
                    // 发生内部错误，重试可以解决
                    Log.i(TAG, "发生内部错误，重试可以解决");
                } else {
                    // 未知返回码
                    Log.i(TAG, "未知返回码");
                }
            } else {
                Log.i(TAG, "调用解决方案发生错误");
            }
        } else {
            /**
             * 当前Activity作为容器，实现功能彼此隔离的Fragment，承载视图和业务的交互。
             */
            FragmentManager fm = getFragmentManager();
            // The result is forwarded only when the fragment in framepay implements
            // OnFragmentResultListener.
            Fragment frag = fm.findFragmentById(R.id.framepay);
            if (frag instanceof OnFragmentResultListener) {
                OnFragmentResultListener fragmentResultListener = (OnFragmentResultListener) frag;
                fragmentResultListener.OnFragmentResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 异步回调结果
     */
    private class PayResultCallback implements ResultCallback<PayResult> {
        private int requestCode;

        public PayResultCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onResult(PayResult result) {
            Status status = result.getStatus();
            if (status.getStatusCode() == 0) {
                try {
                    status.startResolutionForResult(HwPayActivity.this, requestCode);
                } catch (IntentSender.SendIntentException e) {
                    Log.d(TAG, "启动支付失败" + e.getMessage());
                }
            } else {
                Log.d(TAG, "支付失败，原因 :" + status.getStatusCode());
            }
        }
    }



    /**
     * 调起华为支付接口
     *
     * @param name 商品名称
     * @param desc 商品描述
     */
    private void pay(String name, String desc, String requestId, String amount) {
        if (!client.isConnected()) {
            Log.d(TAG, "支付失败，原因：HuaweiApiClient未连接");
            Toast.makeText(this, "支付失败，原因：HuaweiApiClient未连接", Toast.LENGTH_SHORT).show();
            client.connect();
        } else {
            PendingResult<PayResult> payResult = HuaweiPay.HuaweiPayApi.pay(client, createPayReq(name, desc, requestId, amount));
            payResult.setResultCallback(new PayResultCallback(REQ_CODE_PAY));
        }
    }

    /**
     * getPaySignInfo must run first because every field is copied from params. The sign is
     * computed over params, so merchantName, serviceCatalog and extReserved, which are set only on
     * the request, are not part of the signed data.
     */
    private PayReq createPayReq(String name, String desc, String requestId, String amount) {
        getPaySignInfo(name, desc, requestId, amount);
        PayReq payReq = new PayReq();
        // 商品名称
        payReq.productName = (String) params.get("productName");
        // 商品描述
        payReq.productDesc = (String) params.get("productDesc");
        // 商户ID
        payReq.merchantId = (String) params.get("merchantId");
        // 应用ID
        payReq.applicationID = (String) params.get("applicationID");
        // 支付金额
        payReq.amount =  String.valueOf(params.get("amount"));
        // 商户订单号
        payReq.requestId = (String) params.get("requestId");
        // 国家码
        payReq.country = (String) params.get("country");
        // 币种
        payReq.currency = (String) params.get("currency");
        // SDK渠道号，固定传1
        payReq.sdkChannel = (Integer) params.get("sdkChannel");
        // url版本
        payReq.urlVer = (String) params.get("urlver");
        // 签名
        payReq.sign = Utils.getSign(params);
        // 商户名称，可选
        payReq.merchantName = "示例商户";
        // 商品所属类目
        payReq.serviceCatalog = "X10";
        // 支付渠道扩展字段，可选
        payReq.extReserved = "华为支付";

        return payReq;
    }

    /**
     * Refills the shared params map. Clearing it first keeps keys from a previous payment out of
     * the next signature.
     */
    private void getPaySignInfo(String name, String desc, String requestId, String amount) {
        if (params != null) {
            params.clear();
        } else {
            params = new HashMap<>();
        }

        // 商户ID
        params.put("merchantId", cpId);
        // 支付应用ID
        params.put("applicationID", appId);
        // 商品名称
        params.put("productName", name);
        // 商品描述
        params.put("productDesc", desc);
        // 商户订单号
        params.put("requestId", requestId);
        // 支付的总价，不可为空
        String amount1 = String.format(Locale.US, "%.2f", Double.parseDouble(TextUtils.isEmpty(amount) || amount == null ? "0" : amount));
        params.put("amount", amount1);
        // 币种
        params.put("currency", "CNY");
        // 国家码
        params.put("country", "CN");
        // url版本
        params.put("urlver", "2");
        // SDK渠道号，固定传1
        params.put("sdkChannel", 1);
    }

    /**
     * 华为支付APP ID
     */
    private static final String appId = "YOUR_HUAWEI_APP_ID";
    /**
     * 华为支付CP ID（商户号）
     */
    private static final String cpId = "YOUR_HUAWEI_CP_ID";

    /**
     * Request code that ties PayResultCallback's startResolutionForResult to the matching branch
     * in onActivityResult.
     */
    private final int REQ_CODE_PAY = 4001;

    /**
     * HuaweiApiClient 接口
     */
    private HuaweiApiClient client;

    private PayFragment payFragment = null;


    /**
     * 商品名称（可根据业务需要修改）
     */
    private String PRODUCT_NAME = "学习吧支付";

    /**
     * 商品描述（可根据业务需要修改）
     */
    private String PRODUCT_DESC = "学习吧平台支付";

    /**
     * 商品价格（可根据业务需要修改）
     * 价格的单位为元。
     */
    private String PRODUCT_PRICE = "0.01";

    /**
     * 接口实现方法；
     */
    @Override
    public HuaweiApiClient getHuaweiClient() {
        return client;
    }

    @Override
    public void successOrder(String msg) {

    }

    @Override
    public void failOrder(String msg) {

    }

    /**
     * 监听返回键的方法；
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes the activity before the cancel request is sent, the
        // reverse of the order used by the back row.
        super.onBackPressed();
        getdata.cancalPay(order_id, this);
    }

    @Override
    public void successCashList(List<Map<String, Object>> maps) {
        if (maps != null) {
            if (page == 1) {
                adapter.clear();
                list.clear();
            }
            List<Map<String, Object>> lists = new ArrayList<>();
            lists.addAll(maps);
            adapter.addAll(lists);
            isLoading = false;

        }
    }

    @Override
    public void failCashList() {
        if (isLoading) {
            isLoading = false;
            page--;
        }
    }

    @Override
    public void onTopClick(Map<String, Object> entity) {
        Toast.makeText(this, "抵用券仅限用于单课时", Toast.LENGTH_SHORT).show();
        customNumberTv.setText("抵用券抵用");
        customFee = Double.parseDouble("" + entity.get("fee"));
        if (customFee < order_fee / durationa) {
            // payFee is recomputed from order_fee alone, so any reward or credit applied in
            // Updatecontent is dropped while a coupon is active.
            payFee = order_fee - customFee;
            customNumberTv.setText("抵用券抵用" + customFee + "元");
        } else {
            payFee = order_fee - order_fee / durationa;
            customNumberTv.setText("抵用券抵用");
        }

        customId = "" + entity.get("id");
        // The other discount labels are reset to zero so the screen matches the coupon-only
        // amount.
        redTv.setText("代金券抵用: 0");
        cashPayEdit.setText("课时券抵用：0");
        customPop.dismiss();
    }
}
