/*
 * Binds a list of comments to item_dynamiclabelcomment rows, showing time, avatar, nickname and
 * text. addData replaces the whole list rather than appending, and clear empties it; both refresh
 * every row. A row whose c_reply is "2" is shown as a reply: its avatar and nickname come from the
 * reply object, and its text is prefixed with the nickname from the from object. Other rows use
 * the from object directly. Tapping a row's reply icon passes its position to the shared
 * OnClickListener.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellafen.myutils.widght.StrokeCircularImageView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.CommentListResult;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.utils.StringFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class DynamicLabelCommentAdapter extends RecyclerView.Adapter<DynamicLabelCommentAdapter.DynamicLabelCommentHolder> {
    private OnClickListener onClickListener;
    private Context context;
    private List<CommentListResult.DataBean> list;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public DynamicLabelCommentAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<CommentListResult.DataBean> getList() {
        return list;
    }

    public void addData(List<CommentListResult.DataBean> list) {
        // Clearing first makes this a replace: passing 5 comments leaves exactly 5 rows.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public DynamicLabelCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dynamiclabelcomment, parent, false);
        DynamicLabelCommentHolder holder = new DynamicLabelCommentHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(DynamicLabelCommentHolder holder, final int position) {
        CommentListResult.DataBean bean = list.get(position);

        holder.tv_time.setText(bean.getTime());
        if (bean.getC_reply().equals("2")) {
            CommentListResult.DataBean.ReplyBean reply = bean.getReply();
            CommentListResult.DataBean.FromBean from = bean.getFrom();

            // Only this branch gives Glide an error image, so a failed reply avatar falls back to
            // smallhead.
            Glide.with(context).load(reply.getAvatar()).error(R.mipmap.smallhead).into(holder.iv_avatar);
            holder.tv_username.setText(reply.getNickname());
            // Example: a from nickname of Nick and content hi give 回复Nick：hi. The nickname and the
            // lvse color resource also go to StringFormatUtil, and its result becomes the text.
            StringFormatUtil spanStr = new StringFormatUtil(context, "回复" + from.getNickname() + "：" + bean.getContent(), from.getNickname(), R.color.lvse).fillColor();
            holder.tv_content.setText(spanStr.getResult());

        } else {
            // Any c_reply other than "2" lands here, so from and its fields must be present.
            CommentListResult.DataBean.FromBean from = bean.getFrom();

            Glide.with(context).load(from.getAvatar()).into(holder.iv_avatar);
            holder.tv_username.setText(from.getNickname());
            holder.tv_content.setText(bean.getContent());
        }

        holder.btn_Reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time and must be set before the reply icon is
                // tapped.
                onClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class DynamicLabelCommentHolder extends RecyclerView.ViewHolder {
        StrokeCircularImageView iv_avatar;
        TextView tv_username;
        TextView tv_user_status;
        TextView tv_time;
        TextView tv_content;
        ImageView btn_Reply;

        /**
         * Finds each row view once per holder; tv_user_status is looked up but not set while
         * binding.
         */
        public DynamicLabelCommentHolder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_user_status = itemView.findViewById(R.id.tv_user_status);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            btn_Reply = itemView.findViewById(R.id.btn_Reply);
        }
    }
}
