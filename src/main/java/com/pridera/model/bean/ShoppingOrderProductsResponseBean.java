/*
 * Holds the product breakdown of an order: a list of ProductGroup entries, each with provider and
 * express details, three tel fields and its own list of Product lines with ID, name, price,
 * quantity and picture. All three classes are Serializable so the whole tree serializes together.
 */
package com.pridera.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @des商城-订单商品明细-响应输出实体
 */
public class ShoppingOrderProductsResponseBean extends BaseResponseBean implements Serializable {
    /**
     * Only the outer class fixes its ID at 1; ProductGroup and Product get computed default IDs.
     */
    private static final long serialVersionUID = 1L;

    private List<ProductGroup> goods_info;

    public List<ProductGroup> getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(List<ProductGroup> goods_info) {
        this.goods_info = goods_info;
    }

    /**
     * Non-static inner class: each instance holds a reference to its enclosing response, so
     * creating one needs an outer instance, and serializing it also writes that outer object,
     * which is why the outer class must stay Serializable.
     */
    public class ProductGroup implements Serializable {
        private String provider_name;
        private String hot_tel;
        private String ws_tel;
        private String express_name;
        private String fix_tel;
        private String express_order;

        /**
         * Each group owns its product list, so an order's items are reached by iterating groups,
         * then goods_list.
         */
        private List<Product> goods_list;

        public String getProvider_name() {
            return provider_name;
        }

        public void setProvider_name(String provider_name) {
            this.provider_name = provider_name;
        }

        public String getExpress_name() {
            return express_name;
        }

        public void setExpress_name(String express_name) {
            this.express_name = express_name;
        }

        public String getFix_tel() {
            return fix_tel;
        }

        public void setFix_tel(String fix_tel) {
            this.fix_tel = fix_tel;
        }

        public String getHot_tel() {
            return hot_tel;
        }

        public void setHot_tel(String hot_tel) {
            this.hot_tel = hot_tel;
        }

        public String getWs_tel() {
            return ws_tel;
        }

        public void setWs_tel(String ws_tel) {
            this.ws_tel = ws_tel;
        }

        public String getExpress_order() {
            return express_order;
        }

        public void setExpress_order(String express_order) {
            this.express_order = express_order;
        }

        public List<Product> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<Product> goods_list) {
            this.goods_list = goods_list;
        }
    }

    /**
     * Also non-static, with the same outer-instance rules as ProductGroup.
     */
    public class Product implements Serializable {
        private String goods_id;
        private String goods_name;
        /**
         * Price is a float while goods_num is text, so a line total needs goods_num parsed first,
         * e.g. '2' at 9.9 gives about 19.8.
         */
        private float price;
        private String goods_num;
        private String pic;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
