/*
 * Shows the user's invite QR code with the username as a caption, and lets the user save or share
 * a snapshot of it. initData renders a 440 by 440 QR bitmap from a URL ending in the username into
 * zxingImage. initView wires the back and share buttons and builds the save/share popup, and it
 * shares at once when the launching intent carries weixin equal to 1. Save and share both capture
 * zxingRl through its drawing cache after 100 ms and write it as a JPEG with a random UUID name.
 * Sharing hands the file to User_Realization.setuserbitmap; setListview1 reads imageurl from the
 * first map it is given and passes a full URL to ShareUtil, choosing the call by weixin.
 */
package com.ixtabex.xuelema.androidapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtabex.xuelema.androidapp.init.Student_init;
import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;
import com.ixtabex.xuelema.androidapp.utils.ShareUtil;
import com.google.zxing.WriterException;
import com.hanya.gxls.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import modle.toos.Erweima;
import modle.user_Modle.User_Realization;
import modle.user_ziliao.User_id;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 邀请二维码页面：生成、保存和分享二维码
 */

@EActivity(R.layout.activity_new_zxing)
public class NewZxingActivity extends MyBaseActivity implements Student_init {
    @ViewById(R.id.new_zxing_image)
    ImageView zxingImage;

    @ViewById(R.id.tel_tv)
    TextView telTv;

    @ViewById(R.id.teacher_back)
    RelativeLayout backRl;

    @ViewById(R.id.share_image)
    ImageView shareImage;

    @ViewById(R.id.zxing_rl)
    RelativeLayout zxingRl;

    /**
     * Set by initData; stays null if encoding throws WriterException, and zxingImage then shows no
     * image.
     */
    private Bitmap bitmap;

    private PopupWindow cardPop;

    /**
     * Read from the intent in initView and checked again in setListview1: 1 selects
     * shareWechatCore, any other value selects shareImage.
     */
    private int weixin = 0;

    // 地址
    private final static String SD_PATH = "/sdcard/dskqxt/pic/";
    /**
     * Appended to the app's internal files directory when external storage is not mounted.
     */
    private final static String IN_PATH = "/dskqxt/pic/";

    /**
     * A no-argument Handler is bound to the creating thread's looper, here the main thread, so the
     * delayed snapshot runs where the views live.
     */
    private Handler mHandler = new Handler();

    @Override
    public void before() {
        super.before();
    }

    @Override
    public void initView() {
        initPop();
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The invite code shown is the username, the same value that ends the URL encoded into the
        // QR image.
        telTv.setText("邀请码：" + User_id.getUsername());

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardPop.showAsDropDown(shareImage);
            }
        });

        // Defaults to 0 when the extra is absent, so a normal launch only shows the code and waits
        // for the share icon.
        weixin = getIntent().getIntExtra("weixin", 0);
        if (weixin == 1) {
            shareQrCode();
        }
    }


    /**
     * 弹出框选择保存或分享二维码
     */
    private void initPop() {
        View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.share_pop, null);
        TextView saveTv = (TextView) popupView.findViewById(R.id.save_tv);
        TextView shareTv = (TextView) popupView.findViewById(R.id.share_tv);
        cardPop = new PopupWindow(popupView);
        cardPop.setFocusable(true);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The popup size is a fraction of the screen; for example a 1080 x 1920 display gives a
        // popup of 216 x 240 pixels.
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();
        cardPop.setWidth(width / 5);
        cardPop.setHeight(height / 8);
        cardPop.setOutsideTouchable(true);       //popWindow外触摸有效
        // A non-null background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        cardPop.setBackgroundDrawable(new BitmapDrawable());

        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
                cardPop.dismiss();
            }
        });

        shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQrCode();
                cardPop.dismiss();
            }
        });
    }


    /**
     * 保存二维码图片到本地
     */
    private void saveImage() {
        // The cache captures zxingRl exactly as drawn, so everything inside that layout ends up in
        // the saved image, not just the QR bitmap.
        zxingRl.setDrawingCacheEnabled(true);
        zxingRl.buildDrawingCache();
        // The capture is read 100 ms later on the main thread, and the cache is destroyed
        // afterwards so the next save or share builds a fresh one.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                saveBitmap(NewZxingActivity.this, zxingRl.getDrawingCache());
                zxingRl.destroyDrawingCache();
            }
        }, 100);

    }


    private void shareQrCode() {
        zxingRl.setDrawingCacheEnabled(true);
        zxingRl.buildDrawingCache();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                saveBitmapToShare(NewZxingActivity.this, zxingRl.getDrawingCache());
                zxingRl.destroyDrawingCache();
            }
        }, 100);
    }

    public String saveBitmap(Context context, Bitmap mBitmap) {
        String savePath;
        File filePic;
        // Mounted external storage uses the fixed SD_PATH; otherwise the path is the internal
        // files directory plus IN_PATH.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            savePath = SD_PATH;
        } else {
            savePath = context.getApplicationContext().getFilesDir()
                    .getAbsolutePath()
                    + IN_PATH;
        }
        try {
            // A UUID name makes each save a new file, so this normally goes on to create the
            // parent directories and the empty file.
            filePic = new File(savePath + generateFileName() + ".jpg");
            if (!filePic.exists()) {
                filePic.getParentFile().mkdirs();
                filePic.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(filePic);
            try {
                // JPEG at quality 100; finally closes the stream even when compress or flush
                // throws, and that exception then reaches the catch below.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            //把文件插入到系统图库
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    filePic.getAbsolutePath(), savePath + generateFileName() + ".jpg", null);
            //保存图片后发送广播通知更新数据库
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(filePic)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            // Null means the save failed.
            return null;
        }
        // Reached only when every step above succeeded; returns the absolute path of the written
        // file.
        return filePic.getAbsolutePath();
    }

    public String saveBitmapToShare(Context context, Bitmap mBitmap) {
        String savePath;
        File filePic;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            savePath = SD_PATH;
        } else {
            savePath = context.getApplicationContext().getFilesDir()
                    .getAbsolutePath()
                    + IN_PATH;
        }
        try {
            filePic = new File(savePath + generateFileName() + ".jpg");
            if (!filePic.exists()) {
                filePic.getParentFile().mkdirs();
                filePic.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(filePic);
            try {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return null;
        }
        // Reached only after the file is written; the file goes to setuserbitmap with this
        // activity, and the path is returned without waiting for the share to finish.
        new User_Realization().setuserbitmap(filePic, NewZxingActivity.this, null);
        return filePic.getAbsolutePath();
    }

    private static String generateFileName() {
        return UUID.randomUUID().toString();
    }


    @Override
    public void initData() {
        try {
            // Encodes a URL ending in the username as a 440 by 440 pixel QR image.
            bitmap = new Erweima().makeQRImage("http://site.example/index.php?s=/Home/users/index/tel/" + User_id.getUsername(), 440, 440);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        zxingImage.setImageBitmap(bitmap);
    }

    @Override
    public void setListview(List<Map<String, Object>> listmap) {

    }

    @Override
    public void setListview1(List<Map<String, Object>> listmap) {
        // Concatenating with an empty string turns a missing imageurl into the text null instead
        // of a null reference.
        String imageUrl = listmap.get(0).get("imageurl") + "";
        if (weixin == 1) {
            // 微信分享
            if (imageUrl.substring(0, 1).equals("h")) {
                ShareUtil.getInstance().shareWechatCore(this, imageUrl);
            } else {
                ShareUtil.getInstance().shareWechatCore(this, "http://site.example/" + imageUrl);
            }

        } else {
            // Same URL rule as above, for the plain image share used when weixin is not 1.
            if (imageUrl.substring(0, 1).equals("h")) {
                ShareUtil.getInstance().shareImage(this, imageUrl);
            } else {
                ShareUtil.getInstance().shareImage(this, "http://site.example/" + imageUrl);
            }

        }
    }
}
