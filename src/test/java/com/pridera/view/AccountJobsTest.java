/*
 * Robolectric tests that drive the me tab, personal info, password, invoice-title, message, news
 * and life-tab screens against the Backend replacement. Each test checks both what the screens
 * show and what ends up in the server's User record. Each test first logs a user in with
 * loggedIn(PHONE), then opens a screen with open or meTab. It follows the screens the app starts
 * with next, which builds them, or with started, which only checks the class. Helpers here wrap
 * popups, toasts, WebView loads and the password forms. Web pages are checked by fetching the
 * loaded url directly with page.
 */
package com.pridera.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.UiTestBase;
import com.pridera.config.PrideRaConfig;
import com.pridera.view.fragment.MainAccountFragment;
import com.pridera.view.life.MyJoinPrideraActivity;
import com.pridera.view.life.mall.ShoppingMallActivity;
import com.pridera.view.mine.AmountWebActivity;
import com.pridera.view.mine.CouponActivity;
import com.pridera.view.mine.ScoreWebActivity;
import com.pridera.view.widget.CustomAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.imageio.ImageIO;

import server.AccountCalls;
import server.User;

/**
 * The me tab and its screens, the ad page and the life tab, and the rules they rest on.
 */
public class AccountJobsTest extends UiTestBase {
	/**
	 * Every test logs in with this number, which loggedIn registers with password secret1; the
	 * password asserts rely on that value.
	 */
	private static final String PHONE = "13900000001";

	/**
	 * The system's media provider, which the platform asks to scan the file a camera intent names
	 * (target SDK below 30); it finds no content URI for it, so the file URI stays.
	 */
	public static class MediaScanner extends ContentProvider {
		/**
		 * An empty Bundle carries no content URI, which is what leaves the file URI in place.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			return new Bundle();
		}

		@Override
		public boolean onCreate() {
			// Returning true reports the provider as loaded.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every other operation answers null or zero: no rows, no type, nothing inserted or
			// changed.
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private MainActivity meTab() {
		// Clicking rlAccount switches MainActivity to the me tab; the activity is returned so
		// callers can keep reading its views.
		MainActivity main = open(MainActivity.class, new Intent());
		click(main, R.id.rlAccount);
		return main;
	}

	private PersonalInfoActivity personalInfo() {
		// The me tab's head image leads to PersonalInfoActivity, which next checks and builds.
		click(meTab(), R.id.ivHeadImage);
		return next(PersonalInfoActivity.class);
	}

	/** What the system saw of the app: the screens it started, its popups. */
	private static ShadowApplication host() {
		return shadowOf(RuntimeEnvironment.getApplication());
	}

	/** The toast that the action makes the app show. */
	private String toastOf(Runnable action) {
		// The count is taken before the action, so a toast left from an earlier step cannot end
		// the wait, and two equal texts in a row are still told apart.
		int shown = ShadowToast.shownToastCount();
		action.run();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits until the list shows a row with the text; answers that row. */
	private int shownRow(Activity activity, int listId, String text) {
		ListView list = (ListView) activity.findViewById(listId);
		// rowShowing builds every row view from the adapter, so the row need not be laid out on
		// screen.
		waitFor(() -> rowShowing(list, text) >= 0);
		return rowShowing(list, text);
	}

	private View popup() {
		// Only the most recently shown popup is checked, and it must still be showing.
		PopupWindow popup = host().getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	private String loadedUrl(Activity web) {
		WebView view = (WebView) web.findViewById(R.id.webView);
		// The URL may be loaded only after setup, once the looper runs, so this waits for it.
		waitFor(() -> shadowOf(view).getLastLoadedUrl() != null);
		return shadowOf(view).getLastLoadedUrl();
	}

	private void sendPasswords(Activity activity, String old, String one, String two) {
		type(activity, R.id.etOldPs, old);
		type(activity, R.id.etPsOne, one);
		type(activity, R.id.etPsSecond, two);
		click(activity, R.id.btnNext);
	}

	private void sendPayPasswords(Activity activity, String old, String one, String two) {
		type(activity, R.id.et_old_pay_password, old);
		type(activity, R.id.et_new_pay_password, one);
		type(activity, R.id.et_repeat_new_pay_password, two);
		click(activity, R.id.btn_submit);
	}

	@Test
	public void theAdPageOpensOnItsUrlAndSharingSaysWeChatIsMissing() throws IOException {
		loggedIn(PHONE);
		// The first launch finds no cached ad and goes straight to MainActivity while the ad is
		// fetched into the cache.
		Robolectric.buildActivity(FlashActivity.class).setup();
		next(MainActivity.class);
		waitFor(() -> com.pridera.utils.FlashScreenAdvManager.getInstance(app()).getCachedFlashScreenAdv() != null);
		// The second launch finds the cached ad and shows AdvertiseActivity instead.
		Robolectric.buildActivity(FlashActivity.class).setup();
		AdvertiseActivity ad = next(AdvertiseActivity.class);
		click(ad, R.id.iv_adv_image);
		AdvWebActivity web = next(AdvWebActivity.class);
		// page fetches the url the WebView was given, so the check is on what the server serves.
		assertTrue(page(loadedUrl(web)).contains("春季保养套餐八折"));
		click(web, R.id.ivOption);
		// The share app is not installed under Robolectric, so the friend-share row only answers
		// with this toast.
		assertEquals("没有安装微信, 无法使用微信支付功能！", toastOf(() -> popup().findViewById(R.id.ll_share_to_weixin_friend).performClick()));
		// A cancelled result handed back from the web page makes the ad screen move on to
		// MainActivity.
		shadowOf(ad).receiveResult(web.getIntent(), Activity.RESULT_CANCELED, null);
		next(MainActivity.class);
	}

	@Test
	public void theLoginPasswordIsChangedFromPersonalInfo() {
		User user = loggedIn(PHONE);
		click(personalInfo(), R.id.btnUpdateLoginPassword);
		RegisterActivity change = next(RegisterActivity.class);
		// The change goes through RegisterActivity to the server; user.password shows what was
		// stored.
		assertEquals(change.getString(R.string.reset_success), toastOf(() -> sendPasswords(change, "secret1", "new123", "new123")));
		assertTrue(change.isFinishing());
		assertEquals("new123", user.password);
	}

	@Test
	public void aWrongOrEmptyOldPasswordChangesNothing() {
		User user = loggedIn(PHONE);
		// Opened directly with type 2 and the phone, instead of through personal info.
		RegisterActivity change = open(RegisterActivity.class, new Intent().putExtra("type", 2).putExtra("phone", PHONE));
		// The messages come in order: the wrong-password text, then the hint strings for an empty
		// old password and for mismatched new ones. None of them changes the stored password.
		assertEquals("原密码错误", toastOf(() -> sendPasswords(change, "wrong1", "new123", "new123")));
		assertEquals(change.getString(R.string.ps_set_hint), toastOf(() -> sendPasswords(change, "", "new123", "new123")));
		assertEquals(change.getString(R.string.ps_set_hint1), toastOf(() -> sendPasswords(change, "secret1", "new123", "new124")));
		assertEquals("secret1", user.password);
	}

	@Test
	public void theMeTabShowsTheUsersStateAndFollowsChanges() {
		User user = loggedIn(PHONE);
		// Balance, points, profile picture and one finished order are set on the server before the
		// tab opens, so the first load shows all of them.
		server.credit(PHONE, new BigDecimal("12.5"));
		user.earnPoints(30, "洗车订单");
		user.pic = "./img/head_old.jpg";
		AccountCalls.orderDone(user, false, "R1", "白色轿车", "哇噻一店");
		MainActivity main = meTab();
		waitFor(() -> text(main, R.id.tvBalance).equals("12.50元"));
		// The message badge is 2, one for the points entry and one for the finished order; the
		// news badge starts at 3.
		assertEquals(Arrays.asList(PHONE, "30积分", "2", "3"), Arrays.asList(text(main, R.id.tvPhoneNum),
				text(main, R.id.tvScore), text(main, R.id.tvHint), text(main, R.id.tvWaHint)));
		TextView hint = (TextView) main.findViewById(R.id.tvHint);
		// Checks that the badge was laid out large enough for one digit, not just given the text.
		assertTrue(hint.getHeight() >= hint.getLineHeight() && hint.getWidth() >= hint.getPaint().measureText("2"));
		// The head picture set on the user is downloaded to headPath in the background.
		waitFor(() -> Files.exists(Paths.get(PrideRaConfig.headPath)));
		server.credit(PHONE, new BigDecimal("7.5"));
		// The broadcast makes the tab reload, so 12.50 plus 7.50 shows as 20.00元.
		app().sendBroadcast(new Intent(MainAccountFragment.USER_INFO_CHANGED_ACTION_NAME));
		waitFor(() -> text(main, R.id.tvBalance).equals("20.00元"));
	}

	@Test
	public void personalInfoIsPickedAndSaved() {
		User user = loggedIn(PHONE);
		user.name = "老王";
		user.province = "北京市";
		user.city = "北京市";
		PersonalInfoActivity info = personalInfo();
		waitFor(() -> text(info, R.id.etName).equals("老王"));
		// With a province already stored, the city field starts enabled.
		assertTrue(info.findViewById(R.id.etCity).isEnabled());
		click(info, R.id.etProvince);
		ProvinceCityActivity provinces = next(ProvinceCityActivity.class);
		tapRow(provinces, R.id.listView, "浙江省");
		// returnTo hands back the picker's result as the system would, so the city list that
		// follows is for the newly picked province.
		returnTo(info, provinces);
		click(info, R.id.etCity);
		ProvinceCityActivity cities = next(ProvinceCityActivity.class);
		tapRow(cities, R.id.listView, "宁波市");
		returnTo(info, cities);
		type(info, R.id.etName, "小王");
		// radio1 is stored as gender "0", as the assert below shows.
		click(info, R.id.radio1);
		assertEquals(info.getString(R.string.update_success), toastOf(() -> click(info, R.id.btnCommit)));
		assertEquals(Arrays.asList("小王", "0", "浙江省", "宁波市"), Arrays.asList(user.name, user.gender, user.province, user.city));
	}

	@Test
	public void aCameraPhotoIsCroppedUploadedAndServedAsTheNewHead() throws IOException {
		// Registers the provider under the media authority before the camera flow, so the
		// platform's scan request finds it.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		User user = loggedIn(PHONE);
		PersonalInfoActivity info = personalInfo();
		click(info, R.id.tvHeadImage);
		popup().findViewById(R.id.btnTakePicture).performClick();
		Intent camera = host().getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A placeholder written to tempPath stands for the camera's shot; the crop request must
		// name that file's URI.
		Files.write(Paths.get(PrideRaConfig.tempPath), "shot".getBytes(StandardCharsets.UTF_8));
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = host().getNextStartedActivity();
		assertEquals(Uri.fromFile(new File(PrideRaConfig.tempPath)), crop.getData());
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		// A real 40 by 40 JPEG is written as the crop output at headPath, and its bytes must come
		// back unchanged from the server.
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", head);
		Files.write(Paths.get(PrideRaConfig.headPath), head.toByteArray());
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
		waitFor(() -> !user.pic.isEmpty());
		// user.pic starts with a dot, which substring(1) drops before joining it to the service
		// prefix.
		assertArrayEquals(head.toByteArray(), fetch("http://tst.service.example/wasi_v2" + user.pic.substring(1)));
	}

	@Test
	public void aGalleryPictureGoesToTheCropAndACancelledCropUploadsNothing() {
		User user = loggedIn(PHONE);
		PersonalInfoActivity info = personalInfo();
		click(info, R.id.tvHeadImage);
		View popup = popup();
		popup.findViewById(R.id.btnSelectPicture).performClick();
		Intent gallery = host().getNextStartedActivity();
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The gallery's content URI is handed to the crop unchanged.
		shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = host().getNextStartedActivity();
		assertEquals(picked, crop.getData());
		// A cancelled crop closes the popup and leaves user.pic empty, so nothing was uploaded.
		shadowOf(info).receiveResult(crop, Activity.RESULT_CANCELED, null);
		assertFalse(host().getLatestPopupWindow().isShowing());
		assertEquals("", user.pic);
	}

	@Test
	public void thePayPasswordIsChangedAndAForgottenOneResetOnItsPage() throws IOException {
		User user = loggedIn(PHONE);
		click(personalInfo(), R.id.btnUpdatePayPassword);
		UpdatePayPasswordActivity pay = next(UpdatePayPasswordActivity.class);
		assertEquals("密码修改成功", toastOf(() -> sendPayPasswords(pay, "secret1", "pay123", "pay123")));
		// A successful change clears the old-password field.
		assertEquals("", text(pay, R.id.et_old_pay_password));
		assertEquals("pay123", user.payPassword);
		assertTrue(user.payPasswordChanged);
		click(pay, R.id.forget_pay_password);
		String url = loadedUrl(next(ForgetPayPasswordActivity.class));
		assertTrue(page(url).contains("输入登录密码"));
		// Appending &pass= with the login password resets the pay password to it and clears
		// payPasswordChanged.
		assertTrue(page(url + "&pass=secret1").contains("支付密码已重置为登录密码"));
		assertEquals("secret1", user.payPassword);
		assertFalse(user.payPasswordChanged);
	}

	@Test
	public void payPasswordRulesGiveTheirMessages() throws IOException {
		User user = loggedIn(PHONE);
		UpdatePayPasswordActivity pay = open(UpdatePayPasswordActivity.class, new Intent());
		// A lone space counts as no old password.
		assertEquals("请输入原支付密码", toastOf(() -> sendPayPasswords(pay, " ", "pay123", "pay123")));
		assertEquals("两次输入的新密码不一致", toastOf(() -> sendPayPasswords(pay, "secret1", "pay123", "pay124")));
		// Three characters is below the five-character minimum that the message states.
		assertEquals("密码必须包括5-20位字符，前后空格将被忽略", toastOf(() -> sendPayPasswords(pay, "secret1", "pay", "pay")));
		assertEquals("原支付密码错误", toastOf(() -> sendPayPasswords(pay, "wrong1", "pay123", "pay123")));
		assertEquals("secret1", user.payPassword);
		click(pay, R.id.forget_pay_password);
		String url = loadedUrl(next(ForgetPayPasswordActivity.class));
		// Setting a distinct pay password shows that none of the failing resets below overwrite
		// it.
		user.payPassword = "pay123";
		assertTrue(page(url + "&pass=wrong1").contains("登录密码错误"));
		assertTrue(page(url + "&pass=").contains("请输入登录密码"));
		// A fresh login makes the page's session stale, so even the correct password gets the
		// expired message and the pay password stays.
		server.login(user);
		assertTrue(page(url + "&pass=secret1").contains("登录已失效"));
		assertEquals("pay123", user.payPassword);
	}

	@Test
	public void invoiceCompanyTitlesAreListedAddedDeletedAndPicked() {
		loggedIn(PHONE);
		// A title stored before the screen opens must appear in the company list.
		AccountCalls.mine(server.user(PHONE)).titles.add("旧单位");
		InvoiceTitleListActivity invoice = open(InvoiceTitleListActivity.class, new Intent());
		tapRow(invoice, R.id.list_view, "单位");
		// The controller is kept so the screen's lifecycle can be cycled after the edit screen
		// adds a title.
		ActivityController<CompanyNameActivity> controller = Robolectric.buildActivity(CompanyNameActivity.class,
				started(CompanyNameActivity.class)).setup();
		CompanyNameActivity company = controller.get();
		tapRow(company, R.id.listView, "添加常用单位...");
		OrderNotesEditActivity edit = next(OrderNotesEditActivity.class);
		type(edit, R.id.notes_edit, "新单位");
		assertEquals("添加成功", toastOf(() -> click(edit, R.id.order_notes_btn)));
		// Stopping and restarting makes CompanyNameActivity load its list again, which then shows
		// the new title.
		controller.pause().stop().restart().start().resume();
		// After ivOption, tapping a row opens a confirm dialog instead of picking; the second
		// ivOption click below returns the list to picking.
		click(company, R.id.ivOption);
		tapRow(company, R.id.listView, "旧单位");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ListView list = (ListView) company.findViewById(R.id.listView);
		// Waits for the row to leave the list before checking the server's list.
		waitFor(() -> rowShowing(list, "旧单位") < 0);
		assertEquals(Arrays.asList("新单位"), AccountCalls.mine(server.user(PHONE)).titles);
		click(company, R.id.ivOption);
		tapRow(company, R.id.listView, "新单位");
		returnTo(invoice, company);
		// The picked title travels back in the invoice screen's result as the extra "invoice".
		assertEquals("新单位", shadowOf(invoice).getResultIntent().getStringExtra("invoice"));
	}

	@Test
	public void aPersonalInvoiceNeedsNoNameAndAnEmptyCompanyNameIsRefused() {
		loggedIn(PHONE);
		InvoiceTitleListActivity invoice = open(InvoiceTitleListActivity.class, new Intent());
		// Choosing the personal row returns at once, with no name screen.
		tapRow(invoice, R.id.list_view, "个人");
		assertEquals("个人", shadowOf(invoice).getResultIntent().getStringExtra("invoice"));
		// type 5 is the mode reached from adding a company title; an empty submit gets the
		// title_hint message.
		OrderNotesEditActivity edit = open(OrderNotesEditActivity.class, new Intent().putExtra("type", 5));
		assertEquals(edit.getString(R.string.title_hint), toastOf(() -> click(edit, R.id.order_notes_btn)));
	}

	@Test
	public void pointsBalanceAndCouponPagesShowTheUsersState() throws IOException {
		User user = loggedIn(PHONE);
		user.earnPoints(30, "洗车订单");
		server.credit(PHONE, new BigDecimal("12.5"));
		server.grantCoupon(PHONE, "洗车券 满100减20");
		MainActivity main = meTab();
		click(main, R.id.llScore);
		// Each page is fetched from the url its screen loaded, so the check covers what the server
		// serves for this user.
		String points = page(loadedUrl(next(ScoreWebActivity.class)));
		// Both the points total and the history line for the earned points must appear.
		assertTrue(points.contains("当前积分：30") && points.contains("洗车订单，获得30积分"));
		click(main, R.id.llBalance);
		assertTrue(page(loadedUrl(next(AmountWebActivity.class))).contains("账户余额：12.50 元"));
		click(main, R.id.llCoupon);
		assertTrue(page(loadedUrl(next(CouponActivity.class))).contains("洗车券 满100减20"));
	}

	@Test
	public void theMessageCentreShowsCountsPointsAndFinishedOrdersThenCountsThemRead() {
		User user = loggedIn(PHONE);
		user.earnPoints(30, "洗车订单");
		// One finished service order and one finished wash order; the boolean chooses the kind.
		AccountCalls.orderDone(user, false, "R1", "白色轿车", "哇噻一店");
		AccountCalls.orderDone(user, true, "W1", "白色轿车", "哇噻二店");
		MainActivity main = meTab();
		click(main, R.id.btnMessage);
		MessageActivity messages = next(MessageActivity.class);
		// Each category shows 1 for the single entry created above.
		waitFor(() -> text(messages, R.id.tvScoreHint).equals("1"));
		assertEquals("1", text(messages, R.id.tvServerFinishHint));
		assertEquals("1", text(messages, R.id.tvWashFinishHint));
		click(messages, R.id.btnScoreHint);
		TextActivity score = next(TextActivity.class);
		waitFor(() -> text(score, R.id.tvInfo).startsWith("洗车订单，获得30积分"));
		// Tapping the text closes the score screen.
		click(score, R.id.tvInfo);
		assertTrue(score.isFinishing());
		click(messages, R.id.btnServerFinishHint);
		shownRow(next(ListCommonActivity.class), R.id.listView, "白色轿车" + main.getString(R.string.server_done_hint));
		click(messages, R.id.btnWashFinishHint);
		shownRow(next(ListCommonActivity.class), R.id.listView, "哇噻二店");
		click(messages, R.id.btnUpkeepHint);
		// The upkeep row is only checked for starting its screen with type 18; that screen is not
		// built.
		assertEquals(18, started(UpkeepHintActivity.class).getIntExtra("type", 0));
		app().sendBroadcast(new Intent(MainAccountFragment.USER_INFO_CHANGED_ACTION_NAME));
		// After the messages were read, the reloaded tab hides the unread badge as INVISIBLE.
		waitFor(() -> main.findViewById(R.id.tvHint).getVisibility() == View.INVISIBLE);
	}

	@Test
	public void aKnowledgeArticleOpensFromTheMeTab() {
		loggedIn(PHONE);
		click(meTab(), R.id.btnKnowledge);
		tapRow(next(KnowledgeActivity.class), R.id.listView, "轮胎气压怎么看");
		WebView web = (WebView) next(WebActivity.class).findViewById(R.id.webView);
		// The article body reaches the WebView as data with a base URL, not as a loaded url.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("2.2到2.5巴"));
	}

	@Test
	public void aNewsArticleOpensWithShareAndCountsAsRead() throws IOException {
		loggedIn(PHONE);
		MainActivity main = meTab();
		// Starts at 3 unread news items; reading one and broadcasting brings it down to 2.
		waitFor(() -> text(main, R.id.tvWaHint).equals("3"));
		click(main, R.id.btnWaInfo);
		tapRow(next(NewsActivity.class), R.id.listView, "洗车排队不再等");
		NewsDetailActivity news = next(NewsDetailActivity.class);
		assertTrue(page(loadedUrl(news)).contains("到店无需排队"));
		click(news, R.id.ivOption);
		assertEquals("没有安装微信, 无法使用微信支付功能！", toastOf(() -> popup().findViewById(R.id.ll_share_to_weixin_pengyouquan).performClick()));
		app().sendBroadcast(new Intent(MainAccountFragment.USER_INFO_CHANGED_ACTION_NAME));
		waitFor(() -> text(main, R.id.tvWaHint).equals("2"));
	}

	@Test
	public void lifeTabRowsStartTheirScreensAndTheJoinPageShowsForTheUser() throws IOException {
		loggedIn(PHONE);
		MainActivity main = open(MainActivity.class, new Intent());
		click(main, R.id.rlLife);
		// Each life-tab row only has to start its screen; started checks the class without
		// building it.
		click(main, R.id.ll_shopping_mall);
		started(ShoppingMallActivity.class);
		click(main, R.id.ll_shop_navigation);
		started(NavSelectionActivity.class);
		click(main, R.id.ll_news);
		started(NewsActivity.class);
		click(main, R.id.ll_second_hand_car);
		// The second-hand car row opens a coming-soon dialog instead of a screen.
		CustomAlertDialog soon = (CustomAlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(texts(soon.getWindow().getDecorView()).contains("准备中，敬请期待"));
		click(main, R.id.ll_join);
		String url = loadedUrl(next(MyJoinPrideraActivity.class));
		// The join page names the logged-in phone number, which shows it was built for this user.
		assertTrue(page(url).contains("我们将致电 " + PHONE));
	}
}
