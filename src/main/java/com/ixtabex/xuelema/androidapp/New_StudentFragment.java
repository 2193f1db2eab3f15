/*
 * Builds the student's main area in initView: a pager of five fragments tied to a tab bar. Above
 * it sit the user's head image, nickname and signature, taken from the stored login data.
 */
package com.ixtabex.xuelema.androidapp;

import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtabex.xuelema.androidapp.fragment.MyBaseFragment;
import com.ixtabex.xuelema.androidapp.fragment.MyStudentFragment_;
import com.ixtabex.xuelema.androidapp.fragment.NewStudentFragment2_;
import com.ixtabex.xuelema.androidapp.fragment.StudentFabuFragment_;
import com.ixtabex.xuelema.androidapp.fragment.StudyCircleFragment_;
import com.ixtabex.xuelema.androidapp.fragment.TabPagerAdapter;
import com.ixtabex.xuelema.androidapp.fragment.TreeFragment_;

import modle.user_ziliao.User_id;

/**
 * The student's shell: the signed-in user's head image, nickname and signature over the student's tabs.
 */
public class New_StudentFragment extends MyBaseFragment {
    ImageView managerImage;
    TextView unreadAddressLable;
    TextView unreadLabel;
    ViewPager viewPager;
    TabLayout tabLayout;
    Toolbar toolbar;
    ImageView chatImage;
    TextView huihua;
    TextView stidentshezhiimabt;
    ImageView studentwodeqianbao;
    ImageView studenttouxiangimg;
    TextView studentusernametext;
    TextView studentneirongtext;
    ImageView studentChatImage;
    ImageView studentMychatImage;

    @Override
    public void initView() {
        // Fragments and titles pair by position; for example, index 2 is StudyCircleFragment_
        // under 学习圈. Both arrays must keep the same length and order.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(),
                new Fragment[]{
                        NewStudentFragment2_.builder().build(),
                        StudentFabuFragment_.builder().build(),
                        StudyCircleFragment_.builder().build(),
                        TreeFragment_.builder().build(),
                        MyStudentFragment_.builder().build()},
                new String[]{"首页", "发布", "学习圈", "成长树", "我的"}));
        // Must follow setAdapter, because the tab bar takes one tab per page of the pager's
        // adapter and keeps tab and page selection in step.
        tabLayout.setupWithViewPager(viewPager);
        // The stored image URL string is parsed as it is; the text fields below take the stored
        // nickname and signature.
        studenttouxiangimg.setImageURI(Uri.parse(User_id.getImageUrl()));
        studentusernametext.setText(User_id.getNickName());
        studentneirongtext.setText(User_id.getSignature());
    }
}
