/*
 * Builds a Retrofit client on each construction, using a fixed base URL and Gson conversion. The
 * generated Demand_http proxy is exposed through a public field.
 */
package com.ixtabex.xuelema.androidapp.model;

import modle.MyHttp.Demand_http;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BasePublishModel {

    public Demand_http service;
    public BasePublishModel() {
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl("http://xuexi.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        service = retrofit.create(Demand_http.class);
    }
}
