package com.ellafen.todayperiphery.views.activitys.coupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellafen.myutils.widght.StrokeCircularImageView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.SearchFriendsResult;
import com.ellafen.todayperiphery.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends found for a coupon gift; tapping a row reports its position.
 */
public class CouponTransferSearchFriendAdapter extends RecyclerView.Adapter<CouponTransferSearchFriendAdapter.ViewHolder> {

    private final List<SearchFriendsResult.DataBean> list = new ArrayList<>();
    private final Context context;
    private OnClickListener onClickListener;

    public CouponTransferSearchFriendAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public List<SearchFriendsResult.DataBean> getList() {
        return list;
    }

    public void addData(List<SearchFriendsResult.DataBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_maillist, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SearchFriendsResult.DataBean bean = list.get(position);
        holder.tvCity.setText(bean.getNickname());
        Glide.with(context).load(bean.getAvatar()).error(R.mipmap.smallhead).into(holder.iv_avatar);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCity;
        StrokeCircularImageView iv_avatar;

        ViewHolder(View itemView) {
            super(itemView);
            tvCity = itemView.findViewById(R.id.tvCity);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            itemView.findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null && getAdapterPosition() >= 0) onClickListener.onClick(getAdapterPosition());
                }
            });
        }
    }
}
