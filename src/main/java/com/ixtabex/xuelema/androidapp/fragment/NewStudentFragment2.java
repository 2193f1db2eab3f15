/*
 * Loads recommended teachers and shows the first two on fixed cards. initView shows the city and
 * hooks pull-to-refresh; initData and each refresh call getTuijianEntity, which asks
 * TuijianModelImpl for the list and fills the cards in its OkCallback. Each filled card also gets
 * a click that opens LookTeacherActivity with that teacher's id. Both callback branches stop the
 * refresh spinner, and both return early when the view is gone.
 */
package com.ixtabex.xuelema.androidapp.fragment;

import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtabex.xuelema.androidapp.LookTeacherActivity_;
import com.ixtabex.xuelema.androidapp.entities.TeacherEntity;
import com.ixtabex.xuelema.androidapp.entities.TuijianListEntity;
import com.ixtabex.xuelema.androidapp.model.impl.TuijianModelImpl;
import com.ixtabex.xuelema.androidapp.presenter.TuijianPresenter;

import java.util.List;

import modle.JieYse.OkCallback;
import modle.user_ziliao.User_id;

/**
 * The student's home: the user's city and two recommended teachers, each opening the teacher's page, reloaded by
 * pulling down.
 */
public class NewStudentFragment2 extends MyBaseFragment implements TuijianPresenter {
    ImageView publishImage;
    ImageView addressImage;
    ScrollView scrollView;
    TextView chatTv;
    ImageView chatImage;
    ConvenientBanner convenientBanner;
    ImageView searchImage;
    TextView unreadAddressLable;
    TextView goodTv1;
    TextView goodTv2;
    Button text200;
    Button text208;
    Button text212;
    Button text213;
    Button text217;
    Button text218;
    Button text220;
    Button text221;
    TextView moreTv;
    RelativeLayout demandRl1;
    RelativeLayout demandRl2;
    SimpleDraweeView huodongImage;
    TextView cityTv;
    SwipeRefreshLayout swipeRefreshLayout;
    SimpleDraweeView headImage1;
    TextView nameTv1;
    TextView genderTv1;
    TextView educationTv1;
    TextView serviceTv1;
    TextView statsTv1;
    TextView signatureTv1;
    TextView distanceTv1;
    TextView haopingTv1;
    ImageView haopingImage1;
    SimpleDraweeView headImage2;
    TextView nameTv2;
    TextView genderTv2;
    TextView educationTv2;
    TextView serviceTv2;
    TextView statsTv2;
    TextView signatureTv2;
    TextView distanceTv2;
    TextView haopingTv2;
    ImageView haopingImage2;
    EditText searchEdit;

    @Override
    public void initView() {
        // Read once when the view is built; a later change to the stored city shows only when the
        // view is built again.
        cityTv.setText(User_id.getCity());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTuijianEntity();
            }
        });
    }

    @Override
    public void initData() {
        getTuijianEntity();
    }

    @Override
    public void getTuijianEntity() {
        // The callback comes first; the numeric and null arguments are passed to the model as they
        // stand.
        new TuijianModelImpl().getTuijianData(new OkCallback<TuijianListEntity>() {
            @Override
            public void ok(TuijianListEntity body) {
                // The reply can arrive after the view is destroyed; the bound views must not be
                // touched then.
                if (getView() == null) {
                    return;
                }
                List<TeacherEntity> teachers = body.getContent();
                // Cards fill only as far as the list reaches: one teacher fills the first card,
                // none leaves both as they were, and entries past the second are not shown; a
                // refresh with fewer teachers leaves the old content on an unfilled card.
                if (teachers.size() > 0) {
                    showTeacher(teachers.get(0), headImage1, nameTv1, genderTv1, educationTv1, serviceTv1, statsTv1,
                            signatureTv1, distanceTv1, haopingTv1);
                    // The listener is replaced on each load, so the card opens the teacher it now
                    // shows.
                    openTeacherOnClick(demandRl1, teachers.get(0));
                }
                if (teachers.size() > 1) {
                    showTeacher(teachers.get(1), headImage2, nameTv2, genderTv2, educationTv2, serviceTv2, statsTv2,
                            signatureTv2, distanceTv2, haopingTv2);
                    openTeacherOnClick(demandRl2, teachers.get(1));
                }
                // Stops the spinner started by a pull; on the first load from initData no pull
                // started it.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void fail(String msg) {
                if (getView() == null) {
                    return;
                }
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 1, 2, null, null, null);
    }

    /** The card opens the teacher's page. */
    private void openTeacherOnClick(RelativeLayout card, final TeacherEntity teacher) {
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity keeps the user id as text, so it is parsed to an int for the extra.
                LookTeacherActivity_.intent(getActivity())
                        .extra("teacherId", Integer.parseInt(teacher.getUser_id())).start();
            }
        });
    }

    private void showTeacher(TeacherEntity teacher, SimpleDraweeView headImage, TextView nameTv, TextView genderTv,
                             TextView educationTv, TextView serviceTv, TextView statsTv, TextView signatureTv,
                             TextView distanceTv, TextView haopingTv) {
        headImage.setImageURI(Uri.parse(teacher.getUser_headimg()));
        nameTv.setText(teacher.getNickname());
        // Only "1" shows male; any other value, null included, shows female.
        genderTv.setText("1".equals(teacher.getGender()) ? "男" : "女");
        educationTv.setText(teacher.getEducation());
        serviceTv.setText(teacher.getService_type_txt());
        statsTv.setText(teacher.getStatus1());
        signatureTv.setText(teacher.getSignature());
        // The unit is appended to the distance as given, e.g. "3.5" becomes "3.5km", with no
        // rounding.
        distanceTv.setText(teacher.getDistance() + "km");
        haopingTv.setText(teacher.getHaoping_num());
    }
}
