/*
 * Holds the service-reminder reply: counts of reminders in total and already shown, both as
 * strings, and a list of RmItem entries, one per car with its reminder text and count. RmItem
 * extends ItemCommon, taking its title from the car name and its subtitle from the count.
 */
package com.pridera.model.bean;

import com.pridera.utils.DealHelper;
import com.pridera.view.type.ItemCommon;

import java.util.ArrayList;

/**
 * @des车辆-服务提醒-响应输出实体
 */
public class ServerHintResponseBean extends BaseResponseBean {

    //需提醒的保养项目个数
    private String totoal_rm_num;
    //已显示的项目个数
    private String rm_num_showed;
    //提醒列表
    private ArrayList<RmItem> rm_list;

    public String getTotoal_rm_num() {
        return totoal_rm_num;
    }

    public String getRm_num_showed() {
        return rm_num_showed;
    }

    /**
     * Returns the rm_list field.
     */
    public ArrayList<RmItem> getList() {
        return rm_list;
    }


    public static class RmItem extends ItemCommon {
        private String car_id;
        private String car_name;
        private String rm;
        private String rm_num;


        public String getCar_id() {
            return car_id;
        }

        public String getCar_name() {
            return car_name;
        }

        public String getRm() {
            return rm;
        }

        public String getRm_num() {
            return rm_num;
        }

        @Override
        public String getTitle() {
            return getCar_name();
        }

        /**
         * The count string is returned only when DealHelper.stringToInt of it is above zero;
         * otherwise the subtitle is an empty string.
         */
        @Override
        public String getSub() {
            return DealHelper.stringToInt(getRm_num()) > 0 ? getRm_num() : "";
        }
    }
}
