/*
 * Shows the signed-in user's city and fills up to two demand cards from one request to the publish
 * service. The request runs once on initData and again on each pull-down. getPublishEntity sends
 * the user's uid and role, and its callback hands the first and second maps of the answer to
 * showDemand, together with the views of card one and card two. Both the success path and the
 * failure path stop the refresh spinner, and both do nothing once the fragment's view is gone.
 */
package com.ixtabex.xuelema.androidapp.fragment;

import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtabex.xuelema.androidapp.model.impl.PublishModelImpl;
import com.ixtabex.xuelema.androidapp.presenter.PublishPresenter;

import java.util.List;
import java.util.Map;

import modle.JieYse.ContentModle;
import modle.JieYse.OkCallback;
import modle.user_ziliao.User_id;

/**
 * The teacher's home: the user's city and two published demands, reloaded by pulling down.
 */
public class NewTeacherFragment2 extends MyBaseFragment implements PublishPresenter {
    /**
     * Fields ending in 1 belong to the first demand card and those ending in 2 to the second; each
     * set goes to showDemand as one argument list.
     */
    TextView lookTv1;
    TextView lookTv2;
    TextView priceTv1;
    TextView priceTv2;
    ImageView addressImage;
    ImageView chatImage;
    TextView chatTv;
    ConvenientBanner convenientBanner;
    ImageView searchImage;
    TextView unreadAddressLable;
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
    SimpleDraweeView headImage1;
    TextView nameTv1;
    TextView gradeTv1;
    TextView educationTv1;
    TextView serviceTv1;
    TextView courseTv1;
    TextView contentTv1;
    TextView haopingTv1;
    ImageView haopingImage1;
    SimpleDraweeView headImage2;
    TextView nameTv2;
    TextView gradeTv2;
    TextView educationTv2;
    TextView serviceTv2;
    TextView courseTv2;
    TextView contentTv2;
    TextView haopingTv2;
    ImageView haopingImage2;
    TextView serviceTypeTv1;
    TextView serviceTypeTv2;
    TextView distanceTv2;
    TextView distanceTv1;
    EditText searchEdit;
    SwipeRefreshLayout swipeRefreshLayout;
    ScrollView scrollView;

    @Override
    public void initView() {
        // The city is set once here; pulling down reloads only the demands, not the city.
        cityTv.setText(User_id.getCity());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPublishEntity();
            }
        });
    }

    @Override
    public void initData() {
        getPublishEntity();
    }

    @Override
    public void getPublishEntity() {
        // Parsing throws NumberFormatException, before any request is sent, if the stored uid or
        // role is not a whole number. The uid is sent both as uid and as role_id, so uid "15" and
        // role "2" send (15, 2, 15).
        int uid = Integer.parseInt(User_id.getUid());
        new PublishModelImpl().getPublishData(new OkCallback<ContentModle>() {
            @Override
            public void ok(ContentModle body) {
                // The answer can arrive after the view is destroyed; returning then leaves every
                // view untouched.
                if (getView() == null) {
                    return;
                }
                List<Map<String, Object>> demands = body.getContent();
                // With no demands neither card changes, and both keep what they showed before; a
                // third demand or any later one is ignored.
                if (demands.size() > 0) {
                    showDemand(demands.get(0), headImage1, nameTv1, educationTv1, courseTv1, contentTv1, haopingTv1,
                            serviceTypeTv1, distanceTv1, lookTv1, priceTv1);
                }
                if (demands.size() > 1) {
                    showDemand(demands.get(1), headImage2, nameTv2, educationTv2, courseTv2, contentTv2, haopingTv2,
                            serviceTypeTv2, distanceTv2, lookTv2, priceTv2);
                }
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
        }, uid, Integer.parseInt(User_id.getRole()), uid);
    }

    /**
     * Writes one demand map into one card. Each value is joined to text, so a missing key shows as
     * "null". Distance, click and fee get suffixes: distance 3.2, click 12 and fee 80 show
     * "3.2km", "12人看过" and "80元/小时".
     */
    private void showDemand(Map<String, Object> demand, SimpleDraweeView headImage, TextView nameTv,
                            TextView educationTv, TextView courseTv, TextView contentTv, TextView haopingTv,
                            TextView serviceTypeTv, TextView distanceTv, TextView lookTv, TextView priceTv) {
        headImage.setImageURI(Uri.parse("" + demand.get("headimg")));
        nameTv.setText("" + demand.get("nickname"));
        educationTv.setText("" + demand.get("education"));
        courseTv.setText("" + demand.get("course_name"));
        contentTv.setText("" + demand.get("content"));
        haopingTv.setText("" + demand.get("haoping_num"));
        serviceTypeTv.setText("" + demand.get("service_type_txt"));
        distanceTv.setText(demand.get("distance") + "km");
        lookTv.setText(demand.get("click") + "人看过");
        priceTv.setText(demand.get("fee") + "元/小时");
    }
}
