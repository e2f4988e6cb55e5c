/*
 * Holds the checkout verification reply as four strings: the order, the payment method, the
 * quantity paid and the points, each with a plain getter and setter. None is parsed here, so any
 * numeric use of the quantity or points needs parsing by the caller.
 */
package com.pridera.model.bean;

/**
 * @des商城-结算验证-响应输出实体
 */
public class ShoppingOrderPayVerifyResponseBean extends BaseResponseBean {

    private String order;
    private String pay_method;
    private String pay_quantity;
    private String point;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getPay_method() {
        return pay_method;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public String getPay_quantity() {
        return pay_quantity;
    }

    public void setPay_quantity(String pay_quantity) {
        this.pay_quantity = pay_quantity;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
