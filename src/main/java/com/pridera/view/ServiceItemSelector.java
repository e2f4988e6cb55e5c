package com.pridera.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.pridera.R;

public class ServiceItemSelector extends HttpActivity
        implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    public static final String SERVICE_MAP_KEY_ID = "SID";
    public static final String SERVICE_MAP_KEY_NAME = "SNAME";
    public static final String SERVICE_MAP_KEY_CHECKED = "IS_CHECKED";
    public static final String SERVICE_MAP_KEY_COST = "Cost";


    /**
     * Extra key shared by ServiceItemShowActivity, which writes the detail text list, and
     * ServiceItemDetailActivity, which reads it.
     */
    public static final String ITEM_TEXT_LIST = "ITEM_TEXT_LIST";
    public static final String ITEM_IS_CHECKED = "ITEM_IS_CHECKED";

    public static final String SERVICE_CHECKED_ITEM = "SERVICE_CHECKED_ITEM";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_item_selected);
    }

    /**
     * All three listener callbacks have empty bodies, so clicks, item taps and check changes here
     * cause no action.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
