/*
 * Drives the mall's order and payment screens against the test server. Each order is placed by
 * filling the user's server-side cart through MallCalls and posting the order form. The order's
 * sheet is then reached either from the main screen's order tab or by opening it directly with the
 * order id. The sheet's pay button leads to the payment chooser, and a row there opens the
 * balance, CMB or UnionPay screen. The tests check the receipt, the me tab, the bank page, the
 * merchants' call buttons, cancelling with its stock, and the server's order record.
 */
package com.pridera.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.pridera.R;
import com.pridera.UiTestBase;
import com.pridera.model.bean.ProductDetailResponseBean;
import com.pridera.view.life.mall.PayOrderActivity;
import com.pridera.view.life.mall.PayOrderByCMBCActivity;
import com.pridera.view.life.mall.PayOrderByPrideraActivity;
import com.pridera.view.life.mall.PayOrderByUnionPayActivity;
import com.pridera.view.life.mall.PaySuccessActivity;
import com.pridera.view.life.mall.ProductDetailActivity;
import com.pridera.view.life.mall.ShoppingMallActivity;
import com.pridera.view.life.mall.ShoppingOrderActivity;
import com.pridera.view.life.mall.ShoppingOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import server.MallCalls;
import server.User;

/** Paying shopping orders and the shopping orders themselves. */
public class MallPayJobsTest extends UiTestBase {

	/** The user's order of these cart lines (goods id, pieces, ...), delivered home, placed as the order form does. */
	private Map<String, Object> order(User user, Object... cart) throws Exception {
		// The cart comes as pairs of goods id then piece count, so the step is two and the
		// argument count must be even. For example ("1001", 2, "1031", 1) puts two lines in the
		// cart.
		for (int i = 0; i < cart.length; i += 2) {
			// A piece count given as anything but an Integer fails this cast.
			MallCalls.mall(user).cart.put((String) cart[i], new MallCalls.Line((Integer) cart[i + 1]));
		}
		// The posted form names no goods, so the order is made from the lines just put in the
		// cart. It asks for home delivery (fetch_method=1) with no receipt, and the sheet shows
		// this back as 送货上门 and 不需要发票.
		post("/wasi_v2/mb/tab_life/eshop/order_book.php", "phone=" + user.phone + "&token=" + user.token
				+ "&contact_name=李雷&contact_tel=13911112222&receipt_exist=0&fetch_method=1&home_addr=北京市东城区东直门南大街5号");
		// The newest order is taken as the last in the server's list. An empty list would make
		// get(-1) throw.
		List<Map<String, Object>> orders = MallCalls.mall(user).orders;
		return orders.get(orders.size() - 1);
	}

	/** The order tab's shopping orders, once that many show: the text of each row. */
	private List<String> shoppingOrders(MainActivity main, int count) {
		// The order tab is opened first and then its shopping sub-tab, whose list fills only after
		// the server answers.
		click(main, R.id.rlOrder);
		click(main, R.id.btnShopppingOrder);
		AdapterView<?> list = orderList(main);
		waitFor(() -> list.getAdapter().getCount() == count);
		// ShadowAdapterView builds child views from the adapter, so texts can read rows that have
		// never been laid out.
		shadowOf(list).populateItems();
		return texts(list);
	}

	/** The first row of the order tab's list, once it reads so. */
	private void firstOrder(MainActivity main, String text) {
		// The rows are rebuilt and found again on each check, because the list reloads and
		// children from an earlier pass could still carry the old state text.
		waitFor(() -> {
			shadowOf(orderList(main)).populateItems();
			return text.equals(texts(orderList(main)).get(0));
		});
	}

	/**
	 * The list is found from the shopping-order button's grandparent, which keeps the id lookup
	 * inside the order tab's layout.
	 */
	private static AdapterView<?> orderList(MainActivity main) {
		return (AdapterView<?>) ((View) main.findViewById(R.id.btnShopppingOrder).getParent().getParent())
				.findViewById(R.id.listView);
	}

	/** The order's sheet, once it shows. */
	private ShoppingOrderActivity sheet(Activity sheet) {
		// The sheet's details arrive after a load, and ll_container turning visible marks that
		// they have come.
		waitFor(() -> sheet.findViewById(R.id.ll_container).getVisibility() == View.VISIBLE);
		return (ShoppingOrderActivity) sheet;
	}

	private ShoppingOrderActivity sheet(Map<String, Object> order) {
		// The order_id extra opens the sheet directly, with no main screen behind it.
		return sheet(open(ShoppingOrderActivity.class, new Intent().putExtra("order_id", (String) order.get("order_id"))));
	}

	/** The sheet's pay button, then the chooser's row: the screen that row opens. */
	private <T extends Activity> T pay(ShoppingOrderActivity sheet, int row, Class<T> type) {
		// row is the chooser's view id, for example R.id.rl_pridera_pay, and type is the screen
		// that row is expected to start.
		click(sheet, R.id.btn_pay_order);
		click(next(PayOrderActivity.class), row);
		return next(type);
	}

	@Test
	public void payingFromTheBalanceShowsTheReceiptThenTheOrderPaidAndTheMeTabFollows() throws Exception {
		User user = loggedIn("13900001101");
		// A set and changed pay password lets the balance screen accept it; the third test shows
		// the dialog that appears without one.
		user.payPassword = "246810";
		user.payPasswordChanged = true;
		server.credit(user.phone, new BigDecimal("500"));
		// Two pieces of goods 1031 at 39.0 each make the 78.0 the order list shows.
		String id = (String) order(user, "1031", 2).get("order_id");
		// The controller is kept so that the main screen can later be stopped and handed the
		// receipt's intent.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		MainActivity main = controller.get();
		assertEquals("车载充电器 双USB-2件商品，78.0元－待支付", shoppingOrders(main, 1).get(0));
		shadowOf(orderList(main)).performItemClick(0);
		ShoppingOrderActivity sheet = sheet(next(ShoppingOrderActivity.class));
		PayOrderByPrideraActivity pay = pay(sheet, R.id.rl_pridera_pay, PayOrderByPrideraActivity.class);
		// The total is shown with two decimals: 78 becomes ¥78.00.
		assertEquals("¥78.00", text(pay, R.id.tv_total_amount));
		type(pay, R.id.et_password, "246810");
		click(pay, R.id.btnPay);

		PaySuccessActivity receipt = next(PaySuccessActivity.class);
		waitFor(() -> receipt.findViewById(R.id.ll_container).getVisibility() == View.VISIBLE);
		assertEquals(asList("支付成功", "订单号", id, "支付方式", "哇噻支付", "支付金额", "78.00元", "获得积分", "78"),
				texts(receipt.findViewById(R.id.ll_container)));
		// The me tab behind the receipt has heard of the payment.
		click(main, R.id.rlAccount);
		// The balance is 500 credited minus 78 paid, which is 422.00. The points equal the yuan
		// paid here: 78.
		waitFor(() -> text(main, R.id.tvBalance).equals("422.00元"));
		assertEquals("78积分", text(main, R.id.tvScore));

		click(receipt, R.id.btn_view_order);
		// The started intent is only recorded, not launched, so it is taken from the application's
		// shadow and delivered by hand.
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		// The main screen below takes the intent, as the system does with CLEAR_TOP and SINGLE_TOP.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
				back.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
		// The main screen lay behind the receipt, so it is stopped before the intent arrives and
		// restarted after it.
		controller.pause().stop().newIntent(back).restart().resume();
		assertEquals("订单", text(main, R.id.tvTitle));
		firstOrder(main, "车载充电器 双USB-2件商品，78.0元－已支付");
		shadowOf(orderList(main)).performItemClick(0);
		ShoppingOrderActivity paid = sheet(next(ShoppingOrderActivity.class));
		assertEquals("订单状态：已支付", text(paid, R.id.tv_order_state));
		assertEquals("支付方式：哇噻支付", text(paid, R.id.tv_pay_method));
		// Once the order is paid, the sheet hides both the pay button and the cancel button.
		assertEquals(View.GONE, paid.findViewById(R.id.btn_pay_order).getVisibility());
		assertEquals(View.GONE, paid.findViewById(R.id.btn_cancel_order).getVisibility());
	}

	@Test
	public void anOrderShowsItsSheetAndGoodsByMerchantCallsThemAndIsCancelled() throws Exception {
		User user = loggedIn("13900001102");
		// Two pieces of 1001 at 398.0 make 796.0, and one piece of 1031 at 39.0 brings the total
		// to 835.0 for 3 pieces.
		Map<String, Object> order = order(user, "1001", 2, "1031", 1);
		MainActivity main = open(MainActivity.class, new Intent());
		assertEquals("全合成机油 SN级等2种商品-3件商品，835.0元－待支付", shoppingOrders(main, 1).get(0));
		shadowOf(orderList(main)).performItemClick(0);
		ShoppingOrderActivity sheet = sheet(next(ShoppingOrderActivity.class));
		assertEquals(asList("订单编号：" + order.get("order_id"), "创建时间：" + order.get("submit_time"), "订单状态：待支付",
				"取货方式：送货上门", "支付方式：未支付", "送货地址：北京市东城区东直门南大街5号", "安装码：", "订单详情：3项", "查看商品 ＞",
				"订单总价：835.0元", "发票信息：不需要发票", "联系人：李雷", "联系电话：13911112222", "温馨提示："),
				texts(sheet.findViewById(R.id.ll_container)));

		click(sheet, R.id.ll_order_detail);
		ShoppingOrderDetailActivity goods = next(ShoppingOrderDetailActivity.class);
		AdapterView<?> list = (AdapterView<?>) goods.findViewById(R.id.expandableListView);
		// There are four rows: each merchant's header followed by its goods. The goods rows that
		// carry the call buttons are therefore positions 1 and 3.
		waitFor(() -> list.getAdapter().getCount() == 4);
		shadowOf(list).populateItems();
		assertEquals(asList("商家信息：润滑油旗舰店", "快递信息：无", "全合成机油 SN级", "￥398.0", "购买了2件", "联系商家", "退货", "申请售后",
				"商家信息：车品专营店", "快递信息：无", "车载充电器 双USB", "￥39.0", "购买了1件", "联系商家", "退货", "申请售后"), texts(list));
		// Each entry holds a row position, a button id and the tel: URI it must call. The first
		// merchant's return button calls a different number from its contact, while the second
		// merchant's contact and after-sale buttons share one number.
		for (Object[] call : new Object[][] {{1, R.id.contact_provider, "tel:01065005678"}, {1, R.id.return_goods,
				"tel:4008101234"}, {3, R.id.contact_provider, "tel:01082005678"}, {3, R.id.apply_aftersale, "tel:01082005678"}}) {
			// getChildAt finds the row because populateItems added the children in adapter order.
			list.getChildAt((Integer) call[0]).findViewById((Integer) call[1]).performClick();
			Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, dial.getAction());
			assertEquals(call[2], dial.getDataString());
		}

		click(sheet, R.id.btn_cancel_order);
		dialogShowing("确认取消订单吗？").findViewById(R.id.btn_confirm).performClick();
		toast("订单已取消");
		assertTrue(sheet.isFinishing());
		// The sub-tab is clicked again so the list reloads with the cancelled state.
		click(main, R.id.btnShopppingOrder);
		firstOrder(main, "全合成机油 SN级等2种商品-3件商品，835.0元－已取消");
	}

	@Test
	public void paymentNeedsASetAndRightPayPasswordAndEnoughBalance() throws Exception {
		User user = loggedIn("13900001103");
		// One piece of goods 1041 makes the ¥29.90 total.
		Map<String, Object> order = order(user, "1041", 1);
		PayOrderByPrideraActivity pay = pay(sheet(order), R.id.rl_pridera_pay, PayOrderByPrideraActivity.class);
		assertEquals("¥29.90", text(pay, R.id.tv_total_amount));
		// No pay password is set yet, so the typed one is never checked; the screen asks for one
		// to be set instead.
		type(pay, R.id.et_password, "secret1");
		click(pay, R.id.btnPay);
		dialogShowing("您还未设置支付密码，请先设置支付密码").findViewById(R.id.btn_confirm).performClick();
		assertEquals(UpdatePayPasswordActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		// The password is set only on the server's user record, and the field still holds secret1,
		// so the next payment is refused as a wrong password.
		user.payPassword = "246810";
		user.payPasswordChanged = true;
		click(pay, R.id.btnPay);
		toast("支付密码错误");
		type(pay, R.id.et_password, "246810");
		click(pay, R.id.btnPay);
		// The right password passes, but no money was credited, so the balance is short.
		toast("余额不足");
	}

	/** The bank's screen of the order, whose page asks for the amount and never goes on to paid. */
	private <T extends Activity> T bank(Map<String, Object> order, int row, Class<T> type) throws Exception {
		T bank = pay(sheet(order), row, type);
		// The page checked is the one behind the URL the bank screen's web view last loaded.
		String html = page(shadowOf((WebView) bank.findViewById(R.id.webView)).getLastLoadedUrl());
		// The page is passed as the assertion's message, so a failure shows what the bank screen
		// loaded.
		assertTrue(html, html.contains("订单号：" + order.get("order_id")) && html.contains("支付金额：¥78.00")
				&& html.contains("支付未完成"));
		assertFalse(html.contains("login.html"));
		return bank;
	}

	@Test
	public void theCmbPageNeverPaysAndBackLeavesTheOrderUnpaid() throws Exception {
		User user = loggedIn("13900001104");
		// The balance is credited only to show that leaving the bank page takes nothing from it.
		server.credit(user.phone, new BigDecimal("500"));
		Map<String, Object> order = order(user, "1031", 2);
		PayOrderByCMBCActivity cmb = bank(order, R.id.rl_cmbc_pay, PayOrderByCMBCActivity.class);
		cmb.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor(cmb::isFinishing);
		// The map is the server's own record of the order, so its state is read directly, without
		// a screen.
		assertEquals("待支付", order.get("state"));
		assertEquals(new BigDecimal("500"), user.money);
	}

	@Test
	public void backFromTheUnionPayPageOfAnOrderPaidMeanwhileOffersItsReceipt() throws Exception {
		User user = loggedIn("13900001105");
		Map<String, Object> order = order(user, "1031", 2);
		PayOrderByUnionPayActivity union = bank(order, R.id.rl_union_pay, PayOrderByUnionPayActivity.class);
		// The order is marked paid on the server while the bank page is open, as a payment made
		// elsewhere would be, with the method the receipt must show.
		MallCalls.paid(user, order, "银联支付");
		union.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialogShowing("当前订单已支付，去查看？").findViewById(R.id.btn_confirm).performClick();
		PaySuccessActivity receipt = next(PaySuccessActivity.class);
		waitFor(() -> text(receipt, R.id.tv_pay_amount).equals("78.00元"));
		assertEquals("银联支付", text(receipt, R.id.tv_pay_method));
		click(receipt, R.id.btn_back_to_mall);
		next(ShoppingMallActivity.class);
	}

	@Test
	public void aCancelledOrderGivesItsPiecesBackAndAnOrderPaidMeanwhileIsNotCancelled() throws Exception {
		User user = loggedIn("13900001106");
		// Three pieces of goods 1011 take all of its stock, which is why the detail screen then
		// reads 0.
		ShoppingOrderActivity sheet = sheet(order(user, "1011", 3));
		// A product carrying only its id is enough for the detail screen, which loads its stock
		// from the server.
		ProductDetailResponseBean.ProductDetail product = new ProductDetailResponseBean.ProductDetail();
		product.setId("1011");
		Intent detail = new Intent().putExtra("product", product);
		ProductDetailActivity soldOut = open(ProductDetailActivity.class, detail);
		waitFor(() -> text(soldOut, R.id.tv_inventory).equals("库存数量：0"));
		click(sheet, R.id.btn_cancel_order);
		dialogShowing("确认取消订单吗？").findViewById(R.id.btn_confirm).performClick();
		toast("订单已取消");
		// A new detail screen is opened because the first one kept the stock it loaded earlier.
		ProductDetailActivity back = open(ProductDetailActivity.class, detail);
		waitFor(() -> text(back, R.id.tv_inventory).equals("库存数量：3"));

		Map<String, Object> order = order(user, "1011", 1);
		ShoppingOrderActivity open = sheet(order);
		// The order is paid between the sheet's load and the cancel, so the sheet still offers
		// cancelling and only the server can refuse it.
		MallCalls.paid(user, order, "招行一网通");
		click(open, R.id.btn_cancel_order);
		dialogShowing("确认取消订单吗？").findViewById(R.id.btn_confirm).performClick();
		toast("订单已支付，不能取消");
		assertFalse(open.isFinishing());
		assertEquals("已支付", order.get("state"));
	}
}
