/*
 * Binds the views of Teacher_infofragment into its fields and runs its setup hooks at fixed points
 * in the fragment lifecycle. During onCreate a private OnViewChangedNotifier is swapped in, so
 * init_ registers this fragment as its listener and calls before(). When onViewCreated fires, that
 * notifier calls onViewChanged, which looks up each view by id in contentView_ and then calls
 * init(). onDestroyView drops the content view and every bound field, and the nested builder
 * creates instances with their arguments attached.
 */
package com.ixtabex.xuelema.androidapp.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hanya.gxls.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Teacher_infofragment_
	extends Teacher_infofragment
	implements HasViews, OnViewChangedListener
{

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private View contentView_;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier is swapped in only around init_ and super.onCreate, so the registration in
		// init_ goes to this fragment's own notifier; restoring previousNotifier afterwards leaves
		// any outer notifier as it was.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// contentView_ is null before onCreateView and after onDestroyView, so a lookup at those
		// times gives null instead of throwing.
		if (contentView_ == null) {
			return null;
		}
		return ((T) contentView_.findViewById(id));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The superclass gets the first chance to supply the view; teacher_feagment2 is inflated
		// only when it returns null, and it is not attached to container.
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.teacher_feagment2, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing these references lets the old view tree be freed while the fragment instance
		// lives on; onViewChanged fills them again when a new view is created.
		contentView_ = null;
		techaer_massge = null;
		teacher_setup = null;
		myfee = null;
		teacher_loc = null;
		huanxin_but = null;
		teacher_name = null;
		teacher_autograph = null;
		new_teacher_tablayout = null;
		new_techaer_viewpage = null;
		toolbar = null;
		unreadAddressLable = null;
		unreadLabel = null;
		chatImage = null;
		mychatImage = null;
		teahcerManagerImage = null;
		lookTv = null;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		before();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after super.onViewCreated, by which point contentView_ is set and
		// internalFindViewById can reach the children.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static Teacher_infofragment_.FragmentBuilder_ builder() {
		return new Teacher_infofragment_.FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each cast assumes the view with that id has the matching type, or a ClassCastException
		// is thrown; an id absent from the layout leaves its field null.
		techaer_massge = ((ImageView) hasViews.internalFindViewById(R.id.techaer_massge));
		teacher_setup = ((TextView) hasViews.internalFindViewById(R.id.teacher_setup));
		myfee = ((ImageView) hasViews.internalFindViewById(R.id.myfee));
		teacher_loc = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.teacher_loc));
		huanxin_but = ((ImageView) hasViews.internalFindViewById(R.id.huanxin_but));
		teacher_name = ((TextView) hasViews.internalFindViewById(R.id.teacher_name));
		teacher_autograph = ((TextView) hasViews.internalFindViewById(R.id.teacher_autograph));
		new_teacher_tablayout = ((TabLayout) hasViews.internalFindViewById(R.id.new_teacher_tablayout));
		new_techaer_viewpage = ((ViewPager) hasViews.internalFindViewById(R.id.new_techaer_viewpage));
		toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
		unreadAddressLable = ((TextView) hasViews.internalFindViewById(R.id.unread_message_number));
		unreadLabel = ((TextView) hasViews.internalFindViewById(R.id.unread_address_number));
		chatImage = ((ImageView) hasViews.internalFindViewById(R.id.teacher_chat));
		mychatImage = ((ImageView) hasViews.internalFindViewById(R.id.teacher_my));
		teahcerManagerImage = ((ImageView) hasViews.internalFindViewById(R.id.teacher_manager_image));
		lookTv = ((TextView) hasViews.internalFindViewById(R.id.teacher_look));
		// init() runs only after every field above has been bound.
		init();
	}

	public static class FragmentBuilder_
		extends FragmentBuilder<Teacher_infofragment_.FragmentBuilder_, Teacher_infofragment>
	{


		@Override
		public Teacher_infofragment build() {
			Teacher_infofragment_ fragment_ = new Teacher_infofragment_();
			// The arguments collected through the builder are attached before the fragment is
			// returned as its superclass type.
			fragment_.setArguments(args);
			return fragment_;
		}

	}

}
