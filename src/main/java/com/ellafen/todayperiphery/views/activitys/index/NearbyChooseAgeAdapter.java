/*
 * Shows a list of location-range rows that can be marked as chosen, and passes the tapped row's
 * position back through OnChooseRangeListener. Each row is styled by two things: whether its bean
 * is chosen, and whether it is the last row. Callers change the rows with clear, addData and
 * setPositionData, which each call notifyDataSetChanged so the rows are rebuilt. setList swaps the
 * backing list without notifying. The adapter keeps the list it is given, so later outside changes
 * to that list show up on the next rebind.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.LocationRangeBean;

import java.util.ArrayList;
import java.util.List;

public class NearbyChooseAgeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<LocationRangeBean> list;
    private int type;

    public NearbyChooseAgeAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addData(List<LocationRangeBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public List<LocationRangeBean> getList() {
        return list;
    }

    /**
     * This only replaces the reference; nothing redraws until another mutator or a notify call
     * runs.
     */
    public void setList(List<LocationRangeBean> list) {
        this.list = list;
    }

    public void setOnChooseRangeListener(OnChooseRangeListener onChooseRangeListener) {
        this.onChooseRangeListener = onChooseRangeListener;
    }

    /**
     * The position must be within the current list, or List.set throws; every row is rebound
     * afterwards.
     */
    public void setPositionData(int position, LocationRangeBean data) {
        list.set(position, data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocationRangeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_nearby_choose_range, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        LocationRangeViewHolder holder = (LocationRangeViewHolder) holders;
        LocationRangeBean data = list.get(position);
        holder.tv_distance.setText(data.getDistance());
        // A chosen row gets green text on the activityBG colour, and an unchosen row gets black
        // text on white. For example, in a list of 4 rows, a chosen row at position 3 instead gets
        // the grey bottom-rounded drawable and no divider.
        if (data.isChoose()) {
            holder.tv_distance.setTextColor(context.getResources().getColor(R.color.bg_green_24c7879));
            // The last row gets a bottom-rounded background and no divider, so the list's lower
            // edge has round corners.
            if (position == list.size() - 1) {
                holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_grey_12_half_bottom));
                holder.lineView.setVisibility(View.GONE);
            } else {
                holder.ll_item.setBackgroundColor(context.getResources().getColor(R.color.activityBG));
                holder.lineView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tv_distance.setTextColor(context.getResources().getColor(R.color.text_black));
            if (position == list.size() - 1) {
                holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_bottom));
                holder.lineView.setVisibility(View.GONE);
            } else {
                holder.ll_item.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.lineView.setVisibility(View.VISIBLE);
            }
        }
        // The click listener is reset on every bind and reports the position this bind saw; the
        // listener must be set before the first tap.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChooseRangeListener.onChoose(position);
            }
        });
    }

    private OnChooseRangeListener onChooseRangeListener;

    public interface OnChooseRangeListener {
        void onChoose(int position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class LocationRangeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        View lineView;
        TextView tv_distance;

        public LocationRangeViewHolder(View itemView) {
            super(itemView);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            ll_item = itemView.findViewById(R.id.ll_item);
            lineView = itemView.findViewById(R.id.lineView);
        }
    }

}
