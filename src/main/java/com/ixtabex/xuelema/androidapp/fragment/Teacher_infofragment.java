/*
 * Fills the teacher's shell: a ViewPager of six pages tied to the tab bar, and a header with the
 * stored user's image, nickname and signature.
 */
package com.ixtabex.xuelema.androidapp.fragment;

import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import modle.user_ziliao.User_id;

/**
 * The teacher's shell: the signed-in user's head image, name and signature over the teacher's tabs.
 */
public class Teacher_infofragment extends MyBaseFragment {
    ImageView techaer_massge;
    TextView teacher_setup;
    ImageView myfee;
    SimpleDraweeView teacher_loc;
    ImageView huanxin_but;
    TextView teacher_name;
    TextView teacher_autograph;
    TabLayout new_teacher_tablayout;
    ViewPager new_techaer_viewpage;
    Toolbar toolbar;
    TextView unreadAddressLable;
    TextView unreadLabel;
    ImageView chatImage;
    ImageView mychatImage;
    ImageView teahcerManagerImage;
    TextView lookTv;

    @Override
    public void initView() {
        // The child fragment manager makes the six pages belong to this fragment. Titles are
        // matched by index, so both arrays must keep the same order; index 2, for example, pairs
        // TeacherOrderFragment with 订单.
        new_techaer_viewpage.setAdapter(new TabPagerAdapter(getChildFragmentManager(),
                new Fragment[]{
                        NewTeacherFragment2_.builder().build(),
                        CourseFragment_.builder().build(),
                        new TeacherOrderFragment(),
                        StudyCircleFragment_.builder().build(),
                        TreeFragment_.builder().build(),
                        MyTeacherFragment_.builder().build()},
                new String[]{"首页", "课程", "订单", "学习圈", "成长树", "我的"}));
        // Runs after the adapter is set, so the tabs are made from its page count and titles.
        new_teacher_tablayout.setupWithViewPager(new_techaer_viewpage);
        // The header is read once from the stored user.
        teacher_loc.setImageURI(Uri.parse(User_id.getImageUrl()));
        teacher_name.setText(User_id.getNickName());
        teacher_autograph.setText(User_id.getSignature());
    }
}
