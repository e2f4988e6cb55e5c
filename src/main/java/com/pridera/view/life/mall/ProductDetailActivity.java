/*
 * Shows one product's detail screen. The product in the launching intent supplies only an id,
 * which is sent to the server. dealResult then fills in the name, prices, stock, origin, property
 * text and picture gallery when the reply arrives. The gallery's selection listener keeps a row of
 * dot indicators in step with the visible picture. A cart badge is refreshed on every resume,
 * either from the application-wide cart bean when one is cached or from a server fetch. Adding to
 * the cart updates that shared bean and the badge from the total the server returns. Taps open the
 * property picker, the cart, or a web page of the product.
 */
package com.pridera.view.life.mall;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.PrideraApplication;
import com.pridera.config.PrideRaConfig;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.AddProductToCartRequestBean;
import com.pridera.model.bean.AddProductToCartResponseBean;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.ProductDetailRequestBean;
import com.pridera.model.bean.ProductDetailResponseBean;
import com.pridera.model.bean.ShoppingCartBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.HttpActivity;
import com.pridera.view.widget.MyGalleryAdapter;

import java.util.List;

public class ProductDetailActivity extends HttpActivity implements View.OnClickListener {

	private LinearLayout productInfoContainerView;
	private Gallery productGallery;
	private MyGalleryAdapter productGalleryAdapter;
	/**
	 * One dot per gallery picture. It is assigned only in initIndicatorView, so it stays null
	 * until a detail reply that has pictures arrives.
	 */
	private ImageView[] imgIndicatorImageViewArr;// 图片标题正文的那些点
	private LinearLayout imgIndicatorContainer;
	private List<String> galleryUrlList;
	private TextView productNameTextView;
	private TextView productPriceTextView;
	private TextView productOriPriceTextView;
	private TextView inventoryTextView;
	private TextView providerTextView;
	private TextView productPropetyTextView;
	/**
	 * Starts as the intent's product and is replaced by the server's full detail on a successful
	 * reply. The property and web-page taps use whichever object is current.
	 */
	private ProductDetailResponseBean.ProductDetail productDetail;
	private ProductDetailResponseBean productDetailResponseBean;
	private TextView shoppingCartGoodsNumTextView;
	/**
	 * Holds the cart bean shared through the application, which this screen and the product list
	 * both read and write, so the badge count carries across activities.
	 */
	private PrideraApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		application = (PrideraApplication) getApplication();
		initView();
		initData();
	}
	
	@Override
	protected void onResume() {
		// Refreshing here rather than in onCreate means coming back from the cart or property
		// screens shows the current count. A missing cached cart triggers a fetch, and its reply
		// sets the badge in dealResult.
		if(application.getShoppingCartBean()==null)
			getShoppingCartFromServer();
		else{
			int cartGoodsNum = application.getShoppingCartBean().getTotal_num();
			// A total of zero or less hides the badge instead of showing "0"; INVISIBLE still
			// keeps its space in the layout.
			if(cartGoodsNum>0){
				shoppingCartGoodsNumTextView.setText(String.valueOf(cartGoodsNum));
				shoppingCartGoodsNumTextView.setVisibility(View.VISIBLE);
			}
			else
				shoppingCartGoodsNumTextView.setVisibility(View.INVISIBLE);
		}
		super.onResume();
	}

	private void initData() {
		// The caller must put a ProductDetail under the "product" key. Only its id is used before
		// the server reply arrives.
		productDetail = (ProductDetailResponseBean.ProductDetail) getIntent().getSerializableExtra("product");
		// The loading indicator opened here is closed in dealResult when the ProductDetail reply
		// comes back, whether it succeeds or not.
		startLoading();
		getProductDetailFromServer(productDetail.getId());
	}

	private void initView() {
		setTitleText(R.string.product_detail);
		shoppingCartGoodsNumTextView = (TextView)findViewById(R.id.tv_cart_goods_num);
		findViewById(R.id.rl_shopping_cart).setOnClickListener(this);

		productInfoContainerView = (LinearLayout) findViewById(R.id.ll_product_info_container);
		ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);
		scrollView.requestDisallowInterceptTouchEvent(true); // 禁止scrollView滑动事件分发
		productGallery = (Gallery) findViewById(R.id.product_gallery);
		// 改变Gallery布局
		ViewGroup.LayoutParams lp = productGallery.getLayoutParams();
		int screenWidth = PrideRaConfig.getScreenWidth(this);
		// The height is the screen width divided by 1.6. For example, a 1080-pixel-wide screen
		// gives a 675-pixel gallery.
		lp.height = (int) (screenWidth / 1.6); // 改变高度
		productGallery.setLayoutParams(lp);

		productGalleryAdapter = new MyGalleryAdapter(this, productGallery);
		productGallery.setAdapter(productGalleryAdapter);
		// Each selection re-colours the dots so the focused dot matches the picture now shown.
		productGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				setImgIndicator(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		imgIndicatorContainer = (LinearLayout) findViewById(R.id.ll_image_indicator);
		productNameTextView = (TextView) findViewById(R.id.tv_product_name);
		productPriceTextView = (TextView) findViewById(R.id.tv_product_price);
		productOriPriceTextView = (TextView) findViewById(R.id.tv_ori_price);
		inventoryTextView = (TextView) findViewById(R.id.tv_inventory);
		providerTextView = (TextView) findViewById(R.id.tv_provider);
		productPropetyTextView = (TextView) findViewById(R.id.tv_product_property);
		productPropetyTextView.setOnClickListener(this);
		findViewById(R.id.tv_add_to_cart).setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.tv_view_product_detail);
		// 添加下划线
		textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// setFlags above replaced every paint flag with underline alone, so anti-aliasing has to
		// be switched back on separately.
		textView.getPaint().setAntiAlias(true); // 去除锯齿、
		textView.setOnClickListener(this);

	}

	private void initIndicatorView(int count) {
		// Clearing first stops a repeated detail reply from appending a second row of dots.
		imgIndicatorContainer.removeAllViews();
		imgIndicatorImageViewArr = new ImageView[count]; // 指示器的数量
		for (int i = 0; i < count; i++) {
			ImageView mImageView = new ImageView(this);
			imgIndicatorImageViewArr[i] = mImageView;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.rightMargin = 3;
			layoutParams.leftMargin = 3;
			mImageView.setBackgroundResource(R.drawable.page_indicator_unfocused);
			imgIndicatorContainer.addView(mImageView, layoutParams);
		}
	}

	private void setImgIndicator(int curImageIndex) {
		// Walks every dot, focusing the one at curImageIndex and resetting the rest. An index
		// outside 0 to length-1 leaves every dot unfocused.
		for (int i = 0; i < imgIndicatorImageViewArr.length; i++) {
			if (i == curImageIndex) {
				imgIndicatorImageViewArr[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				imgIndicatorImageViewArr[i]
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}

	
	private void getShoppingCartFromServer(){
		BaseRequestBean requestBean = new BaseRequestBean();
		RequestManager.getShoppingCart(this, requestBean);
	}

	private void getProductDetailFromServer(String productId) {
		ProductDetailRequestBean requestBean = new ProductDetailRequestBean(productId);
		RequestManager.getProductDetail(this, requestBean);
	}
	
	public void addToShoppingCart(){
		startLoading();
		// Always requests a quantity of "1". The id is the server detail's id once that has
		// loaded, otherwise the intent's.
		AddProductToCartRequestBean requestBean = new AddProductToCartRequestBean(productDetail.getId(), "1");
		RequestManager.addProductToCart(this, requestBean);
	}

	@Override
	public void dealResult(Message msg) {
		// Every response except the cart fetch closes the loading indicator, and super.dealResult
		// always runs last.
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		// The cart fetch from onResume never calls startLoading, so its reply must not close an
		// indicator that a detail or add-to-cart request still has open.
		if (!"ShoppingCart".equals(baseResponse.getMethodName()))
			endLoading();
		if ("ProductDetail".equals(baseResponse.getMethodName())) {
			// Both the response return code and the bean's own code must be 0 before anything is
			// bound. On failure nothing is shown, but the loading indicator has already been
			// closed.
			if (baseResponse.getReturnCode() == 0) {
				productDetailResponseBean = (ProductDetailResponseBean) baseResponse.getObjResponse();
				if (productDetailResponseBean.getCode() == 0) {
					productInfoContainerView.setVisibility(View.VISIBLE);
					productDetail = productDetailResponseBean.getGoods_detail();
					galleryUrlList = productDetail.getMainPic();
					// 绑定产品信息数据
					productNameTextView.setText(productDetail.getName());
					productPriceTextView.setText("￥" + productDetail.getPrice());
					productOriPriceTextView.setText("￥" + productDetail.getOri_price());
					// Strike-through is added to the existing paint flags.
					productOriPriceTextView.getPaint().setFlags(productOriPriceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					inventoryTextView.setText("库存数量：" + productDetail.getNum());
					providerTextView.setText("原产地：" + productDetail.getOrigin());
					productPropetyTextView.setText("已选：" + productDetail.getProperty() + "(点击选择属性)");

					// The gallery and dots are rebuilt only when there is at least one picture; a
					// null or empty list leaves the gallery as it was. For three URLs: three dots
					// are created, the adapter is refilled with the three URLs, and dot 0 is
					// focused.
					if (productDetail.getMainPic() != null && productDetail.getMainPic().size() > 0) {
						initIndicatorView(galleryUrlList.size());
						productGalleryAdapter.clearAll();
						productGalleryAdapter.addAll(galleryUrlList);
						productGalleryAdapter.notifyDataSetChanged();
						setImgIndicator(0);
					}

				}
			}
		} else if ("AddProductToCart".equals(baseResponse.getMethodName())){
			if (baseResponse.getReturnCode() == 0) {
				AddProductToCartResponseBean addProductToCartResponseBean = (AddProductToCartResponseBean) baseResponse.getObjResponse();
				// If no cart is cached yet, a new bean holding only the returned total is stored
				// in the application. Later resumes then show that total instead of fetching the
				// cart.
				ShoppingCartBean shoppingCartBean = application.getShoppingCartBean();
				if(shoppingCartBean!=null)
					shoppingCartBean.setTotal_num(addProductToCartResponseBean.getTotal_num());
				else{
					shoppingCartBean = new ShoppingCartBean();
					shoppingCartBean.setTotal_num(addProductToCartResponseBean.getTotal_num());
					application.setShoppingCartBean(shoppingCartBean);
				}
				if(shoppingCartBean.getTotal_num()>0){
					shoppingCartGoodsNumTextView.setText(String.valueOf(shoppingCartBean.getTotal_num()));
					shoppingCartGoodsNumTextView.setVisibility(View.VISIBLE);
				}
				else
					shoppingCartGoodsNumTextView.setVisibility(View.INVISIBLE);
			}
		}
		else if ("ShoppingCart".equals(baseResponse.getMethodName())){
			if (baseResponse.getReturnCode() == 0) {
				ShoppingCartBean bean = (ShoppingCartBean)baseResponse.getObjResponse();
				// The fetched cart replaces the cached one for every screen that reads it from the
				// application.
				application.setShoppingCartBean(bean);
				if(bean.getTotal_num()>0){
					shoppingCartGoodsNumTextView.setText(String.valueOf(bean.getTotal_num()));
					shoppingCartGoodsNumTextView.setVisibility(View.VISIBLE);
				}
				else
					shoppingCartGoodsNumTextView.setVisibility(View.INVISIBLE);
			}
		}
		super.dealResult(msg);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.tv_add_to_cart) {
			addToShoppingCart();

		} else if (view.getId() == R.id.tv_product_property) {
			Intent intent = new Intent(this, SelectProductPropertyActivity.class);
			// Passes the current productDetail, which is still the intent's copy if the detail
			// reply has not arrived.
			intent.putExtra("product", productDetail);
			startActivity(intent);
		} else if (view.getId() == R.id.rl_shopping_cart) {
			Intent intent = new Intent(this, ShoppingCartActivity.class);
			startActivity(intent);
		} else if (view.getId() == R.id.tv_view_product_detail) {
			Intent intent = new Intent(this, ProductDetailWebViewActivity.class);
			// The web screen reads the whole response bean from "product"; the title and page URL
			// are also sent as separate extras.
			intent.putExtra("product", productDetailResponseBean);
			intent.putExtra("title", productDetail.getName());
			intent.putExtra("url", productDetail.getPage());
			startActivity(intent);
		}
	}
}
