/*
 * Holds the blacklisted "shang" entries and draws each one with a logo, a name and a remove
 * button, shaping the backgrounds so the rows look like one rounded group. addData appends,
 * removePositionData drops one entry, and clear empties the list. Each of them calls
 * notifyDataSetChanged, so every row rebinds and the first and last row shapes follow the new
 * size. Remove taps report the row's position to an OnItemPositionClickListener, which must be set
 * before any tap.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ellafen.myutils.widght.GlideRoundTransform;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.MyBlackListShangResult;
import com.ellafen.todayperiphery.utils.OnItemPositionClickListener;

import java.util.ArrayList;
import java.util.List;

public class MyBlackListShangAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Created empty and never reassigned, and getList returns this live instance.
     */
    private List<MyBlackListShangResult.DataBean.ListBean> list;

    public MyBlackListShangAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    private OnItemPositionClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemPositionClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void addData(List<MyBlackListShangResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }

    /**
     * Rebinding every row after a removal keeps the positions captured by the remove listeners in
     * step with the shorter list.
     */
    public void removePositionData(int Position){
        this.list.remove(Position);
        notifyDataSetChanged();
    }

    public List<MyBlackListShangResult.DataBean.ListBean> getList() {
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MsgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_shield_shang, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {

        MsgViewHolder holder = (MsgViewHolder) holders;

        MyBlackListShangResult.DataBean.ListBean listBean = list.get(position);

        // For example, with one item it is fully rounded and has no divider. With two, row 0 gets
        // the top half with a divider and row 1 the bottom half without one. With five, row 0 is
        // the top, row 4 the bottom without a divider, and rows 1 to 3 are plain white with
        // dividers.
        if (list.size() > 0) {
            if (list.size() == 1) { //只有一个Item

                holder.lineView.setVisibility(View.GONE);
                holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12));

            } else if (list.size() == 2) {  //只有两个Item

                if (position == 0) {

                    holder.lineView.setVisibility(View.VISIBLE);
                    holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_top));

                } else if (position == 1) {

                    holder.lineView.setVisibility(View.GONE);
                    holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_bottom));

                }

            } else {  //3个Item以上

                if (position == 0) {

                    holder.lineView.setVisibility(View.VISIBLE);
                    holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_top));

                } else if (position == list.size() - 1) {

                    holder.lineView.setVisibility(View.GONE);
                    holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_bottom));

                } else {

                    holder.lineView.setVisibility(View.VISIBLE);
                    holder.ll_item.setBackgroundColor(context.getResources().getColor(R.color.white));

                }

            }
        }

        // The logo is center-cropped first and then given rounded corners with a value of 10, in
        // that order.
        Glide.with(context).load(listBean.getLogo())
                .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 10)})
                .into(holder.iv_avatar);

        holder.tv_username.setText(listBean.getName());

        holder.tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends the bind-time position; the listener is expected to use it with getList
                // and removePositionData.
                onItemClickListener.onItemClick(position);

            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    class MsgViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_item;
        View lineView;
        ImageView iv_avatar;
        TextView tv_username;
        TextView tv_remove;

        public MsgViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            lineView = itemView.findViewById(R.id.lineView);
            tv_username = itemView.findViewById(R.id.tv_username);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_remove = itemView.findViewById(R.id.tv_remove);
            // The button label is set in code once per holder, not in each bind.
            tv_remove.setText("移除黑名单");

        }
    }


}
