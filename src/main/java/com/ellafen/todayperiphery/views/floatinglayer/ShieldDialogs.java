/*
 * Shows a bottom-sheet style dialog where the user picks either or both of two options for one
 * feed item: blocking its shop or author (the name option), and marking the item as disliked (the
 * label option). The picks are tracked in static fields that show() resets and the click listeners
 * update. The bottom button closes the dialog when nothing is picked. Otherwise it turns the
 * current pick into one or two Retrofit calls through IndexReposition. A successful result posts a
 * ShieldMsg on the EventBus and shows a toast.
 */
package com.ellafen.todayperiphery.views.floatinglayer;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.Toaster;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.ShieldMsg;
import com.ellafen.todayperiphery.domain.params.DislikeParams;
import com.ellafen.todayperiphery.domain.params.ShieldLabelParams;
import com.ellafen.todayperiphery.domain.result.DislikeResult;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShieldDialogs {
    /**
     * True while the name option is not picked; type2 plays the same role for the label option.
     * Because both are static, every dialog shares them.
     */
    private static boolean type1 = true;
    private static boolean type2 = true;
    // Selection state: "0" nothing, "1" name only, "2" label only, "3" both
    private static String type = "0";

    public static void show(final Context mContext, final ShieldBean2 bean, final String id) {
        // The static state outlives earlier dialogs, so it is cleared here before any listener
        // reads it.
        type = "0";
        type1 = true;
        type2 = true;
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final AlertDialog alertDialog = builder.create();

        // show() runs first so the AlertDialog has built its window content, which setContentView
        // below then replaces with the custom layout.
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources()
                .getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.check_version_shield_dialog);
        TextView closeBtn = alertDialog.getWindow().findViewById(R.id.btn_cancle);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request routing. State "1" blocks the shop id with request type "3" when the
                // bean type is "2", and the author id with request type "2" otherwise. State "2"
                // sends only the dislike for id. State "3" blocks the author id and passes id so
                // that the response chains into the dislike call.
                if (type.equals("0")) {
                    alertDialog.dismiss();
                } else if (type.equals("1")) {
                    if (bean.getType().equals("2")) {
                        noLike(mContext, alertDialog, bean.getShopid(), "3", "1", null);
                    } else {
                        noLike(mContext, alertDialog, bean.getUserid(), "2", "2", null);
                    }
                } else if (type.equals("2")) {
                    buxihuan(mContext, alertDialog, id);
                } else {
                    noLike(mContext, alertDialog, bean.getUserid(), "2", "3", id);
                }
            }
        });
        final TextView tv_name = alertDialog.getWindow().findViewById(R.id.tv_name);
        final TextView tv_lable = alertDialog.getWindow().findViewById(R.id.tv_lable);
        TextView tv_industry = alertDialog.getWindow().findViewById(R.id.tv_industry);
        // A bean type of "2" marks a shop item, so the name row reads "屏蔽商家" (block merchant); any
        // other type reads "屏蔽作者" (block author).
        if (bean.getType().equals("2")) {
            tv_industry.setVisibility(View.GONE);
            tv_name.setText("屏蔽商家：" + bean.getShopname());
        } else {
            tv_name.setText("屏蔽作者：" + bean.getUsername());
            tv_industry.setVisibility(View.GONE);
        }
        TextView view = alertDialog.getWindow().findViewById(R.id.tv_Other);

        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking name moves the state from "2" to "3", or from anything else to "1".
                // Un-picking moves it from "3" to "2", or otherwise to "0". The button text
                // returns to "取消" only at "0", so un-picking one option while the other is still
                // picked keeps "确定".
                if (type1) {
                    type1 = false;
                    if (type.equals("2")) {
                        type = "3";
                    } else {
                        type = "1";
                    }
                    closeBtn.setText("确定");
                    tv_name.setTextColor(mContext.getResources().getColor(R.color.lvse));
                    tv_name.setBackground(mContext.getResources().getDrawable(R.drawable.bg_green_1));
                } else {
                    type1 = true;
                    if (type.equals("3")) {
                        type = "2";
                    } else {
                        type = "0";
                        closeBtn.setText("取消");
                    }
                    tv_name.setTextColor(mContext.getResources().getColor(R.color.text_black));
                    tv_name.setBackground(mContext.getResources().getDrawable(R.drawable.savedrafts));
                }
            }
        });
        tv_lable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the name toggle: picking moves "1" to "3" and anything else to "2";
                // un-picking moves "3" to "1" and otherwise to "0".
                if (type2) {
                    type2 = false;
                    if (type.equals("1")) {
                        type = "3";
                    } else {
                        type = "2";
                    }
                    closeBtn.setText("确定");
                    tv_lable.setTextColor(mContext.getResources().getColor(R.color.lvse));
                    tv_lable.setBackground(mContext.getResources().getDrawable(R.drawable.bg_green_1));
                } else {
                    type2 = true;
                    if (type.equals("3")) {
                        type = "1";
                    } else {
                        type = "0";
                        closeBtn.setText("取消");
                    }
                    tv_lable.setTextColor(mContext.getResources().getColor(R.color.text_black));
                    tv_lable.setBackground(mContext.getResources().getDrawable(R.drawable.savedrafts));
                }
            }
        });
        alertDialog.setCancelable(true);
        // The back key can still close the dialog, but a touch outside it cannot.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Parameter id is the shop or author id and type is the request type sent to the server.
     * Parameter types is the dialog state that decides whether this call finishes the flow.
     * Parameter nolikeid is the item id passed on to the dislike call when the state is "3".
     */
    private static void noLike(final Context context, final AlertDialog dialog, String id, String type, final String types
            , final String nolikeid) {
        // The session token is read from Remember under "token_value", with an empty string when
        // none is stored.
        String token = Remember.getString("token_value", "");
        ShieldLabelParams params = new ShieldLabelParams();
        params.set_t(token);
        params.setType(type);
        params.setId(id);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.shieldLabel(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult body = response.body();
                // For any state other than "3" this call is the last step, so it dismisses the
                // dialog and reports the outcome. A flag of 0 counts as success; any other flag
                // shows the server message.
                if (!types.equals("3")) {
                    dialog.dismiss();
                    if (body.getFlag() == 0) {
                        Toaster.showToast(context, "屏蔽成功");
                    } else {
                        Toaster.showToast(context, body.getMsg());
                    }
                    EventBus.getDefault().post(new ShieldMsg());
                } else {
                    // When both options are picked, this call's own result is not shown. The
                    // dislike call then dismisses the dialog, toasts and posts the event.
                    buxihuan(context, dialog, nolikeid);
                }
            }

            @Override
            public void onFailure(Call<NoDataResult> call, Throwable t) {
                // On network failure the dialog closes with a "请检查网络" (check network) toast, and
                // no chained dislike call is made.
                Toaster.showToast(context, "请检查网络");
                dialog.dismiss();
            }
        });
    }

    private static void buxihuan(final Context context, final AlertDialog dialog, String id) {
        DislikeParams params = new DislikeParams();
        params.set_t(Remember.getString("token_value", ""));
        params.setDynamic_id(id);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.dislike(params).enqueue(new Callback<DislikeResult>() {
            @Override
            public void onResponse(Call<DislikeResult> call, Response<DislikeResult> response) {
                DislikeResult body = response.body();
                dialog.dismiss();
                // Unlike NoDataResult, this result carries its flag as a string, so success is a
                // comparison with "0".
                if (body.getFlag().equals("0")) {
                    EventBus.getDefault().post(new ShieldMsg());
                    Toaster.showToast(context, "设置成功");
                } else {
                    Toaster.showToast(context, body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<DislikeResult> call, Throwable t) {
                // A failed dislike call closes the dialog without a toast.
                dialog.dismiss();
            }
        });
    }
}
