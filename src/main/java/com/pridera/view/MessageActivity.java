/*
 * Shows four message shortcuts, three of them with a numeric badge of pending items and one for
 * points. Counts first come from the launching intent so badges appear at once, then a request
 * sent from initView refreshes them when the UpkeepHint reply reaches dealResult, which also hides
 * badges whose count fell to 0. Buttons open detail screens, three of them only while their count
 * is positive.
 */
package com.pridera.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.UpKeepHintResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;

public class MessageActivity extends HttpActivity implements View.OnClickListener {
    private TextView tvUpkeepHint;
    private TextView tvScoreHint;
    private Button btnWashFinishHint;

    private TextView tvWashFinishHint;
    private Button btnServerFinishHint;

    private TextView tvServerFinishHint;
    private Button btnScoreHint;
    private Button btnUpkeepHint;

    /**
     * The four counts start from intent extras and are overwritten by the reply; onClick reads
     * them to decide whether a detail screen opens.
     */
    private int repair_done_num_showed = 0;
    private int wash_done_num_showed = 0;
    private int point_num_showed = 0;
    private int rms_num_showed = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        initData();
        initView();
    }

    private void initData() {
        // Any missing extra leaves its count at 0.
        Intent intent = getIntent();
        if (intent != null) {
            repair_done_num_showed = intent.getIntExtra(
                    "repair_done_num_showed", 0);
            wash_done_num_showed = intent
                    .getIntExtra("wash_done_num_showed", 0);
            point_num_showed = intent.getIntExtra("point_num_showed", 0);
            rms_num_showed = intent.getIntExtra("rms_num_showed", 0);
        }
    }

    /**
     * Badges are only made visible here, for positive counts; zero counts keep the layout's own
     * visibility until dealResult hides them.
     */
    private void initView() {
        setTitleText(R.string.my_message);
        btnScoreHint = (Button) findViewById(R.id.btnScoreHint);
        btnUpkeepHint = (Button) findViewById(R.id.btnUpkeepHint);
        btnServerFinishHint = (Button) findViewById(R.id.btnServerFinishHint);
        btnWashFinishHint = (Button) findViewById(R.id.btnWashFinishHint);

        tvServerFinishHint = (TextView) findViewById(R.id.tvServerFinishHint);
        tvWashFinishHint = (TextView) findViewById(R.id.tvWashFinishHint);
        tvUpkeepHint = (TextView) findViewById(R.id.tvUpkeepHint);
        tvScoreHint = (TextView) findViewById(R.id.tvScoreHint);

        btnUpkeepHint.setOnClickListener(this);
        btnServerFinishHint.setOnClickListener(this);
        btnWashFinishHint.setOnClickListener(this);
        btnScoreHint.setOnClickListener(this);

        if (repair_done_num_showed > 0) {
            tvServerFinishHint.setText(String.valueOf(repair_done_num_showed));
            tvServerFinishHint.setVisibility(View.VISIBLE);
        }
        if (wash_done_num_showed > 0) {
            tvWashFinishHint.setText(String.valueOf(wash_done_num_showed));
            tvWashFinishHint.setVisibility(View.VISIBLE);
        }
        if (rms_num_showed > 0) {
            tvUpkeepHint.setText(String.valueOf(rms_num_showed));
            tvUpkeepHint.setVisibility(View.VISIBLE);
        }
        if (point_num_showed > 0) {
            tvScoreHint.setText(String.valueOf(point_num_showed));
            tvScoreHint.setVisibility(View.VISIBLE);
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // Sent after the badges are drawn from the intent, so the intent's counts stay on screen
        // until the reply arrives.
        RequestManager.getUpkeep(this, baseRequestBean);
    }

    @Override
    public void onClick(View v) {
        // Score, repair and wash details open only with a positive count; the upkeep screen always
        // opens, with type 18.
        switch (v.getId()) {
            case R.id.btnScoreHint:
                if (point_num_showed > 0) {
                    Intent intent = new Intent(MessageActivity.this,
                            TextActivity.class);
                    intent.putExtra("api_key", "ScoreDetail");
                    startActivity(intent);
                }
                break;
            case R.id.btnUpkeepHint:
                // This intent variable is in scope for the later cases, which assign it instead of
                // declaring their own.
                Intent intent = new Intent(MessageActivity.this,
                        UpkeepHintActivity.class);
                intent.putExtra("type", 18);
                startActivity(intent);
                break;
            case R.id.btnServerFinishHint:
                if (repair_done_num_showed > 0) {
                    intent = new Intent(MessageActivity.this,
                            ListCommonActivity.class).putExtra("api_key",
                            "ServerFinishHint");
                    startActivity(intent);
                }
                break;
            case R.id.btnWashFinishHint:
                if (wash_done_num_showed > 0) {
                    intent = new Intent(MessageActivity.this,
                            ListCommonActivity.class).putExtra("api_key",
                            "WashFinishHint");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void dealResult(Message msg) {
        // Replies other than UpkeepHint go straight to the superclass.
        BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
        if ("UpkeepHint".equals(baseResponse.getMethodName())) {
            if (baseResponse.getReturnCode() == 0) {
                UpKeepHintResponseBean bean = (UpKeepHintResponseBean) baseResponse.objResponse;
                if (bean.getCode() == 0) {
                    // Each count is reset to 0 before parsing, so a field that is null or not a
                    // number gives 0 instead of keeping the old value; e.g. "3" gives 3, while
                    // "abc" throws, is logged and leaves 0.
                    repair_done_num_showed = 0;
                    try {
                        repair_done_num_showed = Integer.parseInt(bean
                                .getRepair_done_num_showed());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    wash_done_num_showed = 0;
                    try {
                        wash_done_num_showed = Integer.parseInt(bean
                                .getWash_done_num_showed());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    point_num_showed = 0;
                    try {
                        point_num_showed = Integer.parseInt(bean
                                .getPoint_num_showed());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    rms_num_showed = 0;
                    try {
                        rms_num_showed = Integer.parseInt(bean
                                .getRms_num_showed());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A count that drops to 0 hides its badge.
                    if (repair_done_num_showed > 0) {
                        tvServerFinishHint.setText(String.valueOf(repair_done_num_showed));
                        tvServerFinishHint.setVisibility(View.VISIBLE);
                    } else {
                        tvServerFinishHint.setVisibility(View.GONE);
                    }
                    if (wash_done_num_showed > 0) {
                        tvWashFinishHint.setText(String.valueOf(wash_done_num_showed));
                        tvWashFinishHint.setVisibility(View.VISIBLE);
                    } else {
                        tvWashFinishHint.setVisibility(View.GONE);
                    }
                    if (rms_num_showed > 0) {
                        tvUpkeepHint.setText(String.valueOf(rms_num_showed));
                        tvUpkeepHint.setVisibility(View.VISIBLE);
                    } else {
                        tvUpkeepHint.setVisibility(View.GONE);
                    }
                    if (point_num_showed > 0) {
                        tvScoreHint.setText(String.valueOf(point_num_showed));
                        tvScoreHint.setVisibility(View.VISIBLE);
                    } else {
                        tvScoreHint.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Runs for every reply, after any badge update above.
        super.dealResult(msg);
    }
}
