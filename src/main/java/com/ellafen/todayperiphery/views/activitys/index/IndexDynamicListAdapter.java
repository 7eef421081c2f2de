/*
 * Binds a feed of IndexDynamicListResult items into rows of one layout, item_shopinfo, where each
 * row holds both a post section and a coupon section and binding shows one of them. Items of type
 * "4" render as coupons; every other type renders as a post showing either an image grid or a
 * video cover. The adapter owns the backing list: addData, clear and lingquyhj change it and then
 * refresh the whole list. Click handlers set during binding start detail or video activities, or
 * open ShieldDialogs. The coupon use button passes the row's current position to the listener
 * given to setOnClickListener, so that listener must be set before any use button is tapped.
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
import com.ellafen.todayperiphery.domain.result.IndexDynamicListResult;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.views.activitys.VideoActivity;
import com.ellafen.todayperiphery.views.floatinglayer.ShieldBean2;
import com.ellafen.todayperiphery.views.floatinglayer.ShieldDialogs;

import java.util.ArrayList;
import java.util.List;

public class IndexDynamicListAdapter extends RecyclerView.Adapter {
   private Context context;
   /**
    * Backing data for getItemCount and for every bind; it starts empty in the constructor, and
    * getList hands out this same instance, so a caller that edits it must notify the adapter
    * itself.
    */
   private List<IndexDynamicListResult.DataBean.ListBean> list;


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    public void setOnYouhClickListener(OnClickListener onYouhClickListener) {
        this.onYouhClickListener = onYouhClickListener;
    }
    /**
     * onClickListener is invoked only by each holder's btnUse, with getAdapterPosition();
     * onYouhClickListener is stored here by its setter.
     */
    private OnClickListener onClickListener,onYouhClickListener;

    public List<IndexDynamicListResult.DataBean.ListBean> getList() {
        return list;
    }
    /**
     * Decrements the item's remaining count, which is stored as a string, and refreshes the list
     * so btn_zhuanzeng shows the new value: "3" becomes "2". An empty string or "0" is left
     * unchanged and shows the toast saying none remain. Non-numeric text makes Integer.parseInt
     * throw NumberFormatException before any refresh.
     */
    public void lingquyhj(int position) {
        IndexDynamicListResult.DataBean.ListBean bean =list.get(position);
        String num = bean.getNum();
        if(!num.equals("")){
            int i = Integer.parseInt(num);
            if(i>0){
                 i--;
                bean.setNum(""+i);
            }else{
                Toaster.showToast(context,"剩余0张无法领取");
            }
        }else{
            Toaster.showToast(context,"剩余0张无法领取");
        }
        // Runs whether or not the count changed, so every visible row rebinds.
        notifyDataSetChanged();
    }

    public IndexDynamicListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Appends after the existing items, so repeated calls accumulate; call clear first to replace
     * the contents.
     */
    public void addData(List<IndexDynamicListResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same layout is used for every viewType; onBindViewHolder decides per item which
        // section is visible.
        return new DynamicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shopinfo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        final DynamicViewHolder holder = (DynamicViewHolder) holders;

        // A fresh label adapter and grid manager are created on every bind, so images left over
        // from a recycled holder's previous item are discarded.
        DynamicLabelContentAdapter dynamicLabelContentAdapter = new DynamicLabelContentAdapter(context);
        // Three columns, with vertical scrolling turned off so the inner grid does not scroll
        // inside the outer list.
        GridLayoutManager manager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.mEasyRecylerView.setLayoutManager(manager);
        holder.mEasyRecylerView.setAdapter(dynamicLabelContentAdapter);
        final IndexDynamicListResult.DataBean.ListBean bean = list.get(position);
        // The tag records which bean this holder currently shows; the asynchronous Glide callback
        // below compares against it.
        holder.ll_youhuijuan.setTag(bean);
        // Type "4" is the coupon branch. Both branches hide pingbi2, and pingbi is shown only for
        // non-coupon items, overriding the VISIBLE state set in the holder constructor.
        if(!list.get(position).getType().equals("4")){
            holder.pingbi2.setVisibility(View.GONE);
            holder.pingbi.setVisibility(View.VISIBLE);
            holder.ll_dongtai.setVisibility(View.VISIBLE);
            holder.layout_youhuijuan.setVisibility(View.GONE);
            // An empty title falls back to the content text.
            if(!bean.getTitle().equals("")){
                holder.tv_content.setText(bean.getTitle());
            }else {
                holder.tv_content.setText(bean.getContent());
            }
            // url_type "1" fills the image grid; any other value hides the grid and shows the
            // video cover, so each branch must reset both views.
            if (list.get(position).getUrl_type().equals("1")) {
                // a recycled holder may still show a video
                holder.mEasyRecylerView.setVisibility(View.VISIBLE);
                holder.video.setVisibility(View.GONE);
                List<IndexDynamicListResult.DataBean.ListBean.ImagesBean> images = bean.getImages();
                List<String> lists = new ArrayList<>();
                // Only the getB field of each image is passed to the grid adapter.
                for (int i = 0; i < images.size(); i++) {
                    lists.add(images.get(i).getB());
                }
                dynamicLabelContentAdapter.addData(lists);
            } else {
                holder.mEasyRecylerView.setVisibility(View.GONE);
                holder.video.setVisibility(View.VISIBLE);
                Glide.with(context).load(list.get(position).getVideo_img()).into(holder.videobg);
                holder.video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, VideoActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // list.get(position) is read at click time using the position captured
                        // when the row was bound.
                        intent.putExtra("videopath", list.get(position).getVideo());
                        context.startActivity(intent);
                    }
                });
            }
            // Types "1" and "2" are attributed to the pass nickname; any other post type is
            // attributed to the shop name, so those items need a non-null shop.
            if (bean.getType().equals("1")||bean.getType().equals("2")) {
                holder.tv_username.setText(bean.getPass().getNickname());
            } else {
                holder.tv_username.setText(bean.getShop().getName());
            }
            holder.tv_redNum.setText(bean.getBrowse() + "阅读");
            holder.tv_commentNum.setText(bean.getComment() + "评论");
            // create_time is turned by DateUtil.getTimeAgo2 into the relative time text.
            String s = DateUtil.getTimeAgo2(bean.getCreate_time());
            holder.tv_time.setText(s);
            // 监听点击跳转详情
            holder.ll_dongtai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same type split picks the detail screen: DynamicLabelActivity receives
                    // "id", and ShopDynamicActivity receives "detail_id".
                    if (bean.getType().equals("1")||bean.getType().equals("2")) {
                        Intent intent = new Intent(context, DynamicLabelActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id",list.get(position).getId());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ShopDynamicActivity.class);
                        intent.putExtra("detail_id", bean.getId());
                        context.startActivity(intent);
                    }
                }
            });
        }else{
                //优惠券
            holder.tv_content2.setText(bean.getTitle());

            holder.pingbi.setVisibility(View.GONE);
            holder.pingbi2.setVisibility(View.GONE);
            holder.ll_dongtai.setVisibility(View.GONE);
            holder.layout_youhuijuan.setVisibility(View.VISIBLE);
            holder.layout_youhuijuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, CouponDetailsActivity.class);
                    intent.putExtra("detail_id",bean.getId());
                    context.startActivity(intent);
                }
            });
            String name;

            // Shop names longer than five characters are cut to their first five characters plus
            // "..."; a name of exactly five characters is shown whole.
            if(bean.getShop().getName().length()>5){
              name =    bean.getShop().getName();
                name=name.substring(0,5)+"...";
            }else{
              name =  bean.getShop().getName();
            }
            holder.tvName.setText(name);
            holder.tvBrief.setText(bean.getShop().getSlogan());
            String s;
            String s2;
            // Appending "000" to the timestamp string multiplies it by 1000 before parsing,
            // turning seconds into milliseconds; for example "123" becomes 123000. An empty value
            // would parse "000" as 0.
            s = DateUtil.formatCommentData(Long.parseLong(bean.getValid_start() +"000"));
            s2 = DateUtil.formatCommentData(Long.parseLong(bean.getValid_end()+"000"));
         holder.tvTerm.setText("有效期:" + s +"-" + s2);


            // The template image loads asynchronously, so the holder may be rebound to another
            // bean before it arrives; the tag check keeps a stale bitmap from becoming the
            // background of a different coupon.
            Glide.with(context).load(bean.getTpl().getImages().getM()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (holder.ll_youhuijuan.getTag() == bean) {
                        holder.ll_youhuijuan.setBackground(new BitmapDrawable(resource));
                    }
                }
            });
            // Policy amounts are stored in hundredths. For c_type "1", a discount of 850 shows
            // "8.5折".
            if(bean.getC_type().equals("1")){
                holder.ivDiscountType.setImageResource(R.mipmap.icon_dazhequan3x);
                float discount = bean.getPolicy().getDiscount();
                holder.tvDiscountRate.setText((discount / 100) + "折");
            }else if(bean.getC_type().equals("2")){
                // The int cast happens before dividing, so integer division truncates: full 20000
                // and less 5050 show "满200减50".
                float fullPrice = bean.getPolicy().getFull_price();
                float lessPrice = bean.getPolicy().getLess_price();
                holder.tvDiscountRate.setText("满"+((int)fullPrice/100)+"减"+((int) lessPrice/100));
                holder.ivDiscountType.setImageResource(R.mipmap.icon_manjianquan3x);
            }else{
                // For any other c_type the amount is divided as a float and then truncated: 1050
                // gives 10.5, shown as "立减10".
                float price = bean.getPolicy().getDedu_price();
                holder.tvDiscountRate.setText("立减" + ((int)(price / 100f)) );
                holder.ivDiscountType.setImageResource(R.mipmap.icon_daijinquan3x);
            }
            // This text is the count that lingquyhj decrements.
            holder.btn_zhuanzeng.setText("剩余数量\n" + bean.getNum());
        }
        // 屏蔽弹窗,屏蔽ta的所有屏蔽类型
        holder.pingbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Type "3" items are shielded by shop, building a ShieldBean2 of type "2" from the
                // shop id and name. All others are shielded by user, type "1", using passid and
                // the pass nickname. Both pass the item id to ShieldDialogs.show.
                if (list.get(position).getType().equals("3") ) {
                    ShieldBean2 shieldBean2 = new ShieldBean2();
                    String id = list.get(position).getShop().getId();
                    shieldBean2.setShopid(""+id);
                    shieldBean2.setLabid(list.get(position).getTags_id());
                    shieldBean2.setShopname(list.get(position).getShop().getName()  );
                    shieldBean2.setType("2");
                    ShieldDialogs.show(context, shieldBean2,list.get(position).getId());
                } else {
                    ShieldBean2 shieldBean2 = new ShieldBean2();
                    shieldBean2.setLabid( list.get(position).getTags_id());
                    shieldBean2.setUserid(  list.get(position).getPassid());
                    shieldBean2.setUsername(list.get(position).getPass().getNickname());
                    shieldBean2.setType( "1");
                    ShieldDialogs.show(context, shieldBean2,list.get(position).getId());
                }
            }
        });
        // 屏蔽弹窗
        holder.pingbi2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The first attempt fills user fields from pass. If pass is null, getIdX throws
                // NullPointerException, and the catch rebuilds the bean from the shop alone. The
                // shop fields are added only when shop is non-null.
                try{
                    ShieldBean2 shieldBean2 = new ShieldBean2();
                    shieldBean2.setLabid(list.get(position).getTags_id());
                    shieldBean2.setUserid(list.get(position).getPass().getIdX());
                    shieldBean2.setUsername(list.get(position).getPass().getNickname());
                    if(list.get( position).getShop()!=null) {
                        String id = list.get( position).getShop().getId();
                        shieldBean2.setShopid("" + id);
                        shieldBean2.setShopname(list.get( position).getShop().getName());

                    }
                    ShieldDialogs.show(context,shieldBean2 ,list.get(position).getId());
                }catch(NullPointerException   e){

                    // In this fallback the shop id and name also fill the user id and user name.
                    ShieldBean2 shieldBean2 = new ShieldBean2();
                    shieldBean2.setLabid(list.get(position).getTags_id());
                    if(list.get( position).getShop()!=null) {
                        String id = list.get( position).getShop().getId();
                        shieldBean2.setShopid("" + id);
                        shieldBean2.setShopname(list.get( position).getShop().getName());
                        shieldBean2.setUserid(id);
                        shieldBean2.setUsername(list.get( position).getShop().getName());
                    }
                    ShieldDialogs.show(context,shieldBean2 ,list.get(position).getId());
                }
            }
        });




        // Tags are set after the branch, so both post and coupon rows show them.
        holder.tv_status.setText(bean.getTags());

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up every child view once per inflated row; binding only changes their content,
     * visibility and listeners.
     */
    class DynamicViewHolder extends RecyclerView.ViewHolder {
        TextView pingbi,pingbi2;
        TextView tv_content2;
        TextView tv_content;
        TextView tv_status;
        TextView tv_username;
        LinearLayout ll_dongtai;
        TextView tv_redNum;
        TextView tv_commentNum;
        TextView tv_time;
        EasyRecylerView mEasyRecylerView;
        RelativeLayout video,ll_youhuijuan;
        ImageView videobg;
        TextView btn_zhuanzeng;
        LinearLayout layout_youhuijuan;
        ImageView ivDiscountType;
        TextView tvName;
        TextView tvBrief;
        TextView tvDiscountRate;
        TextView tvTerm;
        TextView btnUse;

        public DynamicViewHolder(View view) {
            super(view);
            pingbi = view.findViewById(R.id.pingbi);
            // Both shield views start visible; onBindViewHolder then sets their real visibility
            // for each item.
            pingbi.setVisibility(View.VISIBLE);
            pingbi2 = view.findViewById(R.id.pingbi2);
            pingbi2.setVisibility(View.VISIBLE);

            tv_content2 = view.findViewById(R.id.tv_content2);
            tv_content = view.findViewById(R.id.tv_content);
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
            btnUse = itemView.findViewById(R.id.btn_Use);
            // This listener is attached once per holder rather than on each bind.
            // getAdapterPosition() is read at click time, so it reflects the row's current
            // position, which is RecyclerView.NO_POSITION if the row is no longer bound to an
            // item.
            btnUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(getAdapterPosition());
                }
            });
        }
    }
}
