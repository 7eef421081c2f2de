/*
 * Runs the app's main screen: three tab fragments swapped inside content_main by a bottom
 * CommonTabLayout, a navigation drawer whose header holds shortcuts and unread dots, and a release
 * mask overlay where the user picks a personal or shop posting path. initViews binds views,
 * registers on EventBus, may start an update check, builds tabs and fragments, and, unless
 * youke_login is set, fetches a chat token and connects the RongIM client. onResume calls getData,
 * whose response fills is_business, is_verified and sign; for business accounts getRecordData also
 * fills shopstatus, and onClick reads these fields to route mask taps. EventBus subscribers toggle
 * the drawer, tab dots, the badge and the mask. exit clears the stored session and opens the login
 * screen.
 */
package com.ellafen.todayperiphery.views.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.base.custom.CustomBaseFragment;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.PrivilegeManagementUtils;
import com.ellafen.myutils.tool.UpdateManager;
import com.ellafen.myutils.widght.GlideRoundTransform;
import com.ellafen.myutils.widght.StrokeCircularImageView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.app.CustomApplication;
import com.ellafen.todayperiphery.domain.event.DrawerLayoutShowEvent;
import com.ellafen.todayperiphery.domain.event.FriendApplyDoneEvent;
import com.ellafen.todayperiphery.domain.event.FriendApplyEvent;
import com.ellafen.todayperiphery.domain.event.HomeCountMsg;
import com.ellafen.todayperiphery.domain.event.MailAddMsg;
import com.ellafen.todayperiphery.domain.event.MaskEventMsg;
import com.ellafen.todayperiphery.domain.event.NewRedMsg;
import com.ellafen.todayperiphery.domain.event.RefreshIndexDataEvent;
import com.ellafen.todayperiphery.domain.event.RefreshPrivateMsgEvent;
import com.ellafen.todayperiphery.domain.event.RenZhengMsg;
import com.ellafen.todayperiphery.domain.event.ShopDTMsg;
import com.ellafen.todayperiphery.domain.params.InfoPassPortParams;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.params.RecordParams;
import com.ellafen.todayperiphery.domain.result.GetMsgNumResult;
import com.ellafen.todayperiphery.domain.result.GetRongTokenResult;
import com.ellafen.todayperiphery.domain.result.InfoPassPortResult;
import com.ellafen.todayperiphery.domain.result.RecordResult;
import com.ellafen.todayperiphery.reposition.ChatReposition;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.reposition.MeReposition;
import com.ellafen.todayperiphery.utils.StartSettingUtils;
import com.ellafen.todayperiphery.utils.qrcode.Constant;
import com.ellafen.todayperiphery.utils.YunBaUtils;
import com.ellafen.todayperiphery.utils.qrcode.activity.CaptureActivity;
import com.ellafen.todayperiphery.views.activitys.chat.AddFriendsApplyActivity;
import com.ellafen.todayperiphery.views.activitys.chat.FindFriendsActivity;
import com.ellafen.todayperiphery.views.activitys.chat.SearchFriendsActivity;
import com.ellafen.todayperiphery.views.activitys.index.AttentionActivity;
import com.ellafen.todayperiphery.views.activitys.index.CommentActivity;
import com.ellafen.todayperiphery.views.activitys.index.CommonPositionActivity;
import com.ellafen.todayperiphery.views.activitys.index.DynamicListActivity;
import com.ellafen.todayperiphery.views.activitys.index.NearbyPeopleActivity;
import com.ellafen.todayperiphery.views.activitys.index.PrivateMsgActivity;
import com.ellafen.todayperiphery.views.activitys.index.ShopInfoActivity;
import com.ellafen.todayperiphery.views.activitys.index.UserOtherActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.LoginOrRegistActivity;
import com.ellafen.todayperiphery.views.activitys.release.CouponReleaseActivity;
import com.ellafen.todayperiphery.views.activitys.release.UserReleaseActivity;
import com.ellafen.todayperiphery.views.activitys.user.ShopAuthenticationActivity;
import com.ellafen.todayperiphery.views.activitys.user.UserAuthenticationActivity;
import com.ellafen.todayperiphery.views.activitys.user.UserAuthenticationFailActivity;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;
import com.ellafen.todayperiphery.views.fragments.ChatFragment;
import com.ellafen.todayperiphery.views.fragments.MainFragment;
import com.ellafen.todayperiphery.views.fragments.MeFragment;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so the mask's identity, back and release buttons can share one
 * switch in onClick.
 */
public class MainActivity extends CustomBaseActivity implements View.OnClickListener{

  @BindView(R.id.activity_na)
  DrawerLayout drawerLayout;
  @BindView(R.id.nav)
  NavigationView navigationView;
  @BindView(R.id.tabs)
  CommonTabLayout tabs;
  /**
   * The mask fields below are looked up with findViewById in initMaskView, not bound by
   * ButterKnife, so they stay null until initMaskView has run.
   */
  private StrokeCircularImageView iv_user_avatar;
  private TextView tv_user_name;
  private LinearLayout ll_release;
  private TextView tvTitle1;
  private TextView tvTitle2;
  private View line;
  private ImageView iv_shop_avatar;
  private TextView tv_shop_name;
  private LinearLayout ll_releasetwo;
  private LinearLayout ll_ordinary;
  private LinearLayout ll_senior;
  private ImageView back;
  private LinearLayout ll_userinfo;
  private LinearLayout ll_shopinfo;
  private TextView close;
  @BindView(R.id.rl_Plus)
  RelativeLayout rlPlus;
  @BindView(R.id.layout_Mask)
  RelativeLayout layout_Mask;
  @BindView(R.id.tv_newmsg)
  TextView tv_newmsg;

  /**
   * The titles also serve as fragment tags in the FragmentManager. The index of each entry matches
   * the TAB_ constants, both icon arrays and the fragments array.
   */
  public static final String[] tab = new String[]{"周边", "对话", "我"};
  /**
   * Unselected icons, in the same order as tab.
   */
  private int[] mIconUnselectIds = {
      R.mipmap.tab_icon_zhoubian_default3x,
      R.mipmap.tab_icon_duihua_default3x,
      R.mipmap.tab_icon_me3x
  };
  /**
   * Selected icons, in the same order as tab.
   */
  private int[] mIconSelectIds = {
      R.mipmap.logo3x,
      R.mipmap.tab_icon_duihua_selected3x,
      R.mipmap.tab_icon_me_selected3x
  };
  /**
   * Filled in initFragment and handed to the tab bar in initBottomTabBar, so initFragment has to
   * run first.
   */
  ArrayList<CustomTabEntity> list = new ArrayList<>();

  /**
   * Positions shared by the tab bar, the fragments array and the tag array.
   */
  public static final int TAB_MAININDEX = 0;
  public static final int TAB_TWO = 1;
  public static final int TAB_ME = 2;

  /**
   * Holds one slot per tab. A slot stays null until its fragment is restored by tag, created for
   * the default tab, or created on the first visit through showTargetFragment.
   */
  private Fragment[] fragments;
  /**
   * Index of the fragment now shown; showTargetFragment hides it before it shows the next one.
   */
  private int currentFragment = TAB_MAININDEX;
  private TextView tv_ce_username;
  private StrokeCircularImageView iv_ce_avatar;
  /**
   * Set from the getData response and forwarded to NearbyPeopleActivity; it stays null until that
   * response arrives.
   */
  private String sign;
  /**
   * Dots in the drawer header, shown or hidden by initPrivateMsgData from the chat, fans and
   * comment counts.
   */
  private View view_new_msg_ce;
  private View view_new_msg_fance;
  private View view_new_msg_pingl;
  /**
   * Static, so the pending double-back state is shared by every instance; a Timer clears it 3000
   * ms after the first press.
   */
  private static Boolean isExit = false;
  /**
   * "1" marks a business account. It is null until getData succeeds, and while it is null
   * onMaskEvent and the back button do nothing.
   */
  private String is_business;
  /**
   * Compared with "0" and "1" when choosing shop row visibility and the senior release dialog;
   * empty until getData fills it.
   */
  private String is_verified = "";
  private boolean youkeLogin = false;
  /**
   * Keeps the shop dialog in getRecordData to a single showing per activity instance, because
   * getData, and with it getRecordData, runs on every resume.
   */
  private boolean isRenzheng = true;
  /**
   * "1" for the personal path, "2" for the shop path. It is set when the mask reaches its second
   * step and decides where ll_ordinary and ll_senior lead.
   */
  private String releaseidentity = "";
  /**
   * Passed as the releasetype extra: "1" ordinary personal, "2" senior personal, "3" shop
   * ordinary.
   */
  private String releasetype = "";
  /**
   * Shop review status from getRecordData; it stays null for non-business accounts and until that
   * request succeeds.
   */
  String shopstatus;

  @Override
  protected int setLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  public void initVariables() {
  }

  @Override
  public void initViews() {
    // Must run before any bound field is used, for example tv_newmsg a few lines below.
    ButterKnife.bind(this);
    // Paired with unregister in onDestroy; every @Subscribe method in this class receives events
    // only between the two calls.
    EventBus.getDefault().register(this);
    //关闭其这activity
    finishOtherActivity(MainActivity.class);

    // The update dialog runs only when both stored codes are non-zero, a stored url is present,
    // and the service code is higher: 12 against 10 shows it, 10 against 10 does not.
    int servicecode = Remember.getInt("service_code", 0);
    int packagecode = Remember.getInt("package_code", 0);
    String url = Remember.getString("", "");
    if (servicecode != 0 && packagecode != 0 && !url.equals("") &&
        servicecode > packagecode) {
      showUpDataDialog(url);
    }

    // Moves the badge horizontally: leftMargin is a quarter of the screen width minus half its own
    // top margin. For example, width 1080 and topMargin 20 give 270 - 10 = 260.
    DisplayMetrics dm = getResources().getDisplayMetrics();
    int w_screen = dm.widthPixels;
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_newmsg.getLayoutParams();
    layoutParams.leftMargin = w_screen / 4 - layoutParams.topMargin / 2;
    tv_newmsg.setLayoutParams(layoutParams);

    // Read before initView and initBottomTabBar, which both branch on it to lock the drawer and to
    // gate tabs.
    youkeLogin = Remember.getBoolean("youke_login", false);

    // Order matters: initFragment fills list before initBottomTabBar hands it to the tab bar, and
    // initMaskView must finish before a MaskEventMsg or a getData response touches the mask views.
    initView();
    initData();
    initFragment();
    initBottomTabBar();
    initMaskView();

    //初始化融云
    if (!youkeLogin) {
      getRongToken();
    }
    RongIM.setConnectionStatusListener(new MyConnectionStatusListener());
  }

  /**
   * Wires the drawer header, which comes from getHeaderView(0) because its views are outside the
   * activity layout ButterKnife binds.
   */
  private void initView() {
    View headerView = navigationView.getHeaderView(0);
    iv_ce_avatar = headerView.findViewById(R.id.iv_ce_avatar);
    tv_ce_username = headerView.findViewById(R.id.tv_ce_username);
    view_new_msg_ce = headerView.findViewById(R.id.view_new_msg_ce);
    view_new_msg_fance = headerView.findViewById(R.id.view_new_msg_fance);
    view_new_msg_pingl = headerView.findViewById(R.id.view_new_msg_pingl);
    LinearLayout ll_attention = headerView.findViewById(R.id.ll_attention);
    LinearLayout ll_fans = headerView.findViewById(R.id.ll_fans);
    LinearLayout ll_private_msg = headerView.findViewById(R.id.ll_private_msg);
    LinearLayout ll_comment = headerView.findViewById(R.id.ll_comment);
    LinearLayout ll_my_dynamic = headerView.findViewById(R.id.ll_my_dynamic);//动态友圈
    LinearLayout ll_search_nearby = headerView.findViewById(R.id.ll_search_nearby);
    LinearLayout ll_common_position = headerView.findViewById(R.id.ll_common_position);
    LinearLayout ll_other = headerView.findViewById(R.id.ll_other);

    ll_attention.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startActivity(new Intent(MainActivity.this, AttentionActivity.class));
      }
    });
    ll_fans.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(MainActivity.this, AttentionActivity.class);
        // Opens the same screen as the attention entry, adding toFragment "2" to pick a different
        // starting page.
        intent.putExtra("toFragment", "2");
        startActivity(intent);
      }
    });
    ll_private_msg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startActivity(new Intent(MainActivity.this, PrivateMsgActivity.class));
      }
    });
    ll_comment.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startActivity(new Intent(MainActivity.this, CommentActivity.class));
      }
    });
    ll_my_dynamic.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startActivity(new Intent(MainActivity.this, DynamicListActivity.class));
      }
    });
    ll_search_nearby.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Before getData answers, sign is still null; it is replaced with an empty string so the
        // extra is never null.
        if(sign==null){
          sign = "";
        }
        Intent intent = new Intent(MainActivity.this, NearbyPeopleActivity.class);
        intent.putExtra("sign",sign);
        startActivity(intent);
      }
    });
    ll_common_position.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(MainActivity.this,CommonPositionActivity.class);
        intent.putExtra("fromActivity","MainActivity");
        startActivity(intent);
      }
    });
    ll_other.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startActivity(new Intent(MainActivity.this, UserOtherActivity.class));
      }
    });

    //游客不让滑出
    if (youkeLogin) {
      drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    } else {
      drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
    }
  }

  /**
   * Each DrawerLayoutShowEvent flips the drawer: open closes it, closed opens it.
   */
  @Subscribe
  public void onDrawLayoutShow(DrawerLayoutShowEvent event) {
    if (drawerLayout.isDrawerOpen(navigationView)) {
      drawerLayout.closeDrawer(navigationView);
    } else {
      drawerLayout.openDrawer(navigationView);
    }
  }

  /**
   * Shows the count on the badge, capped at "9+": 5 shows "5", 12 shows "9+", and 0 hides it.
   * runOnUiThread is used because EventBus delivers on the poster's thread by default.
   */
  @Subscribe
  public void HomeCount(final HomeCountMsg msg) {
    boolean b = (msg.getCount() != 0);
    if (b) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (msg.getCount() <= 9) {
            tv_newmsg.setText("" + msg.getCount());
          } else {
            tv_newmsg.setText("9+");
          }
          tv_newmsg.setVisibility(View.VISIBLE);
        }
      });
    } else {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          tv_newmsg.setVisibility(View.GONE);
        }
      });
    }
  }


  /**
   * 收到未读消息数刷新事件
   *
   * @param event
   */
  @Subscribe
  public void onRefreshPrivateMsg(RefreshPrivateMsgEvent event) {
    Log.e("==========", "接收到获取未读消息数");
    initPrivateMsgData();
  }

  /**
   * 从网络获取未读消息数据
   */
  private void initPrivateMsgData() {
    // Sends only the token. Retrofit calls onResponse on the main thread, so the dots can be
    // updated directly; a failure leaves them as they were.
    OnlyTokenParams params = new OnlyTokenParams();
    params.set_t(getToken());
    IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
    Call<GetMsgNumResult> call = indexReposition.getMsgNum(params);
    call.enqueue(new Callback<GetMsgNumResult>() {
      @Override
      public void onResponse(Call<GetMsgNumResult> call, Response<GetMsgNumResult> response) {
        GetMsgNumResult body = response.body();
        // Here flag is compared as a number, while getData and getRecordData compare their flag as
        // the string "0".
        if (body != null && body.getFlag() == 0) {
          // Stores the shop comment count under the view_new_msg_ce key, then posts ShopDTMsg so
          // subscribers can read it. The ce dot itself follows the chat count.
          Remember.putInt("view_new_msg_ce",body.getData().getShop_comment());
          EventBus.getDefault().post(new ShopDTMsg());

          if (body.getData().getChat() != 0) {
            view_new_msg_ce.setVisibility(View.VISIBLE);
          } else {
            view_new_msg_ce.setVisibility(View.GONE);
          }
          if (body.getData().getFans() != 0) {
            view_new_msg_fance.setVisibility(View.VISIBLE);
          } else {
            view_new_msg_fance.setVisibility(View.GONE);
          }
          if (body.getData().getComment() != 0) {
            view_new_msg_pingl.setVisibility(View.VISIBLE);
          } else {
            view_new_msg_pingl.setVisibility(View.GONE);
          }
          // The three counts are summed and broadcast: chat 2, fans 0 and comment 3 post
          // NewRedMsg(5); all zeros post NewRedMsg(0).
          int i = body.getData().getChat() + body.getData().getFans() + body.getData().getComment();

          if (i==0) {
            EventBus.getDefault().post(new NewRedMsg(0));
          } else {
            EventBus.getDefault().post(new NewRedMsg(i));
          }
        }
      }
      @Override
      public void onFailure(Call<GetMsgNumResult> call, Throwable t) {
      }
    });
  }


  /**
   * Logs out: clears the token, login status, chat identity and profile keys in Remember, cancels
   * the push topics for "pass_" plus the stored userid, logs out of RongIM, closes every activity
   * and opens LoginOrRegistActivity.
   */
  private void exit(){
    //清理token
    Remember.putString("token_value", "");
    //记录登录状态
    Remember.putBoolean("login_status", false);
    //清理融云

    String id = Remember.getString("userid", "");

    //推送取消订阅
    YunBaUtils.unSubscribeAllTopic(this,"pass_" + id);
    RongIM.getInstance().logout();
    Remember.putString("rongtoken", "");
    Remember.putString("rongid", "");
    Remember.putString("rongname", "");
    Remember.putString("rongavatar", "");
    Remember.putString("useravatar", "");
    Remember.putString("username","");
    // Clearing the guest flag means the next start of this activity treats the user as a full
    // login.
    Remember.putBoolean("youke_login",false);
    finish();
    finishAllActivity();
    startActivity(new Intent(this, LoginOrRegistActivity.class));
  }


  /**
   * Fills the drawer header from Remember before the network answers. getData then writes a fresh
   * avatar and nickname to Remember, and the header shows them on the next resume.
   */
  @Override
  protected void onResume() {
    super.onResume();
    String avatr = Remember.getString("useravatar", "");
    String name = Remember.getString("username", "");
    tv_ce_username.setText(name);
    Glide.with(getApplicationContext())
        .load(avatr)
        .error(R.mipmap.smallhead)
        .into(iv_ce_avatar);
    getData();
  }

  /**
   * A tap on the mask background and a tap on close both hide the mask and reset it to its first
   * step, ll_release, so the next opening starts there.
   */
  private void initMaskView() {
    ll_release = findViewById(R.id.ll_release);
    tvTitle1 = findViewById(R.id.tv_title1);
    tvTitle2 = findViewById(R.id.tv_title2);
    line = findViewById(R.id.line);
    iv_user_avatar = findViewById(R.id.iv_user_avatar);
    tv_user_name = findViewById(R.id.tv_user_name);
    iv_shop_avatar = findViewById(R.id.iv_shop_avatar);
    tv_shop_name = findViewById(R.id.tv_shop_name);
    ll_releasetwo = findViewById(R.id.ll_releasetwo);
    ll_ordinary = findViewById(R.id.ll_ordinary);
    ll_senior = findViewById(R.id.ll_senior);
    back = findViewById(R.id.back);
    ll_userinfo = findViewById(R.id.ll_userinfo);
    ll_shopinfo = findViewById(R.id.ll_shopinfo);
    close = findViewById(R.id.tv_cancle);

    // This listener is set after ButterKnife.bind, so it replaces the listener that @OnClick
    // registered for layout_Mask.
    layout_Mask.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        layout_Mask.setVisibility(View.GONE);
        ll_release.setVisibility(View.VISIBLE);
        ll_releasetwo.setVisibility(View.GONE);
      }
    });
    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        layout_Mask.setVisibility(View.GONE);
        ll_release.setVisibility(View.VISIBLE);
        ll_releasetwo.setVisibility(View.GONE);
      }
    });
    ll_userinfo.setOnClickListener(this);
    ll_shopinfo.setOnClickListener(this);
    back.setOnClickListener(this);
    ll_ordinary.setOnClickListener(this);
    ll_senior.setOnClickListener(this);
  }

  /**
   * Asks for the account's passport and shop data. On flag "0" it fills sign, is_verified and
   * is_business, saves avatar and nickname, sets the mask's user and shop rows, and for business
   * accounts also starts getRecordData.
   */
  private void getData() {
    InfoPassPortParams params = new InfoPassPortParams();
    params.set_t(getToken());
    MeReposition meReposition = RetrofitManger.initRetrofit().create(MeReposition.class);
    Call<InfoPassPortResult> call = meReposition.infoPassPort(params);
    call.enqueue(new Callback<InfoPassPortResult>() {
      @Override
      public void onResponse(Call<InfoPassPortResult> call, Response<InfoPassPortResult> response) {
        InfoPassPortResult body = response.body();
        // A missing body, such as from a non-2xx response, ends the callback before any field is
        // read.
        if (body == null) return;
        InfoPassPortResult.DataBean data = body.getData();
        if (body.getFlag().equals("0")) {
          sign = data.getPass().getSign();
          if (data.getShop() != null) {
            tv_shop_name.setText(data.getShop().getName());
          }
          is_verified = data.getPass().getIs_verified();
          is_business = data.getPass().getIs_business();
          // Concatenating with "" stores the text "null" when the server leaves out avatar or
          // nickname.
          Remember.putString("useravatar", data.getPass().getAvatar() + "");
          Remember.putString("username", data.getPass().getNickname() + "");
          tv_user_name.setText(data.getPass().getNickname());
          // Only business accounts request the review record that fills shopstatus, which
          // ll_shopinfo taps depend on.
          if (data.getPass().getIs_business().equals("1")) {
            getRecordData();
          }
          Glide.with(MainActivity.this).load(data.getPass().getAvatar())
              .error(R.mipmap.smallhead)
              .into(iv_user_avatar);
          // Shop row rules: business with a shop and a logo shows the row with the logo; business
          // with a shop but no logo shows it only when is_verified is "1"; business without a shop
          // hides it; non-business shows it only when verified. line follows the row.
          if (data.getPass().getIs_business().equals("1")) {
            //是商家
            if (data.getShop() != null) {
              if (data.getShop().getLogo() == null) {
                if (is_verified.equals("1")) {
                  ll_shopinfo.setVisibility(View.VISIBLE);
                  line.setVisibility(View.VISIBLE);
                } else {
                  ll_shopinfo.setVisibility(View.GONE);
                  line.setVisibility(View.GONE);
                }
              } else {
                // Errors thrown by the Glide call are swallowed, so the logo is still stored and
                // the row still shown.
                try {
                  Glide.with(MainActivity.this).load(data.getShop().getLogo())
                      .transform(new CenterCrop(MainActivity.this)
                          , new GlideRoundTransform(MainActivity.this, 10))
                      .into(iv_shop_avatar);
                } catch (Exception e) {
                }
                Remember.putString("商家头像", data.getShop().getLogo());
                ll_shopinfo.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
              }
            } else {
              ll_shopinfo.setVisibility(View.GONE);
              line.setVisibility(View.GONE);
            }
          } else {
            if (is_verified.equals("1")) {
              ll_shopinfo.setVisibility(View.VISIBLE);
              line.setVisibility(View.VISIBLE);
            } else {
              ll_shopinfo.setVisibility(View.GONE);
              line.setVisibility(View.GONE);
            }
          }
          // A business account with no shop data gets a dialog whose OK opens
          // ShopAuthenticationActivity. getData runs on every resume, so this check runs each
          // time.
          if (data.getPass().getIs_business().equals("1")) {
            if (data.getShop() == null) {
              AgreementDialog.shopShow(MainActivity.this, new OnFloatingLayerClickLisenter() {
                @Override
                public void onOkClick() {
                  startActivity(new Intent(getApplicationContext(),ShopAuthenticationActivity.class));
                }

                @Override
                public void onDismiss() {

                }
              });
            }
          }
        }
      }

      @Override
      public void onFailure(Call<InfoPassPortResult> call, Throwable t) {
      }
    });
  }

  /**
   * Reloads the profile so is_verified and is_business change, and puts a dot on the chat tab.
   */
  @Subscribe
  public void onReZheng(RenZhengMsg msg) {
    getData();
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        tabs.showDot(TAB_TWO);
      }
    });
  }

  /**
   * Marks the chat tab with a dot; selecting that tab clears it again in initBottomTabBar.
   */
  @Subscribe
  public void onFriendApply(FriendApplyEvent event) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        tabs.showDot(TAB_TWO);
      }
    });
  }

  /**
   * Clears the chat tab's dot once the apply flow is done.
   */
  @Subscribe
  public void onFriendApplyDone(FriendApplyDoneEvent event) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        tabs.hideMsg(TAB_TWO);
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Shows the plus menu; onViewClicked hides it again after any of its buttons.
   */
  @Subscribe
  public void onMailAdd(MailAddMsg msg) {
    rlPlus.setVisibility(View.VISIBLE);
  }

  /**
   * Ignored until getData has set is_business. A business account opens the mask on its first step
   * to choose personal or shop. Any other account skips to the second step with personal titles
   * and releaseidentity "1".
   */
  @Subscribe
  public void onMaskEvent(MaskEventMsg msg) {
    if(is_business != null){
      //是否是商家  0普通  1商家
      if (is_business.equals("1")) {
        layout_Mask.setVisibility(View.VISIBLE);
      } else {
        releaseidentity = "1";
        tvTitle1.setText("普通发布（免审）");
        tvTitle2.setText("高级发布（需审核）");
        ll_release.setVisibility(View.GONE);
        ll_releasetwo.setVisibility(View.VISIBLE);
        layout_Mask.setVisibility(View.VISIBLE);
      }
    }
  }

  private void initData() {
  }

  //获取融云token
  private void getRongToken() {
    // Fetches the chat token with the session token. On flag 0 it stores the token and connects,
    // using the id, avatar and name already in Remember.
    OnlyTokenParams params = new OnlyTokenParams();
    params.set_t(getToken());
    ChatReposition chatReposition = RetrofitManger.initRetrofit().create(ChatReposition.class);
    Call<GetRongTokenResult> call = chatReposition.getRongToken(params);
    call.enqueue(new Callback<GetRongTokenResult>() {
      @Override
      public void onResponse(Call<GetRongTokenResult> call, Response<GetRongTokenResult> response) {
        GetRongTokenResult body = response.body();
        // The log line checks both body and data; the connect branch below checks only the body
        // and flag.
        if (body != null && body.getData() != null) {
          Log.e("+++++++++++++++++++++", "获取融云结果：" + body.getData().getRt());
        }
        if (body != null && body.getFlag() == 0) {//==0请求成功
          Remember.putString("rongtoken", body.getData().getRt());

          // 连接融云
          connect(body.getData().getRt(),
              Remember.getString("rongid", ""),
              Remember.getString("rongavatar", ""),
              Remember.getString("rongname", ""));
        }
      }

      @Override
      public void onFailure(Call<GetRongTokenResult> call, Throwable t) {
      }
    });
  }

  //连接融云
  private void connect(final String rongToken,
                       final String userId,
                       final String userAvatar,
                       final String userName) {
    // Connects only when the application's package name equals the name
    // CustomApplication.getCurProcessName returns.
    if (getApplicationInfo().packageName.equals(CustomApplication.getCurProcessName(getApplicationContext()))) {
      RongIM.connect(rongToken, new RongIMClient.ConnectCallback() {
        @Override
        public void onTokenIncorrect() {
          Log.e("zzzzzzzzzzzzzzz", "rongToken错误");

        }

        /**
         * 连接融云成功
         */
        @Override
        public void onSuccess(String userid) {
          Log.e("zzzzzzzzzzzzzzzzz", "--onSuccess" + userid);
          // The user info is built from the arguments passed to connect, not from the id the
          // callback returns; "" + turns userId into a string.
          RongIM.getInstance().setCurrentUserInfo(new UserInfo("" + userId, userName, Uri.parse(userAvatar)));
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
          Log.e("zzzzzzzzzzzzzzz", "" + errorCode);
        }
      });
    }
  }

  @Override
  public void loadData() {
  }

  /**
   * Maps a tab index to a new fragment; any index outside the three constants falls back to
   * MainFragment.
   */
  private Fragment newFragmentInstance(int target) {
    CustomBaseFragment fragment;
    switch (target) {
      case TAB_MAININDEX:
        fragment = MainFragment.newInstance();
        break;
      case TAB_TWO:
        fragment = ChatFragment.newInstance();
        break;
      case TAB_ME:
        fragment = MeFragment.newInstance();
        break;
      default:
        fragment = MainFragment.newInstance();
        break;
    }
    return fragment;
  }


  /**
   * Builds the tab entities with the selected icon first, as TabEntity expects. It then reuses any
   * fragments found by tag, adds MainFragment only if none was found, and shows it. After
   * recreation with the chat fragment restored, slot 1 is hidden, slot 0 shown, and
   * currentFragment is 0.
   */
  private void initFragment() {
    for (int i = 0; i < mIconUnselectIds.length; i++) {
      list.add(new TabEntity(tab[i], mIconSelectIds[i], mIconUnselectIds[i]));
    }
    fragments = new Fragment[tab.length];
    // Fragments restored by the system are reused by tag and hidden.
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    for (int i = 0; i < fragments.length; i++) {
      fragments[i] = getSupportFragmentManager().findFragmentByTag(tab[i]);
      if (fragments[i] != null) {
        transaction.hide(fragments[i]);
      }
    }
    //默认加载第一个 fragment
    if (fragments[TAB_MAININDEX] == null) {
      fragments[TAB_MAININDEX] = MainFragment.newInstance();
      transaction.add(R.id.content_main, fragments[TAB_MAININDEX], tab[TAB_MAININDEX]);
    }
    transaction.show(fragments[TAB_MAININDEX]).commit();
    currentFragment = TAB_MAININDEX;
  }

  /**
   * Adapts a title and two icon ids to CustomTabEntity; icon1 is returned as the selected icon and
   * icon2 as the unselected one, so constructor order matters.
   */
  private class TabEntity implements CustomTabEntity {
    private String name;
    private int icon1;
    private int icon2;

    public TabEntity(String name, int icon1, int icon2) {
      this.name = name;
      this.icon1 = icon1;
      this.icon2 = icon2;
    }

    @Override
    public String getTabTitle() {
      return name;
    }

    @Override
    public int getTabSelectedIcon() {
      return icon1;
    }

    @Override
    public int getTabUnselectedIcon() {
      return icon2;
    }
  }

  /**
   * Loads the shop review record. A status from the server is kept in shopstatus for ll_shopinfo.
   * A null status shows the shop authentication dialog once per instance. Any flag other than "0"
   * shows the server message as a toast.
   */
  private void getRecordData() {
    RecordParams params = new RecordParams();
    params.set_t(getToken());
    IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
    Call<RecordResult> call = indexReposition.record(params);
    call.enqueue(new Callback<RecordResult>() {
      @Override
      public void onResponse(Call<RecordResult> call, Response<RecordResult> response) {
        RecordResult body = response.body();
        if (body == null) return;
        if (body.getFlag().equals("0")) {
          RecordResult.DataBean.ShopReviewBean shopbean = body.getData().getShop_review();
          body.getData().getReviewed();
          if (shopbean.getStatus() != null) {
            shopstatus = shopbean.getStatus(); //商家认证审核状态
          } else {
            if (isRenzheng) {
              isRenzheng = false;
              AgreementDialog.shopShow(MainActivity.this, new OnFloatingLayerClickLisenter() {
                @Override
                public void onOkClick() {
                  startActivity(new Intent(MainActivity.this, ShopAuthenticationActivity.class));
                }

                @Override
                public void onDismiss() {
                }
              });
            }
          }
        } else {
          showToast(body.getMsg());
        }
      }

      @Override
      public void onFailure(Call<RecordResult> call, Throwable t) {
      }
    });
  }


  /**
   * For guests, the chat and me tabs open a login dialog whose OK runs exit, and setCurrentTab
   * puts the bar back on the main tab; only the main tab switches fragments. For everyone else,
   * selecting chat clears its dot before switching.
   */
  private void initBottomTabBar() {
    tabs.setTabData(list);
    tabs.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        if (youkeLogin) {
          if (position == TAB_TWO || position == TAB_ME) {
            AgreementDialog.loginShow(MainActivity.this, new OnFloatingLayerClickLisenter() {
              @Override
              public void onOkClick() {
                exit();
              }

              @Override
              public void onDismiss() {

              }
            });
            tabs.setCurrentTab(TAB_MAININDEX);
          } else {
            showTargetFragment(currentFragment, position);
          }
        } else {
          if (position == TAB_TWO) {
            tabs.hideMsg(TAB_TWO);
          }
          showTargetFragment(currentFragment, position);
        }
      }

      @Override
      public void onTabReselect(int position) {
        // Tapping the already selected main tab asks its fragment to reload through
        // RefreshIndexDataEvent.
        if (position == TAB_MAININDEX) {
          Log.e("=========", "点击刷新首页数据");
          //点击主页刷新数据

          EventBus.getDefault().post(new RefreshIndexDataEvent());
        }
      }
    });
  }

  /**
   * Creates the target fragment on its first visit, adds it tagged with its title so initFragment
   * can find it after recreation, then hides the current one and shows the target in one commit.
   * For example, current 0 and target 2 add MeFragment under tab[2] and hide MainFragment.
   */
  private void showTargetFragment(int current, int target) {
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    if (fragments[target] == null) {
      fragments[target] = newFragmentInstance(target);
      fragmentTransaction.add(R.id.content_main, fragments[target], tab[target]);
      fragmentTransaction.hide(fragments[current]).show(fragments[target]).commit();
      currentFragment = target;
    } else {
      fragmentTransaction.hide(fragments[current]).show(fragments[target]).commit();
      currentFragment = target;
    }
  }

  /**
   * Scan asks PrivilegeManagementUtils about camera access: if access is missing, a dialog offers
   * the settings screen; if it is present, startQrCode runs. Search opens SearchFriendsActivity
   * with type "3", and add friend opens FindFriendsActivity with an empty type.
   */
  @OnClick({R.id.btn_Scan, R.id.btn_search, R.id.btn_addFriend, R.id.layout_Mask})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_Scan:
        //扫一扫
        PrivilegeManagementUtils.setCameraJurisdiction(this,new PrivilegeManagementUtils.OnSettingJurisdictionvListener() {
          @Override
          public void notOpen() {
            AgreementDialog.positionxjOpeningShow(MainActivity.this, new OnFloatingLayerClickLisenter() {
              @Override
              public void onOkClick() {
                new StartSettingUtils(MainActivity.this).gotoMiuiPermission();
              }

              @Override
              public void onDismiss() {

              }
            });
          }

          @Override
          public void alreadyOpen() {
            startQrCode();
          }
        });
        break;
      case R.id.btn_search:
        //联系人
        Intent intent = new Intent(this, SearchFriendsActivity.class);
        intent.putExtra("type", "3");//搜索person
        startActivity(intent);
        break;
      case R.id.btn_addFriend:
        //添加好友
        intent = new Intent(this, FindFriendsActivity.class);
        intent.putExtra("type", "");
        startActivity(intent);
        break;
    }
    // Runs after every handled case, so the plus menu closes even while the scan permission check
    // is still pending.
    rlPlus.setVisibility(View.GONE);
  }


  /**
   * Drives the release mask. Back closes the mask for is_business "0", which only has the second
   * step, and otherwise returns to the first step. ll_userinfo moves to the personal second step.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back:
        //返回
        if(is_business != null){
          if (is_business.equals("0")) {
            layout_Mask.setVisibility(View.GONE);
          } else {
            ll_release.setVisibility(View.VISIBLE);
            ll_releasetwo.setVisibility(View.GONE);
          }
        }
        break;
      case R.id.ll_userinfo:
        //个人用户
        releaseidentity = "1";
        tvTitle1.setText("普通发布（免审）");
        tvTitle2.setText("高级发布（需审核）");
        ll_release.setVisibility(View.GONE);
        ll_releasetwo.setVisibility(View.VISIBLE);
        break;
      // A null or "0" status opens shop authentication. "1" shows a toast. "2" moves to the shop
      // second step with ad and coupon titles. "3" opens the failure screen with type shop. Any
      // other value does nothing.
      case R.id.ll_shopinfo:
        //商家用户
        if (shopstatus == null) {
          startActivity(new Intent(this, ShopAuthenticationActivity.class));
        } else {
          if (shopstatus.equals("2")) {
            releaseidentity = "2";
            tvTitle1.setText("广告");
            tvTitle2.setText("优惠券");
            ll_release.setVisibility(View.GONE);
            ll_releasetwo.setVisibility(View.VISIBLE);
          } else if (shopstatus.equals("0")) {
            startActivity(new Intent(this, ShopAuthenticationActivity.class));
          } else if (shopstatus.equals("1")) {
            showToast("资料审核中");
          } else if (shopstatus.equals("3")) {
            Intent intent = new Intent(this, UserAuthenticationFailActivity.class);
            intent.putExtra("type", "shop");
            startActivity(intent);
          }
        }
        break;
      // releaseidentity "1" sends releasetype "1". Any other value, including the shop path "2",
      // sends "3" plus an empty Advertisement extra. The mask then returns to its first step for
      // the next opening.
      case R.id.ll_ordinary:
        //普通发布
        if (releaseidentity.equals("1")) {
          releasetype = "1";//发布类型  普通用户
          layout_Mask.setVisibility(View.GONE);
          Intent intent = new Intent(this, UserReleaseActivity.class);
          intent.putExtra("releasetype", releasetype);
          startActivity(intent);
        } else {
          releasetype = "3";//发布类型  商家
          layout_Mask.setVisibility(View.GONE);
          Intent intent = new Intent(this,UserReleaseActivity.class);
          intent.putExtra("releasetype",releasetype);
          intent.putExtra("Advertisement", "");
          startActivity(intent);
        }
        ll_release.setVisibility(View.VISIBLE);
        ll_releasetwo.setVisibility(View.GONE);
        break;
      // On the personal path, is_verified "0" gets a dialog leading to UserAuthenticationActivity;
      // any other value gets a dialog whose OK opens UserReleaseActivity with releasetype "2". The
      // shop path goes straight to CouponReleaseActivity.
      case R.id.ll_senior:
        //高级发布
        releasetype = "2";//发布类型  高级用户
        if (releaseidentity.equals("1")) {
          layout_Mask.setVisibility(View.GONE);
          if (is_verified.equals("0")) {
            AgreementDialog.seniorReleaseShow(MainActivity.this, "实名认证",new OnFloatingLayerClickLisenter() {
              @Override
              public void onOkClick() {
                startActivity(new Intent(MainActivity.this,UserAuthenticationActivity.class));
              }

              @Override
              public void onDismiss() {

              }
            });
          } else {
            AgreementDialog.seniorReleaseShow(MainActivity.this, "知道了",new OnFloatingLayerClickLisenter() {
              @Override
              public void onOkClick() {
                layout_Mask.setVisibility(View.GONE);
                Intent intent = new Intent(MainActivity.this, UserReleaseActivity.class);
                intent.putExtra("releasetype", releasetype);
                startActivity(intent);
              }

              @Override
              public void onDismiss() {

              }
            });
          }
        } else {
          layout_Mask.setVisibility(View.GONE);
          startActivity(new Intent(this,CouponReleaseActivity.class));
        }
        ll_release.setVisibility(View.VISIBLE);
        ll_releasetwo.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * 更新
   */
  private void showUpDataDialog(String url) {
    UpdateManager updateManager = new UpdateManager(this,url);
    updateManager.checkUpdateInfo();
  }

  //监听返回键
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      exitBy2Click();
    }
    return false;
  }


  /**
   * The first press arms isExit, shows a toast and schedules a reset after 3000 ms. A second press
   * before the reset closes every activity, disconnects RongIM and ends the process. Presses at 0
   * s and 2 s exit; presses at 0 s and 4 s only re-arm.
   */
  private void exitBy2Click() {
    if (!isExit) {
      isExit = true; // 准备退出
      Toast.makeText(this, "再按一次退出今日周边", Toast.LENGTH_SHORT).show();
      Timer tExit = new Timer();
      tExit.schedule(new TimerTask() {
        @Override
        public void run() {
          isExit = false; // 取消退出
        }
      }, 3000); // 如果3秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
    } else {
      finishAllActivity();
      RongIM.getInstance().disconnect();
      System.exit(0);
    }
  }

  /**
   * The scan result is split on '&': a "1" prefix opens AddFriendsApplyActivity with the second
   * part as userId, and a "2" prefix opens ShopInfoActivity with it as id. For example, "2&57"
   * opens ShopInfoActivity with id "57"; other prefixes are ignored.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == Constant.REQ_QR_CODE && resultCode == RESULT_OK) {
      Bundle bundle = data.getExtras();
      String scanResult = bundle.getString(Constant.INTENT_EXTRA_KEY_QR_SCAN);
      Log.e("sssssssssssssssss", scanResult);
      //1&userId(个人二维码)     2&shopId(商家二维码)   拿到的参数理为 string类型
      String[] split = scanResult.split("&");
      if (split[0].equals("1")) {
        Intent intent = new Intent(this, AddFriendsApplyActivity.class);
        intent.putExtra("userId", split[1]);
        startActivity(intent);
      }
      if (split[0].equals("2")) {
        Intent intent = new Intent(this, ShopInfoActivity.class);
        intent.putExtra("id", split[1]);
        startActivity(intent);
      }
    }
  }

  /**
   * When the camera request is granted, startQrCode is called again and now passes its permission
   * check; a refusal shows a long toast.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case Constant.REQ_PERM_CAMERA:
        // 摄像头权限申请
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // 获得授权
          startQrCode();
        } else {
          // 被禁止授权
          Toast.makeText(this, "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
        }
        break;
    }
  }

  /**
   * Without camera permission it requests it and returns, and the answer comes back through
   * onRequestPermissionsResult; with permission it starts CaptureActivity, whose result lands in
   * onActivityResult.
   */
  private void startQrCode() {
    // 申请权限
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        != PackageManager.PERMISSION_GRANTED) {
      // 申请CAMERA权限
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, Constant.REQ_PERM_CAMERA);

      return;
    }
    // 二维码扫码
    Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
    startActivityForResult(intent, Constant.REQ_QR_CODE);
  }

  /**
   * Closes the drawer whenever the activity leaves the foreground, so it is shut on return; any
   * exception from the call is ignored.
   */
  @Override
  protected void onPause() {
    super.onPause();
    try {
      drawerLayout.closeDrawer(navigationView);
    } catch (Exception e) {
    }
  }

  //监听融云的连接状态
  private class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {
    @Override
    public void onChanged(ConnectionStatus connectionStatus) {

      switch (connectionStatus) {
        //KICKED_OFFLINE_BY_OTHER_CLIENT的状态可以做强制登出操作
        case KICKED_OFFLINE_BY_OTHER_CLIENT:
          AgreementDialog.HUtiShow(MainActivity.this, new OnFloatingLayerClickLisenter() {
            @Override
            public void onOkClick() {
              exit();
            }

            @Override
            public void onDismiss() {

            }
          });
          break;
      }
    }
  }
}
