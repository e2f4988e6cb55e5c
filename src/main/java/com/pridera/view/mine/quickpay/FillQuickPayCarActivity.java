/*
 * Lets the user enter a single car-item price on a web page for a chosen shop, then places the
 * quick-pay order natively. onCreate reads the quick-pay type code and requests page info using
 * the device location. A successful reply records the shop and loads the web page, passing the
 * shop and a zero price in the query string. When the page navigates to a URL starting with
 * returnFullUrlPrefix, the WebViewClient parses "price" and calls createOrder; a successful order
 * reply opens PayQuickOrderActivity. Picking another shop (request 1295) repeats the page-info
 * request with that shop's id and name.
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

import java.util.Iterator;
import java.util.Set;

public class FillQuickPayCarActivity extends HttpActivity implements View.OnClickListener {

    private WebView webView;
    /**
     * Base page URL. dealResult appends the request bean's toString as its query string.
     */
    private String url = "http://tst.payportal.example/wasi_v2/mb/tab_me/bz_pay/wv_car.php";

    /**
     * Navigations starting with this prefix carry the entered price and are intercepted instead of
     * loaded.
     */
    private static final String returnFullUrlPrefix = "http://tst.payportal.example/wasi_v2/mb/tab_me/bz_pay/native_car_item.php";

    private TextView shopNameTextView;

    private QuickPayType quickPayType;

    private String quickPayShopName;
    /**
     * Null until a page-info reply or the shop picker sets it. createOrder stops with a hint while
     * it is null.
     */
    private String quickPayShopId;

    /**
     * The latest page-info reply; its shop name is copied onto the created order.
     */
    private GetQuickPayPageInfoResponseBean bean;

    /**
     * Rebuilt from each successful page-info reply. The dial and nav buttons return early while it
     * is null.
     */
    private AllShopsListRespBean.Shop shop;
    /**
     * Keeps its value between submissions. A return URL without a "price" key leaves the previous
     * price in place.
     */
    private double price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_quick_pay_car);

        // -1 is what reaches QuickPayType when the launching Intent has no type code.
        int quickPayTypeCode = getIntent().getIntExtra("quickPayType", -1);
        quickPayType = QuickPayType.getQuickPayType(quickPayTypeCode);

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
        WebSettings setting = webView.getSettings();
        setting.setBuiltInZoomControls(true);// 显示放大缩小
        setting.setSupportZoom(false);// 不支持缩放
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true);
        setting.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 网页提交金额时跳转到此地址，由本地下单
                if (url.startsWith(returnFullUrlPrefix)) {
                    Uri uri = Uri.parse(url);
                    Set<String> paramNames = uri.getQueryParameterNames();
                    Iterator<String> iterator = paramNames.iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = uri.getQueryParameter(key);
                        if (key.equals("price")) {
                            try {
                                // An empty or non-numeric value throws NumberFormatException and
                                // becomes 0, which createOrder then rejects with the price hint.
                                price = Double.valueOf(value);
                            } catch (NumberFormatException e) {
                                price = 0;
                            }
                        }
                    }
                    // Unlike the two-amount screen, the order is always attempted here;
                    // createOrder alone decides whether to send it.
                    createOrder();
                    // Returning true keeps the WebView from loading the return URL, so the page
                    // stays visible.
                    return true;
                }

                // Any other URL gets default loading, so ordinary navigation inside the page still
                // works.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    private void initData() {
        startLoading();
        getQuickPageInfoFromServer();
    }


    private void createOrder() {
        // The shop is checked before the price, so a missing shop is reported first.
        if (quickPayShopId == null) {
            ToastHelper.defaultHint(this, "请选择门店");
            return;
        }
        // Zero covers both a missing and an unparseable price. For example, "abc" becomes 0 and is
        // rejected here.
        if (price <= 0) {
            ToastHelper.defaultHint(this, "请输入汽车项目金额");
            return;
        }
        startLoading();
        CreateQuickPayOrderRequestBean requestBean = new CreateQuickPayOrderRequestBean(quickPayType.getCode(), price, quickPayShopId);
        RequestManager.createQuickPayOrder(this, requestBean);
    }

    private void getQuickPageInfoFromServer() {

        // The device location lets the server pick a shop when the user has not chosen one.
        LatLng latLng = ((PrideraApplication) this.getApplication()).getLatLng(null, false);

        // Shop id and name are null on the first call and carry the picked shop after
        // onActivityResult.
        GetQuickPayPageInfoRequestBean requestBean = new GetQuickPayPageInfoRequestBean(
                quickPayType.getCode(), latLng.longitude, latLng.latitude, quickPayShopId, quickPayShopName);
        RequestManager.getQuickPayPageInfo(this, requestBean);
    }

    @Override
    public void dealResult(Message msg) {
        endLoading();
        BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
        // Dispatches on the reply's method name, so this single handler covers both the page-info
        // and order requests.
        if ("getQuickPayPageInfo".equals(baseResponse.getMethodName())) {
            if (baseResponse.getReturnCode() == 0) {
                bean = (GetQuickPayPageInfoResponseBean) baseResponse.getObjResponse();
                if (bean.getCode() == 0) {
                    shop = new AllShopsListRespBean.Shop();
                    shop.setJd(bean.getJd());
                    shop.setWd(bean.getWd());
                    shop.setShop_tel(bean.getShop_tel());
                    shop.setName(bean.getShop_name());
                    shop.setAddress(bean.getAddress());
                    // The server's shop id overrides any picked id, and it is the id createOrder
                    // sends.
                    quickPayShopId = bean.getShop_id();
                    shopNameTextView.setText(bean.getShop_name());
                    // This zero-price bean is never sent. Its toString only builds the query
                    // string that tells the page the type and shop.
                    CreateQuickPayOrderRequestBean requestBean = new CreateQuickPayOrderRequestBean(quickPayType.getCode(), 0d, quickPayShopId);
                    String wvUrl = String.format("%s?%s", url, requestBean.toString());
                    webView.loadUrl(wvUrl);
                }
            }
        } else if ("createQuickPayOrder".equals(baseResponse.getMethodName())) {
            if (baseResponse.getReturnCode() == 0) {
                QuickPayOrder quickPayOrder = (QuickPayOrder) baseResponse.getObjResponse();
                if (quickPayOrder.getCode() == 0) {
                    // Takes the shop name from the latest page-info reply, so the payment screen
                    // shows the shop the order was placed for.
                    quickPayOrder.setShopName(bean.getShop_name());
                    Intent intent = new Intent(this, PayQuickOrderActivity.class);
                    intent.putExtra("quickPayOrder", quickPayOrder);
                    startActivity(intent);
                }
            }
        }
        super.dealResult(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_select_shop) {
            Intent intent = new Intent(this, SelectQuickPayShopActivity.class);
            intent.putExtra("quickPayType", quickPayType.getCode());
            // 1295 is the request code onActivityResult checks for the shop picker's answer.
            startActivityForResult(intent, 1295);

        } else if (v.getId() == R.id.dial) {
            if (shop == null || shop.getShop_tel() == null)
                return;
            // "android.intent.action.CALL" dials the shop's number directly instead of opening the
            // dialer.
            Intent it = new Intent("android.intent.action.CALL", Uri.parse("tel:" + shop.getShop_tel()));
            startActivity(it);

        } else if (v.getId() == R.id.nav) {
            if (shop == null)
                return;
            Intent it = new Intent(this, ShopMapActivity.class);
            it.putExtra("shop", shop);
            startActivity(it);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1295: 选择门店返回
        if (RESULT_OK == resultCode && 1295 == requestCode) {
            quickPayShopName = data.getStringExtra("quickPayShopName");
            quickPayShopId = data.getStringExtra("quickPayShopId");
            shopNameTextView.setText(quickPayShopName);
            startLoading();
            // The reply reloads the web page for the new shop with a zero price, and shows the
            // loading indicator until it arrives.
            getQuickPageInfoFromServer();
        }
    }
}
