/*
 * Supplies PageWebActivity with a fixed title and a relative page path.
 */
package com.pridera.view.mine;

import com.pridera.view.PageWebActivity;

/** 我的余额页面 */
public class AmountWebActivity extends PageWebActivity {
	public AmountWebActivity() {
		super("我的余额", "/tab_me/wv_money.php");
	}
}
