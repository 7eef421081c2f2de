package com.ellafen.todayperiphery.pay.alipay;

/**
 * Result string of a payment, e.g. "resultStatus={9000};result={...};memo={}".
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) return;
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
        memo = getValue(rawResult, "memo");
    }

    private static String getValue(String raw, String key) {
        String prefix = key + "={";
        int start = raw.indexOf(prefix);
        if (start < 0) return null;
        start += prefix.length();
        int end = raw.indexOf("};", start);
        if (end < 0) end = raw.lastIndexOf('}');
        return end < start ? null : raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
