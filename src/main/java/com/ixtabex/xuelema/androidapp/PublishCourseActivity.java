/*
 * Lets a teacher publish a course: a popup list sets the subject id, a dialog sets the grade id, a
 * radio group sets the service remark, and two fee fields and an address field supply the rest.
 * The submit button sends all of it through Increase_course.publishCourse, with this activity as
 * the callback. The address comes from a one-shot AMap fix at start or from AddressActivity, whose
 * result also sets the latitude and longitude sent with the course. At start the teacher's details
 * are requested; Updatecontent then records whether the teacher is approved and the saved teaching
 * time, which decides whether submit locks the time field. The publish reply arrives in
 * failTurnover, which re-enables the button and, on the success message, closes the screen and
 * posts a refresh event on EventBus.
 */
package com.ixtabex.xuelema.androidapp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.ixtabex.xuelema.androidapp.entities.SubjectEntity;
import com.ixtabex.xuelema.androidapp.init.Requirdetailed;
import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;
import com.ixtabex.xuelema.androidapp.viewimpl.TurnoverView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hanya.gxls.R;

import java.util.List;
import java.util.Map;

import modle.Adapter.MyExpandableAdapter;
import modle.Increase_course.Increase_course;
import modle.Teacher_Modle.Teacher;
import modle.user_ziliao.User_id;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EActivity(R.layout.activity_publish_course)
public class PublishCourseActivity extends MyBaseActivity implements Requirdetailed, TurnoverView {
    /**
     * Values read from the launching Intent in before(); course_id and grade_id, when present,
     * also seed courseId and gradeId.
     */
    private String id, course_id, course_name, grade_id, grade_name, course_remark, visit_fee, unvisit_fee, service_type;
    private List<String> menus;
    /**
     * Lists of SubjectEntity per subject group; both the adapter and the child-click handler index
     * it by group and child position, so a click maps to the entity shown at that spot.
     */
    private List<List<SubjectEntity>> childDatas = User_id.getLists();
    @ViewById(R.id.manager_course_ll)
    LinearLayout courseLl;
    @ViewById(R.id.manager_course_tv)
    TextView courseTv;
    @ViewById(R.id.manager_grade_ll)
    LinearLayout gradeLl;
    @ViewById(R.id.manager_grade_tv)
    TextView gradeTv;
    @ViewById(R.id.manager_service_radiogp)
    RadioGroup serviceGroup;
    @ViewById(R.id.manager_teacher_price)
    EditText teacherEdit;
    @ViewById(R.id.manager_student_price)
    EditText studentEdit;
    @ViewById(R.id.manager_sure_btn)
    TextView sureBtn;
    @ViewById(R.id.dindanxiangxihuitui)
    RelativeLayout backRl;
    private PopupWindow coursePop;
    private MyExpandableAdapter adapter;
    /**
     * 0 means no grade chosen, and submit refuses to publish until it is non-zero; a pick from the
     * dialog stores its list position plus one.
     */
    private int gradeId = 0;
    /**
     * 0 means no subject chosen; set from the selected SubjectEntity's subject id or from the
     * course_id extra.
     */
    private int courseId = 0;
    /**
     * Service mode sent as the remark; it starts as the value the teacher-visit radio case sets,
     * so a user who never touches the group sends that one.
     */
    private String remark = "一对一";
    @ViewById(R.id.manager_address_input)
    ImageView addreInputImage;
    @ViewById(R.id.manager_address_image)
    ImageView addressImage;
    @ViewById(R.id.manager_address_edit)
    EditText addressEdit;
    private OptionsPickerView optionsPickerView;
    private String teacherTime;

    @Override
    public void before() {
        super.before();
        id = getIntent().getStringExtra("id");
        course_id = getIntent().getStringExtra("course_id");
        // When course_id is given, grade_id must also be present and numeric, since parseInt of
        // null or non-digit text throws here and before() stops.
        if (course_id != null) {
            courseId = Integer.parseInt(course_id);
            gradeId = Integer.parseInt(getIntent().getStringExtra("grade_id"));
        }
        course_name = getIntent().getStringExtra("course_name");
        grade_id = getIntent().getStringExtra("grade_id");
        grade_name = getIntent().getStringExtra("grade_name");
        course_remark = getIntent().getStringExtra("course_remark");
        visit_fee = getIntent().getStringExtra("visit_fee");
        unvisit_fee = getIntent().getStringExtra("unvisit_fee");
        service_type = getIntent().getStringExtra("service_type");
        address = getIntent().getStringExtra("address");
        // Paired with the unregister in onDestroy().
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // The address field can't be focused or typed into; only the location callback and the
        // AddressActivity result fill it.
        addressEdit.setCursorVisible(false);
        addressEdit.setFocusable(false);
        addressEdit.setFocusableInTouchMode(false);
        // menus must be set here before initData() builds the adapter from it.
        menus = User_id.getSubjectEntities();
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        courseLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on every tap; showCoursePop() assigns coursePop before it
                // is shown on the next line.
                showCoursePop();
                coursePop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
        gradeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(PublishCourseActivity.this);
                builder.setIcon(R.drawable.add04);//设置图标
                builder.setTitle("请选择一个年级");//设置标题
                // Grade names are copied in the order of User_id.getTeacherGrades(), so the dialog
                // position equals the index into that list.
                final String[] grades = new String[User_id.getTeacherGrades().size()];
                for (int i = 0; i < User_id.getTeacherGrades().size(); i++) {
                    grades[i] = User_id.getTeacherGrades().get(i).getName();
                }
                builder.setItems(grades, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(PublishCourseActivity.this, "选择的年级为：" + grades[which], Toast.LENGTH_SHORT).show();
                        gradeTv.setText(grades[which]);
                        // The stored id is the 1-based position, not a value read from the grade
                        // entry: picking the third name (which = 2) stores gradeId 3, keeping 0
                        // free for not chosen.
                        gradeId = which + 1;

                    }
                });
                builder.show();//显示
            }
        });
        serviceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Any other checked id leaves remark unchanged.
                switch (checkedId) {
                    case R.id.fabu_service_teacher:
                        remark = "一对一";
                        break;
                    case R.id.fabu_service_student:
                        remark = "一对多";
                        break;
                }
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three paths share the same validation: an approved teacher (ispass 1) with both
                // a saved time and a non-empty time field must keep the time unchanged; an
                // approved teacher missing either time value, and any teacher not approved, go
                // straight to validation.
                if (ispass == 1) {
                        if (!TextUtils.isEmpty(timeString) && !TextUtils.isEmpty(timeEdit.getText())) {
                            // The field text must equal the saved time exactly; any edit blocks
                            // the whole submit with a toast and nothing is sent or saved.
                            if (!timeString.equals(timeEdit.getText().toString())) {
                                Toast.makeText(PublishCourseActivity.this, "通过审核后上课时间不可更改，如需要改请联系客服", Toast.LENGTH_SHORT).show();
                            } else {
                                // Checks run in the order subject, grade, address, and only the
                                // first failure is shown.
                                if (courseId == 0) {
                                    Toast.makeText(PublishCourseActivity.this, "请选择科目", Toast.LENGTH_SHORT).show();
                                } else if (gradeId == 0) {
                                    Toast.makeText(PublishCourseActivity.this, "请选择年级", Toast.LENGTH_SHORT).show();
                                } else if (TextUtils.isEmpty(addressEdit.getText().toString())){
                                    Toast.makeText(PublishCourseActivity.this, "你的位置呢？？？", Toast.LENGTH_SHORT).show();
                                }else {
                                    // A fee of 0 is sent for a mode the user left blank, so at
                                    // least one must be filled and any filled one must be at
                                    // least 30.
                                    int teacherFee = 0;
                                    // Fee rules traced, as (teacherFee, studentFee): student 40
                                    // with teacher blank sends (0, 40); student 40 with teacher 50
                                    // sends (50, 40); student 40 with teacher 20 shows the
                                    // teacher-fee toast and sends nothing; teacher 35 alone sends
                                    // (35, 0); student 25 stops at the student-fee toast even when
                                    // the teacher fee is valid.
                                    int studentFee = 0;
                                    if (!TextUtils.isEmpty(studentEdit.getText().toString())) {
                                        if (Integer.parseInt(studentEdit.getText().toString()) >= 30) {
                                            studentFee = Integer.parseInt(studentEdit.getText().toString());
                                            if (TextUtils.isEmpty(teacherEdit.getText().toString())) {
                                                // The button is disabled before the request goes out
                                                // so a second tap can't send a duplicate;
                                                // failTurnover() turns it back on.
                                                sureBtn.setEnabled(false);
                                                sureBtn.setClickable(false);
                                                // lat and lng go out as their string form; with no
                                                // AddressActivity result yet they are still 0.0, so
                                                // "0.0" is sent for both.
                                                new Increase_course().publishCourse(User_id.getUid(), courseId, gradeId, remark, teacherFee, studentFee, 6, addressEdit.getText().toString(), PublishCourseActivity.this,""+lat,""+lng);
                                            } else {
                                                if (Integer.parseInt(teacherEdit.getText().toString()) >= 30) {
                                                    sureBtn.setEnabled(false);
                                                    sureBtn.setClickable(false);
                                                    teacherFee = Integer.parseInt(teacherEdit.getText().toString());
                                                    new Increase_course().publishCourse(User_id.getUid(), courseId, gradeId, remark, teacherFee, studentFee, 6, addressEdit.getText().toString(), PublishCourseActivity.this,""+lat,""+lng);
                                                } else {
                                                    Toast.makeText(PublishCourseActivity.this, "老师上门不能低于30元", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        } else {
                                            Toast.makeText(PublishCourseActivity.this, "学生上门不能低于30元", Toast.LENGTH_SHORT).show();
                                        }
                                    } else if (!TextUtils.isEmpty(teacherEdit.getText().toString())) {
                                        if (Integer.parseInt(teacherEdit.getText().toString()) >= 30) {
                                            teacherFee = Integer.parseInt(teacherEdit.getText().toString());
                                            sureBtn.setEnabled(false);
                                            sureBtn.setClickable(false);
                                            new Increase_course().publishCourse(User_id.getUid(), courseId, gradeId, remark, teacherFee, studentFee, 6, addressEdit.getText().toString(), PublishCourseActivity.this,""+lat,""+lng);
                                        } else {
                                            Toast.makeText(PublishCourseActivity.this, "老师上门不能低于30元", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(PublishCourseActivity.this, "请填写课时费", Toast.LENGTH_SHORT).show();
                                    }
                                    // The teaching time is saved after the fee checks whatever
                                    // their outcome, including when a fee toast was shown and no
                                    // course was published; an empty field saves the default
                                    // schedule text.
                                    if(TextUtils.isEmpty(timeEdit.getText().toString())){
                                        new Teacher().TeacherUpdateTeachTime(Integer.parseInt(User_id.getUid()),"       \u5468\u4e00\u5230\u5468\u4e9416:00-20:00                       \u5468\u672b9:00-19:00");
                                    }else {
                                        new Teacher().TeacherUpdateTeachTime(Integer.parseInt(User_id.getUid()),timeEdit.getText().toString());
                                    }
                                }
                            }
                        } else {
                            // Reached by an approved teacher when the saved time or the field is
                            // empty, so there is nothing to compare; the checks below match the
                            // ones above.
                            if (courseId == 0) {
                                Toast.makeText(PublishCourseActivity.this, "请选择科目", Toast.LENGTH_SHORT).show();
                            } else if (gradeId == 0) {
                                Toast.makeText(PublishCourseActivity.this, "请选择年级", Toast.LENGTH_SHORT).show();
                            } else if (TextUtils.isEmpty(addressEdit.getText().toString())) {
                                Toast.makeText(PublishCourseActivity.this, "你的位置呢？？？", Toast.LENGTH_SHORT).show();
                            } else {
                                int teacherFee = 0;
                                int studentFee = 0;
                                if (!TextUtils.isEmpty(studentEdit.getText().toString())) {
                                    if (Integer.parseInt(studentEdit.getText().toString()) >= 30) {
                                        studentFee = Integer.parseInt(studentEdit.getText().toString());
                                        if (TextUtils.isEmpty(teacherEdit.getText().toString())) {
                                            sureBtn.setEnabled(false);
                                            sureBtn.setClickable(false);
                                            new Increase_course().publishCourse(User_id.getUid(), courseId, gradeId, remark, teacherFee, studentFee, 6, addressEdit.getText().toString(), PublishCourseActivity.this,""+lat,""+lng);
                                        } else {
                                            if (Integer.parseInt(teacherEdit.getText().toString()) >= 30) {
                                                sureBtn.setEnabled(false);
                                                sureBtn.setClickable(false);
                                                teacherFee = Integer.parseInt(teacherEdit.getText().toString());
                                                new Increase_course().publishCourse(User_id.getUid(), courseId, gradeId, remark, teacherFee, studentFee, 6, addressEdit.getText().toString(), PublishCourseActivity.this,""+lat,""+lng);
                                            } else {
                                                Toast.makeText(PublishCourseActivity.this, "老师上门不能低于30元", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } else {
                                        Toast.makeText(PublishCourseActivity.this, "学生上门不能低于30元", Toast.LENGTH_SHORT).show();
                                    }
                                } else if (!TextUtils.isEmpty(teacherEdit.getText().toString())) {
                                    if (Integer.parseInt(teacherEdit.getText().toString()) >= 30) {
                                        teacherFee = Integer.parseInt(teacherEdit.getText().toString());
                                        sureBtn.setEnabled(false);
                                        sureBtn.setClickable(false);
                                        new Increase_course().publishCourse(User_id.getUid(), courseId, gradeId, remark, teacherFee, studentFee, 6, addressEdit.getText().toString(), PublishCourseActivity.this,""+lat,""+lng);
                                    } else {
                                        Toast.makeText(PublishCourseActivity.this, "老师上门不能低于30元", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(PublishCourseActivity.this, "请填写课时费", Toast.LENGTH_SHORT).show();
                                }
                                if(TextUtils.isEmpty(timeEdit.getText().toString())){
                                    new Teacher().TeacherUpdateTeachTime(Integer.parseInt(User_id.getUid()),"       \u5468\u4e00\u5230\u5468\u4e9416:00-20:00                       \u5468\u672b9:00-19:00");
                                }else {
                                    new Teacher().TeacherUpdateTeachTime(Integer.parseInt(User_id.getUid()),timeEdit.getText().toString());
                                }
                            }
                        }
                } else {
                    // Not approved; ispass is also 0 until the teacher details arrive, so this
                    // path runs before then too, and the time may change freely.
                    if (courseId == 0) {
                        Toast.makeText(PublishCourseActivity.this, "请选择科目", Toast.LENGTH_SHORT).show();
                    } else if (gradeId == 0) {
                        Toast.makeText(PublishCourseActivity.this, "请选择年级", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(addressEdit.getText().toString())) {
                        Toast.makeText(PublishCourseActivity.this, "你的位置呢？？？", Toast.LENGTH_SHORT).show();
                    } else {
                        int teacherFee = 0;
                        int studentFee = 0;
                        if (!TextUtils.isEmpty(studentEdit.getText().toString())) {
                            if (Integer.parseInt(studentEdit.getText().toString()) >= 30) {
                                studentFee = Integer.parseInt(studentEdit.getText().toString());
                                if (TextUtils.isEmpty(teacherEdit.getText().toString())) {
                                    sureBtn.setEnabled(false);
                                    sureBtn.setClickable(false);
                                    new Increase_course().publishCourse(User_id.getUid(), courseId, gradeId, remark, teacherFee, studentFee, 6, addressEdit.getText().toString(), PublishCourseActivity.this,""+lat,""+lng);
                                } else {
                                    if (Integer.parseInt(teacherEdit.getText().toString()) >= 30) {
                                        sureBtn.setEnabled(false);
                                        sureBtn.setClickable(false);
                                        teacherFee = Integer.parseInt(teacherEdit.getText().toString());
                                        new Increase_course().publishCourse(User_id.getUid(), courseId, gradeId, remark, teacherFee, studentFee, 6, addressEdit.getText().toString(), PublishCourseActivity.this,""+lat,""+lng);
                                    } else {
                                        Toast.makeText(PublishCourseActivity.this, "老师上门不能低于30元", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(PublishCourseActivity.this, "学生上门不能低于30元", Toast.LENGTH_SHORT).show();
                            }
                        } else if (!TextUtils.isEmpty(teacherEdit.getText().toString())) {
                            if (Integer.parseInt(teacherEdit.getText().toString()) >= 30) {
                                teacherFee = Integer.parseInt(teacherEdit.getText().toString());
                                sureBtn.setEnabled(false);
                                sureBtn.setClickable(false);
                                new Increase_course().publishCourse(User_id.getUid(), courseId, gradeId, remark, teacherFee, studentFee, 6, addressEdit.getText().toString(), PublishCourseActivity.this,""+lat,""+lng);
                            } else {
                                Toast.makeText(PublishCourseActivity.this, "老师上门不能低于30元", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(PublishCourseActivity.this, "请填写课时费", Toast.LENGTH_SHORT).show();
                        }
                        if(TextUtils.isEmpty(timeEdit.getText().toString())){
                            new Teacher().TeacherUpdateTeachTime(Integer.parseInt(User_id.getUid()),"       \u5468\u4e00\u5230\u5468\u4e9416:00-20:00                       \u5468\u672b9:00-19:00");
                        }else {
                            new Teacher().TeacherUpdateTeachTime(Integer.parseInt(User_id.getUid()),timeEdit.getText().toString());
                        }
                    }
                }
            }
        });

        addressImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PublishCourseActivity.this, AddressActivity.class);
                // Extras for AddressActivity; request code 25 ties its result to
                // onActivityResult(), and the app key is read from the current JMessageClient user
                // info.
                intent.putExtra("targetId", "88888888");
                intent.putExtra("targetAppKey", JMessageClient.getMyInfo().getAppKey());
                intent.putExtra("groupId", 0);
                intent.putExtra("sendLocation", true);
                startActivityForResult(intent, 25);
            }
        });
        addreInputImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same launch as the map icon, so both icons lead to the same result handling.
                Intent intent = new Intent(PublishCourseActivity.this, AddressActivity.class);
                intent.putExtra("targetId", "88888888");
                intent.putExtra("targetAppKey", JMessageClient.getMyInfo().getAppKey());
                intent.putExtra("groupId", 0);
                intent.putExtra("sendLocation", true);
                startActivityForResult(intent, 25);
            }
        });
    }

    private void showCoursePop() {
        // Inflated with no parent, so the popup's size comes only from the setWidth and setHeight
        // calls below.
        View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fabu_course_pop, null);
        ExpandableListView courseList = (ExpandableListView) contentView.findViewById(R.id.choose_course_eplist);
        // adapter is created in initData(); the popup shows whatever it holds at tap time.
        courseList.setAdapter(adapter);
        coursePop = new PopupWindow(contentView);
        // 设置弹窗可获取焦点
        coursePop.setFocusable(true);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();
        // Integer division runs first: a 1080-pixel width gives (1080 / 10) * 9 = 972, and 1085
        // also gives 972, so the popup covers about nine tenths of each screen dimension.
        coursePop.setWidth((width / 10) * 9);
        coursePop.setHeight((height / 10) * 9);
        // A background drawable is set together with outside-touchable so a tap outside the popup
        // dismisses it.
        coursePop.setBackgroundDrawable(new BitmapDrawable());
        // 点击弹窗外部可关闭
        coursePop.setOutsideTouchable(true);
        // The window is dimmed to half opacity while the popup is up; the dismiss listener below
        // restores full opacity.
        backgroundAlpha(this, 0.5f);
        coursePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(PublishCourseActivity.this, 1f);
            }
        });
        courseList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {

                // groupPosition and childPosition index childDatas directly, the same list the
                // adapter was built from.
                SubjectEntity entity = childDatas.get(groupPosition).get(childPosition);
                // The subject id string must be numeric; it becomes courseId, which submit checks
                // is non-zero.
                courseId = Integer.parseInt(entity.getSubjectId());
                courseTv.setText(entity.getSubjectName());
                coursePop.dismiss();
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    /**
     * 设置屏幕的背景透明度
     *
     * @param context 目标界面
     * @param bgAlpha 透明度
     */
    @Override
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Alpha is set on the whole activity window's attributes with the dim-behind flag added;
        // 0.5 greys the screen behind the popup and 1 restores it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void initData() {
        // menus comes from initView(), which must run first; childDatas is the list initialised
        // from User_id.
        adapter = new MyExpandableAdapter(this, menus, childDatas);
        // Requests the teacher's details with the current user id for both id arguments and this
        // activity as the callback; the reply lands in Updatecontent().
        new Teacher().Get_Teacher_detailed(Integer.parseInt(User_id.getUid()), Integer.parseInt(User_id.getUid()), this, 2, 0);
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        // Address output is needed because the callback builds the address text from province,
        // city, district, street and street number.
        mLocationOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // One-shot mode yields a single fix; onDestroy() releases the client.
        mLocationClient.startLocation();
    }

    //定位客户端及其参数
    public AMapLocationClient mLocationClient = null;
    /**
     * Both are created in initData(); onDestroy() calls onDestroy on the client, so initData()
     * must have run by then.
     */
    public AMapLocationClientOption mLocationOption = null;

    //定位回调，成功时把地址填入地址输入框
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null location or a non-zero error code leaves the address field as it was; on
            // success the five parts are joined with no separators, and only the text is set,
            // never lat or lng.
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    addressEdit.setText(location.getProvince().toString() +""+
                                location.getCity().toString() +""+
                                location.getDistrict().toString() +""+
                                location.getStreet().toString() +""+
                                location.getStreetNum().toString());
                } else {
                    //ErrCode是错误码，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the request started with code 25 is used; a cancel leaves
        // address, lat and lng as they were.
        if (resultCode == RESULT_OK && requestCode == 25) {
            // Missing extras fall back to 0.0.
            lat = data.getDoubleExtra("latitude", 0d);
            lng = data.getDoubleExtra("longitude", 0d);
            String locationAddress = data.getStringExtra("address");
            // A missing or empty address keeps the current text, but lat and lng have already been
            // overwritten.
            if (locationAddress != null && !locationAddress.equals("")) {
                addressEdit.setText(locationAddress);
            }
        }
    }

    /**
     * 1 after Updatecontent reports is_passed as "1", otherwise 0; it picks which submit path
     * runs.
     */
    private double ispass = 0;
    /**
     * Saved teaching time from the teacher details; empty when none was saved, which skips the
     * time lock on submit.
     */
    private String timeString = "";

    @Override
    public void Updatecontent(Map<String, Object> map) {
        // map must contain is_passed, since equals is called on its value; only a value equal to
        // the string "1" marks the teacher as approved.
        if (map.get("is_passed").equals("1")) {
            ispass = 1;
        } else {
            ispass = 0;
        }
        // A missing teach_time counts as empty, like an empty one.
        if (map.get("teach_time") != null && !TextUtils.isEmpty("" + map.get("teach_time"))) {
            // The field and timeString get the same text, so an untouched field passes the
            // equality check on submit.
            timeEdit.setText("" + map.get("teach_time"));
            timeString = "" + map.get("teach_time");
        } else {
            // The default is only shown as the hint, so an untouched field stays empty and the
            // default schedule is saved without the label. timeString stays empty, so the lock
            // check on submit is skipped.
            timeEdit.setHint("\u9ed8\u8ba4\u65f6\u95f4 \uff1a       \u5468\u4e00\u5230\u5468\u4e9416:00-20:00                       \u5468\u672b9:00-19:00");
        }
    }

    @Override
    public void Updatefee(List<Map<String, Object>> listmap) {

    }

    @Override
    public void successTurnover(List<Map<String, Object>> list) {

    }

    @Override
    public void failTurnover(String msg) {
        // Every publish reply comes here, success or failure, and its message is shown first.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // Only this exact message counts as success; the screen closes and a "reflush" event is
        // posted to subscribers of that tag.
        if (msg.equals("发布课程成功")) {
            finish();
            EventBus.getDefault().post("reflush", "reflush");
        }
        // Runs in every case, undoing the disable done before the request so a failed publish can
        // be retried.
        sureBtn.setEnabled(true);
        sureBtn.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Requires the client created in initData().
        mLocationClient.onDestroy();
    }

    @ViewById(R.id.manager_list)
    TextView listTv;
    @ViewById(R.id.manager_nickname)
    TextView nicknameTv;
    @ViewById(R.id.manager_head_image)
    SimpleDraweeView headImage;
    /**
     * Teaching time input; submit compares it with timeString and saves it through
     * TeacherUpdateTeachTime.
     */
    @ViewById(R.id.manager_time_edit)
    EditText timeEdit;
    protected static final int REQUEST_CODE_MAP = 1;
    private String address;
    /**
     * Coordinates from the AddressActivity result; 0.0 until one arrives, and sent with the course
     * as strings.
     */
    private double lat;
    private double lng;
}
