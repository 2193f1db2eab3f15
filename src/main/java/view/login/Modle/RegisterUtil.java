/*
 * Sends phone sign-in requests through a Retrofit service and hands each answer to a view
 * callback. Every call is asynchronous through enqueue: the method returns at once, and the view
 * hears back later from an OkCallback's ok or fail. getLogin also stores the user in the User_id
 * session before it tells the view.
 */
package view.login.Modle;

import com.google.gson.Gson;

import modle.JieYse.Erre;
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
 * Signing in by phone: the SMS code, registering or binding a number with its code, and the login.
 */
public class RegisterUtil {

    /**
     * All four endpoints are POSTs whose arguments travel as query parameters rather than a
     * request body, relative to MyUrl.URL.
     */
    interface Api {
        @POST("index.php?s=/Service/User/send_code")
        Call<User_Modle> sendCode(@Query("phone") String phone, @Query("secret") String secret);

        @POST("index.php?s=/Service/User/register")
        Call<Erre> register(@Query("role") int role, @Query("phone") String phone, @Query("password") String password,
                            @Query("code") String code, @Query("invite") String invite, @Query("flag") String flag,
                            @Query("openid") String openid);

        @POST("index.php?s=/Service/User/login")
        Call<User_Modle> login(@Query("phone") String phone, @Query("password") String password,
                               @Query("flag") String flag, @Query("openid") String openid);

        @POST("index.php?s=/Service/Pay/reset_password")
        Call<User_Modle> resetPayPwd(@Query("uid") int uid, @Query("idcard") String idCard,
                                     @Query("password") String password);
    }

    /**
     * Built once per RegisterUtil; GsonConverterFactory parses each reply into User_Modle or Erre.
     */
    private final Api service = new Retrofit.Builder().baseUrl(MyUrl.URL)
            .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);

    public void sendCode(String phone, String secret, final RegisterView view) {
        service.sendCode(phone, secret).enqueue(new OkCallback<User_Modle>() {
            @Override
            public void ok(User_Modle body) {
                // The whole content map of the reply goes to the view, not a single field.
                view.successMobile(body.getContent());
            }

            @Override
            public void fail(String msg) {
                view.failMobile(msg);
            }
        });
    }

    public void register(int role, String phone, String password, String code, String invite, String flag,
                         String openid, final BindView view) {
        service.register(role, phone, password, code, invite, flag, openid).enqueue(new OkCallback<Erre>() {
            @Override
            public void ok(Erre body) {
                // Only the reply's errmsg reaches the view, on success as well.
                view.successBind(body.getErrmsg());
            }

            @Override
            public void fail(String msg) {
                view.failBind(msg);
            }
        });
    }

    public void getLogin(String phone, String password, String flag, String openid, final MobileView view) {
        service.login(phone, password, flag, openid).enqueue(new OkCallback<User_Modle>() {
            @Override
            public void ok(User_Modle body) {
                // The session is set before the view callback, so the view can already read
                // User_id's getters. Gson then writes the content map back to JSON and reads it as
                // a RegisterEntity, matching keys to its field names.
                User_id.getInstance().setUser(body.getContent());
                Gson gson = new Gson();
                view.successLogin(gson.fromJson(gson.toJson(body.getContent()), RegisterEntity.class));
            }

            @Override
            public void fail(String msg) {
                // A failed login is reported through failRegister, because MobileView has no
                // separate login failure.
                view.failRegister(msg);
            }
        });
    }

    /** A new pay password, given the ID number the user gave before. */
    public void resetPayPwd(int uid, String idCard, String password, final MobileView view) {
        service.resetPayPwd(uid, idCard, password).enqueue(new OkCallback<User_Modle>() {
            @Override
            public void ok(User_Modle body) {
                // Reads the message key of the content; if the key is absent the text is "null".
                view.successRegister("" + body.getContent().get("message"));
            }

            @Override
            public void fail(String msg) {
                view.failRegister(msg);
            }
        });
    }
}
