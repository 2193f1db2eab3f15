/*
 * Builds the teacher profile screen from the fragment_my_teacher layout and fills the widget
 * fields that MyTeacherFragment declares. onCreate swaps in a per-instance OnViewChangedNotifier,
 * registers this object and calls before(). onCreateView then provides the root view, and
 * onViewCreated triggers onViewChanged. That method binds each widget by id and then calls init().
 * onDestroyView clears the root and every bound widget, and the next view creation rebinds them
 * all.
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

public final class MyTeacherFragment_
        extends MyTeacherFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Holds the hierarchy from onCreateView; internalFindViewById searches only inside it, and
     * onDestroyView resets it to null.
     */
    private View contentView_;
    /**
     * Private to this instance, so notifyViewChanged reaches only the listener added during this
     * fragment's onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Placed before super.onCreate, so before() sees the fragment before the base class's
        // onCreate has run.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // When no hierarchy exists the lookup yields null rather than throwing.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own view; only a null result falls through to inflating
        // the layout.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated with attachToRoot false; the fragment manager inserts the returned view
            // into container.
            contentView_ = inflater.inflate(R.layout.fragment_my_teacher, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Widget fields are cleared only after super.onDestroyView, so base cleanup can still
        // touch them; clearing keeps no reference to the destroyed views.
        super.onDestroyView();
        contentView_ = null;
        receptTv = null;
        headVipImage = null;
        waveView = null;
        lookTv = null;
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
    }

    private void init_(Bundle savedInstanceState) {
        // Because onCreate has installed onViewChangedNotifier_, this registration goes to the
        // notifier fired in onViewCreated.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        before();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notification comes after super.onViewCreated, when contentView_ already holds the
        // inflated layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a fresh builder each call; nothing is shared between builders.
     */
    public static MyTeacherFragment_.FragmentBuilder_ builder() {
        return new MyTeacherFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups go through internalFindViewById; a missing id gives a null field, and a widget
        // of a different type fails the cast with ClassCastException.
        receptTv = ((TextView) hasViews.internalFindViewById(R.id.my_recept_tv));
        headVipImage = ((ImageView) hasViews.internalFindViewById(R.id.head_vip_image));
        waveView = ((WaveView) hasViews.internalFindViewById(R.id.my_waveview));
        lookTv = ((TextView) hasViews.internalFindViewById(R.id.my_look_tv));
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
        // Called last, once all widgets are bound, so init() can use any of them.
        init();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<MyTeacherFragment_.FragmentBuilder_, MyTeacherFragment>
    {


        @Override
        public MyTeacherFragment build() {
            // Creates MyTeacherFragment_ so the binding lifecycle runs, while the declared return
            // type stays the base class; args comes from FragmentBuilder.
            MyTeacherFragment_ fragment_ = new MyTeacherFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
