package com.pridera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridera.config.PreferenceConfig;
import com.pridera.config.PrideRaConfig;
import com.pridera.model.db.PrideRaDatabaseHelper;
import com.pridera.view.MainActivity;
import com.pridera.view.fragment.MainOrderFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import server.Backend;
import server.User;

/**
 * Runs the app's screens against the server replacement: each test starts it on a free port,
 * reached through the http proxy settings, and begins with nothing stored.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UiTestBase {
	protected Backend server;

	@Before
	public void startServer() throws Exception {
		server = Backend.start(0);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PrideRaConfig.getInstance().setPhone("");
		PrideRaConfig.getInstance().setToken("");
		PrideRaConfig.headPath = null;
		MainActivity.tab = -1;
		MainOrderFragment.curTab = -1;
		Field helper = PrideRaDatabaseHelper.class.getDeclaredField("helper");
		helper.setAccessible(true);
		helper.set(null, null);
	}

	@After
	public void stopServer() {
		// Replies and pictures still on their way would reach the main looper after the test, while
		// the next one starts: image loads are dropped, replies arrive while this test's screens exist.
		ImageLoader.getInstance().stop();
		waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
		server.stop();
	}

	protected Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	protected void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting");
	}

	/** Lets pending replies arrive, then the screen that the app started last is opened. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Class<T> type) {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(app(), type)).setup().get();
	}

	/** A registered user whose phone and token are stored, as after logging in. */
	protected User loggedIn(String phone) {
		User user = server.register(phone, "secret1");
		String token = server.login(user);
		PreferenceConfig.savePhone(app(), phone);
		PreferenceConfig.saveToken(app(), token);
		PrideRaConfig.getInstance().setPhone(phone);
		PrideRaConfig.getInstance().setToken(token);
		return user;
	}

	/** What a WebView or the image loader gets for the URL: fetched as given, through the http proxy settings. */
	protected static byte[] fetch(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	protected static String page(String url) throws IOException {
		return new String(fetch(url), StandardCharsets.UTF_8);
	}

	/** What the server answers for the path, given the body, sent to it directly. */
	protected String post(String path, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path)
				.openConnection(Proxy.NO_PROXY);
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Puts the device's last known position at the point. */
	protected void standAt(double latitude, double longitude) {
		LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		view.performClick();
	}

	protected String lastToast() {
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Hands the picker's result back to the screen that opened it, as the system does when it closes. */
	protected static void returnTo(Activity host, Activity picker) {
		assertTrue(picker.isFinishing());
		shadowOf(host).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** The screen the app started last, not opened here. */
	protected Intent started(Class<?> type) {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	protected void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The dialog the screen shows (not its loading indicator). */
	protected AlertDialog dialog() {
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
				&& ShadowDialog.getLatestDialog().isShowing());
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** The message of the dialog the screen shows, which is then closed. */
	protected String dialogText() {
		String text = shadowOf(dialog()).getMessage().toString();
		dialog().dismiss();
		return text;
	}

	/** The views of the dialog showing the text. */
	protected View dialogShowing(String text) {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	protected static AdapterView<?> list(Activity activity, int id) {
		return (AdapterView<?>) activity.findViewById(id);
	}

	protected void tapRow(Activity activity, int listId, String text) {
		tapRow(list(activity, listId), text);
	}

	/** Taps the first row of the list that shows the text, once the list has it. */
	protected void tapRow(AdapterView<?> list, String text) {
		waitFor(() -> rowShowing(list, text) >= 0);
		int i = rowShowing(list, text);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
	}

	/** Taps the picker's row showing the text; the picker closes and hands its choice back to the screen. */
	protected void choose(Activity screen, Activity picker, AdapterView<?> list, String text) {
		tapRow(list, text);
		returnTo(screen, picker);
	}

	/** Taps the first row whose joined texts contain the part, once the list has it. */
	protected void tapRowContaining(AdapterView<?> list, String part) {
		waitFor(() -> rowContaining(list, part) >= 0);
		int i = rowContaining(list, part);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	/** The first row whose joined texts contain the part, or -1. */
	protected static int rowContaining(AdapterView<?> list, String part) {
		List<String> rows = rows(list);
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).contains(part)) {
				return i;
			}
		}
		return -1;
	}

	/** Every row of the list as its texts joined by spaces, laid out on screen or not. */
	protected static List<String> rows(AdapterView<?> list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			rows.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
		}
		return rows;
	}

	/** The first row of the list with a view showing exactly the text, or -1. */
	protected static int rowShowing(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		return -1;
	}

	/** Every text shown on the screen, in layout order. */
	protected static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
