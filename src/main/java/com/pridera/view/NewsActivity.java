/*
 * Lists news titles and opens the one the user picks. initView attaches a CommonAdapter, requests
 * the list and shows a loading state. dealResult keeps the "News" response in bean and passes its
 * items to the adapter. onItemClick finds the item at the clicked position in bean and opens
 * NewsDetailActivity with that item's id and title.
 */
package com.pridera.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.NewsResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.widget.CommonAdapter;

/**
 * 资讯列表界面
 * 
 */
public class NewsActivity extends HttpActivity implements AdapterView.OnItemClickListener {
	private CommonAdapter myAdaper;
	private NewsResponseBean bean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		initView();
	}
	
	private void initView() {
		ListView lv = (ListView) findViewById(R.id.listView);
		myAdaper = new CommonAdapter(this, R.layout.item_title);
		lv.setAdapter(myAdaper);
		lv.setOnItemClickListener(this);
		setTitleText(R.string.pridera_info);
		BaseRequestBean brb = new BaseRequestBean();
		RequestManager.getNews(this, brb);
		startLoading();
	}
	
	@Override
	public void dealResult(Message msg) {
		endLoading();
		BaseResponse br = DealHelper.getBaseResponse(msg);
		if("News".equals(br.getMethodName())){
			if (br.getReturnCode() == 0) {
				NewsResponseBean bean = (NewsResponseBean)br.getObjResponse();
				if (bean.getCode() == 0) {
					// Kept so onItemClick can map a row position back to its item; the rows follow
					// the order of bean.getLists().
					this.bean = bean;
					myAdaper.update(bean.getLists());
				}
			}
		}
		// The base HttpActivity handling runs for every response, after this screen's own
		// handling.
		super.dealResult(msg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NewsResponseBean.NewsItem item = (NewsResponseBean.NewsItem)bean.getLists().get(position);
		Intent intent = new Intent(this, NewsDetailActivity.class);
		intent.putExtra("id", item.getId());
		intent.putExtra("title", item.getTitle());
		startActivity(intent);
	}

}
