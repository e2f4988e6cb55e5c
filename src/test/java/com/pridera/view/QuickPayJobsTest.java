/*
 * Drives the quick-pay screens under Robolectric for a logged-in user, from choosing a shop and
 * amount through the pay chooser to paying from the balance with the pay password or leaving a
 * bank page, and checks both screen text and the orders the test server keeps. The amount screens
 * show an HTML form in a WebView: page finds the form's action, and send builds the GET address a
 * browser would submit and passes it to the screen's WebViewClient. chooser builds on carCare and
 * submit, and bank builds on chooser, so every order is reached the same way. In the tests an
 * order's state reads "0" while unpaid, "1" once paid and "2" after cancelling.
 */
package com.pridera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.pridera.R;
import com.pridera.UiTestBase;
import com.pridera.view.mine.quickpay.FillQuickPayActivity;
import com.pridera.view.mine.quickpay.FillQuickPayCarActivity;
import com.pridera.view.mine.quickpay.FillQuickPayClothesActivity;
import com.pridera.view.mine.quickpay.PayQuickOrderActivity;
import com.pridera.view.mine.quickpay.QuickPayActivity;
import com.pridera.view.mine.quickpay.QuickPayByCMBCActivity;
import com.pridera.view.mine.quickpay.QuickPayByPrideraActivity;
import com.pridera.view.mine.quickpay.QuickPayByUnionPayActivity;
import com.pridera.view.mine.quickpay.QuickPaySuccessActivity;
import com.pridera.view.mine.quickpay.SelectQuickPayShopActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.net.URI;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.QuickPayCalls;
import server.User;

/** Quick pay: shop and amount, the pay chooser, paying from the balance and the bank pages. */
public class QuickPayJobsTest extends UiTestBase {

	/** The address that the amount page's form goes to, and the page. */
	private String[] page(Activity fill) throws Exception {
		WebView web = (WebView) fill.findViewById(R.id.wv);
		// The screen loads its page after it opens, so the last loaded URL stays null until then
		// and reading it at once would fail.
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		String page = shadowOf(web).getLastLoadedUrl();
		String html = page(page);
		// Matches only a form written exactly as method="get" followed by action in double quotes;
		// any other form fails the assertion below, which prints the HTML.
		Matcher form = Pattern.compile("<form method=\"get\" action=\"([^\"]+)\"").matcher(html);
		assertTrue(html, form.find());
		// A relative action is resolved against the page's own address, so an action "pay" on a
		// page ending in "/a/fill.html" becomes ".../a/pay".
		return new String[] {URI.create(page).resolve(form.group(1)).toString(), html};
	}

	/** Sends the page's form with its fields filled as typed, as the screen's WebView would. */
	private String send(Activity fill, String[] page, String... fieldsAndValues) {
		// The arguments come in name and value pairs; an odd count throws on the missing value.
		// Values are appended without URL-encoding, so the tests pass only digits or empty
		// strings.
		StringBuilder url = new StringBuilder(page[0]);
		for (int i = 0; i < fieldsAndValues.length; i += 2) {
			// A field can be sent only if the form has an input of that name.
			assertTrue(page[1].contains("name=\"" + fieldsAndValues[i] + "\""));
			// The first pair opens the query and the rest are joined with '&', so
			// ("discount_amount", "100", "nondiscount_amount", "30") yields
			// action?discount_amount=100&nondiscount_amount=30.
			url.append(i == 0 ? '?' : '&').append(fieldsAndValues[i]).append('=').append(fieldsAndValues[i + 1]);
		}
		WebView web = (WebView) fill.findViewById(R.id.wv);
		// The app learns of a submission only through this callback; nothing is loaded into the
		// WebView and the returned flag is ignored.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url.toString());
		// The HTML returned is the form page's, not a reply to the submission, so callers check
		// the form page's text with it.
		return page[1];
	}

	/**
	 * Reads the form anew on every call; a test that must act between reading and sending calls
	 * page and send itself.
	 */
	private String submit(Activity fill, String... fieldsAndValues) throws Exception {
		return send(fill, page(fill), fieldsAndValues);
	}

	/** From the me tab to the car-care amount screen, standing by the 国贸 shop, once it shows the nearest shop. */
	private FillQuickPayCarActivity carCare() {
		// Standing at this point makes the first shop in the list the nearest, 280m away, so the
		// screen picks it by default.
		standAt(39.9100, 116.4580);
		MainActivity main = open(MainActivity.class, new Intent());
		click(main, R.id.rlAccount);
		click(main, R.id.btnQuickPay);
		click(next(QuickPayActivity.class), R.id.ll_car);
		FillQuickPayCarActivity fill = next(FillQuickPayCarActivity.class);
		// The shop name is filled in after a lookup; waiting for it keeps later steps from reading
		// the form before a shop is chosen.
		waitFor(() -> text(fill, R.id.tv_shop_name).length() > 0);
		return fill;
	}

	/** The pay chooser of a car-care order of the amount at the nearest shop (国贸店, 9.5折). */
	private PayQuickOrderActivity chooser(String amount) throws Exception {
		// The amount goes in as the price field, so 200 at 9.5折 becomes 190.00 and 38 becomes
		// 36.10, as the tests below expect.
		submit(carCare(), "price", amount);
		return next(PayQuickOrderActivity.class);
	}

	@Test
	public void carCarePaysAtTheShopChosenAndOpensThePayChooser() throws Exception {
		loggedIn("13800001201");
		FillQuickPayCarActivity fill = carCare();
		assertEquals("哇噻汽车服务中心（国贸店）", text(fill, R.id.tv_shop_name));

		click(fill, R.id.ll_select_shop);
		SelectQuickPayShopActivity picker = next(SelectQuickPayShopActivity.class);
		ListView shops = (ListView) picker.findViewById(R.id.shop_list);
		waitFor(() -> shops.getAdapter().getCount() == 3);
		assertEquals(List.of("哇噻汽车服务中心（国贸店）", "280m", "北京市朝阳区建国路88号"), texts(shops.getAdapter().getView(0, null, shops)));
		assertEquals(List.of("哇噻汽车服务中心（海淀店）", "14km", "北京市海淀区中关村大街27号"), texts(shops.getAdapter().getView(1, null, shops)));
		choose(fill, picker, shops, "哇噻汽车服务中心（海淀店）");
		WebView web = (WebView) fill.findViewById(R.id.wv);
		// Choosing a shop reloads the form with that shop's id; waiting for the new URL keeps the
		// submit below from reading the old shop's form.
		waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("shop_id=102"));
		assertEquals("哇噻汽车服务中心（海淀店）", text(fill, R.id.tv_shop_name));

		// 200 at 9折 gives the 180.00 checked on the chooser.
		assertTrue(submit(fill, "price", "200").contains("哇噻汽车服务中心（海淀店）：9折"));
		PayQuickOrderActivity chooser = next(PayQuickOrderActivity.class);
		assertEquals("哇噻汽车服务中心（海淀店）\n消费金额：¥200.00\n优惠后：¥180.00\n应付金额：¥180.00", text(chooser, R.id.tv_order_msg));
		assertEquals(View.GONE, chooser.findViewById(R.id.rl_pridera_pay).getVisibility());
		assertEquals("招商银行一网通支付", text(chooser, R.id.tv_cmbc_pay));
	}

	@Test
	public void laundryAndPartnerAmountsAreCheckedAndDiscountedAndAnOrderCanBeCancelled() throws Exception {
		User user = loggedIn("13800001202");
		standAt(39.9100, 116.4580);
		QuickPayActivity quickPay = open(QuickPayActivity.class, new Intent());
		click(quickPay, R.id.ll_wash_clothes);
		FillQuickPayClothesActivity wash = next(FillQuickPayClothesActivity.class);
		waitFor(() -> text(wash, R.id.tv_shop_name).equals("洁净洗衣（光华路店）"));
		// An empty price brings a toast and no chooser.
		submit(wash, "price", "");
		toast("请输入洗涤项目金额");
		submit(wash, "price", "50");
		PayQuickOrderActivity chooser = next(PayQuickOrderActivity.class);
		// 50 becomes 44.00 at this shop, i.e. 8.8折.
		assertEquals("洁净洗衣（光华路店）\n消费金额：¥50.00\n优惠后：¥44.00\n应付金额：¥44.00", text(chooser, R.id.tv_order_msg));
		click(chooser, R.id.btnCancelOrder);
		toast("订单已取消");
		assertTrue(chooser.isFinishing());
		// The cancelled order is this user's only one, so it sits at index 0.
		assertEquals("2", QuickPayCalls.orders(user).get(0).get("state"));

		// The quick-pay screen is still open beneath the finished chooser, so it can start the
		// partner screen.
		click(quickPay, R.id.ll_cooperation);
		FillQuickPayActivity partner = next(FillQuickPayActivity.class);
		waitFor(() -> text(partner, R.id.tv_shop_name).equals("哇噻汽车服务中心（国贸店）"));
		submit(partner, "discount_amount", "", "nondiscount_amount", "");
		toast("请输入金额");
		// Only the discounted part is reduced: 100 at 9.5折 is 95, plus the undiscounted 30 gives
		// 125 of the 130 spent.
		submit(partner, "discount_amount", "100", "nondiscount_amount", "30");
		assertEquals("哇噻汽车服务中心（国贸店）\n消费金额：¥130.00\n优惠后：¥125.00\n应付金额：¥125.00",
				text(next(PayQuickOrderActivity.class), R.id.tv_order_msg));
	}

	@Test
	public void anOrderRefusedForAStaleLoginAsksToLogInAgainInsteadOfOpeningThePayChooser() throws Exception {
		User user = loggedIn("13800001203");
		// Opens the amount screen directly, skipping the me tab.
		FillQuickPayCarActivity fill = open(FillQuickPayCarActivity.class, new Intent().putExtra("quickPayType", 1));
		waitFor(() -> text(fill, R.id.tv_shop_name).length() > 0);
		String[] page = page(fill);
		// Logging the same user in again on the server, between reading the form and sending it,
		// leaves the screen's login stale, as the dialog shows.
		server.login(user);
		send(fill, page, "price", "80");
		dialogShowing("登录已失效，请重新登录");
		// No activity is started and no order is recorded.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(QuickPayCalls.orders(user).isEmpty());
	}

	@Test
	public void payingFromTheBalanceTakesTheAmountAndShowsTheReceipt() throws Exception {
		User user = loggedIn("13800001204");
		// Setting a pay password lets the payment go through; without it the next test shows the
		// set-password dialog.
		user.payPassword = "246810";
		user.payPasswordChanged = true;
		server.credit(user.phone, new BigDecimal("500"));
		PayQuickOrderActivity chooser = chooser("200");
		assertEquals("账户余额 ¥500.00", text(chooser, R.id.tv_pridera_pay));
		click(chooser, R.id.rl_pridera_pay);
		QuickPayByPrideraActivity pay = next(QuickPayByPrideraActivity.class);
		assertEquals("¥190.00", text(pay, R.id.tv_total_amount));
		type(pay, R.id.et_password, "246810");
		click(pay, R.id.btnPay);
		QuickPaySuccessActivity receipt = next(QuickPaySuccessActivity.class);
		String id = (String) QuickPayCalls.orders(user).get(0).get("order_id");
		assertEquals(List.of("支付成功", "订单号", id, "商家", "哇噻汽车服务中心（国贸店）", "消费总额", "200.00元", "折后金额", "190.00元",
				"积分抵扣", "0.00元", "哇噻币支付", "190.00元", "实付金额", "190.00元", "获得积分", "190.00元"),
				texts(receipt.findViewById(R.id.tv_order_id).getRootView().findViewById(android.R.id.content)));
		// 500 less 190 is 310.00; BigDecimal equality counts the scale, so the two decimals must
		// match.
		assertEquals(new BigDecimal("310.00"), user.money);
		assertEquals(190, user.point);
		assertEquals("1", QuickPayCalls.orders(user).get(0).get("state"));
	}

	@Test
	public void thePayPasswordMustBeSetAndRightBeforeAnythingIsPaid() throws Exception {
		User user = loggedIn("13800001205");
		server.credit(user.phone, new BigDecimal("500"));
		click(chooser("100"), R.id.rl_pridera_pay);
		QuickPayByPrideraActivity pay = next(QuickPayByPrideraActivity.class);
		// An empty password is refused with a toast before anything is sent.
		click(pay, R.id.btnPay);
		toast("请输入支付密码");

		type(pay, R.id.et_password, "secret1");
		click(pay, R.id.btnPay);
		dialogShowing("您还未设置支付密码，请先设置支付密码").findViewById(R.id.btn_confirm).performClick();
		assertEquals(UpdatePayPasswordActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		user.payPassword = "246810";
		user.payPasswordChanged = true;
		type(pay, R.id.et_password, "135790");
		click(pay, R.id.btnPay);
		toast("支付密码错误");
		// The balance keeps its credited value and the order stays unpaid after a wrong password.
		assertEquals(new BigDecimal("500"), user.money);
		assertEquals("0", QuickPayCalls.orders(user).get(0).get("state"));
	}

	/** Opens the bank's screen from the chooser of an order; its page asks for the amount and never goes on to paid. */
	private <T extends Activity> T bank(String amount, int row, Class<T> type, String asked) throws Exception {
		click(chooser(amount), row);
		T bank = next(type);
		// The bank screens hold their page in a view with a different id from the amount screens,
		// and the helper fetches that page's HTML.
		String html = page(shadowOf((WebView) bank.findViewById(R.id.webView)).getLastLoadedUrl());
		assertTrue(html, html.contains("支付金额：¥" + asked) && html.contains("支付未完成"));
		// The page must not send the user to log in, so the session reaches the bank page.
		assertFalse(html.contains("login.html"));
		return bank;
	}

	@Test
	public void theCmbPageNeverPaysAndBackLeavesTheOrderUnpaid() throws Exception {
		User user = loggedIn("13800001206");
		QuickPayByCMBCActivity cmb = bank("200", R.id.rl_cmbc_pay, QuickPayByCMBCActivity.class, "190.00");
		// Only the key-down event is dispatched; the screen acts on that alone.
		cmb.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor(cmb::isFinishing);
		assertEquals("0", QuickPayCalls.orders(user).get(0).get("state"));
	}

	@Test
	public void backFromTheUnionPayPageOfAnOrderPaidMeanwhileOffersItsReceipt() throws Exception {
		User user = loggedIn("13800001207");
		QuickPayByUnionPayActivity union = bank("38", R.id.rl_union_pay, QuickPayByUnionPayActivity.class, "36.10");
		// Marking the order paid on the server before going back makes the screen offer the
		// receipt instead of just closing.
		QuickPayCalls.orders(user).get(0).put("state", "1");
		union.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialogShowing("当前订单已支付，去查看？").findViewById(R.id.btn_confirm).performClick();
		assertEquals("36.10元", text(next(QuickPaySuccessActivity.class), R.id.tv_real_pay));
	}
}
