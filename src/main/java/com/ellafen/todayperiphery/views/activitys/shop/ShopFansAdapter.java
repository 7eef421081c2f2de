/*
 * Adapter that turns fan rows into list items, with avatar, nickname and the follow date formatted
 * as yyyy/MM/dd. Each tap opens PrivateMsgDetailActivity with the fan's nickname and user id. In
 * type 1 the tap is on the whole row; otherwise it is on the row's private-message button. Rows
 * get a card look from their position: rounded top on the first row, rounded bottom on the last,
 * plain white in between, and a divider under every row except the last. addData, clear and
 * setPositionData all rebind the entire list, which keeps these position-based backgrounds correct
 * as the list changes size.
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
import com.ellafen.todayperiphery.domain.result.ShopFansResult;
import com.ellafen.todayperiphery.utils.GlideCircleTransform;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.views.activitys.index.PrivateMsgDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺粉丝列表的适配器
 */
public class ShopFansAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ShopFansResult.DataBean.ListBean> list;
    private OnClickListener onClickListener;
    private OnClickListener onClickListener2;
    /**
     * 0 by default from the one-argument constructor. 1 hides the per-row message button and makes
     * the whole row open the chat.
     */
    private int type = 0; // 1：隐藏私信按钮，点击条目进入私信

    public ShopFansAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public ShopFansAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        list = new ArrayList<>();
    }

    /**
     * Appends, then rebinds every row, not just the new ones, because the old last row must now
     * lose its rounded bottom and its hidden divider.
     */
    public void addData(List<ShopFansResult.DataBean.ListBean> mlist) {
        list.addAll(mlist);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnClickListener2(OnClickListener onClickListener2) {
        this.onClickListener2 = onClickListener2;
    }

    public List<ShopFansResult.DataBean.ListBean> getList() {
        return list;
    }

    /**
     * Replaces the bean at an existing position, so position must be inside 0..size-1. The whole
     * list is then rebound.
     */
    public void setPositionData(int position, ShopFansResult.DataBean.ListBean bean) {
        list.set(position, bean);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_attention_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {
        final MsgViewHolder holder = (MsgViewHolder) holders;
        final ShopFansResult.DataBean.ListBean listBean = list.get(position);
        Glide.with(context).load(listBean.getUser().getAvatar())
                .transform(new GlideCircleTransform(context))
                .error(R.mipmap.smallhead).into(holder.iv_avatar);
        holder.tv_username.setText(listBean.getUser().getNickname());
        // Appending "000" turns the seconds value into milliseconds, so create_time 123 becomes
        // 123000 ms before formatting. A value that is not numeric makes parseLong throw.
        holder.tv_time.setText(DateUtil.getDateToString4(
                Long.parseLong(listBean.getCreate_time() + "000"), "yyyy/MM/dd"));
        // Set on every bind, so the follow button is always hidden in this list even though the
        // holder makes it visible when it is created.
        holder.tv_attention.setVisibility(View.INVISIBLE);

        if (type == 1) {
            holder.tv_private_msg.setVisibility(View.GONE);
            // Only type 1 sets a row click. A recycled row in the default type keeps no click from
            // type 1, because one adapter has only one type.
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 私信
                    Intent intent = new Intent(context, PrivateMsgDetailActivity.class);
                    intent.putExtra("userName", listBean.getUser().getNickname());
                    intent.putExtra("passid", listBean.getUser_id());
                    intent.putExtra("idhash", "0");
                    intent.putExtra("userType", "1");
                    intent.putExtra("isShop", "0");
                    intent.putExtra("meUserType", "2");
                    context.startActivity(intent);
                }
            });

        }

        // Set on every bind whatever the type. In type 1 the button is GONE, so this listener
        // cannot be tapped.
        holder.tv_private_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 私信
                Intent intent = new Intent(context, PrivateMsgDetailActivity.class);
                intent.putExtra("userName", listBean.getUser().getNickname());
                intent.putExtra("passid", listBean.getUser_id());
                intent.putExtra("idhash", "0");
                intent.putExtra("userType", "1");
                intent.putExtra("isShop", "0");
                intent.putExtra("meUserType", "2");
                context.startActivity(intent);
            }
        });

        if (list.size() > 0) {
            // One row gets all four corners rounded and no divider.
            if (list.size() == 1) {
                //只有一条数据
                holder.lineView.setVisibility(View.GONE);
                holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12));
            } else if (list.size() == 2) {
                //有两条数据的情况
                if (position == 0) {
                    //第一个
                    holder.lineView.setVisibility(View.VISIBLE);
                    holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_top));
                } else if (position == 1) {
                    //第二个
                    holder.lineView.setVisibility(View.GONE);
                    holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_bottom));
                }
            } else {
                //大于两个的情况
                if (position == 0) {
                    //第一个
                    holder.lineView.setVisibility(View.VISIBLE);
                    holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_top));
                } else if (position == (list.size() - 1)) {
                    //最后一个
                    holder.lineView.setVisibility(View.GONE);
                    holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_bottom));
                } else {
                    //中间
                    holder.lineView.setVisibility(View.VISIBLE);
                    holder.ll_item.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the item views once per holder, so binding a row only sets values and listeners.
     */
    class MsgViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        View lineView;
        ImageView iv_avatar;
        TextView tv_username, tv_time, tv_attention, tv_private_msg;

        public MsgViewHolder(View itemView) {
            super(itemView);

            ll_item = itemView.findViewById(R.id.ll_item);
            lineView = itemView.findViewById(R.id.lineView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_attention = itemView.findViewById(R.id.tv_attention);
            tv_private_msg = itemView.findViewById(R.id.tv_private_msg);

            tv_attention.setVisibility(View.VISIBLE);
            tv_private_msg.setVisibility(View.VISIBLE);
        }
    }
}
