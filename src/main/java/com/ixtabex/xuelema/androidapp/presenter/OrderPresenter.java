/*
 * Presenter contract with five order-fetching triggers; four take uid, and one also takes star_id.
 */
package com.ixtabex.xuelema.androidapp.presenter;

public interface OrderPresenter {

    void getOrderEntity(int uid);

    void getNofinishOrderEntity(int uid);

    void getTeacherEvaOrderEntity();

    void getEvaluateOrderEntity(int uid, int star_id);

    void getNofinishOrderEntity1(int uid);
}
