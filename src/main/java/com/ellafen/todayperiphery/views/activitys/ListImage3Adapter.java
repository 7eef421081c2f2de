/*
 * Shows at most three image thumbnails in a RecyclerView, loaded with Glide from a list of path or
 * URL strings. addData appends to the list and clear empties it, and each one refreshes the whole
 * view. A tap on a thumbnail opens PhotosGalleryActivity with the full list and the index of the
 * tapped item, so the gallery can reach items beyond the three shown.
 */
package com.ellafen.todayperiphery.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ellafen.todayperiphery.R;

import java.util.ArrayList;
import java.util.List;

public class ListImage3Adapter extends RecyclerView.Adapter<ListImage3Adapter.MyViewHolder> {
    Context mContext;
    private List<String> list = new ArrayList<>();

    public ListImage3Adapter(Context context) {
        mContext = context;
    }

    /**
     * Appends without removing duplicates, so call clear first to replace the contents; passing a
     * null list throws from addAll.
     */
    public void addData(List<String> photos) {
        list.addAll(photos);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_releast, viewGroup, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        // The final position passed in is the one captured by the click listener; it indexes the
        // full list, which is also what the gallery receives.
        Glide.with(mContext).load(list.get(position)).into(myViewHolder.iv);
        myViewHolder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhotosGalleryActivity.class);
                // Copies the whole list, including items past the third, so the gallery can page
                // through all of them starting at the tapped index.
                ArrayList<String> url = new ArrayList<>();
                url.addAll(list);
                intent.putExtra(PhotosGalleryActivity.EXTRA_IMAGE_URLS, url);
                intent.putExtra(PhotosGalleryActivity.EXTRA_IMAGE_INDEX, position);

                // mContext may not be an Activity, and starting an activity from a non-Activity
                // context without NEW_TASK throws.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("select", "");
                mContext.startActivity(intent);


            }
        });
    }

    // 获取数据的数量，最多显示3张
    @Override
    public int getItemCount() {
        // Caps the count at three: 5 items gives 3, 2 gives 2 and an empty list gives 0, so only
        // the first three entries are ever bound.
        return list.size()<3 ? list.size() : 3;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        ImageView iv_close;
        ImageView video_play;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv=itemView.findViewById(R.id.iv_image);
            iv_close=itemView.findViewById(R.id.iv_close);
            video_play=itemView.findViewById(R.id.video_play);
            // The item layout's close and play icons are hidden, because this list only displays
            // images.
            video_play.setVisibility(View.GONE);
            iv_close.setVisibility(View.GONE);
        }
    }
}
