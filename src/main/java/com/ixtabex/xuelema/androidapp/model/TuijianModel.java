/*
 * One paged query, filtered by three name strings, answered asynchronously through a
 * TuijianListEntity callback.
 */
package com.ixtabex.xuelema.androidapp.model;

import com.ixtabex.xuelema.androidapp.entities.TuijianListEntity;

import retrofit2.Callback;

public interface TuijianModel {

    void getTuijianData(Callback<TuijianListEntity> callback, int page, int num, String grade_name, String subject_name, String classify_name);
}
