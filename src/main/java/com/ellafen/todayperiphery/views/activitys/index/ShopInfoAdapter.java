/*
 * Binds a mixed shop feed where each row is either a dynamic post (type "3") or a coupon. Both
 * layouts sit in one item view, and binding hides the half that is not used. The list grows a page
 * at a time through addData, clear empties it, and lingquyhj lowers one coupon's remaining count
 * in place and rebinds. Post rows hold a nested three-column image grid or a video thumbnail that
 * opens VideoActivity. Tapping a row opens ShopDynamicActivity or CouponDetailsActivity with the
 * item id, while the use button passes the current adapter position to the listener set through
 * setOnClickListener.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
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
import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.myutils.tool.Toaster;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.ShopListResult;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.views.activitys.VideoActivity;

import java.util.ArrayList;
import java.util.List;

public class ShopInfoAdapter extends RecyclerView.Adapter<ShopInfoAdapter.ShopInfoHolder> {

    private Context context;
    private List<ShopListResult.DataBean.ListBean> list;
    /**
     * Receives the adapter position when a row's use button is tapped, and must be set before any
     * tap.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Returns the live backing list rather than a copy, so changes made by callers affect what the
     * adapter shows on its next refresh.
     */
    public List<ShopListResult.DataBean.ListBean> getList() {
        return list;
    }

    public ShopInfoAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so successive pages pile up until clear is called.
     */
    public void addData(List<ShopListResult.DataBean.ListBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Lowers the remaining count stored in the item at position by one, for example "3" becomes
     * "2". When the count is "0" or empty it only shows a toast saying none remain.
     */
    public void lingquyhj(int position){
        ShopListResult.DataBean.ListBean listBean = list.get(position);
        String num = listBean.getNum();
        if (!num.equals("")){
            int i = Integer.parseInt(num);
            if (i > 0){
                i --;
                listBean.setNum(i+"");
            }else {
                Toaster.showToast(context, "剩余0张无法领取");
            }
        }else{
            Toaster.showToast(context, "剩余0张无法领取");
        }
        // Runs in every branch, so the row is rebound and btn_zhuanzeng shows the updated "剩余数量"
        // text.
        notifyDataSetChanged();
    }

    @Override
    public ShopInfoAdapter.ShopInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shopinfo, parent, false);

        return new ShopInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(ShopInfoAdapter.ShopInfoHolder holder, final int position) {
        // A new grid adapter and layout manager are built on every bind, so a recycled row never
        // carries over the previous item's images.
        final DynamicLabelContentAdapter dynamicLabelContentAdapter = new DynamicLabelContentAdapter(context);
        // The grid has three columns and its vertical scrolling is turned off, so the images lay
        // out at full height inside the outer list instead of scrolling on their own.
        GridLayoutManager manager = new GridLayoutManager(context, 3) {
            @Override
            public  boolean canScrollVertically() {
                return false;
            }
        };
        holder.mEasyRecylerView.setLayoutManager(manager);
        holder.mEasyRecylerView.setAdapter(dynamicLabelContentAdapter);


        final ShopListResult.DataBean.ListBean bean = list.get(position);
        // Type "3" marks a post, and every other type is drawn as a coupon.
        if(list.get(position).getType().equals("3")){//动态
            holder.ll_dongtai.setVisibility(View.VISIBLE);
            holder.layout_youhuijuan.setVisibility(View.GONE);
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(bean.getTitle());

            if (list.get(position).getUrl_type().equals("1")){
                holder.mEasyRecylerView.setVisibility(View.VISIBLE);
                holder.video.setVisibility(View.GONE);
                List<ShopListResult.DataBean.ListBean.ImagesBean> images = bean.getImages();
                List<String> lists = new ArrayList<>();
                // Collects the "b" image address of each image, in order, to feed the nested grid.
                for (int i1 = 0; i1 < images.size(); i1++) {
                    lists.add(images.get(i1).getB());
                }
                dynamicLabelContentAdapter.addData(lists);
            }else {
                holder.mEasyRecylerView.setVisibility(View.GONE);
                holder.video.setVisibility(View.VISIBLE);
                Glide.with(context).load(list.get(position).getVideo_img()).into(holder.videobg);
                holder.video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, VideoActivity.class);
                        // NEW_TASK is set because the context passed in may not be an Activity,
                        // and starting an activity from a non-Activity context requires this flag.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("videopath",list.get(position).getVideo());
                        context.startActivity(intent);
                    }
                });
            }

            holder.tv_status.setText(bean.getTags());
            holder.tv_username.setText(bean.getShop().getName());
            holder.tv_redNum.setText(bean.getBrowse()+"阅读");
            holder.tv_commentNum.setText(bean.getComment()+"评论");
            // create_time is handed straight to DateUtil.getTimeAgo2 to produce the relative time
            // text.
            holder.tv_time.setText(DateUtil.getTimeAgo2(list.get(position).getCreate_time()));
            // The click handler captures this bean, so the detail screen opens with the id of the
            // item bound at this time.
            holder.ll_dongtai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ShopDynamicActivity.class);
                    intent.putExtra("detail_id", bean.getId());
                    context.startActivity(intent);
                }
            });
        }else{//优惠劵
            holder.ll_dongtai.setVisibility(View.GONE);
            holder.layout_youhuijuan.setVisibility(View.VISIBLE);
            // Coupon rows hide tv_content2 and set none of the post fields, which are hidden along
            // with ll_dongtai.
            holder.tv_content2.setVisibility(View.GONE);
            holder.layout_youhuijuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CouponDetailsActivity.class);
                    intent.putExtra("detail_id", bean.getId());
                    context.startActivity(intent);
                }
            });

            String name = "";
            // Names longer than five characters are cut to their first five plus "...", so a
            // seven-character name shows five characters and an ellipsis.
            if (bean.getShop().getName().length()>5){
                name = bean.getShop().getName().substring(0, 5) + "...";
            }else{
                name = bean.getShop().getName();
            }

            holder.tvName.setText(name);// 店铺名
            holder.tvBrief.setText(bean.getShop().getSlogan());// 店铺简介
            // Appending "000" turns the seconds value into milliseconds, for example "1234"
            // becomes 1234000, before it is formatted.
            String start = DateUtil.formatCommentData(Long.parseLong(bean.getValid_start() + "000"));
            String end = DateUtil.formatCommentData(Long.parseLong(bean.getValid_end() + "000"));
            holder.tvTerm.setText("有效期:"+start + "-" + end);// 有效期

            // Cancels the load this recycled holder started for an earlier item, so a late result
            // cannot paint the wrong coupon's background.
            if (holder.youhuijuanTarget != null) {
                Glide.clear(holder.youhuijuanTarget);
            }
            // The result is taken as a Bitmap so it can be set as the background of ll_youhuijuan,
            // which is not an ImageView.
            holder.youhuijuanTarget = Glide.with(context).load(bean.getTpl().getImages().getM()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    holder.ll_youhuijuan.setBackground(new BitmapDrawable(resource));//背景
                }
            });

            if(bean.getC_type().equals("1")){//折扣
                holder.ivDiscountType.setImageResource(R.mipmap.icon_dazhequan3x);

                // The discount is divided by 100 as a float, so 850 shows as "8.5折".
                float discount = bean.getPolicy().getDiscount();
                holder.tvDiscountRate.setText(discount/100+"折");// 打折数据

            }else if(bean.getC_type().equals("2")){//满减
                float full_price = bean.getPolicy().getFull_price();
                float less_price = bean.getPolicy().getLess_price();
                // The cast applies before the division, so this is integer division: a full_price
                // of 10050 and less_price of 1000 show as "满100减10".
                holder.tvDiscountRate.setText("满"+(int) full_price/100+"减"+(int) less_price/100);// 满减数据

                holder.ivDiscountType.setImageResource(R.mipmap.icon_manjianquan3x);
            }else{//代金券
                float dedu_price = bean.getPolicy().getDedu_price();
                // Here the division happens first and the cast truncates the result, so 550 shows
                // as "立减5".
                holder.tvDiscountRate.setText("立减"+ (int)(dedu_price/100));// 立减数据

                holder.ivDiscountType.setImageResource(R.mipmap.icon_daijinquan3x);
            }

            // This shows the raw num string, which lingquyhj updates before it rebinds.
            holder.btn_zhuanzeng.setText("剩余数量\n"+bean.getNum());

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ShopInfoHolder extends RecyclerView.ViewHolder{
        TextView tv_content;
        TextView tv_content2;
        TextView tv_status;
        TextView tv_username;
        LinearLayout ll_dongtai;
        TextView tv_redNum;
        TextView tv_commentNum;
        TextView tv_time;
        EasyRecylerView mEasyRecylerView;

        RelativeLayout video;
        ImageView videobg;
        TextView btn_zhuanzeng;


        RelativeLayout ll_youhuijuan;
        LinearLayout layout_youhuijuan;
        ImageView ivDiscountType;
        TextView tvName;
        TextView tvBrief;
        TextView tvDiscountRate;
        TextView tvTerm;
        TextView btnUse;//使用
        /**
         * Holds the holder's last Glide background target so the next bind can cancel it.
         */
        SimpleTarget<Bitmap> youhuijuanTarget;

        public ShopInfoHolder(View view) {
            super(view);
            tv_content = view.findViewById(R.id.tv_content);
            tv_content2 = view.findViewById(R.id.tv_content2);
            tv_status = view.findViewById(R.id.tv_status);
            tv_username = view.findViewById(R.id.tv_username);
            ll_dongtai = view.findViewById(R.id.ll_dongtai);
            tv_redNum = view.findViewById(R.id.tv_redNum);
            tv_commentNum = view.findViewById(R.id.tv_commentNum);
            tv_time = view.findViewById(R.id.tv_time);
            mEasyRecylerView = view.findViewById(R.id.mEasyRecylerView);
            video = itemView.findViewById(R.id.video);
            videobg = itemView.findViewById(R.id.video_bg);

            btn_zhuanzeng = itemView.findViewById(R.id.btn_zhuanzeng);

            ll_youhuijuan = itemView.findViewById(R.id.ll_youhuijuan);
            layout_youhuijuan = itemView.findViewById(R.id.layout_youhuijuan);
            ivDiscountType = itemView.findViewById(R.id.iv_Discount_type);
            tvName = itemView.findViewById(R.id.tv_name);
            tvBrief = itemView.findViewById(R.id.tv_brief);
            tvDiscountRate = itemView.findViewById(R.id.tv_Discount_rate);
            tvTerm = itemView.findViewById(R.id.tv_term);
            btnUse = itemView.findViewById(R.id.btn_Use);//使用

            // The listener is attached once per holder and reads getAdapterPosition at tap time,
            // so it reports the row's current position even after the holder is reused for other
            // items.
            btnUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(getAdapterPosition());
                }
            });
        }
    }
}
