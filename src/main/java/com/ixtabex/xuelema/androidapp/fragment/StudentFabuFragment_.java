/*
 * Subclass of StudentFabuFragment that binds that fragment's widget fields to the
 * fragment_student_fabu layout and runs its hooks in lifecycle order. During onCreate it installs
 * its own OnViewChangedNotifier, registers itself on it and calls before(), then restores the
 * previous notifier. onCreateView keeps the root view, and onViewCreated fires the notifier, which
 * calls onViewChanged to look up each widget by id and then call init(). onDestroyView drops the
 * root and every field onViewChanged assigned, and builder() creates this subclass with the
 * builder's arguments.
 */
package com.ixtabex.xuelema.androidapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hanya.gxls.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StudentFabuFragment_ extends StudentFabuFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so that registerOnViewChangedListener attaches
        // this fragment to its own notifier, and it is restored after super.onCreate so that other
        // code keeps its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup yields
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent class takes priority, and the layout is inflated only when
        // it returns null; attachToRoot is false because the fragment manager adds the view
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_student_fabu, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and each bound widget lets the old view hierarchy be released while
        // the fragment instance lives on, for example on the back stack.
        contentView_ = null;
        feeEdit = null;
        extentTv = null;
        headImage = null;
        nikcnameTv = null;
        courseLl = null;
        courseTv = null;
        gradeTv = null;
        gradeImage = null;
        contentEdit = null;
        genderGroup = null;
        serviceGroup = null;
        addressImage = null;
        addressEdit = null;
        addressInputImage = null;
        sureBtn = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        before();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState) ;
        // The notification comes after super.onViewCreated, when contentView_ is already set, so
        // internalFindViewById can resolve the ids.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static StudentFabuFragment_.FragmentBuilder_ builder() {
        return new StudentFabuFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        feeEdit = ((EditText) hasViews.internalFindViewById(R.id.fabu_fee_edit));
        extentTv = ((TextView) hasViews.internalFindViewById(R.id.my_extent_tv));
        headImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.fabu_head_image));
        nikcnameTv = ((TextView) hasViews.internalFindViewById(R.id.fabu_nickname));
        courseLl = ((LinearLayout) hasViews.internalFindViewById(R.id.fabu_course_ll));
        courseTv = ((TextView) hasViews.internalFindViewById(R.id.fabu_course_tv));
        gradeTv = ((TextView) hasViews.internalFindViewById(R.id.fabu_grade_tv));
        gradeImage = ((ImageView) hasViews.internalFindViewById(R.id.fabu_grade_image));
        contentEdit = ((EditText) hasViews.internalFindViewById(R.id.fabu_beizhu_content));
        genderGroup = ((RadioGroup) hasViews.internalFindViewById(R.id.fabu_gender_radiogp));
        serviceGroup = ((RadioGroup) hasViews.internalFindViewById(R.id.fabu_service_radiogp));
        addressImage = ((ImageView) hasViews.internalFindViewById(R.id.fabu_address_image));
        addressEdit = ((EditText) hasViews.internalFindViewById(R.id.fabu_address_edit));
        addressInputImage = ((ImageView) hasViews.internalFindViewById(R.id.fabu_address_input));
        sureBtn = ((ImageView) hasViews.internalFindViewById(R.id.fabu_sure_btn));
        // init() runs only after all fifteen fields are assigned, so it can use any of them; a
        // missing id leaves its field null.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<StudentFabuFragment_.FragmentBuilder_, StudentFabuFragment>
    {


        @Override
        public StudentFabuFragment build() {
            // The builder creates the subclass, not the base class, so the view binding above
            // takes place, and it passes the arguments collected by FragmentBuilder.
            StudentFabuFragment_ fragment_ = new StudentFabuFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
