/*
 * Presenter contract with one argument-free trigger for loading publish data.
 */
package com.ixtabex.xuelema.androidapp.presenter;

public interface PublishPresenter {

    void getPublishEntity();
}
