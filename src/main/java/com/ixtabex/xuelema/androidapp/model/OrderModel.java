/*
 * Declares asynchronous order queries that report through a ContentModle callback. The methods
 * differ in which of uid, role, page, type, role_id and star_id they take.
 */
package com.ixtabex.xuelema.androidapp.model;

import modle.JieYse.ContentModle;

import retrofit2.Callback;

public interface OrderModel {

    void getOrderData(Callback<ContentModle> callback, int uid, int role, int page, int role_id);

    void getNoFinishOrderData(Callback<ContentModle> callback, int uid, int role, int type, int role_id);

    void getTeacherEvaOrderData(Callback<ContentModle> callback, int role_id, int page);

    void getEvaluateOrderData(Callback<ContentModle> callback, int uid, int role, int page, int role_id, int star_id);
}
