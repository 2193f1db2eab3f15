/*
 * Sends a course listing to the server as one POST whose fields all go in the query string, then
 * reports the result to the given view. OkCallback sorts the answer. An "ok" error gives the fixed
 * success text; any other answer or a network failure gives a message.
 */
package modle.Increase_course;

import com.ixtabex.xuelema.androidapp.viewimpl.TurnoverView;

import modle.JieYse.Erre;
import modle.JieYse.OkCallback;
import modle.MyUrl;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Publishing a teacher's course on the server. Every outcome is told through TurnoverView.failTurnover, success as
 * "发布课程成功".
 */
public class Increase_course {

    interface Api {
        @POST("index.php?s=/Service/Teacher/publish_course")
        Call<Erre> publish(@Query("uid") String uid, @Query("course_id") int courseId, @Query("grade_id") int gradeId,
                           @Query("remark") String remark, @Query("visit_fee") int visitFee,
                           @Query("unvisit_fee") int unvisitFee, @Query("service_type") int serviceType,
                           @Query("address") String address, @Query("lat") String lat, @Query("lng") String lng);
    }

    /**
     * One Retrofit service per instance, built on MyUrl.URL, with Gson reading the answer into
     * Erre.
     */
    private final Api service = new Retrofit.Builder().baseUrl(MyUrl.URL)
            .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);

    /** visitFee is the fee when the teacher visits, unvisitFee when the student comes; 0 leaves that way out. */
    public void publishCourse(String uid, int courseId, int gradeId, String remark, int visitFee, int unvisitFee,
                              int serviceType, String address, final TurnoverView view, String lat, String lng) {
        // lat and lng come last in the method but are sent along with the other fields. enqueue
        // runs the request in the background, and on Android Retrofit delivers the callback on the
        // main thread.
        service.publish(uid, courseId, gradeId, remark, visitFee, unvisitFee, serviceType, address, lat, lng)
                .enqueue(new OkCallback<Erre>() {
                    @Override
                    public void ok(Erre body) {
                        view.failTurnover("发布课程成功");
                    }

                    @Override
                    public void fail(String msg) {
                        // msg is the server's errmsg for a refusal, or OkCallback's fixed network
                        // text for a failed request.
                        view.failTurnover(msg);
                    }
                });
    }
}
