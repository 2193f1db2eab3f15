/*
 * Lets a teacher publish a course and keep a teaching time. After MyBaseFragment binds the views,
 * initView wires the subject, grade, service-type and place pickers, each keeping its pick in a
 * view's text and tag, and initData asks Teacher for the teacher's own details, passing the
 * fragment as the callback; Updatecontent reads the approval flag and teaching time from a result
 * map into passed and timeString. publish then checks the form against that state, sends the
 * course through Increase_course with the sure button disabled, and saves the teaching time;
 * failTurnover shows the failure and enables the button again. The static helpers are shared with
 * FabuFragment.
 */
package com.ixtabex.xuelema.androidapp.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hanya.gxls.R;
import com.ixtabex.xuelema.androidapp.AddressActivity;
import com.ixtabex.xuelema.androidapp.entities.SubjectEntity;
import com.ixtabex.xuelema.androidapp.init.Requirdetailed;
import com.ixtabex.xuelema.androidapp.viewimpl.TurnoverView;

import java.util.List;
import java.util.Map;

import modle.Adapter.MyExpandableAdapter;
import modle.Increase_course.Increase_course;
import modle.Teacher_Modle.Teacher;
import modle.user_ziliao.User_id;

/**
 * The teacher's 课程 tab: PublishCourseActivity's course form with the same checks, publishing through
 * Increase_course and keeping the teaching time, which cannot be changed once the teacher is approved.
 */
public class CourseFragment extends MyBaseFragment implements Requirdetailed, TurnoverView {
    /** The request code of the place picker, as PublishCourseActivity's. */
    static final int PICK_PLACE = 25;
    /**
     * Shown in the time field's hint and sent as the teaching time whenever the field is left
     * empty.
     */
    static final String DEFAULT_TIME = "       \u5468\u4e00\u5230\u5468\u4e9416:00-20:00                       \u5468\u672b9:00-19:00";

    TextView lookBtn;
    SimpleDraweeView headImage;
    TextView nicknameTv;
    TextView courseTv;
    LinearLayout courseLl;
    LinearLayout gradeLl;
    TextView gradeTv;
    RadioGroup serviceGroup;
    ImageView addressImage;
    EditText addressEdit;
    ImageView addreInputImage;
    EditText timeEdit;
    ImageView sureBtn;
    EditText studentEdit;
    EditText teacherEdit;
    TextView listTv;

    /**
     * The service-type remark sent with the course; it keeps the one-to-one value until the radio
     * group changes it.
     */
    private String remark = "一对一";
    /**
     * Filled by Updatecontent; until that arrives passed is false and timeString empty, so
     * publish's time-change check cannot fire.
     */
    private boolean passed;
    private String timeString = "";

    @Override
    public void initView() {
        headImage.setImageURI(Uri.parse(User_id.getImageUrl()));
        nicknameTv.setText(User_id.getNickName());
        // Unfocusable so the address cannot be typed; its text comes from placePicked, which sets
        // the coordinates tag at the same time.
        addressEdit.setFocusable(false);
        chooseSubjectOnClick(getActivity(), courseLl, courseTv);
        chooseGradeOnClick(getActivity(), gradeLl, gradeTv);
        serviceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Only the student-service button gives the one-to-many remark; any other checked
                // id gives one-to-one.
                remark = checkedId == R.id.fabu_service_student ? "一对多" : "一对一";
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publish();
            }
        });
        // Both the map icon and the input icon open the picker, whose result comes back to
        // onActivityResult below.
        pickPlaceOnClick(this, addressImage, addreInputImage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // placePicked ignores other request codes and results that are not RESULT_OK, so other
        // results reaching this fragment leave the address alone.
        placePicked(requestCode, resultCode, data, addressEdit);
    }

    @Override
    public void initData() {
        // The stored uid is text; it is parsed and used as both ids, asking for the signed-in
        // teacher's own details.
        int uid = Integer.parseInt(User_id.getUid());
        new Teacher().Get_Teacher_detailed(uid, uid, this, 2, 0);
    }

    /** The checks of PublishCourseActivity, in its order; the teaching time is kept once the address is given. */
    private void publish() {
        String time = timeEdit.getText().toString();
        String student = studentEdit.getText().toString();
        String teacher = teacherEdit.getText().toString();
        String message = null;
        // A time change is refused only when all hold: teacher approved, a time on record, and a
        // typed time that differs; e.g. on record "9:00-18:00", typed "10:00-18:00" gives the
        // message, while clearing the field passes and later saves DEFAULT_TIME.
        if (passed && !timeString.isEmpty() && !time.isEmpty() && !timeString.equals(time)) {
            message = "通过审核后上课时间不可更改，如需要改请联系客服";
        } else if (courseTv.getTag() == null) {
            message = "请选择科目";
        } else if (gradeTv.getTag() == null) {
            message = "请选择年级";
        } else if (TextUtils.isEmpty(addressEdit.getText())) {
            message = "你的位置呢？？？";
        } else {
            // Each fee given must be at least 30, e.g. a student fee of "25" gives the first
            // message; an empty fee is skipped, and only both empty is an error, so student ""
            // with teacher "40" publishes.
            if (!student.isEmpty() && Integer.parseInt(student) < 30) {
                message = "学生上门不能低于30元";
            } else if (!teacher.isEmpty() && Integer.parseInt(teacher) < 30) {
                message = "老师上门不能低于30元";
            } else if (student.isEmpty() && teacher.isEmpty()) {
                message = "请填写课时费";
            } else {
                // Disabled so another tap cannot send a second publish while this one runs; only
                // failTurnover enables it again.
                sureBtn.setEnabled(false);
                // The subject tag is the subject id as a String, so it goes through text to
                // parseInt, while the grade tag is already an Integer from chooseGradeOnClick; an
                // empty fee is sent as 0.
                new Increase_course().publishCourse(User_id.getUid(), Integer.parseInt("" + courseTv.getTag()),
                        (Integer) gradeTv.getTag(), remark, teacher.isEmpty() ? 0 : Integer.parseInt(teacher),
                        student.isEmpty() ? 0 : Integer.parseInt(student), 6, addressEdit.getText().toString(), this,
                        coordinate(addressEdit, 0), coordinate(addressEdit, 1));
            }
            // Runs once subject, grade and address pass, whether or not a fee message was set, so
            // the teaching time is saved even when the course is not sent.
            new Teacher().TeacherUpdateTeachTime(Integer.parseInt(User_id.getUid()), time.isEmpty() ? DEFAULT_TIME : time);
        }
        if (message != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void Updatecontent(Map<String, Object> map) {
        // The reply can arrive after the view is destroyed; the bound views must not be touched
        // then.
        if (getView() == null) {
            return;
        }
        passed = "1".equals(map.get("is_passed"));
        // Concatenation turns whatever object the map holds into text, so both a number and a
        // string are accepted.
        timeString = "" + map.get("teach_time");
        timeEdit.setText(timeString);
        // The hint tells the teacher which time is used when the field is left empty.
        timeEdit.setHint("\u9ed8\u8ba4\u65f6\u95f4 \uff1a" + DEFAULT_TIME);
    }

    @Override
    public void Updatefee(List<Map<String, Object>> listMap) {
    }

    @Override
    public void successTurnover(List<Map<String, Object>> list) {
    }

    @Override
    public void failTurnover(String msg) {
        if (getView() == null) {
            return;
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        // Re-enables the button disabled in publish so the teacher can try again.
        sureBtn.setEnabled(true);
    }

    /** The views open the place picker (AddressActivity) for the fragment, with request code PICK_PLACE. */
    static void pickPlaceOnClick(final Fragment fragment, View... views) {
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started from the fragment, not its activity, so the result is delivered to
                    // the fragment's own onActivityResult.
                    fragment.startActivityForResult(new Intent(fragment.getActivity(), AddressActivity.class), PICK_PLACE);
                }
            });
        }
    }

    /** A place from the picker: its address goes into the text view, its latitude and longitude into the view's tag. */
    static void placePicked(int requestCode, int resultCode, Intent data, TextView addressTv) {
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_PLACE) {
            // The coordinates are stored as text pairs, e.g. latitude 31.23 becomes "31.23"; a
            // missing extra gives "0.0".
            addressTv.setText(data.getStringExtra("address"));
            addressTv.setTag(new String[]{"" + data.getDoubleExtra("latitude", 0d),
                    "" + data.getDoubleExtra("longitude", 0d)});
        }
    }

    /** The latitude (0) or longitude (1) of the place picked into the text view, or null when none was picked. */
    static String coordinate(TextView addressTv, int which) {
        // Any tag set on this view must be the String array from placePicked for this cast to
        // hold.
        return addressTv.getTag() == null ? null : ((String[]) addressTv.getTag())[which];
    }

    /**
     * The row opens the subjects popup, as PublishCourseActivity's does; the picked subject's name goes into the text
     * view and its id into the text view's tag.
     */
    static void chooseSubjectOnClick(final Activity activity, View row, final TextView subjectTv) {
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View content = LayoutInflater.from(activity).inflate(R.layout.fabu_course_pop, null);
                ExpandableListView list = (ExpandableListView) content.findViewById(R.id.choose_course_eplist);
                list.setAdapter(new MyExpandableAdapter(activity, User_id.getSubjectEntities(), User_id.getLists()));
                View screen = activity.getWindow().getDecorView();
                // Nine tenths of the screen, dividing first: a 1080-pixel-wide window gives 108 *
                // 9 = 972; the popup is focusable.
                final PopupWindow pop = new PopupWindow(content, screen.getWidth() / 10 * 9,
                        screen.getHeight() / 10 * 9, true);
                // A background drawable together with outside touch lets a tap outside the popup
                // close it.
                pop.setBackgroundDrawable(new BitmapDrawable());
                pop.setOutsideTouchable(true);
                list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int group, int child, long id) {
                        // group and child index into User_id.getLists(), the same lists given to
                        // the adapter, so the positions line up.
                        SubjectEntity subject = User_id.getLists().get(group).get(child);
                        subjectTv.setText(subject.getSubjectName());
                        subjectTv.setTag(subject.getSubjectId());
                        pop.dismiss();
                        return true;
                    }
                });
                pop.showAtLocation(screen, Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * The view opens the grades dialog, as PublishCourseActivity's does; the picked grade's name goes into the text
     * view and its id (from 1, in the list's order) into the text view's tag.
     */
    static void chooseGradeOnClick(final Activity activity, View view, final TextView gradeTv) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The names are copied each time the dialog opens, so it shows User_id's current
                // grades.
                final String[] grades = new String[User_id.getTeacherGrades().size()];
                for (int i = 0; i < grades.length; i++) {
                    grades[i] = User_id.getTeacherGrades().get(i).getName();
                }
                new AlertDialog.Builder(activity).setIcon(R.drawable.add04).setTitle("请选择一个年级")
                        .setItems(grades, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(activity, "选择的年级为：" + grades[which], Toast.LENGTH_SHORT).show();
                                gradeTv.setText(grades[which]);
                                // The tag is the position plus one: the third item (which 2)
                                // stores 3, the grade number publish sends.
                                gradeTv.setTag(which + 1);
                            }
                        }).show();
            }
        });
    }
}
