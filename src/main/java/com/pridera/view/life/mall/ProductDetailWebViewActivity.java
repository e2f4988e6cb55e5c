/*
 * Shows a product's web page in a WebView and lets the user share it to WeChat, either to a chat
 * or to the timeline, through a popup opened from the title-bar option icon. The title, the page
 * URL and every share field come from the ProductDetailResponseBean passed under "product". A
 * share builds the webpage request first, then loads the share picture. The request is sent only
 * from the image loader's failure or completion callback, with a 100x100 PNG thumbnail that falls
 * back to the launcher icon.
 */
package com.pridera.view.life.mall;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
import com.pridera.model.bean.ProductDetailResponseBean;
import com.pridera.utils.ToastHelper;
import com.pridera.view.BaseActivity;
import com.pridera.view.widget.SNSSharePopupWindow;

import java.io.ByteArrayOutputStream;

public class ProductDetailWebViewActivity extends BaseActivity implements SNSSharePopupWindow.SNSShareListener {

	private View rootView;
	private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
	private ProductDetailResponseBean productDetailResponseBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		productDetailResponseBean = (ProductDetailResponseBean) getIntent().getSerializableExtra(
				"product");
		// The response bean is required: both the title here and the URL loaded below come from
		// its goods detail.
		setTitleText(productDetailResponseBean.getGoods_detail().getName());
		
		WebView webView = (WebView) findViewById(R.id.webView);
		WebSettings set = webView.getSettings(); 
		//support multiple zoom
		set.setBuiltInZoomControls(true);
		set.setSupportZoom(true);
		set.setLoadWithOverviewMode(true);
		set.setUseWideViewPort(true); 
		set.setJavaScriptEnabled(true); 
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(productDetailResponseBean.getGoods_detail().getPage());

		rootView = findViewById(R.id.root);
		// ivOption and setOption come from BaseActivity. The share icon is made visible only after
		// its click handler is in place.
		ivOption.setImageResource(R.drawable.share);
		setOption(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showShareView();
			}
		});
		ivOption.setVisibility(View.VISIBLE);
	}

	private void showShareView() {
		SNSSharePopupWindow snsSharePopupWindow = new SNSSharePopupWindow(this, this);
		// Anchored at bottom centre of the root view. The popup calls back into this activity
		// through SNSShareListener.
		snsSharePopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void shareToWechatTimeline() {
		shareToWechat(SendMessageToWX.Req.WXSceneTimeline);
	}
	
	private void shareToWechatSession() {
		shareToWechat(SendMessageToWX.Req.WXSceneSession);
	}

	private void shareToWechat(final int wechatShareType) {
		// A new API object is created and registered on each share. The share stops with a toast
		// if the app is missing or its API is unsupported.
		final IWXAPI api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
		api.registerApp(WECHAT_APP_ID);

		if (!api.isWXAppInstalled()) {
			ToastHelper.defaultHint(this, "没有安装微信, 无法使用微信支付功能！");
			return;
		}

		if (!api.isWXAppSupportAPI()) {
			ToastHelper.defaultHint(this, "你的微信当前版本不支持支付功能");
			return;
		}

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = productDetailResponseBean.getWxShareUrl();
		final WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = productDetailResponseBean.getWxShareTitle();
		msg.description = productDetailResponseBean.getWxDescription();
		
		final SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction is the type followed by the current millisecond count; for example,
		// "webpage" at 12345 ms gives "webpage12345".
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = wechatShareType;
 
		// Sending waits for the picture: both failure and completion send the request, while a
		// cancelled load sends nothing.
		ImageLoader.getInstance().loadImage(productDetailResponseBean.getWxSharePic(), 
				new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, final View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				//图片无法加载用默认图片
				Bitmap bitmap = BitmapFactory.decodeResource(ProductDetailWebViewActivity.this.getResources(),
						R.drawable.ic_launcher);
				// The launcher icon is scaled to 100x100, and the scaled copy is recycled once it
				// has been encoded.
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
				msg.thumbData = bmpToByteArray(thumbBmp, true); 
				api.sendReq(req);
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				Bitmap bitmap = loadedImage;
				if(loadedImage==null){
					bitmap = BitmapFactory.decodeResource(ProductDetailWebViewActivity.this.getResources(),
							R.drawable.ic_launcher);
					bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
				} else {
					bitmap = Bitmap.createScaledBitmap(loadedImage, 100, 100, true);
				}
				 
				// Only a bitmap created here is recycled. If createScaledBitmap returns the loaded
				// image itself, as it does when the image is already 100x100, the comparison is
				// false and the loader's bitmap is left alone.
				msg.thumbData = bmpToByteArray(bitmap, bitmap != loadedImage); 
				api.sendReq(req);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}

	private String buildTransaction(final String type) {
		// A null type yields only the millisecond count; otherwise the type is put before it.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}

	// 图片的byte数组
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		// Encodes as PNG, for which the quality value of 100 has no effect because the format is
		// lossless. The bitmap is recycled only after compress has written its bytes, and the
		// array is taken before close, which does nothing on a ByteArrayOutputStream.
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

	@Override
	public void clickOnWechatTimelineShare() {
		shareToWechatTimeline();
	}
	
	@Override
	public void clickOnWechatSessionShare() {
		shareToWechatSession();
	}
}
