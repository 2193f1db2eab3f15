/*
 * Lets a teacher view, replace and save up to three honor-certificate images. initData asks for
 * the teacher's details, and Updatecontent fills the three slots from the keys others_3, others_4
 * and others_7. Tapping a slot records it in flag and opens a camera-or-gallery dialog. The chosen
 * photo is rotation-corrected, previewed and uploaded, and setListview1 stores the returned
 * address in the slot that flag names, so flag must not change until that result arrives. Save
 * sends the three addresses, but only once the first one is set.
 */
package com.ixtabex.xuelema.androidapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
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

@EActivity(R.layout.activity_honor)
public class HonorActivity extends MyBaseActivity implements Requirdetailed, View.OnClickListener, Student_init, ChangeOrderView {

    @ViewById(R.id.honor_back)
    RelativeLayout backRl;
    @ViewById(R.id.honor_save)
    TextView saveTv;
    @ViewById(R.id.teacher_zone_image1)
    SimpleDraweeView zoneImage1;
    @ViewById(R.id.teacher_zone_image2)
    SimpleDraweeView zoneImage2;
    @ViewById(R.id.teacher_zone_image3)
    SimpleDraweeView zoneImage3;

    /**
     * Slot number 1 to 3 of the image being replaced. It is set in onClick and read both by
     * setuseryoux and by the later upload result.
     */
    private int flag;

    private String imageUrl1 = "";
    private String imageUrl2 = "";
    private String imageUrl3 = "";


    @Override
    public void before() {
        super.before();
    }


    @Override
    public void initData() {
        // Requests the details of the logged-in user, passing the same id twice; Integer.parseInt
        // throws if the stored uid is not numeric.
        new Teacher().Get_Teacher_detailed(Integer.parseInt(User_id.getUid()), Integer.parseInt(User_id.getUid()), HonorActivity.this, 2, 0);
    }

    private PopupWindow popupWindow;
    private TextView progressTv;
    private AlertDialog mPickDialog;

    @Override
    public void initView() {


        // Builds popupWindow here, so it exists before any picked photo tries to show it.
        showMessagePop();

        // The dialog shows this layout; onClick has cases for its camera and picture ids.
        final View view = getLayoutInflater().inflate(R.layout.layout_dialog_pick, null);

        mPickDialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();

        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only slot 1 is required. Empty slots 2 and 3 are sent as "", and the screen
                // closes right away without waiting for an answer.
                if (!TextUtils.isEmpty(imageUrl1)) {
                    new Teacher().UpdateHonorPic(Integer.parseInt(User_id.getUid()), imageUrl1, imageUrl2, imageUrl3);
                    finish();
                } else {
                    Toast.makeText(HonorActivity.this, "请上传荣誉证书再保存", Toast.LENGTH_SHORT).show();
                }
            }
        });
        zoneImage1.setOnClickListener(this);
        zoneImage2.setOnClickListener(this);
        zoneImage3.setOnClickListener(this);


    }

    @Override
    public void Updatecontent(Map<String, Object> contentlist) {

        // A slot is filled only when its value is non-null and its text is non-empty.
        if (contentlist.get("others_3") != null && !TextUtils.isEmpty("" + contentlist.get("others_3"))) {
            if (("" + contentlist.get("others_3")).substring(0, 1).equals("h")) {
                imageUrl1 = "" + contentlist.get("others_3");
                zoneImage1.setImageURI(Uri.parse("" + contentlist.get("others_3")));
            } else {
                imageUrl1 = "http://app.example/" + contentlist.get("others_3");
                zoneImage1.setImageURI(Uri.parse("http://app.example/" + contentlist.get("others_3")));
            }
            // Filling a slot shows the next one, so after slot 1 the user is offered slot 2.
            zoneImage2.setVisibility(View.VISIBLE);
        }
        if (contentlist.get("others_4") != null && !TextUtils.isEmpty("" + contentlist.get("others_4"))) {
            if (("" + contentlist.get("others_4")).substring(0, 1).equals("h")) {
                imageUrl2 = "" + contentlist.get("others_4");
                zoneImage2.setImageURI(Uri.parse("" + contentlist.get("others_4")));
            } else {
                imageUrl2 = "http://app.example/" + contentlist.get("others_4");
                zoneImage2.setImageURI(Uri.parse("http://app.example/" + contentlist.get("others_4")));
            }
            // Slot 2 reveals slot 3; slot 3 reveals nothing further.
            zoneImage3.setVisibility(View.VISIBLE);
        }
        if (contentlist.get("others_7") != null && !TextUtils.isEmpty("" + contentlist.get("others_7"))) {
            if (("" + contentlist.get("others_7")).substring(0, 1).equals("h")) {
                imageUrl3 = "" + contentlist.get("others_7");
                zoneImage3.setImageURI(Uri.parse("" + contentlist.get("others_7")));
            } else {
                imageUrl3 = "http://app.example/" + contentlist.get("others_7");
                zoneImage3.setImageURI(Uri.parse("http://app.example/" + contentlist.get("others_7")));
            }
        }
    }


    @Override
    public void Updatefee(List<Map<String, Object>> contentlist) {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teacher_zone_image1:
                // Remembers the tapped slot before the shared dialog opens; the same dialog serves
                // all three slots.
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
            case R.id.camera_dialog_pick:
                // Without camera permission, this asks for the whole set under code 100. The
                // capture then starts from onRequestPermissionsResult, once it is granted.
                if (ContextCompat.checkSelfPermission(HonorActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    PermissionGen.with(HonorActivity.this)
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

                // The dialog closes in both branches, including while the permission request is
                // still pending.
                mPickDialog.dismiss();
                break;
            case R.id.picture_dialog_pick:

                // The gallery path needs no permission check here.
                selectPicFromLocal();
                mPickDialog.dismiss();
                break;
            default:
                break;
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Opens the camera only for this screen's request, once the camera and the storage that
        // the photo is written to are granted.
        if (requestCode == 100
                && ContextCompat.checkSelfPermission(HonorActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(HonorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            selectPicFromCamera();
        }

    }

    private void setuseryoux(File file) {

        // Shows the local file as a preview at once. The slot's server address is only set later,
        // in setListview1.
        if (flag == 1) {

            zoneImage1.setImageURI(Uri.fromFile(file));
            zoneImage2.setVisibility(View.VISIBLE);
        }
        if (flag == 2) {
            zoneImage2.setImageURI(Uri.fromFile(file));
            zoneImage3.setVisibility(View.VISIBLE);
        }
        if (flag == 3) {
            zoneImage3.setImageURI(Uri.fromFile(file));
        }


        // Starts the upload with this activity as both listeners.
        new User_Realization().setuserbitmap1(file, this, this);


    }


    protected void selectPicFromLocal() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    String mFilePath;

    public void selectPicFromCamera() {
        mFilePath = Environment.getExternalStorageDirectory().getPath();
        // The name is the uid followed by the current millisecond time, so uid "15" at time 1234
        // gives "<storage root>/151234.jpg".
        mFilePath = mFilePath + "/" + User_id.getUid() + System.currentTimeMillis() + ".jpg";

        // With no SD card it returns quietly, and cameraFile keeps whatever value it had before.
        if (!EaseCommonUtils.isSdcardExist()) {

            return;
        }

        // Kept in a field because the camera writes to the EXTRA_OUTPUT file, and onActivityResult
        // reads it back from here.
        cameraFile = new File(mFilePath);
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(cameraFile)), REQUEST_CODE_CAMERA);
    }


    /**
     * Request codes for this screen's own camera and gallery requests, matched in
     * onActivityResult.
     */
    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_LOCAL = 3;
    protected File cameraFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                // Skips the upload if the camera wrote no file.
                if (cameraFile != null && cameraFile.exists()) {
                    // The corrected path, not the raw capture, is what gets previewed and
                    // uploaded.
                    String filepath = PhotoBitmapUtils.amendRotatePhoto(cameraFile.getAbsolutePath(), HonorActivity.this);
                    // Full-screen, non-focusable progress popup. It stays up until setListview1
                    // or failOrder dismisses it.
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    setuseryoux(new File(filepath));
                }
            } else if (requestCode == REQUEST_CODE_LOCAL) {

                // For a gallery pick, the chosen image's content URI comes back in the result
                // intent.
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    sendPicByUri(selectedImage);


                }
            }

        }
    }

    protected void sendPicByUri(Uri selectedImage) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // Asks the content resolver for the DATA column to turn the content URI into a file path.
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();


            // A null path, or the literal text "null", ends the pick and takes down the popup that
            // onActivityResult showed.
            if (picturePath == null || picturePath.equals("null")) {
                popupWindow.dismiss();
                return;
            }
            String filepath = PhotoBitmapUtils.amendRotatePhoto(picturePath, HonorActivity.this);
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            setuseryoux(new File(filepath));

        } else {
            // With no cursor, the URI's own path is used directly as a file path, as for a file
            // URI.
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                popupWindow.dismiss();
                return;
            }

            String filepath = PhotoBitmapUtils.amendRotatePhoto(selectedImage.getPath(), HonorActivity.this);
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            setuseryoux(new File(filepath));
        }

    }


    @Override
    public void setListview(List<Map<String, Object>> contentLists) {

    }

    /**
     * Builds the upload progress popup at full display size with outside touches off, so it blocks
     * the screen until the upload's result dismisses it.
     */
    private void showMessagePop() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        View view = mLayoutInflater.inflate(R.layout.progress_pop, null);
        progressTv = (TextView) view.findViewById(R.id.image_progress_tv);
        popupWindow = new PopupWindow(view);
        popupWindow.setFocusable(false);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Display width and height in pixels make the popup cover the whole screen.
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
    public void setListview1(List<Map<String, Object>> contentlist) {
        // Only the first row's "imageurl" is used; a missing value becomes the text "null".
        Log.d("aa", contentlist.get(0).get("imageurl") + "上传图片");
        // The address goes to the slot in flag, which was set when the slot was tapped, and the
        // next slot is shown as in Updatecontent.
        if (flag == 1) {
            imageUrl1 = "" + contentlist.get(0).get("imageurl");
            zoneImage2.setVisibility(View.VISIBLE);
        }
        if (flag == 2) {
            imageUrl2 = "" + contentlist.get(0).get("imageurl");
            zoneImage3.setVisibility(View.VISIBLE);
        }
        if (flag == 3) {
            imageUrl3 = "" + contentlist.get(0).get("imageurl");
        }

        // Posted with runOnUiThread, so the popup is dismissed on the UI thread whatever thread
        // this callback arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        });

        Toast.makeText(this, "上传成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void successOrder(String msg) {
        // Only shows the message; no slot or address changes here.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void failOrder(final String msg) {

        // On failure the popup is dismissed and the message shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The message is also written into the popup's text view before the popup closes.
                progressTv.setText(msg);
                popupWindow.dismiss();
                Toast.makeText(HonorActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
