/*
 * Base fragment that owns an HttpHandler for network replies and forwards loading and title calls
 * to the hosting BaseActivity. onCreate builds the handler and the connectivity manager, which
 * getHttpHandler and getConManager hand to request code. Replies arrive in dealResult, and the
 * default version reports transport and server error codes. The forwarding helpers cast
 * getActivity() to BaseActivity, so the fragment must be hosted by one.
 */
package com.pridera.view.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.model.manager.HttpHandler;
import com.pridera.utils.DealHelper;
import com.pridera.view.BaseActivity;

public abstract class HttpFragment extends Fragment implements
        HttpHandler.HttpWork {
    protected HttpHandler HttpHandler;
    protected ConnectivityManager connMgr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both objects are built here, so a request can be sent only after onCreate has run while
        // the fragment is attached to an activity.
        HttpHandler = new HttpHandler(this);
        connMgr = (ConnectivityManager) this
                .getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void dealResult(Message msg) {
        // A non-zero transport code is reported first, then a non-zero code in the reply body is
        // reported as well; a null body skips the second check. Subclasses that override this
        // without calling super must report errors themselves.
        BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
        if (baseResponse.getReturnCode() != 0) {
            DealHelper.dealError(this.getActivity(),
                    baseResponse.getReturnCode(), baseResponse.getErrorDetail());
        }
        BaseResponseBean bean = (BaseResponseBean) baseResponse.objResponse;
        if (bean != null) {
            if (bean.getCode() != 0) {
                DealHelper.dealErrorCode(this.getActivity(),
                        bean.getCode(), bean.getMsg());
            }
        }
    }

    @Override
    public Handler getHttpHandler() {
        return HttpHandler;
    }

    @Override
    public ConnectivityManager getConManager() {
        return connMgr;
    }

    public void startLoading() {
        ((BaseActivity) getActivity()).startLoading();
    }

    public void endLoading() {
        ((BaseActivity) getActivity()).endLoading();
    }

    public void setTitleText(int resourceId) {
        ((BaseActivity) getActivity()).setTitleText(resourceId);
    }

    public void setSubTitleText(String title, View.OnClickListener click) {
        ((BaseActivity) getActivity()).setSubTitleText(title, click);
    }

	public void setTitleText(String str) {
		((BaseActivity) getActivity()).setTitleText(str);
	}
}
