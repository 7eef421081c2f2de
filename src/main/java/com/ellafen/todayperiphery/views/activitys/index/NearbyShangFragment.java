/*
 * Shows a pull-to-refresh list of nearby entries that the server returns for the stored
 * coordinates and an optional industry filter. Every reload path clears the adapter and calls
 * initData: first view creation, a RefreshNearbyPeopleEvent carrying new coordinates, a pull-down
 * refresh, and a pick in AllIndustryPopWindow. The request callback then clears the adapter again
 * and appends the returned list. The fragment registers with EventBus in onViewCreated and
 * unregisters in onDestroy. The field setCate_id carries the industry filter between the popup and
 * the request.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.base.custom.CustomBaseFragment;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.LocationRangeBean;
import com.ellafen.todayperiphery.domain.event.RefreshNearbyPeopleEvent;
import com.ellafen.todayperiphery.domain.params.NearbyShangListParams;
import com.ellafen.todayperiphery.domain.params.NoDataParams;
import com.ellafen.todayperiphery.domain.result.NearbyShangListResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.views.popwindow.AllIndustryPopWindow;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearbyShangFragment extends CustomBaseFragment {

    private View view;
    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.ll_select_pop)
    LinearLayout selectPopLL;
    @BindView(R.id.left_pop_view)
    View leftPopView;
    @BindView(R.id.easyRecyclerView_left)
    EasyRecylerView easyRecyclerView_left;
    @BindView(R.id.ll_choose_age)
    LinearLayout ll_choose_age;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.iv_age)
    ImageView iv_age;

    private String setCate_id = "";
    private String industry = "";
    private String lat = "";
    private String lon = "";

    private NearbyShangAdapter adapter;
    private NearbyChooseAgeAdapter adapter1;
    private int choosePosition = 0;
    private String selectTabPosition = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_nearby_shang, null);
        // Binding must happen before onViewCreated, because initView and initData there use the
        // @BindView fields.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard matters because onViewCreated can run again for the same fragment instance
        // while it is still registered, and greenrobot EventBus throws when a subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // With nothing stored, both keys fall back to "" and the first request sends empty
        // coordinates.
        lon = Remember.getString("longitude", "");
        lat = Remember.getString("latitude", "");
        initView();
        initData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(RefreshNearbyPeopleEvent event) {
        // New coordinates replace the stored ones. The list stays empty from clear() until the new
        // response arrives.
        if (event != null) {
            lat = event.getLat();
            lon = event.getLon();
            adapter.clear();
            initData();
        }
    }


    private void initView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NearbyShangAdapter(getContext());
        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // After 500 ms the header is marked complete, then the list is emptied and
                // reloaded, so the indicator closes before the network response comes back.
                refreshRecyclerView.postDelayed(new Runnable() {
                    public void run() {
                        refreshRecyclerView.setRefreshComplete();
                        adapter.clear();
                        initData();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                // Load-more only closes the footer after 500 ms and asks for no further page, so
                // the list holds only what one request returns.
                refreshRecyclerView.postDelayed(new Runnable() {
                    public void run() {
                        refreshRecyclerView.setLoadMoreComplete();
                    }
                }, 500);
            }
        });
    }


    /**
     * Builds the request from the token, the industry id (empty until a popup pick), and the
     * current lat/lon, then runs it asynchronously. A flag of 0 counts as success, and any other
     * flag shows the server message as a toast. A null body or a failed call leaves the list
     * unchanged, which may mean empty if the caller cleared it first.
     */
    private void initData() {
        NearbyShangListParams params = new NearbyShangListParams();
        params.set_t(getToken());
        params.setIndustry(setCate_id);
        params.setLat(lat);
        params.setLng(lon);

        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.getNearbyShangList(params).enqueue(new Callback<NearbyShangListResult>() {
            @Override
            public void onResponse(Call<NearbyShangListResult> call, Response<NearbyShangListResult> response) {
                NearbyShangListResult result = response.body();
                if (result != null) {
                    if (result.getFlag() == 0) {
                        // Clearing here as well as before the call keeps overlapping requests from
                        // stacking rows: whichever response arrives last replaces the list.
                        adapter.clear();
                        adapter.addData(result.getData().getList());
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<NearbyShangListResult> call, Throwable t) {
            }
        });

    }


    /**
     * Fetches the industry categories and appends them to the given adapter. The first entry is a
     * preselected "行业" entry with an empty unit, and each category adds an entry with its name in
     * distance and its id in unit. Categories are appended only when position is at most the
     * category count. For example, position 0 with 5 categories gives 6 entries, while position 7
     * with 5 categories gives just the header.
     */
    private static void initNearbyRangeDataIndustry(NearbyChooseAgeAdapter adapter, int position) {
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.getIndustryCategory(new NoDataParams()).enqueue(new Callback<LocationRangeBean>() {
            @Override
            public void onResponse(Call<LocationRangeBean> call, Response<LocationRangeBean> response) {
                LocationRangeBean list = response.body();
                if (list != null) {
                    if (list.getFlag() == 0) {
                        List<LocationRangeBean> s = new ArrayList<LocationRangeBean>();
                        LocationRangeBean bean1 = new LocationRangeBean("行业", "");
                        bean1.setChoose(true);
                        s.add(bean1);

                        if (position <= list.getData().getList().size()) {
                            for (int i = 0; i < list.getData().getList().size(); i++) {
                                LocationRangeBean bean = new LocationRangeBean();
                                bean.setChoose(false);
                                bean.setDistance(list.getData().getList().get(i).getName());
                                bean.setUnit(list.getData().getList().get(i).getId());
                                s.add(bean);
                            }
                        }
                        adapter.addData(s);
                    }
                }
            }

            @Override
            public void onFailure(Call<LocationRangeBean> call, Throwable t) {
            }
        });
    }

    /**
     * Held in a field so the pick callback can read labname, contentid and industry from the popup
     * after the user chooses.
     */
    private AllIndustryPopWindow popWindow;

    @OnClick({R.id.ll_choose_age})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_age:
                // Each tap builds a new popup. The callback ignores its position argument and
                // reads the choice from the popup's fields; the label goes to tv_age and contentid
                // becomes the industry filter for the reload.
                popWindow = new AllIndustryPopWindow(getContext(), getActivity(), new OnClickListener() {
                    @Override
                    public void onClick(int position) {
                        tv_age.setText(popWindow.labname);
                        setCate_id = popWindow.contentid;
                        industry = popWindow.industry;

                        adapter.clear();
                        initData();
                    }
                });
                // Anchored at the bottom centre of ll_container, looked up through the root stored
                // in onCreateView rather than the clicked view.
                popWindow.showAtLocation((View) this.view.findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }


}
