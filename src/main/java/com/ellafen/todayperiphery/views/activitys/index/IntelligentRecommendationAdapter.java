/*
 * Holds the label items for the recommendation grid and draws each one as a text chip whose
 * background and text color follow its is_shield value. Items come in through addData, which
 * appends, and change through setPositionData, which replaces one item; both redraw every row.
 * Clicks go to a listener by position, so setOnItemClickListener must be called before any item is
 * clicked. getList returns the live list, which the activity reads and changes directly.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.IntelligentRecommendationResult;

import java.util.ArrayList;
import java.util.List;

public class IntelligentRecommendationAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Created empty in the constructor and never reassigned, so getList always returns this same
     * instance.
     */
    private List<IntelligentRecommendationResult.DataBean.ListBean> list;

    public IntelligentRecommendationAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Appends after the items already present and keeps the earlier ones.
     */
    public void addData(List<IntelligentRecommendationResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }

    /**
     * Position must be from 0 to size-1, or ArrayList.set throws IndexOutOfBoundsException.
     */
    public void setPositionData(int position, IntelligentRecommendationResult.DataBean.ListBean listBean) {
        this.list.set(position, listBean);
        notifyDataSetChanged();
    }


    /**
     * The activity implements this to receive the tapped item's position.
     */
    interface OnItemClickListener {
        void clickItem(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public List<IntelligentRecommendationResult.DataBean.ListBean> getList() {
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches the view itself.
        return new RecommendationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_intelligent_recommendation, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {

        RecommendationViewHolder holder = (RecommendationViewHolder) holders;
        IntelligentRecommendationResult.DataBean.ListBean listBean = list.get(position);

        holder.tv_content.setText(listBean.getName());

        // Values other than "0" or "1" change neither branch, so a recycled view keeps the colors
        // of the item it showed before.
        if (listBean.getIs_shield().equals("0")) {

            //未屏蔽
            holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_grey_6_a4));
            holder.tv_content.setTextColor(Color.parseColor("#ffffff"));


        } else if (listBean.getIs_shield().equals("1")) {

            //已屏蔽
            holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_grey_6_f5));
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.text_gray_504f60));

        }

        // The captured position stays correct because every data change calls
        // notifyDataSetChanged, which rebinds all rows.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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
