/*
 * Fetches a list of knowledge articles and shows their titles through a CommonAdapter. dealResult
 * stores the response bean and updates the adapter only when both the return code and the bean
 * code are 0. Tapping a row opens WebActivity with type 1 and that article's id and title.
 */
package com.pridera.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.KnowledgeResponseBean;
import com.pridera.model.bean.KnowledgeResponseBean.KnowledgeItem;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.widget.CommonAdapter;

import java.util.ArrayList;

public class KnowledgeActivity extends HttpActivity implements OnItemClickListener {

	private CommonAdapter myAdaper;
	/**
	 * Kept for onItemClick and null until a successful response arrives.
	 */
	private KnowledgeResponseBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		initView();

	}

	private void initView() {
		ListView lv = (ListView) findViewById(R.id.listView);
		myAdaper = new CommonAdapter(this,R.layout.item_title);
		lv.setAdapter(myAdaper);
		lv.setOnItemClickListener(this);

		setTitleText(R.string.knowledge_info);
		BaseRequestBean requestBean = new BaseRequestBean();
		RequestManager.getKnowledge(this, requestBean);
		startLoading();
	}

	@Override
	public void dealResult(Message msg) {
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("Knowledge".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				KnowledgeResponseBean bean = ((KnowledgeResponseBean) baseResponse
						.getObjResponse());
				if (0 == bean.getCode()) {
					this.bean = bean;
					ArrayList<KnowledgeItem> kiList = bean.getLists();
					// The adapter gets the same list that onItemClick later indexes, so a row
					// position maps to the same article.
					myAdaper.update(kiList);
				}
			}
		}
		// Lets HttpActivity report any non-zero return code or bean code.
		super.dealResult(msg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this,WebActivity.class);
		// Rows exist only after a successful response has set bean, so a tap never sees it null.
		KnowledgeItem ki = bean.getLists().get(position);
		intent.putExtra("type", 1);
		intent.putExtra("id", ki.getId());
		intent.putExtra("title", ki.getTitle());
		startActivity(intent);
	}

}
