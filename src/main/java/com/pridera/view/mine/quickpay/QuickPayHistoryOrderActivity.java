/*
 * Gives PageWebActivity the quick-pay history title and its path under bz_pay.
 */
package com.pridera.view.mine.quickpay;

import com.pridera.view.PageWebActivity;

/** 快捷支付历史订单页面 */
public class QuickPayHistoryOrderActivity extends PageWebActivity {
	public QuickPayHistoryOrderActivity() {
		super("哇噻支付记录", "/tab_me/bz_pay/wv_history.php");
	}
}
