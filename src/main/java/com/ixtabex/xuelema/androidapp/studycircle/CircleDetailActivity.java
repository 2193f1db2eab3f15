/*
 * Shows one study-circle post with its likers and a paged list of comments, and lets the user like
 * the post, comment on it and open its pictures. initView builds a header view holding the post's
 * fields, puts it above an XRecyclerView of comments, wires the back, like, send and
 * pull-to-refresh controls, and asks a CirclePresenterImpl for the detail and for comment page 1.
 * Results come back through the view callbacks: successCircle fills the header and rebuilds the
 * pictures list, successCircleComment fills the comment list, and the publish callbacks handle the
 * outcome messages. initData binds the single picture and the nine-cell grid to the pictures list,
 * which is read only when a cell is tapped. Every request carries the numeric user id and the
 * learn_id read in before().
 */
package com.ixtabex.xuelema.androidapp.studycircle;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtabex.xuelema.androidapp.LookPicActivity_;
import com.ixtabex.xuelema.androidapp.presenter.impl.CirclePresenterImpl;
import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;
import com.ixtabex.xuelema.androidapp.viewimpl.CircleDetailView;
import com.ixtabex.xuelema.androidapp.viewimpl.CircleView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hanya.gxls.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import modle.Adapter.CircleHeadAdapter;
import modle.Adapter.CommentAdapter;
import modle.user_ziliao.User_id;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_circle_detail)

public class CircleDetailActivity extends MyBaseActivity implements CircleView, CircleDetailView {

    /**
     * Holds the comments; the post itself is added as its header view in initView, so the post and
     * its comments scroll as one list.
     */
    @ViewById(R.id.circle_comment_recyclerview)
    XRecyclerView recyclerView;

    /**
     * Read and cleared by the send button; TextUtils.isEmpty only rejects zero-length text, so a
     * comment of spaces still counts as filled.
     */
    @ViewById(R.id.circle_detail_edit)
    EditText detailEdit;//评论内容编辑

    @ViewById(R.id.circle_detail_send)
    ImageView sendImage;//评论发送

    @ViewById(R.id.circle_detail_back)
    RelativeLayout backRl;//返回

    private CommentAdapter commentAdapter;
    private List<Map<String, Object>> comments = new ArrayList<>();
    /**
     * Comment page number, starting at 1. It is set back to 1 on pull-to-refresh and after a
     * comment is posted, and raised by one on each load-more; page 1 replaces the shown comments
     * while higher pages are appended.
     */
    private int page = 1;

    private CircleHeadAdapter headAdapter;
    private GridView headRecyclerView;
    private List<Map<String, Object>> heads = new ArrayList<>();

    /**
     * Only successCircle changes it, from the is_upvote value; the like button reads it to pick
     * which value to send.
     */
    private int checkFlag = 1;//1表示没有赞，2表示有赞

    private SimpleDraweeView headImage;//用户头像
    private TextView lookTv;//浏览量
    private SimpleDraweeView onePicImage;//第一张图片
    private SimpleDraweeView morePicImage1;//第一列第一张图片
    private SimpleDraweeView morePicImage2;//第一列第二张图片
    private SimpleDraweeView morePicImage3;//第一列第三张图片
    private SimpleDraweeView morePicImage4;//第二列第一张图片
    private SimpleDraweeView morePicImage5;//第二列第二张图片
    private SimpleDraweeView morePicImage6;//第二列第三张图片
    private SimpleDraweeView morePicImage7;//第三列第一张图片
    private SimpleDraweeView morePicImage8;//第三列第二张图片
    private SimpleDraweeView morePicImage9;//第三列第三张图片
    private TextView nicknameTv;//用户昵称
    private TextView titleTv;//发表内容标题
    private TextView contentTv;//发表内容
    private TextView timeTv;//发表内容时间
    private TextView likeTv;//点赞数量
    private TextView commendTv;//评论数量
    private ImageView moreImage;//查看更多图像
    /**
     * onePicLl holds one large picture; the three morePic rows hold three cells each, filled row
     * by row, so cell n shows picture n.
     */
    private LinearLayout onePicLl;//一张图片布局
    private LinearLayout morePicLl1;//多张图片第一列布局
    private LinearLayout morePicLl2;//多张图片第二列布局
    private LinearLayout morePicLl3;//多张图片第三列布局
    private ImageView likeRadioBtn;//点赞复选框
    private TextView headZanTv;//按赞昵称

    /**
     * Id of the post, taken from the learn_id intent extra and passed with every request;
     * getStringExtra gives null when the extra is absent.
     */
    private String learnId;
    private long time;

    @Override
    public void before() {
        // The base setup runs first, then the id is read; learnId must be set before any request
        // in initView goes out.
        super.before();
        learnId = getIntent().getStringExtra("learn_id");
    }

    public void initview() {

    }

    /**
     * Wires every control and starts the first two loads. The header views are found here once and
     * kept in fields, because successCircle and initData update and bind them later.
     */
    @Override
    public void initView() {
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Vertical comment list; the next calls set the look of the pull-to-refresh and load-more
        // indicators and the pull arrow image.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_launcher);

        // Inflated against the content view only to get matching layout params; false keeps it
        // unattached, since addHeaderView below is what places it.
        View header1 = LayoutInflater.from(this).inflate(R.layout.circle_detail_head1, (ViewGroup) findViewById(android.R.id.content), false);
        headImage = (SimpleDraweeView) header1.findViewById(R.id.study_head_image);
        lookTv = (TextView) header1.findViewById(R.id.study_look_tv);

        onePicImage = (SimpleDraweeView) header1.findViewById(R.id.study_onepic_image);

        morePicImage1 = (SimpleDraweeView) header1.findViewById(R.id.study_morepic_image1);
        morePicImage2 = (SimpleDraweeView) header1.findViewById(R.id.study_morepic_image2);
        morePicImage3 = (SimpleDraweeView) header1.findViewById(R.id.study_morepic_image3);
        morePicImage4 = (SimpleDraweeView) header1.findViewById(R.id.study_morepic_image4);
        morePicImage5 = (SimpleDraweeView) header1.findViewById(R.id.study_morepic_image5);
        morePicImage6 = (SimpleDraweeView) header1.findViewById(R.id.study_morepic_image6);
        morePicImage7 = (SimpleDraweeView) header1.findViewById(R.id.study_morepic_image7);
        morePicImage8 = (SimpleDraweeView) header1.findViewById(R.id.study_morepic_image8);
        morePicImage9 = (SimpleDraweeView) header1.findViewById(R.id.study_morepic_image9);

        nicknameTv = (TextView) header1.findViewById(R.id.study_name_tv);
        titleTv = (TextView) header1.findViewById(R.id.study_circle_title);
        contentTv = (TextView) header1.findViewById(R.id.study_circle_content);
        timeTv = (TextView) header1.findViewById(R.id.study_time_tv);
        likeTv = (TextView) header1.findViewById(R.id.study_like_tv);
        commendTv = (TextView) header1.findViewById(R.id.study_commend_number_tv);

        moreImage = (ImageView) header1.findViewById(R.id.study_more_image);

        onePicLl = (LinearLayout) header1.findViewById(R.id.study_onepic_ll);
        morePicLl1 = (LinearLayout) header1.findViewById(R.id.study_morepic_ll1);
        morePicLl2 = (LinearLayout) header1.findViewById(R.id.study_morepic_ll2);
        morePicLl3 = (LinearLayout) header1.findViewById(R.id.study_morepic_ll3);
        likeRadioBtn = (ImageView) header1.findViewById(R.id.study_like_image);
        headZanTv = (TextView) header1.findViewById(R.id.circle_head_zan_tv);
        // The header is the first row above the comments, so all post fields and the like button
        // scroll with the list.
        recyclerView.addHeaderView(header1);

        commentAdapter = new CommentAdapter(comments);
        recyclerView.setAdapter(commentAdapter);
        // checkFlag 2 (liked) sends 1 and shows the not-liked icon; otherwise it sends 0 and shows
        // the liked icon. The icon flips at once, but checkFlag stays as it was until the next
        // successCircle, so a second tap before the detail reloads sends the same value again.
        likeRadioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkFlag == 2) {
                    // Integer.parseInt throws NumberFormatException if the stored uid is not a
                    // decimal integer; the same holds for every request in this class.
                    new CirclePresenterImpl(CircleDetailActivity.this).addUpvote(Integer.parseInt(User_id.getUid()), learnId, 1);
                    likeRadioBtn.setImageResource(R.mipmap.study_not_zan);
                } else {
                    new CirclePresenterImpl(CircleDetailActivity.this).addUpvote(Integer.parseInt(User_id.getUid()), learnId, 0);
                    likeRadioBtn.setImageResource(R.mipmap.study_has_zan);
                }
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads both the first comment page and the detail, so the
                // counts, like state and likers line update along with the comments.
                page = 1;
                new CirclePresenterImpl(CircleDetailActivity.this).getCommendList(Integer.parseInt(User_id.getUid()), learnId, page);
                new CirclePresenterImpl(CircleDetailActivity.this, 1).getCircleDetail(Integer.parseInt(User_id.getUid()), learnId);
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request, so after page 1 is shown the first load-more
                // asks for page 2, the next for page 3.
                page++;
                new CirclePresenterImpl(CircleDetailActivity.this).getCommendList(Integer.parseInt(User_id.getUid()), learnId, page);
            }
        });

        sendImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment is sent with an empty last argument. The box is cleared and the
                // keyboard hidden right away, without waiting for the reply.
                if (!TextUtils.isEmpty(detailEdit.getText())) {
                    new CirclePresenterImpl(CircleDetailActivity.this).publishCommend(Integer.parseInt(User_id.getUid()), learnId, detailEdit.getText().toString(), "");
                    detailEdit.setText("");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(detailEdit.getWindowToken(), 0);
                } else {
                    // An empty box sends nothing and only shows a short prompt asking for comment
                    // text.
                    Toast.makeText(CircleDetailActivity.this, "请填写评论内容", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The detail is requested with the two-argument presenter constructor, as in onRefresh and
        // failPublishCircle; the comment, like and publish requests use the one-argument form.
        new CirclePresenterImpl(CircleDetailActivity.this, 1).getCircleDetail(Integer.parseInt(User_id.getUid()), learnId);  // 获取详情
        new CirclePresenterImpl(CircleDetailActivity.this).getCommendList(Integer.parseInt(User_id.getUid()), learnId, page); // 获取评论列表
    }

    /**
     * Non-empty image strings of the post in img1 to img9 order. successCircle rebuilds it on each
     * detail load, the tap handlers read it when tapped, and the whole list is passed to the
     * picture viewer.
     */
    private ArrayList<String> pictures = new ArrayList<>();

    /**
     * Binds taps on the single picture and on the nine grid cells. It reads views assigned in
     * initView, so it needs initView to have run first.
     */
    @Override
    public void initData() {
        onePicImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop stops at the first entry equal to picture 0, which can only be index 0
                // itself, so a non-empty first picture opens the viewer once with flag 0 and the
                // full list.
                if (!TextUtils.isEmpty(pictures.get(0))) {
                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i).equals(pictures.get(0))) {
                            startActivity(LookPicActivity_.intent(CircleDetailActivity.this).extra("flag", 0).stringArrayListExtra("picture", pictures).get());
                            break;
                        }
                    }
                }
            }
        });
        morePicImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first grid cell shares index 0 and flag 0 with the single picture, since
                // both show the first entry of pictures.
                if (!TextUtils.isEmpty(pictures.get(0))) {
                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i).equals(pictures.get(0))) {
                            startActivity(LookPicActivity_.intent(CircleDetailActivity.this).extra("flag", 0).stringArrayListExtra("picture", pictures).get());
                            break;
                        }
                    }
                }
            }
        });
        morePicImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern with index 1: the loop finds a match by i = 1 at the latest, and
                // the flag sent is the cell's index, not i, so an equal picture earlier in the
                // list does not change it.
                if (!TextUtils.isEmpty(pictures.get(1))) {
                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i).equals(pictures.get(1))) {
                            startActivity(LookPicActivity_.intent(CircleDetailActivity.this).extra("flag", 1).stringArrayListExtra("picture", pictures).get());
                            break;
                        }
                    }
                }
            }
        });
        morePicImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cell 3 maps to index 2 and flag 2; each later cell follows the same rule, cell n
                // to index and flag n - 1, up to cell 9 with 8.
                if (!TextUtils.isEmpty(pictures.get(2))) {
                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i).equals(pictures.get(2))) {
                            startActivity(LookPicActivity_.intent(CircleDetailActivity.this).extra("flag", 2).stringArrayListExtra("picture", pictures).get());
                            break;
                        }
                    }
                }
            }
        });
        morePicImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(pictures.get(3))) {
                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i).equals(pictures.get(3))) {
                            startActivity(LookPicActivity_.intent(CircleDetailActivity.this).extra("flag", 3).stringArrayListExtra("picture", pictures).get());
                            break;
                        }
                    }
                }
            }
        });
        morePicImage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(pictures.get(4))) {
                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i).equals(pictures.get(4))) {
                            startActivity(LookPicActivity_.intent(CircleDetailActivity.this).extra("flag", 4).stringArrayListExtra("picture", pictures).get());
                            break;
                        }
                    }
                }
            }
        });
        morePicImage6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(pictures.get(5))) {
                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i).equals(pictures.get(5))) {
                            startActivity(LookPicActivity_.intent(CircleDetailActivity.this).extra("flag", 5).stringArrayListExtra("picture", pictures).get());
                            break;
                        }
                    }
                }
            }
        });
        morePicImage7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(pictures.get(6))) {
                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i).equals(pictures.get(6))) {
                            startActivity(LookPicActivity_.intent(CircleDetailActivity.this).extra("flag", 6).stringArrayListExtra("picture", pictures).get());
                            break;
                        }
                    }
                }
            }
        });
        morePicImage8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(pictures.get(7))) {
                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i).equals(pictures.get(7))) {
                            startActivity(LookPicActivity_.intent(CircleDetailActivity.this).extra("flag", 7).stringArrayListExtra("picture", pictures).get());
                            break;
                        }
                    }
                }
            }
        });
        morePicImage9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(pictures.get(8))) {
                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i).equals(pictures.get(8))) {
                            startActivity(LookPicActivity_.intent(CircleDetailActivity.this).extra("flag", 8).stringArrayListExtra("picture", pictures).get());
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Has no body, so list results reaching this screen are ignored.
     */
    @Override
    public void successCircleList(List<Map<String, Object>> list) {

    }

    /**
     * Has no body: a failed detail load leaves the header as it was.
     */
    @Override
    public void failDetail(String msg) {

    }

    /**
     * Fills the header from one detail map. Each value is turned into text with + "", so a missing
     * key shows as the text "null" rather than staying empty.
     */
    @Override
    public void successCircle(Map<String, Object> map) {
        if (!TextUtils.isEmpty(map.get("headimg") + "")) {
            // A value starting with "h" is used as a full URL; any other value is taken as a path
            // and appended to the fixed image host prefix.
            if ((map.get("headimg") + "").substring(0, 1).equals("h")) {
                headImage.setImageURI(Uri.parse(map.get("headimg") + ""));
            } else {
                headImage.setImageURI(Uri.parse("http://images.example/" + map.get("headimg")));
            }
        }
        titleTv.setText(map.get("title") + "");
        nicknameTv.setText(map.get("nickname") + "");
        contentTv.setText(map.get("content") + "");
        timeTv.setText(map.get("friend_date") + "");
        // Only the view count gets a label in front; the other text fields show the raw value.
        lookTv.setText("浏览量  " + map.get("times"));
        // Cleared first so a reload does not add the same pictures a second time.
        pictures.clear();
        // Empty values are skipped and later ones move up: with img1 and img3 set and img2 empty,
        // the list is [img1, img3] with size 2.
        if (!TextUtils.isEmpty(map.get("img1") + ""))
            pictures.add(map.get("img1") + "");
        if (!TextUtils.isEmpty(map.get("img2") + ""))
            pictures.add(map.get("img2") + "");
        if (!TextUtils.isEmpty(map.get("img3") + ""))
            pictures.add(map.get("img3") + "");
        if (!TextUtils.isEmpty(map.get("img4") + ""))
            pictures.add(map.get("img4") + "");
        if (!TextUtils.isEmpty(map.get("img5") + ""))
            pictures.add(map.get("img5") + "");
        if (!TextUtils.isEmpty(map.get("img6") + ""))
            pictures.add(map.get("img6") + "");
        if (!TextUtils.isEmpty(map.get("img7") + ""))
            pictures.add(map.get("img7") + "");
        if (!TextUtils.isEmpty(map.get("img8") + ""))
            pictures.add(map.get("img8") + "");
        if (!TextUtils.isEmpty(map.get("img9") + ""))
            pictures.add(map.get("img9") + "");

        // At most one of these size blocks runs, since the size is 0 to 9. Rows hold three cells:
        // 2 or 3 pictures show row 1, 4 to 6 show rows 1 and 2, 7 to 9 show all three rows.
        if (pictures.size() == 0) {
            onePicLl.setVisibility(View.GONE);
            morePicLl1.setVisibility(View.GONE);
            morePicLl2.setVisibility(View.GONE);
            morePicLl3.setVisibility(View.GONE);
        }

        if (pictures.size() == 1) {
            onePicLl.setVisibility(View.VISIBLE);
            morePicLl1.setVisibility(View.GONE);
            morePicLl2.setVisibility(View.GONE);
            morePicLl3.setVisibility(View.GONE);
            // Sizes 1 to 7 read the imgN keys directly, while sizes 8 and 9 read the compacted
            // pictures list; both give the same cells when the non-empty images are the leading
            // keys.
            onePicImage.setImageURI(Uri.parse(map.get("img1") + ""));
        }

        if (pictures.size() == 2) {
            onePicLl.setVisibility(View.GONE);
            morePicLl1.setVisibility(View.VISIBLE);
            morePicLl2.setVisibility(View.GONE);
            morePicLl3.setVisibility(View.GONE);
            morePicImage1.setImageURI(Uri.parse(map.get("img1") + ""));
            morePicImage2.setImageURI(Uri.parse(map.get("img2") + ""));
            // Unused cells in a shown row are made non-clickable: cell 3 for two pictures, cells 5
            // and 6 for four, cell 6 for five.
            morePicImage3.setClickable(false);
        }
        if (pictures.size() == 3) {
            onePicLl.setVisibility(View.GONE);
            morePicLl1.setVisibility(View.VISIBLE);
            morePicLl2.setVisibility(View.GONE);
            morePicLl3.setVisibility(View.GONE);
            morePicImage1.setImageURI(Uri.parse(map.get("img1") + ""));
            morePicImage2.setImageURI(Uri.parse(map.get("img2") + ""));
            morePicImage3.setImageURI(Uri.parse(map.get("img3") + ""));
        }
        if (pictures.size() == 4) {
            onePicLl.setVisibility(View.GONE);
            morePicLl1.setVisibility(View.VISIBLE);
            morePicLl2.setVisibility(View.VISIBLE);
            morePicLl3.setVisibility(View.GONE);
            morePicImage1.setImageURI(Uri.parse(map.get("img1") + ""));
            morePicImage2.setImageURI(Uri.parse(map.get("img2") + ""));
            morePicImage3.setImageURI(Uri.parse(map.get("img3") + ""));
            morePicImage4.setImageURI(Uri.parse(map.get("img4") + ""));
            morePicImage5.setClickable(false);
            morePicImage6.setClickable(false);
        }
        if (pictures.size() == 5) {
            onePicLl.setVisibility(View.GONE);
            morePicLl1.setVisibility(View.VISIBLE);
            morePicLl2.setVisibility(View.VISIBLE);
            morePicLl3.setVisibility(View.GONE);
            morePicImage1.setImageURI(Uri.parse(map.get("img1") + ""));
            morePicImage2.setImageURI(Uri.parse(map.get("img2") + ""));
            morePicImage3.setImageURI(Uri.parse(map.get("img3") + ""));
            morePicImage4.setImageURI(Uri.parse(map.get("img4") + ""));
            morePicImage5.setImageURI(Uri.parse(map.get("img5") + ""));
            morePicImage6.setClickable(false);
        }
        if (pictures.size() == 6) {
            onePicLl.setVisibility(View.GONE);
            morePicLl1.setVisibility(View.VISIBLE);
            morePicLl2.setVisibility(View.VISIBLE);
            morePicLl3.setVisibility(View.GONE);
            morePicImage1.setImageURI(Uri.parse(map.get("img1") + ""));
            morePicImage2.setImageURI(Uri.parse(map.get("img2") + ""));
            morePicImage3.setImageURI(Uri.parse(map.get("img3") + ""));
            morePicImage4.setImageURI(Uri.parse(map.get("img4") + ""));
            morePicImage5.setImageURI(Uri.parse(map.get("img5") + ""));
            morePicImage6.setImageURI(Uri.parse(map.get("img6") + ""));
        }

        if (pictures.size() == 7) {
            onePicLl.setVisibility(View.GONE);
            morePicLl1.setVisibility(View.VISIBLE);
            morePicLl2.setVisibility(View.VISIBLE);
            morePicLl3.setVisibility(View.VISIBLE);
            morePicImage1.setImageURI(Uri.parse(map.get("img1") + ""));
            morePicImage2.setImageURI(Uri.parse(map.get("img2") + ""));
            morePicImage3.setImageURI(Uri.parse(map.get("img3") + ""));
            morePicImage4.setImageURI(Uri.parse(map.get("img4") + ""));
            morePicImage5.setImageURI(Uri.parse(map.get("img5") + ""));
            morePicImage6.setImageURI(Uri.parse(map.get("img6") + ""));
            morePicImage7.setImageURI(Uri.parse(map.get("img7") + ""));
            // Seven pictures leave cells 8 and 9 of the third row empty, so both are made
            // non-clickable.
            morePicImage8.setClickable(false);
            morePicImage9.setClickable(false);
        }

        if (pictures.size() == 8) {
            onePicLl.setVisibility(View.GONE);
            morePicLl1.setVisibility(View.VISIBLE);
            morePicLl2.setVisibility(View.VISIBLE);
            morePicLl3.setVisibility(View.VISIBLE);
            morePicImage1.setImageURI(Uri.parse(pictures.get(0)));
            morePicImage2.setImageURI(Uri.parse(pictures.get(1)));
            morePicImage3.setImageURI(Uri.parse(pictures.get(2)));
            morePicImage4.setImageURI(Uri.parse(pictures.get(3)));
            morePicImage5.setImageURI(Uri.parse(pictures.get(4)));
            morePicImage6.setImageURI(Uri.parse(pictures.get(5)));
            morePicImage7.setImageURI(Uri.parse(pictures.get(6)));
            morePicImage8.setImageURI(Uri.parse(pictures.get(7)));
            // Eight pictures fill all but the last cell, which alone is made non-clickable.
            morePicImage9.setClickable(false);
        }

        if (pictures.size() == 9) {
            onePicLl.setVisibility(View.GONE);
            morePicLl1.setVisibility(View.VISIBLE);
            morePicLl2.setVisibility(View.VISIBLE);
            morePicLl3.setVisibility(View.VISIBLE);
            morePicImage1.setImageURI(Uri.parse(pictures.get(0)));
            morePicImage2.setImageURI(Uri.parse(pictures.get(1)));
            morePicImage3.setImageURI(Uri.parse(pictures.get(2)));
            morePicImage4.setImageURI(Uri.parse(pictures.get(3)));
            morePicImage5.setImageURI(Uri.parse(pictures.get(4)));
            morePicImage6.setImageURI(Uri.parse(pictures.get(5)));
            morePicImage7.setImageURI(Uri.parse(pictures.get(6)));
            morePicImage8.setImageURI(Uri.parse(pictures.get(7)));
            morePicImage9.setImageURI(Uri.parse(pictures.get(8)));
        }

        likeTv.setText(map.get("upvote") + "");
        commendTv.setText(map.get("comment_count") + "");
        // Parsed as a double, so both 0 and 0.0 mean not liked; a non-numeric value, including the
        // "null" of a missing key, makes parseDouble throw NumberFormatException.
        if (Double.parseDouble(map.get("is_upvote") + "") == 0) {
            likeRadioBtn.setImageResource(R.mipmap.study_not_zan);
            checkFlag = 1;
        } else {
            likeRadioBtn.setImageResource(R.mipmap.study_has_zan);
            // checkFlag is kept in step with the icon here, so the next like tap sends the value
            // opposite to the server's state.
            checkFlag = 2;
        }
        // Liker names are joined with "、" and followed by the "and others think it's great" text,
        // e.g. two likers give "A、B、等人觉得很赞". An empty upvotes list clears the line.
        if (map.get("upvotes") != null) {
            heads.clear();
            // Unchecked cast: the value must be a list of maps, and each entry is read for its
            // nickname key.
            List<Map<String, Object>> upvotes = (List<Map<String, Object>>) map.get("upvotes");
            if (upvotes.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < upvotes.size(); i++) {
                    stringBuilder.append(upvotes.get(i).get("nickname") + "、");
                }
                headZanTv.setText(stringBuilder.toString() + "等人觉得很赞");
            } else {
                headZanTv.setText("");
            }
        }


    }

    @Override
    public void successCircleComment(List<Map<String, Object>> list) {
        // No-more is set here, and the refreshComplete at the end clears it again (it ends with
        // setNoMore(false)), so load-more stays on. Page 1 replaces the comments, and later pages
        // are appended. A null list leaves the current comments as they are but still redraws.
        recyclerView.refreshComplete();
        // Both indicators are stopped, so one reply ends whichever of refresh or load-more started
        // it.
        recyclerView.loadMoreComplete();
        recyclerView.setNoMore(true);
        if (list != null) {
            if (page == 1) {
                comments.clear();
                // The no-comments message only appears for page 1; an empty later page adds
                // nothing and shows no message.
                if (list.size() == 0) {
                    Toast.makeText(this, "暂无评论", Toast.LENGTH_SHORT).show();
                }
            }
            // The rows go into the adapter's own list object. The adapter was built around
            // comments, so that list must be changed in place and never reassigned.
            comments.addAll(list);
        }
        // Redraws in every case, including a null list, so the adapter matches comments after any
        // change above.
        commentAdapter.notifyDataSetChanged();
        recyclerView.refreshComplete();
    }

    @Override
    public void successPublishCircle( String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        detailEdit.setText("");
        // After a comment is posted, the list is fetched again from page 1, which replaces the list,
        // so the new comment shows up.
        page = 1;
        new CirclePresenterImpl(CircleDetailActivity.this).getCommendList(Integer.parseInt(User_id.getUid()), learnId, page);
    }

    @Override
    public void failPublishCircle(String msg) {
        // A message equal to "ok" reloads the detail, so the like count, like icon and checkFlag
        // are taken again from the server. Any other message is a failure: it is shown, the list
        // is redrawn and the refresh animation ended.
        if (msg.equals("ok")) {
            new CirclePresenterImpl(CircleDetailActivity.this, 1).getCircleDetail(Integer.parseInt(User_id.getUid()), learnId);
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            // The list is redrawn and the refresh indicator stopped here too, so a failed request
            // does not leave a spinner running.
            commentAdapter.notifyDataSetChanged();
            recyclerView.refreshComplete();
        }
    }
}
