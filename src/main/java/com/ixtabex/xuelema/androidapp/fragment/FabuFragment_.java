/*
 * Binds the xuqiufabu layout to FabuFragment's fields. onCreate registers this instance on its own
 * notifier and runs before(); onCreateView returns the parent's view or inflates the layout.
 * onViewCreated triggers onViewChanged, which assigns twenty-five view references and then calls
 * init(). onDestroyView clears the root view and every bound field, and the nested builder
 * produces instances carrying an argument bundle.
 */
package com.ixtabex.xuelema.androidapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hanya.gxls.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FabuFragment_ extends FabuFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance listener list; the static replaceNotifier swap in onCreate routes the
     * registration made by init_ here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public FabuFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // The swap is undone right after super.onCreate, so registration only lands here while
        // this call is in progress.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no content view is held, that is before onCreateView or after
        // onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the parent class wins; xuqiufabu is inflated only as the fallback.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xuqiufabu, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the root and every bound field lets the destroyed view tree be released while
        // the fragment object itself lives on.
        contentView_ = null;
        //查看地址
        weizhiTv = null;
        //男
        nan = null;
        //女
        nv = null;
        //需求内容
        xuqiuneirong = null;
        //性别无限制
        genderlimited = null;
        //上课地址
        userweizhi = null;
        //发布请求
        fabu = null;
        //返回
        xuqiufabufanhui = null;
        //上课时间
        kaishishijian = null;
        jieshushijian = null;
        //科目
        Subject = null;
        grade = null;
        //年龄
        agelimitede = null;
        Twenty = null;
        Thirty = null;
        Forty = null;
        //学历
        Education = null;
        doctor = null;
        master = null;
        undergraduat = null;
        specialty = null;
        //服务类型
        type = null;
        // The fields cleared here mirror those assigned in onViewChanged one for one; keep both
        // lists in step when adding or removing a view.
        Assistant = null;
        Student = null;
        Thirdparty = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        before();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Listeners fire after the parent's onViewCreated, so the parent cannot use these views
        // there.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FabuFragment_.FragmentBuilder_ builder() {
        return new FabuFragment_.FragmentBuilder_();
    }

    /**
     * Runs once per view creation, so after a view is destroyed and recreated every field points
     * at the new views.
     */
    public void onViewChanged(HasViews hasViews) {
        //查看地址
        weizhiTv = ((TextView) hasViews.internalFindViewById(R.id.weizhitubiao));
        //男
        nan = ((TextView) hasViews.internalFindViewById(R.id.nan));
        //女
        nv = ((TextView) hasViews.internalFindViewById(R.id.nv));
        //需求内容
        xuqiuneirong = ((EditText) hasViews.internalFindViewById(R.id.xuqiutext));
        //性别无限制
        genderlimited = ((TextView) hasViews.internalFindViewById(R.id.xinbiebuxian));
        //上课地址
        userweizhi = ((EditText) hasViews.internalFindViewById(R.id.userweizhi));
        //发布请求
        fabu = ((Button) hasViews.internalFindViewById(R.id.fabu));
        //返回
        xuqiufabufanhui = ((RelativeLayout) hasViews.internalFindViewById(R.id.xuqiufabufanhui));
        //上课时间
        kaishishijian = ((TextView) hasViews.internalFindViewById(R.id.kaishishijian));
        jieshushijian = ((TextView) hasViews.internalFindViewById(R.id.jieshushijian));
        //科目
        Subject = ((TextView) hasViews.internalFindViewById(R.id.xuanzenianji));
        grade = ((TextView) hasViews.internalFindViewById(R.id.xuanzekemu));
        //年龄
        agelimitede = ((TextView) hasViews.internalFindViewById(R.id.agebux));
        // Each lookup is cast to its field's type; an id absent from xuqiufabu yields null, and a
        // view of another class throws ClassCastException here.
        Twenty = ((TextView) hasViews.internalFindViewById(R.id.er_san));
        Thirty = ((TextView) hasViews.internalFindViewById(R.id.san_si));
        Forty = ((TextView) hasViews.internalFindViewById(R.id.sijia));
        //学历
        Education = ((TextView) hasViews.internalFindViewById(R.id.xuelibuxian));
        doctor = ((TextView) hasViews.internalFindViewById(R.id.boshi));
        master = ((TextView) hasViews.internalFindViewById(R.id.shuoshi));
        undergraduat = ((TextView) hasViews.internalFindViewById(R.id.benke));
        specialty = ((TextView) hasViews.internalFindViewById(R.id.zhuanke));
        //服务类型
        type = ((TextView) hasViews.internalFindViewById(R.id.fuwuleix));
        Assistant = ((TextView) hasViews.internalFindViewById(R.id.shangmen));
        Student = ((TextView) hasViews.internalFindViewById(R.id.xuessmen));
        Thirdparty = ((TextView) hasViews.internalFindViewById(R.id.disanf));
        // init() is called only after all assignments, so it can use any bound view.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FabuFragment_.FragmentBuilder_, FabuFragment>
    {


        /**
         * Creates a fresh instance on each call and gives it the builder's argument bundle.
         */
        public FabuFragment build() {
            FabuFragment_ fragment_ = new FabuFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
