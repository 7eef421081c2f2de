/*
 * Adapter for the outer help-center list. Each row shows one group name and hosts a nested list of
 * that group's questions, built by HelpCenterListAdapter. Rows come only from addData, which
 * appends and refreshes the whole list, and clear empties it.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.HelpCenterResult;

import java.util.ArrayList;
import java.util.List;

/*
帮助中心 adapter
 */

public class HelpCenterAdapter extends RecyclerView.Adapter<HelpCenterAdapter.HelpCenterHolder> {
    private Context context;
    private List<HelpCenterResult.DataBean.ListBean> list;


    /**
     * The backing list starts empty, so getItemCount returns 0 until addData is called.
     */
    public HelpCenterAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Rows are appended, so passing the same groups twice shows them twice; a null argument makes
     * addAll throw a NullPointerException.
     */
    public void addData(List<HelpCenterResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public HelpCenterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_helpcenter, parent, false);
        HelpCenterHolder holder = new HelpCenterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HelpCenterHolder holder, int position) {

        // Each bind builds a fresh inner adapter and layout manager for the row. A recycled holder
        // therefore never keeps the questions of the group it showed before.
        HelpCenterListAdapter adapter=new HelpCenterListAdapter(context);
        holder.mEasyRecylerView.setLayoutManager(new LinearLayoutManager(context));
        holder.mEasyRecylerView.setAdapter(adapter);
        HelpCenterResult.DataBean.ListBean listBean=list.get(position);
        holder.tv_title.setText(listBean.getName());
        // The group's question list is appended to the new, empty inner adapter, so it holds
        // exactly this group's questions.
        adapter.addData(listBean.getQuestion());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class HelpCenterHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        EasyRecylerView mEasyRecylerView;
        public HelpCenterHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every later bind.
            tv_title=itemView.findViewById(R.id.tv_title);
            mEasyRecylerView=itemView.findViewById(R.id.mEasyRecylerView);
        }
    }
}
