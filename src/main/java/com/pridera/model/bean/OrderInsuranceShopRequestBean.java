/*
 * Holds the parent id, a city and the jd and wd values for an insurance shop-list request, and
 * renders them in toString as an ampersand-joined key=value string.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * 保险 门店列表
 */
public class OrderInsuranceShopRequestBean extends BaseRequestBean {


    private String city; // 城市
    private String parentId;
    /**
     * The defaults of 0 are always overwritten by the constructor. Being doubles, these values
     * print through StringBuilder.append as decimal text such as 0.0.
     */
    private double jd = 0; // 经度
    private double wd = 0; // 纬度

    public OrderInsuranceShopRequestBean(String parent_id, String city, double jd, double wd) {
        super();
        parentId = parent_id;
        this.city = city;
        this.jd = jd;
        this.wd = wd;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("phone").append("=").append(getPhone());

        if (TextUtils.isEmpty(getToken()) == false) {
            sb.append("&").append("token").append("=").append(getToken());
        }
        if (TextUtils.isEmpty(parentId) == false) {
            // The id is sent under the key parent, not parentId or parent_id.
            sb.append("&").append("parent").append("=")
                    .append(parentId);

        }
        if (TextUtils.isEmpty(city) == false) {
            sb.append("&").append("city").append("=").append(city);

        }

        sb.append("&").append("jd").append("=").append(jd);
        sb.append("&").append("wd").append("=").append(wd);


        return sb.toString();
    }

}
