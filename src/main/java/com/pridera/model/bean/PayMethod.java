package com.pridera.model.bean;

/**
 * Lists the payment channels, each with a numeric code and a display label.
 */
public enum PayMethod {
    PRIDERA_PAY(1, "哇噻支付"),
    ALI_PAY(2, "支付宝"),
    WECHAT_PAY(3, "微信"),
    CMBC_PAY(4, "招行一网通"),
    UNION_PAY(5, "银联支付");

    private int code;
    private String value;

    private PayMethod(int code, String value) {
        this.code = code;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    /**
     * Scans every constant in order; a code with no match, e.g. 0 or 6, returns null, so callers
     * must check.
     */
    public static PayMethod getPayMethodByCode(int code) {
        PayMethod[] values = PayMethod.values();
        for (PayMethod m : values) {
            if (m.getCode() == code) {
                return m;
            }
        }
        return null;
    }
}
