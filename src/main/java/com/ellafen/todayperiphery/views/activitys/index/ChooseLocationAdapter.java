/*
 * A RecyclerView adapter backs the location list with a growable list of AMap PoiItem rows. Every
 * change to the list, whether adding, clearing, removing or replacing, calls notifyDataSetChanged,
 * so the whole list is redrawn. A row tap passes the bound position to the registered
 * OnFunctionClickListener, which looks the item up again through getList.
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

import com.amap.api.services.core.PoiItem;
import com.ellafen.todayperiphery.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseLocationAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PoiItem> list;
    /**
     * This must be set before any row is tapped, otherwise the click handler throws a
     * NullPointerException.
     */
    private OnFunctionClickListener onFunctionClickListener;

    public ChooseLocationAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Rows are appended to the existing ones; passing a null list throws.
     */
    public void addData(List<PoiItem> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }

    public void setOnFunctionClickListener(OnFunctionClickListener onFunctionClickListener) {
        this.onFunctionClickListener = onFunctionClickListener;
    }

    /**
     * This returns the live backing list, so changes made through it are not notified to the view.
     */
    public List<PoiItem> getList() {
        return this.list;
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException.
     */
    public void removePositionData(int position) {
        this.list.remove(position);
        notifyDataSetChanged();
    }

    public void setPositionData(int position, PoiItem bean) {
        this.list.set(position, bean);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_choose_location, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        // The cast holds because onCreateViewHolder only ever creates MsgViewHolder.
        MsgViewHolder holder = (MsgViewHolder) holders;
        final PoiItem poiItem = list.get(position);
        holder.btn.setVisibility(View.GONE);
        // Every row except the last shows its divider. For example, with 3 rows, positions 0 and 1
        // show the line and position 2 hides it; a single row shows none.
        if (list.size() > 0) {    //分割线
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
        // The title text comes from the PoiItem's toString.
        holder.tv_title.setText(poiItem.toString());
        holder.tv_content.setText(poiItem.getSnippet());

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time, and the listener uses it to index
                // getList.
                onFunctionClickListener.onFunctionClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    class MsgViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item;
        private View lineView;
        private TextView tv_title;
        private TextView tv_content;
        private TextView btn;
        private ImageView iv_function;

        public MsgViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            lineView = itemView.findViewById(R.id.lineView);
            tv_title = itemView.findViewById(R.id.tv_title);
            btn = itemView.findViewById(R.id.btn);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_function = itemView.findViewById(R.id.iv_function);
            // Every row gets the same function icon when its holder is created.
            iv_function.setImageResource(R.mipmap.btn_icon_tianjia3x);
        }
    }

    interface OnFunctionClickListener {
        void onFunctionClick(int position);
    }
}
