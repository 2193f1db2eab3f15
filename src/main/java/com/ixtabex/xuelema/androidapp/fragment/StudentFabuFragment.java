/*
 * Builds the student's demand form and sends it. initView fills the header from the stored user
 * and lets the subject row, the grade text and the grade icon open the CourseFragment choosers. It
 * also lets both address icons start the place picker, and a picked place comes back through
 * onActivityResult into addressEdit. Pressing the sure button copies the form into a new
 * XuqiuEntity and hands it to publishDemand. publishDemand is static and takes any Fragment for
 * its messages, so it runs without an instance of this class.
 */
package com.ixtabex.xuelema.androidapp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtabex.xuelema.androidapp.entities.XuqiuEntity;
import com.ixtabex.xuelema.androidapp.model.BasePublishModel;

import modle.JieYse.Erre;
import modle.JieYse.OkCallback;
import modle.user_ziliao.User_id;

/**
 * The student's 发布 tab: a demand with subject, grade, fee, remarks, the teacher's gender, the service type and the
 * class address, published through Demand_http for the teachers' home.
 */
public class StudentFabuFragment extends MyBaseFragment {
    EditText feeEdit;
    TextView extentTv;
    SimpleDraweeView headImage;
    TextView nikcnameTv;
    LinearLayout courseLl;
    TextView courseTv;
    TextView gradeTv;
    ImageView gradeImage;
    EditText contentEdit;
    RadioGroup genderGroup;
    RadioGroup serviceGroup;
    ImageView addressImage;
    EditText addressEdit;
    ImageView addressInputImage;
    ImageView sureBtn;

    @Override
    public void initView() {
        headImage.setImageURI(Uri.parse(User_id.getImageUrl()));
        nikcnameTv.setText(User_id.getNickName());
        CourseFragment.chooseSubjectOnClick(getActivity(), courseLl, courseTv);
        // The grade text and the grade icon both open the same chooser, and either one writes its
        // answer into gradeTv.
        CourseFragment.chooseGradeOnClick(getActivity(), gradeTv, gradeTv);
        CourseFragment.chooseGradeOnClick(getActivity(), gradeImage, gradeTv);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XuqiuEntity demand = new XuqiuEntity();
                demand.setCourse_name(courseTv.getText().toString());
                demand.setGrade_name(gradeTv.getText().toString());
                demand.setFee(feeEdit.getText().toString());
                demand.setContent(contentEdit.getText().toString());
                // Gender and service type are sent as the text of the checked button, so each
                // group needs a checked button when the sure button is pressed.
                demand.setGender(checked(genderGroup));
                demand.setService_type_txt(checked(serviceGroup));
                demand.setAddress(addressEdit.getText().toString());
                // Index 0 feeds the latitude and index 1 the longitude; both are read from
                // addressEdit, the view that placePicked receives.
                demand.setLat(CourseFragment.coordinate(addressEdit, 0));
                demand.setLng(CourseFragment.coordinate(addressEdit, 1));
                // A null Runnable means nothing follows a successful publish except the toast.
                publishDemand(StudentFabuFragment.this, demand, null);
            }
        });
        CourseFragment.pickPlaceOnClick(this, addressImage, addressInputImage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CourseFragment.placePicked(requestCode, resultCode, data, addressEdit);
    }

    private static String checked(RadioGroup group) {
        return ((RadioButton) group.findViewById(group.getCheckedRadioButtonId())).getText().toString();
    }

    /** Publishes the demand through Demand_http and tells the answer; on success done runs, if given. */
    static void publishDemand(final Fragment fragment, XuqiuEntity demand, final Runnable done) {
        // Parses the uid, so a uid that is not a whole number throws before anything is sent.
        // Education, age and the two times go as the entity holds them, and the sure button sets
        // none of them.
        new BasePublishModel().service.publishDemand(Integer.parseInt(User_id.getUid()), demand.getCourse_name(),
                demand.getGrade_name(), demand.getContent(), demand.getFee(), demand.getEducation(),
                demand.getGender(), demand.getAge(), demand.getService_type_txt(), demand.getAddress(),
                demand.getLat(), demand.getLng(), demand.getStart_time(), demand.getEnd_time())
                .enqueue(new OkCallback<Erre>() {
                    @Override
                    public void ok(Erre body) {
                        // The answer may come after the fragment has left its activity. With no
                        // activity there is no context for a toast, so nothing is shown and done
                        // does not run.
                        if (fragment.getActivity() == null) {
                            return;
                        }
                        Toast.makeText(fragment.getActivity(), "发布需求成功", Toast.LENGTH_SHORT).show();
                        if (done != null) {
                            done.run();
                        }
                    }

                    @Override
                    public void fail(String msg) {
                        if (fragment.getActivity() == null) {
                            return;
                        }
                        Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
