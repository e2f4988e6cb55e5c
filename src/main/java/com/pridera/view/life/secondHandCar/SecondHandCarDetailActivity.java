/*
 * Shows one second-hand car in full. The car passed in as the secondHandCar extra supplies the
 * title and its sh_id, which is sent in a detail request. When dealResult gets a successful reply,
 * it swaps in the returned bean, fills the text fields, shows the info container and loads the
 * picture list into the gallery. Dot indicators under the gallery are built to match the picture
 * count, and the gallery's selection listener moves the focused dot as the user swipes.
 */
package com.pridera.view.life.secondHandCar;

import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.SecondHandCarBean;
import com.pridera.model.bean.SecondHandCarDetailRequestBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.HttpActivity;
import com.pridera.view.widget.MyGalleryAdapter;

import java.util.List;

/**
 * 二手车详细信息界面
 * 
 */
public class SecondHandCarDetailActivity extends HttpActivity 
{

	private TextView carNameTextView;
	private TextView carPriceTextView;
	private TextView carNumberTextView;
	private TextView milesTextView;
	private TextView contactNameTextView;
	private TextView contactNumberTextView;
	private Gallery carGallery;
	private MyGalleryAdapter carGalleryAdapter;
	/**
	 * Starts as the car handed over by the list screen and is replaced by the detail reply.
	 */
	private SecondHandCarBean secondHandCarBean;
	private List<String> galleryUrlList;
	private LinearLayout imgIndicatorContainer;
	/**
	 * One dot per picture, rebuilt by initIndicatorView and walked by setImgIndicator.
	 */
	private ImageView[] imgIndicatorImageViewArr;
	private LinearLayout carInfoContainerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_hand_car_detail);
		// Must be read before initView and initData, which use it for the title and the request
		// id.
		secondHandCarBean = (SecondHandCarBean) getIntent().getSerializableExtra("secondHandCar");
		initView();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() 
	{
		startLoading();
		getSecondHandCarDetailFromServer(secondHandCarBean.getSh_id());
	}

	/**
	 * 初始化视图
	 */
	private void initView()
	{
		// 标题
		setTitleText(secondHandCarBean.getType());
		// 二手车信息
		carInfoContainerView = (LinearLayout) findViewById(R.id.ll_car_info_container);
		ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);
		// Asks the scroll view's parents not to intercept touch events.
		scrollView .requestDisallowInterceptTouchEvent(true);
		// 二手车图片
		carGallery = (Gallery) findViewById(R.id.car_gallery);
		ViewGroup.LayoutParams lp = carGallery.getLayoutParams();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		// Gallery height is half the screen width; for example, a 1080 px wide screen gives 540
		// px.
		lp.height = (int) (screenWidth / 2.0);
		carGallery.setLayoutParams(lp);
		carGalleryAdapter = new MyGalleryAdapter(this, carGallery);
		carGallery.setAdapter(carGalleryAdapter);
		carGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
						// Keeps the focused dot on the picture the gallery has selected.
						setImgIndicator(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// 图片指示器
		imgIndicatorContainer = (LinearLayout) findViewById(R.id.ll_image_indicator);
		carNameTextView = (TextView) findViewById(R.id.tv_car_name);
		carPriceTextView = (TextView) findViewById(R.id.tv_car_price);
		carNumberTextView = (TextView) findViewById(R.id.tv_car_number);
		milesTextView = (TextView) findViewById(R.id.tv_miles);
		contactNameTextView = (TextView) findViewById(R.id.tv_contact_name);
		contactNumberTextView = (TextView) findViewById(R.id.tv_contact_number);
	}

	/**
	 * 初始化图片指示器视图
	 */
	private void initIndicatorView(int count)
	{
		// Old dots are removed first, so a repeated reply does not leave extra dots behind.
		imgIndicatorContainer.removeAllViews();
		imgIndicatorImageViewArr = new ImageView[count];

		for (int i = 0; i < count; i++) {
			// 生成小圆点
			ImageView mImageView = new ImageView(this);
			imgIndicatorImageViewArr[i] = mImageView;
			// 设置小圆点大小
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			// Margins are 3 px on each side, so neighbouring dots sit 6 px apart; every dot starts
			// unfocused.
			layoutParams.rightMargin = 3;
			layoutParams.leftMargin = 3;
			// 设置小圆点背景色（未选中）
			mImageView.setBackgroundResource(R.drawable.page_indicator_unfocused);
			// 把小圆点加到布局中
			imgIndicatorContainer.addView(mImageView, layoutParams);
		}
	}

	/**
	 * 设置幻灯片图片指示器
	 * 
	 * @param curImageIndex
	 */
	private void setImgIndicator(int curImageIndex) 
	{
		// Exactly one dot gets the focused background when curImageIndex is between 0 and
		// length-1, and an index outside that leaves all dots unfocused. The array must already
		// have been built by initIndicatorView.
		for (int i = 0; i < imgIndicatorImageViewArr.length; i++) {
			// 选中时
			if (i == curImageIndex) {
				imgIndicatorImageViewArr[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} // 未选中时
			else {
				imgIndicatorImageViewArr[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}
	
	/**
	 * 获取二手车的详细信息
	 */
	private void getSecondHandCarDetailFromServer(String carId) {
		SecondHandCarDetailRequestBean requestBean = new SecondHandCarDetailRequestBean(carId);
		RequestManager.getSecondHandCarDetail(this, requestBean);
	}

	@Override
	public void dealResult(Message msg) {
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("SecondHandCarDetail"
				.equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				// The reply replaces the bean from the list screen, so later reads see the detail
				// data.
				secondHandCarBean = (SecondHandCarBean) baseResponse
						.getObjResponse();
				if (secondHandCarBean.getCode() == 0) {
					// The info container becomes visible only once a detail with code 0 arrives.
					carInfoContainerView.setVisibility(View.VISIBLE);
					galleryUrlList = secondHandCarBean.getPic_list();
					carNameTextView.setText(secondHandCarBean.getType());
					// Price is shown in units of ten thousand yuan; for example, 8.5 becomes
					// ￥8.5万元.
					carPriceTextView.setText("￥" + secondHandCarBean.getPrice()
							+ "万元");
					carNumberTextView.setText("二手车编号："
							+ secondHandCarBean.getSh_id());
					milesTextView.setText("里程数："
							+ secondHandCarBean.getMiles() + "公里");
					contactNameTextView.setText("联系人："
							+ secondHandCarBean.getContact_name());
					contactNumberTextView.setText("联系电话："
							+ secondHandCarBean.getContact_no());
					// With no pictures, the gallery and dots keep whatever they had. With
					// pictures, the dots are built first so that setImgIndicator(0) has an array
					// to mark.
					if (secondHandCarBean.getPic_list() != null && secondHandCarBean.getPic_list().size() > 0) {
						// 初始化并设置图片指示器
						initIndicatorView(galleryUrlList.size());
						carGalleryAdapter.clearAll();
						carGalleryAdapter.addAll(galleryUrlList);
						carGalleryAdapter.notifyDataSetChanged();
						setImgIndicator(0);
					} 
				}
			}
		}
		super.dealResult(msg);
	}

}
