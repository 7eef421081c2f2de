package com.ellafen.todayperiphery.views.activitys.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellafen.myutils.widght.StrokeCircularImageView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.GetMailFriendsResult;
import com.ellafen.todayperiphery.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists contacts the server matched to users (su). The button shows status 1 as add, 2 as
 * requested and 3 as added.
 */
public class AddMailFriendsAlreadyIAdapter extends RecyclerView.Adapter<AddMailFriendsAlreadyIAdapter.AddMailFriendsAlreadyIHolder> {

    private List<GetMailFriendsResult.DataBean.SuBean> list;
    private Context context;
    private OnClickListener onAddFriendsClickListener;

    public void setOnAddFriendsClickListener(OnClickListener onAddFriendsClickListener) {
        this.onAddFriendsClickListener = onAddFriendsClickListener;
    }

    public AddMailFriendsAlreadyIAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Appends to the list. Callers clear first when they want to replace the content.
     */
    public void addData(List<GetMailFriendsResult.DataBean.SuBean> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public AddMailFriendsAlreadyIHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_addmailfriendsalreadyi, parent, false);
        return new AddMailFriendsAlreadyIHolder(view);
    }

    @Override
    public void onBindViewHolder(AddMailFriendsAlreadyIHolder holder, int position) {
        final GetMailFriendsResult.DataBean.SuBean dataBean = list.get(position);
        // Only status 1 gets a click handler. It opens AddFriendsApplyActivity with the row's id
        // under "userId", the key that activity reads.
        holder.btnAlreadyAdded.setOnClickListener(null);
        if (dataBean.getStatus() == 1) {//添加
            holder.btnAlreadyAdded.setText("添加");
            holder.btnAlreadyAdded.setTextColor(Color.parseColor("#ffffff"));
            holder.btnAlreadyAdded.setBackground(context.getResources().getDrawable(R.mipmap.btn_bg_faxianhaoyou_jieshou3x));
            holder.btnAlreadyAdded.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AddFriendsApplyActivity.class);
                    intent.putExtra("userId", dataBean.getId());
                    context.startActivity(intent);
                }
            });
        } else if (dataBean.getStatus() == 2) {//已请求
            // Statuses 2 and 3 share the grey style and differ only in their text.
            holder.btnAlreadyAdded.setTextColor(Color.parseColor("#999999"));
            holder.btnAlreadyAdded.setBackground(context.getResources().getDrawable(R.mipmap.btn_icon_search_yitinajia3x));
            holder.btnAlreadyAdded.setText("已请求");
        } else if (dataBean.getStatus() == 3) {//已添加
            holder.btnAlreadyAdded.setTextColor(Color.parseColor("#999999"));
            holder.btnAlreadyAdded.setBackground(context.getResources().getDrawable(R.mipmap.btn_icon_search_yitinajia3x));
            holder.btnAlreadyAdded.setText("已添加");
        }

        holder.tvUsername.setText(dataBean.getNickname());
        // Glide loads the avatar asynchronously into this holder's view, and the request is tied
        // to context's lifecycle.
        Glide.with(context).load(dataBean.getAvatar()).into(holder.ivAvatar);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row views. line is looked up here but not changed by this adapter.
     */
    class AddMailFriendsAlreadyIHolder extends RecyclerView.ViewHolder {

        StrokeCircularImageView ivAvatar;
        TextView tvUsername;
        TextView btnAlreadyAdded;
        View line;

        public AddMailFriendsAlreadyIHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvUsername = itemView.findViewById(R.id.tv_username);
            btnAlreadyAdded = itemView.findViewById(R.id.btn_Already_added);
            line = itemView.findViewById(R.id.line);
            btnAlreadyAdded.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION && list.get(getAdapterPosition()).getStatus() == 1 && onAddFriendsClickListener != null) {
                        onAddFriendsClickListener.onClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
