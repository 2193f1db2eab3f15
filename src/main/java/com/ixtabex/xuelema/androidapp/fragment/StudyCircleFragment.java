/*
 * Shows a paged list of study-circle posts under a header with the user's avatar, nickname and
 * city, loading through CirclePresenterImpl and receiving results through the CircleView
 * callbacks. initView builds the adapter over the shared datas list, adds the header with three
 * order buttons and hooks pull-to-refresh and load-more. initData creates the presenter and asks
 * for page 1 with order "0". Every request passes the user id parsed as an int, the current order
 * and page; successCircleList replaces or extends datas, and failPublishCircle steps the page
 * back. The fragment registers with EventBus in before() and unregisters in onDestroy.
 */
package com.ixtabex.xuelema.androidapp.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtabex.xuelema.androidapp.presenter.impl.CirclePresenterImpl;
import com.ixtabex.xuelema.androidapp.studycircle.MyCircleActivity_;
import com.ixtabex.xuelema.androidapp.studycircle.PublishCircleActivity_;
import com.ixtabex.xuelema.androidapp.viewimpl.CircleView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hanya.gxls.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import modle.Adapter.StudyAdapter;
import modle.user_ziliao.User_id;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EFragment(R.layout.fragment_study_circle)
public class StudyCircleFragment extends MyBaseFragment implements CircleView{
    /**
     * Injected from the layout by id, so they are usable only once the view is bound, which
     * initView relies on.
     */
    @ViewById(R.id.study_publish_image) ImageView publishImage;
    @ViewById(R.id.study_recycler) XRecyclerView recyclerView;
    private StudyAdapter postAdapter;
    private CirclePresenterImpl circlePresenter;
    /**
     * One-based page number; it is reset to 1 on refresh, first load and a new order, and a response
     * for page 1 replaces the list instead of appending to it.
     */
    private int page=1;
    /**
     * The adapter holds this very list, so it is cleared and extended in place and never
     * reassigned, or the adapter would stop seeing updates.
     */
    private List<Map<String,Object>> datas=new ArrayList<Map<String, Object>>();
    private boolean isLoading=false;
    private int lastPageSize=0;

    private TextView nameTv;
    private SimpleDraweeView headImage;
    private ImageView typeImage1,typeImage2,typeImage3,typeImage4;
    private TextView addressTv;
    private ImageView chooseImage;
    /**
     * Sort order sent as the sixth request argument; the header buttons set it to "1", "2" or "0",
     * and refresh and load-more reuse it.
     */
    private String order="0";

    /**
     * Set to 1 when the publish button fades out and to 2 when it fades back in.
     */
    private int scrollFlag;

    @Override
    public void before(){
        super.before();
        // Paired with the unregister in onDestroy so the bus keeps no reference to a destroyed
        // fragment.
        EventBus.getDefault().register(this);
    }
    @Override
    public void initData(){
        circlePresenter=new CirclePresenterImpl(this);
        page=1;
        // Integer.parseInt throws NumberFormatException if the stored uid is not a decimal
        // integer, and every request here makes the same call.
        circlePresenter.getCircleList(Integer.parseInt(User_id.getUid()),"","","","0","0",page);
        // chooseImage is assigned in initView, so initView must have run before initData.
        chooseImage.setImageResource(R.mipmap.study_circle_type3);
    }
    @Override
    public void initView(){
        postAdapter=new StudyAdapter(datas,getActivity());
        recyclerView.setAdapter(postAdapter);
        // The activity's content view is passed only so the header gets layout parameters; it is
        // not attached there, because addHeaderView adds it to the list.
        View headerView= LayoutInflater.from(getActivity()).inflate(R.layout.study_circle_head, (ViewGroup) getActivity().findViewById(android.R.id.content),false);
        recyclerView.addHeaderView(headerView);
        nameTv= (TextView) headerView.findViewById(R.id.circle_name_tv);
        headImage= (SimpleDraweeView) headerView.findViewById(R.id.circle_head_image);
        typeImage1= (ImageView) headerView.findViewById(R.id.study_choose_image1);
        typeImage2= (ImageView) headerView.findViewById(R.id.study_choose_image2);
        typeImage3= (ImageView) headerView.findViewById(R.id.study_choose_image3);
        addressTv= (TextView) headerView.findViewById(R.id.study_address_tv);
        chooseImage= (ImageView) headerView.findViewById(R.id.study_choose_image);

        // Each order button sets its order, resets page to 1 so that the response replaces the
        // list, and marks the choice in chooseImage: button 1 gives order "1", button 2 gives "2",
        // button 3 gives "0", the same as the first load.
        typeImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order="1";
                page=1;
                circlePresenter.getCircleList(Integer.parseInt(User_id.getUid()), "", "", "", "0", order, page);
                chooseImage.setImageResource(R.mipmap.study_circle_type1);

            }
        });
        typeImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order="2";
                page=1;
                circlePresenter.getCircleList(Integer.parseInt(User_id.getUid()), "", "", "", "0", order, page);
                chooseImage.setImageResource(R.mipmap.study_circle_type2);

            }
        });
        typeImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order="0";
                page=1;
                circlePresenter.getCircleList(Integer.parseInt(User_id.getUid()), "", "", "", "0", order, page);
                chooseImage.setImageResource(R.mipmap.study_circle_type3);

            }
        });

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to the first page but keeps the chosen order.
                page=1;
                circlePresenter.getCircleList(Integer.parseInt(User_id.getUid()), "", "", "", "0", order, page);
            }

            @Override
            public void onLoadMore() {
                // page moves forward before the reply arrives; failPublishCircle moves it back when
                // the request fails.
                page++;
                circlePresenter.getCircleList(Integer.parseInt(User_id.getUid()), "", "", "", "0", order, page);
            }
        });
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Exact comparison with 1.0, so only that value opens the screen; the publish
                // button is hidden only for 0.0, so a value such as 0.5 leaves it visible while
                // its clicks do nothing.
                if (User_id.getLearn_auth()==1.0 ) {
                    startActivity(MyCircleActivity_.intent(getActivity()).get());

                }
            }
        });
        if(User_id.getLearn_auth()==0.0){
            publishImage.setVisibility(View.GONE);
        }
        publishImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (User_id.getLearn_auth() == 1.0) {
                    startActivity(PublishCircleActivity_.intent(getActivity()).get());

                }

            }
        });
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void successPublishCircle(String msg) {

    }

    @Override
    public void failPublishCircle(String msg) {
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
        // The guard keeps page at 1 or more: a load-more that moved from 3 to 4 and failed returns
        // to 3, and a failed page 1 stays at 1.
        if (page>1){
            page--;
        }
        postAdapter.notifyDataSetChanged();
        // The refresh or load-more indicator is closed on failure as on success, so the list does
        // not stay stuck in a loading state.
        recyclerView.refreshComplete();

    }

    @Override
    public void successCircleList(List<Map<String, Object>> circleList) {
        if (!TextUtils.isEmpty(User_id.getImageUrl())) {
            if (User_id.getImageUrl().substring(0, 1).equals("h")) {
                headImage.setImageURI(Uri.parse("" + User_id.getImageUrl()));
            } else {
                headImage.setImageURI(Uri.parse("http://media-host.example/" + User_id.getImageUrl()));
            }
        }

        if (!TextUtils.isEmpty(User_id.getNickName())){
            nameTv.setText(User_id.getNickName());
        }
        if (!TextUtils.isEmpty(User_id.getCity())){
            addressTv.setText(User_id.getCity());
        }
        if (!TextUtils.isEmpty(User_id.getImageUrl())){
            if(User_id.getImageUrl().substring(0,1).equals("h")){
                headImage.setImageURI(Uri.parse(""+User_id.getImageUrl()));
            }else {
                headImage.setImageURI(Uri.parse("http://media-host.example/"+User_id.getImageUrl()));
            }

        }
        if (!TextUtils.isEmpty(User_id.getNickName())){
            nameTv.setText(User_id.getNickName());
        }
        // A null list leaves datas untouched, but the adapter is still notified and the indicator
        // closed.
        if(circleList!=null) {
            if( page==1) {
                datas.clear();
                // The "no data" toast shows only for an empty first page; an empty later page just
                // appends nothing.
                if(circleList.size()==0){
                Toast.makeText(getActivity(),"暂无数据",Toast.LENGTH_SHORT).show();
                }
            }
            datas.addAll(circleList);
            // lastPageSize holds the size of the last page received, and is unchanged when the list
            // is null.
            lastPageSize=circleList.size();
        }
        postAdapter.notifyDataSetChanged();
        recyclerView.refreshComplete();

    }

    @Override
    public void successCircleComment(List<Map<String, Object>> list) {

    }


    /**
     * Fades the publish button from alpha 1 to 0 over 1000 ms and sets it GONE only when the fade
     * ends, so it still takes up its space and accepts clicks while fading.
     */
    private void startPropertyAnim() {
        scrollFlag = 1;
        ObjectAnimator anim = ObjectAnimator.ofFloat(publishImage, "alpha", 1f, 0f );
        anim.setDuration(1000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                publishImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }
    /**
     * Fades the publish button from alpha 0 to 1 over 1000 ms; visibility is set back to VISIBLE
     * only in onAnimationEnd, so a button that was GONE stays hidden during the fade and appears
     * at full alpha at the end.
     */
    private void stopPropertyAnim() {
        scrollFlag = 2;
        ObjectAnimator anim = ObjectAnimator.ofFloat(publishImage, "alpha", 0f, 1f );
        anim.setDuration(1000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                publishImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }
}
