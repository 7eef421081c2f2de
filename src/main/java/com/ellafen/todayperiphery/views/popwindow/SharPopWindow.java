/*
 * Offers share targets in a popup built from popwindow_third_share, using a link, a description
 * and a thumbnail bitmap supplied by the caller. The three constructors differ only in how they
 * mark the screen behind the popup. They dim an activity window's alpha, tint a given view's
 * background, or show a given overlay view, and each undoes its own effect in a dismiss listener.
 * onClick builds one UMWeb from url, content, img and title for every row. It then either opens
 * MyMailFriendActivity with the link after a visitor-login check, or hands the UMWeb to a UMeng
 * ShareAction whose outcome umShareListener reports as a toast.
 */
package com.ellafen.todayperiphery.views.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.coupon.MyMailFriendActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.LoginOrRegistActivity;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;
import com.tumblr.remember.Remember;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class SharPopWindow extends PopupWindow implements View.OnClickListener{
    private Context context;

    /**
     * Each row sends its click to onClick, which tells them apart by view id. The cancel button
     * has its own listener that only dismisses.
     */
    private LinearLayout weixin, pengyouquan, qq;
    private Bitmap img;
    private View mView;
    private String url;
    private String content;
    /**
     * Only read in onClick. While it stays null, the shared link gets the fixed title instead.
     */
    private String title;
    private Activity activity;
    /**
     * Assigned only by the constructor that tints a view. The other constructors leave it null.
     */
    private View v;

    /**
     * Variant that dims the given activity's window; the passed activity is also the one used for
     * ShareAction and the login dialog.
     */
    public SharPopWindow(Context context, final Activity activity, String url, String content, Bitmap img) {
        super(context);

        this.context = context;
        this.activity = activity;
        this.url = url;
        this.content = content;
        this.img = img;
        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_third_share, null);
        weixin = mView.findViewById(R.id.ll_weixin);
        pengyouquan = mView.findViewById(R.id.ll_pengyouquan);
        TextView btn_cancle = mView.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        qq = mView.findViewById(R.id.ll_qq);
        weixin.setOnClickListener(this);
        pengyouquan.setOnClickListener(this);
        qq.setOnClickListener(this);

        // 设置弹窗的View
        this.setContentView(mView);
        // 设置弹窗的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹窗的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹窗可获得焦点
        this.setFocusable(true);
        // 设置弹窗的背景
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        //给window添加透明度
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The window is dimmed as soon as the object is constructed, before show is called, and is
        // restored only in the dismiss listener.
        params.alpha = 0.3f;
        activity.getWindow().setAttributes(params);
        // 设置弹窗动画效果
        this.setAnimationStyle(R.style.livePopStyle);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复window透明度
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Variant that tints a caller-supplied view instead of changing window alpha. The activity's
     * window stays fully opaque.
     */
    public SharPopWindow(Context context, final Activity activity, String url, String content, Bitmap img, final View v) {
        super(context);

        this.context = context;
        this.v = v;
        this.activity = activity;
        this.url = url;
        this.content = content;
        this.img = img;
        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_third_share, null);
        weixin = mView.findViewById(R.id.ll_weixin);
        pengyouquan = mView.findViewById(R.id.ll_pengyouquan);
        TextView btn_cancle = mView.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        qq = mView.findViewById(R.id.ll_qq);
        weixin.setOnClickListener(this);
        pengyouquan.setOnClickListener(this);
        qq.setOnClickListener(this);

        // 设置弹窗的View
        this.setContentView(mView);
        // 设置弹窗的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹窗的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹窗可获得焦点
        this.setFocusable(true);
        // 设置弹窗的背景
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        // The tint is applied at construction. On dismiss the view's background is replaced with a
        // fully transparent colour, not restored to whatever it had before.
        v.setBackground(new ColorDrawable(Color.parseColor("#9b000000")));
        // 设置弹窗动画效果
        this.setAnimationStyle(R.style.livePopStyle);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                v.setBackground(new ColorDrawable(Color.parseColor("#00000000")));
            }
        });
    }

    /**
     * @param context
     * @param url     分享链接地址
     * @param content 分享内容
     * @param img     //分享所内容所需要的图片
     */
    public SharPopWindow(Context context, final View overlay, String url, String content, Bitmap img) {
        super(context);

        this.context = context;
        // Here the context must itself be an Activity, or this cast throws ClassCastException. The
        // activity is needed later by ShareAction and the login dialog.
        this.activity = (Activity) context;

        this.url = url;
        this.content = content;
        this.img = img;
        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_third_share, null);
        weixin = mView.findViewById(R.id.ll_weixin);
        pengyouquan = mView.findViewById(R.id.ll_pengyouquan);
        TextView btn_cancle = mView.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        qq = mView.findViewById(R.id.ll_qq);
        weixin.setOnClickListener(this);
        pengyouquan.setOnClickListener(this);
        qq.setOnClickListener(this);

        // 设置弹窗的View
        this.setContentView(mView);
        // 设置弹窗的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹窗的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹窗可获得焦点
        this.setFocusable(true);
        // 设置弹窗的背景
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);

        // The overlay is shown at construction and hidden again in the dismiss listener, so the
        // caller controls how it looks through its own layout.
        overlay.setVisibility(View.VISIBLE);
        // 设置弹窗动画效果
        this.setAnimationStyle(R.style.livePopStyle);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                overlay.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void onClick(View v) {
        Log.e("========", "分享img：" + img);
        // The image and web link are rebuilt on every click, so any title change made for one
        // target does not carry over to the next click.
        UMImage image = new UMImage(context, img);
        String shareContent = content;
        UMWeb web = new UMWeb(url);
        // Falls back to the fixed app title while title is null, which is the case unless
        // something assigns the field.
        if (title == null) {
            web.setTitle("今日周边");//标题
        } else {
            web.setTitle(title);
        }

        web.setThumb(image);  //缩略图
        web.setDescription(shareContent);//描述
        switch (v.getId()) {
            case R.id.ll_weixin:
                // When notYouke returns false, the login dialog is shown instead and this popup
                // stays open. Only the true path starts MyMailFriendActivity with "shareUrl" and
                // dismisses.
                if(notYouke()){
                    Intent intent=new Intent(context, MyMailFriendActivity.class);
                    intent.putExtra("shareUrl",url);
                    context.startActivity(intent);
                    dismiss();
                }
                break;
            case R.id.ll_pengyouquan:
                // Sharing runs asynchronously and its result goes to umShareListener. The popup is
                // dismissed right after the share starts, without waiting for the result.
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).share();
                dismiss();
                break;
            case R.id.ll_qq:
                // For this target only, the description text also becomes the link title,
                // overriding the fallback set above.
                web.setTitle(shareContent);
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(umShareListener).share();
                dismiss();
                break;
        }
    }

    /**
     * Every callback except onStart shows a toast naming the platform. The context captured here
     * is the one given to the constructor.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // t may be null, in which case only the toast is shown. Otherwise only its message is
            // logged, not the stack trace.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 游客登录时弹出登录提示并返回false，否则返回true
     */
    private boolean notYouke() {
        // A missing "youke_login" entry counts as false, so the method returns true and the caller
        // goes ahead.
        boolean youke = Remember.getBoolean("youke_login", false);
        if (youke) {
            AgreementDialog.loginShow(activity, new OnFloatingLayerClickLisenter() {
                @Override
                public void onOkClick() {
                    // On OK the current activity is finished, "login_status" is stored as false,
                    // and LoginOrRegistActivity is started. This popup itself is not dismissed
                    // here.
                    activity.finish();
                    Remember.putBoolean("login_status", false);
                    activity.startActivity(new Intent(activity, LoginOrRegistActivity.class));
                }

                @Override
                public void onDismiss() {

                }
            });
        }
        // The result is the negation of the stored flag, so a true flag blocks the caller after
        // the dialog has been shown.
        return !youke;
    }


}
