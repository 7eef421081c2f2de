package com.ellafen.todayperiphery.views.activitys;

import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.NoDataParams;
import com.ellafen.todayperiphery.domain.result.WelcomeImageResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.views.activitys.loginregist.LoginOrRegistActivity;
import com.tumblr.remember.Remember;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher: shows the welcome image from banner/list, then after two seconds opens MainActivity
 * for a signed-in user (login_status and a stored token) or LoginOrRegistActivity.
 */
public class WelcomeActivity extends CustomBaseActivity {

    @BindView(R.id.iv_welcome)
    ImageView ivWelcome;

    private final Handler handler = new Handler();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    public void loadData() {
        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        indexReposition.getWelcomeImageList(new NoDataParams()).enqueue(new Callback<WelcomeImageResult>() {
            @Override
            public void onResponse(Call<WelcomeImageResult> call, Response<WelcomeImageResult> response) {
                WelcomeImageResult body = response.body();
                if (body != null && body.getFlag().equals("0") && !body.getData().getList().isEmpty()) {
                    Glide.with(getApplicationContext()).load(body.getData().getList().get(0).getImage()).into(ivWelcome);
                }
            }

            @Override
            public void onFailure(Call<WelcomeImageResult> call, Throwable t) {
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean login = Remember.getBoolean("login_status", false) && !getToken().equals("");
                startActivity(new Intent(WelcomeActivity.this, login ? MainActivity.class : LoginOrRegistActivity.class));
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
