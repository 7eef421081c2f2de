/*
 * Backs the POI result list of the location search screen with an in-memory list of PoiItem rows.
 * The activity appends pages with addData, empties it with clear and reads rows back with getList
 * when a row is tapped. Every mutator calls notifyDataSetChanged, so all rows are rebound and each
 * row's rounded background and divider are recomputed from its position and the list size. Row
 * taps are forwarded through OnFunctionClickListener as the bound position.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.ellafen.todayperiphery.R;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Owned by the adapter; getList hands out this same list, so changes made through it bypass
     * notifyDataSetChanged.
     */
    private List<PoiItem> list;

    public SearchLocationAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Adds all given items after the current ones; the argument must not be null.
     */
    public void addData(List<PoiItem> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Package-private callback; it must be set before any row is tapped, because the click handler
     * calls it without a null check.
     */
    interface OnFunctionClickListener {
        void onFunctionClick(int position);
    }

    private OnFunctionClickListener onFunctionClickListener;

    public void setOnFunctionClickListener(OnFunctionClickListener onFunctionClickListener) {
        this.onFunctionClickListener = onFunctionClickListener;
    }

    public List<PoiItem> getList() {
        return list;
    }

    /**
     * Position must be inside the list, otherwise List.remove throws.
     */
    public void removePositionData(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public void setPositionData(int position, PoiItem bean) {
        list.set(position, bean);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_location, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        MsgViewHolder holder = (MsgViewHolder) holder1;

        final PoiItem poiItem = list.get(position);

        // Picks the row shape from the list size: one row gets the fully rounded background and no
        // divider; two rows get a rounded top and a rounded bottom.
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
        // The title shows PoiItem.toString() and the subtitle its snippet.
        holder.tv_title.setText(poiItem.toString());
        holder.tv_content.setText(poiItem.getSnippet());

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; since every change triggers a full
                // rebind, it stays in step with the list.
                onFunctionClickListener.onFunctionClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row views found once per inflated item so binding avoids repeated lookups.
     */
    class MsgViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        View lineView;
        TextView tv_title;
        TextView tv_content;
        TextView iv_function;

        public MsgViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            lineView = itemView.findViewById(R.id.lineView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_function = itemView.findViewById(R.id.iv_function);
        }
    }

}
