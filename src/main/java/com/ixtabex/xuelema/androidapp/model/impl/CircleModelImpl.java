/*
 * Implements CircleModel as a process-wide singleton. Each call is forwarded to the inherited
 * service field, and the resulting Retrofit Call is enqueued with the caller's callback. No result
 * handling happens here: successful replies, HTTP error replies and transport failures all go
 * straight to the supplied callback.
 */
package com.ixtabex.xuelema.androidapp.model.impl;

import com.ixtabex.xuelema.androidapp.model.BaseCircleModel;
import com.ixtabex.xuelema.androidapp.model.CircleModel;

import modle.JieYse.ContentModle;
import modle.JieYse.Erre;
import modle.JieYse.User_Modle;

import retrofit2.Callback;

public class CircleModelImpl extends BaseCircleModel implements CircleModel{


    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists. The second check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static CircleModelImpl getInstance(){
        if (instance==null){
            synchronized (CircleModelImpl.class){
                if (instance==null){
                    instance=new CircleModelImpl();
                }
            }
        }
        return instance;
    }

    /**
     * volatile makes the fully built instance visible to threads that read it outside the lock.
     * Without it, the double-checked pattern could hand out a partly constructed object.
     */
    private static volatile CircleModelImpl instance=null;
    @Override
    public void publishCircle(Callback<ContentModle> callback, int uid, String title, String content, String img1, String img2, String img3, String img4, String img5, String img6, String img7, String img8, String img9, String province, String city, String state, String address, String lat, String lng) {
        // enqueue sends the request in the background and returns at once. On Android, Retrofit
        // delivers the callback on the main thread by default.
        service.publishCircle(uid,title,content,img1,img2,img3,img4,img5,img6,img7,img8,img9,province,city,state,address,lat,lng).enqueue(callback);
    }

    @Override
    public void getCircle(Callback<ContentModle> callback, int uid, String province, String city, String state, String type, String order, int page) {
        service.getCircleList(uid,province,city,state,type,order,page).enqueue(callback);
    }

    @Override
    public void getComment(Callback<ContentModle> callback, int uid, String learn_id, int page) {
        service.getComment(uid,learn_id,page).enqueue(callback);
    }

    @Override
    public void getCircleDetail(Callback<User_Modle> callback, int uid, String learn_id) {
        service.getCircleDetail(uid,learn_id).enqueue(callback);
    }

    @Override
    public void addUpvote(Callback<Erre> callback, int uid, String learn_id, int type) {
        service.addUpvote(uid,learn_id,type).enqueue(callback);
    }

    @Override
    public void publishCommend(Callback<Erre> callback, int uid, String learn_id, String content, String pid) {
        service.publishCommend(uid,learn_id,content,pid).enqueue(callback);
    }

    @Override
    public void deleteCircle(Callback<Erre> callback, int uid, String learn_id) {
        service.deleteCircle(uid,learn_id).enqueue(callback);
    }
}
