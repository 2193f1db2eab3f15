/*
 * Binds the student home screen, built from the fragment_new_student_fragment2 layout, to the
 * widget fields declared in NewStudentFragment2. In onCreate a per-instance OnViewChangedNotifier
 * is installed, this object is registered with it, and before() runs. onCreateView supplies the
 * root view. onViewCreated fires the notifier, and onViewChanged then looks up the banner, search
 * and location widgets, a row of buttons, and two parallel groups of recommended-teacher widgets
 * before calling init(). onDestroyView releases the root and every widget reference, so each new
 * view creation rebinds against a fresh hierarchy.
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

public final class NewStudentFragment2_
        extends NewStudentFragment2
        implements HasViews, OnViewChangedListener
{

    /**
     * Root used for all id lookups; null before onCreateView and again after onDestroyView.
     */
    private View contentView_;
    /**
     * Owned by this fragment alone, so its notification reaches only the listener registered in
     * onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs ahead of super.onCreate, so before() executes before the base class's onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Without a hierarchy every lookup returns null, leaving the corresponding field unset.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass's view wins if it returns one; otherwise the layout is inflated.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework attaches the returned view to
            // container.
            contentView_ = inflater.inflate(R.layout.fragment_new_student_fragment2, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // super.onDestroyView runs while the fields are still set; nulling afterwards means none
        // of the destroyed widgets, including the banner and swipe layout, stay referenced.
        super.onDestroyView();
        contentView_ = null;
        publishImage = null;
        addressImage = null;
        scrollView = null;
        chatTv = null;
        chatImage = null;
        convenientBanner = null;
        searchImage = null;
        unreadAddressLable = null;
        goodTv1 = null;
        goodTv2 = null;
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
        swipeRefreshLayout = null;
        // The two recommended-teacher groups are parallel: fields ending in 1 and 2 are released,
        // and later bound, as matching sets.
        headImage1 = null;
        nameTv1 = null;
        genderTv1 = null;
        educationTv1 = null;
        serviceTv1 = null;
        statsTv1 = null;
        signatureTv1 = null;
        distanceTv1 = null;
        haopingTv1 = null;
        haopingImage1 = null;
        headImage2 = null;
        nameTv2 = null;
        genderTv2 = null;
        educationTv2 = null;
        serviceTv2 = null;
        statsTv2 = null;
        signatureTv2 = null;
        distanceTv2 = null;
        haopingTv2 = null;
        haopingImage2 = null;
        searchEdit = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registration targets the notifier installed by onCreate, which is the one onViewCreated
        // fires.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        before();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired only after super.onViewCreated, when contentView_ holds the inflated layout, so
        // the lookups in onViewChanged can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Creates a new builder whose build() returns a fully wired instance.
     */
    public static NewStudentFragment2_.FragmentBuilder_ builder() {
        return new NewStudentFragment2_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the widget type in the layout; a mismatch throws
        // ClassCastException, and an id the layout lacks leaves the field null.
        publishImage = ((ImageView) hasViews.internalFindViewById(R.id.study_publish_image));
        addressImage = ((ImageView) hasViews.internalFindViewById(R.id.student_address_image));
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.student_scroll));
        chatTv = ((TextView) hasViews.internalFindViewById(R.id.student_message));
        chatImage = ((ImageView) hasViews.internalFindViewById(R.id.student_my));
        convenientBanner = ((ConvenientBanner) hasViews.internalFindViewById(R.id.student_convenientBanner));
        searchImage = ((ImageView) hasViews.internalFindViewById(R.id.search_image));
        unreadAddressLable = ((TextView) hasViews.internalFindViewById(R.id.unread_address_number));
        // These field names do not mirror their ids: goodTv1 and goodTv2 read text51 and text52,
        // so search by id when changing the layout.
        goodTv1 = ((TextView) hasViews.internalFindViewById(R.id.text51));
        goodTv2 = ((TextView) hasViews.internalFindViewById(R.id.text52));
        // Eight Button fields, each taken from the id with the same name.
        text200 = ((Button) hasViews.internalFindViewById(R.id.text200));
        text208 = ((Button) hasViews.internalFindViewById(R.id.text208));
        text212 = ((Button) hasViews.internalFindViewById(R.id.text212));
        text213 = ((Button) hasViews.internalFindViewById(R.id.text213));
        text217 = ((Button) hasViews.internalFindViewById(R.id.text217));
        text218 = ((Button) hasViews.internalFindViewById(R.id.text218));
        text220 = ((Button) hasViews.internalFindViewById(R.id.text220));
        text221 = ((Button) hasViews.internalFindViewById(R.id.text221));
        moreTv = ((TextView) hasViews.internalFindViewById(R.id.student_more));
        demandRl1 = ((RelativeLayout) hasViews.internalFindViewById(R.id.tuijian_teacher_rl1));
        demandRl2 = ((RelativeLayout) hasViews.internalFindViewById(R.id.tuijian_teacher_rl2));
        huodongImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.huodong_image));
        cityTv = ((TextView) hasViews.internalFindViewById(R.id.student_address_tv));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.student_swipe_layout));
        headImage1 = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.tuijian_teacher_head1));
        nameTv1 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_teacher_name1));
        genderTv1 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_teacher_gender1));
        educationTv1 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_teacher_education1));
        serviceTv1 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_teacher_servicetype1));
        statsTv1 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_teacher_stats1));
        signatureTv1 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_teacher_signature1));
        distanceTv1 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_teacher_distance1));
        haopingTv1 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_teacher_haoping1));
        haopingImage1 = ((ImageView) hasViews.internalFindViewById(R.id.tuijian_teacher_imagehaop1));
        headImage2 = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.tuijian_teacher_head2));
        nameTv2 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_teacher_name2));
        genderTv2 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_teacher_gender2));
        educationTv2 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_teacher_education2));
        serviceTv2 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_teacher_servicetype2));
        statsTv2 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_teacher_stats2));
        signatureTv2 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_teacher_signature2));
        distanceTv2 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_teacher_distance2));
        haopingTv2 = ((TextView) hasViews.internalFindViewById(R.id.tuijian_teacher_haoping2));
        haopingImage2 = ((ImageView) hasViews.internalFindViewById(R.id.tuijian_teacher_imagehaop2));
        // The search field is bound last among the widgets, just before init().
        searchEdit = ((EditText) hasViews.internalFindViewById(R.id.search_edit));
        // init() runs only after every field above is assigned, so it can rely on all of them,
        // with null only for ids missing from the layout.
        init();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<NewStudentFragment2_.FragmentBuilder_, NewStudentFragment2>
    {


        @Override
        public NewStudentFragment2 build() {
            // Builds this subclass so the onCreate and onViewCreated wiring applies; args is the
            // bundle gathered by FragmentBuilder and is set before the fragment is returned.
            NewStudentFragment2_ fragment_ = new NewStudentFragment2_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
