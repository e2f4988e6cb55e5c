/*
 * Models a booking-list response: a count string plus four separate lists of OrderDetail rows,
 * each with a plain getter and setter. OrderDetail holds one row's string fields and overrides
 * getTitle and getSub from ItemCommon. getTitle joins the type, the car name and one of two shop
 * names. getSub returns the day value and passes any day without hyphens to DateHelper to be
 * reformatted.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

import com.pridera.utils.DateHelper;
import com.pridera.view.type.ItemCommon;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Extends BaseResponseBean, so the fields declared here sit beside whatever shared response fields
 * that base class carries; this class adds only the booking count and the four lists.
 */
public class OrderBookRespBean extends BaseResponseBean {

    /**
     * Kept as a String exactly as received; nothing here parses it or checks it against the sizes
     * of the lists.
     */
    private String book_num;

    public String getBook_num() {
        return book_num;
    }

    public void setBook_num(String book_num) {
        this.book_num = book_num;
    }

    /**
     * The four lists share the OrderDetail row type and are independent. Each stays null until its
     * setter runs, and each getter returns the stored reference rather than a copy, so a caller's
     * changes to a returned list show up in this bean.
     */
    private ArrayList<OrderDetail> book_list;
    private ArrayList<OrderDetail> wash_list;
    private ArrayList<OrderDetail> ar_list;
    private ArrayList<OrderDetail> ins_list;

    public ArrayList<OrderDetail> getBook_list() {
        return book_list;
    }

    public void setBook_list(ArrayList<OrderDetail> book_list) {
        this.book_list = book_list;
    }

    public ArrayList<OrderDetail> getWash_list() {
        return wash_list;
    }

    public void setWash_list(ArrayList<OrderDetail> wash_list) {
        this.wash_list = wash_list;
    }

    public ArrayList<OrderDetail> getAr_list() {
        return ar_list;
    }

    public void setAr_list(ArrayList<OrderDetail> ar_list) {
        this.ar_list = ar_list;
    }

    public ArrayList<OrderDetail> getIns_list() {
        return ins_list;
    }

    public void setIns_list(ArrayList<OrderDetail> Ins_List) {
        this.ins_list = Ins_List;
    }

    /**
     * One booking row. Being an ItemCommon, code that works with ItemCommon can ask it for
     * getTitle and getSub; being Serializable, it can be passed in serialized form.
     */
    public static class OrderDetail extends ItemCommon implements
            Serializable {

        /**
         * Pinned at 1, so Java serialization treats every build of this class as compatible until
         * the value is changed.
         */
        private static final long serialVersionUID = 1L;

        /**
         * These fields have package access, so other classes in this package can read or write
         * them directly without going through the setters below.
         */
        String order_id;
        String state;
        String car_id;
        String shop_name;
        String station_name;
        String car_name;
        String book_type;
        String day;
        String hour;
        String price;
        String ins_shop_name;
        String svc_num;

        /**
         * @return the order_id
         */
        public String getOrder_id() {
            return order_id;
        }

        /**
         * @param order_id the order_id to set
         */
        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        /**
         * @return the book_type
         */
        public String getBookType() {
            return book_type;
        }

        /**
         * @param book_type the book_type to set
         */
        public void setBook_type(String book_type) {
            this.book_type = book_type;
        }

        /**
         * @return the day
         */
        public String getDay() {
            return day;
        }

        /**
         * @param day the day to set
         */
        public void setDay(String day) {
            this.day = day;
        }

        /**
         * @return the hour
         */
        public String getHour() {
            return hour;
        }

        /**
         * @param hour the hour to set
         */
        public void setHour(String hour) {
            this.hour = hour;
        }

        /**
         * @return the car_id
         */
        public String getCar_id() {
            return car_id;
        }

        /**
         * @param car_id the car_id to set
         */
        public void setCar_id(String car_id) {
            this.car_id = car_id;
        }

        /**
         * @return the car_name
         */
        public String getCarName() {
            return car_name;
        }

        /**
         * @param car_name the car_name to set
         */
        public void setCar_name(String car_name) {
            this.car_name = car_name;
        }

        /**
         * @return the shop_name
         */
        public String getShop_name() {
            return shop_name;
        }

        /**
         * @param shop_name the shop_name to set
         */
        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        /**
         * @return the svc_num
         */
        public String getSvc_num() {
            return svc_num;
        }

        /**
         * @param svc_num the svc_num to set
         */
        public void setSvc_num(String svc_num) {
            this.svc_num = svc_num;
        }

        /**
         * @return the station_name
         */
        public String getStation_name() {
            return station_name;
        }

        /**
         * @param station_name the station_name to set
         */
        public void setStation_name(String station_name) {
            this.station_name = station_name;
        }

        /**
         * @return the ins_shop_name
         */
        public String getIns_shop_name() {
            return ins_shop_name;
        }

        /**
         * @param ins_shop_name the ins_shop_name to set
         */
        public void setIns_shop_name(String ins_shop_name) {
            this.ins_shop_name = ins_shop_name;
        }

        /**
         * @return the price
         */
        public String getPrice() {
            return price;
        }

        /**
         * @param price the price to set
         */
        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * @return the state
         */
        public String getState() {
            return state;
        }

        /**
         * @param state the state to set
         */
        public void setState(String state) {
            this.state = state;
        }

        @Override
        public String getTitle() {
            return TextUtils.isEmpty(getIns_shop_name()) ? getBookType() + " "
                    + getCarName() + " " + getShop_name() : getBookType() + " "
                    + getCarName() + " " + getIns_shop_name();
        }

        @Override
        public String getSub() {
            String tt = getDay();
            // A null or empty day skips reformatting and is returned unchanged.
            if (TextUtils.isEmpty(tt) == false) {
                int x = tt.indexOf("-");
                // A day that already contains a hyphen is returned as is. Only a value with no
                // hyphen, such as a compact yyyyMMdd string, goes to DateHelper to be rewritten
                // from the yyyyMMdd pattern to yyyy-MM-dd.
                if (x < 0) {
                    tt = DateHelper.getDayStringByType("yyyyMMdd", "yyyy-MM-dd", tt);
                }
            }
            return tt;
        }

    }
}
