package com.pridera.model.bean;

/**
 * Reply to "FinishOrder"; nothing reads more than code and msg.
 */
public class OrderFinishRespBean extends BaseResponseBean {
}
