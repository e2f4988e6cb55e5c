/*
 * Carries an order id, receipt title and message for an edit request. toString writes phone and
 * order_id first, then token, msg and receipt_title, each only when non-empty.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * 保养 维修 提交前编辑
 */
public class OrderEditRequestBean extends BaseRequestBean {

    /**
     * Starts as an empty string, and the constructor replaces it only with a non-empty orderId. So
     * order_id is always emitted, as order_id= with no value when no id was given.
     */
    private String order_id = "";
    private String receipt_title;
    private String msg;

    public OrderEditRequestBean(String orderId, String invoice, String msg) {
        super();
        if (TextUtils.isEmpty(orderId) == false) {
            order_id = orderId;

        }
        this.msg = msg;
        this.receipt_title = invoice;

    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("phone").append("=").append(getPhone());
        sb.append("&").append("order_id").append("=").append(order_id);

        if (TextUtils.isEmpty(getToken()) == false) {
            sb.append("&").append("token").append("=").append(getToken());
        }
        if (TextUtils.isEmpty(msg) == false) {
            sb.append("&").append("msg").append("=").append(msg);

        }
        if (TextUtils.isEmpty(receipt_title) == false) {
            sb.append("&").append("receipt_title").append("=")
                    .append(receipt_title);

        }
        return sb.toString();
    }
}
