/*
 * Builds the query string for a quick-pay page request. Phone, business type and coordinates are
 * always sent, shop id and name only when present, and the token last when non-empty.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

public class GetQuickPayPageInfoRequestBean extends BaseRequestBean {
    // 业务类型
    private int businessType;
    private double jd;
    private double wd;
    // 店面的id，可为空
    private String shopId;
    // 店面的名称，可为空
    private String shopName;

    /**
     * shopId and shopName may be null; both are stored as given and filtered later in toString.
     */
    public GetQuickPayPageInfoRequestBean(int businessType, double jd,
                                          double wd, String shopId, String shopName) {
        super();
        this.businessType = businessType;
        this.jd = jd;
        this.wd = wd;
        this.shopId = shopId;
        this.shopName = shopName;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("phone").append("=").append(getPhone());
        buffer.append("&").append("business_type").append("=")
                .append(businessType);

        buffer.append("&").append("jd").append("=").append(jd);
        buffer.append("&").append("wd").append("=").append(wd);
        // A null or empty shopId leaves shop_id out of the string rather than sending an empty
        // value.
        if (shopId != null && !TextUtils.isEmpty(shopId)) {
            buffer.append("&").append("shop_id").append("=").append(shopId);
        }
        // shop_name follows the same rule, so either shop field can be sent without the other.
        if (shopName != null && !TextUtils.isEmpty(shopName)) {
            buffer.append("&").append("shop_name").append("=")
                    .append(shopName);
        }
        // The token is appended last and only when non-empty.
        if (!TextUtils.isEmpty(getToken())) {
            buffer.append("&").append("token").append("=").append(getToken());
        }
        return buffer.toString();
    }
}
