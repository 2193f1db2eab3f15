/*
 * Declares the Retrofit service for the circle endpoints. Each method becomes a POST to index.php,
 * with the route picked by the s query parameter. Every argument travels as a URL query parameter
 * rather than a request body. Retrofit builds the implementation from these annotations, and
 * callers enqueue the returned Call to run it asynchronously.
 */
package com.ixtabex.xuelema.androidapp.init;

import modle.JieYse.ContentModle;
import modle.JieYse.Erre;
import modle.JieYse.User_Modle;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CircleApi {

    /**
     * The nine image references go as separate img1 to img9 parameters, and lat and lng are plain
     * strings, so the caller does any formatting. Retrofit leaves out a query parameter whose
     * value is null, so unused image slots can be passed as null.
     */
    @POST("index.php?s=/Service/Learn/add_learn")
    Call<ContentModle> publishCircle(@Query("uid") int uid, @Query("title") String title, @Query("content") String content,@Query("img1") String img1,
                        @Query("img2") String img2,@Query("img3") String img3,@Query("img4") String img4,@Query("img5") String img5,
                        @Query("img6") String img6,@Query("img7") String img7,@Query("img8") String img8,@Query("img9") String img9,
                        @Query("province") String province,@Query("city") String city,@Query("state") String state,@Query("address") String address,
                        @Query("lat") String lat,@Query("lng") String lng);

    /**
     * page is the only numeric paging input; type and order are forwarded as strings exactly as
     * given.
     */
    @POST("index.php?s=/Service/Learn/gets_learn")
    Call<ContentModle> getCircleList(@Query("uid") int uid, @Query("province") String province, @Query("city") String city,
                                    @Query("state") String state, @Query("type") String type, @Query("order") String order, @Query("page") int page);


    @POST("index.php?s=/Service/Learn/gets_comment")
    Call<ContentModle> getComment(@Query("uid") int uid, @Query("learn_id") String learn_id, @Query("page") int page);

    /**
     * Unlike the list and comment calls, the detail endpoint is parsed into User_Modle rather than
     * ContentModle.
     */
    @POST("index.php?s=/Service/Learn/get_learn")
    Call<User_Modle> getCircleDetail(@Query("uid") int uid, @Query("learn_id") String learn_id);

    @POST("index.php?s=/Service/Learn/upvote")
    Call<Erre> addUpvote(@Query("uid") int uid, @Query("learn_id") String learn_id, @Query("type") int type);

    /**
     * As with the other query parameters here, a null pid is omitted from the URL instead of being
     * sent empty.
     */
    @POST("index.php?s=/Service/Learn/comment")
    Call<Erre> publishCommend(@Query("uid") int uid, @Query("learn_id") String learn_id, @Query("content") String content, @Query("pid") String pid);

    @POST("index.php?s=/Service/Learn/del_learn")
    Call<Erre> deleteCircle(@Query("uid") int uid, @Query("learn_id") String learn_id);


}
