/*
 * Adapter for one help-center group's questions, nested inside a row of HelpCenterAdapter. It
 * shows each question title. Tapping a title starts HelpDetailsActivity and passes the question's
 * title and content as the "title" and "content" extras. Questions come only from addData, which
 * appends and refreshes.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.HelpCenterResult;

import java.util.ArrayList;
import java.util.List;

/*
帮助中心列表 adapter
 */

public class HelpCenterListAdapter extends RecyclerView.Adapter<HelpCenterListAdapter.HelpCenterListHolder> {
    private Context context;
    private List<HelpCenterResult.DataBean.ListBean.QuestionBean> list;
    private String title;


    public HelpCenterListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Like the other constructor, this starts with an empty list, and it also keeps a title
     * string.
     */
    public HelpCenterListAdapter(Context context, String title) {
        this.context = context;
        this.title = title;
        list = new ArrayList<>();
    }

    /**
     * The questions are appended to any already held, and the whole list is redrawn instead of
     * only the new positions.
     */
    public void addData(List<HelpCenterResult.DataBean.ListBean.QuestionBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public HelpCenterListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_helpcenterlist, parent, false);
        HelpCenterListHolder holder = new HelpCenterListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HelpCenterListHolder holder, int position) {

        // The bean is captured by the click listener. A tap therefore opens the question bound at
        // this position, and a rebind replaces the listener with one for the new item.
        HelpCenterResult.DataBean.ListBean.QuestionBean questionBean=list.get(position);
        holder.tv_title.setText(list.get(position).getTitle());

        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen is started from the context passed to the constructor; when
                // the help center is built, that context is HelpCenterActivity.
                Intent intent=new Intent(context, HelpDetailsActivity.class);
                intent.putExtra("title",questionBean.getTitle());
                intent.putExtra("content",questionBean.getContent());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class HelpCenterListHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public HelpCenterListHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
