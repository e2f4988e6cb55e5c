/*
 * Shows the products of one order, fetched from the server by the order id passed in the launching
 * intent. The products are grouped by provider in an expandable list. onCreate builds the adapter
 * and sends the request, and dealResult swaps in the returned groups, refreshes the list and
 * expands every group. The adapter reads the activity's productGroupList field on every call, so
 * that field is the only state the list and the response handler share. Each product row has three
 * actions, and each one places a phone call to a number taken from the row's group.
 */
package com.pridera.view.life.mall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.ShoppingOrderProductsRequestBean;
import com.pridera.model.bean.ShoppingOrderProductsResponseBean;
import com.pridera.model.bean.ShoppingOrderProductsResponseBean.Product;
import com.pridera.model.bean.ShoppingOrderProductsResponseBean.ProductGroup;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ImageHelper;
import com.pridera.view.HttpActivity;

import java.util.ArrayList;
import java.util.List;

public class ShoppingOrderDetailActivity extends HttpActivity implements OnChildClickListener,OnGroupClickListener{
	private ExpandableListView elv;
	private ValueExpandableListAdapter velAdapter;
	/**
	 * Starts as an empty list so the adapter reports zero groups until the response arrives, and
	 * it is replaced rather than filled when the response comes in.
	 */
	private List<ProductGroup> productGroupList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_order_detail);
		
		// initData must run first because it creates velAdapter, which initView then attaches to
		// the list.
		initData();
		initView();
	}
	
	private void initData(){
		// The request goes out at once with this id, and the loading indicator is shown only after
		// the request has been handed to RequestManager.
		String orderId = getIntent().getStringExtra("order_id");
		productGroupList = new ArrayList<ProductGroup>();
		velAdapter = new ValueExpandableListAdapter();
		
		getShoppingOrderProductsFromServer(orderId);
		startLoading();
	}
	
	private void initView(){
		setTitleText("订单详情");
		elv = (ExpandableListView) findViewById(R.id.expandableListView);
		elv.setGroupIndicator(null);
		elv.setAdapter(velAdapter);
		elv.setOnGroupClickListener(this);
		elv.setOnChildClickListener(this);
	}

	private void getShoppingOrderProductsFromServer(String orderId){
		ShoppingOrderProductsRequestBean requestBean = new ShoppingOrderProductsRequestBean(orderId);
		RequestManager.getShoppingOrderProducts(this, requestBean);
	}

	@Override
	public void dealResult(Message msg) {
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		// Responses for other method names are ignored here, and the loading indicator is ended
		// for this method whatever its return code.
		if("ShoppingOrderProducts".equals(baseResponse.getMethodName()))
		{
			endLoading();
			// A return code of 0 means success; any other code leaves the current, initially empty
			// list on screen.
			if(baseResponse.getReturnCode() == 0)
			{
				ShoppingOrderProductsResponseBean shoppingOrderProductsResponseBean = (ShoppingOrderProductsResponseBean) baseResponse.getObjResponse();
				productGroupList = shoppingOrderProductsResponseBean.getGoods_info();
				velAdapter.notifyDataSetChanged();
				
				// Every group is expanded after the refresh, and onGroupClick keeps them that way,
				// so all products are visible without tapping.
				for(int x = 0; x < productGroupList.size(); x++){
					elv.expandGroup(x);
				}
			}
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Returning false leaves child clicks to the default handling, because the row's own
		// buttons carry the actions.
		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true consumes the group click, so the user can never collapse an expanded
		// group.
		return true;
	}
	
	class ValueExpandableListAdapter extends BaseExpandableListAdapter{

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Nothing reads children through this method, because getChildView looks the product
			// up in productGroupList directly.
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ProductViewHold productViewHold;
			// A recycled row reuses the holder stored in its tag, so the findViewById lookups run
			// only when a new row is inflated.
			if(convertView == null){
				productViewHold = new ProductViewHold();
				convertView = getLayoutInflater().inflate(
						R.layout.item_shopping_order_product, parent, false);
				productViewHold.productImageView = (ImageView) convertView.findViewById(R.id.iv_product);
				productViewHold.productNameTextView = (TextView) convertView.findViewById(R.id.tv_product_name);
				productViewHold.priceTextView = (TextView) convertView.findViewById(R.id.tv_price);
				productViewHold.purchaseCountTextView = (TextView) convertView.findViewById(R.id.tv_purchase_count);
				productViewHold.contactProviderTextView = (TextView) convertView.findViewById(R.id.contact_provider);
				productViewHold.returnGoodsTextView = (TextView) convertView.findViewById(R.id.return_goods);
				productViewHold.applyAftersaleTextView = (TextView) convertView.findViewById(R.id.apply_aftersale);
				
				convertView.setTag(productViewHold);
			}else{
				productViewHold = (ProductViewHold) convertView.getTag();
			}
			
			final ProductGroup group = productGroupList.get(groupPosition);
			// The cast requires getGoods_list to return an ArrayList, and childPosition is always
			// below the size that getChildrenCount reported.
			ArrayList<Product> productList = (ArrayList<Product>) group.getGoods_list();
			Product product = productList.get(childPosition);
			
			productViewHold.productNameTextView.setText(product.getGoods_name());
			productViewHold.priceTextView.setText("￥"+product.getPrice());
			productViewHold.purchaseCountTextView.setText("购买了"+product.getGoods_num()+"件");
			
			// When the URL is empty, any pending load is cancelled and the image is cleared, so a
			// recycled row does not keep showing the previous product's picture.
			if(!TextUtils.isEmpty(product.getPic())){
				ImageLoader.getInstance().displayImage(product.getPic(), productViewHold.productImageView, ImageHelper.getImageOptions());
			}else{
				ImageLoader.getInstance().cancelDisplayTask(productViewHold.productImageView);
				productViewHold.productImageView.setImageDrawable(null);
			}
			
			//联系商家
			productViewHold.contactProviderTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The fix_tel number is preferred and ws_tel is used only when fix_tel is
					// null. ACTION_CALL places the call directly instead of opening the dialer.
					String telNumber = group.getFix_tel()==null?group.getWs_tel():group.getFix_tel();
					Intent phoneIntent = new Intent("android.intent.action.CALL",Uri.parse("tel:" +telNumber));
					startActivity(phoneIntent);
				}
			});
			
			//退货
			productViewHold.returnGoodsTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// For returns the hot_tel number is preferred, again falling back to ws_tel
					// when it is null.
					String telNumber = group.getHot_tel()==null?group.getWs_tel():group.getHot_tel();
					Intent phoneIntent = new Intent("android.intent.action.CALL",Uri.parse("tel:" +telNumber));
					startActivity(phoneIntent);
				}
			});
			
			//申请售后
			productViewHold.applyAftersaleTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// After-sales always calls ws_tel, with no fallback.
					Intent phoneIntent = new Intent("android.intent.action.CALL",Uri.parse("tel:" +group.getWs_tel()));
					startActivity(phoneIntent);
				}
			});
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			ProductGroup group = productGroupList.get(groupPosition);
			return group.getGoods_list().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			// Returns the position itself, not a ProductGroup, because the views read
			// productGroupList directly.
			return groupPosition;
		}

		@Override
		public int getGroupCount() {
			return productGroupList.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ProductGroupViewHold productGroupViewHold;
			if(convertView == null){
				productGroupViewHold = new ProductGroupViewHold();
				convertView = getLayoutInflater().inflate(
						R.layout.item_shopping_order_product_group, parent, false);
				productGroupViewHold.providerTextView = (TextView) convertView.findViewById(R.id.tv_provider);
				productGroupViewHold.expressTextView = (TextView) convertView.findViewById(R.id.tv_express);
				convertView.setTag(productGroupViewHold);
			}else{
				productGroupViewHold = (ProductGroupViewHold) convertView.getTag();
			}
			ProductGroup productGroup = productGroupList.get(groupPosition);
			
			productGroupViewHold.providerTextView.setText("商家信息："+productGroup.getProvider_name());
			// Name and tracking number are joined with a dash, and a null value or the literal 无
			// counts as absent. For example, "SF" and "123" give "SF-123", only "123" gives "123",
			// and neither gives the 无 placeholder.
			String expressString = "";
			if(productGroup.getExpress_name()!=null&&!productGroup.getExpress_name().equals("无")){
				expressString += productGroup.getExpress_name();
			}

			if(productGroup.getExpress_order()!=null&&!productGroup.getExpress_order().equals("无")){
				if(expressString.length()>0){
					expressString += "-" + productGroup.getExpress_order();
				}else{
					expressString = productGroup.getExpress_order();
				}
			}
			productGroupViewHold.expressTextView.setText("快递信息："+(expressString.length()>0?expressString:"无"));
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are plain positions, so they are not stable when the list is replaced.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	class ProductGroupViewHold{
		TextView providerTextView;
		TextView expressTextView;
	}
	
	class ProductViewHold{
		ImageView productImageView;
		TextView productNameTextView;
		TextView priceTextView;
		TextView purchaseCountTextView;
		TextView contactProviderTextView;
		TextView returnGoodsTextView;
		TextView applyAftersaleTextView;
	}
}
