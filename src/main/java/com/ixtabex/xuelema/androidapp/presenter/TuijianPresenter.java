/*
 * Presenter contract with one argument-free trigger for loading Tuijian data.
 */
package com.ixtabex.xuelema.androidapp.presenter;

public interface TuijianPresenter {

    void getTuijianEntity();

}
