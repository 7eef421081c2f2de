/*
 * Hosts two tabs of nearby results, people and shops, in one fragment container. Switching tabs
 * hides one fragment and shows the other, or adds it, in a single transaction. The location shown
 * in the header can come from stored preferences or from AddCommonPositionActivity. Either way it
 * is sent to listeners as a RefreshNearbyPeopleEvent on the default EventBus. When the "sign"
 * intent extra is empty, an overlay with an edit box asks for a signature, which setData sends
 * through editPassPort. Once the save succeeds, the overlay stops reappearing. initVariables must
 * run before initViews, because initViews reads sign.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.RefreshNearbyPeopleEvent;
import com.ellafen.todayperiphery.domain.params.EditPassPortParams;
import com.ellafen.todayperiphery.domain.result.EditPassPortResult;
import com.ellafen.todayperiphery.reposition.MeReposition;
import com.ellafen.todayperiphery.utils.InputUtils;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearbyPeopleActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.toolbar_title_right)
    TextView toolbar_title_right;
    @BindView(R.id.tv_nearby_people)
    TextView tv_nearby_people;
    @BindView(R.id.tv_nearby_shang)
    TextView tv_nearby_shang;
    @BindView(R.id.tv_current_location)
    TextView tv_current_location;
    @BindView(R.id.fujin)
    RelativeLayout fujin;
    @BindView(R.id.ed_content)
    ContainsEmojiEditText ed_content;
    @BindView(R.id.btn_update)
    TextView btn_update;
    @BindView(R.id.btn_cancel)
    TextView btn_cancel;
    private NearbyUserFragment nearbyUserFragment;
    private NearbyShangFragment nearbyShangFragment;
    Fragment currentFragment;
    FragmentManager fragmentManager;
    /**
     * An empty string means the user has no signature yet, and the prompt overlay is shown.
     * setData sets it to "1" after a successful save.
     */
    private String sign;
    /**
     * Request code matched in onActivityResult for the location picker.
     */
    private final int REQUEST_CHOOSE_LOCATION = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_nearby_people;
    }

    @Override
    public void initVariables() {
        sign = getIntent().getStringExtra("sign");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("附近");
        toolbar_title_right.setText("清除位置");
        // Tapping the overlay outside its controls dismisses it and hides the soft keyboard, just
        // like the cancel button.
        fujin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fujin.setVisibility(View.GONE);
                InputUtils.hideIputKeyboard(NearbyPeopleActivity.this);
            }
        });
        // The overlay, keyboard and save/cancel handlers are wired only when there is no
        // signature. Update sends the edit box text as the "sign" field.
        if (sign.equals("")) {
            fujin.setVisibility(View.VISIBLE);
            InputUtils.show(this);
            btn_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setData("sign", ed_content.getText().toString());
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fujin.setVisibility(View.GONE);
                    InputUtils.hideIputKeyboard(NearbyPeopleActivity.this);
                }
            });
        }
        // The header shows the stored "poi_name" preference, or an empty string when it was never
        // saved.
        initView();
        tv_current_location.setText(Remember.getString("poi_name", ""));
    }

    private void initView() {
        /**
         * 初始化默认子Fragment为附近的人
         */
        fragmentManager = getSupportFragmentManager();
        // Tabs restored with the activity are taken up again instead of being added a second time.
        if (fragmentManager.getFragments() != null) {
            for (Fragment f : fragmentManager.getFragments()) {
                if (f instanceof NearbyUserFragment) {
                    nearbyUserFragment = (NearbyUserFragment) f;
                } else if (f instanceof NearbyShangFragment) {
                    nearbyShangFragment = (NearbyShangFragment) f;
                }
            }
        }
        // When the people tab survived a restore it is already in the container, so adding another
        // would stack a duplicate on top.
        if (nearbyUserFragment != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        nearbyUserFragment = new NearbyUserFragment();
        fragmentTransaction.add(R.id.ll_fragment_container, nearbyUserFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void loadData() {

    }


    @OnClick({R.id.back, R.id.toolbar_title_right, R.id.tv_change_location, R.id.tv_nearby_people, R.id.tv_nearby_shang})
    public void onClick(View view) {
        Intent intent;
        FragmentTransaction fragmentTransaction;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // The header goes back to the stored poi_name, and the stored latitude/longitude
            // strings are broadcast. Both default to "" when absent, so subscribers may receive
            // empty coordinates.
            case R.id.toolbar_title_right:
                tv_current_location.setText(Remember.getString("poi_name", ""));
                RefreshNearbyPeopleEvent event = new RefreshNearbyPeopleEvent();
                event.setLat(Remember.getString("latitude", ""));
                event.setLon(Remember.getString("longitude", ""));
                EventBus.getDefault().post(event);
                break;
            // The picker is told which screen opened it; its result is handled in onActivityResult
            // under REQUEST_CHOOSE_LOCATION.
            case R.id.tv_change_location:
                intent = new Intent(this, AddCommonPositionActivity.class);
                intent.putExtra("fromActivity", "NearbyPeopleActivity");
                startActivityForResult(intent, REQUEST_CHOOSE_LOCATION);
                break;
            // Each tab tap prompts for a signature again until sign changes. The selected tab
            // label turns green and the other turns black.
            case R.id.tv_nearby_people:
                if (sign.equals("")) {
                    fujin.setVisibility(View.VISIBLE);
                    InputUtils.show(this);
                }
                tv_nearby_people.setTextColor(getResources().getColor(R.color.bg_green_24c7879));
                tv_nearby_shang.setTextColor(getResources().getColor(R.color.text_black));
                /**
                 * 切换到附近的人界面
                 */
                fragmentTransaction = fragmentManager.beginTransaction();
                // The other tab is hidden in the same transaction, so only one fragment is visible
                // after commit. currentFragment is updated only when an existing fragment is
                // shown, not when a new one is added.
                hideFragment(nearbyShangFragment, fragmentTransaction);
                if (nearbyUserFragment == null) {
                    nearbyUserFragment = new NearbyUserFragment();
                    fragmentTransaction.add(R.id.ll_fragment_container, nearbyUserFragment);
                } else {
                    currentFragment = nearbyUserFragment;
                    fragmentTransaction.show(currentFragment);
                }
                fragmentTransaction.commit();
                break;
            case R.id.tv_nearby_shang:
                if (sign.equals("")) {
                    fujin.setVisibility(View.VISIBLE);
                    InputUtils.show(this);
                }
                tv_nearby_people.setTextColor(getResources().getColor(R.color.text_black));
                tv_nearby_shang.setTextColor(getResources().getColor(R.color.bg_green_24c7879));
                /**
                 * 切换到附近的商家界面
                 */
                fragmentTransaction = fragmentManager.beginTransaction();
                hideFragment(nearbyUserFragment, fragmentTransaction);
                if (nearbyShangFragment == null) {
                    nearbyShangFragment = new NearbyShangFragment();
                    fragmentTransaction.add(R.id.ll_fragment_container, nearbyShangFragment);
                } else {
                    currentFragment = nearbyShangFragment;
                    fragmentTransaction.show(currentFragment);
                }
                fragmentTransaction.commit();
                break;
        }
    }

    /**
     * Null means that tab was never created, so there is nothing to hide.
     */
    private void hideFragment(Fragment fragment, FragmentTransaction ft) {
        if (fragment != null) {
            ft.hide(fragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data or not RESULT_OK, such as a cancelled picker, leave the location
        // unchanged. The chosen poiName is shown, and its lat/lon strings are broadcast.
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHOOSE_LOCATION:
                    tv_current_location.setText(data.getStringExtra("poiName"));
                    RefreshNearbyPeopleEvent event = new RefreshNearbyPeopleEvent();
                    event.setLat(data.getStringExtra("lat"));
                    event.setLon(data.getStringExtra("lon"));
                    EventBus.getDefault().post(event);
                    break;
            }
        }
    }

    /**
     * type chooses which single field of EditPassPortParams gets content: "username", "sign",
     * "age" or "sex". Any other type sends only the token. This screen calls it only with "sign".
     */
    private void setData(final String type, final String content) {
        EditPassPortParams params = new EditPassPortParams();
        params.set_t("" + getToken());
        if (type.equals("username")) {
            params.setNickname(content);
        } else if (type.equals("sign")) {
            params.setSign(content);
        } else if (type.equals("age")) {
            params.setAge(content);
        } else if (type.equals("sex")) {
            params.setSex(content);
        }
        MeReposition m = RetrofitManger.initRetrofit().create(MeReposition.class);
        m.editPassPort(params).enqueue(new Callback<EditPassPortResult>() {
            @Override
            public void onResponse(Call<EditPassPortResult> call, Response<EditPassPortResult> response) {
                // A null body, such as an unparseable or non-2xx reply, is reported as a failed
                // change.
                EditPassPortResult body = response.body();
                if (body == null) {
                    showToast("修改失败");
                    return;
                }
                // A flag of "0" means success.
                if (body.getFlag().equals("0")) {
                    InputUtils.hideIputKeyboard(NearbyPeopleActivity.this);
                    if (type.equals("username")) {
                        showToast("昵称修改成功");
                    } else if (type.equals("sign")) {
                        showToast("签名修改成功");
                    } else if (type.equals("age")) {
                        showToast("修改成功");
                    } else if (type.equals("sex")) {
                        showToast("修改成功");
                    }
                    // On success the overlay is hidden, and sign becomes non-empty, so later tab
                    // taps no longer reopen the prompt.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fujin.setVisibility(View.GONE);
                        }
                    });
                    sign = "1";
                } else {
                    // On a non-zero flag the server's message is shown, and the overlay stays open
                    // for another try.
                    showToast(body.getMsg());
                    InputUtils.hideIputKeyboard(NearbyPeopleActivity.this);
                }
            }

            @Override
            public void onFailure(Call<EditPassPortResult> call, Throwable t) {

            }
        });
    }
}
