/*
 * Server reads and small writes that several screens rely on: a registration check, the growth
 * tree, the wallet, coupons, order cancelling and messages. Each public method starts one
 * asynchronous request and hands the answer to its view. OkCallback calls ok only for an "ok"
 * answer and otherwise calls fail with a message. getmobieke, getFee and sendMessage override only
 * ok, so for them a refusal or a network failure reaches no view.
 */
package modle.getdata;

import com.ixtabex.xuelema.androidapp.init.Requirdetailed;
import com.ixtabex.xuelema.androidapp.viewimpl.CashListView;
import com.ixtabex.xuelema.androidapp.viewimpl.ChangeOrderView;
import com.ixtabex.xuelema.androidapp.viewimpl.TreeListView;
import com.ixtabex.xuelema.androidapp.viewimpl.TreeMsgView;
import com.ixtabex.xuelema.androidapp.viewimpl.TreePointView;
import com.ixtabex.xuelema.androidapp.viewimpl.TreeRewardView;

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

        @POST("index.php?s=/Service/Tree/get_tree")
        Call<User_Modle> getTree(@Query("uid") int uid);

        @POST("index.php?s=/Service/Tree/tree_list")
        Call<ContentModle> treeList(@Query("uid") int uid, @Query("page") int page);

        @POST("index.php?s=/Service/Tree/add_tree")
        Call<User_Modle> addTree(@Query("uid") int uid, @Query("type") int type, @Query("point") int point,
                                 @Query("from_uid") int fromUid);

        @POST("index.php?s=/Service/Tree/reward")
        Call<Erre> reward(@Query("uid") int uid);

        @POST("index.php?s=/Service/Tree/suggest")
        Call<Erre> suggest(@Query("uid") int uid, @Query("user_id") int userId, @Query("content") String content);

        @POST("index.php?s=/Service/Pay/fee")
        Call<User_Modle> fee(@Query("uid") int uid);

        @POST("index.php?s=/Service/Pay/coupons")
        Call<ContentModle> coupons(@Query("uid") int uid, @Query("page") int page, @Query("type") int type);

        @POST("index.php?s=/Service/Pay/cancel")
        Call<Erre> cancel(@Query("order_id") int orderId);

        @POST("index.php?s=/Service/Pay/message")
        Call<Erre> message(@Query("text") String text, @Query("telphone") String telphone);
    }

    /**
     * Built once per Getdata; the same service carries every call below.
     */
    private final Api service = new Retrofit.Builder().baseUrl(MyUrl.URL)
            .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);

    /** Whether the phone is registered: role is "no" when it is not. */
    public void getmobieke(String phone, final Requirdetailed view) {
        service.isRegister(phone).enqueue(new OkCallback<User_Modle>() {
            @Override
            public void ok(User_Modle body) {
                // The content map goes to the view unchanged, with no copying or conversion.
                view.Updatecontent(body.getContent());
            }
        });
    }

    /** The growth tree of a user: point, is_night, is_sign, headimg. */
    public void getTreeMsg(int userId, final TreeMsgView view) {
        service.getTree(userId).enqueue(new OkCallback<User_Modle>() {
            @Override
            public void ok(User_Modle body) {
                view.successTreeMsg(body.getContent());
            }

            @Override
            public void fail(String msg) {
                // fail receives either the server's errmsg or the fixed network text.
                view.failTreeMsg(msg);
            }
        });
    }

    /** One page (from 1) of the growth records of a user's tree, newest first. */
    public void getTreeList(int userId, int page, final TreeListView view) {
        // page is passed on unchanged, so the view must keep track of which page it asked for.
        service.treeList(userId, page).enqueue(new OkCallback<ContentModle>() {
            @Override
            public void ok(ContentModle body) {
                view.successTreeList(body.getContent());
            }

            @Override
            public void fail(String msg) {
                view.failTreeList(msg);
            }
        });
    }

    /** Adds points to a user's tree: type 2 is the owner's sign-in, type 3 watering by fromUid. */
    public void addTree(int userId, int type, int point, int fromUid, final TreePointView view) {
        service.addTree(userId, type, point, fromUid).enqueue(new OkCallback<User_Modle>() {
            @Override
            public void ok(User_Modle body) {
                // The server's record for the change goes straight to successTreePoint.
                view.successTreePoint(body.getContent());
            }

            @Override
            public void fail(String msg) {
                view.failTreePoint(msg);
            }
        });
    }

    /** Redeems the reward of the user's tree: "ok" when it is given. */
    public void getTreeReward(int uid, final TreeRewardView view) {
        service.reward(uid).enqueue(new OkCallback<Erre>() {
            @Override
            public void ok(Erre body) {
                // Passes the error field itself, which is always "ok" here because ok is called
                // only for that value.
                view.successTreeReward(body.getError());
            }

            @Override
            public void fail(String msg) {
                view.failTreeReward(msg);
            }
        });
    }

    /** Sends uid's suggestion to the owner of a tree. */
    public void addTreeSuggest(int uid, int userId, String content, final ChangeOrderView view) {
        service.suggest(uid, userId, content).enqueue(new OkCallback<Erre>() {
            @Override
            public void ok(Erre body) {
                // A fixed text stands for success; the server's errmsg is dropped.
                view.successOrder("提交成功");
            }

            @Override
            public void fail(String msg) {
                view.failOrder(msg);
            }
        });
    }

    /** The wallet: balance "fee", lesson voucher "reward", cash voucher "credit", "level" and "coupon_count". */
    public void getFee(int uid, final Requirdetailed view) {
        service.fee(uid).enqueue(new OkCallback<User_Modle>() {
            @Override
            public void ok(User_Modle body) {
                // Gson turns JSON numbers in these maps into Double, so a balance sent as 12 reads
                // as 12.0 in the view.
                view.Updatecontent(body.getContent());
            }
        });
    }

    /** One page of the user's unused coupons. */
    public void getCustomList(int uid, int page, int type, final CashListView view) {
        service.coupons(uid, page, type).enqueue(new OkCallback<ContentModle>() {
            @Override
            public void ok(ContentModle body) {
                // type is sent as given, and the view receives that page's rows as they are.
                view.successCashList(body.getContent());
            }

            @Override
            public void fail(String msg) {
                // The message is dropped: the view learns only that the list failed.
                view.failCashList();
            }
        });
    }

    /** Gives up a started payment: the order is unpaid again. */
    public void cancalPay(int orderId, final ChangeOrderView view) {
        service.cancel(orderId).enqueue(new OkCallback<Erre>() {
            @Override
            public void ok(Erre body) {
                // Here success shows the server's own errmsg, unlike the fixed text in
                // addTreeSuggest.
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
        // No view is given, so the outcome, good or bad, is not reported.
        service.message(text, telphone).enqueue(new OkCallback<Erre>() {
            @Override
            public void ok(Erre body) {
            }
        });
    }
}
