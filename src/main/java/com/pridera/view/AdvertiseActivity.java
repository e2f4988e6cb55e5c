/*
 * Shows a full-screen splash advertisement from a locally stored picture for about five seconds,
 * then leaves. A countdown timer updates the skip button each second and calls
 * navigateToMainActivity when it finishes. The skip button, a return from the ad's web page and a
 * missing picture file also call that method. It runs once, guarded by hasNavigated, and either
 * opens MainActivity or just finishes, depending on the "navigateToMainActivity" extra (default
 * true).
 */
package com.pridera.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pridera.R;
import com.pridera.model.bean.AdvertisementResponseBean;

import java.io.File;

public class AdvertiseActivity extends HttpActivity{
	private static final int ADV_REQUEST_CODE = 1;
	private Bitmap advBitmap;
	private MyCountDownTimer timer;
	private Button skipButton;
	private AdvertisementResponseBean adv;
	private boolean hasNavigated;
	private boolean navigateToMainActivity;
	   @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_advertise);
	        navigateToMainActivity = getIntent().getBooleanExtra("navigateToMainActivity", true);
	        
	        skipButton = (Button)findViewById(R.id.btn_skip_adv);
	        skipButton.setText("跳过 5s");	
	        skipButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					navigateToMainActivity();
				}
			});
	        ImageView advImageView = (ImageView)findViewById(R.id.iv_adv_image);
	        
	        Intent intent = getIntent();
			adv = (AdvertisementResponseBean) intent.getSerializableExtra("flashScreenAdv"); 
			// Without a picture file on disk the ad is skipped at once. The timer and the click
			// handler are set up only when the file exists.
			File advFile = new File(adv.getLocalPicPath());
			if (advFile.exists()) {
				advBitmap = BitmapFactory.decodeFile(advFile.getAbsolutePath());
				advImageView.setImageBitmap(advBitmap);
				startTimer();
				if (adv.getUrl()!=null) {
					advImageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(AdvertiseActivity.this, AdvWebActivity.class);
					        intent.putExtra("flashScreenAdv", adv);
							// Cancelling the timer when the web page opens stops the countdown
							// from navigating away underneath it; onActivityResult navigates when
							// the user returns.
							startActivityForResult(intent, ADV_REQUEST_CODE);	
							if (timer != null) {
								timer.cancel();
								timer = null;
							}
						}
					});
				}
			} else {
				navigateToMainActivity();
			}
	    }
	   private void startTimer(){
		   // The total is 5100 ms rather than 5000 because each tick reads millisUntilFinished a
		   // little late. With 5000, the first reading of about 4990 gives 4990/1000 = 4, while
		   // 5090/1000 shows 5.
		   timer = new MyCountDownTimer(5100, 1000);
		   timer.start();
	   }
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
			if (requestCode == ADV_REQUEST_CODE) {
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				navigateToMainActivity();
			}
		}
	   
	   @Override
		protected void onDestroy() {
			// Cancelling the timer here stops onFinish from calling navigateToMainActivity after
			// the activity is destroyed.
			if (advBitmap!=null && !advBitmap.isRecycled()) {
				advBitmap.recycle();
				advBitmap = null;
			}
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			super.onDestroy();
		}
	   private synchronized void navigateToMainActivity(){
		   // hasNavigated turns repeated calls into no-ops, for example when a skip tap and the
		   // timer's onFinish both arrive.
		   if (hasNavigated == false) {
			   hasNavigated = true;
			   if (navigateToMainActivity) {
				   Intent intent = new Intent(AdvertiseActivity.this, MainActivity.class);
					 startActivity(intent);
					 finish();
			   } else {
				   finish();
			   }
		   }
	   }
	   
	   class MyCountDownTimer extends CountDownTimer{

		    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override 
			public void onFinish() {  
				skipButton.setText("正在跳转");
				navigateToMainActivity();
			} 
			
			@Override 
			public void onTick(long millisUntilFinished) {
				skipButton.setText("跳过 " + millisUntilFinished/1000 + "s");
			}
	   }
}
