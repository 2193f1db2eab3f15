/*
 * Retrofit endpoints for learning demands: recommended demands by page and filters, a user's own
 * demands, and publishing a new one. Every parameter travels in the query string of a POST.
 */
package modle.MyHttp;

import com.ixtabex.xuelema.androidapp.entities.TuijianListEntity;

import modle.JieYse.ContentModle;
import modle.JieYse.Erre;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Demand_http {

    /**
     * page and num are passed as given, and the grade, subject and classify names narrow the
     * results.
     */
    @POST("index.php?s=/Service/Demand/tuijian")
    Call<TuijianListEntity> getTuijianData(@Query("page") int page, @Query("num") int num, @Query("grade_name") String grade_name,
                                           @Query("subject_name") String subject_name, @Query("classify_name") String classify_name);

    /**
     * The answer's content is a list of row maps in ContentModle.
     */
    @POST("index.php?s=/Service/Demand/gets_demand")
    Call<ContentModle> getPublishData(@Query("uid") int uid, @Query("role") int role, @Query("role_id") int role_id);

    /**
     * Only error and errmsg come back, so success can be told only from error.
     */
    @POST("index.php?s=/Service/Demand/publish")
    Call<Erre> publishDemand(@Query("uid") int uid, @Query("course_name") String course_name,
                             @Query("grade_name") String grade_name, @Query("content") String content,
                             @Query("fee") String fee, @Query("education") String education,
                             @Query("gender") String gender, @Query("age") String age,
                             @Query("service_type_txt") String service_type_txt, @Query("address") String address,
                             @Query("lat") String lat, @Query("lng") String lng,
                             @Query("start_time") String start_time, @Query("end_time") String end_time);
}
