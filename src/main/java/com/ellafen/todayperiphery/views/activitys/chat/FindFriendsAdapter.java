/*
 * Lists incoming friend requests in a RecyclerView, backed by a list that callers can append to,
 * clear, replace or trim by position; each change redraws the whole list. Binding uses the item's
 * status to choose between the accept/ignore controls and an "已添加" label, loads the requester's
 * avatar with Glide, and fills in the nickname and message. Tapping the avatar opens that user's
 * profile, tapping the row opens FriendValidationActivity with the request's message and id, and
 * the accept and ignore buttons pass the row position to listeners the host must set. Rows also
 * get rounded top or bottom backgrounds based on their position and the list size.
 */
package com.ellafen.todayperiphery.views.activitys.chat;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellafen.myutils.widght.StrokeCircularImageView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.FindNewFriendsResult;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.views.activitys.user.UserInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class FindFriendsAdapter extends RecyclerView.Adapter<FindFriendsAdapter.FindFriendsHolder> {
    /**
     * Created empty in the constructor and never swapped for another instance. getList hands out
     * this same list, so a caller who edits it directly must notify the adapter itself.
     */
    private List<FindNewFriendsResult.DataBean.ListBean> list;
    private Context context;
    private OnClickListener onAcceptApplyListener;
    private OnClickListener onRefuseApplyListener;

    public void setOnAcceptApplyListener(OnClickListener onAcceptApplyListener) {
        this.onAcceptApplyListener = onAcceptApplyListener;
    }

    public void setOnRefuseApplyListener(OnClickListener onRefuseApplyListener) {
        this.onRefuseApplyListener = onRefuseApplyListener;
    }

    public FindFriendsAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, so successive pages add up until clear is called.
     */
    public void addData(List<FindNewFriendsResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public List<FindNewFriendsResult.DataBean.ListBean> getList() {
        return list;
    }

    /**
     * The position must be within 0..size-1, or List.set throws IndexOutOfBoundsException; the
     * same holds for removePositionData.
     */
    public void setPositionData(int position, FindNewFriendsResult.DataBean.ListBean listBean) {
        list.set(position, listBean);
        notifyDataSetChanged();
    }

    public void removePositionData(int position){
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public FindFriendsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_findfriends, parent, false);
        return new FindFriendsHolder(view);
    }

    @Override
    public void onBindViewHolder(FindFriendsHolder holder, final int position) {
        final FindNewFriendsResult.DataBean.ListBean listBean=list.get(position);

        // getStatus must not be null, since equals is called on it. "0" shows the accept/ignore
        // group and hides the label; "1" does the reverse.
        if (listBean.getStatus().equals("0")){
            holder.llVerification.setVisibility(View.VISIBLE);
            holder.btnAlreadyAdded.setVisibility(View.GONE);
        }else if (listBean.getStatus().equals("1")){
            holder.btnAlreadyAdded.setText("已添加");
            holder.btnAlreadyAdded.setVisibility(View.VISIBLE);
            holder.llVerification.setVisibility(View.GONE);
        }

        Glide.with(context)
                .load(listBean.getPass().getAvatar())
                .error(R.mipmap.smallhead)
                .into(holder.ivAvatar);
        holder.tvUsername.setText(listBean.getPass().getNickname());
        holder.tvSign.setText(listBean.getContent());

        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, UserInfoActivity.class);
                // The profile screen gets the requester's user id from getPass, while the row tap
                // below sends the request's own id.
                intent.putExtra("id",listBean.getPass().getId());
                context.startActivity(intent);
            }
        });

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, FriendValidationActivity.class);
                intent.putExtra("content",listBean.getContent());
                intent.putExtra("id",listBean.getId());
                context.startActivity(intent);
            }
        });

        holder.btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time. Every data change in this adapter
                // calls notifyDataSetChanged, which rebinds rows and captures fresh positions.
                // Both listeners are called without a null check, so set them before rows can be
                // tapped.
                onAcceptApplyListener.onClick(position);
            }
        });

        holder.btnIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefuseApplyListener.onClick(position);
            }
        });

        // Worked example: with one item, that row gets the single normal background. With three
        // items, position 0 gets the top half, 1 gets plain white and 2 gets the bottom half. The
        // two-item branch gives the same result the general branch would.
        if (list.size() == 1) {
            holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.actionsheet_normal));
        } else if(list.size() == 2) {
            if (position == 0) {
                holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_top));
            } else {
                holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_bottom));
            }
        } else {
            if(position == 0) {
                holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_top));
            } else if (position == list.size() - 1) {
                holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_bottom));
            } else {
                // A color resource passed to getDrawable yields a plain color drawable with no
                // rounded corners.
                holder.ll_item.setBackground(context.getResources().getDrawable(R.color.white));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class FindFriendsHolder extends RecyclerView.ViewHolder {

        View line;
        StrokeCircularImageView ivAvatar;
        TextView tvUsername;
        TextView tvSign;
        LinearLayout ll_item;
        TextView btnIgnore;
        TextView btnAccept;
        LinearLayout llVerification;
        TextView btnAlreadyAdded;

        /**
         * Looks up each child view once per inflated row, so rebinding does not search the
         * hierarchy again.
         */
        public FindFriendsHolder(View itemView) {
            super(itemView);
            line=itemView.findViewById(R.id.line);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvUsername = itemView.findViewById(R.id.tv_username);
            tvSign= itemView.findViewById(R.id.tv_sign);
            ll_item= itemView.findViewById(R.id.ll_item);
            btnIgnore= itemView.findViewById(R.id.btn_ignore);
            btnAccept= itemView.findViewById(R.id.btn_accept);
            llVerification= itemView.findViewById(R.id.ll_Verification);
            btnAlreadyAdded= itemView.findViewById(R.id.btn_Already_added);
        }
    }
}
