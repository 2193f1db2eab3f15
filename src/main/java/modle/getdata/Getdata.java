package modle.getdata;

import com.ixtabex.xuelema.androidapp.init.Requirdetailed;
import com.ixtabex.xuelema.androidapp.viewimpl.CashListView;
import com.ixtabex.xuelema.androidapp.viewimpl.ChangeOrderView;

import modle.JieYse.ContentModle;
import modle.JieYse.Erre;
import modle.JieYse.OkCallback;
import modle.JieYse.User_Modle;
import modle.MyUrl;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Reads from the server that the screens show.
 */
public class Getdata {

    interface Api {
        @POST("index.php?s=/Service/User/is_register")
        Call<User_Modle> isRegister(@Query("phone") String phone);

        @POST("index.php?s=/Service/Pay/fee")
        Call<User_Modle> fee(@Query("uid") int uid);

        @POST("index.php?s=/Service/Pay/coupons")
        Call<ContentModle> coupons(@Query("uid") int uid, @Query("page") int page, @Query("type") int type);

        @POST("index.php?s=/Service/Pay/cancel")
        Call<Erre> cancel(@Query("order_id") int orderId);

        @POST("index.php?s=/Service/Pay/message")
        Call<Erre> message(@Query("text") String text, @Query("telphone") String telphone);
    }

    private final Api service = new Retrofit.Builder().baseUrl(MyUrl.URL)
            .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);

    /** Whether the phone is registered: role is "no" when it is not. */
    public void getmobieke(String phone, final Requirdetailed view) {
        service.isRegister(phone).enqueue(new OkCallback<User_Modle>() {
            @Override
            public void ok(User_Modle body) {
                view.Updatecontent(body.getContent());
            }
        });
    }

    /** The wallet: balance "fee", lesson voucher "reward", cash voucher "credit", "level" and "coupon_count". */
    public void getFee(int uid, final Requirdetailed view) {
        service.fee(uid).enqueue(new OkCallback<User_Modle>() {
            @Override
            public void ok(User_Modle body) {
                view.Updatecontent(body.getContent());
            }
        });
    }

    /** One page of the user's unused coupons. */
    public void getCustomList(int uid, int page, int type, final CashListView view) {
        service.coupons(uid, page, type).enqueue(new OkCallback<ContentModle>() {
            @Override
            public void ok(ContentModle body) {
                view.successCashList(body.getContent());
            }

            @Override
            public void fail(String msg) {
                view.failCashList();
            }
        });
    }

    /** Gives up a started payment: the order is unpaid again. */
    public void cancalPay(int orderId, final ChangeOrderView view) {
        service.cancel(orderId).enqueue(new OkCallback<Erre>() {
            @Override
            public void ok(Erre body) {
                view.successOrder(body.getErrmsg());
            }

            @Override
            public void fail(String msg) {
                view.failOrder(msg);
            }
        });
    }

    /** A message to the user of this phone. */
    public void sendMessage(String text, String telphone) {
        service.message(text, telphone).enqueue(new OkCallback<Erre>() {
            @Override
            public void ok(Erre body) {
            }
        });
    }
}
