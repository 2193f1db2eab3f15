/*
 * Shows the current user's study-circle posts in a paged, pull-to-refresh list and lets the user
 * open a post or delete it with a long press. The first load, refresh and load-more all call the
 * presenter's getCircleList with the shared page counter. Results come back through the CircleView
 * callbacks: page 1 replaces the list and later pages append to it. The datas list is shared with
 * StudyAdapter, so it is changed in place and the adapter is then notified. The activity registers
 * with EventBus in before and unregisters in onDestroy.
 */
package com.ixtabex.xuelema.androidapp.studycircle;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixtabex.xuelema.androidapp.presenter.impl.CirclePresenterImpl;
import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;
import com.ixtabex.xuelema.androidapp.viewimpl.CircleView;
import com.hanya.gxls.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import modle.Adapter.StudyAdapter;
import modle.user_ziliao.User_id;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EActivity(R.layout.activity_my_circle)
public class MyCircleActivity extends MyBaseActivity implements CircleView {
    @ViewById(R.id.circle_back)
    RelativeLayout backRl;
    @ViewById(R.id.study_recycler)
    XRecyclerView recyclerView;
    private StudyAdapter postAdapter;
    private CirclePresenterImpl circlePresenter;
    /**
     * Decides how the next result is merged: 1 means replace, and any higher value means append.
     * For example, starting from 1, two load-more pulls request page 3.
     */
    private int page = 1;

    /**
     * The adapter keeps this same list instance, so it is only cleared and appended to, never
     * reassigned.
     */
    private List<Map<String, Object>> datas = new ArrayList<>();

    @Override
    public void before() {
        super.before();
        // Paired with the unregister in onDestroy so the registration does not outlive the
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        circlePresenter = new CirclePresenterImpl(this);
        page=1;
        // Integer.parseInt throws NumberFormatException if the stored uid is not numeric text.
        circlePresenter.getCircleList(Integer.parseInt(User_id.getUid()), "", "", "", "1", "0",page);
    }

    @Override
    public void initView() {
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Built after datas exists, and both click callbacks index into datas by adapter position.
        postAdapter = new StudyAdapter(datas, this);
        recyclerView.setAdapter(postAdapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;
                circlePresenter.getCircleList(Integer.parseInt(User_id.getUid()), "", "", "", "1", "0",page);
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request is sent, so the matching result
                // arrives with page above 1 and is appended.
                page++;
                circlePresenter.getCircleList(Integer.parseInt(User_id.getUid()), "", "", "", "1", "0",page);
            }
        });
        postAdapter.setClickCallBack(new StudyAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos) {
                // Concatenating with "" turns the id into a String; a missing id becomes the text
                // "null".
                startActivity(CircleDetailActivity_.intent(MyCircleActivity.this).extra("learn_id",datas.get(pos).get("id")+
                "").get());
            }
        });

        postAdapter.setLongItemClickCallBack(new StudyAdapter.LongItemClickCallBack() {
            @Override
            public void onLongClick(final int pos) {
               AlertDialog.Builder builder=new AlertDialog.Builder(MyCircleActivity.this)
                .setTitle("学习吧提示!").setMessage("是否确定删除这条学习圈?")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        // Deletion is only asked for here; once it is answered, successPublishCircle
                        // reloads the list from page 1 so the removed entry drops out.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // pos is final so this nested listener can read it when the dialog
                            // button is pressed.
                            circlePresenter.deleteCircle(Integer.parseInt(User_id.getUid()),datas.get(pos).get("id")+"");
                        }
                    })
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(MyCircleActivity.this, "取消删除", Toast.LENGTH_SHORT).show();
                        }
                    });
               builder.show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 发布学习圈成功
     *
     * @param msg
     */
    @Override
    public void successPublishCircle(String msg) {
        // Resetting to 1 makes successCircleList clear the old entries before adding the fresh
        // first page.
        page=1;
        circlePresenter.getCircleList(Integer.parseInt(User_id.getUid()), "", "", "", "1", "0",page);
    }

    /**
     * 发布学习圈失败
     *
     * @param msg
     */
    @Override
    public void failPublishCircle(String msg) {
        Toast.makeText(MyCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
        // Even on failure the list is redrawn and the refresh or load-more indicator is stopped,
        // so the spinner does not hang.
        postAdapter.notifyDataSetChanged();
        recyclerView.refreshComplete();
    }

    /**
     * 获取学习圈列表成功
     *
     * @param maps
     */
    @Override
    public void successCircleList(List<Map<String, Object>> maps) {
        // A null result leaves the current entries untouched but still ends the loading indicator
        // below.
        if (maps!=null){
            if (page==1){
                datas.clear();
                // Only an empty first page shows the no-data toast; an empty later page just adds
                // nothing.
                if (maps.size()==0){
                    Toast.makeText(MyCircleActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }
            datas.addAll(maps);
        }
        postAdapter.notifyDataSetChanged();
        // Called on every result, success or empty, so each refresh or load-more request is
        // closed.
        recyclerView.refreshComplete();
    }

    /**
     * 获取学习圈评论列表成功
     *
     * @param list
     */
    @Override
    public void successCircleComment(List<Map<String, Object>> list) {

    }
}
