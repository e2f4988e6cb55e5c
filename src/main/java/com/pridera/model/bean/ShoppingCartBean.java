/*
 * Cart state after a query or a change: totals at the top and one ShoppingCartItem per product
 * line. The counts and the fee are numbers, while item prices stay text.
 */
package com.pridera.model.bean;

import java.util.List;

/**
 * @des商城-购物车-响应输出实体(查询及每次修改购物车的回复)
 */
public class ShoppingCartBean extends BaseResponseBean {
	private int total_num;
	private float total_fee;
	private int selected_num;
	private List<ShoppingCartItem> goods;

	public int getTotal_num() {
		return total_num;
	}

	/**
	 * total_num alone has a setter, so it can be changed on the client without a new reply.
	 */
	public void setTotal_num(int total_num) {
		this.total_num = total_num;
	}

	public float getTotal_fee() {
		return total_fee;
	}

	public int getSelected_num() {
		return selected_num;
	}

	public List<ShoppingCartItem> getGoods() {
		return goods;
	}

	/**
	 * 购物车中的一项: selected is 1 when chosen for checkout.
	 */
	public static class ShoppingCartItem {
		/**
		 * goods_id is an int here, while the other mall beans keep ids as text.
		 */
		private int goods_id;
		private String name;
		private String pic;
		private String property;
		private String price;
		private int goods_num;
		private int selected;

		public int getGoods_id() {
			return goods_id;
		}

		public String getName() {
			return name;
		}

		public String getPic() {
			return pic;
		}

		public String getProperty() {
			return property;
		}

		public String getPrice() {
			return price;
		}

		public int getGoods_num() {
			return goods_num;
		}

		public int getSelected() {
			return selected;
		}
	}
}
