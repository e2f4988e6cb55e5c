/*
 * Base activity for the app's screens: it installs a custom action-bar title view, sends users
 * without a stored phone number or token to LoginActivity, and re-shows the cached flash-screen
 * advertisement on resume. Login state lives in the PrideRaConfig singleton and is filled lazily
 * from PreferenceConfig in onStart, before the superclass call. Subclasses use the title, subtitle
 * and option helpers, which act on views found only when an action bar exists, plus one shared
 * progress dialog.
 */
package com.pridera.view;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.PrideraApplication;
import com.pridera.config.PreferenceConfig;
import com.pridera.config.PrideRaConfig;
import com.pridera.model.bean.AdvertisementResponseBean;
import com.pridera.utils.FlashScreenAdvManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

@SuppressLint("Registered")
public class BaseActivity extends FragmentActivity {
	private ProgressDialog mProgressdialog;
	private TextView tvSubTitle;
	private TextView tvTitle;
	protected ImageView ivOption;
	/**
	 * Subclasses can set these to false before onStart so the screen stays open without a stored
	 * phone or token.
	 */
	protected boolean checkPhone = true;
	protected boolean checkToken = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		ActionBar actionbar = getActionBar();
		if (actionbar != null) {
			// Hides the home icon and shows title_view as the custom bar. tvTitle, tvSubTitle and
			// ivOption stay null when getActionBar returns null.
			actionbar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_HOME);
			actionbar.setDisplayShowCustomEnabled(true);
			actionbar.setCustomView(R.layout.title_view);
			tvTitle = (TextView) actionbar.getCustomView().findViewById(R.id.tvTitle);
			tvSubTitle = (TextView) actionbar.getCustomView().findViewById(R.id.tvSubTitle);
			ivOption = (ImageView) actionbar.getCustomView().findViewById(R.id.ivOption);
		}
	}

	@Override
	protected void onStart() {
		// The in-memory phone is reloaded from preferences only when it is empty, so a value
		// already set in PrideRaConfig takes precedence.
		if (TextUtils.isEmpty(PrideRaConfig.getInstance().getPhone())) {
			PrideRaConfig.getInstance().setPhone(PreferenceConfig.getPhone(this));
		}

		if (TextUtils.isEmpty(PrideRaConfig.getInstance().getPhone())) {
			if (checkPhone) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		} else {
			if (PrideRaConfig.headPath == null) {
				// The head-image path is derived from the phone only once, e.g. phone "123" gives
				// rootPath + "123.jpg". It keeps that value until headPath is set back to null.
				PrideRaConfig.headPath = PrideRaConfig.rootPath + PrideRaConfig.getInstance().getPhone() + ".jpg";
			}
		}

		if (TextUtils.isEmpty(PrideRaConfig.getInstance().getToken())) {
			PrideRaConfig.getInstance().setToken(PreferenceConfig.getToken(this));
		}

		// The token is checked independently of the phone check above; login is opened only
		// once when both are missing.
		if (TextUtils.isEmpty(PrideRaConfig.getInstance().getToken())) {
			if (checkToken && !isFinishing()) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}
		super.onStart();
	}

	private void initData() {
	}
	
	@Override
	protected void onResume() {
		PrideraApplication application = (PrideraApplication)this.getApplication();
		// The ad is shown only after login, judged from preferences rather than from
		// PrideRaConfig, and only when the cached ad's show flag is positive.
		if (application.shouldRedisplayAdv() &&
				!TextUtils.isEmpty(PreferenceConfig.getPhone(this)) && !TextUtils.isEmpty(PreferenceConfig.getToken(this))) {
			// user login
			AdvertisementResponseBean adv = FlashScreenAdvManager.getInstance(this).getCachedFlashScreenAdv();
			if (adv != null && adv.isShow_ad() > 0) {
				Intent intent = new Intent(this, AdvertiseActivity.class);
				intent.putExtra("flashScreenAdv", adv);
				// false tells AdvertiseActivity to just finish, which returns the user to this
				// activity instead of opening MainActivity.
				intent.putExtra("navigateToMainActivity", false);
				startActivity(intent);
			}
		}
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Replacing the stored intent makes later getIntent calls return the newest extras.
		setIntent(intent);
		super.onNewIntent(intent);
	}

	protected void setOption(View.OnClickListener listener) {
		// The previous listener is cleared first; a null listener hides the icon.
		ivOption.setOnClickListener(null);
		if (listener == null) {
			ivOption.setVisibility(View.GONE);
		} else {
			ivOption.setVisibility(View.VISIBLE);
			ivOption.setOnClickListener(listener);
		}
		
	}

	public void setTitleText(int title) {
		if (tvTitle != null)
			tvTitle.setText(title);
	}

	public void setTitleText(String title) {
		if (tvTitle != null)
			tvTitle.setText(title);
	}

	public void setSubTitleText(String title, View.OnClickListener click) {
		if (tvSubTitle != null) {
			if (TextUtils.isEmpty(title)) {
				tvSubTitle.setVisibility(View.GONE);
			} else {
				tvSubTitle.setText(title);
				tvSubTitle.setVisibility(View.VISIBLE);
				// A null listener leaves any earlier click listener on the subtitle in place.
				if (click != null) {
					tvSubTitle.setOnClickListener(click);
				}
			}
		}
	}

	public void startLoading() {
		// Only one dialog exists at a time, so further calls do nothing until endLoading clears
		// the field.
		if (mProgressdialog == null) {
			mProgressdialog = new ProgressDialog(this);
			mProgressdialog.setMessage(getString(R.string.loading) + "...");
			mProgressdialog.setIndeterminate(true);
			mProgressdialog.show();
		}
	}

	public void endLoading() {
		if (mProgressdialog != null) {
			mProgressdialog.cancel();
			mProgressdialog = null;
		}
	}

	public static void setHeadImage(Context cxt, ImageView iv) {
		// Requires mounted external storage. The path is headPath or, failing that, the stored
		// default image; with neither, the method returns without touching iv. A file that fails
		// to decode also leaves iv unchanged, and the stream is closed in finally either way.
		if (iv != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String path = null;
			if (PrideRaConfig.headPath == null) {
				path = PreferenceConfig.getDefaultHeadImage(cxt);
				if (TextUtils.isEmpty(path)) {
					return;
				}
			} else {
				path = PrideRaConfig.headPath;
			}

			File file = new File(path);
			if (file.exists()) {
				FileInputStream fos = null;
				try {
					fos = new FileInputStream(file);
					Bitmap photo = BitmapFactory.decodeStream(fos);
					if (photo != null) {
						iv.setImageBitmap(photo);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
