/*
 * Models a response carrying a list of days, each wrapped in a serializable CheckDay whose title
 * is its raw day string.
 */
package com.pridera.model.bean;

import com.pridera.view.type.ItemCommon;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDayRespBean extends BaseResponseBean {


    private ArrayList<CheckDay> days;

    public ArrayList<CheckDay> getDays() {
        return days;
    }

    public void setDays(ArrayList<CheckDay> days) {
        this.days = days;
    }


    public static class CheckDay extends ItemCommon implements
            Serializable {
        private static final long serialVersionUID = 1L;
        String day;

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
         * Returns the day value unformatted; unlike OrderBookRespBean.OrderDetail.getSub, no
         * hyphen conversion is applied here.
         */
        @Override
        public String getTitle() {
            return getDay();
        }

    }
}
