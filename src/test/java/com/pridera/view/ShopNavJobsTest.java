/*
 * Checks the shop navigation screens under Robolectric: shop lists by kind sorted by distance from
 * the user, search over them, calling a shop and one shop on the map with its call and route
 * choices. navigation opens the chooser of kinds, and shops finds a list screen's rows. Every list
 * screen loads after it opens, so each test waits for a row count or a distance before reading
 * rows.
 */
package com.pridera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.UiTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Shop navigation: the shop lists by kind, search, call, and one shop on the map. */
public class ShopNavJobsTest extends UiTestBase {

	/** The life tab's shop navigation, with its banner loaded. */
	private NavSelectionActivity navigation() {
		MainActivity main = open(MainActivity.class, new Intent());
		((ViewPager) main.findViewById(R.id.vpContainer)).setCurrentItem(3);
		click(main, R.id.ll_shop_navigation);
		NavSelectionActivity nav = next(NavSelectionActivity.class);
		LinearLayout dots = (LinearLayout) nav.findViewById(R.id.imageIndicator);
		// Three banner dots show the banner is loaded before any button is pressed.
		waitFor(() -> dots.getChildCount() == 3);
		return nav;
	}

	private AdapterView<?> shops(ShopActivity screen) {
		return (AdapterView<?>) screen.findViewById(R.id.service_shop_list);
	}

	@Test
	public void theNearestShopComesFirstAndOpensOnTheMapToCallOrNavigate() {
		loggedIn("13700000001");
		standAt(39.908, 116.470);
		click(navigation(), R.id.btnPrideRaShop);
		ShopActivity list = next(ShopActivity.class);
		// Distances appear once the position and the shops are both known; 852m is the nearest
		// shop, 0.010° of longitude east at this latitude.
		waitFor(() -> texts(shops(list)).contains("852m"));
		assertEquals(List.of("哇噻朝阳店", "852m", "北京市朝阳区建国路88号", "010-65880002"), texts(shops(list).getChildAt(0)));
		AdapterView<?> rows = shops(list);
		// The remaining shops follow in order of distance.
		assertEquals(List.of("安驰汽修合作店", "哇噻丰台店"), List.of(texts(rows.getChildAt(1)).get(0), texts(rows.getChildAt(2)).get(0)));
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		ShopMapActivity map = next(ShopMapActivity.class);
		waitFor(() -> texts(map.findViewById(R.id.root)).contains("852m"));
		assertTrue(texts(map.findViewById(R.id.root)).containsAll(List.of("哇噻朝阳店", "北京市朝阳区建国路88号")));
		click(map, R.id.shop_map_call);
		// Calling starts ACTION_CALL with the shop's number as a tel: address.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010-65880002", call.getDataString());
		click(map, R.id.shop_map_daohang);
		PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// No Gaode package is installed, so choosing it brings a toast.
		choice.getContentView().findViewById(R.id.btnSelectGaode).performClick();
		assertEquals("您未安装高德地图，请使用其他地图导航", lastToast());
		PackageInfo baidu = new PackageInfo();
		baidu.packageName = "com.baidu.BaiduMap";
		// Installing a package of this name makes Baidu Maps available, so the same choice now
		// starts a route.
		shadowOf(app().getPackageManager()).installPackage(baidu);
		click(map, R.id.shop_map_daohang);
		choice.getContentView().findViewById(R.id.btnSelectBaidu).performClick();
		String route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
		// The route is read decoded; it starts from the user's position and ends at the shop's
		// name and coordinates.
		assertTrue(route, Uri.decode(route).startsWith("baidumap://map/direction?origin=我的位置&destination=name:哇噻朝阳店|latlng:39.908,116.480"));
	}

	@Test
	public void searchKeepsTheShopsThatMatchUntilItIsCleared() {
		loggedIn("13700000002");
		click(navigation(), R.id.btnPrideRaShop);
		ShopActivity list = next(ShopActivity.class);
		// Without a position set, the list waits on its full six shops.
		waitFor(() -> shops(list).getCount() == 6);
		type(list, R.id.etSearchInput, "海淀");
		click(list, R.id.ibSearch);
		assertEquals(1, shops(list).getCount());
		assertEquals("哇噻海淀店", texts(shops(list)).get(0));
		// Pressing search again clears the input and brings back all six shops.
		click(list, R.id.ibSearch);
		assertEquals(6, shops(list).getCount());
		assertEquals("", ((TextView) list.findViewById(R.id.etSearchInput)).getText().toString());
		// Search also matches phone numbers, and two shops have numbers starting 021-.
		type(list, R.id.etSearchInput, "021-");
		click(list, R.id.ibSearch);
		assertEquals(2, shops(list).getCount());
		// The list's own call button dials a single service number, not a shop's.
		click(list, R.id.service_list_call_layout);
		assertEquals("tel:4000000000", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void eachButtonListsItsKindOfPlace() {
		loggedIn("13700000003");
		standAt(31.2, 121.45);
		NavSelectionActivity nav = navigation();
		int[] buttons = { R.id.btnCheckStation, R.id.btnPrideraWashShop, R.id.btnPrideraSupplierPartner };
		String[] titles = { "检测站", "洗车门店", "合作伙伴" };
		String[] nearest = { "上海市机动车检测中心", "哇噻徐汇店", "安驰汽修合作店" };
		int[] counts = { 3, 3, 2 };
		for (int i = 0; i < buttons.length; i++) {
			click(nav, buttons[i]);
			ShopActivity list = next(ShopActivity.class);
			// Copied into a local so the lambda gets an effectively final value.
			int count = counts[i];
			// Waiting for the first row's distance to end in km shows distances from Shanghai are
			// in place before the nearest is checked.
			waitFor(() -> shops(list).getCount() == count && texts(shops(list)).get(1).endsWith("km"));
			// The list's title is the first text of its action bar's custom view.
			assertEquals(titles[i], texts(list.getActionBar().getCustomView()).get(0));
			assertEquals(nearest[i], texts(shops(list)).get(0));
		}
	}
}
