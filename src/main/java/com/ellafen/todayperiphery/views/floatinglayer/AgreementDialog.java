/*
 * Builds and shows modal prompts over whatever screen passes in a Context, each as a static method
 * with no state shared between calls. Every method follows the same sequence: create an
 * AlertDialog, show it, replace its window content with a layout, look up the title, body text and
 * buttons by id, set their texts and visibility, then wire the buttons. Where a listener is
 * passed, each button dismisses the dialog and then reports to it, the confirming button through
 * onOkClick and the other through onDismiss. The agreement prompt alone fetches its body from the
 * server through getInformation and fills the view when the asynchronous reply arrives. The back
 * key can cancel every prompt, while tapping outside closes only the chat list prompt.
 */
package com.ellafen.todayperiphery.views.floatinglayer;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.InformationResult;
import com.ellafen.todayperiphery.reposition.LoginReposition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static builders and caches nothing, so each call creates and shows a new dialog;
 * calling a method twice puts two dialogs on screen, one above the other.
 */
public class AgreementDialog {
    /**
     * Shows the user agreement prompt, titled as the app's user agreement, whose body is replaced
     * by server-supplied HTML once getInformation's request returns; until then the body shows
     * whatever text the layout declares.
     */
    public static void show(Context mContext,final OnFloatingLayerClickLisenter onOKClickLisenter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        // The dialog is shown before its window content is replaced because AlertDialog installs
        // its own content layout while it is first being shown; a layout set on the window earlier
        // would be overwritten by that step.
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // The drawable is applied to the window itself, replacing the platform's default dialog
        // frame behind the custom layout.
        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.dialog_agreement_new);
            // These lookups go through the window, so they only find views after setContentView
            // above; findViewById returns null for an id the layout does not contain, and the
            // setter that follows would then throw.
            TextView  closeBtn = alertDialog.getWindow().findViewById(R.id.btn_cancel);
            TextView  upgradeText=alertDialog.getWindow().findViewById(R.id.tv_upgrade_text);
        upgradeText.setVisibility(View.VISIBLE);
            TextView title=alertDialog.getWindow().findViewById(R.id.title);
        View lines=alertDialog.getWindow().findViewById(R.id.line);
        TextView  upgradeBtn = alertDialog.getWindow().findViewById(R.id.btn_update);
            title.setText("今日周边用户协议");
        // The request is asynchronous, so the dialog stays on screen without waiting for it; if
        // the user closes the dialog before the reply arrives, the text is still written, into a
        // view that is no longer visible.
        getInformation(upgradeText);
            closeBtn.setText("关闭");
        // Color.parseColor accepts a #RRGGBB string and throws IllegalArgumentException for a
        // malformed one.
        closeBtn.setTextColor(Color.parseColor("#24c789"));
        lines.setVisibility(View.GONE);
        // With the confirm button GONE its listener cannot fire, so the prompt ends only through
        // the close button, which reports onDismiss, or through the back key, which reports
        // nothing.
        upgradeBtn.setVisibility(View.GONE);
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, so any screen or dialog
                    // the callback opens is not left beneath this one.
                    alertDialog.dismiss();

                   onOKClickLisenter.onOkClick();
                }
            });
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    onOKClickLisenter.onDismiss();
                }
            });

        // No cancel or dismiss listener is registered, so a back-key cancel closes the dialog
        // without calling onOkClick or onDismiss; callers cannot rely on hearing about every
        // close.
        alertDialog.setCancelable(true);

        // Taps outside the window are ignored, so the user must pick a button or use the back key.
        alertDialog.setCanceledOnTouchOutside(false);
        // The dialog is already showing from the earlier call, so this call does not open a second
        // window.
        alertDialog.show();
    }
    /**
     * Shows a notice that users entering the nearby area for the first time must fill in a
     * personal signature. Both buttons are hidden, so the back key is the only way out and, while
     * they stay GONE, neither listener callback is ever reached.
     */
    public static void qmshow(Context mContext,final OnFloatingLayerClickLisenter onOKClickLisenter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.dialog_agreement);
        TextView  closeBtn = alertDialog.getWindow().findViewById(R.id.btn_cancel);
        TextView  upgradeText=alertDialog.getWindow().findViewById(R.id.tv_upgrade_text);
        upgradeText.setVisibility(View.VISIBLE);
        TextView title=alertDialog.getWindow().findViewById(R.id.title);
        View lines=alertDialog.getWindow().findViewById(R.id.line);
        TextView  upgradeBtn = alertDialog.getWindow().findViewById(R.id.btn_update);
        title.setText("提示");
        upgradeText.setText("初次进入附近的用户需填写个人签名，用户可在浮窗内进行个人签名的补充");
        closeBtn.setText("关闭");
        // The text and color are still applied to the hidden button, so making it visible again
        // only needs this line changed.
        closeBtn.setVisibility(View.GONE);
        closeBtn.setTextColor(Color.parseColor("#24c789"));
        lines.setVisibility(View.GONE);
        upgradeBtn.setVisibility(View.GONE);
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                onOKClickLisenter.onOkClick();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.onDismiss();
            }
        });

        alertDialog.setCancelable(true);

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Shows a small menu on a separate layout whose id names differ from the other prompts: the
     * passed text appears as a tappable item that reports onOkClick, and the delete button reports
     * onDismiss.
     */
    public static void Chatshow(Context mContext,String title,final OnFloatingLayerClickLisenter onOKClickLisenter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.chatlist_dia);

        TextView  closeBtn = alertDialog.getWindow().findViewById(R.id.btn_delete);
        TextView  upgradeText=alertDialog.getWindow().findViewById(R.id.nomsg);
        upgradeText.setText(title);
        // The message text view itself acts as the confirming action, so a tap anywhere on it
        // dismisses and reports onOkClick.
        upgradeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                onOKClickLisenter.onOkClick();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.onDismiss();
            }
        });

        alertDialog.setCancelable(true);

        // Unlike every other prompt here, a tap outside closes this one; as with the back key, no
        // callback fires in that case.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Tells the user their area is not yet served; the main button, labelled to view the served
     * areas, reports onOkClick and the btn_excl view reports onDismiss.
     */
    public static void regionalOpeningShow(Context mContext,final OnFloatingLayerClickLisenter onOKClickLisenter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        // This layout uses btn_excl as its close control instead of btn_cancel, so the lookup
        // below must match that id.
        alertDialog.getWindow().setContentView(R.layout.check_version_update_dialog_newsss);
        TextView  closeBtn = alertDialog.getWindow().findViewById(R.id.btn_excl);
        TextView title=alertDialog.getWindow().findViewById(R.id.title);
        View lines=alertDialog.getWindow().findViewById(R.id.line);
        TextView  upgradeBtn = alertDialog.getWindow().findViewById(R.id.btn_update);
        title.setText("抱歉，您所在区域暂未开通，敬请期待");
        upgradeBtn.setText("查看开通区域");
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                onOKClickLisenter.onOkClick();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.onDismiss();
            }
        });

        alertDialog.setCancelable(true);

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Shows an "under review, please wait" notice with no listener: the single visible button only
     * dismisses, and the caller learns nothing about how or when the prompt was closed.
     */
    public static void regionalOpeningShow2(Context mContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.check_version_update_dialog_newsss);
        TextView  closeBtn = alertDialog.getWindow().findViewById(R.id.btn_excl);
        TextView title=alertDialog.getWindow().findViewById(R.id.title);
        TextView  upgradeBtn = alertDialog.getWindow().findViewById(R.id.btn_update);
        title.setText("提示");
        // Only the acknowledge button stays visible; the close listener below can fire only if the
        // button is shown again.
        closeBtn.setVisibility(View.GONE);
        TextView upgradeText=alertDialog.getWindow().findViewById(R.id.tv_upgrade_text);
        upgradeText.setText("信息正在审核中，请耐心等待");
        upgradeText.setGravity(Gravity.CENTER_VERTICAL);
        // TextView.setTextSize(float) reads the value in scaled pixels, so 13 follows the user's
        // font-size setting.
        upgradeText.setTextSize(13);
        upgradeBtn.setText("知道了");
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setCancelable(true);

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Asks the user to turn on location services; only the confirm button, labelled to enable
     * positioning, is visible, and it reports onOkClick.
     */
    public static void positionOpeningShow(Context mContext,final OnFloatingLayerClickLisenter onOKClickLisenter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.check_version_update_dialog_news);
        TextView  closeBtn = alertDialog.getWindow().findViewById(R.id.btn_cancel);
        TextView title=alertDialog.getWindow().findViewById(R.id.title);
        View lines=alertDialog.getWindow().findViewById(R.id.line);
        TextView  upgradeBtn = alertDialog.getWindow().findViewById(R.id.btn_update);
        title.setText("为了您能获得更好的体验，本软件需要开启定位后使用");
        // The divider and close button are both hidden so the single confirm button stands alone;
        // onDismiss cannot be reached while the close button stays GONE.
        lines.setVisibility(View.GONE);
        closeBtn.setVisibility(View.GONE);
        upgradeBtn.setText("开启定位");
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onOKClickLisenter.onOkClick();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.onDismiss();
            }
        });

        alertDialog.setCancelable(true);

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Same single-button layout as positionOpeningShow, but the text asks for the camera
     * permission and the button asks the user to grant it; only onOkClick is reachable while the
     * close button is hidden.
     */
    public static void positionxjOpeningShow(Context mContext,final OnFloatingLayerClickLisenter onOKClickLisenter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.check_version_update_dialog_news);
        TextView  closeBtn = alertDialog.getWindow().findViewById(R.id.btn_cancel);
        TextView title=alertDialog.getWindow().findViewById(R.id.title);
        View lines=alertDialog.getWindow().findViewById(R.id.line);
        TextView  upgradeBtn = alertDialog.getWindow().findViewById(R.id.btn_update);
        title.setText("为了您能获得更好的体验，本软件需要开启相机权限后使用");
        lines.setVisibility(View.GONE);
        closeBtn.setVisibility(View.GONE);
        upgradeBtn.setText("开启权限");
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onOKClickLisenter.onOkClick();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.onDismiss();
            }
        });

        alertDialog.setCancelable(true);

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Warns that the post about to be published will replace the currently displayed one, showing
     * the passed number of hours in the message; only the acknowledge button is visible and it
     * reports onOkClick.
     */
    public static void releaseShow(Context mContext,String titles,final OnFloatingLayerClickLisenter onOKClickLisenter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.check_version_update_dialog_news);
        TextView  closeBtn = alertDialog.getWindow().findViewById(R.id.btn_cancel);
        TextView title=alertDialog.getWindow().findViewById(R.id.title);
        TextView  tv_upgrade_text=alertDialog.getWindow().findViewById(R.id.tv_upgrade_text);
        View lines=alertDialog.getWindow().findViewById(R.id.line);
        TextView  upgradeBtn = alertDialog.getWindow().findViewById(R.id.btn_update);
        title.setText("");
        // titles is joined into the sentence as given, so for titles "24" the message ends with
        // "展示24小时"; a null titles prints as "null" inside the sentence.
        tv_upgrade_text.setText("您即将发布的动态将替换上一条展示动态，新动态将展示"+titles+"小时");
        lines.setVisibility(View.GONE);
        closeBtn.setVisibility(View.GONE);
        upgradeBtn.setText("知道了");
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onOKClickLisenter.onOkClick();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.onDismiss();
            }
        });

        alertDialog.setCancelable(true);

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    //登录提醒
    public static void loginShow(Context mContext,final OnFloatingLayerClickLisenter onOKClickLisenter) {
        // Offers to log in before continuing; the confirm button, labelled to log in now, reports
        // onOkClick, and the cancel button reports onDismiss.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.check_version_update_dialog_news);
        TextView  closeBtn = alertDialog.getWindow().findViewById(R.id.btn_cancel);
        TextView title=alertDialog.getWindow().findViewById(R.id.title);
        TextView  tv_upgrade_text=alertDialog.getWindow().findViewById(R.id.tv_upgrade_text);
        View lines=alertDialog.getWindow().findViewById(R.id.line);
        TextView  upgradeBtn = alertDialog.getWindow().findViewById(R.id.btn_update);
        title.setText("提示");
        // Unlike the single-button variants, the divider and close button keep their layout
        // visibility here, giving a two-button prompt.
        tv_upgrade_text.setText("您需要进行登录才能进行下一步操作");
        closeBtn.setText("取消");
        upgradeBtn.setText("立即登录");
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onOKClickLisenter.onOkClick();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.onDismiss();
            }
        });

        alertDialog.setCancelable(true);

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Asks whether to discard a feedback text the user has already edited; OK reports onOkClick
     * and Cancel reports onDismiss, leaving the discard decision to the caller.
     */
    public static void discardFeedbackShow(Context mContext,final OnFloatingLayerClickLisenter onOKClickLisenter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.check_version_update_dialog_news);
        TextView  closeBtn = alertDialog.getWindow().findViewById(R.id.btn_cancel);
        TextView title=alertDialog.getWindow().findViewById(R.id.title);
        TextView  tv_upgrade_text=alertDialog.getWindow().findViewById(R.id.tv_upgrade_text);
        View lines=alertDialog.getWindow().findViewById(R.id.line);
        TextView  upgradeBtn = alertDialog.getWindow().findViewById(R.id.btn_update);
        title.setText("提示");
        // The body view's visibility is not set here, so it shows only if the layout makes it
        // visible by default.
        tv_upgrade_text.setText("您已编辑过用户反馈，点击确定将放弃本条反馈");
        closeBtn.setText("取消");
        upgradeBtn.setText("确定");
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onOKClickLisenter.onOkClick();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.onDismiss();
            }
        });

        alertDialog.setCancelable(true);

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


    //绑定确认
    public static void wchatloginShow(Context mContext,final OnFloatingLayerClickLisenter onOKClickLisenter) {
        // Asks the user to confirm binding a phone number that is already registered, warning that
        // the entered password becomes the new one; Confirm reports onOkClick and Cancel reports
        // onDismiss.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.check_version_update_dialog_news);
        TextView  closeBtn = alertDialog.getWindow().findViewById(R.id.btn_cancel);
        TextView title=alertDialog.getWindow().findViewById(R.id.title);
        View lines=alertDialog.getWindow().findViewById(R.id.line);
        TextView  upgradeBtn = alertDialog.getWindow().findViewById(R.id.btn_update);
        // The whole question sits in the title view and the body view is left untouched, so the
        // body shows whatever the layout declares.
        title.setText("手机号已注册，输入的密码将设置为新密码，确认绑定？");
        closeBtn.setText("取消");
        upgradeBtn.setText("确认");
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onOKClickLisenter.onOkClick();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.onDismiss();
            }
        });

        alertDialog.setCancelable(true);

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    //删除草稿箱弹框
    public static void deleteDraftShow(Context mContext,final OnFloatingLayerClickLisenter onOKClickLisenter) {
        // Asks whether to delete the drafts; OK reports onOkClick and Cancel reports onDismiss, so
        // the deletion itself belongs to the caller.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.check_version_update_dialog_news);
        TextView  closeBtn = alertDialog.getWindow().findViewById(R.id.btn_cancel);
        TextView  tv_upgrade_text=alertDialog.getWindow().findViewById(R.id.tv_upgrade_text);
        // The body view is forced visible before its text is set, so the question shows even if
        // the layout hides that view by default.
        tv_upgrade_text.setVisibility(View.VISIBLE);
        TextView title=alertDialog.getWindow().findViewById(R.id.title);
        View lines=alertDialog.getWindow().findViewById(R.id.line);
        TextView  upgradeBtn = alertDialog.getWindow().findViewById(R.id.btn_update);
        tv_upgrade_text.setText("是否删除草稿箱");
        title.setText("提示");
        closeBtn.setText("取消");
        upgradeBtn.setText("确定");
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onOKClickLisenter.onOkClick();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.onDismiss();
            }
        });

        alertDialog.setCancelable(true);

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
    //加入草稿箱弹框
    public static void addDraftShow(Context mContext,final OnFloatingLayerClickLisenter onOKClickLisenter) {
        // Asks whether to save the current content to drafts; "是" (yes) reports onOkClick and "否"
        // (no) reports onDismiss, so a caller usually treats onDismiss as leaving without saving.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.check_version_update_dialog_news);
        TextView  closeBtn = alertDialog.getWindow().findViewById(R.id.btn_cancel);
        TextView  tv_upgrade_text=alertDialog.getWindow().findViewById(R.id.tv_upgrade_text);
        tv_upgrade_text.setVisibility(View.VISIBLE);
        TextView title=alertDialog.getWindow().findViewById(R.id.title);
        View lines=alertDialog.getWindow().findViewById(R.id.line);
        TextView  upgradeBtn = alertDialog.getWindow().findViewById(R.id.btn_update);
        tv_upgrade_text.setText("是否将内容存入草稿箱");
        title.setText("提示");
        closeBtn.setText("否");
        upgradeBtn.setText("是");
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onOKClickLisenter.onOkClick();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.onDismiss();
            }
        });

        alertDialog.setCancelable(true);

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
    //高级发布弹框
    public static void seniorReleaseShow(Context mContext,String titles,final OnFloatingLayerClickLisenter onOKClickLisenter) {
        // Explains what an advanced post involves; titles becomes the label of the only visible
        // button, which reports onOkClick.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.check_version_update_dialog_news);
        TextView  closeBtn = alertDialog.getWindow().findViewById(R.id.btn_cancel);
        TextView  tv_upgrade_text=alertDialog.getWindow().findViewById(R.id.tv_upgrade_text);
        TextView title=alertDialog.getWindow().findViewById(R.id.title);
        View lines=alertDialog.getWindow().findViewById(R.id.line);
        TextView  upgradeBtn = alertDialog.getWindow().findViewById(R.id.btn_update);
        title.setText("提示");
        tv_upgrade_text.setVisibility(View.VISIBLE);
        tv_upgrade_text.setText("高级发布需要实名认证、人工审核、动态展示时间更长，优质的动态将推荐给更多人查看");
        lines.setVisibility(View.GONE);
        closeBtn.setVisibility(View.GONE);
        // The caller's string is used as the button label, while the body text is fixed;
        // seniorReleaseShow2 swaps these roles.
        upgradeBtn.setText(titles);
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onOKClickLisenter.onOkClick();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.onDismiss();
            }
        });

        alertDialog.setCancelable(true);

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Shows caller-supplied text in the body with a fixed acknowledge button, which reports
     * onOkClick; the close button is hidden, so onDismiss is not reachable.
     */
    public static void seniorReleaseShow2(Context mContext,String titles,final OnFloatingLayerClickLisenter onOKClickLisenter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.check_version_update_dialog_news);
        TextView  closeBtn = alertDialog.getWindow().findViewById(R.id.btn_cancel);
        TextView  tv_upgrade_text=alertDialog.getWindow().findViewById(R.id.tv_upgrade_text);
        TextView title=alertDialog.getWindow().findViewById(R.id.title);
        View lines=alertDialog.getWindow().findViewById(R.id.line);
        TextView  upgradeBtn = alertDialog.getWindow().findViewById(R.id.btn_update);
        title.setText("提示");
            tv_upgrade_text.setVisibility(View.VISIBLE);
        tv_upgrade_text.setText(titles);
        lines.setVisibility(View.GONE);
        closeBtn.setVisibility(View.GONE);
        upgradeBtn.setText("知道了");
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onOKClickLisenter.onOkClick();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.onDismiss();
            }
        });

        alertDialog.setCancelable(true);

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }



    /**
     * Requests the agreement content through LoginReposition.information and, on success, writes
     * it into the given view as rendered HTML; nothing is returned and no error is reported to the
     * caller.
     */
    private static void getInformation(final TextView textView) {
        // A service proxy is created on each call from whatever Retrofit instance
        // RetrofitManger.initRetrofit returns; nothing is stored between calls.
        LoginReposition l = RetrofitManger
                .initRetrofit()
                .create(LoginReposition.class);
        l.information(new Object()).enqueue(new Callback<InformationResult>() {
            @Override
            public void onResponse(Call<InformationResult> call, Response<InformationResult> response) {
                // Retrofit leaves body() null for a non-success HTTP status or an empty body,
                // which the null check below guards against.
                InformationResult informationResult=response.body();
                // Only a flag equal to "0" counts as success; putting the literal first keeps a
                // null flag from throwing and treats it as failure, leaving the text unchanged.
                if (informationResult != null && "0".equals(informationResult.getFlag())) {
                    String list = informationResult.getData().getList();
                    // Html.fromHtml turns the markup into styled text, so tags in the server's
                    // list string become formatting instead of visible characters.
                    textView.setText(Html.fromHtml(list));
                }
            }
            // A network or parsing failure is silently ignored, so the view keeps its previous
            // text and the dialog stays open.
            @Override
            public void onFailure(Call<InformationResult> call, Throwable t) {

            }
        });
    }

    /**
     * Asks a merchant to complete their shop details; "补充" (supplement) reports onOkClick and "跳过"
     * (skip) reports onDismiss.
     */
    public static void shopShow(Context mContext,final OnFloatingLayerClickLisenter onOKClickLisenter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.check_version_update_dialog_news);
        TextView  closeBtn = alertDialog.getWindow().findViewById(R.id.btn_cancel);
        TextView title=alertDialog.getWindow().findViewById(R.id.title);
        TextView  tv_upgrade_text=alertDialog.getWindow().findViewById(R.id.tv_upgrade_text);
        View lines=alertDialog.getWindow().findViewById(R.id.line);
        TextView  upgradeBtn = alertDialog.getWindow().findViewById(R.id.btn_update);
        tv_upgrade_text.setText("请补充商家资料");
        title.setText("温馨提示");
        closeBtn.setText("跳过");
        upgradeBtn.setText("补充");
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onOKClickLisenter.onOkClick();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.onDismiss();
            }
        });

        alertDialog.setCancelable(true);

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Tells the user the account was logged in on another device and they must log in again; the
     * only visible button reports onOkClick, so the caller handles the re-login flow there.
     */
    public static void HUtiShow(Context mContext,final OnFloatingLayerClickLisenter onOKClickLisenter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.check_version_update_dialog_news);
        TextView  closeBtn = alertDialog.getWindow().findViewById(R.id.btn_cancel);
        TextView  tv_upgrade_text=alertDialog.getWindow().findViewById(R.id.tv_upgrade_text);
        TextView title=alertDialog.getWindow().findViewById(R.id.title);
        View lines=alertDialog.getWindow().findViewById(R.id.line);
        TextView  upgradeBtn = alertDialog.getWindow().findViewById(R.id.btn_update);
        title.setText("提示");
        tv_upgrade_text.setVisibility(View.VISIBLE);
        tv_upgrade_text.setText("该账号在其他设备登录，请重新登录");
        lines.setVisibility(View.GONE);
        closeBtn.setVisibility(View.GONE);
        upgradeBtn.setText("知道了");
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onOKClickLisenter.onOkClick();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.onDismiss();
            }
        });

        alertDialog.setCancelable(true);

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Shows the same phone-binding question as wchatloginShow, but hides the divider and leaves
     * the close button's label as the layout declares it; Confirm reports onOkClick and the close
     * button reports onDismiss.
     */
    public static void wChatLogin(Context mContext,final OnFloatingLayerClickLisenter onOKClickLisenter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.check_version_update_dialog_news);
        TextView  closeBtn = alertDialog.getWindow().findViewById(R.id.btn_cancel);
        TextView title=alertDialog.getWindow().findViewById(R.id.title);
        View lines=alertDialog.getWindow().findViewById(R.id.line);
        TextView  upgradeBtn = alertDialog.getWindow().findViewById(R.id.btn_update);
        title.setText("手机号已注册，输入的密码将设置为新密码，确认绑定？");
        lines.setVisibility(View.GONE);
        upgradeBtn.setText("确认");
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onOKClickLisenter.onOkClick();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.onDismiss();
            }
        });
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
