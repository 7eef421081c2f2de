/*
 * Lists a user's posts. Each row shows either a three-column grid of image thumbnails or a video
 * cover, along with the poster's nickname, read count, comment count, time and tags. Rows are kept
 * in one list that addData appends to and clear empties, and each call redraws the whole list.
 * Tapping a row opens DynamicLabelActivity with the post id, and tapping the video area opens
 * VideoActivity with the video path.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.DynamicResult;
import com.ellafen.todayperiphery.views.activitys.ListImage3Adapter;
import com.ellafen.todayperiphery.views.activitys.VideoActivity;

import java.util.ArrayList;
import java.util.List;

public class HisDynamicsAdapter extends RecyclerView.Adapter<HisDynamicsAdapter.HisDynamicsHolder>{

    private Context context;
    private List<DynamicResult.DataBean.ListBean> list;

    public HisDynamicsAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * The list passed in must not be null, since ArrayList.addAll throws on null.
     */
    public void addData(List<DynamicResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public HisDynamicsHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_hisdynamic,parent,false);

        HisDynamicsHolder holder = new HisDynamicsHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(HisDynamicsHolder holder, final int position) {

        DynamicResult.DataBean.ListBean listBean = list.get(position);

        // A url_type of "1" selects the image grid, and any other value selects the video cover.
        // Both branches set both visibilities, because a recycled holder may still be showing the
        // other kind.
        if (listBean.getUrl_type().equals("1")) {

            holder.mEasyRecylerViewContent.setVisibility(View.VISIBLE);
            holder.video.setVisibility(View.GONE);

            // A new inner adapter and layout manager are built on every bind, so a recycled row
            // never keeps the previous post's images.
            ListImage3Adapter adapter =new ListImage3Adapter(context);
            GridLayoutManager manager = new GridLayoutManager(context,3){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            holder.mEasyRecylerViewContent.setLayoutManager(manager);
            holder.mEasyRecylerViewContent.setAdapter(adapter);

            List<String> imgList = new ArrayList<>();

            // Only the getM() string of each image is passed to the grid.
            for (int i=0;i<listBean.getImages().size();i++){

                imgList.add(listBean.getImages().get(i).getM());
            }

            adapter.addData(imgList);

        }else {

            holder.mEasyRecylerViewContent.setVisibility(View.GONE);
            holder.video.setVisibility(View.VISIBLE);

            Glide.with(context).load(listBean.getVideo_img()).into(holder.videoBg);
        }

        holder.tvName.setText(listBean.getPass().getNickname());
        // The view held as tvAddress shows the comment count, and tvReadnum shows the browse
        // count.
        holder.tvReadnum.setText(listBean.getBrowse()+"阅读");
        holder.tvAddress.setText(listBean.getComment()+"评论");
        holder.tvTime.setText(listBean.getTime());

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent =new Intent(context,DynamicLabelActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
                // HisDynamicsActivity passes the application context, and Android requires this
                // flag to start an activity from such a context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id",list.get(position).getId());
                context.startActivity(intent);
            }
        });

        holder.tv_status.setText(listBean.getTags());

        holder.video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent =new Intent(context, VideoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The video listener is set on every row, even though the video area is hidden for
                // image posts.
                intent.putExtra("videopath",list.get(position).getVideo());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class HisDynamicsHolder extends RecyclerView.ViewHolder{

        EasyRecylerView mEasyRecylerViewContent;
        ImageView videoBg;
        RelativeLayout video;
        TextView tv_status;
        TextView tvAddress;
        TextView tvReadnum;
        TextView tvTime;
        TextView tvName;
        LinearLayout ll_item;

        /**
         * Views are looked up once per holder and reused on each bind.
         */
        public HisDynamicsHolder(View itemView) {
            super(itemView);

            mEasyRecylerViewContent = itemView.findViewById(R.id.mEasyRecylerView_content);
            videoBg = itemView.findViewById(R.id.video_bg);
            video = itemView.findViewById(R.id.video);
            tv_status = itemView.findViewById(R.id.tv_status);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvReadnum = itemView.findViewById(R.id.tv_readnum);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvName = itemView.findViewById(R.id.tv_name);
            ll_item = itemView.findViewById(R.id.ll_item);

        }
    }
}
