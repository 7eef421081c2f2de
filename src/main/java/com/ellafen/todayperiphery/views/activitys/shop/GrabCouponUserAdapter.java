/*
 * Backs the grabbed-coupon list. It keeps its own list of coupon rows, which addData appends to
 * and clear empties, each followed by a full redraw. Each bound row shows the expiry, the grab
 * count, a discount text chosen by coupon type, the shop's name and slogan, and a validity range.
 * It also loads the template image as the card background and, when tapped, opens the coupon
 * detail screen with the coupon id.
 */
package com.ellafen.todayperiphery.views.activitys.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.GrabCouponUserResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢券的人的适配器
 */

public class GrabCouponUserAdapter  extends RecyclerView.Adapter{

    private Context context;
    /**
     * Owned by the adapter. Callers' lists are copied in, not kept.
     */
    private List<GrabCouponUserResult.DataBean.ListBean> list;

    public GrabCouponUserAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * addAll copies the rows, so later changes to the caller's list do not show here. A null
     * argument makes addAll throw.
     */
    public void addData(List<GrabCouponUserResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GrabCouponUserAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_grab_coupon_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {
        final  GrabCouponUserAdapter.MyViewHolder holder= (GrabCouponUserAdapter.MyViewHolder) holders;
        final GrabCouponUserResult.DataBean.ListBean listBean=list.get(position);
        // A recycled holder may still have an image load pending from its previous row. Clearing
        // it stops that bitmap from arriving later and painting the background of the row now
        // shown.
        if (holder.couponTarget != null) {
            Glide.clear(holder.couponTarget);
        }
        // Appending "000" multiplies the seconds value by 1000 in text form before parsing, e.g.
        // 1500000000 becomes 1500000000000 milliseconds for the date formatter.
        holder.tv_end_time.setText(DateUtil.getDateToString4(Long.parseLong(listBean.getValid_end()+"000"),"yyyy/MM/dd")+"到期");
        holder.tv_user_num.setText(listBean.getReceive_num()+"人抢购");

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, GrabCouponDetailActivity.class);
                intent.putExtra("couponId",listBean.getId());
                context.startActivity(intent);
            }
        });

        //优惠券类型  1打折  2满减  3代金券
        if (listBean.getC_type().equals("1")) {
            holder.ivDiscountType.setImageResource(R.mipmap.icon_dazhequan3x);
            String discount = listBean.getPolicy().getDiscount();
            holder.tvDiscountRate.setText(discount + "折");
        } else if (listBean.getC_type().equals("2")) {
            String full_price = listBean.getPolicy().getFull_price();
            String less_price = listBean.getPolicy().getLess_price();
            // Only the reduction goes through Double.parseDouble, so a less_price of "5" shows as
            // 5.0 while full_price keeps its raw text. A non-numeric less_price throws
            // NumberFormatException.
            holder.tvDiscountRate.setText("满" + full_price + "减" + Double.parseDouble(less_price));
            holder.ivDiscountType.setImageResource(R.mipmap.icon_manjianquan3x);
        } else {
            // Every type other than "1" and "2" lands here, unknown values included, and is shown
            // as a flat deduction.
            String dedu_price = listBean.getPolicy().getDedu_price();
            holder.tvDiscountRate.setText("立减" + dedu_price);
            holder.ivDiscountType.setImageResource(R.mipmap.icon_daijinquan3x);
        }

        // The returned target is kept on the holder so the next bind of this holder can cancel it.
        holder.couponTarget = Glide.with(context).load(listBean.getTpl().getImages().getM()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The bitmap becomes the background of the card layout, so the card's child views
                // draw over it.
                holder.layout_youhuijuan.setBackground(new BitmapDrawable(resource));
            }
        });

        holder.tvName.setText(listBean.getShop().getName());
        holder.tvBrief.setText(listBean.getShop().getSlogan());
        // Both ends use the same seconds-to-milliseconds step as the expiry line, but they go
        // through formatCommentData instead of a fixed pattern.
        String start = DateUtil.formatCommentData(Long.parseLong(listBean.getValid_start() + "000"));
        String end = DateUtil.formatCommentData(Long.parseLong(listBean.getValid_end() + "000"));
        holder.tvTerm.setText("有效期:" + start + "-" + end);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        //到期时间
        TextView tv_end_time;
        //多少人抢购
        TextView tv_user_num;


        ImageView ivDiscountType;
        TextView tvDiscountRate;
        RelativeLayout layout_youhuijuan;
        TextView tvName;
        TextView tvBrief;
        TextView tvTerm;
        /**
         * Pending background load for this row. It is null until the first bind and checked before
         * clearing.
         */
        SimpleTarget<Bitmap> couponTarget;

        public MyViewHolder(View itemView) {
            super(itemView);

            ll_item=itemView.findViewById(R.id.ll_item);
            tv_end_time=itemView.findViewById(R.id.tv_end_time);
            tv_user_num=itemView.findViewById(R.id.tv_user_num);



            ivDiscountType = itemView.findViewById(R.id.iv_Discount_type);
            tvDiscountRate = itemView.findViewById(R.id.tv_Discount_rate);
            layout_youhuijuan = itemView.findViewById(R.id.layout_youhuijuan);
            tvName = itemView.findViewById(R.id.tv_name);
            tvBrief = itemView.findViewById(R.id.tv_brief);
            tvTerm = itemView.findViewById(R.id.tv_term);
        }
    }
}
