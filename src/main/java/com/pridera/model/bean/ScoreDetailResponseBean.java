/*
 * Holds a single text field, done_info, exposed only through a getter.
 */
package com.pridera.model.bean;

/**
 * @des个人-当前积分说明-请求输出实体
 */
public class ScoreDetailResponseBean extends BaseResponseBean {

	private String done_info;

	public String getDone_info() {
		return done_info;
	}
}
