/*
 * Holds a car id, a city and the jd and wd values for a default-info request, and turns them into
 * an ampersand-joined key=value string in toString.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

public class OrderDefaultInfoRequestBean extends BaseRequestBean {

    String car_id;
    String city;
    String jd;
    String wd;

    public OrderDefaultInfoRequestBean(String car_id, String city, String jd, String wd) {
        this.car_id = car_id;
        this.city = city;
        this.jd = jd;
        this.wd = wd;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("phone").append("=").append(getPhone());

        if (!TextUtils.isEmpty(getToken())) {
            sb.append("&").append("token").append("=").append(getToken());
        }
        if (!TextUtils.isEmpty(car_id)) {
            sb.append("&").append("car_id").append("=").append(car_id);

        }
        if (!TextUtils.isEmpty(city)) {
            sb.append("&").append("city").append("=").append(city);

        }

        // Unlike car_id and city, jd and wd are appended without an emptiness check, so both keys
        // appear in every output string.
        sb.append("&").append("jd").append("=").append(jd);
        sb.append("&").append("wd").append("=").append(wd);


        return sb.toString();
    }


}
