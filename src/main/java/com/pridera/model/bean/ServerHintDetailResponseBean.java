/*
 * Holds a service-reminder detail reply: a service count kept as a string and a list of SvcItem
 * entries, each describing one service with name, description, price, mileage and period. SvcItem
 * extends ItemCommon and supplies its title from the name and its subtitle from the price.
 */
package com.pridera.model.bean;

import com.pridera.view.type.ItemCommon;

import java.util.ArrayList;

/**
 * @des车辆-服务提醒详情
 */
public class ServerHintDetailResponseBean extends BaseResponseBean {

    private String svc_num;
    private ArrayList<SvcItem> rms;


    public String getSvc_num() {
        return svc_num;
    }

    public ArrayList<SvcItem> getRms() {
        return rms;
    }


    /**
     * Fields have getters only, so nothing in this class fills them.
     */
    public static class SvcItem extends ItemCommon {
        private String svc_id;
        private String name;
        private String desc;
        private String price;
        private String miles;
        private String period;


        public String getSvc_id() {
            return svc_id;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getPrice() {
            return price;
        }

        public String getMiles() {
            return miles;
        }

        public String getPeriod() {
            return period;
        }

        /**
         * Title maps to the service name and the subtitle below maps to the price, both passed
         * through as unformatted strings.
         */
        @Override
        public String getTitle() {
            return getName();
        }

        @Override
        public String getSub() {
            return getPrice();
        }
    }
}
