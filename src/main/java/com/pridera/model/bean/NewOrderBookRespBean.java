package com.pridera.model.bean;

/**
 * Reply to booking a 保养 order in the old flow; only code and msg (1 slot full, 2 order exists).
 */
public class NewOrderBookRespBean extends BaseResponseBean {
}
