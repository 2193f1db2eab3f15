/*
 * Builds a Retrofit client that turns JSON answers into objects with Gson, and from that client
 * the circle API service; each new instance builds its own.
 */
package com.ixtabex.xuelema.androidapp.model;

import com.ixtabex.xuelema.androidapp.init.CircleApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseCircleModel {

    public CircleApi service;
    public BaseCircleModel() {
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl("http://xuexi.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        service = retrofit.create(CircleApi.class);
    }
}
