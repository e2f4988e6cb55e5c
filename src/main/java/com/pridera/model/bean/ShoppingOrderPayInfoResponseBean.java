package com.pridera.model.bean;

/**
 * @des商城-订单支付页面信息-响应输出实体(no caller reads a field beyond code and msg)
 */
public class ShoppingOrderPayInfoResponseBean extends BaseResponseBean {
}
