/*
 * Lets a teacher view and edit a lesson plan made of a text description and up to nine pictures,
 * then send it back to the server. On start the saved plan is fetched, and Updatecontent fills the
 * text box, the nine URL fields and the review flag; each filled slot reveals the next one, so
 * slots are used in order. Tapping a slot records its number in flag and opens a camera-or-gallery
 * dialog. The picked photo returns through onActivityResult, is shown in that slot and uploaded,
 * and setListview1 or failOrder then stores the returned URL or reports the error and dismisses
 * the loading popup. Saving sends the text and all nine URLs at once and closes the screen, while
 * a passed review blocks changes to filled slots and, when stored text exists, any save.
 */
package com.ixtabex.xuelema.androidapp;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtabex.xuelema.androidapp.init.Requirdetailed;
import com.ixtabex.xuelema.androidapp.init.Student_init;
import com.ixtabex.xuelema.androidapp.utils.EaseCommonUtils;
import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;
import com.ixtabex.xuelema.androidapp.utils.PhotoBitmapUtils;
import com.ixtabex.xuelema.androidapp.viewimpl.ChangeOrderView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hanya.gxls.R;

import java.io.File;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;

import modle.Teacher_Modle.Teacher;
import modle.user_Modle.User_Realization;
import modle.user_ziliao.User_id;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Description：教案管理界面
 */
@EActivity(R.layout.activity_plan)
public class PlanActivity extends MyBaseActivity implements Requirdetailed,View.OnClickListener,Student_init, ChangeOrderView {

    /**
     * Injected by AndroidAnnotations from the activity_plan layout; the generated subclass does
     * the injection, so it is that subclass that has to be started for these fields to be set.
     */
    @ViewById(R.id.teacher_back)
    RelativeLayout backRl;//返回按钮
    @ViewById(R.id.teacher_save)
    TextView saveTv;//保存或上传教案
    @ViewById(R.id.plan_edit)
    EditText planEdit;//教案描述
    /**
     * Made visible together with slot 4, once slot 3 holds a picture.
     */
    @ViewById(R.id.circle_image_linear2)
    LinearLayout imageLl2;
    /**
     * Made visible together with slot 7, once slot 6 holds a picture.
     */
    @ViewById(R.id.circle_image_linear3)
    LinearLayout imageLl3;
    /**
     * The nine picture slots, numbered 1 to 9; clicks on every one go to this activity's onClick,
     * and the slot number is what flag later holds.
     */
    @ViewById(R.id.teacher_zone_image1)
    SimpleDraweeView zoneImage1;
    @ViewById(R.id.teacher_zone_image2)
    SimpleDraweeView zoneImage2;
    @ViewById(R.id.teacher_zone_image3)
    SimpleDraweeView zoneImage3;
    @ViewById(R.id.teacher_zone_image4)
    SimpleDraweeView zoneImage4;
    @ViewById(R.id.teacher_zone_image5)
    SimpleDraweeView zoneImage5;
    @ViewById(R.id.teacher_zone_image6)
    SimpleDraweeView zoneImage6;
    @ViewById(R.id.teacher_zone_image7)
    SimpleDraweeView zoneImage7;
    @ViewById(R.id.teacher_zone_image8)
    SimpleDraweeView zoneImage8;
    @ViewById(R.id.teacher_zone_image9)
    SimpleDraweeView zoneImage9;
    /**
     * Server URL of each slot's picture, empty while the slot has none. Slot N is filled from
     * jimgsN on load or from an upload reply, and all nine are sent on save. Slot 1 must be
     * non-empty before saving is allowed.
     */
    private String imageUrl1="";
    private String imageUrl2="";
    private String imageUrl3="";
    private String imageUrl4="";
    private String imageUrl5="";
    private String imageUrl6="";
    private String imageUrl7="";
    private String imageUrl8="";
    private String imageUrl9="";
    private PopupWindow popupWindow;//加载图片的数据
    private TextView progressTv;//加载提示
    /**
     * Set to 1 when the loaded plan's is_passed is the string 1, else 0; when 1, filled slots
     * cannot be re-picked and saving is refused if stored text exists.
     */
    private double ispass=0;//判断是否上传通过
    /**
     * Plan text as loaded from the server, never updated by typing; it stays null if the server
     * sent none, which keeps a passed plan saveable.
     */
    private String planString;//保存内容
    @Override
    public void before() {
        super.before();
    }

    @Override
    public void initData() {
        // Fetches the plan details with the current user's id in both id positions and this
        // activity as the receiver; Integer.parseInt throws if the stored id is not a number.
        new Teacher().Get_Teacher_detailed(Integer.parseInt(User_id.getUid()),Integer.parseInt(User_id.getUid()),this,2,0);
    }

    @Override
    public void initView() {
        // The loading popup is built here because onActivityResult, sendPicByUri and the upload
        // callbacks show and dismiss it without a null check.
        showMessagePop();
        View outerView = getLayoutInflater().inflate(R.layout.layout_dialog_pick, null);
        // One dialog is reused for every slot; the slot it serves is whatever flag was set to just
        // before it is shown.
        mPickDialog = new AlertDialog.Builder(this).setView(outerView).create();
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slot 1 is the only required one; slots 2 to 9 may still be empty strings and are
                // sent as such.
                if(TextUtils.isEmpty(imageUrl1)){
                    Toast.makeText(PlanActivity.this,"请上传教案图片再保存",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Once the plan has passed review and already has stored text, saving is blocked,
                // with or without text in the box. If the stored text was empty, a passed plan can
                // still be saved.
                if(ispass==1&&!TextUtils.isEmpty(planString)){
                    Toast.makeText(PlanActivity.this,"通过审核后不可更改，如需要改请联系客服",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both branches send the same URLs, and an empty box sends an empty string as the
                // text. finish follows the UpdatePlanPic call directly, without waiting for any
                // reply on this screen.
                if(!TextUtils.isEmpty(planEdit.getText().toString())){
                    new Teacher().UpdatePlanPic(Integer.parseInt(User_id.getUid()),planEdit.getText().toString(),imageUrl1,imageUrl2,imageUrl3,imageUrl4,
                            imageUrl5,imageUrl6,imageUrl7,imageUrl8,imageUrl9);
                    finish();
                }else{
                    new Teacher().UpdatePlanPic(Integer.parseInt(User_id.getUid()),"",imageUrl1,imageUrl2,imageUrl3,imageUrl4,
                            imageUrl5,imageUrl6,imageUrl7,imageUrl8,imageUrl9);
                    finish();
                }
            }
        });
        // All nine slots share onClick, which tells them apart by view id.
        zoneImage1.setOnClickListener(this);
        zoneImage2.setOnClickListener(this);
        zoneImage3.setOnClickListener(this);
        zoneImage4.setOnClickListener(this);
        zoneImage5.setOnClickListener(this);
        zoneImage6.setOnClickListener(this);
        zoneImage7.setOnClickListener(this);
        zoneImage8.setOnClickListener(this);
        zoneImage9.setOnClickListener(this);
    }

    /**
     * 加载图片弹出框
     */
    private void showMessagePop() {
        // The popup covers the whole display and is not focusable or closable by an outside touch.
        // Code must dismiss it, which happens when the upload succeeds or fails.
        View loadingView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.progress_pop, null);
        // Kept as a field so failOrder can put the error text on the popup's label.
        progressTv = (TextView) loadingView.findViewById(R.id.image_progress_tv);
        popupWindow = new PopupWindow(loadingView);
        popupWindow.setFocusable(false);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);

        popupWindow.setOutsideTouchable(false);
        // The dismiss listener does nothing, so closing the popup changes none of this screen's
        // state.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public void Updatecontent(Map<String, Object> map) {
        // The "1" check assumes is_passed comes back as the string "1"; any other value, including
        // the number 1 or a missing key, leaves ispass at 0 and keeps the plan editable.
        if("1".equals(map.get("is_passed"))){
            ispass=1;
        }else{
            ispass=0;
        }
        // A missing jcontent or jimgs key is skipped like an empty one, so the text "null" is
        // neither shown nor stored.
        if(map.get("jcontent")!=null&&!TextUtils.isEmpty(""+map.get("jcontent"))){
            planEdit.setText(""+map.get("jcontent"));
            // planString is only set when the text is non-empty, so an empty server text leaves it
            // at its previous value, null on first load.
            planString=""+map.get("jcontent");
        }
        // The emptiness test also keeps substring(0,1) from throwing on an empty value. A value
        // starting with h is taken as a full URL and used as is; anything else is a relative path
        // joined to the fixed file-server base, so plan/a.jpg becomes that base followed by
        // plan/a.jpg.
        if(map.get("jimgs1")!=null&&!TextUtils.isEmpty(""+map.get("jimgs1"))){
            if((""+map.get("jimgs1")).substring(0,1).equals("h")){
                imageUrl1=""+map.get("jimgs1");
                zoneImage1.setImageURI(Uri.parse(""+map.get("jimgs1")));
            }else{
                imageUrl1="http://files.example/"+map.get("jimgs1");
                zoneImage1.setImageURI(Uri.parse("http://files.example/"+map.get("jimgs1")));
            }
            // Filling slot 1 reveals slot 2, and each later block reveals the next slot the same
            // way, so slot N+1 only appears once slot N has a picture.
            zoneImage2.setVisibility(View.VISIBLE);
        }
        if(map.get("jimgs2")!=null&&!TextUtils.isEmpty(""+map.get("jimgs2"))){
            if((""+map.get("jimgs2")).substring(0,1).equals("h")){
                imageUrl2=""+map.get("jimgs2");
                zoneImage2.setImageURI(Uri.parse(""+map.get("jimgs2")));
            }else{
                imageUrl2="http://files.example/"+map.get("jimgs2");
                zoneImage2.setImageURI(Uri.parse("http://files.example/"+map.get("jimgs2")));
            }
            zoneImage3.setVisibility(View.VISIBLE);
        }
        if(map.get("jimgs3")!=null&&!TextUtils.isEmpty(""+map.get("jimgs3"))){
            if((""+map.get("jimgs3")).substring(0,1).equals("h")){
                imageUrl3=""+map.get("jimgs3");
                zoneImage3.setImageURI(Uri.parse(""+map.get("jimgs3")));
            }else{
                imageUrl3="http://files.example/"+map.get("jimgs3");
                zoneImage3.setImageURI(Uri.parse("http://files.example/"+map.get("jimgs3")));
            }
            // Slot 3 also reveals imageLl2 alongside slot 4.
            imageLl2.setVisibility(View.VISIBLE);
            zoneImage4.setVisibility(View.VISIBLE);
        }
        if(map.get("jimgs4")!=null&&!TextUtils.isEmpty(""+map.get("jimgs4"))){
            if((""+map.get("jimgs4")).substring(0,1).equals("h")){
                imageUrl4=""+map.get("jimgs4");
                zoneImage4.setImageURI(Uri.parse(""+map.get("jimgs4")));
            }else{
                imageUrl4="http://files.example/"+map.get("jimgs4");
                zoneImage4.setImageURI(Uri.parse("http://files.example/"+map.get("jimgs4")));
            }
            zoneImage5.setVisibility(View.VISIBLE);
        }
        if(map.get("jimgs5")!=null&&!TextUtils.isEmpty(""+map.get("jimgs5"))){
            if((""+map.get("jimgs5")).substring(0,1).equals("h")){
                imageUrl5=""+map.get("jimgs5");
                zoneImage5.setImageURI(Uri.parse(""+map.get("jimgs5")));
            }else{
                imageUrl5="http://files.example/"+map.get("jimgs5");
                zoneImage5.setImageURI(Uri.parse("http://files.example/"+map.get("jimgs5")));
            }
            zoneImage6.setVisibility(View.VISIBLE);
        }
        if(map.get("jimgs6")!=null&&!TextUtils.isEmpty(""+map.get("jimgs6"))){
            if((""+map.get("jimgs6")).substring(0,1).equals("h")){
                imageUrl6=""+map.get("jimgs6");
                zoneImage6.setImageURI(Uri.parse(""+map.get("jimgs6")));
            }else{
                imageUrl6="http://files.example/"+map.get("jimgs6");
                zoneImage6.setImageURI(Uri.parse("http://files.example/"+map.get("jimgs6")));
            }
            zoneImage7.setVisibility(View.VISIBLE);
            // Slot 6 likewise reveals imageLl3 together with slot 7.
            imageLl3.setVisibility(View.VISIBLE);
        }
        if(map.get("jimgs7")!=null&&!TextUtils.isEmpty(""+map.get("jimgs7"))){
            if((""+map.get("jimgs7")).substring(0,1).equals("h")){
                imageUrl7=""+map.get("jimgs7");
                zoneImage7.setImageURI(Uri.parse(""+map.get("jimgs7")));
            }else{
                imageUrl7="http://files.example/"+map.get("jimgs7");
                zoneImage7.setImageURI(Uri.parse("http://files.example/"+map.get("jimgs7")));
            }
            zoneImage8.setVisibility(View.VISIBLE);
        }
        if(map.get("jimgs8")!=null&&!TextUtils.isEmpty(""+map.get("jimgs8"))){
            if((""+map.get("jimgs8")).substring(0,1).equals("h")){
                imageUrl8=""+map.get("jimgs8");
                zoneImage8.setImageURI(Uri.parse(""+map.get("jimgs8")));
            }else{
                imageUrl8="http://files.example/"+map.get("jimgs8");
                zoneImage8.setImageURI(Uri.parse("http://files.example/"+map.get("jimgs8")));
            }
            zoneImage9.setVisibility(View.VISIBLE);
        }
        // Slot 9 is the last, so it reveals nothing further.
        if(map.get("jimgs9")!=null&&!TextUtils.isEmpty(""+map.get("jimgs9"))){
            if((""+map.get("jimgs9")).substring(0,1).equals("h")){
                imageUrl9=""+map.get("jimgs9");
                zoneImage9.setImageURI(Uri.parse(""+map.get("jimgs9")));
            }else{
                imageUrl9="http://files.example/"+map.get("jimgs9");
                zoneImage9.setImageURI(Uri.parse("http://files.example/"+map.get("jimgs9")));
            }
        }
    }

    /**
     * This screen uses no fee data, so this callback does nothing.
     */
    @Override
    public void Updatefee(List<Map<String, Object>> listmap) {

    }
    @Override
    public void onClick(View v) {
        // Cases for slots 1 to 9 choose which slot the next photo goes to; the last two cases
        // handle clicks carrying the camera and gallery ids.
        switch (v.getId()) {
            case R.id.teacher_zone_image1:
                // A passed plan only locks slots that already hold a URL, so empty slots can still
                // receive new pictures after review.
                if(ispass==1&&!TextUtils.isEmpty(imageUrl1)){
                    Toast.makeText(PlanActivity.this,"通过审核后不可更改，如需要改请联系客服",Toast.LENGTH_SHORT).show();
                    return;
                }
                // flag is set before the dialog opens and is read again by setuseryoux and by
                // setListview1 when the upload reply arrives, so it has to keep this value while
                // an upload is pending.
                flag = 1;
                mPickDialog.show();
                break;
            case R.id.teacher_zone_image2:
                if(ispass==1&&!TextUtils.isEmpty(imageUrl2)){
                    Toast.makeText(PlanActivity.this,"通过审核后不可更改，如需要改请联系客服",Toast.LENGTH_SHORT).show();
                    return;
                }
                flag = 2;
                mPickDialog.show();
                break;
            case R.id.teacher_zone_image3:
                if(ispass==1&&!TextUtils.isEmpty(imageUrl3)){
                    Toast.makeText(PlanActivity.this,"通过审核后不可更改，如需要改请联系客服",Toast.LENGTH_SHORT).show();
                    return;
                }
                flag = 3;
                mPickDialog.show();
                break;
            case R.id.teacher_zone_image4:
                if(ispass==1&&!TextUtils.isEmpty(imageUrl4)){
                    Toast.makeText(PlanActivity.this,"通过审核后不可更改，如需要改请联系客服",Toast.LENGTH_SHORT).show();
                    return;
                }
                flag = 4;
                mPickDialog.show();
                break;
            case R.id.teacher_zone_image5:
                if(ispass==1&&!TextUtils.isEmpty(imageUrl5)){
                    Toast.makeText(PlanActivity.this,"通过审核后不可更改，如需要改请联系客服",Toast.LENGTH_SHORT).show();
                    return;
                }
                flag = 5;
                mPickDialog.show();
                break;
            case R.id.teacher_zone_image6:
                if(ispass==1&&!TextUtils.isEmpty(imageUrl6)){
                    Toast.makeText(PlanActivity.this,"通过审核后不可更改，如需要改请联系客服",Toast.LENGTH_SHORT).show();
                    return;
                }
                flag = 6;
                mPickDialog.show();
                break;
            case R.id.teacher_zone_image7:
                if(ispass==1&&!TextUtils.isEmpty(imageUrl7)){
                    Toast.makeText(PlanActivity.this,"通过审核后不可更改，如需要改请联系客服",Toast.LENGTH_SHORT).show();
                    return;
                }
                flag = 7;
                mPickDialog.show();
                break;
            case R.id.teacher_zone_image8:
                if(ispass==1&&!TextUtils.isEmpty(imageUrl8)){
                    Toast.makeText(PlanActivity.this,"通过审核后不可更改，如需要改请联系客服",Toast.LENGTH_SHORT).show();
                    return;
                }
                flag = 8;
                mPickDialog.show();
                break;
            case R.id.teacher_zone_image9:
                if(ispass==1&&!TextUtils.isEmpty(imageUrl9)){
                    Toast.makeText(PlanActivity.this,"通过审核后不可更改，如需要改请联系客服",Toast.LENGTH_SHORT).show();
                    return;
                }
                flag = 9;
                mPickDialog.show();
                break;
            case R.id.camera_dialog_pick:
                // Without camera permission a request is made, and the camera opens from
                // onRequestPermissionsResult once it is granted. When permission is already
                // granted, the camera opens right away.
                if (ContextCompat.checkSelfPermission(PlanActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 100 is the one onRequestPermissionsResult checks; the request
                    // also asks for location and phone-state permissions, which that check
                    // ignores.
                    PermissionGen.with(PlanActivity.this)
                            .addRequestCode(100)
                            .permissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.CAMERA)
                            .request();
                } else {
                    selectPicFromCamera();
                }
                // The dialog is closed on both paths, before the camera or the permission screen
                // comes back.
                mPickDialog.dismiss();
                break;
            case R.id.picture_dialog_pick:
                // The gallery path starts the picker without any permission check.
                selectPicFromLocal();
                mPickDialog.dismiss();
                break;
            default:
                break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The camera is launched only for this screen's request, once the camera and the storage
        // that the photo is written to are granted.
        if (requestCode == 100 && ContextCompat.checkSelfPermission(PlanActivity.this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(PlanActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            selectPicFromCamera();
        }
    }
    /**
     * Shows the chosen file in the slot given by flag, reveals the next slot with the same chain
     * as Updatecontent, then starts the upload with this activity as receiver. imageUrlN is not
     * set here but only when setListview1 gets the server's URL, so after a failed upload the slot
     * shows the local picture while its URL field keeps the old value.
     */
    private void setuseryoux(File file) {
        //显示选中的图片并上传
        if (flag == 1) {
            zoneImage1.setImageURI(Uri.fromFile(file));
            zoneImage2.setVisibility(View.VISIBLE);
        }
        if (flag == 2) {
            zoneImage2.setImageURI(Uri.fromFile(file));
            zoneImage3.setVisibility(View.VISIBLE);
        }
        if(flag==3){
            zoneImage3.setImageURI(Uri.fromFile(file));
            imageLl2.setVisibility(View.VISIBLE);
            zoneImage4.setVisibility(View.VISIBLE);
        }
        if(flag==4){
            zoneImage4.setImageURI(Uri.fromFile(file));
            zoneImage5.setVisibility(View.VISIBLE);
        }
        if(flag==5){
            zoneImage5.setImageURI(Uri.fromFile(file));
            zoneImage6.setVisibility(View.VISIBLE);
        }
        if(flag==6){
            zoneImage6.setImageURI(Uri.fromFile(file));
            imageLl3.setVisibility(View.VISIBLE);
            zoneImage7.setVisibility(View.VISIBLE);
        }
        if(flag==7){
            zoneImage7.setImageURI(Uri.fromFile(file));
            zoneImage8.setVisibility(View.VISIBLE);
        }
        if(flag==8){
            zoneImage8.setImageURI(Uri.fromFile(file));
            zoneImage9.setVisibility(View.VISIBLE);
        }
        if(flag==9){
            zoneImage9.setImageURI(Uri.fromFile(file));
        }
        new User_Realization().setuserbitmap1(file,PlanActivity.this,this);

    }
    private AlertDialog mPickDialog;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell
     * gallery results from camera results.
     */
    protected static final int REQUEST_CODE_LOCAL = 3;
    //照相标志
    protected static final int REQUEST_CODE_CAMERA = 2;

    /**
     * Slot number 1 to 9 from the last slot click; it is 0 until then, and with 0 setuseryoux and
     * setListview1 fill no slot.
     */
    private int flag;//是哪一个指标

    //照相文件
    protected File cameraFile;
    //获取本地图库
    protected void selectPicFromLocal() {
        Intent intent;
        // Before KitKat a generic image GET_CONTENT intent is used; from KitKat on, the picker
        // targets the external media-store images, whose content URIs sendPicByUri queries for a
        // file path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    //定义一个路径
    String mFilePath;

    public void selectPicFromCamera() {
        // The file name is the user id followed by the current time in milliseconds, so id 42 at
        // 1000 ms gives 421000.jpg in the external storage root. The path is built before the
        // storage check, but without storage the camera is not started and cameraFile keeps its
        // previous value.
        mFilePath = Environment.getExternalStorageDirectory().getPath();
        mFilePath = mFilePath + "/" + User_id.getUid() + System.currentTimeMillis() + ".jpg";
        if (!EaseCommonUtils.isSdcardExist()) {
            return;
        }

        cameraFile = new File(mFilePath);
        // The camera writes the full picture to cameraFile through EXTRA_OUTPUT, so
        // onActivityResult reads that file and not the returned intent.
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(cameraFile)), REQUEST_CODE_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick or capture changes nothing and never shows the loading popup.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                // The file exists only if the camera actually saved a photo at that path.
                if (cameraFile != null && cameraFile.exists()) {
                    // The path returned by amendRotatePhoto, not cameraFile itself, is what gets
                    // displayed and uploaded.
                    String filepath = PhotoBitmapUtils.amendRotatePhoto(cameraFile.getAbsolutePath(), PlanActivity.this);
                    // The full-screen loading popup is shown before the upload starts, and
                    // setListview1 dismisses it when the upload succeeds, failOrder when it
                    // fails.
                    popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0,
                            0);
                    setuseryoux(new File(filepath));
                }
            } else if (requestCode == REQUEST_CODE_LOCAL) { //发送本地图片
                // Gallery results carry the chosen picture as the intent's data URI.
                Uri selectedImage = intent.getData();
                if (selectedImage != null) {
                    popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0,
                            0);
                    sendPicByUri(selectedImage);
                }
            }
        }
    }

    /**
     * 根据图库图片uri发送图片
     *
     * @param selectedImage
     */
    protected void sendPicByUri(Uri selectedImage) {
        // Resolves a content URI to a file path through the media-store DATA column; when the
        // resolver returns no cursor, the URI's own path is treated as a file path, as for a file
        // URI.
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        if (cursor != null) {
            // Only the first row is read, and the cursor is closed before any file work starts.
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            // A missing path, or one stored as the text null, ends the attempt and takes the
            // loading popup down, since no upload will follow to dismiss it.
            if (picturePath == null || picturePath.equals("null")) {
                popupWindow.dismiss();
                return;
            }
            String filepath = PhotoBitmapUtils.amendRotatePhoto(picturePath, PlanActivity.this);
            popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0,
                    0);
            setuseryoux(new File(filepath));
        } else {
            // With no cursor, the URI's path is used directly and has to name an existing file.
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                popupWindow.dismiss();
                return;

            }
            String filepath = PhotoBitmapUtils.amendRotatePhoto(selectedImage.getPath(), PlanActivity.this);

            popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0,
                    0);
            setuseryoux(new File(filepath));
        }

    }


    @Override
    public void setListview(List<Map<String, Object>> listmap) {

    }

    @Override
    public void setListview1(List<Map<String, Object>> listmap) {
        // The new URL is read from the first entry's imageurl key; a missing value becomes the
        // text null through string concatenation, and that text counts as non-empty in the save
        // and lock checks.
        Log.d("aa",listmap.get(0).get("imageurl")+"上传图片");
        // flag selects the slot, as in setuseryoux, and the next-slot reveals are repeated; making
        // an already visible slot visible again has no effect.
        if (flag == 1) {
            imageUrl1=""+listmap.get(0).get("imageurl");
            zoneImage2.setVisibility(View.VISIBLE);
        }
        if (flag == 2) {
            imageUrl2=""+listmap.get(0).get("imageurl");
            zoneImage3.setVisibility(View.VISIBLE);
        }
        if(flag==3){
            imageUrl3=""+listmap.get(0).get("imageurl");
            imageLl2.setVisibility(View.VISIBLE);
            zoneImage4.setVisibility(View.VISIBLE);
        }
        if(flag==4){
            imageUrl4=""+listmap.get(0).get("imageurl");
            zoneImage5.setVisibility(View.VISIBLE);
        }
        if(flag==5){
            imageUrl5=""+listmap.get(0).get("imageurl");
            zoneImage6.setVisibility(View.VISIBLE);
        }
        if(flag==6){
            imageUrl6=""+listmap.get(0).get("imageurl");
            zoneImage7.setVisibility(View.VISIBLE);
            imageLl3.setVisibility(View.VISIBLE);
        }
        if(flag==7){
            imageUrl7=""+listmap.get(0).get("imageurl");
            zoneImage8.setVisibility(View.VISIBLE);
        }
        if(flag==8){
            imageUrl8=""+listmap.get(0).get("imageurl");
            zoneImage9.setVisibility(View.VISIBLE);
        }
        if(flag==9){
            imageUrl9=""+listmap.get(0).get("imageurl");
        }
        // Dismissing the popup is posted to the UI thread, so it also works when the reply arrives
        // on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        });
        Toast.makeText(PlanActivity.this, "上传成功", Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the given message as a short toast.
     */
    @Override
    public void successOrder(final String msg) {
        Toast.makeText(PlanActivity.this,msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Reports an upload or request failure by putting the message on the popup's label and in a
     * toast, then dismisses the popup so the screen can be used again; all of this runs on the UI
     * thread.
     */
    @Override
    public void failOrder(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressTv.setText(msg);
                popupWindow.dismiss();
                Toast.makeText(PlanActivity.this,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
