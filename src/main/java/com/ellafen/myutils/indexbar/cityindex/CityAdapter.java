/*
 * RecyclerView adapter that shows each CityBean as a row with a text label and an avatar loaded by
 * Glide. It keeps the caller's list by reference, so its mutating helpers change that list and
 * then redraw everything with notifyDataSetChanged. Taps on a row's content area and on its more
 * icon go to two separately set OnClickListener callbacks, each given the adapter position and the
 * whole list.
 */
package com.ellafen.myutils.indexbar.cityindex;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellafen.myutils.R;
import com.ellafen.myutils.widght.StrokeCircularImageView;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder>
{

   
	protected Context mContext;
	protected List<CityBean> mDatas;
	protected LayoutInflater mInflater;
	
	private OnClickListener onClickListener;

	private OnClickListener onMoreClickListener;
	public void setOnMoreClickListener(OnClickListener onMoreClickListener) {
		this.onMoreClickListener = onMoreClickListener;
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * position must be a valid index or remove throws; the whole list is rebound afterwards.
	 */
	public void deletePosition(int position){
	   mDatas.remove(position);
	   this.notifyDataSetChanged();
	}
	public CityAdapter(Context context, List<CityBean> datas)
	{
		this.mContext = context;
		this.mDatas = datas;
		mInflater = LayoutInflater.from(mContext);
	}

	public List<CityBean> getDatas()
	{
		return mDatas;
	}

	public void clear()
	{
		mDatas.clear();
		notifyDataSetChanged();
	}

	/**
	 * Swaps the list reference without notifying, so the caller must refresh the view; returns
	 * this for chaining.
	 */
	public CityAdapter setDatas(List<CityBean> Datas)
	{
		mDatas = Datas;
		return this;
	}
	/**
	 * The bean is changed in place, and the set call stores that same reference back.
	 */
	public void upDataPosition(int position,String content){
	   // 得到要更新的item的文本对象
	   CityBean bean=mDatas.get(position);
		// 更新对应item对象的内容
	   bean.setCity(content);
		// 重新设置到mDatas
	   mDatas.set(position,bean);
		// 刷新列表
		notifyDataSetChanged();
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new ViewHolder(mInflater.inflate(R.layout.item_maillist, parent,false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		final CityBean cityBean = mDatas.get(position);
		// The shop name is added in parentheses only when it is non-null and non-empty, e.g. city
		// A with shop B shows "A(B)".
		if (cityBean.getShop_name()!=null&&!cityBean.getShop_name().equals("")){
			holder.tvCity.setText(cityBean.getCity()+"("+cityBean.getShop_name()+")");
		}else{
			holder.tvCity.setText(cityBean.getCity());
		}

		Glide.with(mContext).load(cityBean.getAvatar()).into(holder.iv_avatar);
	}
	@Override
	public int getItemCount()
	{
		return mDatas != null ? mDatas.size() : 0;
	}

	public class ViewHolder extends RecyclerView.ViewHolder
	{
		TextView tvCity;
		View content;
		ImageView iv_More;
		StrokeCircularImageView iv_avatar;
		public ViewHolder(View itemView)
		{
			super(itemView);
			tvCity = itemView.findViewById(R.id.tvCity);
			content = itemView.findViewById(R.id.content);
			iv_More = itemView.findViewById(R.id.iv_More);
			iv_avatar= itemView.findViewById(R.id.iv_avatar);

			// Both listeners are read at click time, so they may be set after holders exist but
			// must be non-null by then; getAdapterPosition can return -1 while a layout change is
			// pending.
			content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickListener.onClick(getAdapterPosition(),mDatas);
				}
			});
			iv_More.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onMoreClickListener.onClick(getAdapterPosition(),mDatas);
				}
			});
		}
	}
	public interface OnClickListener{
		void onClick(int position,List<CityBean> datas);
	}
}
