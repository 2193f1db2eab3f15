/*
 * Lets a user compose a study-circle post from a title, a description, up to six uploaded photos
 * and an optional picked location, then sends it through CirclePresenterImpl. Tapping an image
 * slot records that slot's number in flag and opens a pick dialog. The camera or gallery result
 * returns through onActivityResult and is passed through PhotoBitmapUtils.amendRotatePhoto.
 * User_Realization then uploads the resulting file, and setListview1 stores the returned image URL
 * in the slot named by flag and reveals the next slot. Publishing needs a title plus either a
 * description or a first image, and the activity itself is the CircleView that receives the
 * publish outcome.
 */
package com.ixtabex.xuelema.androidapp.studycircle;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;

import com.ixtabex.xuelema.androidapp.AddressActivity;
import com.ixtabex.xuelema.androidapp.init.Student_init;
import com.ixtabex.xuelema.androidapp.presenter.impl.CirclePresenterImpl;
import com.ixtabex.xuelema.androidapp.utils.EaseCommonUtils;
import com.ixtabex.xuelema.androidapp.utils.GPSUtil;
import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;
import com.ixtabex.xuelema.androidapp.utils.PhotoBitmapUtils;
import com.ixtabex.xuelema.androidapp.viewimpl.ChangeOrderView;
import com.ixtabex.xuelema.androidapp.viewimpl.CircleView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hanya.gxls.R;

import java.io.File;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;

import modle.user_Modle.User_Realization;
import modle.user_ziliao.User_id;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_publish_circle)
public class PublishCircleActivity extends MyBaseActivity implements View.OnClickListener, Student_init, CircleView {

    /**
     * Request code for camera capture; onActivityResult reads the photo from cameraFile rather
     * than from the returned intent, because the camera app was told to write to that file.
     */
    protected static final int REQUEST_CODE_CAMERA = 2;
    /**
     * Request code for the gallery pick; the chosen image's URI arrives as the data of the result
     * intent.
     */
    protected static final int REQUEST_CODE_LOCAL = 3;

    @ViewById(R.id.circle_back)
    RelativeLayout backRl;
    @ViewById(R.id.circle_title)
    EditText titleEdit;
    @ViewById(R.id.circle_desc)
    EditText descEdit;
    @ViewById(R.id.teacher_zone_image1)
    SimpleDraweeView circleImage1;
    @ViewById(R.id.teacher_zone_image2)
    SimpleDraweeView circleImage2;
    @ViewById(R.id.teacher_zone_image3)
    SimpleDraweeView circleImage3;
    @ViewById(R.id.teacher_zone_image4)
    SimpleDraweeView circleImage4;
    @ViewById(R.id.teacher_zone_image5)
    SimpleDraweeView circleImage5;
    @ViewById(R.id.teacher_zone_image6)
    SimpleDraweeView circleImage6;

    @ViewById(R.id.circle_image_linear2)
    LinearLayout imageLl2;
    @ViewById(R.id.circle_image_linear3)
    LinearLayout imageLl3;


    /**
     * Uploaded image URL per slot, where an empty string means the slot is unfilled; all nine are
     * passed to publishCircle in order, and only imageUrl1 to imageUrl6 are assigned in this
     * class.
     */
    private String imageUrl1 = "", imageUrl2 = "", imageUrl3 = "", imageUrl4 = "", imageUrl5 = "", imageUrl6 = "",
            imageUrl7 = "", imageUrl8 = "", imageUrl9 = "";

    private PopupWindow popupWindow;
    private AlertDialog mPickDialog;
    @ViewById(R.id.circle_publish_image)
    ImageView publishImage;

    @ViewById(R.id.circle_address_image)
    ImageView addressImage;
    @ViewById(R.id.circle_address_tv)
    TextView addressTv;

    /**
     * Values from the address picker; lat and lng stay 0.0 and mAddress and mCity stay null until
     * that screen returns, and publishCircle receives them unchanged.
     */
    private double lat, lng;
    private String mAddress, mCity;

    private boolean publishFlag;

    /**
     * Slot number (1 to 9) of the image tile last tapped; setListview1 reads it later to decide
     * which slot the uploaded URL fills, so it must not change while an upload is pending.
     */
    private int flag;

    @Override
    public void before() {
        super.before();
    }

    @Override
    public void initView() {
        // The progress popup is built here once, so that every later showAtLocation call reuses
        // the same window.
        showMessagePop();
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_pick, null);
        // The pick dialog is created once and shown again on each slot tap; its camera and gallery
        // buttons are handled by id in onClick.
        mPickDialog = new AlertDialog.Builder(this).setView(view).create();

        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        circleImage1.setOnClickListener(this);
        circleImage2.setOnClickListener(this);
        circleImage3.setOnClickListener(this);
        circleImage4.setOnClickListener(this);
        circleImage5.setOnClickListener(this);
        circleImage6.setOnClickListener(this);

        addressImage.setOnClickListener(this);

        publishImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every slot case only records its number and opens the pick dialog; the upload itself
        // starts later from onActivityResult.
        switch (v.getId()) {
            case R.id.teacher_zone_image1:
                flag = 1;
                mPickDialog.show();
                break;
            case R.id.teacher_zone_image2:
                flag = 2;
                mPickDialog.show();
                break;
            case R.id.teacher_zone_image3:
                flag = 3;
                mPickDialog.show();
                break;
            case R.id.teacher_zone_image4:
                flag = 4;
                mPickDialog.show();
                break;
            case R.id.teacher_zone_image5:
                flag = 5;
                mPickDialog.show();
                break;
            case R.id.teacher_zone_image6:
                flag = 6;
                mPickDialog.show();
                break;
            case R.id.teacher_zone_image7:
                flag = 7;
                mPickDialog.show();
                break;
            case R.id.teacher_zone_image8:
                flag = 8;
                mPickDialog.show();
                break;
            case R.id.teacher_zone_image9:
                flag = 9;
                mPickDialog.show();
                break;
            case R.id.circle_address_image:
                // The address screen opens only when fine location is already granted; otherwise
                // the user is told to enable it in system settings and nothing else happens.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请在应用管理中打开“位置”访问权限！", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(this, AddressActivity.class);
                    intent.putExtra("targetId", "88888888");
                    intent.putExtra("targetAppKey", JMessageClient.getMyInfo().getAppKey());
                    intent.putExtra("groupId", 0);
                    intent.putExtra("sendLocation", true);
                    // Request code 25 is matched by the first switch in onActivityResult.
                    startActivityForResult(intent, 25);
                }
                break;
            case R.id.circle_publish_image:
                // The button is disabled before validation so a second tap cannot send a duplicate
                // post; every rejected path re-enables it, and failPublishCircle does the same for
                // a failed request.
                publishImage.setEnabled(false);
                publishImage.setClickable(false);
                // Title is mandatory; with a title, a description alone is enough, and the image
                // URLs are sent even when empty.
                if (!TextUtils.isEmpty(titleEdit.getText())) {
                    if (!TextUtils.isEmpty(descEdit.getText())) {
                        new CirclePresenterImpl(this).publishCircle(Integer.parseInt(User_id.getUid()), titleEdit.getText().toString(), descEdit.getText().toString(),
                                imageUrl1, imageUrl2, imageUrl3, imageUrl4, imageUrl5, imageUrl6, imageUrl7, imageUrl8, imageUrl9, "", mCity, "",
                                mAddress, lat + "", "" + lng);
                    } else {
                        // With no description, the post still goes out if the first slot holds an
                        // upload, and the description is sent as an empty string; with neither,
                        // the user is prompted instead.
                        if (!TextUtils.isEmpty(imageUrl1)) {
                            new CirclePresenterImpl(this).publishCircle(Integer.parseInt(User_id.getUid()), titleEdit.getText().toString(), "",
                                    imageUrl1, imageUrl2, imageUrl3, imageUrl4, imageUrl5, imageUrl6, imageUrl7, imageUrl8, imageUrl9, "", mCity, "",
                                    mAddress, lat + "", "" + lng);
                        } else {
                            publishImage.setEnabled(true);
                            publishImage.setClickable(true);
                            Toast.makeText(PublishCircleActivity.this, "你要发布什么呢？", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    publishImage.setEnabled(true);
                    publishImage.setClickable(true);
                    Toast.makeText(PublishCircleActivity.this, "请填写标题", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.camera_dialog_pick:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Without camera permission, the full permission set is requested and the
                    // camera is not opened here; onRequestPermissionsResult opens it once granted.
                    PermissionGen.with(PublishCircleActivity.this)
                            .addRequestCode(100)
                            .permissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.CAMERA
                            )
                            .request();
                } else {
                    selectPicFromCamera();
                }
                // The dialog closes in both branches, so after a permission request the user
                // returns to the form until onRequestPermissionsResult opens the camera.
                mPickDialog.dismiss();
                break;
            case R.id.picture_dialog_pick:
                selectPicFromLocal();
                mPickDialog.dismiss();
                break;
        }
    }

    private void showMessagePop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.progress_pop, null);

        // This is a full-screen, non-focusable popup shown while an upload runs and dismissed in
        // setListview1, or when the upload fails. It is sized once to the display size found here.
        popupWindow = new PopupWindow(view);
        popupWindow.setFocusable(false);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setOutsideTouchable(false);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The camera is opened only for this screen's request, once the camera and the storage that
        // the photo is written to are granted.
        if (requestCode == 100
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            selectPicFromCamera();
        }
    }

    /**
     * This uploads the file. The result comes back through setListview1 on this activity, which
     * acts as the view; a failure dismisses the popup and shows its message.
     */
    private void setuseryoux(File file) {
        new User_Realization().setuserbitmap1(file, this, new ChangeOrderView() {
            @Override
            public void successOrder(String msg) {
            }

            @Override
            public void failOrder(String msg) {
                popupWindow.dismiss();
                Toast.makeText(PublishCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    protected void selectPicFromLocal() {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    String mFilePath;

    protected File cameraFile;

    public void selectPicFromCamera() {


        // The file name joins the uid and the current millisecond with no separator, so uid "42"
        // at millisecond 123 gives "42123.jpg" in the external storage root.
        mFilePath = Environment.getExternalStorageDirectory().getPath();
        mFilePath = mFilePath + "/" + User_id.getUid() + System.currentTimeMillis() + ".jpg";

        // Without external storage, no camera intent is sent and cameraFile keeps its earlier
        // value.
        if (EaseCommonUtils.isSdcardExist()) {

            cameraFile = new File(mFilePath);
            startActivityForResult(
                    new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                    REQUEST_CODE_CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address result is handled regardless of resultCode, so only the null check below
        // guards a cancelled picker.
        switch (requestCode) {
            case 25:
                // the address picker returns no data when it is left without choosing
                if (data == null) {
                    break;
                }
                double latitude = data.getDoubleExtra("latitude", 0.0);
                double longitude = data.getDoubleExtra("longitude", 0.0);
                String address = data.getStringExtra("address");
                String city = data.getStringExtra("city");
                // A missing, empty or literal "null" address clears the shown address and resets
                // mAddress and mCity to empty strings, but the coordinates below are still
                // updated.
                if (address != null && !address.equals("") && !address.equals("null")) {
                    addressTv.setText(address);
                    mAddress = address;
                    mCity = city;
                } else {
                    addressTv.setText("");
                    mAddress = "";
                    mCity = "";
                }
                // GPSUtil.bd09_To_Gcj02 is called twice with the same input; element 0 of its
                // result becomes lat and element 1 becomes lng.
                lat = GPSUtil.bd09_To_Gcj02(latitude, longitude)[0];
                lng = GPSUtil.bd09_To_Gcj02(latitude, longitude)[1];

                break;
            default:
                break;
        }
        // Image results are acted on only when the chosen screen reports RESULT_OK, so a cancelled
        // camera or gallery leaves the slots unchanged.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CODE_CAMERA) {
                // The existence check skips the upload when the camera returned without writing
                // the file.
                if (cameraFile != null && cameraFile.exists()) {
                    String filepath = PhotoBitmapUtils.amendRotatePhoto(cameraFile.getAbsolutePath(), this);

                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    setuseryoux(new File(filepath));
                }
            } else if (requestCode == REQUEST_CODE_LOCAL) {
                // The gallery returns a content or file URI here; a null URI starts no upload.
                Uri selectedImage = data.getData();
                if (selectedImage != null) {

                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    sendPicByUri(selectedImage);


                }
            }
        }
    }

    protected void sendPicByUri(Uri selectedImage) {
        // The DATA column is queried to turn a content URI into a file path that can be rotated
        // and uploaded.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        if (cursor != null) {
            // The first row is assumed to exist; a null or "null" path below makes the method stop
            // without uploading and dismiss the popup.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();

            if (picturePath != null && !picturePath.equals("null")) {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(picturePath, this);

                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                setuseryoux(new File(filepath));

            } else {
                popupWindow.dismiss();
            }
        } else {
            // When no cursor comes back, the URI's own path is tried as a file path, which covers
            // file URIs; if no file is found there, the popup is dismissed and nothing is
            // uploaded.
            File file = new File(selectedImage.getPath());
            if (file.exists()) {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(selectedImage.getPath(), this);

                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                setuseryoux(new File(filepath));

            } else {
                popupWindow.dismiss();
            }
        }
    }

    @Override
    public void setListview(List<Map<String, Object>> listmap) {

    }

    @Override
    public void setListview1(List<Map<String, Object>> listmap) {
        // Only the first map of the result list is read, and its "imageurl" value is the uploaded
        // image's address.
        Log.d("aa", listmap.get(0).get("imageurl") + "上传图片");

        // The slot to fill comes from flag. For example, flag 3 stores the URL in imageUrl3, shows
        // it in circleImage3, then reveals the second row and circleImage4 so the next image can
        // be added.
        if (flag == 1) {
            imageUrl1 = listmap.get(0).get("imageurl") + "";
            // A URL starting with "h" is treated as absolute and shown as-is; anything else, such
            // as "abc.jpg", is prefixed with the fixed image host before display. imageUrl keeps
            // the unprefixed value that is later published.
            if (imageUrl1.substring(0, 1).equals("h")) {
                circleImage1.setImageURI(Uri.parse(listmap.get(0).get("imageurl") + ""));
            } else {
                circleImage1.setImageURI(Uri.parse("http://images.example/" + listmap.get(0).get("imageurl")));
            }
            circleImage2.setVisibility(View.VISIBLE);
        }
        if (flag == 2) {
            imageUrl2 = listmap.get(0).get("imageurl") + "";
            if (imageUrl2.substring(0, 1).equals("h")) {
                circleImage2.setImageURI(Uri.parse(listmap.get(0).get("imageurl") + ""));
            } else {
                circleImage2.setImageURI(Uri.parse("http://images.example/" + listmap.get(0).get("imageurl")));
            }
            circleImage3.setVisibility(View.VISIBLE);
        }
        if (flag == 3) {
            imageUrl3 = listmap.get(0).get("imageurl") + "";
            if (imageUrl3.substring(0, 1).equals("h")) {
                circleImage3.setImageURI(Uri.parse(listmap.get(0).get("imageurl") + ""));
            } else {
                circleImage3.setImageURI(Uri.parse("http://images.example/" + listmap.get(0).get("imageurl")));
            }
            imageLl2.setVisibility(View.VISIBLE);
            circleImage4.setVisibility(View.VISIBLE);
        }
        if (flag == 4) {
            imageUrl4 = listmap.get(0).get("imageurl") + "";
            if (imageUrl4.substring(0, 1).equals("h")) {
                circleImage4.setImageURI(Uri.parse(listmap.get(0).get("imageurl") + ""));
            } else {
                circleImage4.setImageURI(Uri.parse("http://images.example/" + listmap.get(0).get("imageurl")));
            }
            circleImage5.setVisibility(View.VISIBLE);
        }
        if (flag == 5) {
            imageUrl5 = listmap.get(0).get("imageurl") + "";
            if (imageUrl5.substring(0, 1).equals("h")) {
                circleImage5.setImageURI(Uri.parse(listmap.get(0).get("imageurl") + ""));
            } else {
                circleImage5.setImageURI(Uri.parse("http://images.example/" + listmap.get(0).get("imageurl")));
            }
            circleImage6.setVisibility(View.VISIBLE);
        }
        if (flag == 6) {
            imageUrl6 = listmap.get(0).get("imageurl") + "";
            if (imageUrl6.substring(0, 1).equals("h")) {
                circleImage6.setImageURI(Uri.parse(listmap.get(0).get("imageurl") + ""));
            } else {
                circleImage6.setImageURI(Uri.parse("http://images.example/" + listmap.get(0).get("imageurl")));
            }
            imageLl3.setVisibility(View.VISIBLE);
        }

        Toast.makeText(PublishCircleActivity.this, "更新成功", Toast.LENGTH_LONG).show();
        // The dismissal is posted to the UI thread, and it runs at once if this callback is
        // already on that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void successCircleList(List<Map<String, Object>> list) {

    }

    @Override
    public void successCircleComment(List<Map<String, Object>> list) {

    }

    @Override
    public void successPublishCircle(String msg) {
        // On success the screen closes, so the publish button is left disabled.
        publishFlag = false;
        Toast.makeText(PublishCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void failPublishCircle(String msg) {
        publishFlag = false;
        // On failure the button is re-enabled so the user can edit the form and retry with the
        // same uploaded images.
        publishImage.setEnabled(true);
        publishImage.setClickable(true);
        Toast.makeText(PublishCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
    }
}
