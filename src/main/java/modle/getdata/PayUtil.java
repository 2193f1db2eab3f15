/*
 * Starts a payment request and turns the server's answer into one flat map for the PayView. Both
 * kinds of payment share answer(). On an "ok" answer the content is copied, the user's level is
 * saved in the session when present, and error and errmsg are added. Otherwise failPay gets a
 * message.
 */
package modle.getdata;

import com.ixtabex.xuelema.androidapp.viewimpl.PayView;

import java.util.HashMap;
import java.util.Map;

import modle.JieYse.OkCallback;
import modle.JieYse.User_Modle;
import modle.MyUrl;
import modle.user_ziliao.User_id;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Payments: a lesson order (mode 2 from the wallet with the pay password, 3 by Huawei pay) and a membership
 * (channel 3 wallet, 4 Huawei pay). A Huawei answer holds productName, productDesc, requestId and amount; every
 * answer holds the server's error and errmsg.
 */
public class PayUtil {

    interface Api {
        @POST("index.php?s=/Service/Pay/pay")
        Call<User_Modle> pay(@Query("order_id") int orderId, @Query("mode") int mode, @Query("reward") double reward,
                             @Query("password") String password, @Query("credit") String credit,
                             @Query("coupon_id") String couponId, @Query("fee") String fee);

        @POST("index.php?s=/Service/Pay/vip")
        Call<User_Modle> vip(@Query("uid") int uid, @Query("type") int type, @Query("channel") int channel,
                             @Query("invite") String invite, @Query("password") String password);
    }

    private final Api service = new Retrofit.Builder().baseUrl(MyUrl.URL)
            .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);

    public void getPayDetails(int orderId, int mode, double reward, String password, PayView view, String credit,
                              String couponId, String fee) {
        // reward is a double while credit, couponId and fee are strings; all are sent in the query
        // as given.
        service.pay(orderId, mode, reward, password, credit, couponId, fee).enqueue(answer(view));
    }

    public void getVipPay(int uid, int type, int channel, String invite, PayView view, String password) {
        service.vip(uid, type, channel, invite, password).enqueue(answer(view));
    }

    private static OkCallback<User_Modle> answer(final PayView view) {
        return new OkCallback<User_Modle>() {
            @Override
            public void ok(User_Modle body) {
                // A fresh map, so adding error and errmsg leaves the body's own content untouched.
                Map<String, Object> map = new HashMap<>();
                if (body.getContent() != null) {
                    map.putAll(body.getContent());
                }
                // The session level changes only when the answer carries a level; otherwise the
                // stored level stays as it was.
                if (map.get("level") != null) {
                    User_id.getInstance().setLevel("" + map.get("level"));
                }
                // These two keys are put last, so they replace any keys of the same name in the
                // content.
                map.put("error", body.getError());
                map.put("errmsg", body.getErrmsg());
                view.successPay(map);
            }

            @Override
            public void fail(String msg) {
                // msg is the server's errmsg for a refusal, or the network text for a failed
                // request.
                view.failPay(msg);
            }
        };
    }
}
