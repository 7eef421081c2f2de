package com.ellafen.todayperiphery.views.activitys.chat;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.GetMailFriendsResult;
import com.ellafen.todayperiphery.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists contacts without a match (unsu). Each row either offers an SMS invite or shows that one
 * was already sent.
 */
public class AddMailFriendsUninvitedAdapter extends RecyclerView.Adapter<AddMailFriendsUninvitedAdapter.AddMailFriendsUninvitedHolder> {

    private List<GetMailFriendsResult.DataBean.UnsuBean> list;
    private Context context;
    private OnClickListener onClickListener;

    public AddMailFriendsUninvitedAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void addData(List<GetMailFriendsResult.DataBean.UnsuBean> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Returns the backing list itself, and the activity reads and updates rows through it.
     */
    public List<GetMailFriendsResult.DataBean.UnsuBean> getList() {
        return list;
    }

    /**
     * Replaces one row and redraws the whole list. Used after a successful invite.
     */
    public void setPositionData(int position, GetMailFriendsResult.DataBean.UnsuBean unsuBean) {
        list.set(position, unsuBean);
        notifyDataSetChanged();
    }

    @Override
    public AddMailFriendsUninvitedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_addmailfriendsuninvited, parent, false);
        return new AddMailFriendsUninvitedHolder(view);
    }

    @Override
    public void onBindViewHolder(AddMailFriendsUninvitedHolder holder, final int position) {
        GetMailFriendsResult.DataBean.UnsuBean unsuBean = list.get(position);
        // is_send 1 means an invite was sent. Any other value shows the invite action.
        if (unsuBean.getIs_send() == 1) {
            holder.tvStatus.setTextColor(Color.parseColor("#999999"));
            holder.tvStatus.setText("已发送");
            holder.line.setVisibility(View.VISIBLE);
            holder.tvStatus.setOnClickListener(null);
        } else {
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.lvse));
            holder.tvStatus.setText("短信邀请");
            holder.line.setVisibility(View.GONE);
            // The bound position is passed to the activity's listener, which uses it both for the
            // request and for the later row update.
            holder.tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(position);
                }
            });
        }
        holder.tvName.setText(unsuBean.getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class AddMailFriendsUninvitedHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvStatus;
        View line;

        public AddMailFriendsUninvitedHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvStatus = itemView.findViewById(R.id.tv_status);
            line = itemView.findViewById(R.id.line);
        }
    }
}
