package com.ellafen.myutils.tool.pulltorefresh;

public interface PullToRefreshListener {
    void onRefresh();

    void onLoadMore();
}
