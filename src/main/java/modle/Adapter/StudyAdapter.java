/*
 * Turns a list of post maps into RecyclerView rows. Each row shows the author, title, text, up to
 * three pictures, up to six liker avatars and up to two comments. onCreateViewHolder inflates one
 * row layout, and the ViewHolder looks up each child view once. onBindViewHolder then reads the
 * map at the row's position by string key and sets every view, resetting visibility on each bind
 * because holders are reused across positions. A tap raises the shown view count and opens the
 * detail screen, while a long press and the more button go to the optional long-click callback
 * with the position bound at the time.
 */
package modle.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtabex.xuelema.androidapp.studycircle.CircleDetailActivity_;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hanya.gxls.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter over the caller's list of maps, where each map is one post with keys such as "nickname",
 * "img1" to "img9", "upvotes" and "comments". Values are turned to text with ""+, so a key that is
 * absent shows as the text "null".
 */
public class StudyAdapter extends RecyclerView.Adapter<StudyAdapter.ViewHolder> {

    /**
     * The same list object the caller passed in, not a copy. getItemCount reads its size, so it
     * must not be null, and the caller notifies the adapter after changing it.
     */
    public List<Map<String, Object>> list = null;
    /**
     * Used only to start the detail screen when a row is tapped.
     */
    private Context context;
    /**
     * Optional. It stays null until setClickCallBack is called, and each use checks for null
     * first.
     */
    private ItemClickCallBack clickCallBack;
    /**
     * Optional. It is called from the more button and from a long press on the row, with a null
     * check at each call.
     */
    private LongItemClickCallBack longItemClickCallBack;
    private ArrayList<String> pictures;

    /**
     * The listeners read this field when the user taps, not when the row is bound, so a callback
     * set after binding still receives taps.
     */
    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * As with setClickCallBack, the field is read when the user acts, so passing null turns the
     * more button and the long press into no-ops.
     */
    public void setLongItemClickCallBack(LongItemClickCallBack longItemClickCallBack) {
        this.longItemClickCallBack = longItemClickCallBack;
    }

    /**
     * Keeps datas by reference. The row tap calls startActivity on this context.
     */
    public StudyAdapter(List<Map<String, Object>> datas, Context context){
        list = datas;
        this.context=context;
    }
    /**
     * Inflates the row with attachToRoot false, because RecyclerView attaches the view itself.
     * viewType is ignored, so every row uses the same layout and holder.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //实例化这个自定义item布局并且传递到ViewHolder中
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.study_circle_list, viewGroup, false);
        //根据需要指定item的实例化对象
        return new ViewHolder(view);
    }

    /**
     * Fills every view of the holder from list.get(position). Since the holder may have shown
     * another post before, each section sets visibility explicitly instead of relying on the
     * layout's defaults. Input not in the expected form throws here: a non-numeric "is_upvote" or
     * "upvote", or a "comments" or "upvotes" value that is not a List.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //position 当前位置是第几个

        //将列表索引为position的数据设置到item中
        holder.userHeadImage.setImageURI(Uri.parse(""+list.get(position).get("headimg")));
        // The more button reports through the long-click callback, the same as a long press. The
        // position passed is the one captured when this row was bound.
        holder.moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (longItemClickCallBack!=null){
                    longItemClickCallBack.onLongClick(position);
                }
            }
        });

        //用户名设置
        holder.userNameTv.setText(""+list.get(position).get("nickname"));
        // Collects the non-empty fields img1 to img9 in order, so pics.get(0) is the first filled
        // slot, not necessarily img1. For example, img1 empty with img2 and img5 set gives pics of
        // size two, holding img2 then img5. Because ""+null is "null", a key that is absent is not
        // empty and is kept.
        List<String> pics=new ArrayList<>();

        if (!TextUtils.isEmpty(""+list.get(position).get("img1"))){
            pics.add(""+list.get(position).get("img1"));
        }            if (!TextUtils.isEmpty(""+list.get(position).get("img2"))){
            pics.add(""+list.get(position).get("img2"));
        }            if (!TextUtils.isEmpty(""+list.get(position).get("img3"))){
            pics.add(""+list.get(position).get("img3"));
        }            if (!TextUtils.isEmpty(""+list.get(position).get("img4"))){
            pics.add(""+list.get(position).get("img4"));
        }            if (!TextUtils.isEmpty(""+list.get(position).get("img5"))){
            pics.add(""+list.get(position).get("img5"));
        }            if (!TextUtils.isEmpty(""+list.get(position).get("img6"))){
            pics.add(""+list.get(position).get("img6"));
        }            if (!TextUtils.isEmpty(""+list.get(position).get("img7"))){
            pics.add(""+list.get(position).get("img7"));
        }            if (!TextUtils.isEmpty(""+list.get(position).get("img8"))){
            pics.add(""+list.get(position).get("img8"));
        }            if (!TextUtils.isEmpty(""+list.get(position).get("img9"))){
            pics.add(""+list.get(position).get("img9"));
        }

        // Chooses a layout by picture count. One picture uses the large single image, two or more
        // use the row of three, and none hides both. Each case hides the layout it does not use,
        // so a reused row shows no pictures from the previous post.
        if (pics.size()==1){
            holder.onePicLl.setVisibility(View.VISIBLE);
            holder.morePicLl.setVisibility(View.GONE);
            // The emptiness check keeps substring(0,1) from throwing on an empty string. A value
            // starting with "h" is used as a full address. Any other value is appended to the
            // fixed host prefix, so "pic/a.jpg" becomes the prefix followed by "pic/a.jpg".
            if (!TextUtils.isEmpty(pics.get(0))){
                if (pics.get(0).substring(0,1).equals("h")){
                    holder.onePicHead.setImageURI(Uri.parse(pics.get(0)));
                }else {
                    holder.onePicHead.setImageURI(Uri.parse("http://media.example/"+pics.get(0)));
                }
            }
        }else if (pics.size()==2){
            // With two pictures the third slot is hidden, so the pair fills the first two places
            // of the multi-picture row.
            holder.onePicLl.setVisibility(View.GONE);
            holder.morePicLl.setVisibility(View.VISIBLE);
            holder.morePicHead3.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(pics.get(0))){
                if (pics.get(0).substring(0,1).equals("h")){
                    holder.morePicHead1.setImageURI(Uri.parse(pics.get(0)));
                }else {
                    holder.morePicHead1.setImageURI(Uri.parse("http://media.example/"+pics.get(0)));
                }
            }
            // The second picture goes to the middle slot, using the same rule of "h" meaning a
            // full address and anything else getting the host prefix.
            if (!TextUtils.isEmpty(pics.get(1))){
                if (pics.get(1).substring(0,1).equals("h")){
                    holder.morePicHead2.setImageURI(Uri.parse(pics.get(1)));
                }else {
                    holder.morePicHead2.setImageURI(Uri.parse("http://media.example/"+pics.get(1)));
                }
            }
            holder.morePicHead3.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(""+list.get(position).get("img3"))){
                holder.morePicHead3.setVisibility(View.GONE);
                if ((""+list.get(position).get("img3")).substring(0,1).equals("h")){
                    holder.morePicHead3.setImageURI(Uri.parse(""+list.get(position).get("img3")));
                }else {
                    holder.morePicHead3.setImageURI(Uri.parse("http://media.example/"+list.get(position).get("img3")));
                }
            }

        }else if (pics.size()>=3){
            // The third slot is shown again, since an earlier bind with two pictures may have
            // hidden it. Pictures past the third are not shown, so a post with nine pictures
            // displays only pics 0 to 2.
            holder.morePicHead3.setVisibility(View.VISIBLE);
            holder.onePicLl.setVisibility(View.GONE);
            holder.morePicLl.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(pics.get(0))){
                if (pics.get(0).substring(0,1).equals("h")){
                    holder.morePicHead1.setImageURI(Uri.parse(pics.get(0)));
                }else {
                    holder.morePicHead1.setImageURI(Uri.parse("http://media.example/"+pics.get(0)));
                }
            }
            if (!TextUtils.isEmpty(pics.get(1))){
                if (pics.get(1).substring(0,1).equals("h")){
                    holder.morePicHead2.setImageURI(Uri.parse(pics.get(1)));
                }else {
                    holder.morePicHead2.setImageURI(Uri.parse("http://media.example/"+pics.get(1)));
                }
            }
            // The third picture uses the same address rule as the first two.
            if (!TextUtils.isEmpty(pics.get(2))){
                if (pics.get(2).substring(0,1).equals("h")){
                    holder.morePicHead3.setImageURI(Uri.parse(pics.get(2)));
                }else {
                    holder. morePicHead3.setImageURI(Uri.parse("http://media.example/"+pics.get(2)));
                }
            }

        }else {
            //一张图片也没有
            holder.morePicLl.setVisibility(View.GONE);
            // With no pictures both layouts are hidden, and the row shows only its text.
            holder.onePicLl.setVisibility(View.GONE);
        }

        //标题内容
        holder.circleContentTv.setText(""+list.get(position).get("content"));
        holder.titleTv.setText(""+list.get(position).get("title"));

        //时间内容
        holder.timeTv.setText(""+list.get(position).get("friend_date"));

        // The value is parsed as a double, so "0", "0.0" and a numeric 0 all show the not-liked
        // icon, and any other number shows the liked one. A missing value becomes "null" and makes
        // parseDouble throw NumberFormatException.
        if (Double.parseDouble(""+list.get(position).get("is_upvote"))==0){
            holder.likeImage.setImageResource(R.mipmap.study_not_zan);
        }else {
            holder.likeImage.setImageResource(R.mipmap.study_has_zan);
        }
        //评论信息
        List<Map<String,Object>> commends;
        List<Map<String,Object>> likes;
        // A missing "comments" entry becomes an empty list, so the later size checks need no null
        // test. The cast to List is checked at run time, so a value that is not a list throws
        // ClassCastException here.
        if (list.get(position).get("comments")!=null){
            commends = (List<Map<String, Object>>) list.get(position).get("comments");
        }else {
            commends=new ArrayList<>();
        }
        // The same rule applies to "upvotes". With no list the avatar row is hidden at once, but
        // the check on the upvote count further down sets its visibility again.
        if (list.get(position).get("upvotes")!=null){
            likes = (List<Map<String, Object>>) list.get(position).get("upvotes");
        }else {
            //没有赞
            likes=new ArrayList<>();
            holder.commendHeadLl.setVisibility(View.GONE);
        }
        // Shows one avatar per liker, up to six, and hides the rest so a reused row keeps no extra
        // avatars. For example, three likers show likeHead1 to likeHead3 and hide 4 to 6, and ten
        // likers show only the first six. The avatar row's visibility set in these branches is
        // later overwritten by the count check.
        if (likes.size()==0){
            holder.commendHeadLl.setVisibility(View.GONE);
        }else if (likes.size()==1){
            holder.commendHeadLl.setVisibility(View.VISIBLE);
            // Same address rule as the pictures: a "headimg" starting with "h" is a full address,
            // and anything else gets the host prefix. The emptiness check again guards substring
            // against an empty string.
            if (!TextUtils.isEmpty(""+likes.get(0).get("headimg"))){
                if ((""+likes.get(0).get("headimg")).substring(0,1).equals("h")){
                    holder.likeHead1.setImageURI(Uri.parse(""+likes.get(0).get("headimg")));
                }else {
                    holder.likeHead1.setImageURI(Uri.parse("http://media.example/"+likes.get(0).get("headimg")));
                }
            }
            holder.likeHead1.setVisibility(View.VISIBLE);
            holder.likeHead2.setVisibility(View.GONE);
            holder.likeHead3.setVisibility(View.GONE);
            holder.likeHead4.setVisibility(View.GONE);
            holder.likeHead5.setVisibility(View.GONE);
            holder.likeHead6.setVisibility(View.GONE);
        }else if (likes.size()==2){
            holder.commendHeadLl.setVisibility(View.VISIBLE);
            holder.likeHead1.setVisibility(View.VISIBLE);
            holder.likeHead2.setVisibility(View.VISIBLE);
            holder.likeHead3.setVisibility(View.GONE);
            holder.likeHead4.setVisibility(View.GONE);
            holder.likeHead5.setVisibility(View.GONE);
            holder.likeHead6.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(""+likes.get(0).get("headimg"))){
                if ((""+likes.get(0).get("headimg")).substring(0,1).equals("h")){
                    holder.likeHead1.setImageURI(Uri.parse(""+likes.get(0).get("headimg")));
                }else {
                    holder.likeHead1.setImageURI(Uri.parse("http://media.example/"+likes.get(0).get("headimg")));
                }
            }
            if (!TextUtils.isEmpty(""+likes.get(1).get("headimg"))){
                if ((""+likes.get(1).get("headimg")).substring(0,1).equals("h")){
                    holder.likeHead2.setImageURI(Uri.parse(""+likes.get(1).get("headimg")));
                }else {
                    holder.likeHead2.setImageURI(Uri.parse("http://media.example/"+likes.get(1).get("headimg")));
                }
            }
        }else if (likes.size()==3){
            holder.commendHeadLl.setVisibility(View.VISIBLE);
            holder.likeHead1.setVisibility(View.VISIBLE);
            holder.likeHead2.setVisibility(View.VISIBLE);
            holder.likeHead3.setVisibility(View.VISIBLE);
            holder.likeHead4.setVisibility(View.GONE);
            holder.likeHead5.setVisibility(View.GONE);
            holder.likeHead6.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(""+likes.get(0).get("headimg"))){
                if ((""+likes.get(0).get("headimg")).substring(0,1).equals("h")){
                    holder.likeHead1.setImageURI(Uri.parse(""+likes.get(0).get("headimg")));
                }else {
                    holder.likeHead1.setImageURI(Uri.parse("http://media.example/"+likes.get(0).get("headimg")));
                }
            }
            if (!TextUtils.isEmpty(""+likes.get(1).get("headimg"))){
                if ((""+likes.get(1).get("headimg")).substring(0,1).equals("h")){
                    holder.likeHead2.setImageURI(Uri.parse(""+likes.get(1).get("headimg")));
                }else {
                    holder.likeHead2.setImageURI(Uri.parse("http://media.example/"+likes.get(1).get("headimg")));
                }
            }
            if (!TextUtils.isEmpty(""+likes.get(2).get("headimg"))){
                if ((""+likes.get(2).get("headimg")).substring(0,1).equals("h")){
                    holder.likeHead3.setImageURI(Uri.parse(""+likes.get(2).get("headimg")));
                }else {
                    holder.likeHead3.setImageURI(Uri.parse("http://media.example/"+likes.get(2).get("headimg")));
                }
            }
        }else if (likes.size()==4){
            holder.commendHeadLl.setVisibility(View.VISIBLE);
            holder.likeHead1.setVisibility(View.VISIBLE);
            holder.likeHead2.setVisibility(View.VISIBLE);
            holder.likeHead3.setVisibility(View.VISIBLE);
            holder.likeHead4.setVisibility(View.VISIBLE);
            holder.likeHead5.setVisibility(View.GONE);
            holder.likeHead6.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(""+likes.get(0).get("headimg"))){
                if ((""+likes.get(0).get("headimg")).substring(0,1).equals("h")){
                    holder.likeHead1.setImageURI(Uri.parse(""+likes.get(0).get("headimg")));
                }else {
                    holder.likeHead1.setImageURI(Uri.parse("http://media.example/"+likes.get(0).get("headimg")));
                }
            }
            if (!TextUtils.isEmpty(""+likes.get(1).get("headimg"))){
                if ((""+likes.get(1).get("headimg")).substring(0,1).equals("h")){
                    holder.likeHead2.setImageURI(Uri.parse(""+likes.get(1).get("headimg")));
                }else {
                    holder.likeHead2.setImageURI(Uri.parse("http://media.example/"+likes.get(1).get("headimg")));
                }
            }
            if (!TextUtils.isEmpty(""+likes.get(2).get("headimg"))){
                if ((""+likes.get(2).get("headimg")).substring(0,1).equals("h")){
                    holder.likeHead3.setImageURI(Uri.parse(""+likes.get(2).get("headimg")));
                }else {
                    holder.likeHead3.setImageURI(Uri.parse("http://media.example/"+likes.get(2).get("headimg")));
                }
            }
            if (!TextUtils.isEmpty(""+likes.get(3).get("headimg"))){
                if ((""+likes.get(3).get("headimg")).substring(0,1).equals("h")){
                    holder.likeHead4.setImageURI(Uri.parse(""+likes.get(3).get("headimg")));
                }else {
                    holder.likeHead4.setImageURI(Uri.parse("http://media.example/"+likes.get(3).get("headimg")));
                }
            }
        }else if (likes.size()==5){
            holder.commendHeadLl.setVisibility(View.VISIBLE);
            holder.likeHead1.setVisibility(View.VISIBLE);
            holder.likeHead2.setVisibility(View.VISIBLE);
            holder.likeHead3.setVisibility(View.VISIBLE);
            holder.likeHead4.setVisibility(View.VISIBLE);
            holder.likeHead5.setVisibility(View.VISIBLE);
            holder.likeHead6.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(""+likes.get(0).get("headimg"))){
                if ((""+likes.get(0).get("headimg")).substring(0,1).equals("h")){
                    holder.likeHead1.setImageURI(Uri.parse(""+likes.get(0).get("headimg")));
                }else {
                    holder.likeHead1.setImageURI(Uri.parse("http://media.example/"+likes.get(0).get("headimg")));
                }
            }
            if (!TextUtils.isEmpty(""+likes.get(1).get("headimg"))){
                if ((""+likes.get(1).get("headimg")).substring(0,1).equals("h")){
                    holder.likeHead2.setImageURI(Uri.parse(""+likes.get(1).get("headimg")));
                }else {
                    holder.likeHead2.setImageURI(Uri.parse("http://media.example/"+likes.get(1).get("headimg")));
                }
            }
            if (!TextUtils.isEmpty(""+likes.get(2).get("headimg"))){
                if ((""+likes.get(2).get("headimg")).substring(0,1).equals("h")){
                    holder.likeHead3.setImageURI(Uri.parse(""+likes.get(2).get("headimg")));
                }else {
                    holder.likeHead3.setImageURI(Uri.parse("http://media.example/"+likes.get(2).get("headimg")));
                }
            }
            if (!TextUtils.isEmpty(""+likes.get(3).get("headimg"))){
                if ((""+likes.get(3).get("headimg")).substring(0,1).equals("h")){
                    holder.likeHead4.setImageURI(Uri.parse(""+likes.get(3).get("headimg")));
                }else {
                    holder.likeHead4.setImageURI(Uri.parse("http://media.example/"+likes.get(3).get("headimg")));
                }
            }
            if (!TextUtils.isEmpty(""+likes.get(4).get("headimg"))){
                if ((""+likes.get(4).get("headimg")).substring(0,1).equals("h")){
                    holder.likeHead5.setImageURI(Uri.parse(""+likes.get(4).get("headimg")));
                }else {
                    holder.likeHead5.setImageURI(Uri.parse("http://media.example/"+likes.get(4).get("headimg")));
                }
            }
        }else if (likes.size()>=6){
            // Six or more likers fill every avatar slot from the first six entries in list order.
            // Later entries are not displayed.
            holder.commendHeadLl.setVisibility(View.VISIBLE);
            holder.likeHead1.setVisibility(View.VISIBLE);
            holder.likeHead2.setVisibility(View.VISIBLE);
            holder.likeHead3.setVisibility(View.VISIBLE);
            holder.likeHead4.setVisibility(View.VISIBLE);
            holder.likeHead5.setVisibility(View.VISIBLE);
            holder.likeHead6.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(""+likes.get(0).get("headimg"))){
                if ((""+likes.get(0).get("headimg")).substring(0,1).equals("h")){
                    holder.likeHead1.setImageURI(Uri.parse(""+likes.get(0).get("headimg")));
                }else {
                    holder.likeHead1.setImageURI(Uri.parse("http://media.example/"+likes.get(0).get("headimg")));
                }
            }
            if (!TextUtils.isEmpty(""+likes.get(1).get("headimg"))){
                if ((""+likes.get(1).get("headimg")).substring(0,1).equals("h")){
                    holder.likeHead2.setImageURI(Uri.parse(""+likes.get(1).get("headimg")));
                }else {
                    holder.likeHead2.setImageURI(Uri.parse("http://media.example/"+likes.get(1).get("headimg")));
                }
            }
            if (!TextUtils.isEmpty(""+likes.get(2).get("headimg"))){
                if ((""+likes.get(2).get("headimg")).substring(0,1).equals("h")){
                    holder.likeHead3.setImageURI(Uri.parse(""+likes.get(2).get("headimg")));
                }else {
                    holder.likeHead3.setImageURI(Uri.parse("http://media.example/"+likes.get(2).get("headimg")));
                }
            }
            if (!TextUtils.isEmpty(""+likes.get(3).get("headimg"))){
                if ((""+likes.get(3).get("headimg")).substring(0,1).equals("h")){
                    holder.likeHead4.setImageURI(Uri.parse(""+likes.get(3).get("headimg")));
                }else {
                    holder.likeHead4.setImageURI(Uri.parse("http://media.example/"+likes.get(3).get("headimg")));
                }
            }
            if (!TextUtils.isEmpty(""+likes.get(4).get("headimg"))){
                if ((""+likes.get(4).get("headimg")).substring(0,1).equals("h")){
                    holder.likeHead5.setImageURI(Uri.parse(""+likes.get(4).get("headimg")));
                }else {
                    holder.likeHead5.setImageURI(Uri.parse("http://media.example/"+likes.get(4).get("headimg")));
                }
            }
            if (!TextUtils.isEmpty(""+likes.get(5).get("headimg"))){
                if ((""+likes.get(5).get("headimg")).substring(0,1).equals("h")){
                    holder.likeHead6.setImageURI(Uri.parse(""+likes.get(5).get("headimg")));
                }else {
                    holder.likeHead6.setImageURI(Uri.parse("http://media.example/"+likes.get(5).get("headimg")));
                }
            }
        }

        //点赞数
        holder.likeTv.setText(""+list.get(position).get("upvote"));

        //设置评论个数
        holder.commendNumberTv.setText(""+list.get(position).get("comment_count"));
        // Runs after the like branches: the like avatars row is shown only when both the upvote
        // count and the like list are nonzero, so an empty list never shows another post's
        // avatars. A non-numeric count throws.
        if (Double.parseDouble(""+list.get(position).get("upvote"))==0 || likes.size()==0){
            holder.commendHeadLl.setVisibility(View.GONE);
        }else {
            holder.commendHeadLl.setVisibility(View.VISIBLE);
        }
        //设置评论的内容
        if (commends.size()==0){
            // With no comments both preview rows are hidden.
            holder.commendContentLl1.setVisibility(View.GONE);
            holder.commendContentLl2.setVisibility(View.GONE);
        }else if (commends.size()==1){
            // One comment fills the first preview row and hides the second. The name is shown as
            // the nickname followed by a colon and four spaces, and a missing nickname prints
            // "null".
            holder.commendContentLl2.setVisibility(View.GONE);
            holder.commendContentLl1.setVisibility(View.VISIBLE);
            holder.commendName1.setText(commends.get(0).get("nickname")+":    ");
            holder.commendContent1.setText(""+commends.get(0).get("content"));
        }else {
            // Two or more comments fill both rows from the first two entries in list order, so a
            // third comment is not previewed.
            holder.commendContentLl2.setVisibility(View.VISIBLE);
            holder.commendContentLl1.setVisibility(View.VISIBLE);
            holder.commendName1.setText(commends.get(0).get("nickname")+":    ");
            holder.commendContent1.setText(""+commends.get(0).get("content"));
            holder.commendName2.setText(commends.get(1).get("nickname")+":    ");
            holder.commendContent2.setText(""+commends.get(1).get("content"));
        }

        // contentRl and allRl are looked up by the same id, so they hold the same view. The click
        // listener set on allRl below therefore replaces this one, while the long-click listener
        // that follows stays in place.
        holder.contentRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack!=null){
                    clickCallBack.onItemClick(position);
                }
            }
        });

        // Returning true consumes the long press, so the view does not also fire a click after it.
        // It returns true even when no callback is set.
        holder.contentRl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longItemClickCallBack!=null){
                    longItemClickCallBack.onLongClick(position);
                }
                return true;
            }
        });
        //首先设置文章浏览量
        holder.clickTv.setText("浏览量 "+list.get(position).get("times"));
        // Set last, so this is the listener that runs when the row is tapped. It raises the shown
        // view count by one only on screen, leaving the map unchanged, so rebinding the row resets
        // the count from "times". It then opens the detail screen with the post id under
        // "learn_id", and an absent id is sent as "null".
        holder.allRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //浏览量加一
                String s = holder.clickTv.getText().toString();
                // The prefix "浏览量 " is four characters (three characters plus a space), so
                // substring(4) leaves the number. For example "浏览量 12" or "浏览量 12.0" becomes 13.
                try {
                    int click=(int)Double.parseDouble(s.substring(4,s.length()))+1;
                    holder.clickTv.setText("浏览量 "+click);
                } catch (NumberFormatException e) {
                    // A times value that is no number, such as "null", is left as shown.
                }
                //跳转
                context.startActivity(CircleDetailActivity_.intent(context)
                        .extra("learn_id",""+list.get(position).get("id")).get());
            }
        });
    }

    /**
     * Passes straight to the base class, whose default implementation calls the two-argument
     * onBindViewHolder. Updates with a payload therefore rebind the whole row.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // Reads the list on each call, so maps added or removed by the caller show up once the
        // adapter is notified.
        return list.size();
    }


    /**
     * Holds the row's child views, looked up once per inflated row so that binding does no
     * lookups. Each field is set only in the constructor, and binding changes only the views'
     * contents and visibility.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        //标题对象
        TextView titleTv;
        //回复对象
        TextView moreTv;
        //点击量对象
        TextView clickTv;
        TextView circleContentTv;   //文章内容
        SimpleDraweeView morePicHead1, morePicHead2,morePicHead3;
        LinearLayout morePicLl;
        LinearLayout onePicLl;
        SimpleDraweeView onePicHead;
        SimpleDraweeView userHeadImage;//发帖用户的头像
        ImageView moreImage;//更多按钮；删除按钮
        TextView userNameTv;//用户名
        TextView timeTv;//发帖时间
        ImageView likeImage;//标识有没有赞的图片
        TextView likeTv;//赞数量
        TextView commendNumberTv;//评论数量
        LinearLayout commendHeadLl;//赞后的人的布局
        SimpleDraweeView likeHead1,likeHead2,likeHead3,likeHead4,likeHead5,likeHead6;//赞后人的头像
        LinearLayout commendContentLl1;//评论的内容
        LinearLayout commendContentLl2;//评论的内容
        TextView commendName1;//评论人名字1
        TextView commendName2;//评论人名字2
        TextView commendContent1;//评论内容1
        TextView commendContent2;//评论内容2
        RelativeLayout contentRl;//文章内容的布局
        RelativeLayout allRl;
        public ViewHolder(final View itemView) {
            super(itemView);
            // Runs AutoUtils.autoSize on the fresh row before the lookups, so sizes are adjusted
            // once per inflated view instead of on every bind.
            AutoUtils.autoSize(itemView);
            allRl=(RelativeLayout)itemView.findViewById(R.id.study_circle_Rl);
            titleTv = (TextView) itemView.findViewById(R.id.study_circle_title);
            clickTv = (TextView) itemView.findViewById(R.id.study_click_tv);
            userHeadImage = (SimpleDraweeView) itemView.findViewById(R.id.study_head_image);
            moreImage = (ImageView) itemView.findViewById(R.id.study_more_image);
            userNameTv = (TextView) itemView.findViewById(R.id.study_name_tv);
            onePicLl = (LinearLayout) itemView.findViewById(R.id.study_onepic_ll);
            morePicLl = (LinearLayout) itemView.findViewById(R.id.study_morepic_ll);
            onePicHead = (SimpleDraweeView) itemView.findViewById(R.id.study_onepic_image);
            morePicHead1 = (SimpleDraweeView) itemView.findViewById(R.id.study_morepic_image1);
            morePicHead2 = (SimpleDraweeView) itemView.findViewById(R.id.study_morepic_image2);
            morePicHead3 = (SimpleDraweeView) itemView.findViewById(R.id.study_morepic_image3);
            circleContentTv = (TextView) itemView.findViewById(R.id.study_circle_content);
            timeTv = (TextView) itemView.findViewById(R.id.study_time_tv);
            likeImage = (ImageView) itemView.findViewById(R.id.study_like_image);
            likeTv = (TextView) itemView.findViewById(R.id.study_like_tv);
            commendNumberTv = (TextView) itemView.findViewById(R.id.study_commend_number_tv);
            commendHeadLl = (LinearLayout) itemView.findViewById(R.id.study_commend_head_ll);
            likeHead1 = (SimpleDraweeView) itemView.findViewById(R.id.study_like_head1);
            likeHead2 = (SimpleDraweeView) itemView.findViewById(R.id.study_like_head2);
            likeHead3 = (SimpleDraweeView) itemView.findViewById(R.id.study_like_head3);
            likeHead4 = (SimpleDraweeView) itemView.findViewById(R.id.study_like_head4);
            likeHead5 = (SimpleDraweeView) itemView.findViewById(R.id.study_like_head5);
            likeHead6 = (SimpleDraweeView) itemView.findViewById(R.id.study_like_head6);
            commendContentLl1=(LinearLayout)itemView.findViewById(R.id.study_commend_ll1);
            commendContentLl2=(LinearLayout)itemView.findViewById(R.id.study_commend_ll2);
            commendName1=(TextView)itemView.findViewById(R.id.study_commend_name1);
            commendName2=(TextView)itemView.findViewById(R.id.study_commend_name2);
            commendContent1=(TextView)itemView.findViewById(R.id.study_commend_content1);
            commendContent2=(TextView)itemView.findViewById(R.id.study_commend_content2);
            moreTv=(TextView)itemView.findViewById(R.id.study_more_tv);
            // Uses the same id as allRl, so both fields refer to one view, and whichever click
            // listener is set last on either field is the one that runs.
            contentRl=(RelativeLayout)itemView.findViewById(R.id.study_circle_Rl);
        }
    }

    /**
     * Receives the adapter position captured when the tapped row was bound.
     */
    public interface ItemClickCallBack{
        void onItemClick(int position);
    }

    /**
     * Receives the bound position from both the more button and a long press on the row, so an
     * implementer cannot tell the two gestures apart.
     */
    public interface LongItemClickCallBack{
        void onLongClick(int position);
    }
}
