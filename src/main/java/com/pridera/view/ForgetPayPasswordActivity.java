/*
 * Shows the pay-password recovery page through PageWebActivity's web view.
 */
package com.pridera.view;

/** 找回支付密码页面 */
public class ForgetPayPasswordActivity extends PageWebActivity {
	public ForgetPayPasswordActivity() {
		super("找回支付密码", "/tab_me/bz_person/wv_forget_pay_pass.php");
	}
}
