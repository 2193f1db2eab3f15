/*
 * Supplies the row views for a bill list, where each record is a map keyed by names such as
 * "financetype", "fee", "channel" and "created". getItemView inflates a row only when no recycled
 * view is given and keeps a ViewHolder in the view's tag, so later calls skip the lookups. The
 * finance type picks a status label and the sign shown before the amount. The channel code picks a
 * payment-method label. The inflater and list handling come from ListBaseAdapter.
 */
package modle.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hanya.gxls.R;

import java.util.List;
import java.util.Map;

public class NewBillAdapter extends ListBaseAdapter {
    private List<Map<String, Object>> list;

    /**
     * The raw List is handed to the superclass and also kept here as a list of maps. Its element
     * type is not checked, so a non-map element fails only when a row is drawn.
     */
    public NewBillAdapter(List list, Context context) {
        super(list, context);
        this.list = list;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        View v;
        // A null convertView means a fresh row. A reused view already carries its holder in the
        // tag.
        if (convertView == null) {
            v = inflater.inflate(R.layout.new_bill_item_list,parent,false);
            NewBillAdapter.ViewHolder viewHolder = new NewBillAdapter.ViewHolder(v);
            v.setTag(viewHolder);
        } else {
            v = convertView;
        }
        NewBillAdapter.ViewHolder holder = (NewBillAdapter.ViewHolder) v.getTag();
        holder.idTv.setText(""+list.get(position).get("goodsname"));
        // Prefixing with "" makes a missing type read as "null", which matches no branch. In that
        // case, as for a type above 15, the state and money text are cleared.
        String itemData = ""+list.get(position).get("financetype");
        // Types 2, 4, 6 and 13 show a minus sign, 8 and 10 show the fee with no sign, and the
        // other listed types show a plus. For example, type "4" with fee 20 gives 余额提现 and "-20元".
        if(itemData.equals("1")){
            holder.stateTv.setText("确认付款");
            holder.moneyTv.setText("+"+list.get(position).get("fee")+"元");
        }else if(itemData.equals("2")){
            holder.stateTv.setText("确认付款");
            holder.moneyTv.setText("-"+list.get(position).get("fee")+"元");
        }else if(itemData.equals("3")){
            holder.stateTv.setText("已到账");
            holder.moneyTv.setText("+"+list.get(position).get("fee")+"元");
        }else if(itemData.equals("4")){
            holder.stateTv.setText("余额提现");
            holder.moneyTv.setText("-"+list.get(position).get("fee")+"元");
        }else if(itemData.equals("5")){
            holder.stateTv.setText("已到账");
            holder.moneyTv.setText("+"+list.get(position).get("fee")+"元");
        }else if(itemData.equals("6")){
            holder.stateTv.setText("确认付款");
            holder.moneyTv.setText("-"+list.get(position).get("fee")+"元");
        }else if(itemData.equals("7")){
            // Both level outcomes produce the same label and a positive amount.
            if (list.get(position).get("level").equals("1")){
                holder.stateTv.setText("已到账");
                holder.moneyTv.setText("+"+list.get(position).get("fee")+"元");
            }else{
                holder.stateTv.setText("已到账");
                holder.moneyTv.setText("+"+list.get(position).get("fee")+"元");
            }
        }else if(itemData.equals("8")){
            holder.stateTv.setText("已到账");
            // No sign is added, so the fee appears exactly as stored.
            holder.moneyTv.setText(list.get(position).get("fee")+"元");
        }else if(itemData.equals("9")){
            holder.stateTv.setText("已到账");
            holder.moneyTv.setText("+"+list.get(position).get("fee")+"元");
        }else if(itemData.equals("10")){
            holder.stateTv.setText("已到账");
            holder.moneyTv.setText(list.get(position).get("fee")+"元");
        }else if(itemData.equals("11")){
            holder.stateTv.setText("已到账");
            holder.moneyTv.setText("+"+list.get(position).get("fee")+"元");
        }else if(itemData.equals("12")){
            holder.stateTv.setText("已到账");
            holder.moneyTv.setText("+"+list.get(position).get("fee")+"元");
        }else if(itemData.equals("13")){
            holder.stateTv.setText("确认付款");
            holder.moneyTv.setText("-"+list.get(position).get("fee")+"元");
        }else if(itemData.equals("14")){
            holder.stateTv.setText("已到账");
            holder.moneyTv.setText("+"+list.get(position).get("fee")+"元");
        }else if(itemData.equals("15")){
            holder.stateTv.setText("已到账");
            holder.moneyTv.setText("+"+list.get(position).get("fee")+"元");
        }else if(itemData.equals("15")){
            holder.stateTv.setText("已到账");
            holder.moneyTv.setText("+"+list.get(position).get("fee")+"元");
        }else{
            holder.stateTv.setText("");
            holder.moneyTv.setText("");
        }

        // This amount shows the fee with a yen sign whatever the finance type is, unlike the
        // signed text above.
        holder.payTv.setText("¥"+list.get(position).get("fee"));
        // A missing "channel" or an unlisted code clears the type text.
        if ("1".equals(list.get(position).get("channel"))){
            holder.typeTv.setText("支付宝");
        }else if("2".equals(list.get(position).get("channel"))){
            holder.typeTv.setText("微信");
        }else if ("4".equals(list.get(position).get("channel"))){
            holder.typeTv.setText("钱包");
        }else if ("5".equals(list.get(position).get("channel"))){
            holder.typeTv.setText("现金券");
        }else if ("7".equals(list.get(position).get("channel"))){
            holder.typeTv.setText("华为支付");
        }else{
            holder.typeTv.setText("");
        }
        // The creation time is shown as stored, and a missing value reads "null".
        holder.timeTv.setText(""+list.get(position).get("created"));
        return v;
    }

    /**
     * @desc ViewHolder内部类，在getItemView方法中用于加载item布局文件并实例化item内的控件
     */
    static class ViewHolder {
        TextView stateTv,payTv,idTv,typeTv,moneyTv,timeTv;
        ViewHolder(View itemView) {
            stateTv = (TextView)itemView.findViewById(R.id.bill_state_tv);
            payTv = (TextView)itemView.findViewById(R.id.bill_fee_tv);
            idTv = (TextView)itemView.findViewById(R.id.bill_name_tv);
            typeTv = (TextView)itemView.findViewById(R.id.bill_type_tv);
            moneyTv = (TextView)itemView.findViewById(R.id.bill_pay_tv);
            timeTv = (TextView)itemView.findViewById(R.id.bill_time_tv);
        }
    }
}
