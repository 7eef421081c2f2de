/*
 * Renders blacklisted users as rows with an avatar, a nickname and a remove button, drawn together
 * as one rounded card. The first row is top-rounded, the last is bottom-rounded, a lone row is
 * fully rounded, and the middle rows are plain white. Rows live in an in-memory list that the
 * fragment fills with addData, empties with clear and shrinks with removePositionData, and each of
 * these rebinds the whole view. Taps on remove are passed on by position to the listener given to
 * setOnItemClickListener.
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
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.MyBlackListUserResult;
import com.ellafen.todayperiphery.utils.OnItemPositionClickListener;

import java.util.ArrayList;
import java.util.List;

public class MyBlackListUserAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * getList returns this same list object, so the fragment reads and indexes the very rows being
     * shown.
     */
    private List<MyBlackListUserResult.DataBean.ListBean> list;
    /**
     * Must be set before any remove button is tapped, because onClick calls it with no null check.
     */
    private OnItemPositionClickListener onItemClickListener;


    public MyBlackListUserAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemPositionClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void addData(List<MyBlackListUserResult.DataBean.ListBean> data) {
        // Appends rather than replaces, so a reload must call clear first, as the fragment's
        // refresh does.
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public List<MyBlackListUserResult.DataBean.ListBean> getList() {
        return list;
    }

    public void setList(List<MyBlackListUserResult.DataBean.ListBean> list) {
        // Swaps the list reference without notifying the view, so the caller has to trigger a
        // redraw.
        this.list = list;
    }

    public void removePositionData(int Position) {
        // Uses List.remove(int), so Position must lie in 0..size-1.
        list.remove(Position);
        // A full refresh rebinds every row, so the new first and last rows also get their rounded
        // backgrounds and divider state redrawn.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyBlackListUserAdapter.MsgViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_my_shield_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {
        MyBlackListUserAdapter.MsgViewHolder holder = (MyBlackListUserAdapter.MsgViewHolder) holders;
        MyBlackListUserResult.DataBean.ListBean bean = list.get(position);
        // Worked cases: with 1 row, the row is fully rounded with no divider. With 2 rows, row 0
        // is top-rounded with a divider and row 1 is bottom-rounded without one. With 5 rows, row
        // 0 is top-rounded, rows 1 to 3 are white with dividers, and row 4 is bottom-rounded
        // without a divider.
        if (list.size() > 0) {
            if (list.size() == 1) {
                holder.lineView.setVisibility(View.GONE);
                holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12));
            } else if (list.size() == 2) {
                if (position == 0) {
                    holder.lineView.setVisibility(View.VISIBLE);
                    holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_top));
                } else if (position == 1) {
                    holder.lineView.setVisibility(View.GONE);
                    holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_bottom));
                }
            } else {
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
        // Glide loads the avatar asynchronously into the recycled ImageView of this holder.
        Glide.with(context).load(bean.getAvatar()).into(holder.iv_avatar);
        holder.tv_username.setText(bean.getNickname());
        holder.tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is passed on, and the fragment uses it to
                // look up the row in getList.
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated row. The remove label is set here, once, rather
     * than on every bind.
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
            tv_remove.setText("移除黑名单");
        }
    }
}
