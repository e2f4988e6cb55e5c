package com.pridera.model.bean;

import com.pridera.view.type.ItemCommon;

import java.io.Serializable;
import java.util.List;

/**
 * Finished orders of the user: the cars that have finished service orders, and finished shopping
 * orders.
 */
public class FinishOrderCarResponseBean extends BaseResponseBean {

	private List<CarsInfo> cars_info;
	private List<OrderInfo> orders;

	public List<CarsInfo> getCars_info() {
		return cars_info;
	}

	public List<OrderInfo> getOrders() {
		return orders;
	}

	/**
	 * A car with finished service orders; the row shows the car's name.
	 */
	public static class CarsInfo extends ItemCommon implements Serializable {
		private static final long serialVersionUID = 1L;

		private String car_id;
		private String car_name;

		public String getCar_id() {
			return car_id;
		}

		@Override
		public String getTitle() {
			return car_name;
		}
	}

	/**
	 * A finished shopping order; the row shows its name.
	 */
	public static class OrderInfo extends ItemCommon {
		private String order_id;
		private String name;

		public String getOrder_id() {
			return order_id;
		}

		@Override
		public String getTitle() {
			return name;
		}
	}
}
