/*
 * Backs the draft list screen: it holds its own list of draft beans, renders each as a fixed label
 * plus a formatted draft time, and forwards long presses and edit-button taps to listeners that
 * the activity supplies. addData appends, clear empties and removePosition deletes one entry, and
 * each is followed by a full notifyDataSetChanged.
 */
package com.ellafen.todayperiphery.views.activitys.release;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.CouponDraftsListResult;
import com.ellafen.todayperiphery.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

public class CouponDraftListAdapter extends RecyclerView.Adapter<CouponDraftListAdapter.DraftListHolder> {
    private Context context;
    /**
     * Created empty in the constructor and never replaced, so getList returns the live list that
     * the activity reads from and that removePosition deletes from.
     */
    private List<CouponDraftsListResult.DataBean.ListBean> list;
    private OnClickListener onDeleteClickListener;
    private OnClickListener onEditClickListener;


    public void setOnEditClickListener(OnClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    public List<CouponDraftsListResult.DataBean.ListBean> getList() {
        return list;
    }

    public void removePosition(int posstion) {
        list.remove(posstion);
        notifyDataSetChanged();
    }

    public void setOnDeleteClickListener(OnClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }


    public CouponDraftListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void addData(List<CouponDraftsListResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public DraftListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_draftlist, parent, false);
        DraftListHolder holder = new DraftListHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(DraftListHolder holder, int position) {
        CouponDraftsListResult.DataBean.ListBean bean = list.get(position);
        holder.tv_shopdynamic.setText("商家优惠券");
        // Appending "000" to the draft time multiplies it by 1000 as text, e.g. 1500000000 becomes
        // 1500000000000. The result is then parsed as a long and formatted by
        // DateUtil.formatNewsData.
        holder.tv_time.setText(DateUtil.formatNewsData(Long.parseLong(bean.getDraft_time()+"000")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class DraftListHolder extends RecyclerView.ViewHolder {
        TextView tv_shopdynamic;
        TextView tv_time;

        TextView btn_edit;
        LinearLayout ll_item;

        public DraftListHolder(View itemView) {
            super(itemView);
            tv_shopdynamic = itemView.findViewById(R.id.tv_shopdynamic);
            tv_time = itemView.findViewById(R.id.tv_time);
            btn_edit = itemView.findViewById(R.id.btn_edit);
            ll_item = itemView.findViewById(R.id.ll_item);
            // Both listeners are set once per holder and read getAdapterPosition when the event
            // fires, so a recycled holder reports the row it currently shows. The index passed on
            // is that position minus one, and the activity uses it directly with getList().
            ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // onDeleteClickListener and onEditClickListener are called without a null
                    // check, so both must be set before any row is pressed.
                    onDeleteClickListener.onClick(getAdapterPosition() - 1);
                    return false;
                }
            });
            btn_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEditClickListener.onClick(getAdapterPosition() - 1);
                }
            });
        }
    }
}
