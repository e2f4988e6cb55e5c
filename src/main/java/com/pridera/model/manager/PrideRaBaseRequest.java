/*
 * Sends a POST by first copying the bean's headers, the method name and the bean itself onto this
 * request, then handing this request to a new HttpCall. The copying must come before execute,
 * because HttpCall receives this object rather than the bean.
 */
package com.pridera.model.manager;

import android.net.ConnectivityManager;
import android.os.Handler;

import com.pridera.model.ResponseManager;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.net.HttpCall;

public class PrideRaBaseRequest extends BaseRequest {

    /**
     * 以post方法发送http请求
     * @param handler
     * @param requestBean
     * @param connMgr
     * @param methodName
     */
    public void doPost(Handler handler, BaseRequestBean requestBean, ConnectivityManager connMgr, String methodName) {
    	setHeaderParams(requestBean.getHeaderParams());
    	setMethodName(methodName);
        setRequestBean(requestBean);
        
        HttpCall hCall = new HttpCall(handler, new ResponseManager(), connMgr);
        hCall.setPost(true);
        // Only the method name "Image" uses setOutput; every other name is sent with setForm.
        if("Image".equals(methodName)) {       
        	hCall.setOutput(true);
        } else {
        	hCall.setForm(true);
        }
        hCall.execute(this);      
    }

    /**
     * get方法发送http请求
     * @param handler
     * @param requestBean
     * @param connMgr
     */
    public void doGet(Handler handler, BaseRequestBean requestBean,
            ConnectivityManager connMgr) {
    	//目前没有get请求
    }

}
