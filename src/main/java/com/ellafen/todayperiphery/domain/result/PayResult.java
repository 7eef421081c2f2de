package com.ellafen.todayperiphery.domain.result;

import com.google.gson.annotations.SerializedName;

/**
 * 功能: 优惠券支付 (微信: weixin, 支付宝: alipay)
 */

public class PayResult {
    private String flag;
    private DataBean data;

    public String getFlag() { return flag; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private WeixinBean weixin;
        private String alipay;

        public WeixinBean getWeixin() { return weixin; }
        public String getAlipay() { return alipay; }

        public static class WeixinBean {
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            @SerializedName("package")
            private String packageX;
            private String sign;

            public String getPartnerid() { return partnerid; }
            public String getPrepayid() { return prepayid; }
            public String getNoncestr() { return noncestr; }
            public String getTimestamp() { return timestamp; }
            public String getPackageX() { return packageX; }
            public String getSign() { return sign; }
        }
    }
}
