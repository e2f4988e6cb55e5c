package com.pridera.model.bean;

/**
 * Reply to the head image upload; only code and msg are read.
 */
public class UpdateImageResponseBean extends BaseResponseBean {
}
