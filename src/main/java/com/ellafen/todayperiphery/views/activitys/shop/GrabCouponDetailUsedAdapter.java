/*
 * Same structure as the unused-holder adapter, but it backs the list of holders who have used the
 * coupon. It accumulates paged rows, exposes the live list, and shows each holder with the time
 * the coupon was used instead of the time it was claimed. It inflates the same row layout, and its
 * message button opens the same private chat screen with the same extras.
 */
package com.ellafen.todayperiphery.views.activitys.shop;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.CouponUserNoResult;
import com.ellafen.todayperiphery.views.activitys.index.PrivateMsgDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class GrabCouponDetailUsedAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CouponUserNoResult.DataBean.ListBean> list;

    public GrabCouponDetailUsedAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Appends each loaded page below the existing rows and redraws the whole list; only clear
     * removes rows.
     */
    public void addData(List<CouponUserNoResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so the activity's emptiness check sees the current rows.
     */
    public List<CouponUserNoResult.DataBean.ListBean> getList(){
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_coupon_use_no, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {
        MyViewHolder holder = (MyViewHolder) holders;
        final CouponUserNoResult.DataBean.ListBean listBean = list.get(position);
        Glide.with(context).load(listBean.getPass().getAvatar()).into(holder.iv_avatar);
        holder.tv_name.setText(listBean.getPass().getNickname());
        // use_time is in seconds, and three zeros are appended to get milliseconds, so 1500
        // becomes 1500000; a non-numeric value would throw when parsed.
        holder.tv_time.setText("使用时间："+DateUtil.getDateToString4(Long.parseLong(listBean.getUse_time() + "000"), "yyyy/MM/dd HH:mm"));
        // Captures this row's entry, so a recycled holder opens the chat with whichever holder it
        // was last bound to; the flag extras are fixed values.
        holder.tv_private_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PrivateMsgDetailActivity.class);
                intent.putExtra("userName",listBean.getPass().getNickname());
                intent.putExtra("passid", listBean.getPass().getId());
                intent.putExtra("userType", "1");
                intent.putExtra("isShop", "0");
                intent.putExtra("idhash", "0");
                intent.putExtra("meUserType", "2");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_item;
        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_time;
        TextView tv_private_msg;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_private_msg = itemView.findViewById(R.id.tv_private_msg);
        }
    }
}
