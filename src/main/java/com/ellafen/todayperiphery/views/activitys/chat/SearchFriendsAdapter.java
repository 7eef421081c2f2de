/*
 * Holds friend-search results and binds each one to a row with avatar, nickname and an add button.
 * The button's look and action depend on the row's is_friend value and on the type given at
 * construction. The owning activity fills the adapter with clear and then addData, and each of
 * these refreshes the whole list. Tapping a row opens UserInfoActivity for that user. Tapping the
 * button on an is_friend 0 row opens AddFriendsApplyActivity, unless type is "3", which draws
 * every button as already added and stops it taking clicks.
 */
package com.ellafen.todayperiphery.views.activitys.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellafen.myutils.widght.StrokeCircularImageView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.SearchFriendsResult;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.views.activitys.user.UserInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendsAdapter extends RecyclerView.Adapter<SearchFriendsAdapter.AddMailFriendsAlreadyIHolder> {

    /**
     * Created empty in the constructor. It only changes through addData, which appends, and clear,
     * which empties it.
     */
    private List<SearchFriendsResult.DataBean> list;
    private Context context;
    /**
     * Stays null unless setOnAddFriendsClickListener is called. The only caller is the listener
     * installed in the holder's constructor.
     */
    private OnClickListener onAddFriendsClickListener;

    public void setOnAddFriendsClickListener(OnClickListener onAddFriendsClickListener) {
        this.onAddFriendsClickListener = onAddFriendsClickListener;
    }

    /**
     * Stored once at construction. Only the exact value "3" changes how rows are bound.
     */
    private final String type;

    public SearchFriendsAdapter(Context context, String type) {
        this.type = type;
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Appends the given rows and does not replace the existing ones, so callers clear first to
     * show a fresh result set. A null list makes addAll throw.
     */
    public void addData(List<SearchFriendsResult.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public AddMailFriendsAlreadyIHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_addmailfriendsalreadyi, parent, false);
        return new AddMailFriendsAlreadyIHolder(inflate);
    }

    @Override
    public void onBindViewHolder(AddMailFriendsAlreadyIHolder holder, int position) {
        final SearchFriendsResult.DataBean dataBean = list.get(position);
        // Rows are recycled, so the 0 and 1 branches each reset the text, color, background,
        // listener and divider. For any other is_friend value these keep whatever the row showed
        // last.
        if (dataBean.getIs_friend() == 0) {
            holder.btnAlreadyAdded.setText("添加");
            holder.btnAlreadyAdded.setTextColor(Color.parseColor("#ffffff"));
            holder.btnAlreadyAdded.setBackground(context.getResources().getDrawable(R.mipmap.btn_bg_faxianhaoyou_jieshou3x));
            holder.line.setVisibility(View.VISIBLE);
            // This replaces the listener set in the holder constructor; is_friend 1 rows clear it.
            holder.btnAlreadyAdded.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AddFriendsApplyActivity.class);
                    // The target screen receives the user id under the key "userId". The row click
                    // below uses "id" instead.
                    intent.putExtra("userId", dataBean.getId());
                    context.startActivity(intent);
                }
            });
        } else if (dataBean.getIs_friend() == 1) {
            holder.btnAlreadyAdded.setTextColor(Color.parseColor("#999999"));
            holder.btnAlreadyAdded.setBackground(context.getResources().getDrawable(R.mipmap.btn_icon_search_yitinajia3x));
            holder.btnAlreadyAdded.setText("已添加");
            holder.btnAlreadyAdded.setOnClickListener(null);
            holder.line.setVisibility(View.GONE);
        }
        holder.tvUsername.setText(dataBean.getNickname());
        Glide.with(context).load(dataBean.getAvatar()).into(holder.ivAvatar);
        // Replaced on every bind so the listener always refers to the DataBean now shown in this
        // recycled row.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", dataBean.getId());
                context.startActivity(intent);
            }
        });

        // Runs after the is_friend branches so it overrides them. For type "3" an is_friend 0 row
        // keeps its listener, but setClickable(false) comes after setOnClickListener, so taps are
        // ignored.
        if (type != null && type.equals("3")) {
            holder.btnAlreadyAdded.setTextColor(Color.parseColor("#999999"));
            holder.btnAlreadyAdded.setClickable(false);
            holder.btnAlreadyAdded.setBackground(context.getResources().getDrawable(R.mipmap.btn_icon_search_yitinajia3x));
            holder.btnAlreadyAdded.setText("已添加");
            holder.line.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's child views once per inflated item so that binding does not search the
     * view tree again.
     */
    class AddMailFriendsAlreadyIHolder extends RecyclerView.ViewHolder {

        StrokeCircularImageView ivAvatar;
        TextView tvUsername;
        TextView btnAlreadyAdded;
        LinearLayout ll_item;
        View line;

        public AddMailFriendsAlreadyIHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvUsername = itemView.findViewById(R.id.tv_username);
            btnAlreadyAdded = itemView.findViewById(R.id.btn_Already_added);
            line = itemView.findViewById(R.id.line);
            btnAlreadyAdded.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == 1) {
                        onAddFriendsClickListener.onClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
