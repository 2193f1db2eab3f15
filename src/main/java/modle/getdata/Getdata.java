package modle.getdata;

import com.ixtabex.xuelema.androidapp.init.Requirdetailed;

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
}
