/*
 * Drives the mall screens under Robolectric for users logged in against the test server, whose
 * per-user cart and orders live in MallCalls.mall(user). Each test seeds a cart, walks the screens
 * through shared helpers (mall, oilDetail, checkout, rows, tap, add and deleteRow), then checks
 * both the visible texts and the server-side cart or order maps. The helpers must run in order: a
 * cart is seeded before the main screen opens, and a list is read only after waiting for its
 * adapter to reach the expected count. Prices in the assertions follow from the server's goods
 * data, for example 398 for goods 1001 and 39 for goods 1031.
 */
package com.pridera.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.UiTestBase;
import com.pridera.view.life.mall.AddAddressActivity;
import com.pridera.view.life.mall.AddContactActivity;
import com.pridera.view.life.mall.FillOrderActivity;
import com.pridera.view.life.mall.PayOrderActivity;
import com.pridera.view.life.mall.ProductDetailActivity;
import com.pridera.view.life.mall.ProductDetailWebViewActivity;
import com.pridera.view.life.mall.ProductListActivity;
import com.pridera.view.life.mall.SearchProductResultActivity;
import com.pridera.view.life.mall.SelectAddressActivity;
import com.pridera.view.life.mall.SelectContactActivity;
import com.pridera.view.life.mall.SelectPickupShopActivity;
import com.pridera.view.life.mall.SelectProductPropertyActivity;
import com.pridera.view.life.mall.SelectShippingMethodActivity;
import com.pridera.view.life.mall.ShoppingCartActivity;
import com.pridera.view.life.mall.ShoppingMallActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.MallCalls;
import server.User;

/** The mall: categories, products, search, detail, properties, cart and checkout. */
public class MallJobsTest extends UiTestBase {

	/** The life tab's mall row, as a logged-in user with these cart lines (goods id, pieces, ...). */
	private ShoppingMallActivity mall(User user, Object... cart) {
		// Arguments come in pairs of goods id and piece count, such as "1031", 2, "1041", 1; an
		// odd count or wrong types fail with an exception. They are written before the main screen
		// opens so that the mall loads them.
		for (int i = 0; i < cart.length; i += 2) {
			MallCalls.mall(user).cart.put((String) cart[i], new MallCalls.Line((Integer) cart[i + 1]));
		}
		MainActivity main = open(MainActivity.class, new Intent());
		click(main, R.id.rlLife);
		click(main, R.id.ll_shopping_mall);
		return next(ShoppingMallActivity.class);
	}

	/** The texts of the list's rows, once it has that many. */
	private List<String> rows(Activity screen, int list, int count) {
		AdapterView<?> view = (AdapterView<?>) screen.findViewById(list);
		// Waiting on the adapter count before populateItems keeps the rows from being read while
		// the server reply is still loading.
		waitFor(() -> view.getAdapter().getCount() == count);
		// Row views must exist before texts can read them, and populateItems creates them.
		shadowOf(view).populateItems();
		return texts(view);
	}

	private void tap(Activity screen, int list, int row) {
		// Goes through the AdapterView shadow so the list's item-click listener runs as it would
		// for a real tap.
		shadowOf((AdapterView<?>) screen.findViewById(list)).performItemClick(row);
	}

	private static String title(Activity screen) {
		return text(screen, R.id.tvTitle);
	}

	/** Row 0 of the list opens the add screen: the texts go into its fields, then its add button is pressed. */
	private <T extends Activity> T add(Activity list, Class<T> type, Object... idsAndTexts) {
		// Row 0 of the address and contact lists is the "add" entry, so tapping it opens the add
		// screen.
		tap(list, R.id.listView, 0);
		T add = next(type);
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			// The pairs alternate view id and text, in the same layout as the cart pairs in mall.
			type(add, (Integer) idsAndTexts[i], (String) idsAndTexts[i + 1]);
		}
		click(add, R.id.btn_add);
		return add;
	}

	/** Mall, sub-category "机油", its first product's detail. */
	private ProductDetailActivity oilDetail(User user, Object... cart) {
		ShoppingMallActivity mall = mall(user, cart);
		// Sub-category 0 is only tappable once all three cells are loaded.
		rows(mall, R.id.gv_product_sub_category, 3);
		tap(mall, R.id.gv_product_sub_category, 0);
		ProductListActivity list = next(ProductListActivity.class);
		rows(list, R.id.lv_product_list, 2);
		tap(list, R.id.lv_product_list, 0);
		ProductDetailActivity detail = next(ProductDetailActivity.class);
		// The detail fills in its info block only when its request returns, so the visibility of
		// the container marks it as loaded.
		waitFor(() -> detail.findViewById(R.id.ll_product_info_container).getVisibility() == View.VISIBLE);
		return detail;
	}

	private static String badge(Activity screen) {
		View badge = screen.findViewById(R.id.tv_cart_goods_num);
		// A hidden badge reads as the empty string, so an empty cart compares equal to "".
		return badge.getVisibility() == View.VISIBLE ? ((TextView) badge).getText().toString() : "";
	}

	private static Map<String, MallCalls.Line> cart(User user) {
		return MallCalls.mall(user).cart;
	}

	@Test
	public void theMallShowsTheCategoriesOfTheTappedParentAndTheCartCount() {
		User user = loggedIn("13900000001");
		ShoppingMallActivity mall = mall(user, "1031", 2, "1041", 1);
		assertEquals("商城", title(mall));
		assertEquals(asList("汽车用品", "汽车美容"), rows(mall, R.id.lv_product_parent_category, 2));
		assertEquals(asList("机油", "轮胎", "车载电器"), rows(mall, R.id.gv_product_sub_category, 3));
		// The badge sums the pieces, not the lines: 2 + 1 = 3.
		waitFor(() -> badge(mall).equals("3"));
		tap(mall, R.id.lv_product_parent_category, 1);
		assertEquals(asList("洗车用品", "车载香水"), rows(mall, R.id.gv_product_sub_category, 2));
		TextView beauty = (TextView) ((AdapterView<?>) mall.findViewById(R.id.lv_product_parent_category)).getChildAt(1)
				.findViewById(R.id.tv_product_parent_category);
		// The tapped parent row is highlighted in this accent colour, so it must have been
		// repainted.
		assertEquals(0xFFEF831E, beauty.getCurrentTextColor());
	}

	@Test
	public void aSubCategoryListsItsProducts() {
		ShoppingMallActivity mall = mall(loggedIn("13900000002"));
		rows(mall, R.id.gv_product_sub_category, 3);
		tap(mall, R.id.gv_product_sub_category, 0);
		ProductListActivity list = next(ProductListActivity.class);
		assertEquals("机油", title(list));
		// Each product row yields four texts: name, price, original price and number sold.
		assertEquals(asList("全合成机油 SN级", "￥398.00", "￥458.00", "已售120件", "半合成机油 4L", "￥199.00", "￥239.00",
				"已售86件"), rows(list, R.id.lv_product_list, 2));
	}

	@Test
	public void aSearchListsTheProductsWhoseNameHoldsTheWordsAndABlankOneOpensNothing() {
		ShoppingMallActivity mall = mall(loggedIn("13900000003"));
		click(mall, R.id.btn_search);
		// A blank keyword must start no activity.
		assertEquals(null, shadowOf(mall).peekNextStartedActivity());
		type(mall, R.id.et_search_keyword, " usb ");
		click(mall, R.id.btn_search);
		SearchProductResultActivity result = next(SearchProductResultActivity.class);
		assertEquals("搜索结果", title(result));
		// " usb " matches "双USB", so the search is trimmed and ignores case.
		assertEquals(asList("车载充电器 双USB", "￥39.00", "￥59.00", "已售312件"), rows(result, R.id.lv_product_list, 1));
		tap(result, R.id.lv_product_list, 0);
		ProductDetailActivity detail = next(ProductDetailActivity.class);
		waitFor(() -> text(detail, R.id.tv_product_name).equals("车载充电器 双USB"));
	}

	@Test
	public void theDetailShowsTheProductWithItsPicturesAndAddsOnePiece() {
		User user = loggedIn("13900000004");
		ProductDetailActivity detail = oilDetail(user, "1041", 1);
		assertEquals(asList("全合成机油 SN级", "￥398.00", "￥458.00", "库存数量：20", "原产地：美国",
				"已选：4L 5W-30(点击选择属性)", "查看商品详情"), texts(detail.findViewById(R.id.ll_product_info_container)));
		assertEquals(3, ((LinearLayout) detail.findViewById(R.id.ll_image_indicator)).getChildCount());
		assertEquals(3, ((AdapterView<?>) detail.findViewById(R.id.product_gallery)).getAdapter().getCount());
		// The one piece of 1041 already in the cart shows as "1" before anything is added.
		assertEquals("1", badge(detail));
		click(detail, R.id.tv_add_to_cart);
		waitFor(() -> badge(detail).equals("2"));
		// Adding from the detail adds a single piece of the shown goods, 1001, so the badge goes
		// from 1 to 2.
		assertEquals(1, cart(user).get("1001").num);
	}

	@Test
	public void aChosenPropertyAndQuantityGoIntoTheCart() {
		User user = loggedIn("13900000005");
		ProductDetailActivity detail = oilDetail(user);
		click(detail, R.id.tv_product_property);
		SelectProductPropertyActivity property = next(SelectProductPropertyActivity.class);
		LinearLayout chips = (LinearLayout) property.findViewById(R.id.ll_product_property_container);
		waitFor(() -> chips.getChildCount() == 6);
		// Chips alternate a group heading and its values; index 2 is the "1L" value.
		assertEquals(asList("规格", "4L", "1L", "粘度", "5W-30", "0W-40"), texts(chips));
		chips.getChildAt(2).performClick();
		// Choosing 1L switches the goods to 1002, priced at 108.
		waitFor(() -> text(property, R.id.tv_product_number).equals("商品编号：1002"));
		assertEquals("￥108.00", text(property, R.id.tv_price));
		click(property, R.id.tv_inc_purchase_count);
		click(property, R.id.tv_inc_purchase_count);
		click(property, R.id.tv_add_to_cart);
		waitFor(property::isFinishing);
		// The count starts at 1, and two increments give 3 pieces; the single cart line shows the
		// property choice replaced 1001 rather than adding beside it.
		assertEquals(3, cart(user).get("1002").num);
		assertEquals(1, cart(user).size());
	}

	@Test
	public void theProductPageOpensFromTheDetailAndSharingSaysWeChatIsMissing() throws Exception {
		click(oilDetail(loggedIn("13900000006")), R.id.tv_view_product_detail);
		ProductDetailWebViewActivity web = next(ProductDetailWebViewActivity.class);
		assertEquals("全合成机油 SN级", title(web));
		String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
		// The page URL is built from the goods id, 1001.
		assertEquals("http://test.api.example/wasi_v2/eshop/goods_1001.html", url);
		assertTrue(page(url).contains("￥398.00"));
		assertEquals(View.VISIBLE, web.findViewById(R.id.ivOption).getVisibility());
		// The share icon's popup (layout sns_share_popup_window) hands its WeChat-friend row to this.
		web.clickOnWechatSessionShare();
		// The WeChat-missing toast comes from sharing here because no WeChat app is installed in
		// the test environment.
		assertEquals("没有安装微信, 无法使用微信支付功能！", lastToast());
	}

	@Test
	public void theCartChangesQuantitiesAndSelectionAndTotalsTheSelectedLines() {
		User user = loggedIn("13900000007");
		click(mall(user, "1001", 1, "1031", 2), R.id.rl_shopping_cart);
		ShoppingCartActivity cart = next(ShoppingCartActivity.class);
		assertEquals(asList("全合成机油 SN级", "4L 5W-30", "￥398.00", "－", "1", "＋", "车载充电器 双USB", "黑色", "￥39.00", "－",
				"2", "＋"), rows(cart, R.id.lv_cart_item_list, 2));
		// Total of the selected lines: 398 × 1 + 39 × 2 = 476.
		assertEquals("￥476.0", text(cart, R.id.tv_total_fee));
		AdapterView<?> list = (AdapterView<?>) cart.findViewById(R.id.lv_cart_item_list);
		list.getChildAt(1).findViewById(R.id.tv_inc_purchase_count).performClick();
		waitFor(() -> text(cart, R.id.tv_total_fee).equals("￥515.0"));
		// Row views are rebuilt after the list refreshes, so they are populated again before the
		// next lookup.
		shadowOf(list).populateItems();
		list.getChildAt(0).findViewById(R.id.iv_select).performClick();
		waitFor(() -> text(cart, R.id.tv_total_fee).equals("￥117.0"));
		click(cart, R.id.ll_select_all);
		// Select all toggles: with one line unselected it selects both again, back to 515.
		waitFor(() -> text(cart, R.id.tv_total_fee).equals("￥515.0"));
		shadowOf(list).populateItems();
		list.getChildAt(1).findViewById(R.id.tv_purchase_count).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("3", ((TextView) dialog.findViewById(R.id.et_purchase_count)).getText().toString());
		((TextView) dialog.findViewById(R.id.et_purchase_count)).setText("0");
		dialog.findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> text(cart, R.id.tv_total_fee).equals("￥398.0"));
		assertEquals(asList("全合成机油 SN级", "4L 5W-30", "￥398.00", "－", "1", "＋"), rows(cart, R.id.lv_cart_item_list, 1));
		list.getChildAt(0).findViewById(R.id.tv_dec_purchase_count).performClick();
		// Decrementing the last line from 1 removes it, leaving the cart empty and showing the
		// empty-cart tip.
		waitFor(() -> cart.findViewById(R.id.tv_empty_cart_tips).getVisibility() == View.VISIBLE);
		assertEquals("您的购物车是空的", text(cart, R.id.tv_empty_cart_tips));
		assertTrue(cart(user).isEmpty());
	}

	/** Cart, then its checkout button: the order form. */
	private FillOrderActivity checkout(User user, Object... cart) {
		click(mall(user, cart), R.id.rl_shopping_cart);
		ShoppingCartActivity cartScreen = next(ShoppingCartActivity.class);
		// An empty total means the cart has not loaded yet, and checkout would then see no lines.
		waitFor(() -> text(cartScreen, R.id.tv_total_fee).length() > 0);
		click(cartScreen, R.id.tv_fill_order);
		return next(FillOrderActivity.class);
	}

	@Test
	public void anOrderDeliveredHomeTakesTheSelectedLinesAndOpensThePayChooser() {
		User user = loggedIn("13900000008");
		cart(user).put("1041", new MallCalls.Line(1));
		// 1041 stays in the cart but unselected, so checkout must leave it out.
		cart(user).get("1041").selected = false;
		FillOrderActivity form = checkout(user, "1031", 2);
		// Only the selected line counts: 39 × 2 = 78.
		assertEquals("合计: ￥78.0", text(form, R.id.tv_total_amount));
		waitFor(() -> text(form, R.id.tv_contact_telephone).equals("13900000008"));

		click(form, R.id.ll_select_address);
		SelectShippingMethodActivity method = next(SelectShippingMethodActivity.class);
		click(method, R.id.ll_select_address);
		SelectAddressActivity addresses = next(SelectAddressActivity.class);
		assertEquals(asList("添加常用地址..."), rows(addresses, R.id.listView, 1));
		// The add screen finishes only after a successful add, so waiting on isFinishing waits for
		// the server.
		waitFor(add(addresses, AddAddressActivity.class, R.id.et_address, "北京市东城区东直门南大街5号")::isFinishing);
		// Calling onStart directly makes the list reload as it would on return, so the new address
		// appears.
		new Instrumentation().callActivityOnStart(addresses);
		assertEquals(asList("添加常用地址...", "北京市东城区东直门南大街5号"), rows(addresses, R.id.listView, 2));
		tap(addresses, R.id.listView, 1);
		returnTo(method, addresses);
		returnTo(form, method);
		assertEquals("北京市东城区东直门南大街5号", text(form, R.id.tv_address));
		click(form, R.id.tv_pay_order);
		// An address alone is not enough; paying still needs a contact.
		assertEquals("请选择联系人", lastToast());

		click(form, R.id.ll_select_contact);
		SelectContactActivity contacts = next(SelectContactActivity.class);
		waitFor(add(contacts, AddContactActivity.class, R.id.et_contact_name, "李雷", R.id.et_contact_tel, "13911112222")::isFinishing);
		new Instrumentation().callActivityOnStart(contacts);
		assertEquals(asList("添加联系人...", "李雷 - 13911112222"), rows(contacts, R.id.listView, 2));
		tap(contacts, R.id.listView, 1);
		returnTo(form, contacts);
		assertEquals("李雷", text(form, R.id.tv_contact_name));

		click(form, R.id.ll_select_invoice);
		InvoiceTitleListActivity invoice = next(InvoiceTitleListActivity.class);
		// Invoice row 2 carries the title checked on the next lines.
		tap(invoice, R.id.list_view, 2);
		returnTo(form, invoice);
		assertEquals("个人", text(form, R.id.tv_invoice));
		click(form, R.id.tv_pay_order);
		PayOrderActivity pay = next(PayOrderActivity.class);
		Map<String, Object> order = MallCalls.mall(user).orders.get(0);
		assertEquals("订单号：" + order.get("order_id") + "\n应付金额：¥78.00", text(pay, R.id.tv_order_msg));
		assertEquals(asList("送货上门", "北京市东城区东直门南大街5号", "个人", "李雷", "13911112222", "待支付"), asList(
				order.get("fetch_method"), order.get("addr"), order.get("receipt_title"), order.get("contact_name"),
				order.get("contact_tel"), order.get("state")));
		// Only the unselected line is left after ordering, since the ordered lines leave the cart.
		assertEquals(asList("1041"), asList(cart(user).keySet().toArray()));
	}

	@Test
	public void anOrderPickedUpGoesToTheNearestShopChosen() {
		User user = loggedIn("13900000009");
		// The contact name is prefilled from the user's name, set here on the server user.
		user.name = "韩梅梅";
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.98);
		here.setLongitude(116.31);
		// The shop list measures distances from this simulated position, and row 0 is the nearest,
		// 0.6 km.
		shadowOf((LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
		FillOrderActivity form = checkout(user, "1021", 8);
		waitFor(() -> text(form, R.id.tv_contact_name).equals("韩梅梅"));
		click(form, R.id.tv_pay_order);
		// Paying without choosing home delivery or a shop is refused.
		assertEquals("请选择送货地址", lastToast());
		click(form, R.id.ll_select_address);
		SelectShippingMethodActivity method = next(SelectShippingMethodActivity.class);
		click(method, R.id.ll_select_shop);
		SelectPickupShopActivity shops = next(SelectPickupShopActivity.class);
		assertEquals(asList("海淀自提点", "0.6km", "北京市海淀区中关村大街1号", "朝阳自提点", "15.8km", "北京市朝阳区建国路88号", "丰台自提点",
				"16.4km", "北京市丰台区南三环西路16号"), rows(shops, R.id.shop_list, 3));
		tap(shops, R.id.shop_list, 0);
		returnTo(method, shops);
		returnTo(form, method);
		assertEquals("海淀自提点", text(form, R.id.tv_address));
		click(form, R.id.tv_pay_order);
		next(PayOrderActivity.class);
		Map<String, Object> order = MallCalls.mall(user).orders.get(0);
		assertEquals("到店自提", order.get("fetch_method"));
		// A pickup order gets a six-digit install code.
		assertTrue(((String) order.get("install_code")).matches("\\d{6}"));
		// With no invoice chosen the order records the default title.
		assertEquals("不需要发票", order.get("receipt_title"));
	}

	@Test
	public void aMissingPropertyCombinationANoughtQuantityAndTheStockAreRefused() {
		User user = loggedIn("13900000010");
		// 20 pieces already in the cart equal the shown stock of 20, so one more is refused and
		// the badge stays at 20.
		ProductDetailActivity detail = oilDetail(user, "1001", 20);
		assertEquals("20", badge(detail));
		click(detail, R.id.tv_add_to_cart);
		assertEquals("库存不足", lastToast());
		assertEquals("20", badge(detail));
		click(detail, R.id.tv_product_property);
		SelectProductPropertyActivity property = next(SelectProductPropertyActivity.class);
		LinearLayout chips = (LinearLayout) property.findViewById(R.id.ll_product_property_container);
		waitFor(() -> chips.getChildCount() == 6);
		chips.getChildAt(2).performClick();
		waitFor(() -> text(property, R.id.tv_product_number).equals("商品编号：1002"));
		// Clears earlier toasts so the next assertion can only match a toast from the chip tap.
		ShadowToast.reset();
		// Chip 5, "0W-40", has no goods in combination with 1L, so the choice is refused and the
		// goods number stays 1002.
		chips.getChildAt(5).performClick();
		assertEquals("该规格暂无货", lastToast());
		assertEquals("商品编号：1002", text(property, R.id.tv_product_number));
		type(property, R.id.et_purchase_count, "0");
		click(property, R.id.tv_add_to_cart);
		// A quantity of 0 is refused, and the screen stays open.
		waitFor(() -> "购买数量必须大于0".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(property.isFinishing());
		assertEquals(1, cart(user).size());
	}

	@Test
	public void checkoutNeedsASelectedLineAndTheCartKeepsToTheStock() {
		User user = loggedIn("13900000011");
		click(mall(user, "1011", 3), R.id.rl_shopping_cart);
		ShoppingCartActivity cart = next(ShoppingCartActivity.class);
		AdapterView<?> list = (AdapterView<?>) cart.findViewById(R.id.lv_cart_item_list);
		rows(cart, R.id.lv_cart_item_list, 1);
		// With 3 pieces of 1011 in the cart, the increment is refused with the out-of-stock toast.
		list.getChildAt(0).findViewById(R.id.tv_inc_purchase_count).performClick();
		assertEquals("库存不足", lastToast());
		// All lines start selected, so select all clears them and the total becomes 0.0.
		click(cart, R.id.ll_select_all);
		waitFor(() -> text(cart, R.id.tv_total_fee).equals("￥0.0"));
		click(cart, R.id.tv_fill_order);
		assertEquals("请选择要结算的商品", lastToast());
		// Checkout with nothing selected must start no activity.
		assertEquals(null, shadowOf(cart).peekNextStartedActivity());
	}

	@Test
	public void aKnownAddressIsRefusedAndDeleteModeRemovesAddressesAndContacts() {
		loggedIn("13900000012");
		SelectAddressActivity addresses = open(SelectAddressActivity.class, new Intent());
		// The same address is added twice: the first attempt succeeds and finishes the add screen,
		// the second is refused and leaves it open.
		for (String toast : asList("添加成功", "该地址已存在")) {
			AddAddressActivity add = add(addresses, AddAddressActivity.class, R.id.et_address, "天津市和平区南京路1号");
			assertEquals(toast, lastToast());
			assertEquals(toast.equals("添加成功"), add.isFinishing());
			ShadowToast.reset();
		}
		// Two rows remain: the add entry and the one saved address.
		deleteRow(addresses, 2);
		SelectContactActivity contacts = open(SelectContactActivity.class, new Intent());
		waitFor(add(contacts, AddContactActivity.class, R.id.et_contact_name, "王五", R.id.et_contact_tel, "022-12345678")::isFinishing);
		deleteRow(contacts, 2);
	}

	/** Reloads the list, which has that many rows, and deletes its last one in delete mode; reloaded, it is gone. */
	private void deleteRow(Activity screen, int count) {
		// Reloads so that rows added on another screen are listed before counting.
		new Instrumentation().callActivityOnStart(screen);
		rows(screen, R.id.listView, count);
		// The option icon switches the list into delete mode, which shows the delete label in its
		// rows.
		screen.findViewById(R.id.ivOption).performClick();
		assertTrue(rows(screen, R.id.listView, count).contains("删除"));
		// The last row, count - 1, is the newest entry; row 0 is the add entry.
		tap(screen, R.id.listView, count - 1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		rows(screen, R.id.listView, count - 1);
		// Reloading again shows that the deletion reached the server and not only the adapter.
		new Instrumentation().callActivityOnStart(screen);
		waitFor(() -> ((AdapterView<?>) screen.findViewById(R.id.listView)).getAdapter().getCount() == count - 1);
	}
}
