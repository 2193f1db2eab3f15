/*
 * Shows a user's growth tree screen. It loads the tree info and a paged list of growth records for
 * the userId passed in the intent, and draws the tree stage from the score, a day or night
 * background, the sign-in state and the avatar. Users whose role is "1" get a sign-in button and
 * can open the exchange screen; every other role gets a watering button. Sign-in and watering send
 * addTree, and a successful answer reloads the tree info and page 1 of the list. The scroll
 * listener and the list callbacks share page and isLoading to fetch further pages one at a time.
 */
package com.ixtabex.xuelema.androidapp;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;
import com.ixtabex.xuelema.androidapp.viewimpl.TreeListView;
import com.ixtabex.xuelema.androidapp.viewimpl.TreeMsgView;
import com.ixtabex.xuelema.androidapp.viewimpl.TreePointView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.hanya.gxls.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import modle.Adapter.TreeAdapter;
import modle.getdata.Getdata;
import modle.user_ziliao.User_id;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Getdata reports three kinds of answers back to this activity: tree info through TreeMsgView, the
 * result of sign-in or watering through TreePointView, and the record list through TreeListView.
 */
@EActivity(R.layout.activity_tree)
public class TreeActivity extends MyBaseActivity implements TreeMsgView, TreePointView, TreeListView {
    @ViewById(R.id.tree_list)
    RecyclerView treeList;
    @ViewById(R.id.tree_grow_image)
    ImageView treeImage;
    @ViewById(R.id.tree_sashui_image)
    SimpleDraweeView sashuiImage;
    @ViewById(R.id.tree_back_image)
    ImageView backImage;
    @ViewById(R.id.tree_exper_ll)
    LinearLayout experLl;
    @ViewById(R.id.tree_exper_tv)
    TextView experTv;
    @ViewById(R.id.tree_suggest_image)
    ImageView suggestImage;
    @ViewById(R.id.tree_water_image)
    ImageView waterImage;
    @ViewById(R.id.tree_head_image)
    SimpleDraweeView headImage;
    @ViewById(R.id.tree_bg_image)
    ImageView treeBgimage;
    @ViewById(R.id.tree_sign_image)
    ImageView signImage;
    private TreeAdapter adapter;
    /**
     * The scroll listener increments it, a successful point record resets it to 1, and a failed
     * next-page load steps it back.
     */
    private int page = 1;//当前的页码
    private int userId;
    /**
     * Backing list given to TreeAdapter; it is emptied on a page-1 answer and extended with each
     * later page, in step with adapter.addAll.
     */
    private List<Map<String, Object>> datas = new ArrayList<>();
    private boolean isLoading = false;//是否正在加载
    /**
     * Parsed from the "point" value of the tree info and passed to the exchange screen; it stays 0
     * until the first tree info arrives.
     */
    private int score;//个人的成长值
    @Override
    public void before() {
        super.before();
        // A missing extra gives 0, and every request on this screen uses this id.
        userId = getIntent().getIntExtra("userId", 0);
    }

    @Override
    public void initData() {
        new Getdata().getTreeMsg(userId, this);
        new Getdata().getTreeList(userId, page, this);
        // successTreeList calls adapter.clear and adapter.addAll, so this field must be set before
        // that callback runs.
        adapter = new TreeAdapter(datas, this);
        treeList.setAdapter(adapter);
    }

    /**
     * Set by successTreeMsg and by a sign-in tap, and cleared when a sign-in fails. It stays false
     * until the first tree info arrives, so a tap on sign-in before that point sends a request.
     */
    private boolean isSign;//是否已签到
    /**
     * Each watering timer keeps its own tap number and compares it with this field.
     */
    private int waterTaps;//淋水的点击次数，只有最后一次点击的计时会隐藏淋水动画
    @Override
    public void initView() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // equals is called on the role, so getRole must return non-null here.
        if (User_id.getRole().equals("1")) {//角色为1时显示签到
            signImage.setVisibility(View.VISIBLE);
            waterImage.setVisibility(View.GONE);
        } else {//其他角色显示淋水
            waterImage.setVisibility(View.VISIBLE);
            signImage.setVisibility(View.GONE);
        }
        experLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (User_id.getRole().equals("1")) {//角色为1时可以进入兑换页
                    // The score travels as the "treeExper" extra, which TreeExchangeActivity
                    // compares with 10000.
                    startActivity(TreeExchangeActivity_.intent(TreeActivity.this).extra("treeExper", score).get());
                }
            }
        });
        //淋水的gif
        String url="http://tree-app.example/Public/Home/images/jiaosui.gif";
        // With autoplay the GIF plays once loaded; setting the view's visibility is what shows or
        // hides it.
        DraweeController controller= Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setAutoPlayAnimations(true)
                .build();
        sashuiImage.setController(controller);

        treeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //树的缩放动画
                SpringSystem springSystem = SpringSystem.create();
                Spring spring = springSystem.createSpring();
                spring.setCurrentValue(0.8f);

                SpringConfig config = new SpringConfig(80, 2);
                spring.setSpringConfig(config);
                spring.addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        float scale = (float) spring.getCurrentValue();
                        treeImage.setScaleX(scale);
                        treeImage.setScaleY(scale);
                    }
                });
                spring.setEndValue(1);
            }
        });
        //记录淋水
        waterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //淋水动画
                SpringSystem springSystem = SpringSystem.create();
                Spring spring = springSystem.createSpring();
                spring.setCurrentValue(0.8f);

                SpringConfig config = new SpringConfig(80, 2);
                spring.setSpringConfig(config);
                spring.addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        float scale = (float) spring.getCurrentValue();
                        treeImage.setScaleX(scale);
                        treeImage.setScaleY(scale);
                    }
                });
                spring.setEndValue(1);
                // The GIF is shown for 5 seconds on a background thread and then hidden on the UI
                // thread. A second tap starts another timer, and only the timer of the last tap
                // hides the GIF.
                sashuiImage.setVisibility(View.VISIBLE);
                // Example: two taps 2 seconds apart get tap values 1 and 2. The first timer finds
                // waterTaps at 2 and leaves the GIF alone; the second timer hides it 5 seconds
                // after the second tap.
                final int tap = ++waterTaps;
                //5秒过后淋水消失
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(5000);
                            // A view's visibility must be changed on the UI thread, so the
                            // sleeping thread posts the change back through runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (tap == waterTaps) {
                                        sashuiImage.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                //增加淋水记录
                new Getdata().addTree(userId, 3, 10, Integer.parseInt(User_id.getUid()), TreeActivity.this);
            }
        });
        //签到
        signImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //签到动画效果
                SpringSystem springSystem = SpringSystem.create();
                Spring spring = springSystem.createSpring();
                spring.setCurrentValue(0.8f);

                SpringConfig config = new SpringConfig(80, 2);
                spring.setSpringConfig(config);
                // Unlike the other taps, this spring scales the sign icon and the tree together.
                spring.addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        float scale = (float) spring.getCurrentValue();
                        signImage.setScaleX(scale);
                        signImage.setScaleY(scale);
                        treeImage.setScaleX(scale);
                        treeImage.setScaleY(scale);
                    }
                });
                spring.setEndValue(1);

                // A sign-in is sent only once: the icon and isSign switch to signed right away.
                if (!isSign) {//如果还没进行签到，就执行签到代码
                    sashuiImage.setVisibility(View.VISIBLE);
                    //小树的淋水效果5秒钟
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(5000);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        sashuiImage.setVisibility(View.GONE);
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    //传入签到请求参数
                    new Getdata().addTree(userId, 2, 10, 0, TreeActivity.this);
                    // failTreePoint clears isSign again, so a later tap can send the sign-in once
                    // more.
                    signImage.setImageResource(R.mipmap.tree_sign_icon);
                    isSign = true;
                }
            }
        });
        //上滑加载，最大滑到倒数第五行，就加载更多
        treeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // More data is loaded when fewer than 5 items are left below the last visible
                // child. For example, with 20 items and the last visible position at 16, 20 - 16 =
                // 4, which is less than 5, so page 2 is requested. isLoading blocks further
                // requests until the page's answer or failure clears it.
                if(!isLoading){
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    // The last attached child stands for the lowest row on screen, and its adapter
                    // position is compared with the item count.
                    View lastChild = recyclerView.getChildAt(recyclerView.getChildCount()-1);
                    int lastChildPosition = recyclerView.getChildAdapterPosition(lastChild);
                    if(adapter.getItemCount()-lastChildPosition<5){
                        isLoading = true;
                        // page is raised before the request is sent; failTreeList lowers it again
                        // if that page fails.
                        page++;
                        new Getdata().getTreeList(userId, page, TreeActivity.this);
                    }
                }
            }
        });
        //跳转到建议界面
        suggestImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same user id on, so the suggestion screen acts for the user shown
                // here.
                startActivity(TreeSuggestActivity_.intent(TreeActivity.this).extra("userId", userId).get());
            }
        });
    }

    //获取成长树的相关信息失败提示
    @Override
    public void failTreeMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    //获取成长树的相关信息成功后的操作
    @Override
    public void successTreeMsg(Map<String, Object> map) {
        // String concatenation turns whatever object "point" holds into text, so 250 shows as
        // "250g".
        experTv.setText(map.get("point")+"g");
        // "point" must print as a whole number, because parseInt rejects a decimal point.
        score = Integer.parseInt(map.get("point")+"");
        // Example: a score of 2500 falls in [2000, 4000) and shows tree_grow3. A negative score
        // matches no branch and keeps the current image.
        if(0<=score&&score<1000){//根据成长值设置相对应的树的样式
            treeImage.setImageResource(R.mipmap.tree_grow1);
        }else if(1000<=score&&score<2000){
            treeImage.setImageResource(R.mipmap.tree_grow2);
        }else if(2000<=score&&score<4000){
            treeImage.setImageResource(R.mipmap.tree_grow3);
        }else if(4000<=score&&score<7000){
            treeImage.setImageResource(R.mipmap.tree_grow4);
        }else if(7000<=score){
            treeImage.setImageResource(R.mipmap.tree_grow5);
        }
        // is_night and is_sign are read with parseDouble, so both "1" and "1.0" work. Only a value
        // equal to zero counts as day, or as not signed.
        if (Double.parseDouble(map.get("is_night") + "") == 0.0) {//根据时间设置白天还是夜晚背景
            treeBgimage.setImageResource(R.mipmap.tree_light_bg);
        } else {
            treeBgimage.setImageResource(R.mipmap.tree_night_bg);
        }
        if (Double.parseDouble(map.get("is_sign") + "") == 0.0) {//根据是否签到设置是否能进行签到操作
            isSign = false;
            signImage.setImageResource(R.mipmap.tree_nosign_icon);
        } else {
            isSign = true;
            signImage.setImageResource(R.mipmap.tree_sign_icon);
        }
        // A missing or null value is skipped like an empty one. Values that start with "h" are
        // treated as absolute URLs. Anything else is appended to the server root.
        if(map.get("headimg")!=null&&!TextUtils.isEmpty(map.get("headimg")+"")){
            // Example: a value starting with "h" is used as it stands, while a relative path such
            // as "img/a.png" is joined to the server root.
            if((map.get("headimg")+"").substring(0,1).equals("h")){
                headImage.setImageURI(Uri.parse(map.get("headimg")+""));
            }else{
                headImage.setImageURI(Uri.parse("http://tree-app.example/" + map.get("headimg")));
            }
        }
    }

    @Override
    public void failTreePoint(String msg) {
        isSign = false;//签到失败后可以再次签到
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void successTreePoint(Map<String, Object> map) {
        //成功后发送请求获取树的相关信息
        new Getdata().getTreeMsg(userId,TreeActivity.this);
        page = 1;
        //成功后重新获取树的相关成长记录的列表
        new Getdata().getTreeList(userId, page, TreeActivity.this);
    }

    @Override
    public void successTreeList(List<Map<String, Object>> poolList) {
        if(poolList!=null){
            // Page 1 is a fresh load: the adapter and datas are emptied first, and an empty first
            // page shows a toast saying there is no nutrient income yet.
            if(page==1){//刷新
                adapter.clear();
                datas.clear();
                if(poolList.size() == 0){
                    Toast.makeText(this,"暂无养分收入", Toast.LENGTH_SHORT).show();
                }
            }
            // The answer is copied into a new list, which is then added to both datas and the
            // adapter.
            List<Map<String,Object>> pools = new ArrayList<>();//存入后台返回的相关树的成长记录数据
            for(int i=0;i<poolList.size();i++){
                pools.add(poolList.get(i));
            }
            datas.addAll(pools);
            // Clearing isLoading lets the scroll listener ask for the next page. A null answer
            // leaves it unchanged.
            isLoading = false;
            adapter.addAll(pools);
        }
    }

    @Override
    public void failTreeList(String msg) {
        // Example: if page 3 fails, page returns to 2, and the next scroll near the end asks for
        // page 3 again. A failed first load has isLoading false and keeps page at 1.
        if (isLoading) {//下一页加载失败，退回页码，再次上滑时重新加载
            isLoading = false;
            page--;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
