package com.pridera.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.KnowledgeDetailRequestBean;
import com.pridera.model.bean.KnowledgeDetailResponseBean;
import com.pridera.model.bean.NewsDetailRequestBean;
import com.pridera.model.bean.NewsDetailResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class WebActivity extends HttpActivity
{
	private WebView webView;
	/**
	 * 0, which is also the default when the extra is missing, selects a news article; any other
	 * value selects a knowledge article.
	 */
	private int type;
	private String id;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		initData();
		initView();
	}

	public void initData()
	{
		Intent intent = getIntent(); 
		if (intent != null) 
		{
			type = intent.getIntExtra("type", 0);
			id = intent.getStringExtra("id");
			title = intent.getStringExtra("title");
		}
	}
	
	public void initView()
	{			
		setTitleText(title);
		
		webView = (WebView)findViewById(R.id.webView);
		WebSettings ws = webView.getSettings();
		ws.setDefaultTextEncodingName("UTF-8");
		ws.setBuiltInZoomControls(true);
		ws.setSupportZoom(true);
		ws.setLoadWithOverviewMode(true); //全屏显示
		// Together with overview mode, the page is laid out at its own width and then zoomed out
		// to fit the screen.
		ws.setUseWideViewPort(true); 
		ws.setJavaScriptEnabled(true);
		
		webView.setWebViewClient(new WebViewClient()
		{
				@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{							 
				// Each followed link loads in this same WebView, and returning true keeps the
				// system from handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() 
		{
		    @Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) 
			{
		    	// Alerts fall back to the default handling.
		    	return super.onJsAlert(view, url, message, result);
			}
		});
		
		// Both branches pass the same id, so it must belong to the kind that type selects.
		if (type == 0) 
		{
			NewsDetailRequestBean requestBean = new NewsDetailRequestBean(id);
			RequestManager.getNewsDetail(this, requestBean);
		}
		else 
		{
			KnowledgeDetailRequestBean requestBean = new KnowledgeDetailRequestBean(id);
			RequestManager.getKnowledgeDetail(this, requestBean);
		}
	}

	@Override
	public void dealResult(Message msg) 
	{	
		super.endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		// The content is loaded whenever the return code is 0.
		if ("NewsDetail".equals(baseResponse.getMethodName()))
        {
        	if (baseResponse.getReturnCode() == 0) 
        	{
        		NewsDetailResponseBean bean = (NewsDetailResponseBean) baseResponse.getObjResponse();
        		// The content is loaded as plain text, not base64, and not URL-encoded. The charset
        		// is given as the encoding.
        		webView.loadDataWithBaseURL(null, bean.getContent(), "text/html", "UTF-8", null);
        	}
        }
		else if("KnowledgeDetail".equals(baseResponse.getMethodName()))
        {
			if (baseResponse.getReturnCode() == 0) 
        	{
				KnowledgeDetailResponseBean bean = (KnowledgeDetailResponseBean) baseResponse.getObjResponse();
				// With a null base URL, relative links and images in the content have no page
				// address to resolve against.
				webView.loadDataWithBaseURL(null, bean.getContent(), "text/html", "UTF-8", null);
        	}
        }
        super.dealResult(msg);
	}
	
	public String saveFile(Context cxt, String name, String data)
	{            
	    // Files go into a "pridera" folder at the root of external storage; mkdir creates only
	    // this last folder.
	    String dir = Environment.getExternalStorageDirectory().toString() + "/pridera/";
	    File dirs = new File(dir);
	    if (!dirs.exists()) 
	    {
	    	dirs.mkdir();
	    }
	    
	    FileOutputStream os = null;
	    OutputStreamWriter ow = null;
	    //创建文件  
	    String str = null;
	    try 
	    {	    	
	        str = dirs.getCanonicalPath() + "/" + name;
	        File file = new File(str);
	        
	        // An existing file of the same name is deleted and recreated, so the data replaces its
	        // contents instead of being appended.
	        if(file.exists())
	        {
	        	file.delete();
	        }
	        
	        file.createNewFile();
	        os = new FileOutputStream(file);     
	        ow = new OutputStreamWriter(os, "UTF-8");
	        ow.write(new String(data.getBytes(),"UTF-8"));
	        ow.flush();
	        ow.close();
	        str = "file://" + file.getCanonicalPath();
	    } catch (IOException e) 
	    {
	        e.printStackTrace();
	        str = null;
	    } finally
	    {
	        // ow wraps os, so closing ow also closes os; os is closed directly only when the
	        // writer was never created.
	        try
	        {
	            if (ow != null)
	            {
	                ow.close();
	            }
	            else if (os != null)
	            {
	                os.close();
	            }
	        } catch (IOException e)
	        {
	            e.printStackTrace();
	        }
	    }
	    return str;
	}
}
