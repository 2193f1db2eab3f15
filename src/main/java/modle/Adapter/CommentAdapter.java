/*
 * Turns a list of string-keyed maps, one per comment, into rows of the circle_comment_item layout,
 * showing each entry's content, nickname and "created" time. The list is held by reference, so
 * changes to it show only after the adapter is told to refresh. Taps on a row's content text go to
 * an optional callback with that row's position.
 */
package modle.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hanya.gxls.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    public List<Map<String,Object>> datas = null;
    private ItemClickCallBack clickCallBack;

    /**
     * May be called before or after binding, because the click listener reads the field only when
     * a tap happens.
     */
    public void setClickCallBack( ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }
    /**
     * The list must not be null, because getItemCount calls size() on it.
     */
    public CommentAdapter(List<Map<String,Object>> datas) {
        this.datas = datas;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.circle_comment_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * 设置值
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // "created" is in seconds
        Date d = new Date(Long.parseLong(datas.get(position).get("created")+"")*1000L);
        // The pattern uses the device's default time zone, so a "created" value of 86400 prints
        // "01-02 00:00" only under UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        // Concatenating with an empty string shows a missing key as the text "null" instead of
        // throwing.
        viewHolder.mTextView.setText(""+datas.get(position).get("content"));
        viewHolder.nameTv.setText(""+datas.get(position).get("nickname"));
        viewHolder.timeTv.setText(sdf.format(d));
        // Each bind attaches a new listener, replacing the one left from whatever row this holder
        // showed before.
        viewHolder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, taps are ignored.
                if (clickCallBack!=null) {
                    clickCallBack.onItemClick(position);
                }
            }
        });
    }

    /**
     * 刷新
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // The base class handles payloads by running the full bind, so partial updates redraw the
        // whole row.
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * 获取Item的总数
     */
    @Override
    public int getItemCount() {
        return datas.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        //声明控件
        public TextView mTextView;
        public TextView nameTv;
        public TextView timeTv;
        /**
         * The three views are looked up once here, so binding does not search the layout again.
         */
        public ViewHolder(View view) {
            super(view);
            //初始化
            mTextView = (TextView) view.findViewById(R.id.circle_comment_item_tv);
            nameTv = (TextView) view.findViewById(R.id.circle_comment_name_tv);
            timeTv = (TextView) view.findViewById(R.id.circle_comment_time_tv);
        }
    }
    public interface ItemClickCallBack {
        void onItemClick(int position);
    }
}
