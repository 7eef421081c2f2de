/*
 * Binds draft rows to the item_draftlist layout and forwards row gestures to the activity. The
 * adapter owns one list: addData appends to it, clear empties it and removePosition shrinks it,
 * and each call is followed by a full rebind. The holder turns a long-press on the row into the
 * delete callback and a tap on the edit button into the edit callback. The activity sets both
 * callbacks in initViews, before any row can be shown.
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
import com.ellafen.todayperiphery.domain.result.DraftListResult;
import com.ellafen.todayperiphery.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱
 */
public class DraftListAdapter extends RecyclerView.Adapter<DraftListAdapter.DraftListHolder> {
    private Context context;
    private OnClickListener onDeleteClickListener;
    private List<DraftListResult.DataBean.ListBean> list;
    private OnClickListener onEditClickListener;

    public void setOnEditClickListener(OnClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    /**
     * Returns the backing list itself, so the activity's lookups by position read exactly what is
     * displayed.
     */
    public List<DraftListResult.DataBean.ListBean> getList(){
        return list;
    }
    /**
     * Uses a full notifyDataSetChanged, so every visible row is rebound after one removal.
     */
    public void removePosition(int position){
        list.remove(position);
        notifyDataSetChanged();
    }
    public void setOnDeleteClickListener(OnClickListener onClickListener) {
        onDeleteClickListener = onClickListener;
    }

    public DraftListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void addData(List<DraftListResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }
    @Override
    public DraftListHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_draftlist, parent,false);
        return new DraftListHolder(view);

    }

    @Override
    public void onBindViewHolder(DraftListHolder holder, int position) {
        DraftListResult.DataBean.ListBean listBean = list.get(position);
        // Type "3" gets its own label, "1" and "2" share one, and any other value falls to a
        // fourth label; a null type would throw here.
        String type = listBean.getType();
        if (type.equals("3")){
            holder.tv_shopdynamic.setText("商家广告");
        }else if (type.equals("2")){
            holder.tv_shopdynamic.setText("用户动态");
        }else if (type.equals("1")){
            holder.tv_shopdynamic.setText("用户动态");
        }else {
            holder.tv_shopdynamic.setText("商家优惠券");
        }
        // Appending "000" to the text multiplies it by 1000 before parsing; for example,
        // "1500000000" becomes 1500000000000 before it is passed to formatNewsData. A non-numeric
        // draft_time throws NumberFormatException.
        holder.tv_time.setText(DateUtil.formatNewsData(Long.parseLong(listBean.getDraft_time()+"000")));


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


            // Returning false leaves the long-press unconsumed. The position passed on is the
            // adapter position minus one.
            ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onDeleteClickListener.onClick(getAdapterPosition()-1);
                    return false;
                }
            });
            btn_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEditClickListener.onClick(getAdapterPosition()-1);
                }
            });

        }
    }

}
