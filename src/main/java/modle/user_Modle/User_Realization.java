/*
 * Changes the user's profile one field at a time and uploads images. Every field change goes
 * through edit(), which posts the uid, a field name and a value. On an "ok" answer, edit()
 * replaces the session user with the record the server returns. Image uploads send the file as a
 * JPEG multipart part named "file". The returned content holds imageurl, which callers show or
 * store as the head image.
 */
package modle.user_Modle;

import com.ixtabex.xuelema.androidapp.init.Student_init;
import com.ixtabex.xuelema.androidapp.viewimpl.ChangeOrderView;

import java.io.File;
import java.util.Collections;

import modle.JieYse.OkCallback;
import modle.JieYse.User_Modle;
import modle.MyUrl;
import modle.user_ziliao.User_id;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The user's profile on the server: each change is sent on its own, and the session takes the answer.
 */
public class User_Realization implements User_init {

    interface Api {
        @POST("index.php?s=/Service/User/edit")
        Call<User_Modle> edit(@Query("uid") int uid, @Query("field") String field, @Query("value") String value);

        @Multipart
        @POST("index.php?s=/Service/User/upload")
        Call<User_Modle> upload(@Part MultipartBody.Part file);
    }

    private final Api service = new Retrofit.Builder().baseUrl(MyUrl.URL)
            .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);

    /**
     * Only ok is overridden, so a failed edit is silent and the session keeps its old user.
     */
    private void edit(int uid, String field, String value) {
        service.edit(uid, field, value).enqueue(new OkCallback<User_Modle>() {
            @Override
            public void ok(User_Modle body) {
                User_id.getInstance().setUser(body.getContent());
            }
        });
    }

    /**
     * Updateheadimg and UpdateHeadImage send the same field, headimg.
     */
    public void Updateheadimg(int uid, String url) {
        edit(uid, "headimg", url);
    }

    public void UpdateHeadImage(int uid, String url) {
        edit(uid, "headimg", url);
    }

    public void Updatenickname(int uid, String nickname) {
        edit(uid, "nickname", nickname);
    }

    public void Upsignature(int uid, String signature) {
        edit(uid, "signature", signature);
    }

    public void Updateage(int uid, String age) {
        edit(uid, "age", age);
    }

    public void Updategender(int uid, String gender) {
        edit(uid, "gender", gender);
    }

    /**
     * The server's field for the name is realname.
     */
    public void Updatename(int uid, String name) {
        edit(uid, "realname", name);
    }

    public void UpdateIdcard(int uid, String idcard) {
        edit(uid, "idcard", idcard);
    }

    private Call<User_Modle> upload(File file) {
        // The part is always labelled image/jpeg, whatever the file holds.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
        return service.upload(MultipartBody.Part.createFormData("file", file.getName(), body));
    }

    @Override
    public void setuserbitmap(File file, final Student_init listView, final ChangeOrderView orderView) {
        upload(file).enqueue(new OkCallback<User_Modle>() {
            @Override
            public void ok(User_Modle body) {
                // The address comes from imageurl; the "" + makes a missing key the text "null".
                String url = "" + body.getContent().get("imageurl");
                if (listView != null) {
                    listView.setListview1(Collections.singletonList(body.getContent()));
                }
                if (orderView != null) {
                    // With an orderView, the upload also becomes the user's head image. The uid is
                    // parsed from the session, so a non-numeric uid throws here.
                    Updateheadimg(Integer.parseInt(User_id.getUid()), url);
                    // The view hears of success before the headimg edit returns, because edit runs
                    // on its own.
                    orderView.successOrder(url);
                }
            }

            @Override
            public void fail(String msg) {
                // Either view may be null; each is used only when it is given.
                if (orderView != null) {
                    orderView.failOrder(msg);
                }
            }
        });
    }

    /** Uploads an image and hands its address to listView; a refusal's message goes to orderView. */
    public void setuserbitmap1(File file, final Student_init listView, final ChangeOrderView orderView) {
        upload(file).enqueue(new OkCallback<User_Modle>() {
            @Override
            public void ok(User_Modle body) {
                // Unlike setuserbitmap, the head image is left alone, and both views must be
                // given.
                listView.setListview1(Collections.singletonList(body.getContent()));
            }

            @Override
            public void fail(String msg) {
                orderView.failOrder(msg);
            }
        });
    }
}
