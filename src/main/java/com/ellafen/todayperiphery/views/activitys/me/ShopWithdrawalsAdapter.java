/*
 * Displays the shop's withdrawal records in a RecyclerView. The adapter owns its list; addData
 * appends a batch and clear empties it, and both trigger a full refresh. Each row shows a status
 * label mapped from the record's status code, the record id, the update time formatted as
 * year/month/day and hour:minute, and the money string.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.ShopWithdrawResult;

import java.util.ArrayList;
import java.util.List;

public class ShopWithdrawalsAdapter extends RecyclerView.Adapter<ShopWithdrawalsAdapter.ShopWithdrawalsHolder> {
    private Context context;
    /**
     * Never null; starts empty and is only changed through addData and clear.
     */
    private List<ShopWithdrawResult.DataBean> list;

    public ShopWithdrawalsAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * The argument must be non-null, because addAll throws on null. Rows are appended after any
     * already shown.
     */
    public void addData(List<ShopWithdrawResult.DataBean> dataBeans) {
        list.addAll(dataBeans);
        // A full refresh rebinds every visible row rather than animating inserts.
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public ShopWithdrawalsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_shopwithdrawals, parent, false);
        return new ShopWithdrawalsHolder(view);
    }

    @Override
    public void onBindViewHolder(ShopWithdrawalsHolder holder, int position) {
        ShopWithdrawResult.DataBean dataBean = list.get(position);
        // Only codes "0", "1" and "2" set a label. Any other code leaves tvStatus showing whatever
        // a recycled holder last displayed.
        if (dataBean.getStatus().equals("0")) {
            holder.tvStatus.setText("审核中");
        } else if (dataBean.getStatus().equals("1")) {
            holder.tvStatus.setText("审核通过");
        } else if (dataBean.getStatus().equals("2")) {
            holder.tvStatus.setText("审核失败");
        }
        holder.tvOrderNumber.setText("交易编号：" + dataBean.getId());
        // update_time is taken as seconds; appending "000" before parsing multiplies it by 1000 to
        // get milliseconds, so "42" becomes 42000.
        holder.tvTime.setText(DateUtil.getDateToString4(Long.parseLong(dataBean.getUpdate_time() + "000"), "yyyy/MM/dd HH:mm"));
        holder.tvPrice.setText(dataBean.getMoney());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four text views once per inflated row so binding does not search the view tree
     * again.
     */
    class ShopWithdrawalsHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNumber, tvTime, tvPrice, tvStatus;

        public ShopWithdrawalsHolder(View itemView) {
            super(itemView);
            tvOrderNumber = itemView.findViewById(R.id.tv_order_number);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
