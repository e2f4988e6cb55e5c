/*
 * Gives PageWebActivity the coupon page's title and its relative path.
 */
package com.pridera.view.mine;

import com.pridera.view.PageWebActivity;

/** 我的优惠券页面 */
public class CouponActivity extends PageWebActivity {
	public CouponActivity() {
		super("我的优惠券", "/tab_me/wv_coupon.php");
	}
}
