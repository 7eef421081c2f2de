/*
 * Shows a user's coupons in a RecyclerView and turns taps into detail, use, transfer, accept,
 * ignore or select actions. Rows are appended with addData, and style sets the display mode of
 * every row: 0 for loaded coupons, 1 for used, 2 for expired, and any other value shows the
 * selection mark, with 3 being the value whose row taps select. Each bind runs styleData and then
 * setHolderViewData, so the type and status branches of the second can override text, clickability
 * and visibility set by the first. The select, accept and ignore listeners are called without null
 * checks, so they must be set before those taps.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import com.ellafen.myutils.tool.Toaster;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.MyCouponUnusedResult;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.views.activitys.coupon.CouponTransferActivity;
import com.ellafen.todayperiphery.views.activitys.index.CouponDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.CouponListHolder> {
    private int style;  // 加载 使用  过期 样式
    /**
     * Owned by the adapter; addData copies entries into it, and getList hands out this same
     * object.
     */
    private List<MyCouponUnusedResult.DataBean.ListBean> list;
    private Context context;
    private OnClickListener onSelectClickListener;
    /**
     * Called by btn_jieshou with getAdapterPosition() - 1; it stays null until its setter runs,
     * and a tap before that throws NullPointerException.
     */
    private OnClickListener onTongyiClickListener;
    /**
     * Called by btn_hulue with getAdapterPosition() - 1; the same null rule applies as for the
     * other listener.
     */
    private OnClickListener onhulueClickListener;
    private final Drawable normal;
    private final Drawable normalbg;


    public void setOnTongyiClickListener(OnClickListener onTongyiClickListener) {
        this.onTongyiClickListener = onTongyiClickListener;
    }

    public void setOnhulueClickListener(OnClickListener onhulueClickListener) {
        this.onhulueClickListener = onhulueClickListener;
    }

    /**
     * Returns the live list, so changes a caller makes are not announced to the RecyclerView until
     * something calls a notify method.
     */
    public List<MyCouponUnusedResult.DataBean.ListBean> getList() {
        return list;
    }

    public CouponListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        // Loaded once; each row gets its own copy as its background. normalbg is used for expired rows
        // and for selection mode.
        normal = context.getResources().getDrawable(R.drawable.actionsheet_normal);
        normalbg = context.getResources().getDrawable(R.drawable.actionsheet_normal_bg);
    }


    /**
     * notifyDataSetChanged rebinds every visible row, so each holder re-runs styleData under the
     * new mode.
     */
    public void setStyle(int style) {
        this.style = style;
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces; call clear first to show a fresh page.
     */
    public void addData(List<MyCouponUnusedResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Toggles the bean's select flag, which setHolderViewData turns into the selected or default
     * icon; an index outside the list throws IndexOutOfBoundsException.
     */
    public void setSelect(int position) {
        MyCouponUnusedResult.DataBean.ListBean bean = list.get(position);
        if (bean.isSelect()) {
            bean.setSelect(false);
        } else {
            bean.setSelect(true);
        }
        list.set(position, bean);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public CouponListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its parent's LayoutParams while
        // leaving attachment to the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_couponlist, parent, false);
        return new CouponListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CouponListHolder holder, int position) {
        // Final so the click listener and the Glide target created during this bind can capture
        // it.
        final MyCouponUnusedResult.DataBean.ListBean bean = list.get(position);
        styleData(holder, bean);
        setHolderViewData(holder, bean, position);
    }

    // 设置数据  顺便禁止点击跳转详情的条件
    private void setHolderViewData(final CouponListHolder holder, final MyCouponUnusedResult.DataBean.ListBean bean, final int position) {
        holder.tvTitleName.setText(bean.getCoupon().getShop().getNameX());
        String name;
        // Only the short name is cut; the title keeps the full name. A 7-character name shows its
        // first 5 characters plus "...", while a 5-character name shows unchanged.
        if (bean.getCoupon().getShop().getNameX().length() > 5) {
            name = bean.getCoupon().getShop().getNameX().substring(0, 5) + "...";
        } else {
            name = bean.getCoupon().getShop().getNameX();
        }
        holder.tvName.setText(name);
        holder.tvBrief.setText(bean.getCoupon().getShop().getSlogan());
        // The timestamps are in seconds, so "000" is appended to make milliseconds: 1500000000
        // becomes 1500000000000. A value that does not parse as a number throws
        // NumberFormatException here.
        String start = DateUtil.formatCommentData(Long.parseLong(bean.getCoupon().getValid_start() + "000"));
        String end = DateUtil.formatCommentData(Long.parseLong(bean.getCoupon().getValid_end() + "000"));
        holder.tvTerm.setText("有效期:" + start + "-" + end);
        // c_type "1" shows a discount rate, "2" a spend-and-save rule, and any other value a flat
        // deduction. The numbers are floats, so a full_price of 100 and less_price of 20 read
        // "满100.0减20.0", and a discount of 8.5 reads "8.5折".
        if (bean.getCoupon().getC_type().equals("1")) {
            holder.ivDiscountType.setImageResource(R.mipmap.icon_dazhequan3x);
            float discount = bean.getCoupon().getPolicy().getDiscount();
            holder.tvDiscountRate.setText(discount + "折");
        } else if (bean.getCoupon().getC_type().equals("2")) {
            float full_price = bean.getCoupon().getPolicy().getFull_price();
            float less_price = bean.getCoupon().getPolicy().getLess_price();
            holder.tvDiscountRate.setText("满" + full_price + "减" + less_price);
            holder.ivDiscountType.setImageResource(R.mipmap.icon_manjianquan3x);
        } else {
            float dedu_price = bean.getCoupon().getPolicy().getDedu_price();
            holder.tvDiscountRate.setText("立减" + dedu_price);
            holder.ivDiscountType.setImageResource(R.mipmap.icon_daijinquan3x);
        }
        // Type "3" is a coupon given away, "2" one received, and anything else an ordinary coupon;
        // what a status means depends on the type. Each branch sets only some views, and any view
        // it skips keeps whatever an earlier bind of this recycled holder left; the label's container
        // is shown for all but an ordinary coupon that is not being given away.
        holder.benZhuanzeng.setVisibility(View.VISIBLE);
        if (bean.getType().equals("3")) {
            //转赠
            if (bean.getStatus().equals("0")) {
                holder.tvZhuanzeng.setText("待接收");
                // Overwrites the purchase-time text that styleData set, since that method ran
                // first; this is the only branch that does so.
                holder.tvPanicBuyingTime.setText(bean.getPass().getNickname() + "赠送");
                holder.tvZhuanzeng.setTextColor(Color.parseColor("#f85959"));
                holder.ivZhuanzeng.setImageResource(R.mipmap.btn_icon_daijieshou3x);
                // The accept and ignore buttons are shown only for a pending incoming coupon;
                // their taps go to the two listeners set from outside.
                holder.huluejieshou.setVisibility(View.VISIBLE);
                holder.btnUse.setText("待接收");
                holder.llLayout.setClickable(false);
                holder.btn_zhuanzeng.setVisibility(View.GONE);
                holder.btnUse.setClickable(false);
            } else if (bean.getStatus().equals("1")) {
                holder.tvZhuanzeng.setText("已接收");
                holder.tvZhuanzeng.setTextColor(Color.parseColor("#999999"));
                holder.ivZhuanzeng.setImageResource(R.mipmap.btn_icon_zhuanzengzhong3x);
                holder.huluejieshou.setVisibility(View.GONE);
                holder.btnUse.setText("立即使用");
                holder.llLayout.setClickable(true);
                holder.btn_zhuanzeng.setVisibility(View.VISIBLE);
                holder.btnUse.setClickable(true);
            } else if (bean.getStatus().equals("2")) {
                holder.tvZhuanzeng.setText("已拒绝");
                holder.tvZhuanzeng.setTextColor(Color.parseColor("#999999"));
                holder.ivZhuanzeng.setImageResource(R.mipmap.btn_icon_zhuanzengzhong3x);
                holder.huluejieshou.setVisibility(View.GONE);
                holder.btn_zhuanzeng.setVisibility(View.GONE);
                holder.btnUse.setText("立即使用");
                holder.llLayout.setClickable(true);
                holder.btnUse.setClickable(true);
            }
        } else if (bean.getType().equals("2")) {
            //受赠
            if (bean.getStatus().equals("0")) {
                holder.tvZhuanzeng.setText("受赠");
                holder.tvZhuanzeng.setTextColor(context.getResources().getColor(R.color.lvse));
                holder.ivZhuanzeng.setImageResource(R.mipmap.btn_icon_shouzeng3x);
                holder.huluejieshou.setVisibility(View.GONE);
                holder.btnUse.setText("立即使用");
                holder.llLayout.setClickable(true);
                holder.btnUse.setClickable(true);
            } else if (bean.getStatus().equals("1")) {
                holder.tvZhuanzeng.setText("转赠中");
                holder.tvZhuanzeng.setVisibility(View.VISIBLE);
                holder.tvZhuanzeng.setTextColor(Color.parseColor("#999999"));
                holder.ivZhuanzeng.setImageResource(R.mipmap.btn_icon_zhuanzengzhong3x);
                holder.ivZhuanzeng.setVisibility(View.VISIBLE);
                holder.huluejieshou.setVisibility(View.GONE);
                holder.btn_zhuanzeng.setVisibility(View.VISIBLE);
                holder.btnUse.setText("立即使用");
                holder.llLayout.setClickable(true);
                holder.btn_zhuanzeng.setVisibility(View.VISIBLE);
                holder.btnUse.setClickable(true);
            }
        } else {
            // 正常
            holder.huluejieshou.setVisibility(View.GONE);
            if (bean.getStatus().equals("1")) {
                holder.tvZhuanzeng.setText("转赠中");
                holder.tvZhuanzeng.setVisibility(View.VISIBLE);
                holder.ivZhuanzeng.setVisibility(View.VISIBLE);
                holder.btn_zhuanzeng.setVisibility(View.VISIBLE);
                holder.btnUse.setText("立即使用");
                holder.btn_zhuanzeng.setVisibility(View.VISIBLE);
                holder.btnUse.setClickable(true);
                holder.llLayout.setClickable(true);
                holder.tvZhuanzeng.setTextColor(Color.parseColor("#999999"));
                holder.ivZhuanzeng.setImageResource(R.mipmap.btn_icon_zhuanzengzhong3x);
            } else {
                holder.llLayout.setClickable(true);
                holder.benZhuanzeng.setVisibility(View.GONE);
            }
        }

        // 优惠券背景图
        holder.layout_youhuijuan.setTag(bean);
        Glide.with(context)
                .load(bean.getCoupon().getTpl().getImages().getM())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Compares identity, not equality, so an equal but different bean bound
                        // later does not receive this image.
                        if (holder.layout_youhuijuan.getTag() == bean) {
                            holder.layout_youhuijuan.setBackground(new BitmapDrawable(resource));
                        }
                    }
                });
        // The icon follows the flag toggled by setSelect; it is visible only when styleData's last
        // branch ran.
        if (bean.isSelect()) {
            holder.iv_select.setImageResource(R.mipmap.btn_icon_bianji_selected3x);
        } else {
            holder.iv_select.setImageResource(R.mipmap.btn_icon_xuanze_default3x);
        }
        // 查看详情 或 选择
        holder.llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In style 0 a tap opens the details. In selection mode (3) it reports the row to
                // the selection listener, which must be set beforehand or the tap throws a
                // NullPointerException. Used and expired rows (1 and 2) take no tap.
                if (style == 0) {
                    // Navigation is skipped only when the row is type "3" and the coupon's own
                    // status (not the row's status) is "0"; for example, type "3" with coupon
                    // status "1" still opens the details.
                    if (!bean.getType().equals("3") || !bean.getCoupon().getStatus().equals("0") || bean.getCoupon().getStatus().equals("2")) {
                        Intent intent = new Intent(context, CouponDetailsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("detail_id", bean.getCoupon_id());
                        context.startActivity(intent);
                    }
                } else if (style == 3) {
                    // Passes the list index directly, whereas the holder's buttons pass
                    // getAdapterPosition() - 1.
                    onSelectClickListener.onClick(position);
                }
            }
        });
    }

    // 区别@加载状态,和显示数据显示样式
    private void styleData(CouponListHolder holder, MyCouponUnusedResult.DataBean.ListBean bean) {
        // Hidden on every bind so that only style 1 shows the paid amount, whichever row the
        // holder showed before.
        holder.tv_price.setVisibility(View.GONE);
        if (style == 0) { // 加载
            holder.iv_select.setVisibility(View.GONE);
            // newDrawable makes a separate Drawable from the shared constant state, because one
            // Drawable object attached to several views would share bounds and callback between
            // them.
            holder.llLayout.setBackground(normal.getConstantState().newDrawable());
            holder.llLayout.setClickable(true);
            holder.btn_zhuanzeng.setVisibility(View.VISIBLE);
            holder.btnUse.setText("立即使用");
            holder.btnUse.setClickable(true);
            // Same seconds-to-milliseconds step as the validity dates.
            holder.tvPanicBuyingTime.setText("抢购时间：" + DateUtil.formatCommentData(Long.parseLong(bean.getCreate_time() + "000")));
        } else if (style == 1) { // 使用
            holder.iv_select.setVisibility(View.GONE);
            holder.llLayout.setBackground(normal.getConstantState().newDrawable());
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.btn_zhuanzeng.setVisibility(View.GONE);  //已使用的 不能转赠
            holder.btnUse.setText("已使用");
            holder.llLayout.setClickable(false);
            holder.btnUse.setClickable(false);
            holder.tv_price.setText("支付金额：" + bean.getPrice());
            holder.tvPanicBuyingTime.setText("抢购时间：" + DateUtil.formatCommentData(Long.parseLong(bean.getCreate_time() + "000")));
        } else if (style == 2) { // 过期
            holder.iv_select.setVisibility(View.GONE);
            holder.llLayout.setBackground(normalbg.getConstantState().newDrawable());
            holder.btn_zhuanzeng.setVisibility(View.GONE);
            holder.btnUse.setText("已过期");
            holder.llLayout.setClickable(false);
            holder.btnUse.setClickable(false);
            holder.tvPanicBuyingTime.setText("抢购时间：" + DateUtil.formatCommentData(Long.parseLong(bean.getCreate_time() + "000")));
        } else {  // 选择模式
            holder.iv_select.setVisibility(View.VISIBLE);
            holder.llLayout.setBackground(normalbg.getConstantState().newDrawable());
        }
    }

    public void setOnSelectClickListener(OnClickListener onSelectClickListener) {
        this.onSelectClickListener = onSelectClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Not static, so its click handlers read the adapter's list, style, context and listeners at
     * tap time.
     */
    class CouponListHolder extends RecyclerView.ViewHolder {
        TextView tvTitleName;// 标题名称
        TextView btnUse;    // 使用 or 已使用 or 已过期 or 待接收
        ImageView iv_select; // 选择
        RelativeLayout layout_youhuijuan; //优惠券背景
        TextView tvName;// 店铺名称
        TextView tv_price;// 支付金额
        TextView tvBrief;// 简介
        ImageView ivDiscountType;// 优惠类型   大折扣    满减
        TextView tvDiscountRate;// 折扣率
        TextView tvTerm;// 有效期
        TextView tvPanicBuyingTime;// 抢购时间
        LinearLayout llLayout;
        TextView btn_zhuanzeng; //转赠
        LinearLayout benZhuanzeng;//包含受赠或转赠的父布局
        ImageView ivZhuanzeng;//受赠或转赠的图片标识
        TextView tvZhuanzeng;//受赠或转赠的文字显示
        TextView btn_hulue;// 忽略
        TextView btn_jieshou;// 接收
        LinearLayout huluejieshou;

        /**
         * These listeners are attached once per holder and look up the row when tapped, using
         * getAdapterPosition() - 1 as the list index: adapter position 3 reads list entry 2.
         */
        public CouponListHolder(View itemView) {
            super(itemView);
            tvTitleName = itemView.findViewById(R.id.tv_title_name);
            btn_hulue = itemView.findViewById(R.id.btn_hulue);
            btn_jieshou = itemView.findViewById(R.id.btn_jieshou);
            huluejieshou = itemView.findViewById(R.id.huluejieshou);
            btn_zhuanzeng = itemView.findViewById(R.id.btn_zhuanzeng);
            layout_youhuijuan = itemView.findViewById(R.id.layout_youhuijuan);
            tvZhuanzeng = itemView.findViewById(R.id.tv_zhuanzeng);
            ivZhuanzeng = itemView.findViewById(R.id.iv_zhuanzeng);
            benZhuanzeng = itemView.findViewById(R.id.ben_zhuanzeng);
            ivDiscountType = itemView.findViewById(R.id.iv_Discount_type);
            tvName = itemView.findViewById(R.id.tv_name);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_price = itemView.findViewById(R.id.tv_price);
            tvBrief = itemView.findViewById(R.id.tv_brief);
            tvDiscountRate = itemView.findViewById(R.id.tv_Discount_rate);
            tvTerm = itemView.findViewById(R.id.tv_term);
            tvPanicBuyingTime = itemView.findViewById(R.id.tv_Panic_buying_time);
            btnUse = itemView.findViewById(R.id.btn_Use);
            llLayout = itemView.findViewById(R.id.ll_layout);
            btn_zhuanzeng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the row's own status regardless of type; status "1" shows a toast
                    // instead of opening the transfer screen.
                    if (list.get(getAdapterPosition() - 1).getStatus().equals("1")) {
                        Toaster.showToast(context, "该优惠券正在转赠，不能使用");
                    } else {
                        Intent intent = new Intent(context, CouponTransferActivity.class);
                        // Sends the row id, not coupon_id, which is what the details screen
                        // receives.
                        intent.putExtra("couponId", list.get(getAdapterPosition() - 1).getId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                }
            });

            btnUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only style 0 reacts; in other styles the button can still be clickable from
                    // setHolderViewData, but a tap does nothing.
                    if (style == 0) {
                        if (list.get(getAdapterPosition() - 1).getStatus().equals("1")) {
                            Toaster.showToast(context, "该优惠券正在转赠，不能使用");
                        } else {
                            // Same status "1" rule as the transfer button; otherwise the row id is
                            // sent as "id".
                            Intent intent = new Intent(context, YouHuiPopActivity.class);
                            intent.putExtra("id", list.get(getAdapterPosition() - 1).getId());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                    }
                }
            });

            btn_jieshou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the list index; a null listener throws
                    // NullPointerException.
                    onTongyiClickListener.onClick(getAdapterPosition() - 1);
                }
            });
            btn_hulue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same index rule and null requirement as the accept button.
                    onhulueClickListener.onClick(getAdapterPosition() - 1);
                }
            });
        }
    }


}
