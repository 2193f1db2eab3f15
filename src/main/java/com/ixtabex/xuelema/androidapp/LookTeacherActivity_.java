/*
 * Subclass of LookTeacherActivity that binds its view fields to the layout and offers a builder
 * for launching it. onCreate makes onViewChangedNotifier_ the current notifier while init_
 * registers this object as a listener and super.onCreate runs, then restores the previous notifier
 * and inflates the layout. Each setContentView override fires notifyViewChanged, which calls
 * onViewChanged; that looks up every view by id through internalFindViewById, stores it in the
 * inherited fields and finally calls init(). IntentBuilder_ holds the target class and picks a
 * support fragment, platform fragment, activity or plain context to start it from.
 */
package com.ixtabex.xuelema.androidapp;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtabex.xuelema.androidapp.viewimpl.FlexibleScrollView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hanya.gxls.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LookTeacherActivity_
    extends LookTeacherActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: only listeners registered while it is the current notifier, which
     * here means during init_, are told when the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced, which is kept so it can be put back
        // once this activity has registered itself.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring it straight after super.onCreate keeps registrations made later by other
        // objects off this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so the view fields are still null while
        // before() and super.onCreate run. They are filled by the onViewChanged call this
        // triggers.
        setContentView(R.layout.activity_new_teacher_person);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller expects. A type mismatch surfaces as a
        // ClassCastException at the caller's assignment, and an id missing from the layout yields
        // null.
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_. before() therefore runs ahead of super.onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        before();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the views already exist when onViewChanged
        // looks them up. The same holds for the two overloads below.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each overload picks the IntentBuilder_ constructor that matches the caller, and that choice
     * later decides how startForResult launches the screen.
     */
    public static LookTeacherActivity_.IntentBuilder_ intent(Context context) {
        return new LookTeacherActivity_.IntentBuilder_(context);
    }

    public static LookTeacherActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new LookTeacherActivity_.IntentBuilder_(fragment);
    }

    public static LookTeacherActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LookTeacherActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {


        // Each cast must match the view type declared at that id in the layout, or a
        // ClassCastException is thrown here. An id that is not present leaves its field null.
        planLl= ((LinearLayout) hasViews.internalFindViewById(R.id.plan_ll));
        planImage1= ((SimpleDraweeView) hasViews.internalFindViewById(R.id.plan_image1));
        planImage2= ((SimpleDraweeView) hasViews.internalFindViewById(R.id.plan_image2));
        planImage3= ((SimpleDraweeView) hasViews.internalFindViewById(R.id.plan_image3));
        honorLl= ((LinearLayout) hasViews.internalFindViewById(R.id.honor_ll));
        honorImage1= ((SimpleDraweeView) hasViews.internalFindViewById(R.id.honor_image1));
        honorImage2= ((SimpleDraweeView) hasViews.internalFindViewById(R.id.honor_image2));
        honorImage3= ((SimpleDraweeView) hasViews.internalFindViewById(R.id.honor_image3));
        // No cast here, because the generic return type is inferred from the field's declared
        // type.
        line1= hasViews.internalFindViewById(R.id.course_line1);
        line2= hasViews.internalFindViewById(R.id.course_line2);
        line3= hasViews.internalFindViewById(R.id.course_line3);
        backTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_person_back));
        mScrollView = ((FlexibleScrollView) hasViews.internalFindViewById(R.id.flexible_scroll_vew));
        headImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.teacher_head_image));
        genderImage = ((ImageView) hasViews.internalFindViewById(R.id.teacher_gender_image));
        addressTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_address_tv));
        nicknameTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_nickname_tv));
        signTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_sign_tv));
        studentNumberTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_student_number));
        orderNumberTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_order_number));
        completeNumberTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_complete_number));
        jubaoTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_jubao));
        timeTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_time_tv));
        courseMoreTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_course_more));
        oneCourseTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_one_course));
        onefeerTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_one_fee));
        oneLl = ((LinearLayout) hasViews.internalFindViewById(R.id.teacher_one_ll));
        twoCourseTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_two_course));
        twofeerTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_two_fee));
        twoLl = ((LinearLayout) hasViews.internalFindViewById(R.id.teacher_two_ll));
        threeCourseTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_three_course));
        threefeerTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_three_fee));
        threeLl = ((LinearLayout) hasViews.internalFindViewById(R.id.teacher_three_ll));
        yearTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_year_tv));
        idPassTv = ((TextView) hasViews.internalFindViewById(R.id.user_card_pass));
        educationPassTv = ((TextView) hasViews.internalFindViewById(R.id.user_education_pass));
        schoolTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_school_tv));
        likeTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_like_tv));
        starImage = ((ImageView) hasViews.internalFindViewById(R.id.teacher_star_image));
        starTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_star_tv));
        simpleTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_simple_tv));
        zoneImage1 = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.teacher_zone_image1));
        zoneImage2 = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.teacher_zone_image2));
        zoneImage3 = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.teacher_zone_image3));
        exampleCourseTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_example_course));
        exampleMoreTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_example_more));
        exampleContentTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_example_content));
        imageButton = ((ImageButton) hasViews.internalFindViewById(R.id.imageButton));
        bohao = ((ImageButton) hasViews.internalFindViewById(R.id.bohao));
        imageButton2 = ((ImageButton) hasViews.internalFindViewById(R.id.imageButton2));
        starLl = ((LinearLayout) hasViews.internalFindViewById(R.id.teacher_star_ll));
        titleTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_title_tv));
        countTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_count_tv));
        // init() runs last so that it can rely on every field above having been assigned.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LookTeacherActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by whichever constructor was used. startForResult checks
         * them to choose the launcher.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LookTeacherActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from the fragment's host activity, and the fragment itself is kept
            // so that the result is delivered to it.
            super(fragment.getActivity(), LookTeacherActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LookTeacherActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The checks run in this order: support fragment, then platform fragment, then an
            // Activity context, then any other context. The support-fragment call passes no
            // options, so lastOptions goes unused on that path.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context has no way to receive a result, so this path uses
                        // startActivity and requestCode has no effect.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context that was used for the launch.
            return new PostActivityStarter(context);
        }

    }

}
