/*
 * Alert dialog with its own layout: a title, a message, a confirm button and an optional cancel
 * button with a divider. The chaining setters only store fields. onCreate, which the platform runs
 * when the dialog is first created, applies them to the views. Each button dismisses the dialog,
 * then notifies the optional CustomAlertDialogListener.
 */
package com.pridera.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pridera.R;

public class CustomAlertDialog extends AlertDialog
{
	private TextView titleTextView;
	private TextView contentTextView;
	private Button confirmButton;
	private Button cancelButton;
	private View dividerBetweenButton;

	private String confirmButtonTitle;
	private String cancelButtonTitle;
	private String title;
	private String content;

	private boolean hasCancelButton = false;

	public CustomAlertDialog(Context context)
	{
		super(context);
	}

	private CustomAlertDialogListener listener;

	public void setCustomAlertDialogListener(CustomAlertDialogListener listener)
	{
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Replacing the window content discards AlertDialog's own layout, so the findViewById
		// calls below resolve against custom_alert_dialog.
		getWindow().setContentView(R.layout.custom_alert_dialog);
		// Closing by an outside touch goes through neither button handler, so the listener is not
		// called.
		setCanceledOnTouchOutside(true);

		cancelButton = (Button) findViewById(R.id.btn_cancel);

		confirmButton = (Button) findViewById(R.id.btn_confirm);

		dividerBetweenButton = findViewById(R.id.btn_divider);

		// The init methods dereference cancelButton, confirmButton and the divider, so they must
		// run after those lookups.
		initCancelButton();

		initConfirmButton();

		titleTextView = (TextView) findViewById(R.id.tv_title);
		// A null or whitespace-only title hides the title view instead of showing empty text; the
		// content is handled the same way.
		if (title != null && title.trim().length() > 0)
		{
			titleTextView.setText(title);
		} else
		{
			titleTextView.setVisibility(View.GONE);
		}

		contentTextView = (TextView) findViewById(R.id.tv_content);
		if (content != null && content.trim().length() > 0)
		{
			contentTextView.setText(content);
		} else
		{
			contentTextView.setVisibility(View.GONE);
		}
	}

	// 初始化取消按钮
	private void initCancelButton()
	{
		if (hasCancelButton)
		{
			cancelButton.setVisibility(View.VISIBLE);
			dividerBetweenButton.setVisibility(View.VISIBLE);
			cancelButton.setText(cancelButtonTitle);
		} else
		{
			cancelButton.setVisibility(View.GONE);
			dividerBetweenButton.setVisibility(View.GONE);
		}
		cancelButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				dismiss();
				if (listener != null)
				{
					listener.clickOnCancelButton();
				}
			}
		});
	}

	// 初始化确定按钮
	private void initConfirmButton()
	{
		// A null or blank title keeps the text the layout gives the confirm button.
		if (confirmButtonTitle != null && confirmButtonTitle.trim().length() > 0)
		{
			confirmButton.setText(confirmButtonTitle);
		}
		confirmButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				// Dismissing first means the listener runs with the dialog already closed, the
				// same as for the cancel button.
				dismiss();
				if (listener != null)
				{
					listener.clickOnConfirmButton();
				}
			}
		});
	}

	/**
	 * Sets whether there is a cancel button, by default is false
	 * 
	 * @param hasCancelButton
	 */
	public CustomAlertDialog hasCancelButton(boolean hasCancelButton)
	{
		this.hasCancelButton = hasCancelButton;
		return this;
	}

	/**
	 * Sets the title of cancel button and has cancel button
	 * 
	 * @param cancelButtonTitle
	 */
	public CustomAlertDialog setCancelButtonTitle(String cancelButtonTitle)
	{
		this.hasCancelButton = true;
		this.cancelButtonTitle = cancelButtonTitle;
		return this;
	}

	/**
	 * Sets the title of confirm button
	 * 
	 * @param confirmButtonTitle
	 */
	public CustomAlertDialog setConfirmButtonTitle(String confirmButtonTitle)
	{
		this.confirmButtonTitle = confirmButtonTitle;
		return this;
	}

	/**
	 * Sets the title content
	 * 
	 * @param title
	 */
	public CustomAlertDialog setTitle(String title)
	{
		// Only stores the text for tv_title; it is not passed to AlertDialog's own title.
		this.title = title;
		return this;
	}

	/**
	 * Sets the dialog content
	 * 
	 * @param content
	 */
	public CustomAlertDialog setContent(String content)
	{
		this.content = content;
		return this;
	}

	public static interface CustomAlertDialogListener
	{

		public void clickOnCancelButton();

		public void clickOnConfirmButton();
	}
}
