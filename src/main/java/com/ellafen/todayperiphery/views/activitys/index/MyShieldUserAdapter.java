/*
 * Adapter for the user shield list, holding MyShieldUserResult.DataBean.ListBean items. addData
 * appends to the list, clear empties it and removePosition deletes from it, and each one then
 * calls notifyDataSetChanged. Rows show the avatar and nickname and pick a background by their
 * place in the list so the rows read as one rounded card. Tapping the remove text hands the row
 * position to the OnClickListener that the owning fragment sets, and the fragment handles the
 * server call.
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
import com.ellafen.todayperiphery.domain.result.MyShieldUserResult;
import com.ellafen.todayperiphery.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的屏蔽 用户
 */

public class MyShieldUserAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Created once in the constructor and handed out by getList, so the fragment reads and
     * searches this same list.
     */
    private List<MyShieldUserResult.DataBean.ListBean> list;
    private OnClickListener onClickListener;

    public MyShieldUserAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    /**
     * Adds to the end; the fragment's refresh clears the list first so a new fetch does not
     * duplicate rows.
     */
    public void addData(List<MyShieldUserResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public List<MyShieldUserResult.DataBean.ListBean> getList() {
        return list;
    }

    /**
     * A full refresh, rather than a single-item removal notice, makes every row rebind so the
     * first and last row shapes match the new size.
     */
    public void removePosition(int position) {
        this.list.remove(position);
        notifyDataSetChanged();
    }

    class MsgViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        View lineView;
        TextView tv_username;
        ImageView iv_avatar;
        TextView tv_remove;

        public MsgViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            lineView = itemView.findViewById(R.id.lineView);
            tv_username = itemView.findViewById(R.id.tv_username);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_remove = itemView.findViewById(R.id.tv_remove);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_shield_user, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holders, final int position) {
        MsgViewHolder holder = (MsgViewHolder) holders;
        // One row uses the fully rounded shape and hides the divider. With two rows, row 0 is
        // top-rounded with a divider and row 1 is bottom-rounded without one. With three or more,
        // for example four, row 0 is top, row 3 is bottom, and rows 1 and 2 are plain white with
        // dividers.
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

        MyShieldUserResult.DataBean.ListBean listBean = list.get(position);
        // Unlike the Shang list, the avatar is loaded without any crop or rounding transform.
        Glide.with(context).load(listBean.getAvatar()).into(holder.iv_avatar);
        holder.tv_username.setText(listBean.getNickname());
        holder.tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one this row was bound with; the fragment turns it into an
                // id before calling the server.
                onClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
