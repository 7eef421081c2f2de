package com.ellafen.myutils.base;

public interface ILoadingListener {
    void showLoading();

    void hideLoading();
}
