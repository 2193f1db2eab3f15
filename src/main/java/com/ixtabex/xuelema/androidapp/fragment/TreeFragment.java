/*
 * Shows a user's tree screen, with its growth stage, day or night background, sign-in state, head
 * image and a paged income list, and lets the user sign in or water the tree with a spring-bounce
 * animation. before() reads the user id, initData requests the tree status and list page 1, and
 * initView sets up the role-based buttons and listeners. Results arrive through the TreeMsgView,
 * TreePointView and TreeListView callbacks. A successful point change reloads the status and
 * restarts the list at page 1, and scrolling near the end asks for the next page. The fields page,
 * isLoading, isSign and score are shared across these paths.
 */
package com.ixtabex.xuelema.androidapp.fragment;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtabex.xuelema.androidapp.TreeExchangeActivity_;
import com.ixtabex.xuelema.androidapp.TreeSuggestActivity_;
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

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.activity_tree)
public class TreeFragment extends MyBaseFragment implements TreeMsgView, TreePointView, TreeListView {

    @ViewById(R.id.tree_exper_ll)
    LinearLayout experLl;
    @ViewById(R.id.tree_back_image)
    ImageView backImage;
    @ViewById(R.id.tree_bg_image)
    ImageView treeBgimage;
    @ViewById(R.id.tree_head_image)
    SimpleDraweeView headImage;
    @ViewById(R.id.tree_exper_tv)
    TextView experTv;
    @ViewById(R.id.tree_sign_image)
    ImageView signImage;
    @ViewById(R.id.tree_grow_image)
    ImageView treeImage;
    @ViewById(R.id.tree_water_image)
    ImageView waterImage;
    @ViewById(R.id.tree_suggest_image)
    ImageView suggestImage;
    @ViewById(R.id.tree_sashui_image)
    SimpleDraweeView sashuiImage;
    @ViewById(R.id.tree_list)
    RecyclerView treeList;

    /**
     * Set once in before() and passed to every Getdata request.
     */
    private int userId;
    private TreeAdapter adapter;
    /**
     * One-based number of the most recently requested list page. Scrolling raises it, a failed
     * page load lowers it again, and a successful point change resets it to 1.
     */
    private int page = 1;
    /**
     * Handed to the TreeAdapter constructor and kept in step with adapter.addAll and adapter.clear
     * in successTreeList.
     */
    private List<Map<String, Object>> datas = new ArrayList<>();
    private boolean isLoading = false;
    /**
     * Follows the server's is_sign value and gates the sign-in request, so repeated taps send at
     * most one request until it is cleared again.
     */
    private boolean isSign;
    /**
     * Last point value received, sent as the treeExper extra; it is 0 until the first
     * successTreeMsg arrives.
     */
    private int score;
    // Counts the watering taps; only the timer of the last tap hides the watering GIF.
    private int waterTaps;

    @Override
    public void before() {
        super.before();
        // Integer.parseInt throws NumberFormatException if the uid is null or not a decimal
        // integer, so a valid uid must exist before this fragment is created.
        userId = Integer.parseInt(User_id.getUid());
    }

    @Override
    public void initData() {

        // 得到树的状态信息
        new Getdata().getTreeMsg(userId, this);

        // 得到树的列表信息
        new Getdata().getTreeList(userId, page, this);

        // 设置列表适配器
        adapter = new TreeAdapter(datas, getActivity());
        treeList.setAdapter(adapter);
    }

    @Override
    public void initView() {

        // 按用户角色显示签到或浇水按钮
        backImage.setVisibility(View.GONE);
        // Role "1" gets the sign button and is the only role that can open the exchange and
        // suggestion pages; every other role gets the water button instead.
        if (User_id.getRole().equals("1")) {
            signImage.setVisibility(View.VISIBLE);
            waterImage.setVisibility(View.GONE);
        } else {
            waterImage.setVisibility(View.VISIBLE);
            signImage.setVisibility(View.GONE);
        }

        // 点击经验值进入兑换页面
        experLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (User_id.getRole().equals("1")) {
                    startActivity(TreeExchangeActivity_.intent(getActivity()).extra("treeExper", score).get());
                }
            }
        });

        Uri uri = Uri.parse("http://tree-app.example/Public/Home/images/jiaosui.gif");
        // Autoplay keeps the GIF animating whenever the view is shown; the sign and water handlers
        // only toggle its visibility.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        sashuiImage.setController(controller);
        treeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new spring that starts the tree at 0.8 scale and drives it to
                // 1, so it shrinks to 80% and bounces back to full size.
                SpringSystem springSystem = SpringSystem.create();
                Spring spring = springSystem.createSpring();
                spring.setCurrentValue(0.8f);
                // 设置弹簧动力系统配置参数（初始张力，初始摩擦力）
                spring.setSpringConfig(new SpringConfig(80, 2));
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
        waterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The water button animates the tree, not itself.
                SpringSystem springSystem = SpringSystem.create();
                Spring spring = springSystem.createSpring();
                spring.setCurrentValue(0.8f);
                // 设置弹簧动力系统配置参数（初始张力，初始摩擦力）
                spring.setSpringConfig(new SpringConfig(80, 2));
                spring.addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        float scale = (float) spring.getCurrentValue();
                        treeImage.setScaleX(scale);
                        treeImage.setScaleY(scale);
                    }
                });
                spring.setEndValue(1);
                // The watering GIF shows for 5 seconds after the last tap. The background thread
                // only hides it on the UI thread, and it returns early if the fragment is no longer
                // attached to an activity.
                sashuiImage.setVisibility(View.VISIBLE);
                final int tap = ++waterTaps;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(5000);
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Guards against the view having been destroyed while the
                                    // thread slept. Example: taps at 0 s and 2 s give tap 1 and
                                    // tap 2; at 5 s the first thread sees tap 1 != waterTaps 2 and
                                    // leaves the GIF visible, and at 7 s the second one hides it.
                                    if (sashuiImage != null && tap == waterTaps) {
                                        sashuiImage.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                // The result comes back through successTreePoint or failTreePoint. On failure
                // isSign is cleared even though this is a watering request.
                new Getdata().addTree(userId, 3, 10, Integer.parseInt(User_id.getUid()), TreeFragment.this);
            }
        });

        signImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike watering, the sign-in spring scales both the sign button and the tree.
                SpringSystem springSystem = SpringSystem.create();
                Spring spring = springSystem.createSpring();
                spring.setCurrentValue(0.8f);
                // 设置弹簧动力系统配置参数（初始张力，初始摩擦力）
                spring.setSpringConfig(new SpringConfig(80, 2));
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
                // The animation plays on every tap, but the request is sent only while isSign is
                // false. The icon and isSign are set to the signed state right away; a failed
                // sign-in clears isSign again.
                if (!isSign) {
                    sashuiImage.setVisibility(View.VISIBLE);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(5000);
                                Activity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // There is no tap counter here, because a sign-in can be
                                        // sent only once while isSign stays true.
                                        if (sashuiImage != null) {
                                            sashuiImage.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    // The result comes back through successTreePoint, or through failTreePoint,
                    // which resets isSign and allows another try.
                    new Getdata().addTree(userId, 2, 10, 0, TreeFragment.this);
                    signImage.setImageResource(R.mipmap.tree_sign_icon);
                    isSign = true;
                }
            }
        });

        treeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // isLoading blocks repeated page requests while scrolling. successTreeList clears it
                // when the result is non-null, and failTreeList when the request fails.
                if (!isLoading) {
                    // 得到已经接收的信息数目，
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    // 得到当前显示的最后一个子项
                    View childView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    // 得到最后一项的下标位置
                    int pos = recyclerView.getChildAdapterPosition(childView);
                    // 当信息将要全部读取完时，去下载新的数据
                    if (adapter.getItemCount() - pos < 5) {
                        // Example: 20 items loaded with the last visible child at position 16
                        // gives 20 - 16 = 4 < 5, so page goes from 1 to 2 and that page is
                        // requested.
                        isLoading = true;
                        page++;
                        new Getdata().getTreeList(userId, page, TreeFragment.this);
                    }
                }
            }
        });

        // 去写建议
        suggestImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (User_id.getRole().equals("1")) {
                    startActivity(TreeSuggestActivity_.intent(TreeFragment.this).extra("userId", userId).get());
                }
            }
        });
    }

    @Override
    public void failTreeMsg(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void successTreeMsg(Map<String, Object> resultMap) {
        // The point value is turned into a string before parsing, so an Integer or a String both
        // work. A decimal such as "12.5", or a missing key (which becomes "null"), makes parseInt
        // throw.
        experTv.setText(resultMap.get("point") + "g");
        score = Integer.parseInt(resultMap.get("point")+"");
        // Example: 2500 falls in [2000, 4000) and shows tree_grow3. A negative score matches no
        // branch, so the image stays as it was.
        if (score >= 0 && score < 1000) {
            treeImage.setImageResource(R.mipmap.tree_grow1);
        } else if (1000 <= score && score < 2000) {
            treeImage.setImageResource(R.mipmap.tree_grow2);
        } else if (2000 <= score && score < 4000) {
            treeImage.setImageResource(R.mipmap.tree_grow3);
        } else if (4000 <= score && score < 7000) {
            treeImage.setImageResource(R.mipmap.tree_grow4);
        } else if (7000 <= score) {
            treeImage.setImageResource(R.mipmap.tree_grow5);
        }
        // Parsing as a double makes "0", "0.0" and 0 all count as day; any other number means
        // night.
        if (Double.parseDouble(resultMap.get("is_night")+"") == 0) {
            treeBgimage.setImageResource(R.mipmap.tree_light_bg);
        } else {
            treeBgimage.setImageResource(R.mipmap.tree_night_bg);
        }
        // The server's value overrides the signed state that the sign handler set right away.
        if (Double.parseDouble(resultMap.get("is_sign")+"") == 0) {
            isSign = false;
            signImage.setImageResource(R.mipmap.tree_nosign_icon);
        } else {
            isSign = true;
            signImage.setImageResource(R.mipmap.tree_sign_icon);
        }
        // A missing "headimg" is skipped like an empty one. Values starting with "h" are used as a
        // full URL; any other value is treated as a path on the app host.
        if (resultMap.get("headimg") != null && !TextUtils.isEmpty(resultMap.get("headimg") + "")) {
            // Both "http" and "https" values pass the "h" test. A relative path such as
            // "upload/a.jpg" is appended to the app host instead.
            if ((resultMap.get("headimg")+"").substring(0, 1).equals("h")) {
                headImage.setImageURI(Uri.parse(resultMap.get("headimg")+""));
            } else {
                headImage.setImageURI(Uri.parse("http://tree-app.example/" + resultMap.get("headimg")));
            }
        }
    }


    @Override
    public void failTreePoint(String msg) {
        // Runs for failed watering as well as failed sign-in, so either failure allows the sign
        // request again.
        isSign = false;
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void successTreePoint(Map<String, Object> resultMap) {
        // 得到树的状态信息
        new Getdata().getTreeMsg(userId, this);

        // 得到树的列表信息
        page = 1;
        // Because page is reset to 1, successTreeList clears the old rows before adding the fresh
        // first page.
        new Getdata().getTreeList(userId, page, this);
    }

    @Override
    public void successTreeList(List<Map<String, Object>> resultList) {
        if (resultList != null) {
            // Page 1 means a fresh load, so the adapter and datas are both cleared to keep them
            // the same size.
            if (page == 1) {
                adapter.clear();
                datas.clear();
                if (resultList.size() == 0) {
                    Toast.makeText(getActivity(), "暂无养分收入", Toast.LENGTH_SHORT).show();
                }
            }
            // The rows are copied into a new list, and that list is added to both datas and the
            // adapter.
            List<Map<String, Object>> xinList = new ArrayList<>();
            for (int i = 0; i < resultList.size(); i++) {
                xinList.add(resultList.get(i));
            }

            datas.addAll(xinList);
            isLoading = false;
            adapter.addAll(xinList);
        }
    }

    @Override
    public void failTreeList(String msg) {
        // A failed next page gives its page number back, so the next scroll asks for it again.
        if (isLoading) {
            // Example: if page 3 was requested by scrolling and failed, page drops back to 2, and
            // the next near-end scroll requests page 3 again. A failed page-1 load leaves
            // isLoading false, so page is not changed.
            isLoading = false;
            page--;
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
