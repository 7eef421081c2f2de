package com.ellafen.myutils.base.custom;

import android.support.v4.app.Fragment;

import com.ellafen.myutils.tool.Toaster;
import com.tumblr.remember.Remember;

public class CustomBaseFragment extends Fragment {

    /** Shows nothing once the fragment has left its activity. */
    public void showToast(String msg) {
        Toaster.showToast(getActivity(), msg);
    }

    public String getToken() {
        return Remember.getString("token_value", "");
    }
}
