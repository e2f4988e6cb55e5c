/*
 * Helpers for handling server responses. getBaseResponse pulls a serialized BaseResponse out of a
 * handler Message. The error methods then show the message as a toast. Code 99 is the exception:
 * it shows a confirm dialog, and confirming wipes the stored phone and token and reopens
 * LoginActivity. stringToInt turns text into a non-negative int.
 */
package com.pridera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.pridera.R;
import com.pridera.config.PreferenceConfig;
import com.pridera.config.PrideRaConfig;
import com.pridera.model.bean.ErrorDetail;
import com.pridera.model.manager.BaseResponse;
import com.pridera.view.LoginActivity;

public class DealHelper {
	public static BaseResponse getBaseResponse(Message msg){
		BaseResponse base = null;
		if(null != msg){
			Bundle bundle = msg.getData();
			if(null != bundle){
				// The sender must put the response in the Message's data Bundle under the key
				// "response". Without a message or bundle, the result is null.
				base = (BaseResponse)bundle.getSerializable("response");
			}
		}
		return base;
	}

	
	public static void dealError(final Context cxt,int code, ErrorDetail ed){
		if(null != ed){
			// Nothing is shown when the ErrorDetail is null or its description is empty. The code
			// argument does not affect the result.
			if(!TextUtils.isEmpty(ed.getErrorDesc(cxt))){
				ToastHelper.defaultHint(cxt, ed.getErrorDesc(cxt));
			}
		}
		
	}
	
	@SuppressWarnings("deprecation")
	public static void dealErrorCode(final Context cxt,int code,String msg){
		// Code 99 clears the session only after the user taps the dialog button. Every other code
		// just shows msg as a short toast.
		if(code == 99){
			// 清除登录信息并回到登录页
			DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The phone is read before it is cleared so it can still be passed to
					// LoginActivity as the "phone" extra.
					String mPhone = PrideRaConfig.getInstance().getPhone();
					PrideRaConfig.getInstance().setPhone("");
					PrideRaConfig.getInstance().setToken("");
					
					// The in-memory config and the saved preferences are both cleared.
					PreferenceConfig.savePhone(cxt,"");
					PreferenceConfig.saveToken(cxt,"");
					
					Intent intent = new Intent(cxt,LoginActivity.class);
					intent.putExtra("phone", mPhone);
					// FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing LoginActivity in
					// the task instead of stacking a new copy on them.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					cxt.startActivity(intent);
					if(cxt instanceof Activity){
						Activity act = ((Activity)cxt);
						act.finish();
					}
				}
			};
			DialogHelper.noteShow(cxt, msg,cxt.getString(R.string.submit),okListener);
		}else{
			ToastHelper.defaultHint(cxt, msg);
		}
	}
	
	/**
	 * Empty, non-numeric, zero and negative input all give 0. For example, "12" gives 12, "-3"
	 * gives 0 and "abc" gives 0.
	 */
	public static int stringToInt(String string){
		int result = 0;
		if(TextUtils.isEmpty(string)){
			result = 0;
		}else{
			try{
				result = Integer.parseInt(string);
				if(result <= 0){
					result = 0;
				}
			}catch(Exception ex){
				ex.printStackTrace();
				result = 0;
			}
		}
		return result;
	}
}
