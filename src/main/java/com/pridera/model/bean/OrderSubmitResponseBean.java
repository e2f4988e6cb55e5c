package com.pridera.model.bean;

/**
 * 提交订单之后返回的数据
 *
 */
public class OrderSubmitResponseBean extends BaseResponseBean {

    // order_id 订单id
    private String order_id;
    /**
     * Both fields start null and stay null unless set. Neither has a default.
     */
    private String tip;

    /**
     * @return the tip
     */
    public String getTip() {
        return tip;
    }

    /**
     * @param tip the tip to set
     */
    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

}
