/*
 * Builds the query string asking for the payment details of one shopping order, sending phone,
 * token and the order id under the key order.
 */
package com.pridera.model.bean;

public class GetShoppingOrderPayInfoRequestBean extends BaseRequestBean {
    private String orderId;

    public GetShoppingOrderPayInfoRequestBean(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        String rst = "phone=" + getPhone();
        // The token is appended whether or not it is set, so a null token would print as the text
        // null.
        rst += "&token=" + getToken();
        rst += "&order=" + orderId;
        return rst;
    }
}
