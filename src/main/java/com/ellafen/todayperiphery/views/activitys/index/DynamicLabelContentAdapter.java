/*
 * Binds image URLs to item_dynamiclabelcontent rows, loading each with Glide. addData replaces the
 * held URLs, and clear empties them. Tapping an image opens PhotosGalleryActivity with the whole
 * URL list and the tapped index. With the two-argument constructor and type 1, each holder's image
 * layout is also shrunk once.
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

import com.bumptech.glide.Glide;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.PhotosGalleryActivity;

import java.util.ArrayList;
import java.util.List;

public class DynamicLabelContentAdapter extends RecyclerView.Adapter<DynamicLabelContentAdapter.DynamicLabelContentHolder> {
    private Context context;
    private List<String> list;
    /**
     * Stays 0 with the one-argument constructor, so no shrinking happens.
     */
    private int type;

    public DynamicLabelContentAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    /**
     * With type 1, the first bind of each holder shrinks the image's layout params.
     */
    public DynamicLabelContentAdapter(Context context,int type) {
        this.context = context;
        this.list = new ArrayList<>();
        this.type = type;
    }

    public void addData(List<String> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public DynamicLabelContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dynamiclabelcontent, parent, false);
        DynamicLabelContentHolder holder = new DynamicLabelContentHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(DynamicLabelContentHolder holder, final int position) {
        String url = list.get(position);

        Glide.with(context).load(url).into(holder.iv_content);
        holder.iv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotosGalleryActivity.class);
                // The URLs are copied into a new ArrayList for the extra, so the gallery gets them
                // as they are at tap time.
                ArrayList<String> urls = new ArrayList<>();
                urls.addAll(list);
                intent.putExtra(PhotosGalleryActivity.EXTRA_IMAGE_URLS, urls); //图片地址
                intent.putExtra(PhotosGalleryActivity.EXTRA_IMAGE_INDEX, position);
                // The new-task flag lets the start succeed when the context passed in is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("select", "");                                  //编辑状态
                context.startActivity(intent);
            }
        });

        if (type==1 && !holder.shrunk) {
            // The image must sit in a LinearLayout for this cast. Example: weight 100 and height
            // 300 become weight 80 and height 273. The shrunk flag keeps a recycled holder from
            // being cut again on every later bind.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.iv_content.getLayoutParams();
            float weight = params.weight;
            int height = params.height;
            params.weight = weight - 20;
            params.height = height - 27;
            holder.iv_content.setLayoutParams(params);
            holder.shrunk = true;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class DynamicLabelContentHolder extends RecyclerView.ViewHolder {
        ImageView iv_content;
        /**
         * Set once the type 1 shrink has been applied to this holder's image.
         */
        boolean shrunk;

        public DynamicLabelContentHolder(View itemView) {
            super(itemView);
            iv_content = itemView.findViewById(R.id.iv_content);
        }
    }
}
