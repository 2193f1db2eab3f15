/*
 * Subclasses New_StudentFragment to bind its view fields and to create instances. onCreate makes
 * this instance's notifier current while init_ registers the fragment and calls before().
 * onCreateView keeps the superclass's view or inflates the new-student layout, and onViewCreated
 * then notifies, so onViewChanged fills each field from that view and calls init(). onDestroyView
 * clears the root and every bound field so that no views outlive their lifecycle, and
 * FragmentBuilder_ creates this subclass with the arguments it has collected.
 */
package com.ixtabex.xuelema.androidapp;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hanya.gxls.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class New_StudentFragment_
  extends New_StudentFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * Root of the current view; null before onCreateView and after onDestroyView, which is what
   * internalFindViewById checks.
   */
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null while no view exists, so a lookup outside the view lifecycle yields null
    // instead of throwing.
    return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A non-null view from the superclass wins; only a null one leads to inflating the layout, and
    // attachToRoot is false because the framework adds the view to the container itself.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.activity_new__student, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Every field bound in onViewChanged is cleared here, so a later view creation rebinds all of
    // them from the new hierarchy.
    contentView_ = null;
            managerImage = null;
            unreadAddressLable = null;
            unreadLabel = null;
            viewPager = null;
            tabLayout = null;
            toolbar = null;
            chatImage = null;
            huihua = null;
            stidentshezhiimabt = null;
            studentwodeqianbao = null;
            studenttouxiangimg = null;
            studentusernametext = null;
            studentneirongtext = null;
            studentChatImage = null;
            studentMychatImage = null;
        }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    before();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Notifying after the superclass's onViewCreated binds the fields and runs init() once per
    // view creation, so a recreated view is bound again.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static New_StudentFragment_.FragmentBuilder_ builder() {
    return new New_StudentFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    managerImage = ((ImageView) hasViews.internalFindViewById(R.id.student_manager_image));
    unreadAddressLable = ((TextView) hasViews.internalFindViewById(R.id.unread_message_number));
    unreadLabel = ((TextView) hasViews.internalFindViewById(R.id.unread_address_number));
    viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.new_student_viewpage));
    tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.new_student_tablayout));
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    chatImage = ((ImageView) hasViews.internalFindViewById(R.id.chat_icon));
    huihua = ((TextView) hasViews.internalFindViewById(R.id.huihua));
    stidentshezhiimabt = ((TextView) hasViews.internalFindViewById(R.id.stidentshezhiimabt));
    studentwodeqianbao = ((ImageView) hasViews.internalFindViewById(R.id.studentwodeqianbao));
    studenttouxiangimg = ((ImageView) hasViews.internalFindViewById(R.id.studenttouxiangimg));
    studentusernametext = ((TextView) hasViews.internalFindViewById(R.id.studentusernametext));
    studentneirongtext = ((TextView) hasViews.internalFindViewById(R.id.studentneirongtext));
    studentChatImage = ((ImageView) hasViews.internalFindViewById(R.id.student_chat));
    studentMychatImage = ((ImageView) hasViews.internalFindViewById(R.id.student_my));
    init();
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, New_StudentFragment>
  {


    @Override
    public New_StudentFragment build() {
      New_StudentFragment_ fragment_ = new New_StudentFragment_();
      // args is the Bundle collected through the builder; build returns this subclass, typed as
      // its parent, so callers get the version that binds views.
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
