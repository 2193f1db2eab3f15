/*
 * Shows the signed-in student's profile and wires its links. All data comes from the shared
 * User_id store: showUser reads it on every onResume, so changes made on screens opened from here
 * appear on return. The static helpers open the head-image and invite screens and fill the
 * profile, and MyTeacherFragment reuses them. Publishing adds FabuFragment to the activity's
 * new_main_container with a back-stack entry, which is what lets that form's back button pop it.
 */
package com.ixtabex.xuelema.androidapp.fragment;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hanya.gxls.R;
import com.ixtabex.xuelema.androidapp.HeadActivity_;
import com.ixtabex.xuelema.androidapp.HwStudentVipActivity_;
import com.ixtabex.xuelema.androidapp.NewZxingActivity_;
import com.ixtabex.xuelema.androidapp.utils.WaveView;
import com.ixtabex.xuelema.androidapp.viewimpl.FlexibleScrollView;

import modle.user_ziliao.User_id;

/**
 * The student's Me page: the user's head image (tap to change it), nickname, signature and membership badge; publish
 * opens the demand form over the main screen.
 */
public class MyStudentFragment extends MyBaseFragment {
    ImageView headVipImage;
    WaveView waveView;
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
    LinearLayout likeTv;

    @Override
    public void initView() {
        openHeadOnClick(this, headImage);
        openShareOnClick(this, shareLl);
        publishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Added rather than replaced, so the main screen stays beneath; addToBackStack
                // lets popBackStack and the back key remove the form.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.new_main_container, FabuFragment_.builder().build()).addToBackStack(null).commit();
            }
        });
        vipImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The head-image url and nickname are read at tap time and passed as extras.
                HwStudentVipActivity_.intent(getActivity()).extra("headurl", User_id.getImageUrl())
                        .extra("nickname", User_id.getNickName()).start();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done here rather than in initView so the profile is refreshed each time the page comes
        // back to the front.
        showUser(headImage, nicknameTv, signTv, headVipImage);
    }

    /** The head image opens the head-image screen with the user's current image. */
    static void openHeadOnClick(final Fragment fragment, SimpleDraweeView headImage) {
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url is read when tapped, so the screen opens with the latest stored image.
                HeadActivity_.intent(fragment.getActivity()).extra("headUrl", User_id.getImageUrl()).start();
            }
        });
    }

    /** The share row opens the user's invite QR code. */
    static void openShareOnClick(final Fragment fragment, LinearLayout shareLl) {
        shareLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewZxingActivity_.intent(fragment.getActivity()).start();
            }
        });
    }

    /** Shows the signed-in user; the badge only for a member (level "0" is none). */
    static void showUser(SimpleDraweeView headImage, TextView nicknameTv, TextView signTv, ImageView headVipImage) {
        headImage.setImageURI(Uri.parse(User_id.getImageUrl()));
        nicknameTv.setText(User_id.getNickName());
        signTv.setText(User_id.getSignature());
        // Only the exact text "0" hides the badge; any other level, null included, shows it.
        headVipImage.setVisibility("0".equals(User_id.getLevel()) ? View.GONE : View.VISIBLE);
    }
}
