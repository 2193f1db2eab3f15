/*
 * Binds a list of order records, each a string-keyed map, to rows of a RecyclerView, filling
 * status, name, number, purchase time, price tier, amount and shipping address. Every row view
 * shares the adapter itself as its click listener. The row position is stored in the view's tag
 * during binding, so a tap can be passed to the registered OnItemClickListener. A chat icon in
 * each row opens ChatActivity aimed at that row's customer account. The adapter keeps the caller's
 * list reference, so the row count follows that list's current size.
 */
package modle.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.hanya.gxls.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

import jiguang.chat.activity.ChatActivity;

public class MachineAdapter extends RecyclerView.Adapter<MachineAdapter.MyViewHolder> implements
        View.OnClickListener {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<Map<String, Object>> listmap;

    /**
     * Keeps the given list instead of copying it and builds the inflater once for all rows.
     */
    public MachineAdapter(Context context, List<Map<String, Object>> listmap){
        this.context = context;
        this.listmap = listmap;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void onClick(View view) {
        // Taps that arrive before setOnItemClickListener is called are ignored. The cast assumes
        // the tag holds the Integer position set during binding.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view,(int)view.getTag());
        }
    }
    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    private OnItemClickListener mOnItemClickListener = null;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.machine_list_item, parent, false);
        // One listener object serves every row, so the tap handler cannot tell rows apart by
        // listener. It relies on the position tag instead.
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Prefixing with an empty string turns a missing key into the text "null" instead of
        // throwing.
        holder.statusTv.setText(""+listmap.get(position).get("status_text"));
        holder.nameTv.setText(""+ listmap.get(position).get("placer_name"));
        holder.numberTv.setText(""+ listmap.get(position).get("id"));
        holder.timeTv.setText(listmap.get(position).get("created")+"购买");
        // The level is compared as text, so 0 and "0" both match. Any other value, a missing key
        // included, falls to the second-tier label; "null" or "2" both show 二心会员优惠价.
        if((""+listmap.get(position).get("level")).equals("0")){
            holder.vipTv.setText("原价");
        }else if((""+listmap.get(position).get("level")).equals("1")){
            holder.vipTv.setText("一心会员优惠价");
        }else{
            holder.vipTv.setText("二心会员优惠价");
        }
        holder.vippriceTv.setText(""+listmap.get(position).get("order_fee"));
        // Consignee, phone and address are joined with a full-width comma, and a missing part
        // shows as "null".
        holder.addressTv.setText(listmap.get(position).get("consignee")+"，"+listmap.get(position).get("mobile")+"，"+listmap.get(position).get("address"));
        // Each bind installs a new listener on the recycled holder, replacing the one set for the
        // row it showed before.
        holder.chatImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("conv_title",""+listmap.get(position).get("custom_nickname"));
                intent.putExtra("targetId",""+listmap.get(position).get("custom_username"));
                // The target app key is taken from the signed-in user's own info, so the chat
                // partner is looked up under the same app.
                intent.putExtra("targetAppKey", JMessageClient.getMyInfo().getAppKey());
                context.startActivity(intent);
            }
        });
        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
    }
    @Override
    public int getItemCount() {
        return listmap.size();
    }
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.mOnItemClickListener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView chatImage;
        TextView statusTv, nameTv, numberTv, timeTv, priceTv, vipTv, vippriceTv, addressTv;
        public MyViewHolder(View view){
            super(view);
            // Scales the inflated row before its children are looked up.
            AutoUtils.autoSize(itemView);
            chatImage = (ImageView)view.findViewById(R.id.machine_chat_image);
            statusTv = (TextView)view.findViewById(R.id.machine_status_tv);
            nameTv = (TextView)view.findViewById(R.id.machine_name_tv);
            numberTv = (TextView)view.findViewById(R.id.machine_number_tv);
            timeTv = (TextView)view.findViewById(R.id.machine_time_tv);
            priceTv = (TextView)view.findViewById(R.id.machine_old_price_tv);
            vipTv = (TextView)view.findViewById(R.id.machine_vip_tv);
            addressTv = (TextView)view.findViewById(R.id.machine_address_tv);
            vippriceTv = (TextView)view.findViewById(R.id.machine_vip_price_tv);
        }
    }
}
