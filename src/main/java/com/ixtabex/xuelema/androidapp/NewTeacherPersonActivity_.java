/*
 * Subclasses NewTeacherPersonActivity to bind its view fields and to build intents that start it.
 * onCreate makes this instance's OnViewChangedNotifier current while init_ registers the activity
 * and calls before(), then restores the previous notifier. Only after that does it call
 * setContentView with the teacher-person layout. Every setContentView overload notifies the
 * listener, so onViewChanged looks up each view by id into the inherited fields and then calls
 * init(), which therefore runs with the fields already set. IntentBuilder_ chooses how to launch
 * for a result: a support fragment first, then a platform fragment, then an Activity context, and
 * otherwise a plain start.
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

public final class NewTeacherPersonActivity_
  extends NewTeacherPersonActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Holds only the listener that init_ registers, because onCreate makes it the current notifier
   * while init_ runs.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration in init_ goes to whatever notifier is current, so this one is swapped in first
    // and the previous one is put back after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after the old notifier is restored; the override below still notifies
    // onViewChangedNotifier_ directly, so the fields are bound and init() has run before onCreate
    // returns.
    setContentView(R.layout.activity_new_teacher_person);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked, so the caller's expected type decides T; a mismatch surfaces as a
    // ClassCastException at the call site, and an id absent from the layout gives null.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    // Adds this activity to the notifier made current by onCreate; before() then runs ahead of
    // super.onCreate and before any layout exists, so it cannot rely on the view fields.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    before();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after the superclass installs the layout lets onViewChanged search the new
    // hierarchy; every call to any overload rebinds all fields and runs init() again.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    // Same contract as the layout-id overload: install first, then rebind and call init().
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    // Same contract as the other overloads, for a view without explicit layout params.
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Entry point for launching this activity from any Context; the returned builder carries the
   * intent that is later started.
   */
  public static NewTeacherPersonActivity_.IntentBuilder_ intent(Context context) {
    return new NewTeacherPersonActivity_.IntentBuilder_(context);
  }

  /**
   * Keeps the platform fragment so a result launch is delivered to that fragment rather than to
   * its host activity.
   */
  public static NewTeacherPersonActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new NewTeacherPersonActivity_.IntentBuilder_(fragment);
  }

  /**
   * Same as the platform-fragment variant, for a support-library fragment.
   */
  public static NewTeacherPersonActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new NewTeacherPersonActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup is cast to the field's widget type: an id missing from the layout leaves the
    // field null, while an id bound to another widget class throws ClassCastException here.
    vipImage = ((ImageView) hasViews.internalFindViewById(R.id.teacher_vip_image));
    planLl = ((LinearLayout) hasViews.internalFindViewById(R.id.plan_ll));
    planMoreTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_plan_more));
    planTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_plan_tv));
    planImage1 = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.plan_image1));
    planImage2 = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.plan_image2));
    planImage3 = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.plan_image3));
    honorLl = ((LinearLayout) hasViews.internalFindViewById(R.id.honor_ll));
    honorImage1 = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.honor_image1));
    honorImage2 = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.honor_image2));
    honorImage3 = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.honor_image3));
    // The three course lines are stored as plain View with no cast, so any widget type is accepted
    // for these ids.
    line1 = hasViews.internalFindViewById(R.id.course_line1);
    line2 = hasViews.internalFindViewById(R.id.course_line2);
    line3 = hasViews.internalFindViewById(R.id.course_line3);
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
    countTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_count_tv));
    simpleLl = ((LinearLayout) hasViews.internalFindViewById(R.id.teacher_simple_ll));
    teacherStatesTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_states_tv));
    planPicLl = ((LinearLayout) hasViews.internalFindViewById(R.id.teacher_plan_picLl));
    // init() comes last so that it sees every field assigned above.
    init();
  }

  /**
   * Builder for the launch intent; the constructor that is used decides which of the two fragment
   * fields is set.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<NewTeacherPersonActivity_.IntentBuilder_>
  {

    /**
     * At most one of these two fields is non-null, and both stay null when the Context constructor
     * is used.
     */
    private android.support.v4.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, NewTeacherPersonActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity supplies the context, so the fragment must be attached when the
      // builder is created.
      super(fragment.getActivity(), NewTeacherPersonActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), NewTeacherPersonActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The support fragment is checked first and the platform fragment second, so whichever
      // fragment built the intent receives onActivityResult.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_ != null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          // An Activity context can receive a result, so it goes through ActivityCompat with the
          // request code and options.
          if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            // A non-Activity context cannot receive a result, so this falls back to a plain start
            // and requestCode is dropped.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // Returned in every branch, wrapping the builder's context.
      return new PostActivityStarter(context);
    }

  }

}
