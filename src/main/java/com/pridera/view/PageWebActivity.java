package com.pridera.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridera.R;
import com.pridera.config.PrideRaConfig;

/**
 * A screen that shows one page of the backend, under the same http base as RequestManager's calls,
 * for the logged-in user (phone and token go in the query).
 */
public abstract class PageWebActivity extends BaseActivity {
	private static final String BASE = "http://test.api.example/wasi_v2/mb";
	private final String title;
	private final String page;

	protected PageWebActivity(String title, String page) {
		this.title = title;
		this.page = page;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		setTitleText(title);
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		PrideRaConfig config = PrideRaConfig.getInstance();
		webView.loadUrl(BASE + page + "?phone=" + config.getPhone() + "&token=" + config.getToken());
	}
}
