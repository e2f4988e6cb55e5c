package com.pridera;

import static org.junit.Assert.assertTrue;

import com.pridera.view.FlashActivity;
import com.pridera.view.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends UiTestBase {

	@Test
	public void withNothingStoredTheSplashLeadsToLogin() {
		Robolectric.buildActivity(FlashActivity.class).setup();
		LoginActivity login = next(LoginActivity.class);
		assertTrue(texts(login.getWindow().getDecorView()).contains("登录"));
	}
}
