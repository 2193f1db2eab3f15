/*
 * Shows growth-tree records in a RecyclerView, each as its content text, a point gain framed as
 * "+…g", and the time it was added.
 */
package modle.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hanya.gxls.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The growth records of a tree, one row each: what gave the points, how many, and when. The adapter keeps its own
 * copy of the rows; the screens fill it through clear() and addAll().
 */
public class TreeAdapter extends RecyclerView.Adapter<TreeAdapter.MyViewHolder> {
    private List<Map<String, Object>> listmap;
    private LayoutInflater layoutInflater;

    public TreeAdapter(List<Map<String, Object>> listmap, Context context) {
        // Because of this copy, later changes to the caller's list are not shown; rows change only
        // through clear() and addAll().
        this.listmap = new ArrayList<>(listmap);
        layoutInflater = LayoutInflater.from(context);
    }

    public void clear() {
        listmap.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<Map<String, Object>> rows) {
        listmap.addAll(rows);
        // The whole list is redrawn after an append, not just the new rows.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.tree_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The "" + prefix turns a missing value into the text "null" instead of failing; a point
        // of "5" shows as "+5g".
        holder.contentTv.setText("" + listmap.get(position).get("content"));
        holder.pointTv.setText("+" + listmap.get(position).get("point") + "g");
        holder.timeTv.setText("" + listmap.get(position).get("addtime"));
    }

    @Override
    public int getItemCount() {
        return listmap.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView contentTv;
        TextView pointTv;
        TextView timeTv;

        MyViewHolder(View itemView) {
            super(itemView);
            contentTv = (TextView) itemView.findViewById(R.id.tree_item_content);
            pointTv = (TextView) itemView.findViewById(R.id.tree_item_point);
            timeTv = (TextView) itemView.findViewById(R.id.tree_item_time);
        }
    }
}
