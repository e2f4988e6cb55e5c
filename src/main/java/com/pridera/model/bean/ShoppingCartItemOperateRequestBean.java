/*
 * Builds the query string for a cart item operation: phone, token and goods_id always, plus num
 * only when a quantity was given.
 */
package com.pridera.model.bean;

public class ShoppingCartItemOperateRequestBean extends BaseRequestBean {

    private int goods_id;
    private Integer quantity;

    public ShoppingCartItemOperateRequestBean(int goodsId) {
        this.goods_id = goodsId;
    }

    /**
     * Quantity is an Integer so the one-argument constructor can leave it null, which omits num;
     * e.g. 2 adds '&num=2'.
     */
    public ShoppingCartItemOperateRequestBean(int goodsId, Integer quantity) {
        this.goods_id = goodsId;
        this.quantity = quantity;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("phone" + "=" + getPhone());
        sb.append("&" + "token" + "=" + getToken());
        sb.append("&" + "goods_id" + "=" + goods_id);
        if (quantity != null) {
            sb.append("&" + "num" + "=" + quantity);
        }
        return sb.toString();
    }
}
