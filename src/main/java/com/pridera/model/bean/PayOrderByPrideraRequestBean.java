/*
 * Builds the query string to pay one order, always writing phone, token and order_id in that
 * order; a null value is written as the text 'null'.
 */
package com.pridera.model.bean;

public class PayOrderByPrideraRequestBean extends BaseRequestBean {
    private String orderId;

    public PayOrderByPrideraRequestBean(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        String strParams = "phone" + "=" + this.getPhone();
        strParams += "&" + "token" + "=" + getToken();
        strParams += "&" + "order_id" + "=" + orderId;
        return strParams;
    }
}
