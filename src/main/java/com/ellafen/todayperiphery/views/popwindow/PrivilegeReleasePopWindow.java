/*
 * Lets the user toggle which release options are turned on, holding the choice in a
 * position-to-value map. The type argument picks the set of options. With "0" there are two
 * options under the user key. Any other value gives three options under the shop key, the third
 * being the navigation row. The constructor reads the saved comma-separated string with Remember,
 * fills the map and marks saved options with the selected icon. Each row tap flips the row's flag,
 * icon and map entry, passes the same position and value to VipUtils.savePosition, then logs the
 * map. The cancel text calls the supplied callback with 0 before dismissing.
 */
package com.ellafen.todayperiphery.views.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.utils.VipUtils;
import com.tumblr.remember.Remember;

import java.util.HashMap;

public class PrivilegeReleasePopWindow extends PopupWindow implements View.OnClickListener {
    private final ImageView iv_phone, back, iv_say,iv_Navigation;
    private final LinearLayout ll_senior, ll_Navigation, ll_ordinary;
    private final View view,view_line;
    /**
     * onClick reads these flags as follows. True means the next tap turns the row on: the value is
     * stored and the icon becomes selected. False means the next tap turns it off: -1 is stored
     * and the icon goes back to default.
     */
    private boolean isll_Navigation = true;
    private boolean isll_ordinary = true;
    private boolean isll_senior = true;
    private final String type;  //0 个人，1 商家
    /**
     * Keys are positions 0, 1 and 2. The value is the row's number (1, 2 or 3) when the row is on,
     * or -1 when it is off. For example, the saved string "1,-1,3" becomes {0=1, 1=-1, 2=3}.
     */
    private HashMap<Integer, Integer> map = new HashMap<>();
    private final OnClickListener onClickListener;
    private String releasetype = "";

    /**
     * Returns the field itself, so the caller sees every later tap.
     */
    public HashMap<Integer, Integer> getMap() {
        return map;
    }
    /**
     * Replaces only the map. The flags and icons keep their current state, and later taps write
     * into the new map.
     */
    public void setMap(HashMap<Integer, Integer> map) {
        this.map = map;
    }

    private Activity activity;
    private Context context;
    private TextView close;

    public PrivilegeReleasePopWindow(Context mContext, Activity activity, String type, OnClickListener onClickListener) {
        super(mContext);
        releasetype = "1";
        this.type = type;
        this.onClickListener = onClickListener;
        this.context = mContext;
        view = LayoutInflater.from(mContext).inflate(R.layout.privilegerelease_pop, null);
        ll_ordinary = view.findViewById(R.id.ll_ordinary);
        ll_senior = view.findViewById(R.id.ll_senior);
        iv_phone = view.findViewById(R.id.iv_phone);
        iv_say = view.findViewById(R.id.iv_say);
        iv_Navigation =view.findViewById(R.id.iv_Navigation);
        back = view.findViewById(R.id.back);
        close = view.findViewById(R.id.tv_cancle);
        ll_Navigation = view.findViewById(R.id.ll_Navigation);
        view_line= view.findViewById(R.id.view_line);
        // type must be non-null because equals is called on it. The same test chooses the
        // preference key in onClick.
        if (type.equals("0")) {
            view_line.setVisibility(View.GONE);
            ll_Navigation.setVisibility(View.GONE);
            // An empty string skips parsing and takes the default branch, where every option
            // starts selected.
            String s=Remember.getString("isuservipopen","");
            if (!s.equals("")){
                // Each part must parse as an integer, or parseInt throws NumberFormatException.
                // Parts are stored by index, and only 1 and 2 change a flag and icon. For example,
                // "-1,2" gives {0=-1, 1=2}: the second row gets its flag cleared and its icon
                // selected, and the first row keeps its flag true.
                String[] chars=s.split(",");
                for (int i=0;i<chars.length;i++){
                    map.put(i,Integer.parseInt(""+chars[i]));
                    if (Integer.parseInt(""+chars[i])==1){
                        isll_ordinary=false;
                        iv_phone.setImageResource(R.mipmap.btn_icon_xuanze_selected3x);
                    }
                    if (Integer.parseInt(""+chars[i])==2){
                        isll_senior=false;
                        iv_say.setImageResource(R.mipmap.btn_icon_xuanze_selected3x);
                    }
                }
            }else {
                // With no saved string, the map and icons show both options as on.
                map.put(0, 1);
                map.put(1, 2);
                isll_ordinary=true;
                isll_senior=true;
                iv_phone.setImageResource(R.mipmap.btn_icon_xuanze_selected3x);
                iv_say.setImageResource(R.mipmap.btn_icon_xuanze_selected3x);
            }
        } else {
            view_line.setVisibility(View.VISIBLE);
            ll_Navigation.setVisibility(View.VISIBLE);
            // The shop variant parses the same way and also acts on value 3 for the navigation
            // row.
            String s=Remember.getString("isshopvipopen","");
            if (!s.equals("")){
                String[] chars=s.split(",");
                for (int i=0;i<chars.length;i++){
                    map.put(i,Integer.parseInt(""+chars[i]));
                    if (Integer.parseInt(""+chars[i])==1){
                        isll_ordinary=false;
                        iv_phone.setImageResource(R.mipmap.btn_icon_xuanze_selected3x);
                    }
                    if (Integer.parseInt(""+chars[i])==2){
                        isll_senior=false;
                        iv_say.setImageResource(R.mipmap.btn_icon_xuanze_selected3x);
                    }
                    if (Integer.parseInt(""+chars[i])==3){
                        isll_Navigation=false;
                        iv_Navigation.setImageResource(R.mipmap.btn_icon_xuanze_selected3x);
                    }
                }
            }else {
                map.put(0, 1);
                map.put(1, 2);
                map.put(2, 3);
                iv_phone.setImageResource(R.mipmap.btn_icon_xuanze_selected3x);
                iv_say.setImageResource(R.mipmap.btn_icon_xuanze_selected3x);
                iv_Navigation.setImageResource(R.mipmap.btn_icon_xuanze_selected3x);
                isll_Navigation=true;
                isll_ordinary=true;
                isll_senior=true;
            }

        }
        // Cancel reports 0 to the constructor's callback before closing. The back image only
        // closes.
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onClickListener.onClick(0);
                dismiss();
            }

        });

        back.setOnClickListener(this);
        //设置按钮监听
        ll_ordinary.setOnClickListener(this);
        ll_senior.setOnClickListener(this);
        ll_Navigation.setOnClickListener(this);

        //设置SelectPicPopupWindow的View
        this.setContentView(view);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        //弹出时调暗背景，关闭时恢复
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.3f;
        activity.getWindow().setAttributes(params);
        this.setAnimationStyle(R.style.livePopStyle);
        // The dim set just above takes effect at construction, and this listener restores full
        // opacity on any dismissal.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                dismiss();
                break;
            case R.id.ll_ordinary:  //普通
                // Turning the row on writes 1 at position 0 and turning it off writes -1. The key
                // follows type, which keeps user and shop choices apart.
                if (isll_ordinary) {
                    map.put(0, 1);
                    isll_ordinary = false;
                    iv_phone.setImageResource(R.mipmap.btn_icon_xuanze_selected3x);
                    if (type.equals("0")){
                        VipUtils.savePosition(0,1,"isuservipopen");
                    }else {
                        VipUtils.savePosition(0,1,"isshopvipopen");
                    }

                } else {
                    map.put(0, -1);
                    isll_ordinary = true;
                    iv_phone.setImageResource(R.mipmap.btn_icon_xuanze_default3x);
                    if (type.equals("0")){
                        VipUtils.savePosition(0,-1,"isuservipopen");
                    }else {
                        VipUtils.savePosition(0,-1,"isshopvipopen");
                    }
                }
                showLog();
                break;
            case R.id.ll_senior:
                // releasetype becomes "2" on every tap of this row, whether the tap turns the
                // option on or off.
                releasetype = "2";
                if (isll_senior) {
                    isll_senior = false;
                    map.put(1, 2);
                    if (type.equals("0")){
                        VipUtils.savePosition(1,2,"isuservipopen");
                    }else {
                        VipUtils.savePosition(1,2,"isshopvipopen");
                    }
                    iv_say.setImageResource(R.mipmap.btn_icon_xuanze_selected3x);
                } else {
                    map.put(1, -1);
                    isll_senior = true;
                    iv_say.setImageResource(R.mipmap.btn_icon_xuanze_default3x);
                    if (type.equals("0")){
                        VipUtils.savePosition(1,-1,"isuservipopen");
                    }else {
                        VipUtils.savePosition(1,-1,"isshopvipopen");
                    }
                }
                showLog();
                break;
            case R.id.ll_Navigation:
                // This row is visible only when type is not "0", so it always saves under the shop
                // key.
                if (isll_Navigation) {
                    isll_Navigation=false;
                    iv_Navigation.setImageResource(R.mipmap.btn_icon_xuanze_selected3x);
                    map.put(2,3);
                    VipUtils.savePosition(2,3,"isshopvipopen");
                } else {
                    isll_Navigation=true;
                    iv_Navigation.setImageResource(R.mipmap.btn_icon_xuanze_default3x);
                    map.put(2,-1);
                    VipUtils.savePosition(2,-1,"isshopvipopen");
                }
                showLog();
                break;
        }
    }

    private void showLog(){
        StringBuffer bu=new StringBuffer();
        // Reads keys 0 to size minus one, so it expects contiguous integer keys. For example,
        // {0=1, 1=-1} logs "1,-1,".
        for (int i=0;i<map.size();i++){
            bu.append(map.get(i)+",");
        }
        Log.e("eeeeeeeeeeeeeee",bu.toString());
    }
}
