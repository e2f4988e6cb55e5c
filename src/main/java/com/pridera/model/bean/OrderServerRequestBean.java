/*
 * Collects the fields for submitting a service order. The constructor sets car, shop, date_hour
 * and svc_ids, and update later sets receipt_title and msg. toString writes phone followed by
 * every non-empty field as ampersand-joined key=value pairs.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * 维修美容 提交订单
 */
public class OrderServerRequestBean extends BaseRequestBean {

    String car_id; // 车辆id
    String shop_id; // 门店id
    String date_hour; // 预约日期
    String receipt_title; // 发票信息
    String msg; // 备注
    String svc_ids; // 服务id列表

    /**
     * @param carId
     * @param shopId
     * @param dateHour
     * @param serverIds
     */
    public OrderServerRequestBean(String carId, String shopId, String dateHour, String serverIds) {
        super();
        car_id = carId;
        shop_id = shopId;
        date_hour = dateHour;
        // receipt_title and msg aren't set by the constructor; they stay null, and so absent from
        // toString, until update runs.
        svc_ids = serverIds;

    }

    /**
     * Replaces both values on each call; a null or empty argument drops that key from the output.
     */
    public void update(String receiptTitle, String msg) {
        receipt_title = receiptTitle;
        this.msg = msg;

    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("phone").append("=").append(getPhone());
        if (TextUtils.isEmpty(getToken()) == false) {
            sb.append("&").append("token").append("=").append(getToken());
        }

        // After phone and token, the order is car_id, shop_id, date_hour, receipt_title, msg,
        // svc_ids. svc_ids is appended as the single string passed in, with no joining done here.
        if (TextUtils.isEmpty(car_id) == false) {
            sb.append("&").append("car_id").append("=")
                    .append(car_id);
        }
        if (TextUtils.isEmpty(shop_id) == false) {
            sb.append("&").append("shop_id").append("=")
                    .append(shop_id);
        }
        if (TextUtils.isEmpty(date_hour) == false) {
            sb.append("&").append("date_hour").append("=")
                    .append(date_hour);
        }
        if (TextUtils.isEmpty(receipt_title) == false) {
            sb.append("&").append("receipt_title").append("=")
                    .append(receipt_title);
        }
        if (TextUtils.isEmpty(msg) == false) {
            sb.append("&").append("msg").append("=").append(msg);
        }
        if (TextUtils.isEmpty(svc_ids) == false) {
            sb.append("&").append("svc_ids").append("=")
                    .append(svc_ids);
        }

        return sb.toString();
    }
}
