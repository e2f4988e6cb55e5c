/*
 * Carries four counts from a response on top of the fields inherited from BaseResponseBean, each
 * with a plain getter and setter and no logic of its own.
 */
package com.pridera.model.bean;

public class UpKeepHintResponseBean extends BaseResponseBean {
	/**
	 * All four counts are kept as strings and stay null until a setter runs, so any caller needing
	 * a number must null-check and parse them itself; the accessors repeat the snake_case field
	 * names after the get/set prefix.
	 */
	private String repair_done_num_showed;
	private String wash_done_num_showed;
	private String point_num_showed;
	private String rms_num_showed;

	public String getRepair_done_num_showed() {
		return repair_done_num_showed;
	}

	public void setRepair_done_num_showed(String repair_done_num_showed) {
		this.repair_done_num_showed = repair_done_num_showed;
	}

	public String getWash_done_num_showed() {
		return wash_done_num_showed;
	}

	public void setWash_done_num_showed(String wash_done_num_showed) {
		this.wash_done_num_showed = wash_done_num_showed;
	}

	public String getPoint_num_showed() {
		return point_num_showed;
	}

	public void setPoint_num_showed(String point_num_showed) {
		this.point_num_showed = point_num_showed;
	}

	public String getRms_num_showed() {
		return rms_num_showed;
	}

	public void setRms_num_showed(String rms_num_showed) {
		this.rms_num_showed = rms_num_showed;
	}

}
