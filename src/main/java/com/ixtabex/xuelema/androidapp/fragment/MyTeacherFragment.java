/*
 * The teacher's version of MyStudentFragment, reusing its static helpers for the head image, share
 * row and profile, so both pages behave alike there. Unlike the student page, publishing starts
 * PublishCourseActivity as its own screen instead of adding a form over the main one, lookTv opens
 * the teacher's own page, and the badge opens the teacher membership screen.
 */
package com.ixtabex.xuelema.androidapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtabex.xuelema.androidapp.HwTeacherVipActivity_;
import com.ixtabex.xuelema.androidapp.NewTeacherPersonActivity_;
import com.ixtabex.xuelema.androidapp.PublishCourseActivity_;
import com.ixtabex.xuelema.androidapp.utils.WaveView;
import com.ixtabex.xuelema.androidapp.viewimpl.FlexibleScrollView;

import modle.user_ziliao.User_id;

/**
 * The teacher's Me page: the user's head image (tap to change it), nickname, signature and membership badge; links
 * to the teacher's own page and to publishing a course.
 */
public class MyTeacherFragment extends MyBaseFragment {
    TextView receptTv;
    ImageView headVipImage;
    WaveView waveView;
    TextView lookTv;
    TextView orderTv;
    ProgressBar myPregressbar;
    FlexibleScrollView mScrollView;
    TextureMapView mapView;
    SimpleDraweeView leidaImage;
    SimpleDraweeView headImage;
    ImageView managerImage;
    ImageView feeImage;
    TextView nicknameTv;
    TextView signTv;
    TextView setTv;
    TextView publishTv;
    TextView nopayTv;
    TextView ingTv;
    TextView noevaTv;
    TextView completeTv;
    TextView shareTv;
    TextView nopayNumberTv;
    TextView ingNumberTv;
    TextView noevaNumberTv;
    TextView completeNumberTv;
    LinearLayout shareLl;
    TextView searchTv;
    ImageView nopayImage;
    ImageView progressImage;
    ImageView noevaImage;
    ImageView completeImage;
    ImageView vipImage;

    @Override
    public void initView() {
        // Same behaviour as the student page: the head image opens the head screen with the
        // current url, the share row opens the invite QR code.
        MyStudentFragment.openHeadOnClick(this, headImage);
        MyStudentFragment.openShareOnClick(this, shareLl);
        lookTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewTeacherPersonActivity_.intent(getActivity()).start();
            }
        });
        publishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishCourseActivity_.intent(getActivity()).start();
            }
        });
        vipImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url and nickname are read at tap time, with the same extra keys as the
                // student page.
                HwTeacherVipActivity_.intent(getActivity()).extra("headurl", User_id.getImageUrl())
                        .extra("nickname", User_id.getNickName()).start();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so profile changes made elsewhere show on return; the badge
        // hides only for level "0".
        MyStudentFragment.showUser(headImage, nicknameTv, signTv, headVipImage);
    }
}
