/*
 * Shows a list of shops as rows in a RecyclerView, each with a logo, name, time, a follow button
 * and a private-message button. The owning screen fills the list through addData and clear, and
 * after a follow change writes a row back with setPositionData; each of these redraws every row.
 * The follow button does not call the server itself: it hands the tapped position to one of two
 * OnClickListener callbacks, chosen by the row's is_attention value, and the screen sends the
 * request. Rows are styled as one rounded card, with the first and last rows rounded on their
 * outer side only.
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
import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.FansShangListResult;
import com.ellafen.todayperiphery.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

public class FansShangAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, load resources and images, and start the activities opened from row
     * clicks.
     */
    private Context context;
    /**
     * The adapter's own list. getList returns this same list, so a caller that edits an item must
     * still call setPositionData for the change to be drawn.
     */
    private List<FansShangListResult.DataBean.ListBean> list;
    /**
     * Called with the row position when the button of a row already followed (is_attention 1) is
     * tapped.
     */
    private OnClickListener onClickListener;
    /**
     * Called with the row position when the button of a row with any other is_attention value is
     * tapped.
     */
    private OnClickListener onClickListener2;


    public FansShangAdapter(Context context) {
        this.context = context;
        list=new ArrayList<>();
    }


    /**
     * Appends to the current rows instead of replacing them, so a reload must call clear first or
     * the rows appear twice.
     */
    public void addData(List<FansShangListResult.DataBean.ListBean>list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear(){
        this.list.clear();
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnClickListener2(OnClickListener onClickListener2) {
        this.onClickListener2 = onClickListener2;
    }

    public List<FansShangListResult.DataBean.ListBean> getList() {
        return list;
    }

    /**
     * Replaces one row and redraws all rows; position must be an index in the current list or
     * List.set throws IndexOutOfBoundsException.
     */
    public void setPositionData(int position,FansShangListResult.DataBean.ListBean listBean) {
        this.list.set(position,listBean);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_attention_shang, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        MsgViewHolder holder = (MsgViewHolder) holders;
        // position is captured as final by the click handlers below, so each handler reports the
        // position the row had when it was last bound.
        final FansShangListResult.DataBean.ListBean listBean=list.get(position);

        // Falls back to the smallhead image if the logo fails to load.
        Glide.with(context)
                .load(listBean.getShop().getLogo())
                .error(R.mipmap.smallhead)
                .into(holder.iv_avatar);

        holder.tv_username.setText(listBean.getShop().getName());
        // create_time holds seconds as text; appending "000" turns it into milliseconds, so "5"
        // becomes 5000. Text that is not all digits makes parseLong throw.
        holder.tv_time.setText(DateUtil.formatCommentData(Long.valueOf(Long.parseLong(listBean.getCreate_time()+"000"))));

        // Each branch sets the text, color, background and click handler together, so a recycled
        // row never keeps the look or action of the row it showed before.
        if (listBean.getIs_attention()==1){
            holder.tv_attention.setText("相互关注");
            holder.tv_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
            holder.tv_attention.setBackground(context.getResources().getDrawable(R.drawable.bg_line_gray_6));
            holder.tv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requires setOnClickListener to have been called before the tap, since the
                    // field is used without a null check.
                    onClickListener.onClick(position);
                }
            });
        }else {
            holder.tv_attention.setText("关注");
            holder.tv_attention.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_attention.setBackground(context.getResources().getDrawable(R.drawable.bg_green_6));
            holder.tv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requires setOnClickListener2 to have been called before the tap, since the
                    // field is used without a null check.
                    onClickListener2.onClick(position);
                }
            });
        }

        holder.tv_private_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the private-message screen for this shop with the shop's name and id.
                // userType, idhash and isShop are fixed for shop rows; FansUserAdapter sends "1"
                // and "0" where this sends "2" and "1".
                Intent intent=new Intent(context, PrivateMsgDetailActivity.class);
                intent.putExtra("userName",listBean.getShop().getName());
                intent.putExtra("passid",listBean.getShop().getId());
                intent.putExtra("userType","2");
                intent.putExtra("idhash", "0");
                intent.putExtra("isShop", "1");
                context.startActivity(intent);
            }
        });


        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap elsewhere on the row opens the shop's detail screen, keyed by shop_id
                // rather than by shop.getId().
                Intent intent=new Intent(context, ShopInfoActivity.class);
                intent.putExtra("id",listBean.getShop_id());
                context.startActivity(intent);
            }
        });


        // Chooses the divider and corners from list size and position. A single row is fully
        // rounded with no divider. Otherwise the first row gets top corners, the last row gets
        // bottom corners and no divider, and middle rows get a plain white fill with a divider.
        // With 3 rows, position 0 is top, 1 is white and 2 is bottom. Both values are set in every
        // case, so recycled rows never show stale styling.
        if (list.size()>0){
            if (list.size()==1){
                holder.lineView.setVisibility(View.GONE);
                holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12));
            }else if (list.size()==2){
                if(position==0) {
                    holder.lineView.setVisibility(View.VISIBLE);
                    holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_top));
                }else if (position==1){
                    holder.lineView.setVisibility(View.GONE);
                    holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_bottom));
                }
            }else {
                if(position==0) {
                    holder.lineView.setVisibility(View.VISIBLE);
                    holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_top));
                }else if (position==list.size()-1){
                    holder.lineView.setVisibility(View.GONE);
                    holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_bottom));
                }else {
                    holder.lineView.setVisibility(View.VISIBLE);
                    holder.ll_item.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
            }
        }

    }

    @Override
    public int getItemCount() {

        return list.size();
    }



    /**
     * Caches the row's views once per inflated row, so binding does not search the layout again.
     */
    class MsgViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_avatar;
        TextView tv_username;
        TextView tv_time;
        TextView tv_attention;
        TextView tv_private_msg;
        LinearLayout ll_item;
        View lineView;
        public MsgViewHolder(View itemView) {
            super(itemView);
            ll_item= itemView.findViewById(R.id.ll_item);
            lineView=itemView.findViewById(R.id.lineView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_attention = itemView.findViewById(R.id.tv_attention);
            tv_private_msg=itemView.findViewById(R.id.tv_private_msg);
            // Both buttons are forced visible for every row, whatever visibility the layout starts
            // with.
            tv_attention.setVisibility(View.VISIBLE);
            tv_private_msg.setVisibility(View.VISIBLE);
        }
    }

}
