/*
 * Shows nearby users as rows that together look like one rounded card. The adapter owns its list:
 * addData appends, clear empties, and both redraw everything. onBindViewHolder picks each row's
 * background and divider from its position and the list size, then fills name, distance,
 * signature, sex icon and avatar. Tapping a row opens UserInfoActivity with that user's passid.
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
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.NearbyUserListResult;
import com.ellafen.todayperiphery.views.activitys.user.UserInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class NearbyUserAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Owned by the adapter. addAll copies the element references, so later changes to a caller's
     * list do not affect what is shown.
     */
    private List<NearbyUserListResult.DataBean.ListBean> list;

    public NearbyUserAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    public void addData(List<NearbyUserListResult.DataBean.ListBean> datas) {
        this.list.addAll(datas);
        this.notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row RecyclerView layout params
        // and leaves attachment to RecyclerView.
        return new MsgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_nearby_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {
        MsgViewHolder holder = (MsgViewHolder) holders;

        final NearbyUserListResult.DataBean.ListBean listBean = list.get(position);

        // A single row gets the fully rounded background and no divider. With two rows, the top is
        // half-rounded with a divider and the bottom is half-rounded without one. With three or
        // more, the first row is top-rounded, the last is bottom-rounded, and middle rows are
        // plain white with dividers; for example, with 4 rows, position 0 is top, 1 and 2 are
        // white, and 3 is bottom. Each branch sets both divider and background because holders are
        // recycled between positions.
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

        // A non-empty brief takes the place of the nickname in the name slot.
        if (!listBean.getBrief().equals("")) {
            holder.tv_username.setText(listBean.getBrief());
        } else {
            holder.tv_username.setText(listBean.getPass().getNickname());
        }

        holder.tv_distance.setText(listBean.getDistance());
        // An empty signature hides the line, but the text is still set, so a recycled holder never
        // shows an old signature.
        if (listBean.getPass().getSign().equals("")) {
            holder.tv_sign.setVisibility(View.GONE);
        } else {
            holder.tv_sign.setVisibility(View.VISIBLE);
        }
        holder.tv_sign.setText(listBean.getPass().getSign());
        // Only "1" and "2" set an icon here; any other value clears it.
        if (listBean.getSex().equals("1")) {
            holder.iv_sex.setImageResource(R.mipmap.btn_icon_fujin_sex_male3x);
        } else if (listBean.getSex().equals("2")) {
            holder.iv_sex.setImageResource(R.mipmap.btn_icon_fujin_sex_famale3x);
        } else {
            // Clearing matters because holders are recycled; without it the row would keep the
            // previous row's icon.
            holder.iv_sex.setImageDrawable(null);
        }
        // Glide cancels any earlier load aimed at this ImageView, so a recycled row does not get a
        // stale avatar.
        Glide.with(context).load(listBean.getPass().getAvatar()).into(holder.iv_avatar);


        // The listener is replaced on every bind and captures this row's listBean, so a tap opens
        // the user now shown rather than an earlier occupant of the holder.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra("id", listBean.getPassid());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views once per inflated row. iv_new_dynamic is hidden here and never shown
     * again by this adapter.
     */
    class MsgViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_new_dynamic;
        TextView tv_username;
        TextView tv_distance;
        TextView tv_sign;
        ImageView iv_sex;
        ImageView iv_avatar;
        LinearLayout ll_item;
        View lineView;

        public MsgViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            lineView = itemView.findViewById(R.id.lineView);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            tv_sign = itemView.findViewById(R.id.tv_sign);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            iv_sex = itemView.findViewById(R.id.iv_sex);
            iv_new_dynamic = itemView.findViewById(R.id.iv_new_dynamic);
            iv_new_dynamic.setVisibility(View.GONE);
        }
    }
}
