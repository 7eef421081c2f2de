/*
 * Lists nearby shops as rounded-card rows. Each row shows a logo, name, distance and optional
 * brief, and tapping it opens ShopInfoActivity for that shop. Rows arrive by appending through
 * addData and are removed with clear. Both rebuild every row, because each row's corner shape
 * depends on its position relative to the list's current size.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ellafen.myutils.widght.GlideRoundTransform;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.NearbyShangListResult;

import java.util.ArrayList;
import java.util.List;

public class NearbyShangAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<NearbyShangListResult.DataBean.ListBean> list;

    public NearbyShangAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void addData(List<NearbyShangListResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_nearby_shang, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        MsgViewHolder holder = (MsgViewHolder) holders;
        final NearbyShangListResult.DataBean.ListBean listBean = list.get(position);
        // The rows form one rounded card. A lone row is fully rounded. The first row has rounded
        // top corners, the last row rounded bottom corners, and the rows between are plain white.
        // Every row except the last shows a divider. For example, with 3 rows: position 0 is
        // half_top with a line, 1 is white with a line, and 2 is half_bottom without one.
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
        holder.tv_username.setText(listBean.getShop().getName());
        holder.tv_distance.setText(listBean.getDistance());
        // An empty brief hides the text view so it takes no space; getBrief must not return null
        // here.
        if (listBean.getShop().getBrief().equals("")) {
            holder.tv_sign.setVisibility(View.GONE);
        } else {
            holder.tv_sign.setVisibility(View.VISIBLE);
        }
        holder.tv_sign.setText(listBean.getShop().getBrief());
        // The logo is centre-cropped first and then given rounded corners of radius 10, so the
        // corners are cut from the cropped square.
        Glide.with(context).load(listBean.getShop().getLogo()).transform(new CenterCrop(context), new GlideRoundTransform(context, 10)).into(holder.iv_avatar);
        // The shop id travels as the "id" extra for ShopInfoActivity to read.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShopInfoActivity.class);
                intent.putExtra("id", listBean.getShop_id());
                context.startActivity(intent);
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
        TextView tv_username;
        TextView tv_distance;
        TextView tv_sign;
        ImageView iv_avatar;

        public MsgViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            lineView = itemView.findViewById(R.id.lineView);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            tv_sign = itemView.findViewById(R.id.tv_sign);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
        }
    }
}
