/*
 * Shows a list of users as rows in a RecyclerView, built the same way as FansShangAdapter but
 * reading each row's pass object and user_id. Each row shows a circular avatar, a nickname, a
 * date, a follow button and a private-message button. The follow button hands its position to one
 * of two OnClickListener callbacks, picked by is_attention, and leaves the request to the caller.
 * addData appends, clear empties and setPositionData replaces one row, each redrawing all rows.
 * Corners and dividers depend on list size and position, so the rows read as one card.
 */
package com.ellafen.todayperiphery.views.activitys.index;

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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.FansUserListResult;
import com.ellafen.todayperiphery.utils.GlideCircleTransform;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.views.activitys.user.UserInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class FansUserAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * getList returns this list itself, so an edited item is drawn only after setPositionData or
     * another notify.
     */
    private List<FansUserListResult.DataBean.ListBean> list;
    /**
     * Receives the position when the button of a followed row (is_attention 1) is tapped.
     */
    private OnClickListener onClickListener;
    /**
     * Receives the position when the button of a row with any other is_attention value is tapped.
     */
    private OnClickListener onClickListener2;


    public FansUserAdapter(Context context) {
        this.context = context;
        list=new ArrayList<>();
    }


    /**
     * Adds to the end of the list; a caller that reloads must clear first to avoid duplicate rows.
     */
    public void addData(List<FansUserListResult.DataBean.ListBean>list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear(){
        this.list.clear();
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnClickListener2(OnClickListener onClickListener2) {
        this.onClickListener2 = onClickListener2;
    }

    public List<FansUserListResult.DataBean.ListBean> getList() {
        return list;
    }

    /**
     * position must be an index in the list or List.set throws; every row is redrawn afterwards.
     */
    public void setPositionData(int position,FansUserListResult.DataBean.ListBean listBean) {
        this.list.set(position,listBean);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_attention_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        MsgViewHolder holder = (MsgViewHolder) holders;
        final FansUserListResult.DataBean.ListBean listBean=list.get(position);

        // No error image is set. The avatar is center-cropped first and then cut to a circle by
        // GlideCircleTransform, in that order.
        Glide.with(context)
                .load(listBean.getPass().getAvatar())
                .transform(new CenterCrop(context), new GlideCircleTransform(context))
                .into(holder.iv_avatar);

        holder.tv_username.setText(listBean.getPass().getNickname());
        // create_time is seconds as text; appending "000" gives milliseconds, so "5" becomes 5000,
        // which is then formatted as year/month/day. Text that is not all digits makes parseLong
        // throw.
        holder.tv_time.setText(DateUtil.getDateToString4(Long.parseLong(listBean.getPass().getCreate_time()+"000"), "yyyy/MM/dd"));

        // Text, color, background and handler are set in both branches, so a recycled row carries
        // nothing over from the row it showed before.
        if (listBean.getIs_attention()==1){
            holder.tv_attention.setText("相互关注");
            holder.tv_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
            holder.tv_attention.setBackground(context.getResources().getDrawable(R.drawable.bg_line_gray_6));
            holder.tv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Needs setOnClickListener to be called first, as the field is used without a
                    // null check.
                    onClickListener.onClick(position);
                }
            });
        }else {
            holder.tv_attention.setText("关注");
            holder.tv_attention.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_attention.setBackground(context.getResources().getDrawable(R.drawable.bg_green_6));
            holder.tv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Needs setOnClickListener2 to be called first, as the field is used without a
                    // null check.
                    onClickListener2.onClick(position);
                }
            });
        }

        holder.tv_private_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the private-message screen for this user. passid is the user_id, and the
                // fixed extras are userType "1", idhash "0" and isShop "0".
                Intent intent=new Intent(context, PrivateMsgDetailActivity.class);
                intent.putExtra("userName",listBean.getPass().getNickname());
                intent.putExtra("passid",listBean.getUser_id());
                intent.putExtra("userType","1");
                intent.putExtra("idhash", "0");
                intent.putExtra("isShop", "0");
                context.startActivity(intent);
            }
        });


        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap elsewhere on the row opens the user's profile, keyed by user_id.
                Intent intent=new Intent(context, UserInfoActivity.class);
                intent.putExtra("id",listBean.getUser_id());
                context.startActivity(intent);
            }
        });

        // A single row has no divider and all corners rounded. With two or more rows, the first
        // row has top corners, the last has bottom corners and no divider, and middle rows are
        // plain white with a divider; with 4 rows, positions 1 and 2 are the white ones. Every
        // case sets both the divider and the background, so recycled rows are fully restyled.
        if (list.size()>0){
            if (list.size()==1){
                holder.lineView.setVisibility(View.GONE);
                holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12));
            }else if (list.size()==2){
                if(position==0) {
                    holder.lineView.setVisibility(View.VISIBLE);
                    holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_top));
                }else if (position==1){
                    holder.lineView.setVisibility(View.GONE);
                    holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_bottom));
                }
            }else {
                if(position==0) {
                    holder.lineView.setVisibility(View.VISIBLE);
                    holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_top));
                }else if (position==list.size()-1){
                    holder.lineView.setVisibility(View.GONE);
                    holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_bottom));
                }else {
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
     * Looks up the row's views once when the row is inflated; binding then reuses them.
     */
    class MsgViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_avatar;
        TextView tv_username;
        TextView tv_time;
        TextView tv_attention;
        TextView tv_private_msg;
        LinearLayout ll_item;
        View lineView;
        public MsgViewHolder(View itemView) {
            super(itemView);
            ll_item= itemView.findViewById(R.id.ll_item);
            lineView=itemView.findViewById(R.id.lineView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_attention = itemView.findViewById(R.id.tv_attention);
            tv_private_msg=itemView.findViewById(R.id.tv_private_msg);
            // Both buttons are made visible for each row, regardless of their setting in the
            // layout.
            tv_attention.setVisibility(View.VISIBLE);
            tv_private_msg.setVisibility(View.VISIBLE);
        }
    }

}
