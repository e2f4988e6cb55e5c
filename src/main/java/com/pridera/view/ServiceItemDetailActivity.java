/*
 * Shows five texts about one service and reports through its result code whether the user pressed
 * the choose button. A click sets the flag and closes the screen, and finish turns the flag into
 * the result.
 */
package com.pridera.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridera.R;

import java.util.ArrayList;

public class ServiceItemDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final int SERVICE_ITEM_CHECKED_CHANGE = 2;

    /**
     * Set only by onClick and read by finish to pick the result code.
     */
    private boolean checked_change = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_item_detail);

        setTitleText(R.string.s_detail);

        // The list must hold at least five entries in this order: name, price, effort, rule,
        // description; any entries past the fifth are ignored.
        ArrayList<String> text_list = getIntent().getStringArrayListExtra(ServiceItemSelector.ITEM_TEXT_LIST);

        TextView name = (TextView) findViewById(R.id.s_name);
        name.setText(text_list.get(0));
        TextView price = (TextView) findViewById(R.id.s_price);
        price.setText(text_list.get(1));
        TextView effort = (TextView) findViewById(R.id.s_effort);
        effort.setText(text_list.get(2));
        TextView rule = (TextView) findViewById(R.id.s_rule);
        rule.setText(text_list.get(3));
        TextView desc = (TextView) findViewById(R.id.s_desc);
        desc.setText(text_list.get(4));
    }

    @Override
    public void onClick(View v) {
        checked_change = true;
        finish();
    }

    @Override
    public void finish() {
        // Overriding finish covers every way out, including the back key, which calls finish. A
        // plain exit returns RESULT_OK (-1) and a click returns 2, so the two never collide.
        if(checked_change){
            setResult(SERVICE_ITEM_CHECKED_CHANGE);
        }else{
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
