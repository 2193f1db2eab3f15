package modle.Teacher_Modle;

import com.ixtabex.xuelema.androidapp.init.Requirdetailed;

import java.util.Map;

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
 * A teacher's details on the server: the teaching plan (text and pictures), the honour certificates, the teaching time
 * and the reviews students gave.
 */
public class Teacher {

    interface Api {
        @POST("index.php?s=/Service/Teacher/detail")
        Call<User_Modle> detail(@Query("uid") int uid, @Query("teacher_id") int teacherId);

        @POST("index.php?s=/Service/Teacher/update_plan")
        Call<Erre> updatePlan(@Query("uid") int uid, @Query("content") String content, @Query("img1") String img1,
                              @Query("img2") String img2, @Query("img3") String img3, @Query("img4") String img4,
                              @Query("img5") String img5, @Query("img6") String img6, @Query("img7") String img7,
                              @Query("img8") String img8, @Query("img9") String img9);

        @POST("index.php?s=/Service/Teacher/update_honor")
        Call<Erre> updateHonor(@Query("uid") int uid, @Query("img1") String img1, @Query("img2") String img2,
                               @Query("img3") String img3);

        @POST("index.php?s=/Service/Teacher/update_time")
        Call<Erre> updateTime(@Query("uid") int uid, @Query("teach_time") String teachTime);

        @POST("index.php?s=/Service/Teacher/evaluates")
        Call<ContentModle> evaluates(@Query("uid") int uid, @Query("teacher_id") int teacherId);
    }

    private final Api service = new Retrofit.Builder().baseUrl(MyUrl.URL)
            .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);

    /**
     * The details of teacherId as uid sees them, with "" for every value the server leaves empty; is_passed is "1"
     * once the plan is approved. Every caller passes 2 and 0 as the last two numbers, whose meaning no caller shows.
     */
    public void Get_Teacher_detailed(int uid, int teacherId, final Requirdetailed view, int a, int b) {
        service.detail(uid, teacherId).enqueue(new OkCallback<User_Modle>() {
            @Override
            public void ok(User_Modle body) {
                Map<String, Object> content = body.getContent();
                for (Map.Entry<String, Object> entry : content.entrySet()) {
                    entry.setValue(entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
                }
                view.Updatecontent(content);
            }
        });
    }

    public void UpdatePlanPic(int uid, String content, String img1, String img2, String img3, String img4,
                              String img5, String img6, String img7, String img8, String img9) {
        service.updatePlan(uid, content, img1, img2, img3, img4, img5, img6, img7, img8, img9)
                .enqueue(new OkCallback<Erre>() {
                    @Override
                    public void ok(Erre body) {
                    }
                });
    }

    /** Keeps the teacher's teaching time; the server refuses a change once the teacher is approved. */
    public void TeacherUpdateTeachTime(int uid, String teachTime) {
        service.updateTime(uid, teachTime).enqueue(new OkCallback<Erre>() {
            @Override
            public void ok(Erre body) {
            }
        });
    }

    /** The reviews students gave the teacher (evaluate, headimg, nickname, completetime, course_name, ..., img1..4). */
    public void getEvaluates(int uid, int teacherId, OkCallback<ContentModle> callback) {
        service.evaluates(uid, teacherId).enqueue(callback);
    }

    public void UpdateHonorPic(int uid, String img1, String img2, String img3) {
        service.updateHonor(uid, img1, img2, img3).enqueue(new OkCallback<Erre>() {
            @Override
            public void ok(Erre body) {
            }
        });
    }
}
