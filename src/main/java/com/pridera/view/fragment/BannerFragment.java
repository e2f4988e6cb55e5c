/*
 * Loads a list of banners from the server and shows them in a ViewPager, with one dot per banner
 * underneath. The list is requested when the view is created, and the reply arrives in dealResult.
 * On a successful "Banner" reply with a non-empty list, the list is stored, the dots are built and
 * the adapter gets the data. Page-select callbacks mark the matching dot. startCount, called from
 * outside, starts a timer that moves to the next page every 10 seconds; it does nothing until
 * banner data has arrived, and onDestroy stops it.
 */
package com.pridera.view.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BannerResponseBean;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.widget.BannerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class BannerFragment extends HttpFragment implements ViewPager.OnPageChangeListener {
	private ViewPager vp;
	private BannerAdapter adapter;
	private LinearLayout mImgIndicator;
	private TimerTask timeTask;
	private Timer timer;
	/**
	 * One dot per banner item, where index i is the dot for page i; setImgIndicator relies on this
	 * match.
	 */
	private ArrayList<WeakReference<ImageView>> imageList;
	/**
	 * Written only in dealResult and read by MyTimerTask on the Timer's background thread.
	 */
	private Vector<BannerResponseBean.BannerItem> bannerLists;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_banner, container, false);
		initView(view);
		initData();
		return view;
	}

	// 初始化view
	private void initView(View view) {

		vp = (ViewPager) view.findViewById(R.id.vpContainer);
		mImgIndicator = (LinearLayout) view.findViewById(R.id.imageIndicator);

		adapter = new BannerAdapter();
		vp.setAdapter(adapter);
		// Makes onPageSelected fire on every page change, which keeps the dots in step with the
		// pager.
		vp.setOnPageChangeListener(this);
	}

	private void initData() {
		BaseRequestBean requestBean = new BaseRequestBean();
		// The reply comes back through dealResult, which matches it by the method name "Banner".
		RequestManager.getBanner(this, requestBean);
	}

	@Override
	public void dealResult(Message msg) {
		endLoading();

		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("Banner".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				BannerResponseBean bean = (BannerResponseBean) baseResponse
						.getObjResponse();
				if (bean.getCode() == 0 && bean.getLists() != null
						&& bean.getLists().size() > 0) {
					// Replaced only when code is 0 and the list is non-empty; any other reply
					// leaves the previous banners shown.
					bannerLists = new Vector<BannerResponseBean.BannerItem>(bean.getLists());
					initIndicatorView();
					adapter.setData(getActivity(), bannerLists);
				}
			}
		}

		super.dealResult(msg);
	}

	// 初始化指示器化view
	private void initIndicatorView() {
		if (bannerLists != null) {
			// Every new dot starts unfocused; the focused dot is set only when a page gets
			// selected.
			imageList = new ArrayList<WeakReference<ImageView>>();
			for (int i = 0; i < bannerLists.size(); i++) {
				// 初始化圆点
				ImageView imageView = new ImageView(getActivity());
				imageList.add(new WeakReference<ImageView>(imageView));
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
				layoutParams.rightMargin = 3;
				layoutParams.leftMargin = 3;
				imageView
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
				mImgIndicator.addView(imageView, layoutParams);
			}
		}
	}

	// 底部圆点切换事件
	private void setImgIndicator(int selectItems) {
		for (int i = 0; i < imageList.size(); i++) {
			// For example, with four dots and selectItems 2, dot 2 gets the focused drawable and
			// dots 0, 1 and 3 get the unfocused one.
			if (i == selectItems) {
				imageList.get(i).get()
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				imageList
						.get(i)
						.get()
						.setBackgroundResource(
								R.drawable.page_indicator_unfocused);
			}
		}
	}

	// 滑动状态改变的回调
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/** 当前选择项 */
	@Override
	public void onPageSelected(int postion) {
		setImgIndicator(postion);
	}

	/**
	 * 开始轮播banner，index，开始轮播的序列化下标
	 */
	public void startCount(final int index) {
		if (bannerLists == null || bannerLists.size() == 0)
			return;
		// Cancels any earlier rotation first, so that repeated calls never leave two timers
		// switching pages.
		if (timeTask != null) {
			timeTask.cancel();
			timer.cancel();
			timeTask = null;
		}
		timer = new Timer();
		timeTask = new MyTimerTask(index);
		// The first switch comes after 10 seconds, not at once, so the current page stays in view
		// for a full period.
		timer.schedule(timeTask, 10 * 1000, 10 * 1000);// 每10秒切换一次
	}

	@Override
	public void onDestroy() {
		// Stops the rotation so that no more page changes are posted after the fragment is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * x is the index of the next page to show. run executes on the Timer thread, so the page
	 * change is posted to the ViewPager.
	 */
	class MyTimerTask extends TimerTask {
		int x = 0;

		public MyTimerTask(int bannerIndex) {
			x = bannerIndex;
		}

		@Override
		public void run() {
			// When x reaches the size (3 with three banners), x is reset to 0 and that tick
			// shows the first banner again.
			if (x >= bannerLists.size()) {
				// 轮播到最后一个，重新轮播
				x = 0;
			}
			// Copied into a final local because the posted Runnable runs later on the UI thread,
			// after x has already been incremented.
			final int item = x;
			vp.post(new Runnable() {
				@Override
				public void run() {
					vp.setCurrentItem(item);
				}
			});
			x++;
		}
	}
}
