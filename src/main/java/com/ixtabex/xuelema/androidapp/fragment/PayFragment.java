/*
 * Shows a product's name, description and price from the fragment arguments and starts a Huawei
 * Pay purchase when the buy button is pressed, using the hosting activity's HuaweiApiClient.
 * onClick calls pay(), which connects the client if needed, builds a signed PayReq from the params
 * map that getPaySignInfo fills, and attaches PayResultCallback. That callback opens the payment
 * screen under REQ_CODE_PAY. OnFragmentResult handles the result delivered for that code: it
 * rebuilds the returned fields, checks their signature with Utils and logs the outcome.
 */
package com.ixtabex.xuelema.androidapp.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtabex.xuelema.androidapp.utils.ISetHuaweiClient;
import com.ixtabex.xuelema.androidapp.utils.OnFragmentResultListener;
import com.ixtabex.xuelema.androidapp.utils.Utils;
import com.hanya.gxls.R;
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

/**
 * 支付Fragment <br/>
 * A simple {@link android.app.Fragment} subclass. Use the {@link PayFragment#newInstance} factory method to create
 * instances of this fragment.
 */
public class PayFragment extends Fragment implements View.OnClickListener, OnFragmentResultListener {
    public static final String TAG = "PayFragment";

    /**
     * Taken from the hosting activity in initHwPayFragment; pay() dereferences it, so it must be
     * set before the buy button is clicked.
     */
    private HuaweiApiClient client;

    // cpId 为商户ID，appId 为应用ID。
    private static final String cpId = "YOUR_HUAWEI_CP_ID";
    private static final String appId = "YOUR_HUAWEI_APP_ID";

    /**
     * These defaults are overwritten in initHwPayFragment; Bundle.getString returns null for a
     * missing key, so an absent key replaces the default with null.
     */
    private String PRODUCT_NAME = "学习吧支付";
    private String PRODUCT_DESC = "学习吧平台支付";
    private String PRODUCT_PRICE = "0.01";
    /**
     * Merchant order number from the "requestId" argument; it is sent as requestId and comes back
     * in the pay result.
     */
    private String REQUEST_ID;

    /**
     * Holds the fields to be signed for the current request; getPaySignInfo rebuilds it on every
     * pay attempt, so no value from an earlier request remains.
     */
    private Map<String, Object> params;

    /**
     * Kept so that getPaySignInfo can read the quantity field later.
     */
    private View view;

    /**
     * Passed to startResolutionForResult; OnFragmentResult ignores any other request code.
     */
    private final int REQ_CODE_PAY =4001;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PayFragment.
     */
    public static PayFragment newInstance(Bundle args) {
        // args should carry the keys productName, PRODUCT_DESC, amount and requestId, which
        // initHwPayFragment reads.
        PayFragment fragment = new PayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pay, container, false);

        // 初始化Fragment.
        initHwPayFragment(view);

        return view;
    }

    /**
     * 初始化华为支付相关操作
     * @param view Fragment 的根 View.
     */
    private void initHwPayFragment(View view) {
        this.view = view;

        // 获得购买按钮，设置其监听器.
        final View buyBtn = view.findViewById(R.id.hwpay_buy);
        buyBtn.setOnClickListener(this);

        // Key styles are mixed: the description is read from "PRODUCT_DESC" while the others use
        // camelCase names, so whoever builds args must match them exactly.
        Bundle bundle = getArguments();
        PRODUCT_NAME = bundle.getString("productName");
        PRODUCT_DESC= bundle.getString("PRODUCT_DESC");
        PRODUCT_PRICE= bundle.getString("amount");
        REQUEST_ID = bundle.getString("requestId");

        ((TextView) view.findViewById(R.id.ware_name)).setText("商品名称: " + PRODUCT_NAME);
        ((TextView) view.findViewById(R.id.ware_desc)).setText("商品描述: " + PRODUCT_DESC);
        ((TextView) view.findViewById(R.id.ware_price)).setText("商品价格: " + PRODUCT_PRICE);
        ((EditText) view.findViewById(R.id.ware_num_edit)).setText("1");

        // Only an activity implementing ISetHuaweiClient can supply the client; with any other
        // activity, client keeps its previous value.
        if (getActivity() instanceof ISetHuaweiClient) {
            ISetHuaweiClient setHuaweiClient = (ISetHuaweiClient) getActivity();
            client = setHuaweiClient.getHuaweiClient();
        }
    }


    /**
     * 接收支付结果：
     * resultCode 为 -1 时解析 PayResultInfo 并验证签名，否则只记录日志。
     *
     * @param requestCode 请求码
     * @param resultCode 响应值
     * @param data 返回数据
     */
    @Override
    public void OnFragmentResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CODE_PAY) {
            // 接收支付结果
            if (resultCode == -1) {
                // A resultCode of -1 is Activity.RESULT_OK. The PayResultInfo parsed from the
                // intent may be null, and in that case nothing is logged.
                PayResultInfo payResultInfo = HuaweiPay.HuaweiPayApi.getPayResultInfoFromIntent(data);
                if (payResultInfo != null) {
                    // The map gets the five fields that are always present, plus orderID,
                    // withholdID and errMsg only when they are non-empty, so it holds just the
                    // values the result actually carries before the signature string is built from
                    // it.
                    Map<String, Object> resultParams = new HashMap<String, Object>();
                    if (payResultInfo.getReturnCode() == 0) { // returnCode 为 0 表示支付成功
                        resultParams.put("returnCode", payResultInfo.getReturnCode());
                        resultParams.put("userName", payResultInfo.getUserName());
                        resultParams.put("requestId", payResultInfo.getRequestId());
                        resultParams.put("amount", payResultInfo.getAmount());
                        resultParams.put("time", payResultInfo.getTime());
                        String orderId = payResultInfo.getOrderID();
                        if (!TextUtils.isEmpty(orderId)) {
                            resultParams.put("orderID", orderId);
                        }
                        String withholdID = payResultInfo.getWithholdID();
                        if (!TextUtils.isEmpty(withholdID)) {
                            resultParams.put("withholdID", withholdID);
                        }
                        String errMsg = payResultInfo.getErrMsg();
                        if (!TextUtils.isEmpty(errMsg)) {
                            resultParams.put("errMsg", errMsg);
                        }

                        // 用返回字段拼出待验签字符串，再校验签名
                        String noSign = Utils.getNoSign(resultParams);
                        // Both branches only log; the detail logging below runs whether or not the
                        // signature checks out.
                        boolean success = Utils.doCheck(noSign, payResultInfo.getSign());
                        if (success) {
                            Log.d(TAG, "支付/订阅成功");
                        } else {
                            Log.d(TAG, "支付/订阅成功，但是签名验证失败"
                                    );
                        }

                        Log.d(TAG, "商户名称: " + payResultInfo.getUserName());
                        if (!TextUtils.isEmpty(orderId)) {
                            Log.d(TAG, "订单编号: " + orderId);
                        }
                        Log.d(TAG, "支付金额: " + payResultInfo.getAmount());
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                        String time = payResultInfo.getTime();// time的格式为：时间戳（毫秒）。
                        if (time != null) {
                            try {
                                // time is a millisecond timestamp string; a non-numeric value
                                // makes Long.valueOf throw NumberFormatException, which is caught
                                // and logged so result handling continues.
                                Date curDate = new Date(Long.valueOf(time));//time是时间戳
                                String formattedTime = formatter.format(curDate);
                                Log.d(TAG, "交易时间: " + formattedTime);
                            } catch (NumberFormatException e) {
                                Log.d(TAG, "交易时间解析出错 time: " + time);
                            }
                        }
                        Log.d(TAG, "商户订单号: " + payResultInfo.getRequestId());
                    } else if (30000 == payResultInfo.getReturnCode()) {
                        Log.d(TAG, "支付失败：用户取消" + payResultInfo.getErrMsg());
                    } else {
                        Log.d(TAG, "支付失败：" + payResultInfo.getErrMsg());
                    }
                }
            } else {
                Log.d(TAG, "resultCode为0, 用户未登录 CP可以处理用户不登录事件");
            }
        }
    }


    /**
     * 支付回调
     */
    private class PayResultCallback implements ResultCallback<PayResult> {
        /**
         * Kept so the payment screen is launched with the same code that OnFragmentResult checks.
         */
        private int requestCode;

        /**
         * @param requestCode 启动支付界面时使用的请求码
         */
        public PayResultCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        /** {@inheritDoc} */
        @Override
        public void onResult(PayResult result) {
            Status status = result.getStatus();
            // Only status code 0 opens the payment screen; any other code ends the attempt with a
            // log line.
            if (status.getStatusCode() == 0) {
                try {
                    // 状态码为 0 时启动支付界面，结果回到 OnFragmentResult
                    status.startResolutionForResult(getActivity(), requestCode);
                } catch (IntentSender.SendIntentException e) {
                    Log.d(TAG, "启动支付失败" + e.getMessage());
                }
            } else {
                Log.d(TAG, "支付失败，原因 :" + status.getStatusCode());
            }
        }
    }


    private void pay() {
        // When the client is not connected, the attempt stops after starting a connection; nothing
        // here retries, so the user has to press buy again.
        if (!client.isConnected()) {
            Log.d(TAG, "支付失败，原因：HuaweiApiClient未连接");
            client.connect();
            return;
        }
        // createPayReq rebuilds and signs params each time, so the request reflects the current
        // arguments.
        PayReq payReq = createPayReq();

        //调用pay接口
        PendingResult<PayResult> payResult = HuaweiPay.HuaweiPayApi.pay(client, payReq);

        //等待pay接口的响应
        payResult.setResultCallback(new PayResultCallback(REQ_CODE_PAY));
    }

    /**
     * 构建华为支付请求
     *
     * @return a {@link com.huawei.hms.support.api.entity.pay.PayReq} object.
     */
    private PayReq createPayReq() {

        // Must run first, because every PayReq field below is read from the params map it fills.
        getPaySignInfo();

        PayReq payReq = new PayReq();
        payReq.productName = (String) params.get("productName");
        payReq.productDesc = (String) params.get("productDesc");
        payReq.merchantId = (String) params.get("merchantId");
        payReq.applicationID = (String) params.get("applicationID");
        // String.valueOf turns a missing amount into the string "null" rather than null, unlike
        // the casts on the neighbouring fields.
        payReq.amount = String.valueOf(params.get("amount"));
        payReq.requestId = (String) params.get("requestId");
        payReq.country = (String) params.get("country");
        payReq.currency = (String) params.get("currency");
        // sdkChannel is put into params as an Integer, so this cast holds.
        payReq.sdkChannel = (Integer) params.get("sdkChannel");
        payReq.urlVer = (String) params.get("urlver");
        // The signature covers only the values in params; merchantName, serviceCatalog and
        // extReserved are set afterwards and are not part of it.
        payReq.sign = Utils.getSign(params); // 对签名字段计算 sign

        payReq.merchantName = "学习吧教育平台";
        payReq.serviceCatalog = "X10";
        payReq.extReserved = "华为支付";
        return payReq;
    }

    /**
     * 组装签名字段数据
     */
    private void getPaySignInfo() {
        // A reused map is cleared rather than replaced, so either way it starts empty before the
        // fields are added.
        if (params != null) {
            params.clear();
        } else {
            params = new HashMap<String, Object>();
        }

        params.put("merchantId", cpId);
        params.put("applicationID", appId);
        params.put("productName", PRODUCT_NAME);
        params.put("productDesc", PRODUCT_DESC);

        // 商户订单号
        params.put("requestId", REQUEST_ID);

        // 解析购买数量，结果未使用
        Integer.valueOf(((EditText) view.findViewById(R.id.ware_num_edit)).getText().toString());

        // amount is the unit price from the arguments and is not scaled by the quantity parsed
        // above; a non-numeric or empty quantity still makes Integer.valueOf throw
        // NumberFormatException, which aborts the payment.
        params.put("amount", PRODUCT_PRICE);
        params.put("currency", "CNY");
        params.put("country", "CN");
        params.put("urlver", "2");
        params.put("sdkChannel", 1);
    }

    @Override
    public void onClick(View v) {
        // Only the buy button is handled; clicks from any other view fall through the switch with
        // no effect.
        switch (v.getId()) {
            case R.id.hwpay_buy:
                //调用pay接口
                pay();
                break;
        }
    }
}
