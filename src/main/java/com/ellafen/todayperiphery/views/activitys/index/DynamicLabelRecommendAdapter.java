/*
 * Binds recommended entries from a coupon detail result to item_dynamiclabelrecommend rows, each
 * with content text, a user or shop name and a cover image. addData replaces the held entries, and
 * clear empties them. Tapping a row opens a screen chosen by the entry's type and passes the entry
 * id. Types "1" and "2" open DynamicLabelActivity with the id extra. Type "3" opens
 * ShopDynamicActivity, and every other type opens CouponDetailsActivity, both with the detail_id
 * extra.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.CouponDetailResult;

import java.util.ArrayList;
import java.util.List;

public class DynamicLabelRecommendAdapter extends RecyclerView.Adapter<DynamicLabelRecommendAdapter.DynamicLabelRecommendHolder> {
    private Context context;
    private List<CouponDetailResult.DataBean.RecommendBean> list;

    public DynamicLabelRecommendAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    public void addData(List<CouponDetailResult.DataBean.RecommendBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public DynamicLabelRecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dynamiclabelrecommend, parent, false);
        DynamicLabelRecommendHolder holder = new DynamicLabelRecommendHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(DynamicLabelRecommendHolder holder, final int position) {
        CouponDetailResult.DataBean.RecommendBean recommendBean = list.get(position);

        holder.tv_content.setText(recommendBean.getContent());

        // The name comes from pass when present, else from shop, else is blank. The blank case
        // must be set because holders are reused and would otherwise keep an earlier row's name.
        if (recommendBean.getPass() != null) {
            holder.tv_username.setText(recommendBean.getPass().getNickname());
        } else if (recommendBean.getShop() != null) {
            holder.tv_username.setText(recommendBean.getShop().getName());
        } else {
            holder.tv_username.setText("");
        }

        // A url_type of "1" loads the m field of the first image and needs at least one image; any
        // other value loads the video cover.
        if (recommendBean.getUrl_type().equals("1")) {
            Glide.with(context).load(recommendBean.getImages().get(0).getM()).into(holder.iv_content);
        } else {
            Glide.with(context).load(recommendBean.getVideo_img()).into(holder.iv_content);
        }

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read from the list again at tap time, at the position this row was
                // bound with, not taken from recommendBean.
                if (list.get(position).getType().equals("1") || list.get(position).getType().equals("2")) {
                    Intent intent = new Intent(context, DynamicLabelActivity.class);
                    // The new-task flag lets the start succeed from a context that is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", list.get(position).getId());
                    context.startActivity(intent);
                } else if (list.get(position).getType().equals("3")) {
                    Intent intent = new Intent(context, ShopDynamicActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("detail_id", list.get(position).getId());
                    context.startActivity(intent);
                } else {
                    // CouponDetailsActivity reads detail_id in initVariables and hands it to its
                    // fragment.
                    Intent intent = new Intent(context, CouponDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("detail_id", list.get(position).getId());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class DynamicLabelRecommendHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_content;
        TextView tv_username;
        ImageView iv_content;

        /**
         * Finds the row views once per holder, so binding only sets their content.
         */
        public DynamicLabelRecommendHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_username = itemView.findViewById(R.id.tv_username);
            iv_content = itemView.findViewById(R.id.iv_content);
        }
    }
}
