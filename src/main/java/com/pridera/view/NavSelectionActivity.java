/*
 * Shows a banner carousel above four shop-navigation buttons. onCreate builds the views and
 * requests the banner list, and dealResult receives that list. setBannerList then builds one
 * indicator dot per item, and startCount starts a Timer whose MyTimerTask moves to the next item
 * every ten seconds on the UI thread. Swipes on the banner change that same task's bannerIndex, so
 * a manual move also shifts where auto-rotation carries on. setBanner records the shown item's
 * newsId, which a banner click passes to WebActivity, and onDestroy sets stop and cancels the
 * timer.
 */
package com.pridera.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.pridera.R;
import com.pridera.config.PrideRaConfig;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BannerResponseBean;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ImageHelper;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 店铺导航
 * 
 */
public class NavSelectionActivity extends HttpActivity implements View.OnClickListener, View.OnTouchListener {
	private Button btnPrideRaShop;
	private Button btnCheckStation;
	private Button btnPrideraWashShop;
	private Button btnPrideraSupplierPartner;
	private ImageView ivBanner; //banner

	/**
	 * Starts empty and is replaced by the response list; setBanner, the timer task and the swipe
	 * bounds all read it.
	 */
	private ArrayList<BannerResponseBean.BannerItem> blist = new ArrayList<BannerResponseBean.BannerItem>();
	/**
	 * X position of the last ACTION_DOWN, compared with ACTION_UP to detect a swipe.
	 */
	private float downX;
	private LinearLayout mImgIndicator;
	private String newsId;
	private int newsIndex;
	private ImageView[] tips;

	private MyTimerTask timeTask;

	private Timer timer;

	/**
	 * Set in onDestroy and cleared by startCount; the timer's UI runnable reads it to cancel
	 * itself, and volatile makes the write visible across threads.
	 */
	private volatile boolean stop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nav_selection);
		initView();
		BaseRequestBean brb = new BaseRequestBean();
		RequestManager.getBanner(this, brb);
	}

	@Override
	protected void onDestroy() {
		// Setting stop before cancelling lets a runnable already posted to the UI thread see that
		// the screen is closing.
		this.stop = true;
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
		this.timeTask = null;
		super.onDestroy();
	}

	private void initView() {
		setTitleText("店铺导航");
		
		btnPrideRaShop = (Button)findViewById(R.id.btnPrideRaShop);
		btnCheckStation = (Button)findViewById(R.id.btnCheckStation);
		btnPrideraWashShop = (Button)findViewById(R.id.btnPrideraWashShop);
		btnPrideraSupplierPartner = (Button)findViewById(R.id.btnPrideraSupplierPartner);
		
		btnPrideRaShop.setOnClickListener(this);
		btnCheckStation.setOnClickListener(this);
		btnPrideraWashShop.setOnClickListener(this);
		btnPrideraSupplierPartner.setOnClickListener(this);
		
		ivBanner = (ImageView) findViewById(R.id.ivbanner);
		ViewGroup.LayoutParams lp = ivBanner.getLayoutParams();
		int width = PrideRaConfig.getScreenWidth(this);
		// Keeps the banner at a 3:1 ratio; for example, a screen width of 1080 gives a height of
		// 360.
		int height = (int)(width / 3.0f);
		lp.height = height;
		ivBanner.setLayoutParams(lp);
		ivBanner.setOnClickListener(this);
		// The banner gets both listeners: onTouch handles swipes and onClick opens the current
		// news item.
		ivBanner.setOnTouchListener(this);
		mImgIndicator = (LinearLayout)findViewById(R.id.imageIndicator);
	}

	@Override
	public void onClick(View v) {
		// Each shop button opens ShopActivity with its own type value, 40 to 43; the banner opens
		// WebActivity with the newsId of the item on screen.
		switch(v.getId()){
        case R.id.ivbanner:
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("id", newsId);
            intent.putExtra("title", getString(R.string.news));
            startActivity(intent);
        	break;
		case R.id.btnPrideRaShop:
			intent = new Intent(this, ShopActivity.class);
			intent.putExtra("type", 40);
			startActivity(intent);
			break;
		case R.id.btnCheckStation:
			intent = new Intent(this, ShopActivity.class);
			intent.putExtra("type", 41);
			startActivity(intent);
			break;
		case R.id.btnPrideraWashShop:
			intent = new Intent(this, ShopActivity.class);
			intent.putExtra("type", 42);
			startActivity(intent);
			break;
		case R.id.btnPrideraSupplierPartner:
			intent = new Intent(this, ShopActivity.class);
			intent.putExtra("type", 43);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public void dealResult(Message msg) {
		endLoading();
		BaseResponse br = DealHelper.getBaseResponse(msg);
		// Only a "Banner" response with a zero return code, a zero bean code and a non-empty list
		// changes the carousel; any other response leaves it as it is.
		if("Banner".equals(br.getMethodName())){
			if (br.getReturnCode() == 0) {
				BannerResponseBean bean = (BannerResponseBean)br.getObjResponse();
				if (bean.getCode() != 0) {
					return;
				}
				if (bean.getLists() == null
						|| bean.getLists().size() <= 0) {
					return;
				}
				this.setBannerList(bean.getLists());
				// setBannerList has already shown item 0 through startCount with isInit false;
				// this call shows it again with isInit true, so the listener sets the bitmap
				// directly instead of animating.
				this.setBanner(0, true, false);
			}
		}
	}

	public void setBannerList(ArrayList<BannerResponseBean.BannerItem> list) {
		if (list == null || list.size() <= 0) {
			return;
		}
		this.blist = list;
		initIndicatorView();
		startCount(0);
	}

	/**
	 * Cancels any earlier task and timer so that one timer drives the carousel. It then schedules
	 * a new task from startIndex, with the first tick after 10 s and then every 10 s, and shows
	 * startIndex at once.
	 */
	public void startCount(int startIndex) {
		if (this.blist == null || this.blist.size() == 0) {
			return;
		}
		if (this.timeTask != null) {
			this.timeTask.cancel();
			this.timeTask = null;
		}
		if (this.timer != null) {
			this.timer.cancel();
		}
		// Cleared here so the new task's runnable does not cancel itself at once.
		this.stop = false;
		this.timer = new Timer();
		this.timeTask = new MyTimerTask(startIndex);
		timer.schedule(this.timeTask, 10000L, 10000L);
		this.setBanner(startIndex, false, false);
	}

	private void initIndicatorView() {
		this.mImgIndicator.removeAllViews();
		// Holds one dot per blist item; setImgIndicator indexes it by banner position, so it is
		// rebuilt whenever blist is replaced.
		this.tips = new ImageView[this.blist.size()];
		for (int i = 0; i < this.blist.size(); i++) {
			ImageView mImageView = new ImageView(this);

			this.tips[i] = mImageView;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(-2, -2));
			layoutParams.rightMargin = 3;
			layoutParams.leftMargin = 3;
			mImageView.setBackgroundResource(R.drawable.page_indicator_unfocused);
			this.mImgIndicator.addView(mImageView, layoutParams);
		}
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.downX = event.getX();
			break;

		case MotionEvent.ACTION_UP:
			float upX = event.getX();
			// A move of more than 30 px to the right goes back one item, sliding in from the left,
			// and does nothing at index 0; for example, down at 100 and up at 150 gives 50 > 30,
			// so index 2 becomes 1.
			if (upX - this.downX > 30.0F) {
				if ((this.timeTask != null) && (this.timeTask.bannerIndex > 0)) {
					this.timeTask.bannerIndex -= 1;
					setBanner(this.timeTask.bannerIndex, false, true);
					setImgIndicator(this.timeTask.bannerIndex);
				}
				// Returning true consumes the UP event of a swipe.
				return true;
			}
			// A move of more than 30 px to the left goes forward one item and stops at the last
			// one; unlike the timer, it does not wrap.
			if (this.downX - upX > 30.0F) {
				if ((this.timeTask != null)
						&& (this.timeTask.bannerIndex < this.blist.size() - 1)) {
					this.timeTask.bannerIndex += 1;
					setBanner(this.timeTask.bannerIndex, false, false);
					setImgIndicator(this.timeTask.bannerIndex);
				}
				return true;
			}

			break;
		}
		// Short movements return false, so the view's normal touch handling, including the click,
		// still runs.
		return false;
	}

	/**
	 * Marks only the dot at selectItems as focused; an index outside tips leaves every dot
	 * unfocused.
	 */
	private void setImgIndicator(int selectItems) {
		for (int i = 0; i < this.tips.length; i++) {
			if (i == selectItems) {
				this.tips[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				this.tips[i]
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}

	public void setBanner(int index, boolean isInit, boolean isleftIn) {
		if ((blist == null) || (blist.size() <= 0)) {
			return;
		}
		// An index past the end is ignored, not wrapped; MyTimerTask does its own wrapping before
		// calling.
		if (index >= blist.size()) {
			return;
		}
		BannerResponseBean.BannerItem item = blist.get(index);
		newsId = item.getNewsId();
		newsIndex = index;
		String imgUrl = item.getUrl();
		// The item's image path goes through ImageHelper.delPoint and is then appended to a fixed
		// server prefix.
		imgUrl = ImageHelper.delPoint(imgUrl);
		String url = "http://tst.example/wasi_v2" + imgUrl;
		ImageLoader.getInstance().displayImage(url, ivBanner, new MyImageLoadingListener(
				isInit, isleftIn));
		setImgIndicator(index);
	}

	/**
	 * Decides how a loaded banner appears. With init set, the bitmap is placed directly; otherwise
	 * the view is animated in, and it enters from the left when leftIn is set.
	 */
	class MyImageLoadingListener implements ImageLoadingListener {
		private boolean init = true;
		private boolean leftIn = false;

		public MyImageLoadingListener(boolean init, boolean isLeftIn) {
			this.init = init;
			this.leftIn = isLeftIn;
		}

		public void onLoadingCancelled(String imageUri, View view) {
		}

		public void onLoadingComplete(String url, View view, Bitmap bitmap) {
			if ((view == null) || (bitmap == null)) {
				return;
			}
			if (this.init) {
				((ImageView) view).setImageBitmap(bitmap);
			} else {
				int inAnimationId = R.anim.image_in;
				if (this.leftIn) {
					inAnimationId = R.anim.image_in_from_left;
				}
				Animation inAnimation = AnimationUtils.loadAnimation(
						NavSelectionActivity.this, inAnimationId);
				// Keeps the view in the animation's end state after it finishes.
				inAnimation.setFillAfter(true);
				view.startAnimation(inAnimation);
			}
		}

		public void onLoadingFailed(String imageUri, View imageView,
				FailReason failReason) {
			Log.e("MyImageLoadingListener", "onLoadingFailed faileReason="
					+ failReason);
		}

		public void onLoadingStarted(String imageUri, View view) {
		}
	}

	class MyTimerTask extends TimerTask {
		public int bannerIndex;

		public MyTimerTask(int bannerIndex) {
			this.bannerIndex = bannerIndex;
		}

		/**
		 * Timer threads may not touch views, so each tick posts its work to the UI thread.
		 */
		public void run() {

			NavSelectionActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (NavSelectionActivity.this.stop|| NavSelectionActivity.this.blist == null 
							|| NavSelectionActivity.this.blist.size() <= 0){
						NavSelectionActivity.this.timeTask = null;
						MyTimerTask.this.cancel();
					}
					// Advances the index and wraps it; with 3 items, index 2 becomes 3, which is
					// not below the size, so it resets to 0.
					MyTimerTask.this.bannerIndex += 1;
					if (MyTimerTask.this.bannerIndex >= NavSelectionActivity.this.blist
							.size()) {
						MyTimerTask.this.bannerIndex = 0;
					}
					NavSelectionActivity.this.setBanner(MyTimerTask.this.bannerIndex, false, false);
				}
			});
		}
	}
}
