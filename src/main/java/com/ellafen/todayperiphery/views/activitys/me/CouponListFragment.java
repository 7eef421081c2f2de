/*
 * Shows one tab of the user's coupon list, chosen by the "position" argument (0, 1 or 2), and
 * fetches that tab's coupons from a server endpoint picked by the same number. onResume builds a
 * fresh adapter, requests page 1 and then applies a display style; setStyle may have saved style
 * 3, which shows the delete button. Rows from the response's list and transfer arrays are merged
 * into one adapter list. delete sends the ids of selected rows and keeps the unselected rows
 * locally, while the accept and reject actions on transfer rows reload the tab from page 1.
 * Replies arrive through Retrofit callbacks that update the adapter or show a toast.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ellafen.myutils.base.custom.CustomBaseFragment;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.DeleteYhjParams;
import com.ellafen.todayperiphery.domain.params.MyCouponUnusedParams;
import com.ellafen.todayperiphery.domain.params.RefuseParmas;
import com.ellafen.todayperiphery.domain.result.DeleteYhjResult;
import com.ellafen.todayperiphery.domain.result.MyCouponUnusedResult;
import com.ellafen.todayperiphery.domain.result.RefuseResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.reposition.MeReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.tumblr.remember.Remember;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponListFragment extends CustomBaseFragment {

    @BindView(R.id.mEasyRecylerView)
    PullToRefreshRecyclerView mEasyRecylerView;
    @BindView(R.id.ll_yhjnum)
    TextView ll_yhjnum;
    @BindView(R.id.btn_delete)
    TextView btn_delete;

    Unbinder unbinder;
    private CouponListAdapter adapter;
    /**
     * Tab index read from the arguments. It picks the endpoint in getList, decides whether the
     * count header is shown, and is the adapter's default style.
     */
    private int position;
    /**
     * Page number passed to getList. It starts at 1, is reset to 1 after a refresh, accept or
     * reject, and is raised by load-more, but it is only sent to the server for tabs other than 0.
     */
    private int pn=1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_couponlist, container, false);
        // Binding here sets the three @BindView fields before onViewCreated uses them; the
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;


    }

    /**
     * 改变fragment的内容
     * 0 可用
     * 1 已使用
     * 2 已过期
     * 3 显示删除按钮
     * @param style
     */
    public void setStyle(int position,int style) {
        // The style is saved under a key that includes the tab position, e.g.
        // "CouponListFragment1" for tab 1, so onResume can restore style 3 for that tab after it
        // rebuilds the adapter.
        Remember.putInt("CouponListFragment"+position,style);
        // adapter is first created in onResume, so this method is meant to be called only after
        // the fragment has resumed.
        adapter.setStyle(style);
        if(style==3){
            btn_delete.setVisibility(View.VISIBLE);
        }else{
            btn_delete.setVisibility(View.GONE);
        }


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //获取当前fragment位置
        position = getArguments().getInt("position");
        // Only the first tab shows the count header, whose text is filled in from the tab-0
        // response in getList.
        if (position == 0) {
            ll_yhjnum.setVisibility(View.VISIBLE);
        } else {
            ll_yhjnum.setVisibility(View.GONE);
        }
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete();
            }
        });
    }

    private void delete() {
        // Splits the adapter rows in one pass: selected rows give their ids to the request and the
        // others are kept. E.g. rows A, B, C with only B selected give idlist [B's id] and newlist
        // [A, C].
        List<String> idlist=new ArrayList<>();
        final List<MyCouponUnusedResult.DataBean.ListBean> newlist=new ArrayList<>();
        List<MyCouponUnusedResult.DataBean.ListBean> list=adapter.getList();

        for(int i=0;i<list.size();i++){
            MyCouponUnusedResult.DataBean.ListBean bean=list.get(i);
            if(bean.isSelect()){
                idlist.add(bean.getId());
            }else {
                newlist.add(bean);
            }

        }
        // With nothing selected only a toast is shown and no request is made.
        if(idlist.size()==0){
            showToast("请选择需要删除的优惠券");
        }else {
            DeleteYhjParams params=new DeleteYhjParams();
            params.setIds(idlist);
            params.set_t(getToken());
            IndexReposition i= RetrofitManger.initRetrofit().create(IndexReposition.class);
            i.delete(params).enqueue(new Callback<DeleteYhjResult>() {
                @Override
                public void onResponse(Call<DeleteYhjResult> call, Response<DeleteYhjResult> response) {
                    DeleteYhjResult body = response.body();
                    if(body==null){
                        showToast("请求失败");
                        return;
                    }
                    // Flag "0" means success. The list is then replaced locally with the kept rows
                    // instead of being fetched again from the server.
                    if(body.getFlag().equals("0")){
                        adapter.clear();
                        adapter.addData(newlist);
                    }else {
                        showToast(body.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<DeleteYhjResult> call, Throwable t) {
                    showToast("网络异常，请稍后重试");
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter is built on every resume, so the select listener and the style below are
        // set again each time.
        initAdapter();
        adapter.setOnSelectClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                adapter.setSelect(position);
            }
        });
        /**
         *  获取数据
         *
         *  0 可用
         *  1 已使用
         *  2 已过期
         *
         */

        getList(1);

        // The saved style is used only when it is 3; otherwise the tab position serves as the
        // style, e.g. tab 2 with a saved 0 gets style 2. getList is asynchronous, so this style is
        // applied before the reply arrives.
        int anInt = Remember.getInt("CouponListFragment" + position, 0);
        if(anInt!=3){
            adapter.setStyle(position);
        }else {
            adapter.setStyle(anInt);
        }
    }

    private void initAdapter() {
        adapter=new CouponListAdapter(getActivity());
        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEasyRecylerView.setAdapter(adapter);
        // The default style equals the tab position; onResume may replace it with the saved style
        // 3.
        adapter.setStyle(position);

        //设置是否可刷新和加载
        mEasyRecylerView.setPullRefreshEnabled(false);
        // Pull-to-refresh and load-more are both switched off here, so the listener below only
        // runs once they are enabled.
        mEasyRecylerView.setLoadingMoreEnabled(false);

        //设置刷新和加载监听
        mEasyRecylerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // A zero delay still runs the reload on a later pass of the main thread, not
                // inside the refresh callback.
                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pn=1;
                        adapter.clear();
                        getList(pn);
                        // Refresh is marked complete right after the request is queued, before its
                        // reply arrives.
                        mEasyRecylerView.setRefreshComplete();
                    }
                }, 0);
            }

            @Override
            public void onLoadMore() {
                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moves to the next page; the new rows are appended to the adapter because
                        // it is not cleared here.
                        pn++;
                        getList(pn);

                        mEasyRecylerView.setLoadMoreComplete();
                    }
                }, 0);
            }
        });


    }

    /**
     * 创建自身实例
     *
     * @param position 位置
     */
    public static CouponListFragment newInstance(int position) {
        Bundle args = new Bundle();
        // The same key is read back in onViewCreated to choose the tab.
        args.putInt("position", position);
        CouponListFragment fragment = new CouponListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void getList(int pn){
        MyCouponUnusedParams params=new MyCouponUnusedParams();
        params.set_t(getToken());
        // Tab 0 never sends a page number, so its request does not use pn.
        if(position!=0) {
            params.setPn(pn+"");
        }
        MeReposition m= RetrofitManger.initRetrofit().create(MeReposition.class);
        // Positions 0, 1 and 2 each call a different endpoint but share the result type. Any other
        // position sends no request.
        if(position==0){
            m.myCouponUnused(params).enqueue(new Callback<MyCouponUnusedResult>() {
                @Override
                public void onResponse(Call<MyCouponUnusedResult> call, Response<MyCouponUnusedResult> response) {
                    MyCouponUnusedResult body = response.body();
                    if(body==null){
                        showToast("请求失败");
                        return;
                    }
                    if(body.getFlag().equals("0")){

                        // Any exception thrown while adding rows or building the count text is
                        // caught and dropped, so the header can keep its old text.
                        try {
                            setAdapterData(body);
                            // The header shows the response's count and rema values.
                            ll_yhjnum.setText("拥有优惠券"+body.getData().getCount()+"张 可领取优惠券"+body.getData().getRema()+"张");
                        }catch (Exception e){

                        }

                    }else {
                        showToast(body.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<MyCouponUnusedResult> call, Throwable t) {
                    showToast("网络异常，请稍后重试");
                }
            });
        }else if (position == 1) {
            m.myCouponUsed(params).enqueue(new Callback<MyCouponUnusedResult>() {
                @Override
                public void onResponse(Call<MyCouponUnusedResult> call, Response<MyCouponUnusedResult> response) {
                    MyCouponUnusedResult body = response.body();
                    if(body==null){
                        showToast("请求失败");
                        return;
                    }
                    if(body.getFlag().equals("0")){
                        setAdapterData(body);
                    }else {
                        showToast(body.getMsg());
                    }


                }

                @Override
                public void onFailure(Call<MyCouponUnusedResult> call, Throwable t) {
                    showToast("网络异常，请稍后重试");
                }
            });
        }else if (position == 2) {
            m.myCouponExpired(params).enqueue(new Callback<MyCouponUnusedResult>() {
                @Override
                public void onResponse(Call<MyCouponUnusedResult> call, Response<MyCouponUnusedResult> response) {
                    MyCouponUnusedResult body = response.body();
                    if(body==null){
                        showToast("请求失败");
                        return;
                    }
                    if(body.getFlag().equals("0")){
                        setAdapterData(body);

                    }else {
                        showToast(body.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<MyCouponUnusedResult> call, Throwable t) {
                    showToast("网络异常，请稍后重试");
                }
            });
        }
    }

    private void setAdapterData(MyCouponUnusedResult body) {
        // Rows from the response's transfer array are converted into list rows and appended to the
        // response's own list before it reaches the adapter.
        List<MyCouponUnusedResult.DataBean.ListBean> list=body.getData().getList();
        List<MyCouponUnusedResult.DataBean.TransferBean> transferBeen=body.getData().getTransfer();
        if(transferBeen!=null&&transferBeen.size()!=0){
            for(int i=0;i<transferBeen.size();i++){
                // Each transfer entry is copied field by field into new ListBean, CouponBean and
                // PolicyBean objects, because its nested types (CouponBeanX, PolicyBeanX) differ
                // from those of list rows.
                MyCouponUnusedResult.DataBean.ListBean bean=new MyCouponUnusedResult.DataBean.ListBean();
                MyCouponUnusedResult.DataBean.ListBean.CouponBean beancoupon=new MyCouponUnusedResult.DataBean.ListBean.CouponBean();
                MyCouponUnusedResult.DataBean.ListBean.CouponBean.PolicyBean policyBean=new MyCouponUnusedResult.DataBean.ListBean.CouponBean.PolicyBean();
                MyCouponUnusedResult.DataBean.TransferBean.CouponBeanX coupon=transferBeen.get(i).getCoupon();
                MyCouponUnusedResult.DataBean.TransferBean.CouponBeanX.PolicyBeanX policy=coupon.getPolicy();
                beancoupon.setStatus(coupon.getStatus());
                beancoupon.setId(coupon.getId());
                beancoupon.setC_type(coupon.getC_type());
                beancoupon.setNum(coupon.getNum());
                policyBean.setDedu_price(policy.getDedu_price());
                policyBean.setDiscount(policy.getDiscount());
                policyBean.setLess_price(policy.getLess_price());
                policyBean.setFull_price(policy.getFull_price());
                beancoupon.setPolicy(policyBean);
                beancoupon.setShop_id(coupon.getShop_id());
                beancoupon.setTitle(coupon.getTitle());
                beancoupon.setUse_rules(coupon.getUse_rules());
                beancoupon.setValid_end(coupon.getValid_end());
                beancoupon.setValid_start(coupon.getValid_start());
                beancoupon.setTpl(coupon.getTpl());
                beancoupon.setShop(coupon.getShop());
                bean.setCoupon(beancoupon);
                MyCouponUnusedResult.PassBean passBean=transferBeen.get(i).getPassBean();
                bean.setPass(passBean);
                bean.setCreate_time(transferBeen.get(i).getCreate_time());
                bean.setId(transferBeen.get(i).getId());
                bean.setStatus(transferBeen.get(i).getStatus());
                // Type "3" marks a row built from a transfer. E.g. a reply with 2 list rows and 1
                // transfer gives 3 rows, and only the last has type "3".
                bean.setType("3");
                list.add(bean);
            }
        }


        // Rows are appended, so a reload has to clear the adapter first, as jujue, tongyi and
        // onRefresh do.
        adapter.addData(list);
        // Both listeners find the row by its position in the adapter's current list and pass its
        // id as the transfer id to jujue (reject) or tongyi (accept).
        adapter.setOnhulueClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                List<MyCouponUnusedResult.DataBean.ListBean> been=adapter.getList();
                jujue(been.get(position).getId());
            }
        });
        adapter.setOnTongyiClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                List<MyCouponUnusedResult.DataBean.ListBean> been=adapter.getList();
                tongyi(been.get(position).getId());
            }
        });

    }

    /**
     * Sends the reject request for one transfer, taking the token from the saved "token_value"
     * entry instead of from getToken(). On success pn is reset and the tab is cleared and reloaded
     * from page 1, so the answered transfer shows its new state.
     */
    private void jujue(String id){
        RefuseParmas parmas=new RefuseParmas();
        String _t= Remember.getString("token_value","");
        parmas.set_t(_t);
        parmas.setTransfer_id(id);
        IndexReposition i=RetrofitManger.initRetrofit().create(IndexReposition.class);
        i.refuse(parmas).enqueue(new Callback<RefuseResult>() {
            @Override
            public void onResponse(Call<RefuseResult> call, Response<RefuseResult> response) {
                RefuseResult body = response.body();
                if(body==null){
                    showToast("请求失败");
                    return;
                }
                if(body.getFlag().equals("0")){
                    pn=1;
                    adapter.clear();
                    getList(pn);
                }else{
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<RefuseResult> call, Throwable t) {
                showToast("网络异常，请稍后重试");
            }
        });
    }
    /**
     * Works like jujue with the same parameters, but calls the accept endpoint.
     */
    private void tongyi(String id){
        RefuseParmas parmas=new RefuseParmas();
        String _t= Remember.getString("token_value","");
        parmas.set_t(_t);
        parmas.setTransfer_id(id);
        IndexReposition i=RetrofitManger.initRetrofit().create(IndexReposition.class);
        i.accept(parmas).enqueue(new Callback<RefuseResult>() {
            @Override
            public void onResponse(Call<RefuseResult> call, Response<RefuseResult> response) {
                RefuseResult body = response.body();
                if(body==null){
                    showToast("请求失败");
                    return;
                }
                if(body.getFlag().equals("0")){
                    pn=1;
                    adapter.clear();
                    getList(pn);
                }else{
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<RefuseResult> call, Throwable t) {
                showToast("网络异常，请稍后重试");
            }
        });
    }

}
