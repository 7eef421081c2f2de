/*
 * Adapter for the private-message rows the activity fills. It keeps its own list, created in the
 * constructor, which the activity grows with addData, empties with clear and reads through
 * getList. Each row shows the sender's avatar, nickname, last message and time, hides its divider
 * when it is the last row, and opens PrivateMsgDetailActivity for that sender when tapped.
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
import com.ellafen.todayperiphery.domain.result.ShopPrivateMsgResult;
import com.ellafen.todayperiphery.views.activitys.index.PrivateMsgDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家端私信列表适配器
 */
public class ShopPrivateMsgListAdapter extends RecyclerView.Adapter {

    /**
     * Never null, because the constructor creates it. getList hands out this same list, so changes
     * made through it skip the notify calls.
     */
    private List<ShopPrivateMsgResult.DataBean.ListBean> list;
    private Context context;

    /**
     * addAll on a null argument throws, so callers must pass a list, even an empty one; a full
     * redraw follows each append.
     */
    public void addData(List<ShopPrivateMsgResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();

    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public List<ShopPrivateMsgResult.DataBean.ListBean> getList() {
        return list;
    }

    public ShopPrivateMsgListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_private_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {
        final MsgViewHolder holder = (MsgViewHolder) holders;

        final ShopPrivateMsgResult.DataBean.ListBean listBean = list.get(position);

        // The net effect of these branches is that the divider is hidden only on the last row. For
        // example, with three rows positions 0 and 1 show it and position 2 hides it, and with one
        // row position 0 hides it.
        if (list.size() > 0) {
            if (list.size() == 1) {
                holder.lineView.setVisibility(View.GONE);
            } else if (list.size() == 2) {
                if (position == 0) {
                    holder.lineView.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    holder.lineView.setVisibility(View.GONE);
                }
            } else {
                if (position == 0) {
                    holder.lineView.setVisibility(View.VISIBLE);
                } else if (position == list.size() - 1) {
                    holder.lineView.setVisibility(View.GONE);
                } else {
                    holder.lineView.setVisibility(View.VISIBLE);
                }
            }
        }


        // If loading the avatar URL fails, Glide shows the bundled small head image instead.
        Glide.with(context)
                .load(listBean.getU().getAvatar())
                .error(R.mipmap.smallhead)
                .into(holder.iv_avatar);

        holder.tv_username.setText(listBean.getU().getNickname());
        holder.tv_content.setText(listBean.getLast_message());
        holder.tv_time.setText(DateUtil.getTimeAgo2(listBean.getLast_time()));

        // listBean is final so the listener keeps the row's item; a recycled holder gets a new
        // listener on its next bind, so a tap always opens the row currently shown.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PrivateMsgDetailActivity.class);
                intent.putExtra("userName", listBean.getU().getNickname());
                // The sender id from getFrom is passed as passid; the other extras are fixed
                // strings that are the same for every row.
                intent.putExtra("passid", listBean.getFrom());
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

    /**
     * Not static, because it reads the adapter's context for the background colour.
     */
    class MsgViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_item;
        View lineView;
        ImageView iv_avatar;
        TextView tv_username;
        TextView tv_content;
        TextView tv_time;

        public MsgViewHolder(View itemView) {
            super(itemView);

            ll_item = itemView.findViewById(R.id.ll_item);
            lineView = itemView.findViewById(R.id.lineView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_content =itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);

            // Each row's background is set to white once, when its holder is created.
            ll_item.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }
}
