/*
 * Holds a completed-order count, kept as text, and a list of finished items. Each item has an
 * order id, car name, shop name and completion time, exposed through getter and setter pairs under
 * camel-case names.
 */
package com.pridera.model.bean;

import java.util.ArrayList;

public class FinishHintResponseBean extends BaseResponseBean {
    private String done_num;
    private ArrayList<FinishItem> done_list;

    public String getNum() {
        return done_num;
    }

    /**
     * setNum and getNum read and write done_num, and getLists and setLists read and write
     * done_list.
     */
    public void setNum(String num) {
        this.done_num = num;
    }

    public ArrayList<FinishItem> getLists() {
        return done_list;
    }

    public void setLists(ArrayList<FinishItem> lists) {
        this.done_list = lists;
    }

    /**
     * FinishItem is a non-static inner class, so building one directly needs an enclosing
     * FinishHintResponseBean instance.
     */
    public class FinishItem {
        String order_id;
        String car_name;
        String shop_name;
        String done_time;

        public String getOrderId() {
            return order_id;
        }

        public void setOrderId(String orderId) {
            this.order_id = orderId;
        }

        public String getCarName() {
            return car_name;
        }

        public void setCarName(String carName) {
            this.car_name = carName;
        }

        public String getShopName() {
            return shop_name;
        }

        public void setShopName(String shopName) {
            this.shop_name = shopName;
        }

        public String getDoneTime() {
            return done_time;
        }

        public void setDoneTime(String doneTime) {
            this.done_time = doneTime;
        }
    }
}
