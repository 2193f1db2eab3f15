/*
 * Collects a student demand into a XuqiuEntity and publishes it. initView reuses CourseFragment's
 * subject, grade and place pickers, adds time pickers for start and end, and turns each group of
 * option views into a single choice through oneOf. The publish tap reads every view, uses chosen
 * for the option groups and CourseFragment.coordinate for the address, and passes the demand to
 * StudentFabuFragment.publishDemand. MyStudentFragment adds this form over the main screen with a
 * back-stack entry, so popping the back stack closes it.
 */
package com.ixtabex.xuelema.androidapp.fragment;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixtabex.xuelema.androidapp.entities.XuqiuEntity;

import java.util.Locale;

/**
 * The student's demand form shown over the main screen: subject, grade, class time, the teacher's gender, age and
 * education, the service type, the demand and the class address, published through Demand_http; back returns.
 */
public class FabuFragment extends MyBaseFragment {
    TextView weizhiTv;
    TextView nan;
    TextView nv;
    EditText xuqiuneirong;
    TextView genderlimited;
    EditText userweizhi;
    Button fabu;
    RelativeLayout xuqiufabufanhui;
    TextView kaishishijian;
    TextView jieshushijian;
    TextView Subject;
    TextView grade;
    TextView agelimitede;
    TextView Twenty;
    TextView Thirty;
    TextView Forty;
    TextView Education;
    TextView doctor;
    TextView master;
    TextView undergraduat;
    TextView specialty;
    TextView type;
    TextView Assistant;
    TextView Student;
    TextView Thirdparty;

    @Override
    public void initView() {
        // The same view serves as row and label: the pick's name replaces its text and the subject
        // id goes into its tag.
        CourseFragment.chooseSubjectOnClick(getActivity(), Subject, Subject);
        CourseFragment.chooseGradeOnClick(getActivity(), grade, grade);
        pickTimeOnClick(kaishishijian);
        pickTimeOnClick(jieshushijian);
        // The first view of each group starts selected; for gender, age and education it is passed
        // like any other choice, so until another is tapped chosen returns its text.
        oneOf(genderlimited, nan, nv);
        oneOf(agelimitede, Twenty, Thirty, Forty);
        oneOf(Education, doctor, master, undergraduat, specialty);
        oneOf(Assistant, Student, Thirdparty);
        // Only weizhiTv opens the picker; userweizhi is not made unfocusable here, so typed text
        // leaves its tag, and the coordinates, null.
        CourseFragment.pickPlaceOnClick(this, weizhiTv);
        xuqiufabufanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the entry MyStudentFragment added, closing this form.
                getFragmentManager().popBackStack();
            }
        });
        fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XuqiuEntity demand = new XuqiuEntity();
                demand.setCourse_name(Subject.getText().toString());
                demand.setGrade_name(grade.getText().toString());
                demand.setStart_time(kaishishijian.getText().toString());
                demand.setEnd_time(jieshushijian.getText().toString());
                demand.setGender(chosen(genderlimited, nan, nv));
                demand.setAge(chosen(agelimitede, Twenty, Thirty, Forty));
                demand.setEducation(chosen(Education, doctor, master, undergraduat, specialty));
                demand.setService_type_txt(chosen(Assistant, Student, Thirdparty));
                demand.setContent(xuqiuneirong.getText().toString());
                demand.setAddress(userweizhi.getText().toString());
                demand.setLat(CourseFragment.coordinate(userweizhi, 0));
                demand.setLng(CourseFragment.coordinate(userweizhi, 1));
                // The Runnable pops this form off the back stack when publishDemand runs it.
                StudentFabuFragment.publishDemand(FabuFragment.this, demand, new Runnable() {
                    @Override
                    public void run() {
                        getFragmentManager().popBackStack();
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Puts the picked address and its coordinates tag into userweizhi, which the publish tap
        // then reads.
        CourseFragment.placePicked(requestCode, resultCode, data, userweizhi);
    }

    /** A tap on the time opens a time picker whose time it then shows. */
    private void pickTimeOnClick(final TextView timeTv) {
        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // The picker opens at 9:00 in 24-hour mode; the time is zero-padded, e.g.
                        // hour 7 minute 5 gives "07:05".
                        timeTv.setText(String.format(Locale.CHINA, "%02d:%02d", hour, minute));
                    }
                }, 9, 0, true).show();
            }
        });
    }

    /** The views are one choice: a tap selects that one alone; the first is selected at first. */
    private static void oneOf(final TextView... choices) {
        for (TextView choice : choices) {
            choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (TextView other : choices) {
                        // Each tap unselects every other view of the group, so exactly one stays
                        // selected.
                        other.setSelected(other == v);
                    }
                }
            });
        }
        choices[0].setSelected(true);
    }

    /**
     * Returns the text of the first selected view in order, or null when none is; after oneOf one
     * always is.
     */
    private static String chosen(TextView... choices) {
        for (TextView choice : choices) {
            if (choice.isSelected()) {
                return choice.getText().toString();
            }
        }
        return null;
    }
}
