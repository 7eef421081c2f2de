/*
 * Shows the picked media of a release form as a row of tiles followed by one add tile, in image or
 * video mode as chosen by selecetype. In image mode each path in photos is loaded as its own tile
 * with a close button, and the add tile hides once there are nine. In video mode every filled tile
 * shows the first path with a play overlay. Taps on a tile and on its close button are passed by
 * adapter position to two listeners that the owner sets.
 */
package com.ellafen.todayperiphery.views.activitys.release;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.ellafen.myutils.tool.pictureselection.PhotoSelectActivity;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

public class MyViewAdapter extends RecyclerView.Adapter<MyViewAdapter.MyViewHolder> {
    Context mContext;
    /**
     * Starts in image mode. setSelecetype switches the mode and rebinds, and removePosition always
     * resets it to image mode.
     */
    private String selecetype = PhotoSelectActivity.IMAGE_TYPE;
    private String videopath;
    private List<String> photos;
    private List<String> list;
    private OnClickListener onClickLisener,onClickCloseListener;

    public void setOnClickCloseListener(OnClickListener onClickCloseListener) {
        this.onClickCloseListener = onClickCloseListener;
    }

    public void setOnClickLisener(OnClickListener onClickLisener) {
        this.onClickLisener = onClickLisener;

    }

    public String getSelecetype() {
        return selecetype;
    }

    public void setSelecetype(String selecetype) {
        this.selecetype = selecetype;
        notifyDataSetChanged();
    }

    /**
     * Removing any entry returns the adapter to image mode, so the next bind uses the image-mode
     * rules.
     */
    public void removePosition(int position) {
        photos.remove(position);
        selecetype=PhotoSelectActivity.IMAGE_TYPE;
        notifyDataSetChanged();
    }

    public MyViewAdapter(Context context) {
        this.photos = new ArrayList<>();
        this.list = new ArrayList<>();
        this.mContext = context;
    }

    public void addData(List<String> photos) {
        this.photos.addAll(photos);
        notifyDataSetChanged();
    }
    public void addData(List<String> photos,String Videopath) {
        this.photos.addAll(photos);
        this.videopath=Videopath;
        notifyDataSetChanged();
    }
    public void clear(){
        photos.clear();
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image_releast, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        if (selecetype.equals(PhotoSelectActivity.IMAGE_TYPE)) {
            holder.video_play.setVisibility(View.GONE);
            // The extra slot at index photos.size() is the add tile. With 9 photos, getItemCount
            // gives 10 items and this last tile is kept but hidden.
            if (position == photos.size()) {
                holder.iv_close.setVisibility(View.GONE);
                // Cancels any Glide load still pending on this recycled view, so a late photo
                // cannot replace the add icon.
                Glide.clear(holder.iv);
                holder.iv.setBackground(mContext.getResources().getDrawable(R.mipmap.addphoto2x));
                if (photos.size() == 9) {
                    holder.iv.setVisibility(View.GONE);
                } else {
                    holder.iv.setVisibility(View.VISIBLE);
                }
            } else {
                holder.iv_close.setVisibility(View.VISIBLE);
                holder.video_play.setVisibility(View.GONE);
                holder.iv.setVisibility(View.VISIBLE);

                // The bitmap is set as the view's background, not its image, in the same way the
                // add tile uses the background.
                Glide.with(mContext).load(photos.get(position)).asBitmap().into(new ViewTarget<ImageView, Bitmap>(holder.iv) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        BitmapDrawable bd = new BitmapDrawable(resource);
                        holder.iv.setBackground(bd);
                    }
                });


            }

        }else {
            holder.iv_close.setVisibility(View.GONE);
            holder.video_play.setVisibility(View.VISIBLE);
            // In video mode the add tile is hidden once photos holds one entry, so a video takes
            // the single slot.
            if (position == photos.size()) {

                holder.iv.setBackground(mContext.getResources().getDrawable(R.mipmap.addphoto2x));
                if (photos.size() == 1) {
                    holder.iv.setVisibility(View.GONE);
                }
            } else {
                holder.iv_close.setVisibility(View.VISIBLE);
                holder.video_play.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.VISIBLE);
                // Every filled tile loads photos.get(0), because video mode works with one entry.
                Glide.with(mContext).load(photos.get(0)).asBitmap().into(new ViewTarget<ImageView, Bitmap>(holder.iv) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        BitmapDrawable bd = new BitmapDrawable(resource);
                        holder.iv.setBackground(bd);
                    }
                });

            }
        }


    }

    @Override
    public int getItemCount() {
        // Adds one item to the photo count for the add tile, so 3 photos give 4 items. At 10
        // photos the count is capped at 10, with no extra tile.
        return photos.size() == 10 ? 10 : photos.size() + 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv,iv_close,video_play;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_image);
            iv_close = itemView.findViewById(R.id.iv_close);
            video_play = itemView.findViewById(R.id.video_play);
            // Both listeners receive getAdapterPosition() and must be set before the first tap. A
            // tap on the add tile reports photos.size().
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickLisener.onClick(getAdapterPosition());

                }
            });
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickCloseListener.onClick(getAdapterPosition());
                }
            });
        }
    }
}
