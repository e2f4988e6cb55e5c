/*
 * A single Robolectric test that boots the app the way a launch from the home screen would,
 * against a local Backend. It reports the first screen reached after the launcher and saves a
 * picture of it.
 */
package com.pridera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

import server.Backend;

/**
 * Starts the app: the server replacement, then the manifest's launcher activity; after the splash
 * timer it prints the screen reached and its texts, and saves target/start-screen.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Port 0 has the Backend pick a free port, as in UiTestBase.
		Backend server = Backend.start(0);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.pridera");
		// The launcher class is read from the manifest's launch intent, so the test follows
		// whichever activity is declared there.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
		Intent next = null;
		// Polls up to 500 rounds, each draining the main looper and then sleeping 10 ms, which is
		// at least five seconds. It stops as soon as the launcher starts another activity.
		for (int i = 0; i < 500 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		// If nothing was started, the launcher screen itself is the one reported and captured.
		if (next != null) {
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			shadowOf(Looper.getMainLooper()).idle();
		}
		View root = screen.getWindow().getDecorView();
		List<String> texts = UiTestBase.texts(root);
		System.out.println("Screen reached: " + screen.getClass().getSimpleName());
		System.out.println("Texts shown: " + texts);
		// Both sizes are clamped to at least 1, since the root may report 0 and createBitmap
		// rejects a zero size.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start-screen.png");
		server.stop();
	}
}
