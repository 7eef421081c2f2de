/*
 * Binds comment-notification rows from an internal list that grows through addData and shrinks
 * through clear or removePositionData, each followed by a full notifyDataSetChanged. Each row
 * shows the commenter's name and avatar, the comment text, the commented post's title and picture,
 * and a time. Tapping the row opens a detail screen chosen by what the post contains. Tapping
 * delete hands the row position to the listener given to setOnClickListener, which is how the
 * activity learns what to delete.
 */
package com.ellafen.todayperiphery.views.activitys.shop;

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
import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.ShopCommentNoticeListResult;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.views.activitys.index.CouponDetailsActivity;
import com.ellafen.todayperiphery.views.activitys.index.ShopDynamicActivity;

import java.util.ArrayList;
import java.util.List;

public class ShopCommentAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Backs getItemCount and binding; getList returns this same instance, so callers see and index
     * the live rows.
     */
    private List<ShopCommentNoticeListResult.DataBean.ListBean> list;
    private OnClickListener onClickListener;

    public ShopCommentAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void addData(List<ShopCommentNoticeListResult.DataBean.ListBean> list) {
        // Appends after existing rows, which is how pages accumulate; the argument must be
        // non-null, since ArrayList.addAll throws NullPointerException on null.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public List<ShopCommentNoticeListResult.DataBean.ListBean> getList() {
        return list;
    }

    public void removePositionData(int position) {
        list.remove(position);
        // A full refresh, rather than a single-item removal, rebinds every visible row, so the
        // positions captured in their click listeners match the shortened list.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        MsgViewHolder holder = (MsgViewHolder) holders;
        ShopCommentNoticeListResult.DataBean.ListBean listBean = list.get(position);
        holder.tv_comment_content.setText(listBean.getComment().getContent());
        holder.tv_dynamic_content.setText(listBean.getDynamic().getTitle());
        // Picture and destination are chosen in order: the first entry of the post's images, else
        // a non-empty video_img, else the tpl images. The first two open ShopDynamicActivity and
        // the third opens CouponDetailsActivity, each with the post id as detail_id; a post with
        // both images and a video takes the first branch.
        if (listBean.getDynamic().getImages() != null && listBean.getDynamic().getImages().size() != 0) {
            Glide
                    .with(context)
                    .load(listBean.getDynamic().getImages().get(0).getM())
                    .into(holder.iv_avatar);
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ShopDynamicActivity.class);
                    // NEW_TASK lets startActivity work with a context that is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The id is read at tap time, using the position captured at bind time.
                    intent.putExtra("detail_id", list.get(position).getDynamic().getId());
                    context.startActivity(intent);
                }
            });
        } else if (listBean.getDynamic().getVideo_img() != null && !listBean.getDynamic().getVideo_img().equals("")) {
            Glide
                    .with(context)
                    .load(listBean.getDynamic().getVideo_img())
                    .into(holder.iv_avatar);
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ShopDynamicActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("detail_id", list.get(position).getDynamic().getId());
                    context.startActivity(intent);
                }
            });
        } else if (listBean.getDynamic().getTpl() != null && listBean.getDynamic().getTpl().getImages() != null) {
            Glide
                    .with(context)
                    .load(listBean.getDynamic().getTpl().getImages().getM())
                    .into(holder.iv_avatar);
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CouponDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("detail_id", list.get(position).getDynamic().getId());
                    context.startActivity(intent);
                }
            });
        }
        holder.tv_username.setText(listBean.getComment().getFrom().getNickname());
        // Appending "000" multiplies the create_time value by 1000 before DateUtil formats it; for
        // example, "1500000000" becomes 1500000000000. A value whose text is not a number makes
        // parseLong throw NumberFormatException.
        holder.tv_time.setText(DateUtil.getCommentTimer(Long.parseLong(listBean.getDynamic().getCreate_time() + "000")));
        Glide
                .with(context)
                .load(listBean.getComment().getFrom().getAvatar())
                .error(R.mipmap.smallhead)
                .into(holder.iv_user_avatar);
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnClickListener must have been called before any delete tap; the listener
                // receives the bind-time position.
                onClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the eight child views once per inflated item_comment row, so binding does not
     * search the view tree again.
     */
    class MsgViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        ImageView iv_avatar;
        TextView tv_comment_content;
        TextView tv_delete;
        TextView tv_dynamic_content;
        ImageView iv_user_avatar;
        TextView tv_username;
        TextView tv_time;

        public MsgViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_comment_content = itemView.findViewById(R.id.tv_comment_content);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            tv_dynamic_content = itemView.findViewById(R.id.tv_dynamic_content);
            iv_user_avatar = itemView.findViewById(R.id.iv_user_avatar);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
