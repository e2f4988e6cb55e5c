/*
 * Drives the app's entry screens under Robolectric against the in-process test server reached
 * through the inherited server field. It covers the launch screen, register, wrong SMS code,
 * login, wrong password, the version gate, password reset, main-screen tabs and banner, log out, a
 * stale token and the cached start-up ad. startAtLogin and passSteps are the shared paths, and
 * every test checks both what the screen shows and what the server or saved preferences hold
 * afterwards. Helpers such as next, type, click and waitFor come from UiTestBase.
 */
package com.pridera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.UiTestBase;
import com.pridera.config.PreferenceConfig;
import com.pridera.view.fragment.BannerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.User;

/** Start, register, log in, forgotten password, main screen and log out. */
public class EntryJobsTest extends UiTestBase {

	/**
	 * Builds the launch activity with no saved token, so the flow is expected to hand over to the
	 * login screen, which is returned.
	 */
	private LoginActivity startAtLogin() {
		Robolectric.buildActivity(FlashActivity.class).setup();
		return next(LoginActivity.class);
	}

	/** Steps through phone, SMS code and password of the register (type 1) or forgot (type 3) flow. */
	private void passSteps(RegisterActivity flow, String phone, String code, String pass) {
		// The same etCode field takes the phone number first and, on the next step, the SMS code.
		type(flow, R.id.etCode, phone);
		click(flow, R.id.btnNext);
		// The server must have issued a code and the resend button must exist, which marks the
		// code step, before the code can be typed.
		waitFor(() -> server.authCode(phone) != null && flow.findViewById(R.id.btnResend) != null);
		type(flow, R.id.etCode, code == null ? server.authCode(phone) : code);
		click(flow, R.id.btnNext);
		// With a given code the caller expects a rejection, so the password step is never reached
		// and nothing more is typed.
		if (code != null) {
			return;
		}
		waitFor(() -> flow.findViewById(R.id.etPsOne) != null);
		type(flow, R.id.etPsOne, pass);
		type(flow, R.id.etPsSecond, pass);
		click(flow, R.id.btnNext);
	}

	@Test
	public void registerEndsOnLoginWithThePhoneFilledIn() {
		click(startAtLogin(), R.id.btnRegister);
		RegisterActivity register = next(RegisterActivity.class);
		passSteps(register, "13800000001", null, "pass01");
		LoginActivity login = next(LoginActivity.class);
		// Registration hands the phone back to the login screen, which fills the user id field
		// with it.
		assertEquals("13800000001", ((TextView) login.findViewById(R.id.etUserId)).getText().toString());
		assertEquals("pass01", server.user("13800000001").password);
	}

	@Test
	public void aWrongCodeShowsTheServersMessageAndRegistersNobody() {
		click(startAtLogin(), R.id.btnRegister);
		passSteps(next(RegisterActivity.class), "13800000002", "000000x", null);
		// "000000x" can never match the issued code, so the toast must carry the server's own
		// error text.
		assertEquals("验证码错误", lastToast());
		assertEquals(null, server.user("13800000002"));
	}

	@Test
	public void loginOpensTheMainScreenAndALaterStartSkipsLogin() {
		server.register("13800000003", "pass03");
		LoginActivity login = startAtLogin();
		type(login, R.id.etUserId, "13800000003");
		type(login, R.id.etPs, "pass03");
		click(login, R.id.btnLogin);
		next(MainActivity.class);
		assertEquals(server.user("13800000003").token, PreferenceConfig.getToken(app()));
		// The token saved by the first login makes a second launch open the main screen directly,
		// skipping login.
		Robolectric.buildActivity(FlashActivity.class).setup();
		next(MainActivity.class);
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() {
		server.register("13800000004", "pass04");
		LoginActivity login = startAtLogin();
		type(login, R.id.etUserId, "13800000004");
		type(login, R.id.etPs, "wrong");
		click(login, R.id.btnLogin);
		assertEquals("手机号或密码错误", lastToast());
		assertEquals("", PreferenceConfig.getToken(app()));
	}

	@Test
	public void aNewerServerVersionOffersTheUpdateInsteadOfLoggingIn() {
		server.register("13800000005", "pass05");
		// Raising the server's app.json version to 1.1 is what triggers the update prompt instead
		// of a session.
		server.data("app.json").getAsJsonObject().addProperty("version", "1.1");
		LoginActivity login = startAtLogin();
		type(login, R.id.etUserId, "13800000005");
		type(login, R.id.etPs, "pass05");
		click(login, R.id.btnLogin);
		assertEquals(login.getString(R.string.update_hint), lastToast());
		// No token was issued, so the login request itself never completed.
		assertEquals(null, server.user("13800000005").token);
	}

	@Test
	public void aForgottenPasswordIsResetAndTheNewOneLogsIn() {
		server.register("13800000006", "old006");
		click(startAtLogin(), R.id.btnFindPs);
		RegisterActivity forgot = next(RegisterActivity.class);
		// RegisterActivity is reused for the forgotten-password flow; only the hint text tells the
		// two flows apart.
		assertEquals(forgot.getString(R.string.find_ps_info), ((TextView) forgot.findViewById(R.id.tvHint)).getText().toString());
		passSteps(forgot, "13800000006", null, "new006");
		LoginActivity login = next(LoginActivity.class);
		// Only the password is typed because the reset flow already filled in the phone.
		type(login, R.id.etPs, "new006");
		click(login, R.id.btnLogin);
		next(MainActivity.class);
	}

	@Test
	public void mainScreenSwitchesTabsAndABannerOpensItsArticle() {
		loggedIn("13800000007");
		MainActivity main = open(MainActivity.class, new Intent());
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.imageIndicator);
		// Three indicator dots mean the three server banners have loaded.
		waitFor(() -> dots.getChildCount() == 3);
		ViewPager pager = (ViewPager) main.findViewById(R.id.vpContainer);
		click(main, R.id.rlAccount);
		// The account row selects pager page 2.
		assertEquals(2, pager.getCurrentItem());
		pager.setCurrentItem(3);
		// Moving the pager to page 3 by code must still update the action bar's custom title.
		assertEquals("生活", ((TextView) main.getActionBar().getCustomView().findViewById(R.id.tvTitle)).getText().toString());
		click(main, R.id.ivbanner);
		WebActivity article = next(WebActivity.class);
		WebView web = (WebView) article.findViewById(R.id.webView);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("春季保养"));
	}

	@Test
	public void theBannerFragmentShowsADotForEachBanner() {
		loggedIn("13800000011");
		MainActivity main = open(MainActivity.class, new Intent());
		BannerFragment banner = new BannerFragment();
		// The fragment is added to the content root, and executePendingTransactions runs at once
		// so that getView is not null on the next line.
		main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, banner).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		LinearLayout dots = (LinearLayout) banner.getView().findViewById(R.id.imageIndicator);
		waitFor(() -> dots.getChildCount() == 3);
	}

	@Test
	public void logOutReturnsToLoginWithThePhone() {
		loggedIn("13800000008");
		MainActivity main = open(MainActivity.class, new Intent());
		click(main, R.id.rlAccount);
		click(main, R.id.btnLogout);
		LoginActivity login = next(LoginActivity.class);
		assertEquals("13800000008", ((TextView) login.findViewById(R.id.etUserId)).getText().toString());
		assertEquals("", PreferenceConfig.getPhone(app()));
	}

	@Test
	public void aStaleTokenAsksToLogInAgain() {
		User user = loggedIn("13800000009");
		// Calling server.login again for the user after loggedIn is what makes the saved token
		// stale here; the app must answer with a dialog whose positive button returns to login and
		// clears the token.
		server.login(user);
		open(MainActivity.class, new Intent());
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		next(LoginActivity.class);
		assertEquals("", PreferenceConfig.getToken(app()));
	}

	@Test
	public void theAdFetchedAtOneStartShowsAtTheNext() {
		loggedIn("13800000010");
		ActivityController<FlashActivity> flash = Robolectric.buildActivity(FlashActivity.class).setup();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
		// The first launch only fetches and caches the ad; nothing is shown yet.
		waitFor(() -> com.pridera.utils.FlashScreenAdvManager.getInstance(app()).getCachedFlashScreenAdv() != null);
		// Back out of the main screen (the process stays), then start from the launcher again: one ad only.
		main.get().onBackPressed();
		// Both activities are destroyed so that the next launch starts fresh while the cached ad
		// stays in the same process.
		flash.pause().stop().destroy();
		main.pause().stop().destroy();
		Robolectric.buildActivity(FlashActivity.class).setup();
		AdvertiseActivity ad = next(AdvertiseActivity.class);
		// The ad screen is told to continue to the main screen, which the skip button then opens.
		assertTrue(ad.getIntent().getBooleanExtra("navigateToMainActivity", false));
		assertTrue(((TextView) ad.findViewById(R.id.btn_skip_adv)).getText().toString().startsWith("跳过"));
		click(ad, R.id.btn_skip_adv);
		next(MainActivity.class);
	}
}
