/*
 * Builds the query string for several order-flow requests from one Order, choosing which order
 * fields to send by a string key. Phone and the token, when non-empty, always come first.
 * NewOrder_citys or an unrecognised key adds nothing more. toString reads the order's current
 * values on every call.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

import com.pridera.model.db.entity.Order;

/**
 * 新订单接口请求类
 */
public class NewOrderRequestBean2 extends BaseRequestBean {
	//请求类型，由此来判断需要拼接的参数
	private String key;
	private Order mOrder;
	/**
	 * key must be non-null because toString calls key.equals. The order must be non-null for every
	 * key except NewOrder_citys and unrecognised ones.
	 */
	public NewOrderRequestBean2(String key, Order order) {
		super();
		this.key = key;
		this.mOrder = order;
	}



	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("phone=").append(getPhone());

		if (!TextUtils.isEmpty(getToken())) {
			buffer.append("&").append("token").append("=").append(getToken());
		}
		// The keys are compared in sequence, and only the first match adds fields.
		if(key.equals("NewOrder_available_svc")){
			buffer.append("&").append("car_id=").append(String.valueOf(mOrder.getCarId()));
		}else if(key.equals("NewOrder_citys")){
			buffer.append("");
		}else if(key.equals("NewOrder_get_shops")){
			buffer.append("&").append("province=").append(mOrder.getProvince());
			buffer.append("&").append("city=").append(mOrder.getCity());
		}else if(key.equals("NewOrder_get_days")){
			buffer.append("&").append("shop_id=").append(String.valueOf(mOrder.getShopId()));
		}else if(key.equals("NewOrder_get_hours")){
			buffer.append("&").append("shop_id=").append(String.valueOf(mOrder.getShopId()));
			// Keeps the first ten characters of the order date, so getDate must return at least
			// ten characters or subSequence throws. For a value of the form yyyy-MM-dd HH:mm, only
			// yyyy-MM-dd is sent.
			buffer.append("&").append("day=").append(mOrder.getDate().subSequence(0, 10));
		}else if(key.equals("NewOrder_order_book")){
			buffer.append("&").append("car_id=").append(String.valueOf(mOrder.getCarId()));
			buffer.append("&").append("shop_id=").append(String.valueOf(mOrder.getShopId()));
			// String.valueOf would turn a null date_hour or svc_ids into the text null rather than
			// leaving the key out.
			buffer.append("&").append("date_hour=").append(String.valueOf(mOrder.getDate_hour()));
			buffer.append("&").append("svc_ids=").append(String.valueOf(mOrder.getSvc_ids()));
			// Receipt title and message are added here only when non-empty, whereas
			// NewOrder_set_book_info sends them whenever they are non-null, empty values included.
			if(!TextUtils.isEmpty(mOrder.getInvoiceTitle()) && mOrder.getInvoiceTitle().length()>0){
				buffer.append("&").append("receipt_title=").append(String.valueOf(mOrder.getInvoiceTitle()));
			}
			if(!TextUtils.isEmpty(mOrder.getText()) && mOrder.getText().length()>0){
				buffer.append("&").append("msg=").append(String.valueOf(mOrder.getText()));
			}
		}else if(key.equals("NewOrder_submit_order")){
			buffer.append("&").append("order_id=").append(String.valueOf(mOrder.getOrderId()));
		}else if(key.equals("NewOrder_del_book")){
			buffer.append("&").append("car_id=").append(String.valueOf(mOrder.getCarId()));
			buffer.append("&").append("order_id=").append(String.valueOf(mOrder.getOrderId()));
		}else if(key.equals("NewOrder_set_book_info")){
			buffer.append("&").append("order_id=").append(String.valueOf(mOrder.getOrderId()));
			buffer.append("&").append("svc_ids=").append(String.valueOf(mOrder.getSvc_ids()));
			// A non-null but empty title still produces receipt_title= with no value.
			if(mOrder.getInvoiceTitle()!=null){
				buffer.append("&").append("receipt_title=").append("" + mOrder.getInvoiceTitle());
			}
			if(mOrder.getText()!=null){
				buffer.append("&").append("msg=").append("" + mOrder.getText());
			}
		}
		return buffer.toString();
	}
}
