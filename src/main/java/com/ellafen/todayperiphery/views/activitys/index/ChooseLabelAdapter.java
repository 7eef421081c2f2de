/*
 * RecyclerView adapter for the label grid, holding its own list of ListBean. Each cell shows the
 * name, with a dark background and white text when status is "1" and a light background and gray
 * text otherwise. A tap passes the position to the registered OnItemClickListener; the adapter
 * never changes the selection itself, and the activity does so through getList and
 * setPositionData. Every mutator calls notifyDataSetChanged, which redraws all cells.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.LabelListResult;

import java.util.ArrayList;
import java.util.List;

public class ChooseLabelAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * getList returns this live list, so edits callers make to its items appear on the next
     * redraw.
     */
    private List<LabelListResult.DataBean.ListBean> list;
    private OnItemClickListener onItemClickListener;

    /**
     * Must be set before any cell is tapped, because onClick calls it directly.
     */
    interface OnItemClickListener {
        void clickItem(int position);
    }


    public ChooseLabelAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    public void addData(List<LabelListResult.DataBean.ListBean> list) {
        // Appends to what is already held; callers clear first to replace the contents.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }

    public void setPositionData(int position, LabelListResult.DataBean.ListBean bean) {
        this.list.set(position, bean);
        notifyDataSetChanged();
    }

    public List<LabelListResult.DataBean.ListBean> getList() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView adds the view itself.
        return new RecommendationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_intelligent_recommendation, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        RecommendationViewHolder holder = (RecommendationViewHolder) holders;
        LabelListResult.DataBean.ListBean chooseLabelBean = list.get(position);
        holder.tv_content.setText(chooseLabelBean.getName());
        // Uses equals on the status, so each bound item needs a non-null status.
        if (chooseLabelBean.getStatus().equals("1")) {
            holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_grey_6_a4));
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_grey_6_f5));
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.text_gray_504f60));
        }
        // The captured position is the index at bind time; every change rebinds all cells, so it
        // stays in line with the list.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.clickItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecommendationViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_content;

        public RecommendationViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
