package com.pridera.model.bean;

/**
 * @des商城-微信支付预支付单-响应输出实体(no caller reads a field beyond code and msg)
 */
public class WechatPrepayResponseBean extends BaseResponseBean {
}
