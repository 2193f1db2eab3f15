/*
 * Builds the student profile screen from the fragment_my_student layout and binds its views to the
 * fields declared in MyStudentFragment. During onCreate it installs its own OnViewChangedNotifier,
 * registers itself as listener and runs before(). After that, onCreateView supplies the root view.
 * onViewCreated then fires the notifier, so onViewChanged looks up every widget by id and finally
 * calls init(). onDestroyView drops the root and all widget references, so the next onViewCreated
 * binds them again on a new hierarchy.
 */
package com.ixtabex.xuelema.androidapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.ixtabex.xuelema.androidapp.utils.WaveView;
import com.ixtabex.xuelema.androidapp.viewimpl.FlexibleScrollView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hanya.gxls.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyStudentFragment_
        extends MyStudentFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Root view for every id lookup; set in onCreateView and cleared in onDestroyView, so it is
     * non-null only while a view hierarchy exists.
     */
    private View contentView_;
    /**
     * Each fragment instance has its own notifier, so onViewChanged is delivered only to the
     * listener registered here, not to other components.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so before() executes ahead of the base class's own onCreate
        // logic.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists yet or it has been destroyed; a field bound at that
        // time would silently stay null.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes precedence; the layout is inflated only if super
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself; attaching here as well would add it twice.
            contentView_ = inflater.inflate(R.layout.fragment_my_student, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // super runs first so the base class can still use the widget fields while tearing down;
        // they are nulled afterwards so the dead hierarchy is not retained.
        super.onDestroyView();
        contentView_ = null;
        headVipImage = null;
        waveView = null;
        orderTv = null;
        myPregressbar = null;
        mScrollView = null;
        mapView = null;
        leidaImage = null;
        headImage = null;
        managerImage = null;
        feeImage = null;
        nicknameTv = null;
        signTv = null;
        setTv = null;
        publishTv = null;
        nopayTv = null;
        ingTv = null;
        noevaTv = null;
        completeTv = null;
        shareTv = null;
        nopayNumberTv = null;
        ingNumberTv = null;
        noevaNumberTv = null;
        completeNumberTv = null;
        shareLl = null;
        searchTv = null;
        nopayImage = null;
        progressImage = null;
        noevaImage = null;
        completeImage = null;
        vipImage = null;
        likeTv = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        before();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated and after onCreateView has set contentView_, so lookups
        // in onViewChanged find the inflated widgets.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment with arguments.
     */
    public static MyStudentFragment_.FragmentBuilder_ builder() {
        return new MyStudentFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id absent from the layout leaves its field null, and a widget of another type throws
        // ClassCastException on the cast.
        headVipImage = ((ImageView) hasViews.internalFindViewById(R.id.head_vip_image));
        waveView = ((WaveView) hasViews.internalFindViewById(R.id.my_waveview));
        orderTv = ((TextView) hasViews.internalFindViewById(R.id.my_order_tv));
        myPregressbar = ((ProgressBar) hasViews.internalFindViewById(R.id.my_progress_bar));
        mScrollView = ((FlexibleScrollView) hasViews.internalFindViewById(R.id.flexible_scroll_vew));
        mapView = ((TextureMapView) hasViews.internalFindViewById(R.id.my_map_view));
        leidaImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.my_leida_image));
        headImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.my_head_image));
        managerImage = ((ImageView) hasViews.internalFindViewById(R.id.my_manager_image));
        feeImage = ((ImageView) hasViews.internalFindViewById(R.id.my_fee_image));
        nicknameTv = ((TextView) hasViews.internalFindViewById(R.id.my_nickname_tv));
        signTv = ((TextView) hasViews.internalFindViewById(R.id.my_sign_tv));
        setTv = ((TextView) hasViews.internalFindViewById(R.id.my_set_tv));
        publishTv = ((TextView) hasViews.internalFindViewById(R.id.my_publish_tv));
        nopayTv = ((TextView) hasViews.internalFindViewById(R.id.nopay_number_tv));
        ingTv = ((TextView) hasViews.internalFindViewById(R.id.ing_number_tv));
        noevaTv = ((TextView) hasViews.internalFindViewById(R.id.noeva_number_tv));
        completeTv = ((TextView) hasViews.internalFindViewById(R.id.complete_number_tv));
        shareTv = ((TextView) hasViews.internalFindViewById(R.id.my_share_tv));
        nopayNumberTv = ((TextView) hasViews.internalFindViewById(R.id.my_nopay_number));
        ingNumberTv = ((TextView) hasViews.internalFindViewById(R.id.my_progress_number));
        noevaNumberTv = ((TextView) hasViews.internalFindViewById(R.id.my_noeva_number));
        completeNumberTv = ((TextView) hasViews.internalFindViewById(R.id.my_complete_number));
        shareLl = ((LinearLayout) hasViews.internalFindViewById(R.id.my_share_ll));
        searchTv = ((TextView) hasViews.internalFindViewById(R.id.my_search_tv));
        nopayImage = ((ImageView) hasViews.internalFindViewById(R.id.nopay_image));
        progressImage = ((ImageView) hasViews.internalFindViewById(R.id.progress_image));
        noevaImage = ((ImageView) hasViews.internalFindViewById(R.id.noeva_image));
        completeImage = ((ImageView) hasViews.internalFindViewById(R.id.complete_image));
        vipImage = ((ImageView) hasViews.internalFindViewById(R.id.vip_image));
        likeTv = ((LinearLayout) hasViews.internalFindViewById(R.id.my_like_tv));
        // init() is called only after every field above is assigned, so it may use any of them.
        init();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<MyStudentFragment_.FragmentBuilder_, MyStudentFragment>
    {


        @Override
        public MyStudentFragment build() {
            // Instantiates this subclass rather than MyStudentFragment, so the binding lifecycle
            // above applies; args is the bundle collected by FragmentBuilder.
            MyStudentFragment_ fragment_ = new MyStudentFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
