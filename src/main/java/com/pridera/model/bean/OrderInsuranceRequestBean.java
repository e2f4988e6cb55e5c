/*
 * Builds the parameters for submitting an insurance order in two stages. The constructor records
 * the car, items, parent, contact and date fields, and update later adds msg and the vehicle
 * detail fields. toString writes phone, then every non-empty value, as ampersand-separated
 * key=value pairs.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * 保险提交订单
 */
public class OrderInsuranceRequestBean extends BaseRequestBean {

    private String car_id; // 车辆id
    private String parent_id; // 门店id
    private String ins_items; // 保险编号
    private String is_private;// 车辆类型 私家车1 非私家车0
    private String date; // yyyymmdd
    private String contact; // 车主联系人
    private String contact_tel;// 车主联系电话

    private String msg;
    private String engine_no;
    private String owner;
    private String vin;
    private String model;
    private String vci_time;


    /**
     * 构造函数 直接填保单信息之前
     * 
     * @param car_id
     * @param ins_items
     * @param parent_id
     * @param contact
     * @param contact_tel
     * @param date
     * @param isPrivate
     */
    public OrderInsuranceRequestBean(String car_id, String ins_items, String parent_id, String contact, String contact_tel,
            String date, String isPrivate) {
        // Only the first-stage fields are set here. msg, engine_no, owner, vin, model and vci_time
        // stay null until update runs, so toString omits them before that call.
        super();
        this.car_id = car_id;
        this.ins_items = ins_items;
        this.parent_id = parent_id;
        this.contact = contact;
        this.contact_tel = contact_tel;
        this.is_private = isPrivate;
        this.date = date;

    }

    /**
     * Overwrites all six second-stage fields on every call, so passing null or empty for one drops
     * it from the next toString output.
     */
    public void update(String msg, String engine_no, String vin, String model, String vci_time,
            String ar_time, String owner) {
        this.msg = msg;
        this.engine_no = engine_no;
        this.vin = vin;
        this.model = model;
        this.vci_time = vci_time;
        this.owner = owner;
    }

    @Override
    public String toString() {
        // Pairs follow a fixed order: phone, token, car_id, ins_items, parent_id, is_private,
        // contact, contact_tel, date, msg, engine_no, vin, model, owner, vci_time. For example,
        // with phone P, no token, and only car_id C and is_private 1 set, the result is
        // phone=P&car_id=C&is_private=1.
        StringBuilder sb = new StringBuilder();
        sb.append("phone").append("=").append(getPhone());
        // Every field after phone is skipped when null or empty, via TextUtils.isEmpty.
        if (TextUtils.isEmpty(getToken()) == false) {
            sb.append("&").append("token").append("=").append(getToken());
        }

        if (TextUtils.isEmpty(car_id) == false) {
            sb.append("&").append("car_id").append("=").append(car_id);
        }
        if (TextUtils.isEmpty(ins_items) == false) {
            sb.append("&").append("ins_items").append("=").append(ins_items);
        }
        if (TextUtils.isEmpty(parent_id) == false) {
            sb.append("&").append("parent_id").append("=").append(parent_id);
        }
        if (TextUtils.isEmpty(is_private) == false) {
            sb.append("&").append("is_private").append("=").append(is_private);
        }

        if (TextUtils.isEmpty(contact) == false) {
            sb.append("&").append("contact").append("=").append(contact);
        }
        if (TextUtils.isEmpty(contact_tel) == false) {
            sb.append("&").append("contact_tel").append("=")
                    .append(contact_tel);
        }
        if (TextUtils.isEmpty(date) == false) {
            sb.append("&").append("date").append("=").append(date);
        }

        if (TextUtils.isEmpty(msg) == false) {
            sb.append("&").append("msg").append("=").append(msg);
        }

        if (TextUtils.isEmpty(engine_no) == false) {
            sb.append("&").append("engine_no").append("=")
                    .append(engine_no);
        }
        if (TextUtils.isEmpty(vin) == false) {
            sb.append("&").append("vin").append("=").append(vin);
        }
        if (TextUtils.isEmpty(model) == false) {
            sb.append("&").append("model").append("=").append(model);
        }

        if (TextUtils.isEmpty(owner) == false) {
            sb.append("&").append("owner").append("=").append(owner);
        }

        if (TextUtils.isEmpty(vci_time) == false) {
            sb.append("&").append("vci_time").append("=")
                    .append(vci_time);
        }

        return sb.toString();
    }
}
