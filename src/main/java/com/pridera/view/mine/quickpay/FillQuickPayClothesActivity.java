/*
 * Lets the user pick a shop and enter a wash amount in an embedded web page, then creates a
 * quick-pay order for that amount. onCreate reads the pay type code from the intent, wires the
 * views and asks the server for page info using the application's location. dealResult stores the
 * shop details and loads the web page with the shop id in its query. When the page navigates to
 * the return prefix, the price query parameter is read and createOrder sends the order request,
 * whose response opens PayQuickOrderActivity. Picking another shop comes back through
 * onActivityResult, which stores the new shop and repeats the page-info request.
 */
package com.pridera.view.mine.quickpay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.pridera.R;
import com.pridera.PrideraApplication;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.AllShopsListRespBean;
import com.pridera.model.bean.CreateQuickPayOrderRequestBean;
import com.pridera.model.bean.GetQuickPayPageInfoRequestBean;
import com.pridera.model.bean.GetQuickPayPageInfoResponseBean;
import com.pridera.model.bean.QuickPayOrder;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ToastHelper;
import com.pridera.view.HttpActivity;
import com.pridera.view.ShopMapActivity;

import java.util.Set;

public class FillQuickPayClothesActivity extends HttpActivity implements
		View.OnClickListener {

	/**
	 * Resolved from the intent extra in onCreate; its code goes into every request and is passed
	 * to the shop picker.
	 */
	private QuickPayType quickPayType;
	private TextView shopNameTextView;
	private WebView webView;
	/**
	 * dealResult appends the order request bean's toString output to this address as its query
	 * string.
	 */
	private String url = "http://test-server.example/wasi_v2/mb/tab_me/bz_pay/wv_wash.php";
	/**
	 * Set only from the price query parameter of the return address, and to 0 when that value
	 * fails to parse, which createOrder then rejects.
	 */
	private double price;
	/**
	 * Null until a page-info response or the shop picker supplies it; createOrder sends nothing
	 * while it is null.
	 */
	private String quickPayShopId;
	private String quickPayShopName;
	/**
	 * Built from the page-info response; the dial and nav buttons do nothing while it is null.
	 */
	private AllShopsListRespBean.Shop shop;
	/**
	 * Navigations whose address starts with this prefix are intercepted instead of loaded.
	 */
	private static final String returnFullUrlPrefix = "http://test-server.example/wasi_v2/mb/tab_me/bz_pay/native_wash_item.php";

	/**
	 * Latest successful page-info response; its shop name is copied onto the created order.
	 */
	private GetQuickPayPageInfoResponseBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fill_quick_pay_clothes);

		// The extra defaults to -1 when absent.
		int quickPayTypeCode = getIntent().getIntExtra("quickPayType", -1);
		quickPayType = QuickPayType.getQuickPayType(quickPayTypeCode);

		// initView must run before initData, because the response handler writes to
		// shopNameTextView and webView.
		initView();

		initData();
	}

	private void initView() {
		setTitleText("哇噻支付");

		findViewById(R.id.ll_select_shop).setOnClickListener(this);
		findViewById(R.id.nav).setOnClickListener(this);
		findViewById(R.id.dial).setOnClickListener(this);

		shopNameTextView = (TextView) findViewById(R.id.tv_shop_name);

		webView = (WebView) findViewById(R.id.wv);
		WebSettings settings = webView.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(false);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setJavaScriptEnabled(true);

		webView.setWebViewClient(new WebViewClient() {
			// Example: a return address with the query price=12.5 sets price to 12.5 and creates
			// the order; price=abc sets 0 and createOrder shows the amount hint.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith(returnFullUrlPrefix)) {
					Uri uri = Uri.parse(url);
					Set<String> paramNames = uri.getQueryParameterNames();
					// Only the key price is read; if it is missing, price keeps its previous
					// value.
					for (String key : paramNames) {
						String value = uri.getQueryParameter(key);
						if (key.equals("price")) {
							try {
								price = Double.valueOf(value);
							} catch (NumberFormatException e) {
								price = 0;
							}
						}
					}
					createOrder();
					// Returning true keeps the WebView from loading the return page itself.
					return true;
				} else {
					return super.shouldOverrideUrlLoading(view, url);
				}
			};
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				// 支持alert

				return super.onJsAlert(view, url, message, result);
			}
		});
	}

	/**
	 * The loading indicator started here is ended at the top of dealResult.
	 */
	private void initData() {
		startLoading();
		getQuickPageInfoFromServer();
	}

	private void createOrder() {
		// The shop is checked before the amount; each failure shows a toast and sends no request.
		if (quickPayShopId == null) {
			ToastHelper.defaultHint(this, "请选择门店");
		} else if (price <= 0) {
			ToastHelper.defaultHint(this, "请输入洗涤项目金额");
		} else {
			startLoading();
			CreateQuickPayOrderRequestBean requestBean = new CreateQuickPayOrderRequestBean(
					quickPayType.getCode(), price, quickPayShopId);
			RequestManager.createQuickPayOrder(this, requestBean);
		}
	}

	private void getQuickPageInfoFromServer() {
		LatLng latLng = ((PrideraApplication) getApplication())
				.getLatLng(null, false);

		GetQuickPayPageInfoRequestBean requestBean = new GetQuickPayPageInfoRequestBean(
				quickPayType.getCode(), latLng.longitude, latLng.latitude,
				quickPayShopId, quickPayShopName);
		RequestManager.getQuickPayPageInfo(this, requestBean);
	}

	/**
	 * Called with each server response; endLoading runs for every response. Responses with a
	 * nonzero return code or bean code change nothing here and are only passed on to super.
	 */
	public void dealResult(android.os.Message msg) {
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("getQuickPayPageInfo".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				bean = (GetQuickPayPageInfoResponseBean) baseResponse
						.getObjResponse();
				if (bean.getCode() == 0) {
					// Copies the shop details into a Shop so the nav and dial buttons have
					// something to use.
					shop = new AllShopsListRespBean.Shop();
					shop.setJd(bean.getJd());
					shop.setWd(bean.getWd());
					shop.setShop_tel(bean.getShop_tel());
					shop.setName(bean.getShop_name());
					shop.setAddress(bean.getAddress());

					quickPayShopId = bean.getShop_id();
					shopNameTextView.setText(bean.getShop_name());

					// This bean, with amount 0, serves only through its toString, which becomes
					// the page's query string.
					CreateQuickPayOrderRequestBean requestBean = new CreateQuickPayOrderRequestBean(
							quickPayType.getCode(), 0, quickPayShopId);
					String wvUrl = String.format("%s?%s", url,
							requestBean.toString());
					webView.loadUrl(wvUrl);
				}
			}
		} else if ("createQuickPayOrder".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				QuickPayOrder quickPayOrder = (QuickPayOrder) baseResponse
						.getObjResponse();
				if (quickPayOrder.getCode() == 0) {
					quickPayOrder.setShopName(bean.getShop_name());
					Intent intent = new Intent(this, PayQuickOrderActivity.class);
					intent.putExtra("quickPayOrder", quickPayOrder);
					startActivity(intent);
				}
			}
		}
		super.dealResult(msg);
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_select_shop) {
			// 选择门店
			Intent intent = new Intent(this, SelectQuickPayShopActivity.class);
			intent.putExtra("quickPayType", quickPayType.getCode());
			// The request code 1295 is matched again in onActivityResult.
			startActivityForResult(intent, 1295);
		} else if (v.getId() == R.id.dial) {
			// Dialing needs a known phone number and starts the call action directly.
			if (shop != null && shop.getShop_tel() != null) {
				Intent phoneIntent = new Intent(
						"android.intent.action.CALL", Uri.parse("tel:"
								+ shop.getShop_tel()));
				startActivity(phoneIntent);
			}
		} else if (v.getId() == R.id.nav) {
			if (shop != null) {
				Intent it = new Intent(this, ShopMapActivity.class);
				it.putExtra("shop", shop);
				startActivity(it);
			}
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is the value of Activity.RESULT_OK, so a cancelled picker leaves the current shop
		// unchanged.
		if (-1 == resultCode) {
			if (1295 == requestCode) {
				quickPayShopName = data.getStringExtra("quickPayShopName");
				quickPayShopId = data.getStringExtra("quickPayShopId");
				// The name is shown at once; the repeated request then refreshes the shop details
				// and reloads the web page.
				shopNameTextView.setText(quickPayShopName);
				// 重新加载门店信息
				startLoading();
				getQuickPageInfoFromServer();
			}
		}
	}
}
