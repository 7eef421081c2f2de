/*
 * Backs a RecyclerView list of ReportBean rows, each showing its text and a selected or default
 * check icon from its bean's select flag. A tap on a row is forwarded as the adapter position to
 * the listener set through setOnClickListener. The owner then calls select to move the mark, which
 * redraws the whole list.
 */
package com.ellafen.todayperiphery.views.floatinglayer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportHolder> {
    private Context context;
    private List<ReportBean> list;
    /**
     * Must be set before a row is tapped, because the row click handler calls it without a null
     * check.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ReportAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public List<ReportBean> getList() {
        return list;
    }

    public void addData(List<ReportBean> data) {
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }


    /**
     * Clears the flag on every row and then sets it on the given one, so afterwards exactly that
     * row is selected. For example, select(2) on five rows leaves only index 2 marked. A position
     * outside 0..size-1 throws from list.get.
     */
    public void select(int position) {
        for (int i = 0; i < list.size(); i++) {
            ReportBean report = list.get(i);
            report.setSelect(false);
            list.set(i, report);
        }
        ReportBean report1 = list.get(position);
        report1.setSelect(true);
        list.set(position, report1);
        notifyDataSetChanged();
    }


    @Override
    public ReportAdapter.ReportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_report, parent, false);
        ReportHolder holder = new ReportHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ReportAdapter.ReportHolder holder, int position) {
        ReportBean data = list.get(position);
        if (data.isSelect()) {
            holder.iv.setImageResource(R.mipmap.btn_icon_xuanze_selected3x);
        } else {
            holder.iv.setImageResource(R.mipmap.btn_icon_xuanze_default3x);
        }
        holder.tv.setText(data.getContent());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ReportHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        ImageView iv;
        TextView tv;

        public ReportHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);

            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the row's current adapter position rather than one captured at bind
                    // time, because holders are reused for different rows.
                    onClickListener.onClick(getAdapterPosition());
                }
            });
        }
    }
}
