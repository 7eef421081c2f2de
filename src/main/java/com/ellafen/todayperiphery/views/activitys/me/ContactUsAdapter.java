/*
 * Backs a grid of picked media paths followed by one trailing add tile. The caller fills it with
 * addData, removes entries with removePosition and empties it with clear, and each of these
 * rebinds every cell. Taps on a cell or on its close badge are passed to the two listeners as
 * adapter positions. The select type decides how cells are drawn: image mode shows each path with
 * a close badge, while video mode adds a play icon and hides the add tile once one entry exists.
 */
package com.ellafen.todayperiphery.views.activitys.me;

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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.ellafen.myutils.tool.pictureselection.PhotoSelectActivity;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

public class ContactUsAdapter extends RecyclerView.Adapter<ContactUsAdapter.MyViewHolder> {

    private Context mContext;
    private OnClickListener onClickLisener;
    private OnClickListener onClickCloseListener;

    /**
     * Compared with equals in onBindViewHolder. Changing it does not notify the adapter, so the
     * new mode only appears on the next rebind, for example after addData or clear.
     */
    private String selecetype = PhotoSelectActivity.IMAGE_TYPE;
    //图片集合
    private List<String> photos = new ArrayList<>();
    private List<String> list = new ArrayList<>();

    public ContactUsAdapter(Context context){
        mContext = context;

    }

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
    }

    /**
     * Removes by index, so position must be below photos.size(). The add tile's position equals
     * photos.size() and would make List.remove throw IndexOutOfBoundsException.
     */
    public void removePosition(int position){
        photos.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Appends without any cap. The hidden add tile at nine photos in onBindViewHolder is the only
     * limit the adapter shows.
     */
    public void addData(List<String> data){
        photos.addAll(data);
        notifyDataSetChanged();
    }

    public void clear(){
        photos.clear();
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image_contactus, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        if(selecetype.equals(PhotoSelectActivity.IMAGE_TYPE)) {
            holder.video_play.setVisibility(View.GONE);
            // The cell one past the last path is the add tile. For example, with 3 photos,
            // positions 0 to 2 show images and position 3 shows the add icon.
            if (position == photos.size()){
                holder.iv_close.setVisibility(View.GONE);
                // Cancels any load still aimed at this recycled view, so a late image cannot
                // replace the add icon.
                Glide.clear(holder.iv);
                holder.iv.setBackground(mContext.getResources().getDrawable(R.mipmap.addphoto2x));
                // Nine photos give ten cells, and the tenth is hidden so nothing more can be
                // added.
                if ( photos.size() == 9){
                    //第十张不显示加号
                    holder.iv.setVisibility(View.GONE);
                } else {

                    holder.iv.setVisibility(View.VISIBLE);
                }
            } else {
                holder.iv_close.setVisibility(View.VISIBLE);
                holder.video_play.setVisibility(View.GONE);
                holder.iv.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(photos.get(position))
                        .asBitmap()
                        .into(new ViewTarget<ImageView, Bitmap>(holder.iv) {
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
            if (position == photos.size()){

                holder.iv.setBackground(mContext.getResources().getDrawable(R.mipmap.addphoto2x));
                // In video mode only one entry is expected: once it exists, the trailing tile at
                // position 1 is hidden.
                if ( photos.size() == 1){
                    //隐藏加号
                    holder.iv.setVisibility(View.GONE);
                } else {
                    holder.iv.setVisibility(View.VISIBLE);
                }
            } else {
                holder.iv_close.setVisibility(View.VISIBLE);
                holder.video_play.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(photos.get(0))
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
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
        // Adds one extra cell for the add tile, so 0 photos give 1 cell and 9 give 10. At exactly
        // 10 photos the count stays 10 and no tile is appended.
        return photos.size()!=10?photos.size()+1:10;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv;
        private ImageView iv_close;
        private ImageView video_play;

        public  MyViewHolder(View itemView){
            super(itemView);
            iv=itemView.findViewById(R.id.iv_image);
            iv_close = itemView.findViewById(R.id.iv_close);
            video_play = itemView.findViewById(R.id.video_play);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // getAdapterPosition gives the current index even after removals. The
                        // listener is called without a null check, so it must be set before the
                        // first tap; the same holds for the close listener.
                        onClickLisener.onClick(getAdapterPosition());

                }
            });
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickCloseListener.onClick(getAdapterPosition());
                }
            });
        }

    }

}
