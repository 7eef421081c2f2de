/*
 * Renders a list of saved positions as one grouped card in a RecyclerView, one
 * item_common_position row per CommonPositionResult list entry. Callers change rows through
 * addData, clear, removePositionData and setPositionData. Each of these edits the single backing
 * list and then calls notifyDataSetChanged, so every visible row is bound again. Binding picks
 * each row's background and divider from its place in the list. Taps on the row and on its
 * function area go to two separate listeners, identified by position.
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
import com.ellafen.todayperiphery.domain.result.CommonPositionResult;

import java.util.ArrayList;
import java.util.List;

public class CommonPositionAdapter extends RecyclerView.Adapter {
    private Context context;

    private OnClickListener onClickListener;
    private OnFunctionClickListener onFunctionClickListener;

    /**
     * Backing list used by every method here; it starts empty and is changed in place, never
     * replaced.
     */
    private List<CommonPositionResult.DataBean.ListBean> list;

    public CommonPositionAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    /**
     * Appends to the rows already held; call clear first to replace them.
     */
    public void addData(List<CommonPositionResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnFunctionClickListener(OnFunctionClickListener onFunctionClickListener) {
        this.onFunctionClickListener = onFunctionClickListener;
    }

    /**
     * Hands out the backing list itself, so edits made through it are not followed by a refresh.
     */
    public List<CommonPositionResult.DataBean.ListBean> getList() {
        return list;
    }

    /**
     * A full refresh, rather than a single-item removal notice, makes every row bind again. The
     * new first and last rows then get their rounded backgrounds, and each click listener picks up
     * its new position. The position must be a valid index.
     */
    public void removePositionData(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Replaces the row at an existing index; set throws for an index outside 0..size-1.
     */
    public void setPositionData(int position, CommonPositionResult.DataBean.ListBean bean) {
        list.set(position, bean);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_common_position, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {
        MsgViewHolder holder = (MsgViewHolder) holders;
        final CommonPositionResult.DataBean.ListBean listBean = list.get(position);
        //显示分割线
        if (list.size() > 0) {
            // With three rows, position 0 gets the top-rounded background and a divider, position
            // 1 plain white with a divider, and position 2 the bottom-rounded background with no
            // divider. A single row gets the fully rounded background and no divider.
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
                    // Middle rows use a flat white color, so only the end rows show rounded
                    // corners.
                    holder.ll_item.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
            }
        }

        //简称
        if (listBean.getBrief() != null && !listBean.getBrief().equals("")) {
            // Reached only for a non-empty brief; a null or empty brief falls back to the name
            // below.
            holder.tv_title.setText(listBean.getBrief());
        } else {
            holder.tv_title.setText(listBean.getName());
        }
        //内容
        holder.tv_content.setText(listBean.getAddress());
        //功能按钮
        holder.ll_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners are read at click time and must be set before a row is tapped.
                // They receive the position from this bind, which stays current because every data
                // change binds all rows again.
                onFunctionClickListener.onFunctionClick(position);
            }
        });
        //ITEM 点击事件
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MsgViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        View lineView;
        TextView tv_title;
        TextView tv_content;
        ImageView iv_function;
        LinearLayout ll_function;

        /**
         * Looks up the row views once per holder; the function icon is the same for every row, so
         * it is set here and not on each bind.
         */
        public MsgViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            lineView = itemView.findViewById(R.id.lineView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_function = itemView.findViewById(R.id.iv_function);
            ll_function = itemView.findViewById(R.id.ll_function);

            iv_function.setImageResource(R.mipmap.nav_icon_more3x);
        }
    }

    interface OnClickListener {
        void onClick(int position);
    }

    interface OnFunctionClickListener {
        void onFunctionClick(int position);
    }
}
