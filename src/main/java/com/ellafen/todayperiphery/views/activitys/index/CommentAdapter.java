/*
 * Backs the comment notice list by keeping its own ArrayList of ListBean rows. Callers grow it
 * with addData, empty it with clear, shrink it with removePositionData and read it through
 * getList. Every change calls notifyDataSetChanged, so the whole list redraws. onBindViewHolder
 * fills one item_comment row with the comment text, the dynamic's text, a thumbnail, the
 * commenter's name and avatar, and a time. It routes the delete button to the listener given to
 * setOnClickListener and a tap on the row to DynamicLabelActivity.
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
import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.myutils.widght.GlideRoundTransform;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.CommentNoticeListResult;
import com.ellafen.todayperiphery.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * getList returns this same list, not a copy, so edits made through it skip
     * notifyDataSetChanged.
     */
    private List<CommentNoticeListResult.DataBean.ListBean> list;

    public CommentAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void addData(List<CommentNoticeListResult.DataBean.ListBean> list) {
        // Appends rather than replaces, so a fresh load needs clear first; a null argument makes
        // ArrayList.addAll throw.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Must be set before any delete button is tapped, since the row binding calls it directly.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener itemClickListener) {
        this.onClickListener = itemClickListener;
    }

    public List<CommentNoticeListResult.DataBean.ListBean> getList() {
        return list;
    }

    public void removePositionData(int position) {
        // Removes by index, so callers must pass a current position; an index outside 0 to size-1
        // makes ArrayList.remove throw.
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgViewHolder holder = new MsgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        MsgViewHolder holder = (MsgViewHolder) holders;
        final CommentNoticeListResult.DataBean.ListBean bean = list.get(position);
        holder.tv_comment_content.setText(bean.getComment().getContent());
        holder.tv_dynamic_content.setText(bean.getDynamic().getContent());
        // The first image of the dynamic wins. Otherwise a non-empty video thumbnail is
        // center-cropped with corner value 10. With neither, iv_avatar is cleared.
        if (bean.getDynamic().getImages() != null && bean.getDynamic().getImages().size() != 0) {
            Glide.with(context).load(bean.getDynamic().getImages().get(0).getM()).into(holder.iv_avatar);
        } else if (bean.getDynamic().getVideo_img() != null && !bean.getDynamic().getVideo_img().equals("")) {
            Glide.with(context).load(bean.getDynamic().getVideo_img()).transform(new CenterCrop(context), new GlideRoundTransform(context, 10)).into(holder.iv_avatar);
        } else {
            Glide.clear(holder.iv_avatar);
            holder.iv_avatar.setImageDrawable(null);
        }
        holder.tv_username.setText(bean.getComment().getFrom().getNickname());
        // The dynamic's create_time is taken as seconds. Appending "000" turns, for example,
        // 1500000000 into 1500000000000 milliseconds before DateUtil formats it. A non-numeric
        // value throws NumberFormatException.
        holder.tv_time.setText(DateUtil.getCommentTimer(Long.parseLong(bean.getDynamic().getCreate_time() + "000")));
        // If the commenter's avatar fails to load, the smallhead mipmap is shown instead.
        Glide.with(context).load(bean.getComment().getFrom().getAvatar()).error(R.mipmap.smallhead).into(holder.iv_user_avatar);
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position this row was bound with; CommentActivity uses it to look up
                // the row to delete.
                onClickListener.onClick(position);
            }
        });
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DynamicLabelActivity.class);
                // The new-task flag lets the context start an activity even when it is not an
                // Activity. The dynamic's id travels under the "id" extra.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", list.get(position).getDynamic().getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each row's views once when the layout is inflated, so binding reuses them instead
     * of searching the view tree again.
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
