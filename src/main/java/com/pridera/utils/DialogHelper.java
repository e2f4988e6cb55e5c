/*
 * Shows message dialogs, validation prompts and a payment-amount dialog. The check methods return
 * true for acceptable input. Otherwise they call noteShow with a string resource and return false,
 * so a caller can stop on false with the user already told why. payDialog builds a custom-sized
 * dialog from R.layout.pay_dialog and hands the entered amount back through OnPayClickListener.
 */
package com.pridera.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.bean.AllShopsListRespBean;
import com.pridera.model.bean.StationListRespBean;

public class DialogHelper {
	/**
	 * 根据提示语句，显示dialog
	 * @param cxt
	 * @param notes
	 */
	public static void noteShow(Context cxt, String notes){
		AlertDialog alert = new AlertDialog.Builder(cxt).setMessage(notes).create();
		alert.show();
	}
	
	/**
	 * 根据提示语句，显示dialog
	 * @param cxt
	 * @param res_id
	 */
	public static void noteShow(Context cxt, int res_id){
		AlertDialog alert = new AlertDialog.Builder(cxt).setMessage(res_id).create();
		alert.show();
	}
	
	/**
	 * 根据提示语句，显示dialog，并修改确定按钮
	 * @param cxt
	 * @param notes
	 * @param btn_text
	 * @param listener
	 */
	public static void noteShow(Context cxt, String notes, String btn_text, DialogInterface.OnClickListener listener){
		AlertDialog alert = new AlertDialog.Builder(cxt).setMessage(notes).create();
		// The positive button is set on the dialog after create(). Its text comes from btn_text,
		// and tapping it calls the listener and then closes the dialog.
		alert.setButton(DialogInterface.BUTTON_POSITIVE, btn_text, listener);
		alert.show();
	}
	
	
	public static boolean checkShop(Context cxt, AllShopsListRespBean.Shop shop){
		boolean result = false;
		// An id of 0 or more counts as selected, so id 0 is accepted. A null shop or a negative id
		// shows miss_shop_hint.
		if(null != shop && shop.getId() >= 0){
			result = true;
		}else{
			noteShow(cxt, cxt.getString(R.string.miss_shop_hint));
			result = false;
		}
		return result;
	}
	
	public static boolean checkStation(Context cxt, StationListRespBean.Station station){
		boolean result = false;
		// Same rule as checkShop: a null station or a negative id shows miss_station_hint and
		// returns false.
		if(null != station && station.getId() >= 0){
			result = true;
		}else{
			noteShow(cxt, cxt.getString(R.string.miss_station_hint));
			result = false;
		}
		return result;
	}
	
	public static boolean checkTime(Context cxt, String time){
		boolean result = true;
		// A null or empty time shows miss_data_hint.
		if (TextUtils.isEmpty(time)) {
			DialogHelper.noteShow(cxt, cxt.getString(R.string.miss_data_hint));
			result = false;
		}
		return result;
	}
	
	
	/**
	 * The callback gets the clicked view and an Object. payDialog passes the entered amount as a
	 * String.
	 */
	public interface OnPayClickListener{
		void onClick(View v, Object obj);
	}
	
	public static void payDialog(final Context cxt, String hint, final OnPayClickListener listener){
		LayoutInflater inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.pay_dialog, null);
		
		final AlertDialog dialog = new AlertDialog.Builder(cxt).create();
		dialog.setView(inflater.inflate(R.layout.pay_dialog, null));
		dialog.show();
		// ColorDrawable(0) is fully transparent, so only the custom layout's own background shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The window's content is replaced after show(), because an AlertDialog installs its own
        // content view when it is first shown. The views found below all come from layout, the
        // view placed here.
        dialog.getWindow().setContentView(layout);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Dimension resources are read as pixels and truncated to int.
        lp.width = (int)cxt.getResources().getDimension(R.dimen.pay_dialog_width);
        lp.height = (int)cxt.getResources().getDimension(R.dimen.pay_dialog_height);
		
        dialog.getWindow().setAttributes(lp);
        
        TextView tvHint = (TextView)layout.findViewById(R.id.tvHint);
        // The pay_hint resource is used as a format string with hint substituted into it.
        tvHint.setText(String.format(cxt.getString(R.string.pay_hint), hint));
        
        final EditText etMoney = (EditText)layout.findViewById(R.id.etMoney);
        
        Button btnCancel = (Button)layout.findViewById(R.id.btnNo);
        btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
        
        
        Button btnOK = (Button)layout.findViewById(R.id.btnOk);
        btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != listener){
					// The raw text is passed on unchecked, so it may be empty or non-numeric. The
					// dialog closes after the callback, whether or not a listener was given.
					listener.onClick(v,etMoney.getText().toString());
				}
				dialog.dismiss();
			}
		});
		
	}
}
