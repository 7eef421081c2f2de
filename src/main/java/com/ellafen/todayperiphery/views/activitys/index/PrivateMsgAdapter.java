/*
 * Renders private-message conversations as one rounded card split into rows, and opens a detail
 * screen when a row is tapped. Rows are appended with addData or emptied with clear. Binding a row
 * picks its background and divider from its position and the list size. It then fills the avatar
 * and name from getU() or getS() and formats the last message time. Finally it sets a click
 * listener that builds a PrivateMsgDetailActivity intent from the same row.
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.myutils.widght.GlideRoundTransform;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.PrivateMsgResult;

import java.util.ArrayList;
import java.util.List;

public class PrivateMsgAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PrivateMsgResult.DataBean.ListBean> list;

    public PrivateMsgAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void addData(List<PrivateMsgResult.DataBean.ListBean> mList) {
        this.list.addAll(mList);
        this.notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_private_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MsgViewHolder mHolder = (MsgViewHolder) holder;
        final PrivateMsgResult.DataBean.ListBean listBean = list.get(position);

        // Every branch sets both the divider visibility and the background, since a recycled
        // holder otherwise keeps the look of the row it showed before. With three rows, position 0
        // gets the top-rounded background and a divider, and position 1 gets plain white and a
        // divider. Position 2 gets the bottom-rounded background and no divider.
        if (list.size() > 0) {
            if (list.size() == 1) {//如果只有一条数据
                mHolder.lineView.setVisibility(View.GONE);
                mHolder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12));
            } else if (list.size() == 2) {//如果有两条数据
                if (position == 0) {//如果是第一个 显示下横线
                    mHolder.lineView.setVisibility(View.VISIBLE);
                    mHolder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_top));
                } else if (position == 1) {//如果是最后一个 圆角
                    mHolder.lineView.setVisibility(View.GONE);
                    mHolder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_bottom));
                }
            } else {//大于两条数据
                if (position == 0) {//如果是第一个 显示下横线
                    mHolder.lineView.setVisibility(View.VISIBLE);
                    mHolder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_top));
                } else if (position == list.size() - 1) {//如果是最后一个 圆角
                    mHolder.lineView.setVisibility(View.GONE);
                    mHolder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_white_12_half_bottom));
                } else {
                    mHolder.lineView.setVisibility(View.VISIBLE);
                    mHolder.ll_item.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
            }
        }

        // getU() takes precedence: when it is non-null, its avatar is loaded unchanged and its
        // nickname is shown. getS() is used only when getU() is null.
        if( listBean.getU() != null ){
            Glide.with(context).load(listBean.getU().getAvatar()).into(mHolder.iv_avatar);
            mHolder.tv_username.setText(listBean.getU().getNickname());
        } else if( listBean.getS() != null ) {
            // The getS() image is center-cropped first and then rounded with radius 10, so the
            // corners are cut from the cropped bitmap. If the load fails, shop_logo_default is
            // shown.
            Glide.with(context).load(listBean.getS().getLogo())
                    .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 10)})
                    .error(R.mipmap.shop_logo_default)
                    .into(mHolder.iv_avatar);
            mHolder.tv_username.setText(listBean.getS().getName());
        }
        // last_time is treated as seconds; appending "000" turns 90 into "90000", read as 90,000
        // ms before formatNewsData formats it. A non-numeric value makes Long.valueOf throw
        // NumberFormatException.
        mHolder.tv_time.setText(DateUtil.formatNewsData(Long.valueOf(listBean.getLast_time() + "000")));
        mHolder.tv_content.setText(listBean.getLast_message());

        // A new listener is set on each bind and captures this position's listBean, so a recycled
        // row opens the conversation it currently shows.
        mHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives getFrom() as "passid" and getIdhash() as "idhash".
                // Starting it this way relies on context being an Activity, which is what
                // PrivateMsgActivity passes in.
                Intent intent = new Intent(context, PrivateMsgDetailActivity.class);
                intent.putExtra("passid", listBean.getFrom());
                intent.putExtra("idhash", listBean.getIdhash());

                // Only a from_role of exactly "2" opens the detail as a shop, with the name taken
                // from getS(). Any other value, null included, uses getU()'s nickname, or getS()'s
                // name when getU() is null, as the row itself shows. All the
                // flags are passed as strings, so the receiver must read them with getStringExtra.
                if( listBean.getFrom_role() != null && listBean.getFrom_role().equals("2") ){
                    intent.putExtra("isShop", "1");
                    intent.putExtra("userType", "2");
                    intent.putExtra("userName", listBean.getS().getName());
                } else {
                    intent.putExtra("isShop", "0");
                    intent.putExtra("userType", "1");
                    if (listBean.getU() != null) {
                        intent.putExtra("userName", listBean.getU().getNickname());
                    } else if (listBean.getS() != null) {
                        intent.putExtra("userName", listBean.getS().getName());
                    }
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    /**
     * Holds the row's views, which are found once when the row is inflated and reused across
     * recycles.
     */
    class MsgViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        View lineView;
        ImageView iv_avatar;
        TextView tv_username;
        TextView tv_content;
        TextView tv_time;

        public MsgViewHolder(View itemView) {
            super(itemView);

            ll_item = itemView.findViewById(R.id.ll_item);
            lineView = itemView.findViewById(R.id.lineView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);

        }
    }

}
