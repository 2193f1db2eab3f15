/*
 * Adds view binding to CourseFragment. During onCreate it registers itself with a notifier and
 * calls before(); onCreateView supplies the root view, inflating fragment_course when the parent
 * class returns none. onViewCreated fires the notifier, which makes onViewChanged look up sixteen
 * views into the parent's fields and then call init(). onDestroyView drops those references again,
 * and a nested builder creates instances carrying an argument bundle.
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

public final class CourseFragment_ extends CourseFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered for this instance; it is filled in onCreate and fired in
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view of the current view lifecycle; null before onCreateView and after onDestroyView.
     */
    private View contentView_;

    public CourseFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this one is
        // installed first and the previous one is put back afterwards, letting each instance keep
        // its own listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Lookups made before a view exists or after it is destroyed return null rather than
        // failing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment's container attaches the returned view
            // itself.
            contentView_ = inflater.inflate(R.layout.fragment_course, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Each field set in onViewChanged is cleared here, so a view added there must be added
        // here too.
        contentView_ = null;
        lookBtn = null;
        headImage = null;
        nicknameTv = null;
        courseTv = null;
        courseLl = null;
        gradeLl = null;
        gradeTv = null;
        serviceGroup = null;
        addressImage = null;
        addressEdit = null;
        addreInputImage = null;
        timeEdit = null;
        sureBtn = null;
        studentEdit = null;
        teacherEdit = null;
        listTv = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        before();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound only after super.onViewCreated returns, so the parent class sees these
        // fields still null inside its own onViewCreated.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CourseFragment_.FragmentBuilder_ builder() {
        return new CourseFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; a view of another type fails with
        // ClassCastException at the cast.
        lookBtn = ((TextView) hasViews.internalFindViewById(R.id.manager_look_btn));
        headImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.manager_head_image));
        nicknameTv = ((TextView) hasViews.internalFindViewById(R.id.manager_nickname));
        courseTv = ((TextView) hasViews.internalFindViewById(R.id.manager_course_tv));
        courseLl = ((LinearLayout) hasViews.internalFindViewById(R.id.manager_course_ll));
        gradeLl = ((LinearLayout) hasViews.internalFindViewById(R.id.manager_grade_ll));
        gradeTv = ((TextView) hasViews.internalFindViewById(R.id.manager_grade_tv));
        serviceGroup = ((RadioGroup) hasViews.internalFindViewById(R.id.manager_service_radiogp));
        addressImage = ((ImageView) hasViews.internalFindViewById(R.id.manager_address_image));
        addressEdit = ((EditText) hasViews.internalFindViewById(R.id.manager_address_edit));
        addreInputImage = ((ImageView) hasViews.internalFindViewById(R.id.manager_address_input));
        timeEdit = ((EditText) hasViews.internalFindViewById(R.id.manager_time_edit));
        sureBtn = ((ImageView) hasViews.internalFindViewById(R.id.manager_sure_btn));
        studentEdit = ((EditText) hasViews.internalFindViewById(R.id.manager_student_price));
        teacherEdit = ((EditText) hasViews.internalFindViewById(R.id.manager_teacher_price));
        listTv = ((TextView) hasViews.internalFindViewById(R.id.manager_list));
        // init() runs last, once every field is assigned, while before() ran earlier in onCreate
        // with no views.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<CourseFragment_.FragmentBuilder_, CourseFragment>
    {


        public CourseFragment build() {
            CourseFragment_ fragment_ = new CourseFragment_();
            // Hands the builder's collected arguments to the new instance, which is returned typed
            // as CourseFragment.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
