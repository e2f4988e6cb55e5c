/*
 * Holds a list of shopping orders, each a ShoppingOrderResponseBean, with a plain getter and
 * setter; it is Serializable with a fixed version ID of 1.
 */
package com.pridera.model.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingOrderListResponseBean extends BaseResponseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<ShoppingOrderResponseBean> orders;

    public List<ShoppingOrderResponseBean> getOrders() {
        return orders;
    }

    public void setOrders(List<ShoppingOrderResponseBean> orders) {
        this.orders = orders;
    }
}
