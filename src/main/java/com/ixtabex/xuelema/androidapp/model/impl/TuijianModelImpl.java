/*
 * Requests one page of the recommendation list, num rows per page, with the grade, subject and
 * classify names as given, through the service from BasePublishModel; the answer reaches callback
 * asynchronously.
 */
package com.ixtabex.xuelema.androidapp.model.impl;

import com.ixtabex.xuelema.androidapp.entities.TuijianListEntity;
import com.ixtabex.xuelema.androidapp.model.BasePublishModel;
import com.ixtabex.xuelema.androidapp.model.TuijianModel;

import retrofit2.Callback;

public class TuijianModelImpl extends BasePublishModel implements TuijianModel {

    @Override
    public void getTuijianData(Callback<TuijianListEntity> callback, int page, int num, String grade_name, String subject_name, String classify_name) {
        service.getTuijianData(page, num, grade_name, subject_name, classify_name).enqueue(callback);
    }
}
