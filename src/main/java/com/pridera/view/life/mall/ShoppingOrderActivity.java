/*
 * Shows one shopping order, loaded from the server by the id passed in the "order_id" extra, and
 * lets the user open its detail list, pay it or cancel it. The content container stays hidden
 * until the ShoppingOrderDetail reply fills every label, and that reply's payable and cancelable
 * values decide whether the pay and cancel buttons stay visible. Cancelling asks for confirmation,
 * sends a cancel request, and on a success reply returns RESULT_OK to the caller and closes. The
 * order id read at startup is the one value used by every request and screen change.
 */
package com.pridera.view.life.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.bean.CancelShoppingOrderRequestBean;
import com.pridera.model.bean.ShoppingOrderRequestBean;
import com.pridera.model.bean.ShoppingOrderResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ToastHelper;
import com.pridera.view.HttpActivity;
import com.pridera.view.widget.CustomAlertDialog;

public class ShoppingOrderActivity extends HttpActivity implements View.OnClickListener {
	/**
	 * Read once from the launching Intent; the detail request, the cancel request and the detail
	 * screen all use this same id.
	 */
	private String orderId;
	private LinearLayout viewContainer;
	private Button payOrderButton, cancelOrderButton;
	private TextView orderIdTextView, orderCreationTimeTextView, orderStateTextView, shippingMethodTextView;
	private TextView payMethodTextView, shippingAddressTextView, installCodeTextView, orderDetailTextView;
	private TextView totalAmountTextView, receiptTitleTextView, contactNameTextView, contactTelephoneTextView;
	private TextView tipsTextView;

	/**
	 * Null until the detail reply arrives; it is the object handed to the pay screen.
	 */
	private ShoppingOrderResponseBean shoppingOrderResponseBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_order);
		initView();
		initData();
	}

	private void initData() {
		orderId = getIntent().getStringExtra("order_id");
		getShoppingOrderFromServer(orderId);

		// Only the ShoppingOrderDetail reply ends this loading state; the cancel reply does not
		// touch it.
		startLoading();
	}

	private void initView() {
		setTitleText("购物订单");

		viewContainer = (LinearLayout) findViewById(R.id.ll_container);
		// Hidden until data arrives, so the labels are never shown empty.
		viewContainer.setVisibility(View.INVISIBLE);
		// 操作区域按钮
		payOrderButton = (Button) findViewById(R.id.btn_pay_order);
		cancelOrderButton = (Button) findViewById(R.id.btn_cancel_order);
		// 查看订单详情
		findViewById(R.id.ll_order_detail).setOnClickListener(this);
		// 支付订单
		payOrderButton.setOnClickListener(this);
		// 取消订单
		cancelOrderButton.setOnClickListener(this);

		// 基本信息
		orderIdTextView = (TextView) findViewById(R.id.tv_order_id);
		orderCreationTimeTextView = (TextView) findViewById(R.id.tv_order_creation_time);
		orderStateTextView = (TextView) findViewById(R.id.tv_order_state);
		shippingMethodTextView = (TextView) findViewById(R.id.tv_shipping_method);
		payMethodTextView = (TextView) findViewById(R.id.tv_pay_method);
		shippingAddressTextView = (TextView) findViewById(R.id.tv_shipping_addr);
		installCodeTextView = (TextView) findViewById(R.id.tv_install_code);
		orderDetailTextView = (TextView) findViewById(R.id.tv_order_detail);
		totalAmountTextView = (TextView) findViewById(R.id.tv_total_amount);
		receiptTitleTextView = (TextView) findViewById(R.id.tv_receipt_title);
		contactNameTextView = (TextView) findViewById(R.id.tv_contact_name);
		contactTelephoneTextView = (TextView) findViewById(R.id.tv_contact_telephone);
		tipsTextView = (TextView) findViewById(R.id.tv_tips);
	}

	private void getShoppingOrderFromServer(String orderId) {
		ShoppingOrderRequestBean requestBean = new ShoppingOrderRequestBean(orderId);
		RequestManager.getShoppingOrderDetail(this, requestBean);
	}

	@Override
	public void dealResult(Message msg) {
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("ShoppingOrderDetail".equals(baseResponse.getMethodName())) {
			endLoading();
			if (baseResponse.getReturnCode() == 0) {
				shoppingOrderResponseBean = (ShoppingOrderResponseBean) baseResponse.getObjResponse();
				// The requested id is written into the bean so the pay screen receives it with the
				// rest of the order.
				shoppingOrderResponseBean.setOrder_id(orderId);

				viewContainer.setVisibility(View.VISIBLE);

				// 填写具体数据
				orderIdTextView.setText("订单编号：" + orderId);
				orderCreationTimeTextView.setText("创建时间：" + shoppingOrderResponseBean.getSubmit_time());
				orderStateTextView.setText("订单状态：" + shoppingOrderResponseBean.getState());
				shippingMethodTextView.setText("取货方式：" + shoppingOrderResponseBean.getFetch_method());
				payMethodTextView.setText("支付方式：" + shoppingOrderResponseBean.getPay());
				shippingAddressTextView.setText("送货地址：" + shoppingOrderResponseBean.getAddr());
				installCodeTextView.setText("安装码：" + shoppingOrderResponseBean.getInstall_code());
				orderDetailTextView.setText("订单详情：" + shoppingOrderResponseBean.getTotal_num() + "项");
				totalAmountTextView.setText("订单总价：" + shoppingOrderResponseBean.getTotal_fee() + "元");
				receiptTitleTextView.setText("发票信息：" + shoppingOrderResponseBean.getReceipt_title());
				contactNameTextView.setText("联系人：" + shoppingOrderResponseBean.getContact_name());
				contactTelephoneTextView.setText("联系电话：" + shoppingOrderResponseBean.getContact_tel());
				tipsTextView.setText("温馨提示：" + shoppingOrderResponseBean.getTip());

				// 订单状态判断
				if (shoppingOrderResponseBean.getPayable() <= 0) {
					// 隐藏支付按钮
					payOrderButton.setVisibility(View.GONE);
				}
				if (shoppingOrderResponseBean.getCancelable() <= 0) {
					// 隐藏取消按钮
					cancelOrderButton.setVisibility(View.GONE);
				}
			}
		} else if ("CancelShoppingOrder".equals(baseResponse.getMethodName())) {
			// Only a reply with return code 0 and bean code 0 shows the server message, sets
			// RESULT_OK and closes the screen; other codes leave it open without notice.
			if (baseResponse.getReturnCode() == 0) {
				BaseResponseBean baseResponseBean = (BaseResponseBean) baseResponse.getObjResponse();
				if (baseResponseBean.getCode() == 0) {
					ToastHelper.defaultHint(this, baseResponseBean.getMsg());
					Intent it = new Intent();
					setResult(RESULT_OK, it);
					finish();
				}
			}
		}
		super.dealResult(msg);
	}

	/**
	 * 显示取消订单对话框
	 */
	private void showCancelOrderDialog() {
		CustomAlertDialog dialog = new CustomAlertDialog(this).setCancelButtonTitle("取消").setConfirmButtonTitle("确认").setTitle("确认取消订单吗？");
		dialog.setCustomAlertDialogListener(new CustomAlertDialog.CustomAlertDialogListener() {
			@Override
			public void clickOnConfirmButton() {
				// The cancel request goes out only on confirmation, and its reply comes back to
				// dealResult under "CancelShoppingOrder".
				cancelOrder();
			}

			@Override
			public void clickOnCancelButton() {
			}
		});
		dialog.show();
	}

	/**
	 * 取消购物订单
	 */
	public void cancelOrder() {
		CancelShoppingOrderRequestBean requestBean = new CancelShoppingOrderRequestBean(orderId);
		RequestManager.cancelShoppingOrder(this, requestBean);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.ll_order_detail) {
			Intent intent = new Intent(this, ShoppingOrderDetailActivity.class);
			intent.putExtra("order_id", orderId);
			startActivity(intent);
		} else if (view.getId() == R.id.btn_pay_order) {
			Intent intent = new Intent(this, PayOrderActivity.class);
			// Passes the cached reply bean, which carries the order id set when the detail reply
			// was handled.
			intent.putExtra("shoppingOrder", shoppingOrderResponseBean);
			startActivity(intent);
		} else if (view.getId() == R.id.btn_cancel_order) {
			showCancelOrderDialog();
		}
	}
}
