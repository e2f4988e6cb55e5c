/*
 * Collects two star ratings and a text comment for one order and posts them to the endpoint
 * matching the order's type. initData picks the order detail from the intent according to type.
 * onClick builds a CommentRequestBean from that order's id and the inputs, and dealResult closes
 * the screen after a successful reply from any of the four comment methods.
 */
package com.pridera.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.bean.CommentRequestBean;
import com.pridera.model.bean.OrderCheckDetailResponseBean;
import com.pridera.model.bean.OrderInsuranceDetailResponseBean;
import com.pridera.model.bean.OrderServerDetailResponseBean;
import com.pridera.model.bean.OrderWashDetailResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ToastHelper;

/**
 * 评论界面
 */
public class CommentActivity extends HttpActivity implements View.OnClickListener {
	private RatingBar speed, manner;			//速度和态度评价
	private EditText etInfo;				//评论信息
	private Button btnSubmit;				//提交信息
	private int type;					//订单类型：101服务，102洗车，103检测，104保险
	private OrderServerDetailResponseBean serverBean;
	private OrderWashDetailResponseBean washBean;
	private OrderCheckDetailResponseBean checkBean;
	private OrderInsuranceDetailResponseBean insuranceBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);

		initData();
		initView();
	}

	private void initData() {
		Intent intent = getIntent();
		if(intent != null) {
			// A missing "type" extra defaults to 101, so the detail is read as a service order.
			type = intent.getIntExtra("type", 101);
			// Only the field matching type is filled and the others stay null; onClick relies on
			// that pairing to choose which request to send.
			Bundle bundle = intent.getExtras();
			if(bundle != null) {
				if(type == 101) {
					serverBean = (OrderServerDetailResponseBean) bundle.getSerializable("order_detail");
				}else if(type == 102) {
					washBean = (OrderWashDetailResponseBean) bundle.getSerializable("order_detail");
				}else if(type == 103) {
					checkBean = (OrderCheckDetailResponseBean) bundle.getSerializable("order_detail");
				}else if(type == 104) {
					insuranceBean = (OrderInsuranceDetailResponseBean) bundle.getSerializable("order_detail");
				}
			}
		}
	}

	private void initView() {
		speed = (RatingBar) findViewById(R.id.ratingBar1);
		manner = (RatingBar) findViewById(R.id.ratingBar2);
		etInfo = (EditText) findViewById(R.id.etInfo);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);

		this.setTitleText(R.string.order_comment);
	}

	@Override
	public void onClick(View v) {
		// Ratings are truncated to whole numbers before sending, e.g. 3.5 stars becomes "3".
		int sNum = (int) speed.getRating();
		int mNum = (int) manner.getRating();
		startLoading();
		// A request is sent only when the detail bean for the current type is present.
		if(type == 101 && serverBean != null) {
			CommentRequestBean bean = new CommentRequestBean(serverBean.getOrder_id(), String.valueOf(sNum), String.valueOf(mNum), etInfo.getText().toString());
			RequestManager.postServerComment(this, bean);
		}else if(type == 102 && washBean != null) {
			CommentRequestBean bean = new CommentRequestBean(washBean.getOrder_id(), String.valueOf(sNum), String.valueOf(mNum), etInfo.getText().toString());
			RequestManager.postWashComment(this, bean);
		}else if(type == 103 && checkBean != null) {
			CommentRequestBean bean = new CommentRequestBean(checkBean.getOrder_id(), String.valueOf(sNum), String.valueOf(mNum), etInfo.getText().toString());
			RequestManager.postCheckComment(this, bean);
		}else if(type == 104 && insuranceBean != null) {
			CommentRequestBean bean = new CommentRequestBean(insuranceBean.getOrder_id(), String.valueOf(sNum), String.valueOf(mNum), etInfo.getText().toString());
			RequestManager.postInsuranceComment(this, bean);
		}
	}

	@Override
	public void dealResult(Message msg) {
		// endLoading runs for every reply. The screen shows the success toast and finishes only
		// when both the transport return code and the bean's own code are 0; otherwise it stays
		// open so the user can submit again.
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("ServerComment".equals(baseResponse.getMethodName())
				|| "WashComment".equals(baseResponse.getMethodName())
				|| "CheckComment".equals(baseResponse.getMethodName())
				|| "InsuranceComment".equals(baseResponse.getMethodName())) {
			if(baseResponse.getReturnCode() == 0) {
				BaseResponseBean bean = (BaseResponseBean) baseResponse.getObjResponse();
				if( bean.getCode() == 0) {
					ToastHelper.defaultHint(this, getString(R.string.success));
					finish();
				}
			}
		}
		super.dealResult(msg);
	}
}
