/*
 * Displays an advertisement page in a WebView and lets the user share it to WeChat. onCreate reads
 * the AdvertisementResponseBean passed under "flashScreenAdv", and initView uses its title and URL
 * and wires the title-bar option icon to a share popup. The popup reports the chosen target
 * through the SNSShareListener callbacks, which pick a WeChat scene. shareToWechat builds the
 * web-page message from the bean's share fields and sends it only after the thumbnail image has
 * finished loading or has failed to load.
 */
package com.pridera.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.pridera.R;
import com.pridera.model.bean.AdvertisementResponseBean;
import com.pridera.utils.ToastHelper;
import com.pridera.view.widget.SNSSharePopupWindow;

import java.io.ByteArrayOutputStream;

public class AdvWebActivity extends HttpActivity implements SNSSharePopupWindow.SNSShareListener {

	private WebView webView;
	private View rootView;
	private AdvertisementResponseBean adv;
	private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		Intent intent = getIntent();
		// Callers must supply "flashScreenAdv", because initView reads this bean's title and URL
		// without a null check.
		adv = (AdvertisementResponseBean) intent.getSerializableExtra("flashScreenAdv");
		initView();
	}

	public void initView() {
		setTitleText(adv.getTitle());

		rootView = findViewById(R.id.root);
		// ivOption comes from BaseActivity's action-bar view; the share icon replaces its image,
		// and setOption makes it visible.
		ivOption.setImageResource(R.drawable.share);
		setOption(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showShareView();
			}
		});

		webView = (WebView) findViewById(R.id.webView);
		WebSettings ws = webView.getSettings();
		ws.setDefaultTextEncodingName("UTF-8");
		ws.setBuiltInZoomControls(true);// 设置支持缩放
		ws.setSupportZoom(true);// 设置可以支持缩放
		ws.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		ws.setUseWideViewPort(true);// 将图片调整到适合webview的大小
		ws.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {

			// Loading the URL here and returning true keeps every followed link inside this
			// WebView instead of handing it to another app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
		webView.loadUrl(adv.getUrl());
	}

	private void showShareView() {
		SNSSharePopupWindow snsSharePopupWindow = new SNSSharePopupWindow(this, this);
		snsSharePopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void shareToWechatTimeline() {
		shareToWechat(SendMessageToWX.Req.WXSceneTimeline);
	}

	private void shareToWechatSession() {
		shareToWechat(SendMessageToWX.Req.WXSceneSession);
	}

	/**
	 * Both checks return early with a toast, so no request is built when WeChat is not installed
	 * or its API is not supported. The request is complete except for thumbData, which the image
	 * callback fills just before sending.
	 */
	private void shareToWechat(int wechatShareType) {
		final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
		wxApi.registerApp(WECHAT_APP_ID);

		if (!wxApi.isWXAppInstalled()) {
			ToastHelper.defaultHint(this, "没有安装微信, 无法使用微信支付功能！");
			return;
		}
		if (!wxApi.isWXAppSupportAPI()) {
			ToastHelper.defaultHint(this, "你的微信当前版本不支持支付功能");
			return;
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = adv.getWxShareUrl();
		final WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = adv.getWxShareTitle();
		msg.description = adv.getWxDescription();
		final SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction tag is "webpage" followed by the millisecond clock, e.g. a clock value
		// of 12345 gives "webpage12345".
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = wechatShareType;
		
		// Sending happens inside the image-loading callbacks, so the share is asynchronous. On
		// cancellation neither sending callback runs, and no request goes out.
		ImageLoader.getInstance().loadImage(adv.getWxSharePic(), new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String arg0, View arg1) {

			}

			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				// The fallback thumbnail is the launcher icon scaled to 100x100 pixels before it
				// is encoded to PNG bytes.
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
				bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
				msg.thumbData = bmpToByteArray(bitmap, true);
				wxApi.sendReq(req);
			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
				// The loader can report completion with a null bitmap, and the same launcher-icon
				// fallback is used in that case.
				if (bitmap == null) {
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
					bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
				}
				// needRecycle is true, so bmpToByteArray recycles this bitmap once it has been
				// encoded.
				msg.thumbData = bmpToByteArray(bitmap, true);
				wxApi.sendReq(req);
			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {

			}
		});
	}

	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Encodes bmp as PNG and returns the bytes; PNG is lossless, so the quality of 100 has no
	 * effect. Recycling happens only after compress has read the pixels, and the caller must not
	 * use bmp afterwards when needRecycle is true.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The popup callbacks map to the two scenes: the timeline posts to the WeChat moments feed,
	 * and the session sends to a chat.
	 */
	@Override
	public void clickOnWechatTimelineShare() {
		shareToWechatTimeline();
	}

	@Override
	public void clickOnWechatSessionShare() {
		shareToWechatSession();
	}

}
