/*
 * Each of the two rows starts a picker with startActivityForResult. onActivityResult copies the
 * returned extras into a new result intent under the keys this screen's caller gets, and finishes
 * only when the needed extras are non-empty, so an empty pick leaves this screen open.
 */
package com.pridera.view.life.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.pridera.R;
import com.pridera.view.HttpActivity;

/**
 * Lets the user choose a delivery address or a pickup shop and passes the choice back to the caller.
 */
public class SelectShippingMethodActivity extends HttpActivity implements
		OnClickListener {
	
	public static final int RequestCode = 1057;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_shipping_method);	 
		initView();
	}
 
	private void initView(){
		setTitleText("送货地址"); 
		findViewById(R.id.ll_select_address).setOnClickListener(this);
		findViewById(R.id.ll_select_shop).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ll_select_address){
			Intent intent = new Intent(this, SelectAddressActivity.class);
			// Request code 1055 is matched literally in onActivityResult.
			startActivityForResult(intent, 1055);
		} else if(v.getId() == R.id.ll_select_shop){
			// The shop picker's own RequestCode constant is used as the request code here.
			startActivityForResult(new Intent(this, SelectPickupShopActivity.class), SelectPickupShopActivity.RequestCode);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks are ignored and this screen stays open.
		if (RESULT_OK == resultCode) {
			if (1055 == requestCode) {
				String name = data.getStringExtra("name");
				if (!TextUtils.isEmpty(name)) {
					 Intent it = new Intent();
					 // The address name is passed back under "homeAddress".
					 it.putExtra("homeAddress", name); 
					 setResult(RESULT_OK, it);
					 finish();						
				}
			} else if (1085 == requestCode) {
				String pickupShopName = data.getStringExtra("pickupShopName");
				String  pickupShopId = data.getStringExtra("pickupShopId");
				// Both the shop id and the name must be non-empty before the result is set.
				if (!TextUtils.isEmpty(pickupShopId)
						&& !TextUtils.isEmpty(pickupShopName)) {
					Intent intent = new Intent();
					intent.putExtra("pickupShopId", pickupShopId);
					intent.putExtra("pickupShopName", pickupShopName);
					setResult(RESULT_OK, intent);
					finish();					
				}

			}
		}
	}
}
