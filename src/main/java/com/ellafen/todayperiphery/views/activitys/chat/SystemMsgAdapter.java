/*
 * Lists system messages, each row showing the message text and its creation time formatted as
 * yyyy/MM/dd HH:mm. The activity replaces the rows with clear and addData, and each of these
 * refreshes the whole list.
 */
package com.ellafen.todayperiphery.views.activitys.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.SystemMsgResult;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgAdapter extends RecyclerView.Adapter {

    private List<SystemMsgResult.DataBean.ListBean> list;
    private Context context;

    public SystemMsgAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void addData(List<SystemMsgResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_system_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates MyViewHolder.
        MyViewHolder holder1 = (MyViewHolder) holder;
        SystemMsgResult.DataBean.ListBean bean = list.get(position);
        holder1.tv_content.setText(bean.getContent().getText());
        // Appending "000" to create_time's decimal string multiplies it by 1000 before formatting,
        // so 12 becomes 12000. A non-numeric create_time makes parseLong throw.
        holder1.tv_time.setText(DateUtil.getDateToString4(Long.parseLong(bean.getCreate_time() + "000"), "yyyy/MM/dd HH:mm"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_content;
        TextView tv_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
