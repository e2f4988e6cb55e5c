/*
 * Passes its title and page path to PageWebActivity, which loads the page.
 */
package com.pridera.view.life;

import com.pridera.view.PageWebActivity;

/** 加盟说明页面 */
public class MyJoinPrideraActivity extends PageWebActivity {
	public MyJoinPrideraActivity() {
		super("加盟哇噻", "/tab_life/wv_join.php");
	}
}
