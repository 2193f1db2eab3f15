/*
 * Loads one teacher's profile in two requests and fills the page from their replies. before reads
 * the teacher id, initView wires the back and plan buttons, and initData sends both requests with
 * the signed-in user's id. The detail reply reaches Updatecontent, which spreads the map over the
 * header, up to three course rows and the plan and honour pictures. The review reply fills the
 * review list. NewTeacherPersonActivity reuses the page by replacing the id in before and
 * extending initView and Updatecontent.
 */
package com.ixtabex.xuelema.androidapp;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hanya.gxls.R;
import com.ixtabex.xuelema.androidapp.init.Requirdetailed;
import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;
import com.ixtabex.xuelema.androidapp.viewimpl.FlexibleScrollView;

import java.util.List;
import java.util.Map;

import modle.Adapter.SuggestAdapter;
import modle.JieYse.ContentModle;
import modle.JieYse.OkCallback;
import modle.Teacher_Modle.Teacher;
import modle.user_ziliao.User_id;

/**
 * Another teacher's page (int extra "teacherId"): the teacher's details, courses with fees, plan and honour pictures
 * from the server, and the reviews students gave; the plan opens the teacher's plan.
 */
public class LookTeacherActivity extends MyBaseActivity implements Requirdetailed {
    LinearLayout planLl;
    SimpleDraweeView planImage1;
    SimpleDraweeView planImage2;
    SimpleDraweeView planImage3;
    LinearLayout honorLl;
    SimpleDraweeView honorImage1;
    SimpleDraweeView honorImage2;
    SimpleDraweeView honorImage3;
    View line1;
    View line2;
    View line3;
    TextView backTv;
    FlexibleScrollView mScrollView;
    SimpleDraweeView headImage;
    ImageView genderImage;
    TextView addressTv;
    TextView nicknameTv;
    TextView signTv;
    TextView studentNumberTv;
    TextView orderNumberTv;
    TextView completeNumberTv;
    TextView jubaoTv;
    TextView timeTv;
    TextView courseMoreTv;
    TextView oneCourseTv;
    TextView onefeerTv;
    LinearLayout oneLl;
    TextView twoCourseTv;
    TextView twofeerTv;
    LinearLayout twoLl;
    TextView threeCourseTv;
    TextView threefeerTv;
    LinearLayout threeLl;
    TextView yearTv;
    TextView idPassTv;
    TextView educationPassTv;
    TextView schoolTv;
    TextView likeTv;
    ImageView starImage;
    TextView starTv;
    TextView simpleTv;
    SimpleDraweeView zoneImage1;
    SimpleDraweeView zoneImage2;
    SimpleDraweeView zoneImage3;
    TextView exampleCourseTv;
    TextView exampleMoreTv;
    TextView exampleContentTv;
    ImageButton imageButton;
    ImageButton bohao;
    ImageButton imageButton2;
    LinearLayout starLl;
    TextView titleTv;
    TextView countTv;

    /** The teacher the page shows. */
    int teacherId;

    @Override
    public void before() {
        super.before();
        // Stays 0 when the extra is missing, and that 0 is then sent as the teacher id.
        teacherId = getIntent().getIntExtra("teacherId", 0);
    }

    @Override
    public void initView() {
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        planLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes teacherId on, so NewTeacherPersonActivity, which sets it to the user's
                // own id, opens the user's own plan.
                LookPlanActivity_.intent(LookTeacherActivity.this).extra("teacherId", teacherId).start();
            }
        });
    }

    @Override
    public void initData() {
        // The stored uid is a string, and parseInt throws NumberFormatException unless it is a
        // plain decimal integer; for example, "42" gives 42.
        int uid = Integer.parseInt(User_id.getUid());
        // Passes this page as the Requirdetailed listener whose Updatecontent fills the views from
        // the detail map.
        new Teacher().Get_Teacher_detailed(uid, teacherId, this, 2, 0);
        new Teacher().getEvaluates(uid, teacherId, new OkCallback<ContentModle>() {
            @Override
            public void ok(ContentModle body) {
                RecyclerView reviews = findViewById(R.id.teacher_example_list);
                reviews.setAdapter(new SuggestAdapter(LookTeacherActivity.this, body.getContent()));
            }
        });
    }

    @Override
    public void Updatecontent(Map<String, Object> map) {
        // headimg is used as given, unlike the plan and honour pictures, which showPicture may
        // prefix with the image host.
        headImage.setImageURI(Uri.parse("" + map.get("headimg")));
        // Only the string "1" picks the male icon; any other gender value, or none, shows the
        // female one.
        genderImage.setImageResource("1".equals(map.get("gender")) ? R.mipmap.gender_male : R.mipmap.gender_female);
        nicknameTv.setText("" + map.get("nickname"));
        addressTv.setText("" + map.get("address"));
        signTv.setText("" + map.get("signature"));
        timeTv.setText("" + map.get("teach_time"));
        yearTv.setText("教龄" + map.get("years") + "年");
        schoolTv.setText("" + map.get("school"));
        // Course slots 1 to 3 read keys suffixed with their number; for example, slot 2 reads
        // course_name2, grade_name2, visit_fee2 and unvisit_fee2.
        showCourse(map, 1, oneLl, line1, oneCourseTv, onefeerTv);
        showCourse(map, 2, twoLl, line2, twoCourseTv, twofeerTv);
        showCourse(map, 3, threeLl, line3, threeCourseTv, threefeerTv);
        // Plan pictures come from jimgs1 to jimgs3, and honour pictures come from others_3,
        // others_4 and others_7.
        showPicture(planImage1, map.get("jimgs1"));
        showPicture(planImage2, map.get("jimgs2"));
        showPicture(planImage3, map.get("jimgs3"));
        showPicture(honorImage1, map.get("others_3"));
        showPicture(honorImage2, map.get("others_4"));
        showPicture(honorImage3, map.get("others_7"));
    }

    @Override
    public void Updatefee(List<Map<String, Object>> listMap) {
    }

    /** The n-th course of the teacher with its fees for either way of meeting, or its row hidden when there is none. */
    private static void showCourse(Map<String, Object> map, int n, View row, View line, TextView courseTv,
                                   TextView feeTv) {
        // A row is hidden only when its course name is exactly the empty string. The divider then
        // copies the row's state, so the two never disagree.
        row.setVisibility("".equals(map.get("course_name" + n)) ? View.GONE : View.VISIBLE);
        line.setVisibility(row.getVisibility());
        courseTv.setText(map.get("course_name" + n) + " " + map.get("grade_name" + n));
        Object visit = map.get("visit_fee" + n);
        Object unvisit = map.get("unvisit_fee" + n);
        // A fee equal to "0" drops that part. Visit "100" with unvisit "0" gives "老师上门100元 ",
        // which trim turns into 老师上门100元, and two "0" fees leave an empty label.
        feeTv.setText((("0".equals(visit) ? "" : "老师上门" + visit + "元 ")
                + ("0".equals(unvisit) ? "" : "学生上门" + unvisit + "元")).trim());
    }

    private static void showPicture(SimpleDraweeView image, Object url) {
        // An empty url leaves the view as it is, keeping any image it already showed.
        if (!"".equals(url)) {
            // A value starting with h is taken as a full address; anything else, such as "a.jpg",
            // is appended to the fixed image host.
            image.setImageURI(Uri.parse(("" + url).startsWith("h") ? "" + url : "http://images.example/" + url));
        }
    }
}
