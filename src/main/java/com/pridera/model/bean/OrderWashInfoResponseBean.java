package com.pridera.model.bean;

/**
 * 洗车 排队信息
 *
 */
public class OrderWashInfoResponseBean extends BaseResponseBean {

    /**
     * @return the queue_info
     */
    public String getOrder_info() {
        // The getter is named getOrder_info but returns queue_info. No setter exists.
        return queue_info;
    }

    private String queue_info;
}
