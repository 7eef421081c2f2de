/*
 * Shows a list of VIP purchase options as rows, each with a period label, a price line, an image
 * and a selection mark. The caller fills the list through addData, setPositionData or clear, and
 * each of these redraws every row. onBindViewHolder picks the label and image from the item's
 * use_time string and shows the mark when is_default is 1. A tap on a row passes that row's
 * position to the OnClickListener set by setOnClickListener.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.VipMealResult;
import com.ellafen.todayperiphery.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP套餐的adapter
 */

public class VipMealAdapter extends RecyclerView.Adapter {

    /**
     * Used only to get the LayoutInflater when rows are created.
     */
    private Context context;
    /**
     * Starts empty and is only appended to, replaced in place or cleared; getList hands back this
     * same list object, not a copy.
     */
    private List<VipMealResult.DataBean.ListBean> list;
    /**
     * Stays null until setOnClickListener is called; row taps call it with the bound position.
     */
    private OnClickListener onClickListener;

    public VipMealAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, so a reload needs clear first or the old items stay in front
     * of the new ones.
     */
    public void addData(List<VipMealResult.DataBean.ListBean> orderListBeen) {
        this.list.addAll(orderListBeen);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public List<VipMealResult.DataBean.ListBean> getList() {
        return list;
    }

    /**
     * List.set throws IndexOutOfBoundsException unless position is between 0 and size minus 1.
     */
    public void setPositionData(int position, VipMealResult.DataBean.ListBean orderList) {
        this.list.set(position, orderList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new VipMealViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_vip_meal, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holders, final int position) {
        VipMealViewHolder holder = (VipMealViewHolder) holders;
        final VipMealResult.DataBean.ListBean listBean = list.get(position);
        // use_time is compared as a string. Any value other than "12", "6", "3" or "1" sets no
        // text or image, so a recycled row keeps what it showed before.
        if (listBean.getUse_time().equals("12")) {
            holder.tv_time.setText("包年");
            holder.tv_money.setText("仅需" + listBean.getPrice() + "元");
            holder.iv_img.setImageResource(R.mipmap.vip_year3x);
        } else if (listBean.getUse_time().equals("6")) {
            holder.tv_time.setText("包半年");
            holder.tv_money.setText("仅需" + listBean.getPrice() + "元");
            holder.iv_img.setImageResource(R.mipmap.vip_year3x);
        } else if (listBean.getUse_time().equals("3")) {
            holder.tv_time.setText("包季");
            holder.tv_money.setText("仅需" + listBean.getPrice() + "元");
            holder.iv_img.setImageResource(R.mipmap.vip_ji3x);
        } else if (listBean.getUse_time().equals("1")) {
            holder.tv_time.setText("包月");
            holder.tv_money.setText("仅需" + listBean.getPrice() + "元");
            holder.iv_img.setImageResource(R.mipmap.vip_month3x);
        }
        // Both branches set visibility, so a recycled row never carries over the mark from another
        // item.
        if (listBean.getIs_default() == 1) {
            holder.iv_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_select.setVisibility(View.GONE);
        }
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, so the listener gets the index the
                // row had when it was last bound.
                onClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's child views once, so binding does not search the layout each time.
     */
    class VipMealViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_item;
        TextView tv_time, tv_money;
        ImageView iv_select, iv_img;

        public VipMealViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_money = itemView.findViewById(R.id.tv_money);
            iv_select = itemView.findViewById(R.id.iv_select);
            iv_img = itemView.findViewById(R.id.iv_img);
        }
    }
}
