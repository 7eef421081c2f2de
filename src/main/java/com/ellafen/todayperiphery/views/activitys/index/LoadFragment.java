package com.ellafen.todayperiphery.views.activitys.index;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ellafen.myutils.base.custom.CustomBaseFragment;

/**
 * Page of a view pager that loads its data once, when its view exists and it is the page shown.
 * A page whose view is destroyed loads again when it is shown next.
 */
public abstract class LoadFragment extends CustomBaseFragment {

    private boolean prepared;
    private boolean loaded;

    protected abstract void loadData();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        prepared = false;
        loaded = false;
    }

    private void lazyLoad() {
        if (prepared && !loaded && getUserVisibleHint()) {
            loaded = true;
            loadData();
        }
    }
}
