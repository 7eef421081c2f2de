package com.ellafen.myutils.base.custom;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ellafen.myutils.R;
import com.ellafen.myutils.tool.Toaster;
import com.tumblr.remember.Remember;

import java.util.ArrayList;
import java.util.List;

/**
 * Base screen: sets the layout, then calls initVariables, initViews and loadData in that order.
 * Every open screen is kept in one list so that the finish* helpers can close them.
 */
public abstract class CustomBaseActivity extends AppCompatActivity {
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        setContentView(setLayoutId());
        initVariables();
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activities.remove(this);
    }

    protected abstract int setLayoutId();

    public abstract void initVariables();

    public abstract void initViews();

    public abstract void loadData();

    public void showToast(String msg) {
        Toaster.showToast(this, msg);
    }

    public String getToken() {
        return Remember.getString("token_value", "");
    }

    public void setToolbarTitle(String title) {
        TextView tv = findViewById(R.id.toolbar_title);
        if (tv != null) {
            tv.setText(title);
        }
    }

    /** Finishes every open screen of the given class. */
    public void finishActivity(Class<?> cls) {
        for (Activity a : new ArrayList<>(activities)) {
            if (a.getClass().equals(cls)) {
                a.finish();
            }
        }
    }

    /** Finishes every open screen, this one included. */
    public void finishAllActivity() {
        for (Activity a : new ArrayList<>(activities)) {
            a.finish();
        }
    }

    /** Finishes every open screen except those of the given class. */
    public void finishOtherActivity(Class<?> cls) {
        for (Activity a : new ArrayList<>(activities)) {
            if (!a.getClass().equals(cls)) {
                a.finish();
            }
        }
    }
}
