package modle.JieYse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback that hands on an answer whose error is "ok", and the message of any other answer or of a
 * failed request.
 */
public abstract class OkCallback<T extends Erre> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (body != null && "ok".equals(body.getError())) {
            ok(body);
        } else {
            fail(body == null ? "网络连接不可用，请稍后重试" : body.getErrmsg());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        fail("网络连接不可用，请稍后重试");
    }

    public abstract void ok(T body);

    public void fail(String msg) {
    }
}
