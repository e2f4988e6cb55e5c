/*
 * Single-line text editor opened for a result, whose behaviour depends on an int "type" extra (-1
 * when absent). Type 5 edits a usual company name: the text must be non-empty, it is sent to the
 * server, and the screen closes only after a successful reply. Type 4 and every other type return
 * the typed text under "text" with RESULT_OK and close at once.
 */
package com.pridera.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.bean.UsualCompanyNameUpdateRequestBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.model.manager.HttpHandler;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ToastHelper;

/**
 * 备注和常用单位的编辑
 * */
public class OrderNotesEditActivity extends
		HttpActivity implements View.OnClickListener,  HttpHandler.HttpWork{

	private EditText editor;
	/**
	 * Copied from the "type" extra by initData, which onCreate runs before initView so the title
	 * and hint can depend on it.
	 */
	private int atype;
	
	public static final int RequestCode = 1051;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_order_notes);
		initData();
		initView();
	}

	@Override
	public void onClick(View v) {
		
		Intent it = new Intent();
		// The name is validated and sent, and the method returns without finishing, so the screen
		// stays open until dealResult receives a reply.
		if(5 == atype){
			//常用单位
			if(TextUtils.isEmpty(editor.getText().toString())){
				ToastHelper.defaultHint(this, getString(R.string.title_hint));
				return;
			}
			UsualCompanyNameUpdateRequestBean requestBean = new UsualCompanyNameUpdateRequestBean(editor.getText().toString());
			RequestManager.updateCompanyName(this, requestBean);
			startLoading();
			return;
		}else{
			// OrderMainActivity reads the "text" extra into its message row and the order's text.
			it.putExtra("text",  editor.getText().toString());
			setResult(Activity.RESULT_OK, it);
		}
		
		// The other branch closes the screen straight after the click; type 5 closes it on a successful reply.
		OrderNotesEditActivity.this.finish();
	}
	
	private void initView(){
		
		editor = (EditText) findViewById(R.id.notes_edit);
		String Hint = null;
		
		// Only types 4 and 5 set a hint; any other type, including the -1 default when
		// OrderMainActivity sends no "type" extra, gets the generic input title and no hint.
		if(4 == atype){
			setTitleText(R.string.Message);
		
			Hint = getString(R.string.order_notes_hint);
			editor.setHint(Hint);
		}else if(5 == atype){
			//常用单位信息的编辑
			setTitleText(R.string.usual_company);
			Hint = getString(R.string.add_usual_company);
			editor.setHint(Hint);
		}else{
			//other
			setTitleText(R.string.input);
		}
		
		Button btn = (Button) findViewById(R.id.order_notes_btn);
		btn.setOnClickListener(this);

	}

	private void initData() {
		Intent intent = this.getIntent();
		if(null != intent){
			atype = intent.getIntExtra("type", -1);
		}
	}

	@Override
	public void dealResult(Message msg) {
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		// The screen closes only when the UsualCompanyUpdate reply has return code 0 and bean code
		// 0; any other reply leaves it open for another try.
		if("UsualCompanyUpdate".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				BaseResponseBean bean = (BaseResponseBean) baseResponse.objResponse;
				if(bean.getCode() == 0){
					ToastHelper.defaultHint(this, getString(R.string.add_success));
					finish();
				}
			}
		}
		super.dealResult(msg);
	}
}
