/*
 * Shows a user's posts and coupons as rows in a RecyclerView and lets the user withdraw, delete or
 * re-edit them. The adapter owns one in-memory list that callers fill with addData and empty with
 * clear. onBindViewHolder draws each row either as a post with an image grid or a video cover, or,
 * for item type "4", as a coupon card. The adapter type chosen at construction decides two things:
 * whether rows show display status (1 and 3) or review status (others), and which screen a tap
 * opens. Withdraw and delete taps call the server through Retrofit, and only a success flag of "0"
 * changes the local list.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.myutils.tool.Toaster;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.RefreshIndexDataEvent;
import com.ellafen.todayperiphery.domain.params.DeleteDynamicParams;
import com.ellafen.todayperiphery.domain.result.DeleteDynamicResult;
import com.ellafen.todayperiphery.domain.result.DraftListResult;
import com.ellafen.todayperiphery.domain.result.MyDynamicListResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.views.activitys.ListImage3Adapter;
import com.ellafen.todayperiphery.views.activitys.VideoActivity;
import com.ellafen.todayperiphery.views.activitys.release.CouponReleaseActivity;
import com.ellafen.todayperiphery.views.activitys.release.UserReleaseActivity;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter whose row appearance and actions depend on the type field and on each item's type,
 * url_type and status strings.
 */
public class DynamicListAdapter extends RecyclerView.Adapter<DynamicListAdapter.DynamicListHolder> {

    private Context context;
    /**
     * The backing list, created empty in both constructors, so it is never null; getList hands out
     * this same instance.
     */
    private List<MyDynamicListResult.DataBean.ListBean> list;
    /**
     * Called with the list index when a coupon's use button is tapped; it must be set before that
     * button is tapped.
     */
    private OnClickListener onYouHClickListener;

    /**
     * Returns the live list rather than a copy, so a caller that changes it must then notify the
     * adapter itself.
     */
    public List<MyDynamicListResult.DataBean.ListBean> getList() {
        return list;
    }

    /**
     * 领取优惠券
     */
    public void lingquyhj(int position) {
        MyDynamicListResult.DataBean.ListBean bean = list.get(position);
        String num = bean.getNum();
        // Only a non-empty, positive count is decremented, e.g. "3" becomes "2"; "" or "0" just
        // shows a toast, and a non-numeric count makes parseInt throw NumberFormatException.
        if (!num.equals("")) {
            int i = Integer.parseInt(num);
            if (i > 0) {
                i--;
                bean.setNum(i + "");
            } else {
                Toaster.showToast(context, "剩余0张无法领取");
            }
        } else {
            Toaster.showToast(context, "剩余0张无法领取");
        }
        // Called on both paths, so the whole list is rebound even when nothing changed.
        notifyDataSetChanged();
    }


    private OnClickListener onClickListener;


    public void setOnYouHClickListener(OnClickListener onYouHClickListener) {
        this.onYouHClickListener = onYouHClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Leaves type at 0, so rows show review status and tapping a post row does nothing.
     */
    public DynamicListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Decides the row mode: 1 and 3 show display status and open detail screens, and any other
     * value shows review status.
     */
    int type = 0;

    public DynamicListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        list = new ArrayList<>();
    }

    /**
     * Appends to the existing items rather than replacing them; call clear first for a fresh load.
     */
    public void addData(List<MyDynamicListResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the item by list index and refreshes every row; this is used after a successful
     * server delete.
     */
    public void delete(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Marks the item locally as withdrawn ("1") so the next bind shows the withdrawn state without
     * reloading from the server.
     */
    public void chehui(int position) {
        MyDynamicListResult.DataBean.ListBean bean = list.get(position);
        bean.setStatus("1");
        list.set(position, bean);
        notifyDataSetChanged();
    }


    @Override
    public DynamicListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout that holds both the post and coupon sections; binding hides
        // whichever one does not apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dynamiclist, parent, false);
        return new DynamicListHolder(view);
    }

    @Override
    public void onBindViewHolder(DynamicListHolder holder, final int position) {
        // Bean for this position; the click listeners below read list.get(position) again when
        // tapped, so they use whatever sits at that index at click time.
        final MyDynamicListResult.DataBean.ListBean listBean = list.get(position);
        // Cancels the coupon background load started for this holder's previous row, so a late
        // bitmap cannot paint the background of the row now bound here.
        if (holder.couponTarget != null) {
            Glide.clear(holder.couponTarget);
        }
        // Any item type other than "4" is drawn as a post; "4" is drawn as a coupon card.
        if (!listBean.getType().equals("4")) {
            holder.layout_youhuijuan.setVisibility(View.GONE);
            holder.ll_content.setVisibility(View.VISIBLE);
            // url_type "1" means an image grid; any other value shows the video cover instead.
            if (listBean.getUrl_type().equals("1")) {
                holder.mEasyRecylerView.setVisibility(View.VISIBLE);
                holder.video.setVisibility(View.GONE);
                ListImage3Adapter adapter = new ListImage3Adapter(context);
                // A three-column grid with vertical scrolling turned off, so the nested list lays
                // out fully inside the row and does not scroll on its own.
                GridLayoutManager manager = new GridLayoutManager(context, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                holder.mEasyRecylerView.setLayoutManager(manager);
                holder.mEasyRecylerView.setAdapter(adapter);
                List<String> imgList = new ArrayList<>();
                // Collects only the "m" URL of each image; for example, 4 images fill one full row
                // of 3 and a second row of 1.
                for (int i = 0; i < listBean.getImages().size(); i++) {
                    imgList.add(listBean.getImages().get(i).getM());
                }
                adapter.addData(imgList);
            } else {
                holder.mEasyRecylerView.setVisibility(View.GONE);
                holder.video.setVisibility(View.VISIBLE);
                // Only the cover image is loaded here; the video path is read when the cover is
                // tapped.
                Glide.with(context).load(listBean.getVideo_img()).into(holder.videobg);
            }
            // The title text shows only when content is null; a non-null content hides it.
            if (listBean.getContent() != null) {
                holder.tvContent.setVisibility(View.GONE);
            } else {
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(listBean.getTitle());
            }
            holder.tvStatus.setText(listBean.getTags());
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 3) {
                        // 我的动态-详情
                        Intent intent = new Intent(context, DynamicLabelActivity.class);
                        // NEW_TASK lets startActivity work when the context passed in is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", list.get(position).getId());
                        context.startActivity(intent);
                    } else if (type == 1) {
                        // 店铺动态-详情
                        Intent intent = new Intent(context, ShopDynamicActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("detail_id", list.get(position).getId());
                        context.startActivity(intent);
                    }
                }
            });
            holder.video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VideoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("videopath", list.get(position).getVideo());
                    context.startActivity(intent);
                }
            });
        } else {
            final MyDynamicListResult.DataBean.ListBean bean = list.get(position);
            holder.layout_youhuijuan.setVisibility(View.VISIBLE);
            holder.ll_content.setVisibility(View.GONE);
            // Coupon rows show the title in the coupon section's own text view, not in tvContent.
            holder.tv_content2.setText(listBean.getTitle());
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In display modes a tap opens the coupon detail; in other modes it only says
                    // the coupon is under review.
                    if (type == 1 || type == 3) {
                        Intent intent = new Intent(context, CouponDetailsActivity.class);
                        intent.putExtra("detail_id", bean.getId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        Toaster.showToast(context, "该优惠券审核中");
                    }

                }
            });
            // Shop fields are set only when a shop is present, so a recycled holder keeps the
            // previous row's name and slogan when it is absent.
            if (bean.getShop() != null) {
                String name;
                // Shop names longer than five characters are cut to five plus "..."; a
                // seven-character name shows its first five characters followed by the ellipsis.
                if (bean.getShop().getName().length() > 5) {
                    name = bean.getShop().getName().substring(0, 5) + "...";
                } else {
                    name = bean.getShop().getName();
                }

                holder.tvName.setText(name);
                holder.tvBrief.setText(bean.getShop().getSlogan());
            }
            // 秒级时间戳转毫秒
            String start = DateUtil.formatCommentData(Long.parseLong(bean.getValid_start() + "000"));
            String end = DateUtil.formatCommentData(Long.parseLong(bean.getValid_end() + "000"));
            holder.tvTerm.setText("有效期:" + start + "-" + end);
            // The target is kept on the holder so the next bind can clear it; the bitmap becomes
            // the card background once it loads.
            holder.couponTarget = Glide.with(context)
                    .load(bean.getTpl().getImages().getM())
                    .asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    holder.ll_youhuijuan.setBackground(new BitmapDrawable(resource));
                }
            });
            // c_type "1" shows a rate, e.g. 8.5 becomes "8.5折"; "2" shows threshold and reduction,
            // e.g. "满100.0减20.0"; every other value is treated as a flat deduction, e.g. "立减10.0".
            if (bean.getC_type().equals("1")) {
                holder.ivDiscountType.setImageResource(R.mipmap.icon_dazhequan3x);
                double discount = bean.getPolicy().getDiscount();
                holder.tvDiscountRate.setText("" + discount + "折");
            } else if (bean.getC_type().equals("2")) {
                double full_price = bean.getPolicy().getFull_price();
                double less_price = bean.getPolicy().getLess_price();
                holder.tvDiscountRate.setText("满" + full_price + "减" + less_price);
                holder.ivDiscountType.setImageResource(R.mipmap.icon_manjianquan3x);
            } else {
                double dedu_price = bean.getPolicy().getDedu_price();
                holder.tvDiscountRate.setText("立减" + dedu_price);
                holder.ivDiscountType.setImageResource(R.mipmap.icon_daijinquan3x);
            }
            // The remaining count shown here is the value that lingquyhj decrements locally.
            holder.btn_zhuanzeng.setText("剩余数量\n" + bean.getNum());
        }
        // Display modes map status "0" to showing, "1" to withdrawn and "2" to a dimmed row; other
        // modes map it to review states.
        if (type == 1 || type == 3) {
            // A showing item offers withdraw but not delete, and its time appears inside the
            // status text.
            if (listBean.getStatus().equals("0")) {
                holder.tvZhanshistatus.setText("展示中（" + listBean.getTime() + "）");
                holder.tvZhanshistatus.setVisibility(View.VISIBLE);
                holder.tvTime.setVisibility(View.GONE);
                holder.tvChehui.setVisibility(View.VISIBLE);
                holder.tvDelete.setVisibility(View.GONE);
                holder.tv_Reason.setVisibility(View.GONE);
                holder.view_alpha.setVisibility(View.GONE);
                holder.ll_af.setAlpha(1f);
            } else if (listBean.getStatus().equals("1")) {
                holder.tvZhanshistatus.setText("已撤回");
                holder.tvZhanshistatus.setVisibility(View.VISIBLE);
                holder.tvTime.setVisibility(View.GONE);
                holder.tvTime.setText(listBean.getTime());
                holder.tvChehui.setVisibility(View.GONE);
                holder.tvDelete.setVisibility(View.VISIBLE);
                holder.tv_Reason.setVisibility(View.GONE);
                holder.view_alpha.setVisibility(View.GONE);
                holder.ll_af.setAlpha(1f);
            } else if (listBean.getStatus().equals("2")) {
                holder.tvZhanshistatus.setVisibility(View.GONE);
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(listBean.getTime());
                holder.tvChehui.setVisibility(View.GONE);
                holder.tvDelete.setVisibility(View.VISIBLE);
                holder.tv_Reason.setVisibility(View.GONE);
                holder.ll_af.setAlpha(0.5f);
                holder.view_alpha.setVisibility(View.GONE);
            }
        } else {
            // Review mode: "0" hides every action; "2" offers re-edit and delete and shows the
            // rejection reason. Any other status leaves the recycled views as they were.
            holder.view_alpha.setVisibility(View.GONE);
            if (listBean.getStatus().equals("0")) {
                holder.tvZhanshistatus.setText("审核中");
                holder.tvTime.setVisibility(View.GONE);
                holder.tvChehui.setVisibility(View.GONE);
                holder.tvDelete.setVisibility(View.GONE);
                holder.tv_Reason.setVisibility(View.GONE);
                holder.ll_af.setAlpha(1f);
            } else if (listBean.getStatus().equals("2")) {
                holder.ll_af.setAlpha(1f);
                holder.tvZhanshistatus.setText("审核未通过");
                holder.tvTime.setVisibility(View.GONE);
                holder.tvChehui.setVisibility(View.VISIBLE);
                holder.tvChehui.setText("重新编辑");
                holder.tvChehui.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Coupons are sent to the coupon editor as JSON that keeps null fields.
                        // The same string is passed as an extra and also stored under the same key
                        // with Remember.
                        if (listBean.getType().equals("4")) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            String s = gson.toJson(listBean);
                            Intent intent = new Intent(context, CouponReleaseActivity.class);
                            intent.putExtra("CouponReleaseActivityEdit", s);
                            Log.e("ssssssssssssssssss", s);
                            Remember.putString("CouponReleaseActivityEdit", s);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            String s = gson.toJson(listBean);
                            // Converts the bean to the draft bean type by a JSON round trip, which
                            // carries over fields whose names match in both classes;
                            // putSerializable then requires the draft bean to be Serializable.
                            DraftListResult.DataBean.ListBean bean = gson.fromJson(s, DraftListResult.DataBean.ListBean.class);
                            Intent intent = new Intent(context, UserReleaseActivity.class);
                            intent.putExtra("releasetype", bean.getType());
                            // Type "3" also gets an empty "Advertisement" extra, and every post
                            // gets an empty "draft_time" extra.
                            if ("3".equals(bean.getType())) {
                                intent.putExtra("Advertisement", "");
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("draft_time", "");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("databean", bean);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });
                holder.tvDelete.setVisibility(View.VISIBLE);
                holder.tv_Reason.setVisibility(View.VISIBLE);
                holder.tv_Reason.setText("原因描述 " + listBean.getReason());
            }
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Finds every view once per holder and wires the delete, withdraw and use buttons. These
     * buttons read the list at getAdapterPosition() minus one, so adapter position 3 maps to list
     * index 2.
     */
    class DynamicListHolder extends RecyclerView.ViewHolder {

        TextView tvContent;
        ImageView videobg;
        RelativeLayout video;
        TextView tv_content2;
        TextView tv_Reason;
        EasyRecylerView mEasyRecylerView;
        TextView tvStatus;
        TextView tvTime;
        LinearLayout ll_af;
        LinearLayout ll_content;
        TextView tvChehui;
        TextView tvZhanshistatus;
        TextView tvDelete;
        LinearLayout llItem;
        TextView btn_zhuanzeng;
        RelativeLayout ll_youhuijuan;
        LinearLayout layout_youhuijuan;
        ImageView ivDiscountType;
        TextView tvName;
        TextView tvBrief;
        TextView tvDiscountRate;
        TextView tvTerm;
        TextView btnUse;
        View view_alpha;
        /**
         * The pending Glide target for the coupon background, or null before the first coupon
         * bind.
         */
        SimpleTarget<Bitmap> couponTarget;

        public DynamicListHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            video = itemView.findViewById(R.id.video);
            videobg = itemView.findViewById(R.id.video_bg);
            tv_content2 = itemView.findViewById(R.id.tv_content2);
            tv_Reason = itemView.findViewById(R.id.tv_Reason);
            mEasyRecylerView = itemView.findViewById(R.id.mEasyRecylerView);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvTime = itemView.findViewById(R.id.tv_time);
            ll_af = itemView.findViewById(R.id.ll_af);
            ll_content = itemView.findViewById(R.id.ll_content);
            tvChehui = itemView.findViewById(R.id.tv_chehui);
            tvZhanshistatus = itemView.findViewById(R.id.tv_zhanshistatus);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            llItem = itemView.findViewById(R.id.ll_item);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In display modes delete goes through the edit call with status "99", and in
                    // other modes through the delete call; in both, any status other than "1"
                    // removes the row locally on success.
                    MyDynamicListResult.DataBean.ListBean bean = list.get(getAdapterPosition() - 1);
                    if (type == 1 || type == 3) {
                        chehui(bean.getType(), bean.getId(), "99", getAdapterPosition() - 1);
                    } else {
                        delete(bean.getType(), bean.getId(), "99", getAdapterPosition() - 1);
                    }

                }
            });
            tvChehui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status "1" asks the server to withdraw the item, and on success the local
                    // copy is marked withdrawn instead of removed.
                    MyDynamicListResult.DataBean.ListBean bean = list.get(getAdapterPosition() - 1);
                    chehui(bean.getType(), bean.getId(), "1", getAdapterPosition() - 1);
                }
            });
            btn_zhuanzeng = itemView.findViewById(R.id.btn_zhuanzeng);
            ll_youhuijuan = itemView.findViewById(R.id.ll_youhuijuan);
            layout_youhuijuan = itemView.findViewById(R.id.layout_youhuijuan);
            ivDiscountType = itemView.findViewById(R.id.iv_Discount_type);
            tvName = itemView.findViewById(R.id.tv_name);
            tvBrief = itemView.findViewById(R.id.tv_brief);
            tvDiscountRate = itemView.findViewById(R.id.tv_Discount_rate);
            tvTerm = itemView.findViewById(R.id.tv_term);
            btnUse = itemView.findViewById(R.id.btn_Use);
            btnUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the list index, not the adapter position, to the caller's listener.
                    onYouHClickListener.onClick(getAdapterPosition() - 1);
                }
            });
            view_alpha = itemView.findViewById(R.id.view_alpha);
        }
    }

    /**
     * Sends an edit request built from type, id, status and the stored token. On flag "0" it posts
     * RefreshIndexDataEvent and then updates the local item at position. The status parameter is
     * read inside the callback, which Java allows because it is never reassigned.
     */
    private void chehui(String type, String id, String status, final int position) {
        DeleteDynamicParams params = new DeleteDynamicParams();
        // An empty token is sent as-is when no "token_value" has been stored.
        String token = Remember.getString("token_value", "");
        params.set_t(token);
        params.setType(type);
        params.setId(id);
        params.setStatus(status);
        IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
        i.edit(params).enqueue(new Callback<DeleteDynamicResult>() {
            @Override
            public void onResponse(Call<DeleteDynamicResult> call, Response<DeleteDynamicResult> response) {
                DeleteDynamicResult body = response.body();
                // A null body, such as from an error response, shows a generic failure toast and
                // leaves the list unchanged.
                if (body == null) {
                    Toaster.showToast(context, "请求失败");
                    return;
                }
                if (body.getFlag().equals("0")) {
                    EventBus.getDefault().post(new RefreshIndexDataEvent());
                    // The status sent decides the local update: "1" marks the item withdrawn and
                    // any other value removes it.
                    if (status.equals("1")) {
                        chehui(position);
                    } else {
                        delete(position);
                    }
                } else {
                    // Server-reported failures show the server's message and keep the row as it
                    // is.
                    Toaster.showToast(context, body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<DeleteDynamicResult> call, Throwable t) {
                // On network failure only a toast appears; the item stays as displayed.
                Toaster.showToast(context, "网络异常");
            }
        });
    }

    /**
     * Works like the withdraw call above but uses the delete endpoint and posts no refresh event
     * on success.
     */
    private void delete(String type, String id, String status, final int position) {
        DeleteDynamicParams params = new DeleteDynamicParams();
        String token = Remember.getString("token_value", "");
        params.set_t(token);
        params.setType(type);
        params.setId(id);
        params.setStatus(status);
        IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
        i.delete(params).enqueue(new Callback<DeleteDynamicResult>() {
            @Override
            public void onResponse(Call<DeleteDynamicResult> call, Response<DeleteDynamicResult> response) {
                DeleteDynamicResult body = response.body();
                if (body == null) {
                    Toaster.showToast(context, "请求失败");
                    return;
                }
                // Only flag "0" changes the list; the callers here always pass "99", so a
                // successful call removes the row.
                if (body.getFlag().equals("0")) {
                    if (status.equals("1")) {
                        chehui(position);
                    } else {
                        delete(position);
                    }
                } else {

                    Toaster.showToast(context, body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<DeleteDynamicResult> call, Throwable t) {
                Toaster.showToast(context, "网络异常");
            }
        });
    }
}
