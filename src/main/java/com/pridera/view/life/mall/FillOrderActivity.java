/*
 * Order form for the shopping cart. It shows the cart total, loads default contact details from
 * the server on creation, and fills the shipping method, invoice title and contact from three
 * child screens started for a result. onActivityResult tells the replies apart by request code
 * (1057 for shipping, 1050 for invoice, 2015 for contact) and stores them in fields and text
 * views. createOrder checks that a shipping choice and a contact name are present and then sends a
 * CreateShoppingOrder request. A successful reply opens PayOrderActivity with the order and closes
 * this screen.
 */
package com.pridera.view.life.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.PrideraApplication;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.CreateShoppingOrderRequestBean;
import com.pridera.model.bean.PlaceShoppingOrderDefaultInfoResponseBean;
import com.pridera.model.bean.ShoppingOrderResponseBean;
import com.pridera.model.bean.UserContactResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ToastHelper;
import com.pridera.view.HttpActivity;
import com.pridera.view.InvoiceTitleListActivity;

public class FillOrderActivity extends HttpActivity implements View.OnClickListener {

	private PrideraApplication application;
	private TextView invoiceTextView;
	private TextView shippingMethodTextView;
	private TextView contactNameTextView;
	private TextView contactTelephoneTextView;
	private TextView totalFeeTextView;
	/**
	 * Null until an invoice title is chosen; it is sent as it stands, so an order can go out
	 * without one.
	 */
	private String invoiceTitle;
	/**
	 * Set together with pickupShopId for pickup at a shop, while homeAddress is set for delivery
	 * instead. onActivityResult keeps only one of the two choices.
	 */
	private String pickupShopName;
	private String pickupShopId;
	private String homeAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fill_order);
		application = (PrideraApplication) getApplication();
		// 初始化view
		initView();
		// 请求网络获取下单默认信息
		getPlaceOrderDefaultInfo();
	}

	private void initView() {
		setTitleText("填写订单");
		findViewById(R.id.ll_select_address).setOnClickListener(this);
		findViewById(R.id.ll_select_invoice).setOnClickListener(this);
		findViewById(R.id.ll_select_contact).setOnClickListener(this);
		findViewById(R.id.tv_pay_order).setOnClickListener(this);

		totalFeeTextView = (TextView) findViewById(R.id.tv_total_amount);
		// The total is read once from the application's cart, when the view is built.
		totalFeeTextView.setText("合计: ￥" + application.getShoppingCartBean().getTotal_fee());

		invoiceTextView = (TextView) findViewById(R.id.tv_invoice);
		shippingMethodTextView = (TextView) findViewById(R.id.tv_address);
		contactNameTextView = (TextView) findViewById(R.id.tv_contact_name);
		contactTelephoneTextView = (TextView) findViewById(R.id.tv_contact_telephone);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK replies are used; a cancelled child screen leaves the form unchanged.
		if (Activity.RESULT_OK == resultCode) {
			if (1050 == requestCode) {
				// 获取发票抬头
				if (null != data) {
					invoiceTitle = data.getStringExtra("invoice");
					invoiceTextView.setText(invoiceTitle);
				}
			} else if (1057 == requestCode) {
				// 获取配送地址
				if (null != data) {
					// 配送到家的地址如果非空
					String homeAddr = data.getStringExtra("homeAddress");
					// 到店自提的店铺名
					String pickupShopN = data.getStringExtra("pickupShopName");
					// 到店自提的店铺id
					String pickupShopI = data.getStringExtra("pickupShopId");

					// A home address wins over pickup and clears the shop fields. Pickup is taken
					// only when both the shop name and the id are present, so a reply with just
					// one of them changes nothing.
					if (null != homeAddr) {
						this.homeAddress = homeAddr;
						this.pickupShopId = null;
						this.pickupShopName = null;
						shippingMethodTextView.setText(homeAddr);
					} else if (null != pickupShopN && null != pickupShopI) {
						this.homeAddress = null;
						this.pickupShopId = pickupShopI;
						this.pickupShopName = pickupShopN;
						shippingMethodTextView.setText(pickupShopN);
					}
				}
			} else if (2015 == requestCode) {
				// 选择联系人
				if (null != data) {
					UserContactResponseBean.Contact contact = (UserContactResponseBean.Contact) data
							.getSerializableExtra("contact");
					// The contact fills both text views, which createOrder reads back when it
					// sends the order.
					if (null != contact) {
						contactNameTextView.setText(contact.getContact_name());
						contactTelephoneTextView.setText(contact.getContact_tel());
					}
				}
			}
		}
		// super is called for every result code and request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.ll_select_address) {
			// 进入选择配送方式界面
			Intent intent = new Intent(this, SelectShippingMethodActivity.class);
			startActivityForResult(intent, 1057);
		} else if (view.getId() == R.id.ll_select_invoice) {
			// 进入选择发票抬头界面
			Intent intent = new Intent(this, InvoiceTitleListActivity.class);
			startActivityForResult(intent, 1050);
		} else if (view.getId() == R.id.tv_pay_order) {
			// 创建订单
			createOrder();
		} else if (view.getId() == R.id.ll_select_contact) {
			Intent intent = new Intent(this, SelectContactActivity.class);
			startActivityForResult(intent, 2015);
		}
	}

	/**
	 * 获取下单默认信息
	 */
	public void getPlaceOrderDefaultInfo() {
		BaseRequestBean baseRequestBean = new BaseRequestBean();
		RequestManager.getPlaceShoppingOrderDefaultInfo(this, baseRequestBean);
	}

	/**
	 * 创建订单
	 */
	public void createOrder() {
		// 检查是否有配送地址
		if (null == pickupShopName && null == homeAddress) {
			ToastHelper.defaultHint(this, "请选择送货地址");
		} else {
			// 获取联系人，检查联系人是否为空
			String contactName = contactNameTextView.getText().toString();
			String contactTelephone = contactTelephoneTextView.getText().toString();
			// Only the name is required; an empty telephone is still sent.
			if (null == contactName || contactName.trim().length() <= 0) {
				ToastHelper.defaultHint(this, "请选择联系人");
			} else {
				CreateShoppingOrderRequestBean requestBean = new CreateShoppingOrderRequestBean(invoiceTitle,
						pickupShopId, homeAddress, contactName, contactTelephone);
				RequestManager.createShoppingOrder(this, requestBean);
			}
		}
	}

	@Override
	public void dealResult(Message message) {
		// Loading ends for every response, and super.dealResult receives each message at the end.
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(message);
		if ("CreateShoppingOrder".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				ShoppingOrderResponseBean shoppingOrderResponseBean = (ShoppingOrderResponseBean) baseResponse
						.getObjResponse();
				if (shoppingOrderResponseBean.getCode() == 0) {
					// 进入支付订单界面
					Intent intent = new Intent(this, PayOrderActivity.class);
					intent.putExtra("shoppingOrder", shoppingOrderResponseBean);
					startActivity(intent);
					// finish removes this form, so going back from the payment screen does not
					// return to it.
					finish();
				}
			}
		} else if ("PlaceShoppingOrderDefaultInfo".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				PlaceShoppingOrderDefaultInfoResponseBean responseBean = (PlaceShoppingOrderDefaultInfoResponseBean) baseResponse
						.getObjResponse();
				if (responseBean.getCode() == 0) {
					// 填写联系人默认信息
					if (null != responseBean.getContact_name()) {
						contactNameTextView.setText(responseBean.getContact_name());
					}
					if (null != responseBean.getContact_tel()) {
						contactTelephoneTextView.setText(responseBean.getContact_tel());
					}
				}
			}
		}

		super.dealResult(message);
	}
}
