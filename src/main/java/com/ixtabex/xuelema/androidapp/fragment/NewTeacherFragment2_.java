/*
 * Extends NewTeacherFragment2 to bind its view fields from the layout and run its setup hooks in a
 * fixed order. onCreate installs this instance's notifier so that init_ can register the fragment
 * as a view-change listener and call before(). onCreateView keeps the root in contentView_,
 * inflating fragment_new_teacher_fragment2 only when the superclass returns none. onViewCreated
 * then fires the notifier, which calls onViewChanged to look up each view by id and finally call
 * init(). onDestroyView drops the root and every bound view, and FragmentBuilder_ creates
 * instances carrying an arguments bundle.
 */
package com.ixtabex.xuelema.androidapp.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hanya.gxls.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewTeacherFragment2_ extends NewTeacherFragment2
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered during onCreate; it is fired in onViewCreated, once for each
     * view the fragment creates.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the current view; it is null before onCreateView and after onDestroyView, so
     * internalFindViewById returns null during those windows.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the static registration inside init_ lands on
        // onViewChangedNotifier_ rather than on whatever notifier was current; the previous
        // notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so before() executes ahead of the base class's own
        // creation logic.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups are scoped to this fragment's root only; the generic cast is unchecked, so a
        // view of the wrong type fails at the explicit cast in onViewChanged.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply the view; only a null result falls back
        // to the default layout, inflated without attaching because the fragment manager adds it
        // to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_new_teacher_fragment2, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and all bound views after super.onDestroyView lets the old hierarchy
        // be released while the fragment instance itself survives; onViewChanged fills the fields
        // again when a new view is created.
        contentView_ = null;
        lookTv1 = null;
        lookTv2 = null;
        priceTv1 = null;
        priceTv2 = null;
        addressImage = null;
        chatImage = null;
        chatTv = null;
        convenientBanner = null;
        searchImage = null;
        unreadAddressLable = null;
        text200 = null;
        text208 = null;
        text212 = null;
        text213 = null;
        text217 = null;
        text218 = null;
        text220 = null;
        text221 = null;
        moreTv = null;
        demandRl1 = null;
        demandRl2 = null;
        huodongImage = null;
        cityTv = null;
        headImage1 = null;
        nameTv1 = null;
        gradeTv1 = null;
        educationTv1 = null;
        serviceTv1 = null;
        courseTv1 = null;
        contentTv1 = null;
        haopingTv1 = null;
        haopingImage1 = null;
        headImage2 = null;
        nameTv2 = null;
        gradeTv2 = null;
        educationTv2 = null;
        serviceTv2 = null;
        courseTv2 = null;
        contentTv2 = null;
        haopingTv2 = null;
        haopingImage2 = null;
        serviceTypeTv1 = null;
        serviceTypeTv2 = null;
        distanceTv2 = null;
        distanceTv1 = null;
        searchEdit = null;
        swipeRefreshLayout = null;
        scrollView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // before() runs once per fragment creation, ahead of any view binding.
        before();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, so the fields are bound only once the base class has
        // finished; the notifier calls back into onViewChanged on this same fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Callers get the binding subclass, not a bare NewTeacherFragment2.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's declared type; an id that is missing from the layout
        // leaves the field null rather than failing.
        lookTv1 = ((TextView) hasViews.internalFindViewById(R.id.text31));
        lookTv2 = ((TextView) hasViews.internalFindViewById(R.id.text32));
        priceTv1 = ((TextView) hasViews.internalFindViewById(R.id.text331));
        priceTv2 = ((TextView) hasViews.internalFindViewById(R.id.text332));
        addressImage = ((ImageView) hasViews.internalFindViewById(R.id.teacher_address_image));
        chatImage = ((ImageView) hasViews.internalFindViewById(R.id.teacher_my));
        chatTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_message));
        convenientBanner = ((ConvenientBanner) hasViews.internalFindViewById(R.id.teacher_convenientBanner));
        searchImage = ((ImageView) hasViews.internalFindViewById(R.id.search_image));
        unreadAddressLable = ((TextView) hasViews.internalFindViewById(R.id.unread_address_number));
        text200 = ((Button) hasViews.internalFindViewById(R.id.text200));
        text208 = ((Button) hasViews.internalFindViewById(R.id.text208));
        text212 = ((Button) hasViews.internalFindViewById(R.id.text212));
        text213 = ((Button) hasViews.internalFindViewById(R.id.text213));
        text217 = ((Button) hasViews.internalFindViewById(R.id.text217));
        text218 = ((Button) hasViews.internalFindViewById(R.id.text218));
        text220 = ((Button) hasViews.internalFindViewById(R.id.text220));
        text221 = ((Button) hasViews.internalFindViewById(R.id.text221));
        moreTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_more));
        demandRl1 = ((RelativeLayout) hasViews.internalFindViewById(R.id.tuijian_demand_rl1));
        demandRl2 = ((RelativeLayout) hasViews.internalFindViewById(R.id.tuijian_demand_rl2));
        huodongImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.huodong_image));
        cityTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_address_tv));
        headImage1 = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.tuijian_demand_head1));
        nameTv1 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_demand_name1));
        educationTv1 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_demand_education_tv));
        serviceTv1 = ((TextView) hasViews.internalFindViewById(R.id.text51));
        courseTv1 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_demand_course1));
        contentTv1 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_demand_content1));
        haopingTv1 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_demand_haoping1));
        haopingImage1 = ((ImageView) hasViews.internalFindViewById(R.id.tuijian_demand_imagehaop1));
        headImage2 = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.tuijian_demand_head2));
        nameTv2 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_demand_name2));
        educationTv2 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_demand_education_tv2));
        serviceTv2 = ((TextView) hasViews.internalFindViewById(R.id.text52));
        courseTv2 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_demand_course2));
        contentTv2 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_demand_content2));
        haopingTv2 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_demand_haoping2));
        haopingImage2 = ((ImageView) hasViews.internalFindViewById(R.id.tuijian_demand_imagehaop2));
        serviceTypeTv1 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_demand_servicetype1));
        serviceTypeTv2 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_demand_servicetype2));
        distanceTv2 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_demand_distance2));
        distanceTv1 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_demand_distance1));
        searchEdit = ((EditText) hasViews.internalFindViewById(R.id.search_edit));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.student_swipe_layout));
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.student_scroll));
        // gradeTv1 and gradeTv2 get no lookup of their own: they alias the price views, so text
        // set through gradeTv1 or priceTv1 lands on the same TextView (R.id.text331), and the same
        // holds for the second pair.
        gradeTv1 = priceTv1;
        gradeTv2 = priceTv2;
        // init() is called only after every field, aliases included, has been assigned, and it
        // runs again each time a new view is created.
        init();
    }

    /**
     * Typed to return NewTeacherFragment2 while always building the subclass, so view binding
     * still happens.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, NewTeacherFragment2> {

        @Override
        public NewTeacherFragment2 build() {
            NewTeacherFragment2_ fragment_ = new NewTeacherFragment2_();
            // args is the bundle accumulated through the FragmentBuilder base class; it has to be
            // set before the fragment is added.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
