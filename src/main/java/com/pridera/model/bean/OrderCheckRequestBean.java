/*
 * Holds the parameters for an order check request and serializes them in toString into an
 * ampersand-joined key=value string. Phone is written first, then token, car_id, need_pre_ar,
 * shop_id, station_id, date and msg, each only when non-empty.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

public class OrderCheckRequestBean extends BaseRequestBean {

    private String car_id; // 车辆id
    private String shop_id; // 门店id
    private String station_id; // 网点id
    private String date; // yyyymmdd
    private String need_pre_ar; // 是否需要预约状态

    private String msg;

    /**
     * Arguments arrive in the order car, need_pre_ar, shop, station, date, which differs from the
     * field order, so callers must match this signature by position. msg is not set here and stays
     * null until update is called.
     */
    public OrderCheckRequestBean(String carId, String needPreAr, String shopId, String stationID, String date) {
        super();
        car_id = carId;
        this.need_pre_ar = needPreAr;
        shop_id = shopId;
        station_id = stationID;
        this.date = date;
    }

    public void update(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("phone").append("=").append(getPhone());
        // Every pair after phone is guarded by TextUtils.isEmpty, so null and empty values are
        // left out entirely. With phone P, no token, and only car_id C and date D set, the result
        // is phone=P&car_id=C&date=D.
        if (TextUtils.isEmpty(getToken()) == false) {
            sb.append("&").append("token").append("=").append(getToken());
        }
        if (TextUtils.isEmpty(car_id) == false) {
            sb.append("&").append("car_id").append("=")
                    .append(car_id);
        }
        if (TextUtils.isEmpty(need_pre_ar) == false) {
            sb.append("&").append("need_pre_ar").append("=")
                    .append(need_pre_ar);
        }
        if (TextUtils.isEmpty(shop_id) == false) {
            sb.append("&").append("shop_id").append("=")
                    .append(shop_id);
        }
        if (TextUtils.isEmpty(station_id) == false) {
            sb.append("&").append("station_id").append("=")
                    .append(station_id);
        }
        if (TextUtils.isEmpty(date) == false) {
            sb.append("&").append("date").append("=").append(date);
        }
        if (TextUtils.isEmpty(msg) == false) {
            sb.append("&").append("msg").append("=").append(msg);
        }
        return sb.toString();
    }
}
