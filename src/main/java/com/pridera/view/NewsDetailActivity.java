/*
 * Shows one news article in a WebView and shares it to WeChat. initData reads the id and title
 * passed in the Intent. initView sets up the WebView and a share button, then requests the detail.
 * dealResult stores the response, reveals the share button and loads the response's share URL. The
 * share popup calls back into clickOnWechatTimelineShare or clickOnWechatSessionShare, which build
 * a webpage message from the stored response, load its thumbnail asynchronously and send the
 * request once a thumbnail is ready.
 */
package com.pridera.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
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
import com.pridera.model.RequestManager;
import com.pridera.model.bean.NewsDetailRequestBean;
import com.pridera.model.bean.NewsDetailResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ToastHelper;
import com.pridera.view.widget.SNSSharePopupWindow;

import java.io.ByteArrayOutputStream;

/**
 * 资讯详情界面
 * 
 */
public class NewsDetailActivity extends HttpActivity implements SNSSharePopupWindow.SNSShareListener{
	
	/**
	 * Passed to both createWXAPI and registerApp in shareToWechat.
	 */
	private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    
	private WebView webView;
	private String id;
	private String title;
	/**
	 * Set only by a successful "NewsDetail" response; every share path reads its URL, title,
	 * description and picture.
	 */
	private NewsDetailResponseBean newsDetailResponseBean;
	/**
	 * Anchor view for the share popup, which is shown at the bottom center of it.
	 */
	private View rootView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		initData();
		initView();
	}
	
	/**
	 * 初始化数据
	 */
	public void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			// These keys match the extras NewsActivity puts when a list item is clicked.
			id = intent.getStringExtra("id");
			title = intent.getStringExtra("title");
		}
	}
	
	/**
	 * 初始化界面
	 */
	public void initView(){
		setTitleText(title);
		rootView = findViewById(R.id.root);
		ivOption.setImageResource(R.drawable.share);
		setOption(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showShareView();
			}
		});
		// Stays hidden until the detail response arrives, because sharing reads
		// newsDetailResponseBean.
		ivOption.setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.webView); 
		WebSettings WS = webView.getSettings();
		WS.setDefaultTextEncodingName("UTF-8"); // 设置字符集
		WS.setBuiltInZoomControls(true); // support zoom
		WS.setSupportZoom(true); // support zoom
		WS.setLoadWithOverviewMode(true); // 设置WebView是否使用预览模式加载界面。
		WS.setUseWideViewPort(true); // 设置WebView是否支持viewport
		WS.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads every link inside this same WebView, so navigation stays on this screen
				// instead of going to another app.
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				// Uses the default alert handling.
				return super.onJsAlert(view, url, message, result);
			}

		});
		NewsDetailRequestBean bean = new NewsDetailRequestBean(id);
		RequestManager.getNewsDetail(this, bean);
	}
	
	@Override
	public void dealResult(Message msg) {
		endLoading();
		BaseResponse br = DealHelper.getBaseResponse(msg);
		if("NewsDetail".equals(br.getMethodName())){
			if (br.getReturnCode() == 0) {
				newsDetailResponseBean = (NewsDetailResponseBean)br.getObjResponse();
				ivOption.setVisibility(View.VISIBLE);
				// The page shown is the same URL that gets shared.
				webView.loadUrl(newsDetailResponseBean.getWxShareUrl());
			}
		}
		super.dealResult(msg);
	}

	/**
	 * 显示分享按钮 
	 */
	private void showShareView() {
		SNSSharePopupWindow sharePopupWindow = new SNSSharePopupWindow(this, this);
		sharePopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	
	@Override
	public void clickOnWechatTimelineShare() {
		shareToWechatTimeline();
	}

	@Override
	public void clickOnWechatSessionShare() {
		shareToWechatSession();
	}

	/**
	 * 分享到微信朋友圈
	 */
	private void shareToWechatTimeline(){
		shareToWechat(SendMessageToWX.Req.WXSceneTimeline);
	}
	
	/**
	 * 分享到微信朋友
	 */
	private void shareToWechatSession(){
		shareToWechat(SendMessageToWX.Req.WXSceneSession);
	}
	
	/**
	 * Registers with WeChat, then checks that WeChat is installed and supports the API, showing a
	 * toast if not. The request is sent only from the image callbacks, after thumbData is filled
	 * in, so a cancelled load sends nothing.
	 */
	private void shareToWechat(final int wechatShareType){
		final IWXAPI api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        api.registerApp(WECHAT_APP_ID);
        
        if (!api.isWXAppInstalled()) {//判断是否安装微信  
            ToastHelper.defaultHint(this, "没有安装微信, 无法使用微信支付功能！");  
        } else if (!api.isWXAppSupportAPI()) {//判断手机微信的版本是否支持支付功能  
        	ToastHelper.defaultHint(this, "你的微信当前版本不支持支付功能");  
        } else {
        	final WXWebpageObject webpage = new WXWebpageObject();
    		webpage.webpageUrl = newsDetailResponseBean.getWxShareUrl();
    		final WXMediaMessage msg = new WXMediaMessage(webpage);
    		msg.title = newsDetailResponseBean.getWxShareTitle();
    		msg.description = newsDetailResponseBean.getWxDescription();
    		
    		final SendMessageToWX.Req req = new SendMessageToWX.Req();
    		
    		// Tags the request uniquely, for example "webpage" followed by the current time in
    		// milliseconds.
    		req.transaction = buildTransaction("webpage");
    		req.message = msg;
    		req.scene = wechatShareType;
    		ImageLoader.getInstance().loadImage(newsDetailResponseBean.getWxSharePic(), new ImageLoadingListener() {
    			
    			@Override
    			public void onLoadingStarted(String imageUri, View view) {
    				
    			}
    			
    			@Override
    			public void onLoadingFailed(String imageUri, View view,
    					FailReason failReason) {
    				// If the thumbnail fails to load, the launcher icon scaled to 100x100 is used
    				// instead, and that scaled copy is recycled after encoding.
    				Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);  
        			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);  
        			msg.thumbData = bmpToByteArray(thumbBmp, true); 
        			api.sendReq(req);
    			}
    			
    			@Override
    			public void onLoadingComplete(String imageUri, View view,
    					Bitmap loadedImage) {
    				Bitmap thumbBmp = loadedImage;
        			if(loadedImage == null){
        				Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);  
            			thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);  
        			} else {
        				thumbBmp = Bitmap.createScaledBitmap(loadedImage, 100, 100, true);
        			}
        			// createScaledBitmap may return the source itself when it is already 100x100,
        			// so recycling only a new bitmap leaves the loader's own bitmap untouched.
        			msg.thumbData = bmpToByteArray(thumbBmp, thumbBmp != loadedImage); 
        			api.sendReq(req);
    			}
    			
    			@Override
    			public void onLoadingCancelled(String imageUri, View view) {
    				
    			}
    		});
        }
	}
	
	private String buildTransaction(final String type) {  
	       // A null type gives just the timestamp.
	       return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();  
	}
	
	/**
	 * Encodes the bitmap as PNG into a byte array for thumbData; the quality argument has no
	 * effect for PNG. With needRecycle set, the bitmap is recycled after compression and must not
	 * be used again.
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
	            // Closing a ByteArrayOutputStream has no effect, so any failure here is only
	            // logged.
	            e.printStackTrace();  
	       }  
	       return result;  
	}
}
