/*
 * Backs the record list with an in-memory list that callers append to with addData or empty with
 * clear. Each of these is followed by a full refresh notification. Each row shows a title, the
 * order id after a fixed label, and the creation time formatted by DateUtil.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.OpenVipRecordResult;

import java.util.ArrayList;
import java.util.List;

public class OpenVipRecordAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<OpenVipRecordResult.DataBean.ListBean> list;

    public OpenVipRecordAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void addData(List<OpenVipRecordResult.DataBean.ListBean> mList) {
        // Appends rather than replaces, so a caller that wants a fresh list must call clear first,
        // as the refresh path does.
        this.list.addAll(mList);
        this.notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the row keep its layout
        // params, while RecyclerView attaches the row itself.
        return new MsgViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_rv_open_vip_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MsgViewHolder mHolder = (MsgViewHolder) holder;
        OpenVipRecordResult.DataBean.ListBean listBean = list.get(position);

        mHolder.tv_vip_name.setText(listBean.getTitle());
        mHolder.tv_trade_number.setText("交易编号"+listBean.getOrder_id());
        // create_time is treated as seconds and gets three zeros appended to become milliseconds;
        // for example, 1500 becomes "1500000", parsed as 1,500,000 ms. A non-numeric value makes
        // parseLong throw NumberFormatException.
        mHolder.tv_trade_time.setText(DateUtil.getDateToString4(Long.parseLong(listBean.getCreate_time()+"000"), "yyyy/MM/dd HH:mm"));


    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    /**
     * Holds the row's views, which are looked up once per inflated row and reused as RecyclerView
     * recycles it.
     */
    class MsgViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        View lineView;
        TextView tv_vip_name;
        TextView tv_trade_number;
        TextView tv_trade_time;

        public MsgViewHolder(View itemView) {
            super(itemView);

            ll_item = itemView.findViewById(R.id.ll_item);
            lineView = itemView.findViewById(R.id.lineView);
            tv_vip_name = itemView.findViewById(R.id.tv_vip_name);
            tv_trade_number = itemView.findViewById(R.id.tv_trade_number);
            tv_trade_time = itemView.findViewById(R.id.tv_trade_time);

        }
    }

}
