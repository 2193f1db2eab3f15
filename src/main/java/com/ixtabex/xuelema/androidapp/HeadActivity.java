/*
 * Shows the user's head image from the "headUrl" intent extra and lets the user choose a new one
 * through ChoosePhoto. A chosen local path arrives as an EventBus event tagged "headUrl" and is
 * passed on as a File to User_init. A successful result through successOrder replaces headUrl.
 * Leaving, by the back button or the system back key, posts the current headUrl on EventBus under
 * the tag "headurl". The EventBus registration made in before() is undone in onDestroy.
 */
package com.ixtabex.xuelema.androidapp;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;
import com.ixtabex.xuelema.androidapp.viewimpl.ChangeOrderView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hanya.gxls.R;

import java.io.File;

import jiguang.chat.utils.photochoose.ChoosePhoto;

import modle.user_Modle.User_Realization;
import modle.user_Modle.User_init;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;


@EActivity(R.layout.activity_head)
public class HeadActivity extends MyBaseActivity implements ChangeOrderView {

    @ViewById(R.id.head_image)
    SimpleDraweeView headImage;

    @ViewById(R.id.moreRl)
    RelativeLayout moreRl;

    @ViewById(R.id.head_back)
    RelativeLayout backRl;

    private User_init user_init;
    private String headUrl;

    @Override
    public void before() {
        super.before();
        headUrl = getIntent().getStringExtra("headUrl");
        EventBus.getDefault().register(this); //EventBus注册
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); //EventBus注销
    }

    private ChoosePhoto mChoosePhoto;

    @Override
    public void initData() {
        mChoosePhoto = new ChoosePhoto();
        // Ties the chooser to headImage. The "more" button later opens its dialog, so initData
        // must create mChoosePhoto before that button can be tapped.
        mChoosePhoto.setPortraitChangeListener(this, headImage, 1);
        user_init = new User_Realization();
    }

    /**
     * Receives a local file path and uploads that file. Once uploaded, its address is the headUrl
     * posted on leaving.
     */
    @Subscriber(tag = "headUrl")
    public void updateHeadImage(String headUrl) {
        Log.d("aa", "headUrl---------->" + headUrl);
        setuseryoux(new File(headUrl));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first; the post then carries the latest headUrl, which is still
        // the intent value if no upload has succeeded.
        EventBus.getDefault().post(headUrl, "headurl");
    }

    private String url;

    private void setuseryoux(File file) {
        user_init.setuserbitmap(file, null, this);
    }

    @Override
    public void successOrder(String url) {
        // Only a success changes headUrl. failOrder does nothing, so leaving after a failed upload
        // posts the earlier address.
        headUrl = url;
    }

    @Override
    public void failOrder(String msg) {
    }

    @Override
    public void initView() {
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the same value under the same tag as onBackPressed, so both ways out
                // report the same address.
                EventBus.getDefault().post(headUrl, "headurl");
                finish();
            }
        });

        moreRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChoosePhoto.setInfo(HeadActivity.this, true);
                mChoosePhoto.showPhotoDialog(HeadActivity.this);
            }
        });
        headImage.setImageURI(Uri.parse(headUrl));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2:
            case 3:
            case 4:
                // Codes 2, 3 and 4 are handed back to the chooser's photoUtils; every other
                // request code is ignored here.
                mChoosePhoto.photoUtils.onActivityResult(this, requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }
}
