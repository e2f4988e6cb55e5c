/*
 * Dialog for typing a new quantity for a cart item. The caller may prefill the field with
 * setContent and sets a listener, both before the dialog is first shown, because onCreate reads
 * content. onCreate inflates the layout, focuses the quantity field and asks for the soft keyboard
 * twice, at once and again after 500 ms. Confirm dismisses the dialog and passes the parsed whole
 * number to the listener, while cancel only dismisses it.
 */
package com.pridera.view.life.mall;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.pridera.R;

import java.util.Timer;
import java.util.TimerTask;

public class UpdateCartItemQtyAlertDialog  extends AlertDialog {
	private UpdateCartItemQtyAlertDialogListener listener;
	private Button confirmButton;
	private Button cancelButton;
	private String content;
	private EditText qtyEditText;
	/**
	 * Used for a single delayed task; the task cancels the timer itself, so the timer cannot
	 * schedule anything again.
	 */
	private Timer timer = new Timer();
	
	public UpdateCartItemQtyAlertDialog(Context context) {
		super(context);
	}
	
	public void setListener(UpdateCartItemQtyAlertDialogListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setContentView(R.layout.update_cart_item_qty_dialog);
		
		setCanceledOnTouchOutside(true);
		// AlertDialog windows can carry FLAG_ALT_FOCUSABLE_IM, which keeps the soft keyboard away.
		// Clearing it lets the EditText receive keyboard input.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		
		cancelButton = (Button)findViewById(R.id.btn_cancel);
		confirmButton = (Button)findViewById(R.id.btn_confirm);
		initCancelButton();
		initConfirmButton();
		
		qtyEditText = (EditText)findViewById(R.id.et_purchase_count);
		qtyEditText.setFocusable(true);
		qtyEditText.setFocusableInTouchMode(true);
		qtyEditText.requestFocus();
		InputMethodManager inputManager = (InputMethodManager)qtyEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
		inputManager.showSoftInput(qtyEditText, 0);  
		
		// Blank or null content leaves the field empty. Otherwise the cursor is placed at the
		// length of the trimmed text, which is the end of the text when it has no surrounding
		// spaces.
		if(content != null && content.trim().length()>0){
			qtyEditText.setText(content);
			qtyEditText.setSelection(content.trim().length());
		}
		
		// The keyboard request is repeated after 500 ms, because the first request in onCreate can
		// come before the window is ready to take input. The task runs on the Timer's own thread.
		timer.schedule(new TimerTask(){
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager)qtyEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
				inputManager.showSoftInput(qtyEditText, 0);  
				timer.cancel();
			}
		},500);
	}

	private void initCancelButton() {
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	private void initConfirmButton() {
		confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog closes first, so the listener runs after dismissal. Blank input, or a
				// null listener, closes the dialog without any callback. For example, " 3 " yields
				// 3, while "3a" yields no callback.
				dismiss();
				
				String qtyStr = qtyEditText.getText().toString();
				if(qtyStr!=null&&qtyStr.trim().length()>0 && listener != null){
					// The trimmed text is parsed, and anything Integer.valueOf rejects is ignored.
					try{
						int quantity = Integer.valueOf(qtyStr.trim());
						listener.updateCartItemQty(quantity);
					}catch(NumberFormatException e){
					}
				}
			}
		});
	}
	
	/**
	 * Returns this so that the call can be chained. The value takes effect only if it is set
	 * before onCreate runs.
	 */
	public UpdateCartItemQtyAlertDialog setContent(String content){
		this.content = content;
		return this;
	}
	
	/**
	 * The quantity it receives can be zero or negative, because confirm passes on any value that
	 * Integer.valueOf accepts.
	 */
	public interface UpdateCartItemQtyAlertDialogListener{
		void updateCartItemQty(int quantity);
	}
}
