/*
 * Renders a private-message thread as chat bubbles, one row per message in list order. Each bind
 * puts the row on the right (own message) or the left (other party) by comparing the sender with
 * the viewer id read from Remember. PrivateMsgDetailActivity writes the user_type, userid and
 * shop_id values it reads before loading the list. A timestamp heads a row when the row is first
 * or when DateUtil.isFiveMinDistance flags its gap from the previous message. The activity fills
 * the list through clear and addData.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Context;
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
import com.ellafen.todayperiphery.domain.result.PrivateMsgDetailResult;
import com.ellafen.todayperiphery.utils.GlideCircleTransform;
import com.tumblr.remember.Remember;

import java.util.ArrayList;
import java.util.List;

public class PrivateMsgDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Rows in display order. addData appends to them, so a full reload must call clear first.
     */
    private List<PrivateMsgDetailResult.DataBean.ListBean> list;

    public PrivateMsgDetailAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    /**
     * Appends after the existing rows and redraws everything rather than notifying only the
     * inserted range.
     */
    public void addData(List<PrivateMsgDetailResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_private_msg_detail, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {
        MsgViewHolder viewHolder = (MsgViewHolder) holders;
        PrivateMsgDetailResult.DataBean.ListBean bean = list.get(position);
        // Treats create_time as whole seconds and appends three zeros to get milliseconds for
        // parsing, e.g. "1600000000" becomes "1600000000000".
        String lastTimeStr = bean.getCreate_time() + "000";
        // A message from today shows only the time; an older one also shows its date.
        if (DateUtil.isToday(lastTimeStr)) {
            viewHolder.tvChatTime.setText(DateUtil.getDateToString4(Long.parseLong(lastTimeStr), "HH:mm"));
        } else {
            viewHolder.tvChatTime.setText(DateUtil.getDateToString4(Long.parseLong(lastTimeStr), "yyyy/MM/dd HH:mm"));
        }

        // Row 0 has no predecessor and keeps the empty string, so its time label is always shown.
        String preMsgDataTime = "";
        if (position > 0) {
            PrivateMsgDetailResult.DataBean.ListBean infoBean = list.get(position - 1);
            preMsgDataTime = infoBean.getCreate_time();
        }

        // An empty previous time shows the label. Otherwise the label is shown only when
        // isFiveMinDistance returns true for this row's and the previous row's raw create_time.
        if (preMsgDataTime == ""||preMsgDataTime.length()==0){
            viewHolder.tvChatTime.setVisibility(View.VISIBLE);
        }else {
            if (DateUtil.isFiveMinDistance(bean.getCreate_time(),preMsgDataTime)){
                viewHolder.tvChatTime.setVisibility(View.VISIBLE);
            }else {
                viewHolder.tvChatTime.setVisibility(View.GONE);
            }
        }

        // Read on every bind. The role defaults to "1" with the stored userid; any other role uses
        // shop_id, which the activity writes for shop viewers.
        String userType = Remember.getString("user_type", "1");
        String meId ;
        if (userType.equals("1")){
            meId = Remember.getString("userid", "");
        }else {
            meId = Remember.getString("shop_id", "");
        }

        // Own messages use the right-hand consumer layout and others use the left-hand shop
        // layout. Both visibilities are set each time because holders are recycled between rows.
        if (bean.getFrom().equals(meId)) {

            // A non-empty avatar is loaded first and the logo is the fallback. Either one is
            // cropped to a circle, with smallhead shown if loading fails.
            if (bean.getAvatar()!=null && !bean.getAvatar().equals("")) {
                Glide.with(context).load(bean.getAvatar()).error(R.mipmap.smallhead ).transform(new GlideCircleTransform(context)).into(viewHolder.chatConsuemrHeaderRight);
            } else {
                Glide.with(context).load(bean.getLogo()).error(R.mipmap.smallhead).transform(new GlideCircleTransform(context)).into(viewHolder.chatConsuemrHeaderRight);
            }
            viewHolder.tvChatMsgRight.setText(bean.getBody());
            viewHolder.llShopMsgLayout.setVisibility(View.GONE);
            viewHolder.llConsumerMsgLayout.setVisibility(View.VISIBLE);
        } else {
            if (bean.getAvatar()!=null && !bean.getAvatar().equals("")) {
                Glide.with(context).load(bean.getAvatar()).error(R.mipmap.smallhead).transform(new GlideCircleTransform(context)).into(viewHolder.chatShopHeaderLeft);
            } else {
                Glide.with(context).load(bean.getLogo()).error(R.mipmap.smallhead).transform(new GlideCircleTransform(context)).into(viewHolder.chatShopHeaderLeft);
            }
            viewHolder.tvChatMsgLeft.setText(bean.getBody());
            viewHolder.llShopMsgLayout.setVisibility(View.VISIBLE);
            viewHolder.llConsumerMsgLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views, looked up once per inflated row so that binds avoid repeated
     * findViewById calls.
     */
    class MsgViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tvChatTime;
        LinearLayout llShopMsgLayout;
        LinearLayout llConsumerMsgLayout;
        ImageView chatShopHeaderLeft;
        ImageView chatConsuemrHeaderRight;
        TextView tvChatMsgLeft;
        TextView tvChatMsgRight;

        public MsgViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tvChatTime = itemView.findViewById(R.id.tv_chat_time);
            llShopMsgLayout = itemView.findViewById(R.id.ll_shop_msg_layout);
            llConsumerMsgLayout = itemView.findViewById(R.id.ll_consumer_msg_layout);
            chatShopHeaderLeft = itemView.findViewById(R.id.ori_shop_avatar);
            chatConsuemrHeaderRight = itemView.findViewById(R.id.ori_consumer_header_right);
            tvChatMsgLeft = itemView.findViewById(R.id.tv_chat_msg_text_left);
            tvChatMsgRight = itemView.findViewById(R.id.tv_consumer_text_right);
        }
    }

}
