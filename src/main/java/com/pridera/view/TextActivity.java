/*
 * Shows one text result fetched from the server, and closes when that text is tapped. onCreate
 * inflates the layout. initView then reads the "api_key" extra and requests data. dealResult fills
 * tvInfo once the matching response arrives through the HttpActivity callback.
 */
package com.pridera.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.ScoreDetailResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;

public class TextActivity extends HttpActivity implements View.OnClickListener
{	
	private TextView tvInfo;
	/**
	 * Selects which request getData sends; it is null when the intent lacks the extra.
	 */
	private String api_key;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		
		initView();
	}
	
	private void initArg()
	{
		Intent intent = getIntent();
		if (intent != null)
		{
			api_key = intent.getStringExtra("api_key");
		}
	}
	
	private void initView()
	{
		// Must run before getData, which branches on api_key.
		initArg();
		tvInfo = (TextView)findViewById(R.id.tvInfo);
		tvInfo.setOnClickListener(this);
		
		getData();
	}
	
	private void getData()
	{
		// Only "ScoreDetail" sends a request; any other key, or none, leaves tvInfo as the layout
		// defines it.
		if ("ScoreDetail".equals(api_key))
		{
			BaseRequestBean requestBean = new BaseRequestBean();
        	RequestManager.getScoreDetail(this, requestBean);
		}
	}

	@Override
	public void dealResult(Message msg)
	{
		endLoading();	
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		// The text is set only when the reply's return code and the bean's own code are both 0;
		// every reply is still passed on to the superclass afterwards.
		if ("ScoreDetail".equals(baseResponse.getMethodName()))
		{
        	if (baseResponse.getReturnCode() == 0) 
        	{
        		ScoreDetailResponseBean bean = (ScoreDetailResponseBean) baseResponse.getObjResponse();
        		if (bean.getCode() == 0) 
        		{
        			tvInfo.setText(bean.getDone_info());
				}  
        	}
        }
        super.dealResult(msg);
	}

	@Override
	public void onClick(View v) 
	{
		// Any tap on tvInfo closes the screen.
		finish();
	}

}
