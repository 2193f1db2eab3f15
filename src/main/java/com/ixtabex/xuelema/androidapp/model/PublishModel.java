/*
 * One asynchronous query taking uid, role and role_id, answered through a ContentModle callback.
 */
package com.ixtabex.xuelema.androidapp.model;

import modle.JieYse.ContentModle;

import retrofit2.Callback;

public interface PublishModel {

    void getPublishData(Callback<ContentModle> callback, int uid, int role, int role_id);

}
