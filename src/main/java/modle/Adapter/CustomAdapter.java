/*
 * Shows a list of row maps in a RecyclerView, each as a fee in 元 and an end date. The adapter
 * works on the caller's own list, so clear() and addAll() change that list too. A tap on a row
 * passes its whole map to the listener set by setOnTopClickListener, if one is set.
 */
package modle.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hanya.gxls.R;

import java.util.List;
import java.util.Map;

/**
 * The user's coupons: value and end date; tapping one hands it to the listener.
 */
public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.Holder> {

    public interface OnTopClickListener {
        void onTopClick(Map<String, Object> entity);
    }

    /**
     * The caller's list, not a copy: rows added or removed through this adapter change it as well.
     */
    private final List<Map<String, Object>> list;
    private final LayoutInflater inflater;
    private OnTopClickListener listener;

    public CustomAdapter(List<Map<String, Object>> list, Context context, int type) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setOnTopClickListener(OnTopClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<Map<String, Object>> rows) {
        // start is taken before the append so that the insert notice covers exactly the new rows:
        // with 3 rows and 2 added, items 3 and 4 are announced.
        int start = list.size();
        list.addAll(rows);
        notifyItemRangeInserted(start, rows.size());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.custom_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // A missing key is joined into the text as is, so it shows as "null元".
        holder.feeTv.setText(list.get(position).get("fee") + "元");
        holder.timeTv.setText("有效期至" + list.get(position).get("end_time"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any listener is set does nothing.
                if (listener != null) {
                    listener.onTopClick(list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView feeTv;
        final TextView timeTv;

        Holder(View view) {
            super(view);
            feeTv = (TextView) view.findViewById(R.id.custom_fee_tv);
            timeTv = (TextView) view.findViewById(R.id.custom_time_tv);
        }
    }
}
