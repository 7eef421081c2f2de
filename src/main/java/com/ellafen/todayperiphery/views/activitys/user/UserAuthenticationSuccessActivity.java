/*
 * Shows a verified user's details. The avatar URL, name and phone come from intent extras, while
 * the ID number and account id come from an infoPassPort request sent again on every resume. On a
 * "0" flag it fills the views, masking the phone and ID number. Any other flag shows the server's
 * message.
 */
package com.ellafen.todayperiphery.views.activitys.user;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.widght.StrokeCircularImageView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.InfoPassPortParams;
import com.ellafen.todayperiphery.domain.result.InfoPassPortResult;
import com.ellafen.todayperiphery.reposition.MeReposition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserAuthenticationSuccessActivity extends CustomBaseActivity {


    @BindView(R.id.iv_avatar)
    StrokeCircularImageView ivavatar;
    @BindView(R.id.iv_useravatar)
    ImageView ivUseravatar;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_phoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_idNumber)
    TextView tvIdNumber;
    @BindView(R.id.tv_Account_number)
    TextView tvAccountNumber;
    /**
     * Read once from the intent in initVariables and reused on every refresh. phone must be
     * non-null and at least four characters long for the masking in getData.
     */
    private String imgpath;
    private String name;
    private String phone;

    @Override
    protected void onResume() {
        super.onResume();
     // Fetching here rather than in loadData means the details refresh each time the screen comes
     // back into view.
     getData();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_userauthenticationsuccess;
    }

    @Override
    public void initVariables() {
        imgpath = getIntent().getStringExtra("imgpath");
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);

    }

    @Override
    public void loadData() {


    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    private void getData() {
        InfoPassPortParams params=new InfoPassPortParams();
        params.set_t(getToken());
        // A new Retrofit service proxy is built on every call; the token is the only parameter
        // sent.
        MeReposition meReposition = RetrofitManger.initRetrofit().create(MeReposition.class);
        meReposition.infoPassPort(params).enqueue(new Callback<InfoPassPortResult>() {
            @Override
            public void onResponse(Call<InfoPassPortResult> call, Response<InfoPassPortResult> response) {
                InfoPassPortResult body = response.body();
                InfoPassPortResult.DataBean data = body.getData();
                if (body.getFlag().equals("0")){
                    Glide.with(UserAuthenticationSuccessActivity.this).load(imgpath).into(ivUseravatar);
                    tvUsername.setText(name);
                    // Keeps the first three and last four characters around four stars. For
                    // example, "12345678901" becomes "123****8901".
                    CharSequence sequence = phone.subSequence(0, 3);
                    CharSequence charSequence = phone.subSequence(phone.length() - 4, phone.length());
                    tvPhoneNumber.setText(sequence+"****"+charSequence);
                    String idCard = data.getPass().getIDCard();
                    // The same masking with eleven stars, so an 18-character ID keeps its length:
                    // 3 + 11 + 4 = 18. The ID must have at least four characters.
                    CharSequence sequences = idCard.subSequence(0, 3);
                    CharSequence charSequences = idCard.subSequence(idCard.length() - 4, idCard.length());
                    tvIdNumber.setText(sequences+"***********"+charSequences);
                    // The account number shown is the id from the server's pass data, not anything
                    // passed in the intent.
                    tvAccountNumber.setText(data.getPass().getId());
                }else {
                    showToast(body.getMsg());
                }


            }

            // On a network failure nothing is shown, and the views keep whatever they showed
            // before.
            @Override
            public void onFailure(Call<InfoPassPortResult> call, Throwable t) {

            }
        });
    }
}
