package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 手机号是否已注册
 */

public class PhoneResult {
    private int flag;
    private DataBean data;

    public int getFlag() { return flag; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private int is_register; //0 未注册

        public int getIs_register() { return is_register; }
    }
}
