/*
 * Shows a list of finished items, each with car name, shop name and done time, fetched once when
 * the screen opens. initView attaches the adapter and sends the FinishHint request. dealResult
 * keeps the response bean only when both the return code and the bean's own code are 0, then tells
 * the adapter to redraw. The adapter reads its rows straight from that bean, which it shares with
 * the activity.
 */
package com.pridera.view;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.FinishHintResponseBean;
import com.pridera.model.bean.FinishHintResponseBean.FinishItem;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;

import java.util.ArrayList;

public class FinishHintActivity extends HttpActivity implements
		OnItemClickListener {
	private MyAdaper myAdaper;
	/**
	 * Null until a successful response arrives; the adapter reports zero rows while it is null, so
	 * getView never reads it too early.
	 */
	private FinishHintResponseBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finish_hint);
		initView();
	}

	public void initView() {
		ListView lv = (ListView) findViewById(R.id.listView);
		myAdaper = new MyAdaper();
		lv.setAdapter(myAdaper);
		lv.setOnItemClickListener(this);
		setTitleText(R.string.finish_hint);

		BaseRequestBean requestBean = new BaseRequestBean();
		RequestManager.getFinishHint(this, requestBean);
		// The loading indicator started here is stopped at the top of dealResult.
		startLoading();
	}

	@Override
	public void dealResult(Message msg) {
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("FinishHint".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				FinishHintResponseBean bean = ((FinishHintResponseBean) baseResponse
						.getObjResponse());
				// A bean with a non-zero code is not stored, so the list keeps whatever it showed
				// before.
				if (0 == bean.getCode()) {
					this.bean = bean;
					myAdaper.notifyDataSetChanged();
				}
			}
		}
		// Called for every response, including successful ones, so HttpActivity can report a
		// non-zero return code or bean code.
		super.dealResult(msg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	class MyAdaper extends BaseAdapter {

		@Override
		public int getCount() {
			// Guards both a missing bean and a bean without a list, returning 0 rows in either
			// case.
			if (bean != null && bean.getLists() != null) {
				ArrayList<FinishItem> ilist = bean.getLists();
				return ilist.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold hold = null;
			// Inflates a row and caches its TextViews in a holder only for a fresh view; recycled
			// views reuse the holder from their tag.
			if (convertView == null) {
				hold = new ViewHold();
				convertView = getLayoutInflater().inflate(R.layout.item_finish,
						parent, false);
				hold.title = (TextView) convertView.findViewById(R.id.tvHead);
				hold.subTitle = (TextView) convertView.findViewById(R.id.tvSub);
				hold.time = (TextView) convertView.findViewById(R.id.tvTime);
				convertView.setTag(hold);
			} else {
				hold = (ViewHold) convertView.getTag();
			}
			hold.position = position;
			// Safe to read without a null check, because getCount only reports rows once bean and
			// its list exist.
			ArrayList<FinishItem> ilist = bean.getLists();
			hold.title.setText(ilist.get(position).getCarName());
			hold.subTitle.setText(ilist.get(position).getShopName());
			hold.time.setText(ilist.get(position).getDoneTime());
			return convertView;
		}

		/**
		 * Row holder stored as the view's tag so recycled rows skip the findViewById calls.
		 */
		class ViewHold {
			String news_id;
			int position;
			TextView title;
			TextView subTitle;
			TextView time;

			public String getNewsId() {
				return news_id;
			}

		}
	}

}
