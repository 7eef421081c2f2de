/*
 * Adapter for the Shang shield list, holding MyShieldShangResult.DataBean.ListBean items. addData
 * appends to the list, clear empties it and removePosition shrinks it, and each one then calls
 * notifyDataSetChanged. Each row shows a Glide-rounded logo and the name, and styles its
 * background by its place in the list so the rows read as one rounded card. A tap on the remove
 * text is handed out as a row position through the OnClickListener that the owning fragment sets;
 * the fragment makes the server call and later removes the item.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ellafen.myutils.widght.GlideRoundTransform;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.MyShieldShangResult;
import com.ellafen.todayperiphery.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的屏蔽 商铺
 */

public class MyShieldShangAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The constructor creates this list once and it is never replaced, so getList hands out the
     * live list and callers see later additions and removals.
     */
    private List<MyShieldShangResult.DataBean.ListBean> list;
    private OnClickListener onClickListener;

    public MyShieldShangAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, so refresh flows call clear first to avoid showing rows twice.
     */
    public void addData(List<MyShieldShangResult.DataBean.ListBean> list) {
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

    public List<MyShieldShangResult.DataBean.ListBean> getList() {
        return list;
    }

    /**
     * Removing shifts later items down one index. The full refresh rebinds every row, so the top
     * and bottom shapes and the dividers are recomputed for the new size.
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
        return new MsgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_shield_shang, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holders, final int position) {
        MsgViewHolder holder = (MsgViewHolder) holders;
        // The background depends on size and position. A single row gets the fully rounded shape
        // and no divider. With two rows, row 0 takes the top shape with a divider and row 1 the
        // bottom shape without one. With more, for example five rows, row 0 is top, row 4 is
        // bottom, and rows 1 to 3 get a plain white fill with dividers.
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

        MyShieldShangResult.DataBean.ListBean listBean = list.get(position);
        // CenterCrop runs before the rounding transform, so the logo is first cropped to fill the
        // view and then given corners of radius 10.
        Glide.with(context).load(listBean.getLogo()).transform(new CenterCrop(context), new GlideRoundTransform(context, 10)).into(holder.iv_avatar);
        holder.tv_username.setText(listBean.getName());
        holder.tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position this row was bound with; the fragment uses it to look up the
                // item's id.
                onClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
