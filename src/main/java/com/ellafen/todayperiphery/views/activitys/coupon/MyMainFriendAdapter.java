/*
 * Binds CityBean rows to a contact list item that shows a name label and a Glide-loaded avatar.
 * Taps on a row's content view are reported to a listener together with the position and the
 * backing list. The list passed in is kept by reference, so clear, deletePosition and
 * upDataPosition change the caller's list as well.
 */
package com.ellafen.todayperiphery.views.activitys.coupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellafen.myutils.indexbar.cityindex.CityBean;
import com.ellafen.myutils.widght.StrokeCircularImageView;
import com.ellafen.todayperiphery.R;

import java.util.List;

public class MyMainFriendAdapter extends RecyclerView.Adapter<MyMainFriendAdapter.ViewHolder> {

    protected Context          mContext;
    protected List<CityBean>   mDatas;
    protected LayoutInflater   mInflater;

    /**
     * Must be called before any row is tapped, because the row click handler invokes the listener
     * without a null check.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    //接口回调，点击事件
    private OnClickListener onClickListener;
    public void deletePosition(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }

   public interface OnClickListener {
       void onClick(int position, List<CityBean> datas);
   }
    public MyMainFriendAdapter(Context context, List<CityBean> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<CityBean> getDatas() {
        return mDatas;
    }

    public void clear(){
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * 更新数据源
     *
     * @param datas
     * @return
     */
    public MyMainFriendAdapter setDatas(List<CityBean> datas) {
        // Replaces only the reference and sends no change notification, so the caller must refresh
        // the view itself.
        mDatas = datas;
        return this;
    }

    public void upDataPosition(int position, String str) {
        CityBean cityBean = mDatas.get(position);
        cityBean.setCity(str);
        mDatas.set(position, cityBean);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_maillist, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CityBean cityBean = mDatas.get(position);

        // A non-empty shop name is appended in parentheses; for example, city Tom with shop Bakery
        // shows Tom(Bakery). Otherwise only the name is shown.
        if (cityBean.getShop_name()!=null&&!cityBean.getShop_name().equals("")){
            holder.tvCity.setText(cityBean.getCity()+"("+cityBean.getShop_name()+")");
        }else {
            holder.tvCity.setText(cityBean.getCity());
        }

        Glide.with(mContext).load(cityBean.getAvatar()).into(holder.iv_avatar);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mDatas != null ? mDatas.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView  tvCity;
        View      content;
        ImageView iv_More;
        StrokeCircularImageView iv_avatar;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCity = itemView.findViewById(R.id.tvCity);
            content = itemView.findViewById(R.id.content);
            iv_More = itemView.findViewById(R.id.iv_More);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's position at tap time rather than the
                    // position it was bound with, so taps stay correct after removals.
                    onClickListener.onClick(getAdapterPosition(), mDatas);
                }
            });
        }

    }

}
