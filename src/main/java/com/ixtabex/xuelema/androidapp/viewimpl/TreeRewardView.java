/*
 * What a tree reward screen is told: a success message or a failure message.
 */
package com.ixtabex.xuelema.androidapp.viewimpl;

public interface TreeRewardView {

    void successTreeReward(String msg);

    void failTreeReward(String msg);
}
