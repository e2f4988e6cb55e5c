/*
 * Base class for screens that talk to the server. It creates the HttpHandler bound to this
 * activity and the connectivity service, and hands both to the request layer through the HttpWork
 * getters. Its default dealResult turns a non-zero transport return code, or a non-zero code
 * inside the response bean, into calls to DealHelper. Subclasses override dealResult and may call
 * this version to get that reporting.
 */
package com.pridera.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.model.manager.HttpHandler;
import com.pridera.model.manager.HttpHandler.HttpWork;
import com.pridera.utils.DealHelper;

public abstract class HttpActivity extends BaseActivity implements HttpWork {

	protected HttpHandler httpHandler;
	protected ConnectivityManager connMgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both are set before BaseActivity.onCreate runs, so the getters return them from then on.
		httpHandler = new HttpHandler(this);
		connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		super.onCreate(savedInstanceState);

	}

	@Override
	public void dealResult(Message msg) {
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		// Transport-level failure. The bean check below runs regardless, so one response can
		// trigger both reports.
		if (baseResponse.getReturnCode() != 0) {
			DealHelper.dealError(this, baseResponse.getReturnCode(),
					baseResponse.getErrorDetail());
		}
		BaseResponseBean bean = (BaseResponseBean) baseResponse.objResponse;
		// A null objResponse skips the bean check. Otherwise a non-zero bean code with its message
		// goes to DealHelper.
		if (bean != null && bean.getCode() != 0) {
			DealHelper.dealErrorCode(HttpActivity.this, bean.getCode(),
					bean.getMsg());
		}

	}

	@Override
	public final Handler getHttpHandler() {
		return httpHandler;
	}

	@Override
	public final ConnectivityManager getConManager() {
		return connMgr;
	}

}
