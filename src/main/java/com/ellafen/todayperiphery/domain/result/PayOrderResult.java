package com.ellafen.todayperiphery.domain.result;

import com.google.gson.annotations.SerializedName;

/**
 * 功能: 会员套餐支付 (微信: weixin, 支付宝: alipay)
 */

public class PayOrderResult {
    private int flag;
    private String msg;
    private DataBean data;

    public int getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private WeixinBean weixin;
        private String alipay;

        public WeixinBean getWeixin() { return weixin; }
        public String getAlipay() { return alipay; }

        public static class WeixinBean {
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            @SerializedName("package")
            private String packageX;
            private String sign;

            public String getAppid() { return appid; }
            public String getPartnerid() { return partnerid; }
            public String getPrepayid() { return prepayid; }
            public String getNoncestr() { return noncestr; }
            public String getTimestamp() { return timestamp; }
            public String getPackageX() { return packageX; }
            public String getSign() { return sign; }
        }
    }
}
