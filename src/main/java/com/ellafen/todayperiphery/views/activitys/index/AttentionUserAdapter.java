/*
 * Feeds a RecyclerView with followed-user rows, which callers add to with addData and empty with
 * clear. It uses the same card styling by position as the shang rows: rounded top and bottom rows,
 * plain middle rows and dividers between them. Each row shows the user's nickname from getPass, a
 * relative time and a circular avatar. Tapping a row opens UserInfoActivity with the id from
 * getPass.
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
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.AttentionUserListResult;
import com.ellafen.todayperiphery.utils.GlideCircleTransform;
import com.ellafen.todayperiphery.views.activitys.user.UserInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @packname: com.ellafen.todayperiphery.views.activitys.index
 */
public class AttentionUserAdapter extends RecyclerView.Adapter {
    /**
     * Only appended to or emptied, never replaced, so replacing the shown users takes a clear
     * followed by addData.
     */
    private List<AttentionUserListResult.DataBean.ListBean> list;
    private Context context;

    public AttentionUserAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Passing null makes addAll throw NullPointerException; an empty list just triggers a refresh
     * with no new rows.
     */
    public void addData(List<AttentionUserListResult.DataBean.ListBean> l) {
        list.addAll(l);
        // The whole list is rebound because adding rows moves the rounded bottom edge to a
        // different row. For example, after appending to 1 row, the old row 0 must change from the
        // fully rounded shape to the top half.
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_attention_user, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holders, final int position) {
        // The cast holds because onCreateViewHolder only ever creates MsgViewHolder.
        final MsgViewHolder holder = (MsgViewHolder) holders;
        final AttentionUserListResult.DataBean.ListBean listBean = list.get(position);
        // Both the divider and the background are set in every branch so that recycled holders do
        // not keep another row's style. With 1 row it is fully rounded with no divider; with 4
        // rows, row 0 is the top half, rows 1 and 2 are plain white with dividers, and row 3 is
        // the bottom half.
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

        holder.tv_username.setText(listBean.getPass().getNickname());
        if (listBean.getCreate_time() != null && !listBean.getCreate_time().equals("")) {
            // The seconds text gets "000" appended to become milliseconds, so "7" parses to 7000.
            // A non-numeric value would make parseLong throw NumberFormatException.
            Long time = Long.parseLong(listBean.getCreate_time() + "000");
            holder.tv_time.setText(DateUtil.formatCommentData(time));
        }
        // The avatar is centre-cropped and then made circular; unlike the shang rows, no error
        // image is set.
        Glide.with(context)
                .load(listBean.getPass().getAvatar())
                .transform(new CenterCrop(context), new GlideCircleTransform(context))
                .into(holder.iv_avatar);


        // Captures this bind's listBean, so the id sent is that of the user the row shows now,
        // even after recycling.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra("id", listBean.getPass().getId());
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
        TextView tv_time;
        //头像
        ImageView iv_avatar;

        /**
         * The row views are found once and cached on the holder for every later bind.
         */
        public MsgViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            lineView = itemView.findViewById(R.id.lineView);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
        }
    }
}
