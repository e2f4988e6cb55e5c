/*
 * Builds the query string requesting a WeChat prepay id for an order, sending phone, token, order
 * id and client ip in that fixed order.
 */
package com.pridera.model.bean;

public class GetWechatPrepayIdRequestBean extends BaseRequestBean {
    private String orderId;
    private String ip;

    public GetWechatPrepayIdRequestBean(String orderId, String ip) {
        this.orderId = orderId;
        this.ip = ip;
    }

    @Override
    public String toString() {
        // Plain concatenation always emits every key; a null orderId or ip becomes the text null.
        String rst = "phone=" + getPhone();
        rst += "&token=" + getToken();
        rst += "&order=" + orderId;
        rst += "&ip=" + ip;
        return rst;
    }
}
