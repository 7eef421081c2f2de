/*
 * Shows nearby users fetched from the server, filtered by an age bucket and a sex choice picked
 * from two drop-down lists. initData builds request params from the filter strings, the stored
 * coordinates and the token, and on a flag-0 reply replaces the user list's contents. The click
 * handlers share the filter state (age, sex, their chosen positions and selectTabPosition): they
 * update it, redraw the tab labels and icons, and call initData. A RefreshNearbyPeopleEvent or a
 * pull-to-refresh also calls initData, the first with new coordinates and the second with the
 * current filters. Views must be bound in onCreateView before onViewCreated runs initView, since
 * every handler reads the bound fields.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.base.custom.CustomBaseFragment;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.LocationRangeBean;
import com.ellafen.todayperiphery.domain.event.RefreshNearbyPeopleEvent;
import com.ellafen.todayperiphery.domain.params.NearbyUserListParams;
import com.ellafen.todayperiphery.domain.result.NearbyUserListResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearbyUserFragment extends CustomBaseFragment {
    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;
    /**
     * Holds the nearby-user rows; it is created in initView, so every path that calls
     * adapter.clear() or initData depends on initView having run.
     */
    private NearbyUserAdapter adapter;
    /**
     * adapter1 feeds the left age list and adapter2 the right sex list; each is emptied and
     * refilled whenever its tab is opened.
     */
    private NearbyChooseAgeAdapter adapter1, adapter2;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby_user, null);
        // Fills every @BindView field from the inflated view; this must happen before
        // onViewCreated, because initView uses those fields straight away.
        ButterKnife.bind(this, view);
        return view;
    }

    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.ll_select_pop)
    LinearLayout selectPopLL;
    @BindView(R.id.left_pop_view)
    View leftPopView;
    @BindView(R.id.easyRecyclerView_left)
    EasyRecylerView easyRecyclerView_left;
    @BindView(R.id.easyRecyclerView_right)
    EasyRecylerView easyRecyclerView_right;
    @BindView(R.id.ll_choose_age)
    LinearLayout ll_choose_age;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.iv_age)
    ImageView iv_age;
    @BindView(R.id.ll_choose_sex)
    LinearLayout ll_choose_sex;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    /**
     * Sent as request params: empty means no filter, otherwise the chosen row index as a decimal
     * string, e.g. the sex row at index 2 gives "2".
     */
    private String age = "", sex = "";
    /**
     * Start from the values Remember holds under "longitude" and "latitude" (empty when none are
     * stored) and are replaced by each refresh event.
     */
    private String lat = "", lon = "";
    /**
     * Index of the chosen row in each list; 0 is the first row, which clears that filter. They
     * decide which row is checked when a list is rebuilt and which icon each tab shows.
     */
    private int choosePositionAge = 0, choosePositionSex = 0;
    /**
     * Tracks which drop-down is open: "0" none, "1" age, "2" sex; a tap on the tab that is already
     * open closes it instead of reopening.
     */
    private String selectTabPosition = "0";
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // and its bound fields exist.
        EventBus.getDefault().register(this);
        lon = Remember.getString("longitude", "");
        lat = Remember.getString("latitude", "");
        // initView must come first, since the first response writes into the adapter that initView
        // creates.
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the coordinates and empties the list at once, so old users are not shown while the
     * new request runs; the age and sex filters stay as they are.
     */
    @Subscribe
    public void onEvent(RefreshNearbyPeopleEvent event) {
        if (null != event) {
            lat = event.getLat();
            lon = event.getLon();
            adapter.clear();
            initData();
        }
    }

    /**
     * Builds both filter lists with the saved choices, wires the three click targets that open,
     * switch and close the drop-downs, and sets up the user list with pull-to-refresh.
     */
    private void initView() {
        adapter1 = new NearbyChooseAgeAdapter(getContext());
        adapter2 = new NearbyChooseAgeAdapter(getContext());
        easyRecyclerView_left.setLayoutManager(new LinearLayoutManager(getContext()));
        easyRecyclerView_left.setAdapter(adapter1);
        initNearbyRangeDataAge(adapter1, choosePositionAge);
        adapter1.setType(1);
        easyRecyclerView_right.setLayoutManager(new LinearLayoutManager(getContext()));
        easyRecyclerView_right.setAdapter(adapter2);
        initNearbyRangeDataSex(adapter2, choosePositionSex);
        adapter2.setType(1);
        // Closes whichever list is open without changing any filter; each tab icon goes back to
        // the default icon when its position is 0 and to the selected icon otherwise.
        leftPopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyRecyclerView_left.setVisibility(View.GONE);
                easyRecyclerView_right.setVisibility(View.GONE);
                selectPopLL.setVisibility(View.GONE);
                selectTabPosition = "0";
                if (choosePositionAge == 0) {
                    iv_age.setImageResource(R.mipmap.btn_icon_shaixuan_default3x);
                } else {
                    iv_age.setImageResource(R.mipmap.btn_icon_shaixuan_selected3x);
                }
                if (choosePositionSex == 0) {
                    iv_sex.setImageResource(R.mipmap.btn_icon_shaixuan_default3x);
                } else {
                    iv_sex.setImageResource(R.mipmap.btn_icon_shaixuan_selected3x);
                }
            }
        });
        ll_choose_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sex list unless it is already open; the age list is hidden in the same
                // step, so at most one list shows at a time.
                if (!selectTabPosition.equals("2")) {
                    selectTabPosition = "2";
                    // Emptied before refilling so the list holds only the freshly built rows, with
                    // the current choice checked.
                    adapter2.clear();
                    initNearbyRangeDataSex(adapter2, choosePositionSex);
                    easyRecyclerView_left.setVisibility(View.GONE);
                    easyRecyclerView_right.setVisibility(View.VISIBLE);
                    selectPopLL.setVisibility(View.VISIBLE);
                    // The open tab shows the expanded icon only while it has no filter; a set
                    // filter keeps the selected icon even while the list is open.
                    if (choosePositionSex == 0) {
                        iv_sex.setImageResource(R.mipmap.btn_icon_shaixuan_zhankai3x);
                    } else {
                        iv_sex.setImageResource(R.mipmap.btn_icon_shaixuan_selected3x);
                    }
                    if (choosePositionAge == 0) {
                        iv_age.setImageResource(R.mipmap.btn_icon_shaixuan_default3x);
                    } else {
                        iv_age.setImageResource(R.mipmap.btn_icon_shaixuan_selected3x);
                    }
                    // The choose listener is attached each time the list opens and reads
                    // adapter2's current rows when a row is tapped.
                    adapter2.setOnChooseRangeListener(new NearbyChooseAgeAdapter.OnChooseRangeListener() {
                        @Override
                        public void onChoose(int position) {
                            // Walks every row so only the tapped one is marked chosen, writing
                            // each row back through setPositionData.
                            List<LocationRangeBean> list = adapter2.getList();
                            for (int i = 0; i < list.size(); i++) {
                                LocationRangeBean bean = list.get(i);
                                if (i == position) {
                                    bean.setChoose(true);
                                    tv_sex.setText(bean.getDistance());
                                    choosePositionSex = position;
                                    // Position 0 resets the filter: sex becomes empty and the
                                    // label text, color and icon return to their defaults.
                                    if (position == 0) {
                                        sex = "";
                                        tv_sex.setText("性别");
                                        tv_sex.setTextColor(getResources().getColor(R.color.text_gray_666666));
                                        iv_sex.setImageResource(R.mipmap.btn_icon_shaixuan_default3x);
                                    } else {
                                        // Any other row sends its index, e.g. the row at index 1
                                        // sets sex to "1" and shows that row's getDistance() text
                                        // in the highlight color.
                                        sex = position + "";
                                        tv_sex.setText(bean.getDistance());
                                        tv_sex.setTextColor(getResources().getColor(R.color.bg_green_24c7879));
                                        iv_sex.setImageResource(R.mipmap.btn_icon_shaixuan_selected3x);
                                    }
                                    easyRecyclerView_left.setVisibility(View.GONE);
                                    easyRecyclerView_right.setVisibility(View.GONE);
                                    selectPopLL.setVisibility(View.GONE);
                                    // The user list is cleared and refetched during the loop, once
                                    // i reaches position, with all lists already hidden.
                                    adapter.clear();
                                    initData();
                                } else {
                                    bean.setChoose(false);
                                }
                                adapter2.setPositionData(i, bean);
                            }
                        }
                    });
                } else {
                    // A second tap on the open sex tab hides everything and restores only the sex
                    // icon.
                    easyRecyclerView_right.setVisibility(View.GONE);
                    easyRecyclerView_left.setVisibility(View.GONE);
                    selectPopLL.setVisibility(View.GONE);
                    selectTabPosition = "0";
                    if (choosePositionSex == 0) {
                        iv_sex.setImageResource(R.mipmap.btn_icon_shaixuan_default3x);
                    } else {
                        iv_sex.setImageResource(R.mipmap.btn_icon_shaixuan_selected3x);
                    }
                }
            }
        });
        ll_choose_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the sex tab for the age list, with "1" as its open marker and age and
                // choosePositionAge as its state.
                if (!selectTabPosition.equals("1")) {
                    selectTabPosition = "1";
                    adapter1.clear();
                    initNearbyRangeDataAge(adapter1, choosePositionAge);
                    easyRecyclerView_left.setVisibility(View.VISIBLE);
                    easyRecyclerView_right.setVisibility(View.GONE);
                    selectPopLL.setVisibility(View.VISIBLE);
                    if (choosePositionSex == 0) {
                        iv_sex.setImageResource(R.mipmap.btn_icon_shaixuan_default3x);
                    } else {
                        iv_sex.setImageResource(R.mipmap.btn_icon_shaixuan_selected3x);
                    }
                    if (choosePositionAge == 0) {
                        iv_age.setImageResource(R.mipmap.btn_icon_shaixuan_zhankai3x);
                    } else {
                        iv_age.setImageResource(R.mipmap.btn_icon_shaixuan_selected3x);
                    }
                    adapter1.setOnChooseRangeListener(new NearbyChooseAgeAdapter.OnChooseRangeListener() {
                        @Override
                        public void onChoose(int position) {
                            List<LocationRangeBean> list = adapter1.getList();
                            for (int i = 0; i < list.size(); i++) {
                                LocationRangeBean bean = list.get(i);
                                if (i == position) {
                                    bean.setChoose(true);
                                    tv_age.setText(bean.getDistance());
                                    choosePositionAge = position;
                                    if (position == 0) {
                                        age = "";
                                        tv_age.setText("年龄段");
                                        tv_age.setTextColor(getResources().getColor(R.color.text_gray_666666));
                                        iv_age.setImageResource(R.mipmap.btn_icon_shaixuan_default3x);
                                    } else {
                                        // The index, not the range text, is sent, e.g. picking the
                                        // row at index 3 sets age to "3".
                                        age = position + "";
                                        tv_age.setText(bean.getDistance());
                                        tv_age.setTextColor(getResources().getColor(R.color.bg_green_24c7879));
                                        iv_age.setImageResource(R.mipmap.btn_icon_shaixuan_selected3x);
                                    }
                                    easyRecyclerView_left.setVisibility(View.GONE);
                                    easyRecyclerView_right.setVisibility(View.GONE);
                                    selectPopLL.setVisibility(View.GONE);
                                    adapter.clear();
                                    initData();
                                } else {
                                    bean.setChoose(false);
                                }
                                adapter1.setPositionData(i, bean);
                            }
                        }
                    });
                } else {
                    // A second tap on the open age tab hides everything and restores only the age
                    // icon.
                    easyRecyclerView_right.setVisibility(View.GONE);
                    easyRecyclerView_left.setVisibility(View.GONE);
                    selectPopLL.setVisibility(View.GONE);
                    selectTabPosition = "0";
                    if (choosePositionAge == 0) {
                        iv_age.setImageResource(R.mipmap.btn_icon_shaixuan_default3x);
                    } else {
                        iv_age.setImageResource(R.mipmap.btn_icon_shaixuan_selected3x);
                    }
                }
            }
        });
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NearbyUserAdapter(getContext());
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // After 500 ms the refresh indicator is stopped and the list is emptied and
                // refetched with the current filters and coordinates.
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setRefreshComplete();
                        adapter.clear();
                        initData();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                // Load-more only ends its indicator after 500 ms; no request is made, so the list
                // stays as it is.
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setLoadMoreComplete();
                    }
                }, 500);
            }
        });
    }

    /**
     * Sends one request with the current token, filters and coordinates, and fills the user list
     * from the reply.
     */
    private void initData() {
        NearbyUserListParams params = new NearbyUserListParams();
        params.set_t(getToken());
        params.setAge(age);
        params.setSex(sex);
        params.setLat(lat);
        params.setLng(lon);
        // The call is enqueued, so the result arrives later through the callback, not on return
        // from initData.
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.getNearbyUserList(params).enqueue(new Callback<NearbyUserListResult>() {
            @Override
            public void onResponse(Call<NearbyUserListResult> call, Response<NearbyUserListResult> response) {
                NearbyUserListResult body = response.body();
                // A null body, as Retrofit gives for an unsuccessful HTTP response, is dropped
                // without any message.
                if (null != body) {
                    // Flag 0 is success: the adapter is cleared again before adding, so each reply
                    // replaces the rows instead of appending to them, even when requests overlap.
                    // Any other flag shows the server's msg.
                    if (body.getFlag() == 0) {
                        adapter.clear();
                        adapter.addData(body.getData().getList());
                    } else {
                        showToast(body.getMsg());
                    }
                }
            }

            // Network failures show a message and leave whatever list the caller had already
            // cleared.
            @Override
            public void onFailure(Call<NearbyUserListResult> call, Throwable t) {
                showToast("网络请求失败");
            }
        });
    }

    /**
     * Builds the eight age rows in fixed order with the catch-all row at index 0; the index is the
     * value sent as age. Only the row at position is marked, and a position outside 0 to 7 marks
     * none.
     */
    private static void initNearbyRangeDataAge(NearbyChooseAgeAdapter adapter, int position) {
        LocationRangeBean bean0, bean1, bean2, bean3, bean4, bean5, bean6, bean7;
        bean0 = new LocationRangeBean("全部", "");
        bean1 = new LocationRangeBean("20以下", "");
        bean2 = new LocationRangeBean("15-25", "");
        bean3 = new LocationRangeBean("20-30", "");
        bean4 = new LocationRangeBean("25-35", "");
        bean5 = new LocationRangeBean("30-40", "");
        bean6 = new LocationRangeBean("35-45", "");
        bean7 = new LocationRangeBean("40以上", "");
        if (position == 0) {
            bean0.setChoose(true);
        } else if (position == 1) {
            bean1.setChoose(true);
        } else if (position == 2) {
            bean2.setChoose(true);
        } else if (position == 3) {
            bean3.setChoose(true);
        } else if (position == 4) {
            bean4.setChoose(true);
        } else if (position == 5) {
            bean5.setChoose(true);
        } else if (position == 6) {
            bean6.setChoose(true);
        } else if (position == 7) {
            bean7.setChoose(true);
        }
        List<LocationRangeBean> list = new ArrayList<>();
        list.add(bean0);
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        list.add(bean5);
        list.add(bean6);
        list.add(bean7);
        adapter.addData(list);
    }

    /**
     * Builds the three sex rows with the catch-all at index 0 and marks the one at position; a
     * position outside 0 to 2 marks none.
     */
    private static void initNearbyRangeDataSex(NearbyChooseAgeAdapter adapter, int position) {
        LocationRangeBean bean0, bean1, bean2;
        bean0 = new LocationRangeBean("全部", "");
        bean1 = new LocationRangeBean("男", "");
        bean2 = new LocationRangeBean("女", "");
        if (position == 0) {
            bean0.setChoose(true);
        } else if (position == 1) {
            bean1.setChoose(true);
        } else if (position == 2) {
            bean2.setChoose(true);
        }
        List<LocationRangeBean> list = new ArrayList<>();
        list.add(bean0);
        list.add(bean1);
        list.add(bean2);
        adapter.addData(list);
    }

}
