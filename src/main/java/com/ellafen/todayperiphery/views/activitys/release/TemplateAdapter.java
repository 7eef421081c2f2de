/*
 * Holds the template rows shown by TemplateActivity and draws each one with its image, a selection
 * icon, and either a default label or its name. Rows arrive through addData and are removed only
 * by clear. The activity reads the same list through getList to turn a tapped index into a
 * template. Selection lives in each row's select flag, which onSelect and setSelect rewrite before
 * redrawing every row.
 */
package com.ellafen.todayperiphery.views.activitys.release;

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
import com.ellafen.todayperiphery.domain.result.CouponListResult;
import com.ellafen.todayperiphery.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateHolder> {
    /**
     * Backing list, created empty in the constructor and handed out by getList, so the activity
     * and the adapter work on the same rows.
     */
    private List<CouponListResult.DataBean.ListBean> list;
    private Context context;
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public List<CouponListResult.DataBean.ListBean> getList() {
        return list;
    }

    public TemplateAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }
    public void addData(List<CouponListResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    private String templateId;
    /**
     * Clears the select flag on every row and redraws; the moren flag is left as it is.
     */
    public void setSelect(String templateId) {
        for (int i=0;i<list.size();i++){
            CouponListResult.DataBean.ListBean listBean = list.get(i);
            listBean.setSelect(false);
            list.set(i,listBean);
        }
        this.templateId=templateId;
        notifyDataSetChanged();
    }
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void onSelect(int position) {
        // Every row is cleared first, so the toggle below always finds the tapped row unselected
        // and sets it. After this call exactly one row is marked, and tapping the same row again
        // keeps it marked.
        for (int i=0;i<list.size();i++){
            CouponListResult.DataBean.ListBean listBean = list.get(i);
            listBean.setSelect(false);
            list.set(i,listBean);
        }
        CouponListResult.DataBean.ListBean listBean = list.get(position);
        if (listBean.isSelect()){
            listBean.setSelect(false);
        }else{
            listBean.setSelect(true);
        }
        list.set(position,listBean);
        notifyDataSetChanged();
    }

    @Override
    public TemplateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_template, parent, false);

        return new TemplateHolder(inflate);
    }

    @Override
    public void onBindViewHolder(TemplateHolder holder, int position) {
        CouponListResult.DataBean.ListBean listBean = list.get(position);
        // The icon follows only the select flag; moren is not read here.
        if (listBean.isSelect()){
            holder.iv_Select.setImageResource(R.mipmap.btn_icon_xuanze_selected3x);
        }else{
            holder.iv_Select.setImageResource(R.mipmap.btn_icon_xuanze_default3x);
        }
        Glide.with(context).load(listBean.getImages().getM()).into(holder.iv_bg);
        // Default rows get a fixed label instead of their name. The label is made visible in both
        // branches, which also resets a recycled holder.
        if (listBean.getIs_default().equals("1")){
            holder.tv_default.setVisibility(View.VISIBLE);
            holder.tv_default.setText("默认模板");
        }else{
            holder.tv_default.setVisibility(View.VISIBLE);
            holder.tv_default.setText(list.get(position).getName());
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class TemplateHolder extends RecyclerView.ViewHolder {
        ImageView iv_Select;
        ImageView iv_bg;
        TextView tv_default;
        LinearLayout ll_item;
        public TemplateHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            iv_Select = itemView.findViewById(R.id.iv_select);
            tv_default = itemView.findViewById(R.id.tv_default);
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index passed to the listener is one less than the holder's adapter
                    // position, and the activity uses it directly on getList(). onClickListener
                    // must be set before the first tap.
                    onClickListener.onClick(getAdapterPosition()-1);
                }
            });
        }
    }
}
