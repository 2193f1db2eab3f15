/*
 * Connects circle screens to the circle model. Each method gets the model through ModelFactory,
 * enqueues a request, and turns the reply into a view call. Most callbacks use a three-way rule: a
 * null body is sent to onFailure wrapped in an HttpException, an error field equal to "ok" counts
 * as success, and anything else is reported with the server's errmsg. Which view is set depends on
 * the constructor, and the other field stays null. A CircleView presenter should therefore call
 * only the methods that report to circleView, and a CircleDetailView presenter only
 * getCircleDetail.
 */
package com.ixtabex.xuelema.androidapp.presenter.impl;

import com.ixtabex.xuelema.androidapp.model.ModelFactory;
import com.ixtabex.xuelema.androidapp.presenter.CirclePresenter;
import com.ixtabex.xuelema.androidapp.viewimpl.CircleDetailView;
import com.ixtabex.xuelema.androidapp.viewimpl.CircleView;

import modle.JieYse.ContentModle;
import modle.JieYse.Erre;
import modle.JieYse.User_Modle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class CirclePresenterImpl implements CirclePresenter {

    /**
     * Set only by the one-argument constructor; it receives the results of every operation except
     * getCircleDetail.
     */
    private CircleView circleView;

    /**
     * Set only by the two-argument constructor, and read only by getCircleDetail.
     */
    private CircleDetailView circleDetailView;

    public CirclePresenterImpl(CircleView circleView) {
        this.circleView = circleView;
    }

    /**
     * type is neither stored nor read; it only tells this overload apart from the CircleView
     * constructor.
     */
    public CirclePresenterImpl(CircleDetailView circleDetailView,int type) {
        this.circleDetailView = circleDetailView;
    }

    @Override
    public void publishCircle(int uid, String title, String content, String img1,
                              String img2,String img3,String img4,String img5,
                              String img6,String img7,String img8,String img9,
                              String province, String city, String state, String address, String lat, String lng) {

        ModelFactory.getInstance().getCircleModelImpl().publishCircle(new Callback<ContentModle>() {
            @Override
            public void onResponse(Call<ContentModle> call, Response<ContentModle> response) {
                // Retrofit leaves the body null for non-2xx replies, so wrapping the response in
                // an HttpException routes those replies through the same failure path as a lost
                // connection. The view then sees the fixed message.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                } else if (response.body().getError().equals("ok")){
                    // On success, the server's errmsg text itself is shown as the confirmation.
                    circleView.successPublishCircle(response.body().getErrmsg());
                }else {
                    circleView.failPublishCircle(response.body().getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<ContentModle> call, Throwable t) {
                // The same fixed text is shown for every transport failure and null body, whatever
                // the Throwable t contains.
                circleView.failPublishCircle("网络连接不可用，请稍后重试");
            }
        },uid,title,content,img1,img2,img3,img4,img5,img6,img7,img8,img9,province,city,state,address,lat,lng);
    }

    @Override
    public void getCircleList(int uid, String province, String city, String state, String type, String order, int page) {
        ModelFactory.getInstance().getCircleModelImpl().getCircle(new Callback<ContentModle>() {
            @Override
            public void onResponse(Call<ContentModle> call, Response<ContentModle> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                } else if (response.body().getError().equals("ok")){
                    // The getContent payload goes to the list callback, while errors reuse
                    // failPublishCircle. The view therefore shows list failures through the same
                    // method as publish failures.
                    circleView.successCircleList(response.body().getContent());
                }else {
                    circleView.failPublishCircle(response.body().getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<ContentModle> call, Throwable t) {
                circleView.failPublishCircle("网络连接不可用，请稍后重试");
            }
        },uid, province, city,state,  type, order,page);
    }

    @Override
    public void getCommendList(int uid, String learn_id, int page) {
        ModelFactory.getInstance().getCircleModelImpl().getComment(new Callback<ContentModle>() {
            @Override
            public void onResponse(Call<ContentModle> call, Response<ContentModle> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                } else if (response.body().getError().equals("ok")){
                    // Comments are delivered to circleView, not circleDetailView, so this path
                    // needs a presenter built with the CircleView constructor.
                    circleView.successCircleComment(response.body().getContent());
                }else {
                    circleView.failPublishCircle(response.body().getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<ContentModle> call, Throwable t) {
                circleView.failPublishCircle("网络连接不可用，请稍后重试");
            }
        },uid,learn_id,page);
    }

    @Override
    public void getCircleDetail(int uid, String learn_id) {
        ModelFactory.getInstance().getCircleModelImpl().getCircleDetail(new Callback<User_Modle>() {
            @Override
            public void onResponse(Call<User_Modle> call, Response<User_Modle> response) {

                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                } else if (response.body().getError().equals("ok")){
                    // This is the only method that reports to circleDetailView; it passes on the
                    // getContent value of the User_Modle body.
                    circleDetailView.successCircle(response.body().getContent());
                }else {
                    circleDetailView.failDetail(response.body().getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<User_Modle> call, Throwable t) {
                // Failures here go to failDetail, so detail screens never receive the circleView
                // messages.
                circleDetailView.failDetail("网络连接不可用，请稍后重试");
            }
        },uid,learn_id);
    }

    @Override
    public void addUpvote(int uid, String learn_id, int type) {
        ModelFactory.getInstance().getCircleModelImpl().addUpvote(new Callback<Erre>() {
            @Override
            public void onResponse(Call<Erre> call, Response<Erre> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                } else if (response.body().getError().equals("ok")){
                    circleView.failPublishCircle("ok");
                }
            }

            @Override
            public void onFailure(Call<Erre> call, Throwable t) {
                circleView.failPublishCircle("网络连接不可用，请稍后重试");
            }
        },uid,learn_id,type);
    }

    @Override
    public void publishCommend(int uid, String learn_Id, String content, String pid) {
        ModelFactory.getInstance().getCircleModelImpl().publishCommend(new Callback<Erre>() {
            @Override
            public void onResponse(Call<Erre> call, Response<Erre> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                } else if (response.body().getError().equals("ok")){
                    // Success shows a fixed text instead of the server's errmsg, unlike
                    // publishCircle and deleteCircle.
                    circleView.successPublishCircle("评论成功");
                }else {
                    circleView.failPublishCircle(response.body().getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<Erre> call, Throwable t) {
                circleView.failPublishCircle("网络连接不可用，请稍后重试");
            }
        },uid,learn_Id,content,pid);
    }

    @Override
    public void deleteCircle(int uid, String learn_id) {
        ModelFactory.getInstance().getCircleModelImpl().deleteCircle(new Callback<Erre>() {
            @Override
            public void onResponse(Call<Erre> call, Response<Erre> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                } else if (response.body().getError().equals("ok")){
                    // Deletion reuses the publish success and failure callbacks and passes the
                    // server's errmsg in both cases, so the view cannot tell a delete result from
                    // a publish result by method alone.
                    circleView.successPublishCircle(response.body().getErrmsg());
                }else {
                    circleView.failPublishCircle(response.body().getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<Erre> call, Throwable t) {
                circleView.failPublishCircle("网络连接不可用，请稍后重试");
            }
        },uid,learn_id);
    }


}
