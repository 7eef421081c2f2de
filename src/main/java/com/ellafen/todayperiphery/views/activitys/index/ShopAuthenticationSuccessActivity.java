/*
 * Shows the details of a shop whose verification has passed, loaded once from the server when the
 * screen opens. getData sends the user token through MeReposition and, when the response flag is
 * "0", fills the text views and a three-column image grid. Images come in a fixed order: the
 * license picture, then the logo, then every entry of the shop's image list. Both phone numbers
 * are masked before display, and the opening time is shown as a year and month.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.support.v7.widget.GridLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.InfoPassPortParams;
import com.ellafen.todayperiphery.domain.result.InfoPassPortResult;
import com.ellafen.todayperiphery.reposition.MeReposition;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopAuthenticationSuccessActivity extends CustomBaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.mEasyRecylerView)
    EasyRecylerView mEasyRecylerView;
    @BindView(R.id.tv_shopname)
    TextView tvShopname;
    @BindView(R.id.tv_shopphone)
    TextView tvShopphone;
    @BindView(R.id.tv_biref)
    TextView tvBiref;
    @BindView(R.id.tv_fzname)
    TextView tvFzname;
    @BindView(R.id.tv_fzphone)
    TextView tvFzphone;
    @BindView(R.id.tv_kytime)
    TextView tvKytime;
    @BindView(R.id.tv_yytime)
    TextView tvYytime;
    @BindView(R.id.tv_hytype)
    TextView tvHytype;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    private DynamicLabelContentAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shopauthenticationsuccess;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("审核成功");

        // Three-column grid with vertical scrolling disabled, so the grid lays out all its images
        // inside the surrounding layout.
        GridLayoutManager manager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                //禁止纵向滚动
                return false;
            }
        };
        adapter = new DynamicLabelContentAdapter(this);

        mEasyRecylerView.setLayoutManager(manager);
        mEasyRecylerView.setAdapter(adapter);

        getData();
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back})
    public void onViewClicked() {
        finish();
    }

    private void getData() {
        InfoPassPortParams params = new InfoPassPortParams();
        params.set_t(getToken());
        // Builds the service from the shared Retrofit instance and enqueues the call; the callback
        // updates the views when the response arrives.
        MeReposition meReposition = RetrofitManger.initRetrofit().create(MeReposition.class);
        Call<InfoPassPortResult> call = meReposition.infoPassPort(params);
        call.enqueue(new Callback<InfoPassPortResult>() {
            @Override
            public void onResponse(Call<InfoPassPortResult> call, Response<InfoPassPortResult> response) {
                InfoPassPortResult result = response.body();
                // A response without a body shows the HTTP message and stops.
                if (result == null) {
                    showToast(response.message());
                    return;
                }
                InfoPassPortResult.DataBean data = result.getData();
                // Flag "0" marks success; any other flag shows the server's msg.
                if (result.getFlag().equals("0")) {
                    InfoPassPortResult.DataBean.ShopBean bean = data.getShop();

                    List<String> pathList = new ArrayList<>();
                    // The license or its picture may be missing; any exception here only skips the
                    // license image, leaving the logo and list images to load.
                    try {
                        if (bean.getLicense().getB() != null) {
                            pathList.add(bean.getLicense().getB());
                        }
                    } catch (Exception e) {
                    }
                    if (bean.getLogo() != null)
                        pathList.add(bean.getLogo());
                    // Adds the B path of every image entry in list order after the license and
                    // logo.
                    List<InfoPassPortResult.DataBean.ShopBean.ImageBeans> imageBeans = bean.getImages();
                    for (int i = 0; i < imageBeans.size(); i++) {
                        pathList.add(imageBeans.get(i).getB());
                    }
                    adapter.addData(pathList);

                    tvShopname.setText(bean.getName());
                    String tel = bean.getTel();
                    // Keeps the first three and last four characters around "****", so
                    // "12345678901" is shown as "123****8901".
                    String tel1 = tel.substring(0, 3);
                    String tel2 = tel.substring(tel.length() - 4, tel.length());
                    tvShopphone.setText(tel1 + "****" + tel2);
                    tvBiref.setText(bean.getBrief());
                    tvFzname.setText(bean.getPrincipal());

                    String phone = bean.getPhone();
                    String phone1 = phone.substring(0, 3);
                    String phone2 = phone.substring(phone.length() - 4, phone.length());
                    tvFzphone.setText(phone1 + "****" + phone2);
                    // start_time is in seconds; appending "000" makes milliseconds, e.g. "1000"
                    // becomes 1000000 ms, which is passed to DateUtil for the year and month.
                    tvKytime.setText(DateUtil.getYear(Long.parseLong(bean.getStart_time() + "000")) + "年" + DateUtil.getMonth(Long.parseLong(bean.getStart_time() + "000")) + "月");
                    tvYytime.setText(bean.getBusiness_time());
                    tvHytype.setText(bean.getIndustry_name());
                    tvAddress.setText(bean.getAddress());
                } else showToast(result.getMsg());
            }

            @Override
            public void onFailure(Call<InfoPassPortResult> call, Throwable t) {
            }
        });
    }
}
