/*
 * The study circle's actions: publishing, listing, commenting, upvoting and deleting posts, each
 * keyed by the user's uid and, for a single post, by its learn_id.
 */
package com.ixtabex.xuelema.androidapp.presenter;

public interface CirclePresenter {

    /**
     * A post carries nine image slots and its place as province, city, state, address and
     * coordinates, all as strings.
     */
    void publishCircle(int uid, String title, String content, String img1,
                       String img2, String img3, String img4, String img5,
                       String img6, String img7, String img8, String img9,
                       String province, String city, String state, String address, String lat, String lng);

    void getCircleList(int uid, String province, String city, String state, String type, String order, int page);

    void getCommendList(int uid, String learn_id, int page);

    void getCircleDetail(int uid, String learn_id);

    void addUpvote(int uid, String learn_id, int type);

    void publishCommend(int uid, String learn_id, String content, String pid);

    void deleteCircle(int uid, String learn_id);
}
