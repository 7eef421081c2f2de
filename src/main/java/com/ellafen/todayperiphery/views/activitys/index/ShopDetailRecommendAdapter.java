/*
 * Shows a list of recommended items, each with text, a shop name and one image, in RecyclerView
 * rows inflated from item_dynamiclabelrecommend. addData replaces the whole list and clear empties
 * it, and both redraw every row.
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
import com.ellafen.todayperiphery.domain.result.ShopdynamicDResult;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailRecommendAdapter extends RecyclerView.Adapter<ShopDetailRecommendAdapter.DynamicLabelRecommendHolder> {

    private Context context;
    private List<ShopdynamicDResult.DataBean.RecommendBean> list;

    public ShopDetailRecommendAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Clears the list before copying in the new items, so calling this twice shows only the second
     * list rather than both together.
     */
    public void addData(List<ShopdynamicDResult.DataBean.RecommendBean> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public ShopDetailRecommendAdapter.DynamicLabelRecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dynamiclabelrecommend, parent, false);

        return new DynamicLabelRecommendHolder(view);
    }

    @Override
    public void onBindViewHolder(ShopDetailRecommendAdapter.DynamicLabelRecommendHolder holder, int position) {
        final ShopdynamicDResult.DataBean.RecommendBean recommendBean = list.get(position);
        holder.tv_content.setText(recommendBean.getContent());// 内容
        // The shop may be absent, and the name is then set to empty text so a recycled row does
        // not keep the previous item's shop name.
        if(recommendBean.getShop() != null){
            holder.tv_username.setText(""+recommendBean.getShop().getName());// 店铺名称
        }else{
            holder.tv_username.setText("");// 店铺名称
        }

        // A url_type of "1" loads the "m" image of the first entry in the image list; any other
        // value loads the video thumbnail into the same ImageView.
        if (recommendBean.getUrl_type().equals("1")){
            Glide.with(context)
                    .load(recommendBean.getImages().get(0).getM())
                    .into(holder.iv_content);
        }else{
            Glide.with(context)
                    .load(recommendBean.getVideo_img())
                    .into(holder.iv_content);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class DynamicLabelRecommendHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_item;
        TextView tv_content;
        TextView tv_username;
        ImageView iv_content;

        public DynamicLabelRecommendHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_username = itemView.findViewById(R.id.tv_username);
            iv_content = itemView.findViewById(R.id.iv_content);
        }
    }
}
