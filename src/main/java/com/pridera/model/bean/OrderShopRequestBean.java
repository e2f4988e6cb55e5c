/*
 * Holds a city plus jd and wd for a shop-list request, storing jd and wd as strings, and renders
 * them in toString as ampersand-joined key=value pairs.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * 维修美容 门店列表
 */
public class OrderShopRequestBean extends BaseRequestBean {

    String city; // 城市
    String jd; // 经度
    String wd; // 纬度

    /**
     * @param city
     * @param jd
     * @param wd
     */
    public OrderShopRequestBean(String city, double jd, double wd) {
        super();
        this.city = city;
        // StringBuilder.append(double) gives the same text as String.valueOf, so a jd of 0 becomes
        // "0.0". Both strings are therefore never null or empty, and toString appends them without
        // a check.
        this.jd = new StringBuilder().append(jd).toString();
        this.wd = new StringBuilder().append(wd).toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("phone").append("=").append(getPhone());

        if (TextUtils.isEmpty(getToken()) == false) {
            sb.append("&").append("token").append("=").append(getToken());
        }
        if (TextUtils.isEmpty(city) == false) {
            sb.append("&").append("city").append("=").append(city);

        }

        sb.append("&").append("jd").append("=").append(jd);
        sb.append("&").append("wd").append("=").append(wd);


        return sb.toString();
    }

}
