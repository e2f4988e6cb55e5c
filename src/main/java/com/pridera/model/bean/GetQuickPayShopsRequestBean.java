/*
 * Builds the query string for listing quick-pay shops near a coordinate, sending the stored
 * quickPayType under the business_type key.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

public class GetQuickPayShopsRequestBean extends BaseRequestBean {
    // 业务类型，作为business_type发送
    private int quickPayType;
    private double jd;
    private double wd;

    public GetQuickPayShopsRequestBean(int quickPayType, double jd,
                                       double wd) {
        super();
        this.quickPayType = quickPayType;
        this.jd = jd;
        this.wd = wd;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("phone").append("=").append(getPhone());
        buffer.append("&").append("jd").append("=").append(jd);
        buffer.append("&").append("wd").append("=").append(wd);
        // business_type comes after jd and wd here and is always sent, including a value of 0.
        buffer.append("&").append("business_type").append("=")
                .append(quickPayType);

        // The token is appended last and only when non-empty.
        if (!TextUtils.isEmpty(getToken())) {
            buffer.append("&").append("token").append("=").append(getToken());
        }
        return buffer.toString();
    }
}
