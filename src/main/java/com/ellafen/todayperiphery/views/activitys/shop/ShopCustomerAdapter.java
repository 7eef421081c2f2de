/*
 * Lists shop customers in a RecyclerView. Each row shows the customer's avatar, nickname, creation
 * date and a coupon-type label, plus a button that opens a private chat with that customer. The
 * rows are drawn as one rounded card, so each row's background and divider depend on its position
 * and on the list size. That is why every data change calls notifyDataSetChanged and rebinds all
 * rows. Callers fill the list with addData, empty it with clear and replace one entry with
 * setPositionData, and getList exposes the same backing list.
 */
package com.ellafen.todayperiphery.views.activitys.shop;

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
import com.ellafen.todayperiphery.domain.result.ShopCustomerResult;
import com.ellafen.todayperiphery.utils.GlideCircleTransform;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.views.activitys.index.PrivateMsgDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ShopCustomerAdapter extends RecyclerView.Adapter {

    /**
     * Backing list for the rows. It is created empty in the constructor and never replaced, so
     * getItemCount is 0 until addData runs.
     */
    private List<ShopCustomerResult.DataBean.ListBean> list;

    private Context context;
    private OnClickListener onClickListener;
    private OnClickListener onClickListener2;




    /**
     * The context is kept for inflating rows, Glide loads, resource lookups and starting the chat
     * activity.
     */
    public ShopCustomerAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Appends after the existing rows rather than replacing them. A full rebind follows because
     * the former last row must lose its bottom-rounded background.
     */
    public void addData(List<ShopCustomerResult.DataBean.ListBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnClickListener2(OnClickListener onClickListener2) {
        this.onClickListener2 = onClickListener2;
    }


    /**
     * Returns the adapter's own list, not a copy, so edits made through it reach the screen only
     * after a later notify call.
     */
    public List<ShopCustomerResult.DataBean.ListBean> getList() {
        return list;
    }

    /**
     * Replaces one entry in place. A position outside 0 to size-1 makes ArrayList.set throw
     * IndexOutOfBoundsException.
     */
    public void setPositionData(int position, ShopCustomerResult.DataBean.ListBean itemResult) {
        list.set(position, itemResult);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_attention_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MsgViewHolder viewHolder = (MsgViewHolder) holder;

        final ShopCustomerResult.DataBean.ListBean listBean = list.get(position);

        // The avatar is cropped to a circle by GlideCircleTransform, and the smallhead image shows
        // when loading fails.
        Glide.with(context).load(listBean.getPass().getAvatar())
                .transform(new GlideCircleTransform(context)).error(R.mipmap.smallhead).into(viewHolder.iv_avatar);

        viewHolder.tv_username.setText(listBean.getPass().getNickname());

        // create_time is in seconds, and appending "000" turns it into milliseconds before
        // parsing: "12" becomes 12000. The result is then formatted as year/month/day.
        viewHolder.tv_time.setText(DateUtil.getDateToString4(Long.parseLong(listBean.getCreate_time() + "000"),"yyyy/MM/dd"));
        // Text colour and background are reset on every bind because holders are reused between
        // rows.
        viewHolder.tv_attention.setTextColor(context.getResources().getColor(R.color.text_black));
        viewHolder.tv_attention.setBackground(context.getResources().getDrawable(R.color.white));

        // The type is compared as a string, and only "1", "2" and "3" set a label.
        if (listBean.getType().equals("1")) {
            viewHolder.tv_attention.setText("打折券");//1折扣，2满减，3代金券
        } else if (listBean.getType().equals("2")) {
            viewHolder.tv_attention.setText("满减券");
        }  else if (listBean.getType().equals("3")) {
            viewHolder.tv_attention.setText("代金券");
        }


        // The listener captures this bind's listBean, so a click opens the chat with the customer
        // shown when the row was bound. Only the nickname and pass id come from the row; the other
        // extras are fixed strings.
        viewHolder.tv_private_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到聊天界面
                Intent intent =new Intent(context,PrivateMsgDetailActivity.class);
                intent.putExtra("userName",listBean.getPass().getNickname());
                intent.putExtra("passid",listBean.getPass().getId());
                intent.putExtra("idhash", "0");
                intent.putExtra("isShop", "0");
                intent.putExtra("userType", "1");
                intent.putExtra("isShop", "0");
                intent.putExtra("meUserType", "2");
                context.startActivity(intent);
            }
        });
        // Worked example with 4 rows: position 0 gets the top-rounded background and a divider,
        // positions 1 and 2 get plain white with a divider, and position 3 gets the bottom-rounded
        // background without a divider. A single row gets the fully rounded background and no
        // divider.
        if (list.size() > 0) {
            //如果只有一个item
            if (list.size() == 1) {
                viewHolder.lineView.setVisibility(View.GONE);
                viewHolder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12));
            } else {
                //多于1个
                if (list.size() == 2) {
                    if (position == 0) {
                        viewHolder.lineView.setVisibility(View.VISIBLE);
                        viewHolder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_top));
                    } else if (position == 1) {
                        viewHolder.lineView.setVisibility(View.GONE);
                        viewHolder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_bottom));
                    }
                } else {
                    //第一项
                    if (position == 0) {
                        viewHolder.lineView.setVisibility(View.VISIBLE);
                        viewHolder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_top));
                    } else if (position == list.size() - 1) {
                        //最后项
                        viewHolder.lineView.setVisibility(View.GONE);
                        viewHolder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_bottom));
                    } else {
                        //中间项
                        viewHolder.lineView.setVisibility(View.VISIBLE);
                        viewHolder.ll_item.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                }
            }

        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views, looked up once per inflated layout, so binding does no findViewById
     * calls.
     */
    class MsgViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        View lineView;
        ImageView iv_avatar;
        TextView tv_username;
        TextView tv_time;
        TextView tv_attention;
        TextView tv_private_msg;

        public MsgViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            lineView = itemView.findViewById(R.id.lineView);

            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_time = itemView.findViewById(R.id.tv_time);

            tv_attention = itemView.findViewById( R.id.tv_attention);
            tv_private_msg = itemView.findViewById(R.id.tv_private_msg);

            // Both views are made visible when the holder is created, so every row of this adapter
            // shows the coupon label and the chat button whatever the layout sets.
            tv_attention.setVisibility(View.VISIBLE);
            tv_private_msg.setVisibility(View.VISIBLE);
        }
    }
}
