/*
 * Sends the publish-data request with the given uid, role and role_id through the service from
 * BasePublishModel; enqueue returns at once, and the answer reaches callback later.
 */
package com.ixtabex.xuelema.androidapp.model.impl;

import com.ixtabex.xuelema.androidapp.model.BasePublishModel;
import com.ixtabex.xuelema.androidapp.model.PublishModel;

import modle.JieYse.ContentModle;

import retrofit2.Callback;

public class PublishModelImpl extends BasePublishModel implements PublishModel {

    @Override
    public void getPublishData(Callback<ContentModle> callback, int uid, int role, int role_id) {
        service.getPublishData(uid, role, role_id).enqueue(callback);
    }
}
