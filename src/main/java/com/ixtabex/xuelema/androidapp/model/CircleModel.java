/*
 * Declares callback-style operations for circle posts, comments, upvotes and deletion. Each method
 * takes a Retrofit Callback first and returns nothing, so results arrive only through that
 * callback.
 */
package com.ixtabex.xuelema.androidapp.model;

import modle.JieYse.ContentModle;
import modle.JieYse.Erre;
import modle.JieYse.User_Modle;

import retrofit2.Callback;

public interface CircleModel {

    /**
     * The parameters after the callback follow the same order as CircleApi.publishCircle.
     */
    void publishCircle(Callback<ContentModle> callback, int uid, String title, String content,String img1,
                    String img2,String img3,String img4,String img5,
                    String img6,String img7,String img8,String img9,
                    String province, String city, String state, String address, String lat, String lng);
    /**
     * In the implementation this is backed by the circle list endpoint, with the arguments in
     * unchanged order.
     */
    void getCircle(Callback<ContentModle> callback, int uid, String province, String city,
                   String state, String type, String order, int page);

    void getComment(Callback<ContentModle> callback, int uid, String learn_id, int page);

    void getCircleDetail(Callback<User_Modle> callback, int uid, String learn_id);

    void addUpvote(Callback<Erre> callback, int uid, String learn_id, int type);

    void publishCommend(Callback<Erre> callback, int uid, String learn_id, String content , String pid);

    void deleteCircle(Callback<Erre> callback, int uid, String learn_id);
}
