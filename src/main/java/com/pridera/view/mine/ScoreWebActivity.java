/*
 * Gives PageWebActivity the points page's title and relative path, nothing more.
 */
package com.pridera.view.mine;

import com.pridera.view.PageWebActivity;

/** 我的积分页面 */
public class ScoreWebActivity extends PageWebActivity {
	public ScoreWebActivity() {
		super("我的积分", "/tab_me/wv_point.php");
	}
}
