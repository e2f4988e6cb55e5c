/*
 * Holds the detailed record of one car from a response, with every value kept as a string and null
 * until its setter runs. It has no logic beyond getters and setters.
 */
package com.pridera.model.bean;

public class UserCarDetailResponseBean extends BaseResponseBean {
	/**
	 * Several names, such as engine_no, vin, no_area, no_content, owner, model, ar_time and
	 * vci_time, match the keys UpdateCarInfoRequestBean sends.
	 */
	private String brand;
	private String branch;
	private String year;
	private String type;
	private String car_name;
	private String car_no;
	private String miles;
	private String road_time;
	private String engine_no;
	private String vin;
	private String rm_svc_num;
	private String status;
	private String last_svc_time;
	private String ar_time;
	private String vci_time;
	private String month_num;
	/**
	 * The four has* flags are strings too, so callers compare their text rather than read a
	 * boolean.
	 */
	private String hasRepair;
	private String hasWash;
	private String hasAr;
	private String hasIns;
	private String no_area;
	private String no_content;
	private String current_city;
	private String owner;
	private String model;

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * This getter is camelCase while its setter keeps the underscore name (setCar_name), so the
	 * two accessors do not share one property name; the same split holds for car_no, road_time,
	 * engine_no, last_svc_time, ar_time and vci_time.
	 */
	public String getCarName() {
		return car_name;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public String getCarNo() {
		return car_no;
	}

	public void setCar_no(String car_no) {
		this.car_no = car_no;
	}

	public String getMiles() {
		return miles;
	}

	public void setMiles(String miles) {
		this.miles = miles;
	}

	public String getRoadTime() {
		return road_time;
	}

	public void setRoad_time(String road_time) {
		this.road_time = road_time;
	}

	public String getEngineNo() {
		return engine_no;
	}

	public void setEngine_no(String engine_no) {
		this.engine_no = engine_no;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	/**
	 * These accessors keep the underscore name on both sides, unlike the mixed pairs above.
	 */
	public String getRm_svc_num() {
		return rm_svc_num;
	}

	public void setRm_svc_num(String rm_svc_num) {
		this.rm_svc_num = rm_svc_num;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Note the lowercase "t" in getLastSvctime; code calling it must use that exact spelling.
	 */
	public String getLastSvctime() {
		return last_svc_time;
	}

	public void setLast_svc_time(String last_svc_time) {
		this.last_svc_time = last_svc_time;
	}

	public String getArTime() {
		return ar_time;
	}

	public void setAr_time(String ar_time) {
		this.ar_time = ar_time;
	}

	public String getVciTime() {
		return vci_time;
	}

	public void setVci_time(String vci_time) {
		this.vci_time = vci_time;
	}

	/**
	 * month_num is only stored and returned as text; nothing here parses it.
	 */
	public String getMonth_num() {
		return month_num;
	}

	public void setMonth_num(String month_num) {
		this.month_num = month_num;
	}

	public String getHasRepair() {
		return hasRepair;
	}

	public void setHasRepair(String hasRepair) {
		this.hasRepair = hasRepair;
	}

	public String getHasWash() {
		return hasWash;
	}

	public void setHasWash(String hasWash) {
		this.hasWash = hasWash;
	}

	public String getHasAr() {
		return hasAr;
	}

	public void setHasAr(String hasAr) {
		this.hasAr = hasAr;
	}

	public String getHasIns() {
		return hasIns;
	}

	public void setHasIns(String hasIns) {
		this.hasIns = hasIns;
	}

	/**
	 * no_area and no_content, like the remaining fields below, keep underscore names in both
	 * getter and setter.
	 */
	public String getNo_area() {
		return no_area;
	}

	public void setNo_area(String no_area) {
		this.no_area = no_area;
	}

	public String getNo_content() {
		return no_content;
	}

	public void setNo_content(String no_content) {
		this.no_content = no_content;
	}

	public String getCurrent_city() {
		return current_city;
	}

	public void setCurrent_city(String current_city) {
		this.current_city = current_city;
	}

	/**
	 * owner and model are returned exactly as the response set them, possibly null.
	 */
	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

}
