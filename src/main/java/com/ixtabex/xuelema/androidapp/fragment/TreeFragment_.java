package com.ixtabex.xuelema.androidapp.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hanya.gxls.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TreeFragment_
        extends TreeFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registered in init_ goes to this fragment's notifier because it is made
        // current around super.onCreate; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null when no view exists, either before onCreateView or after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only if the parent's onCreateView returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_tree, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this point the view fields are null. The delayed hide of the GIF in TreeFragment
        // checks sashuiImage for null for this reason.
        contentView_ = null;
        experLl = null;
        backImage = null;
        treeBgimage = null;
        headImage = null;
        experTv = null;
        signImage = null;
        treeImage = null;
        waterImage = null;
        suggestImage = null;
        sashuiImage = null;
        treeList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        before();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init() runs from onViewChanged, so TreeFragment's initView and initData can rely on the
        // bound views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TreeFragment_.FragmentBuilder_ builder() {
        return new TreeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        experLl = ((LinearLayout) hasViews.internalFindViewById(R.id.tree_exper_ll));
        backImage = ((ImageView) hasViews.internalFindViewById(R.id.tree_back_image));
        treeBgimage = ((ImageView) hasViews.internalFindViewById(R.id.tree_bg_image));
        headImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.tree_head_image));
        experTv = ((TextView) hasViews.internalFindViewById(R.id.tree_exper_tv));
        signImage = ((ImageView) hasViews.internalFindViewById(R.id.tree_sign_image));
        treeImage = ((ImageView) hasViews.internalFindViewById(R.id.tree_grow_image));
        waterImage = ((ImageView) hasViews.internalFindViewById(R.id.tree_water_image));
        suggestImage = ((ImageView) hasViews.internalFindViewById(R.id.tree_suggest_image));
        sashuiImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.tree_sashui_image));
        treeList = ((RecyclerView) hasViews.internalFindViewById(R.id.tree_list));
        // Called only after all eleven fields are assigned.
        init();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<TreeFragment_.FragmentBuilder_, TreeFragment> {


        @Override
        public TreeFragment build() {
            TreeFragment_ fragment_ = new TreeFragment_();
            // The builder's arguments become the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
