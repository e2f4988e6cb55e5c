/*
 * Hosts the order-tracking fragments for one car. The car id from the "NEW_ORDER_CAR_ID" extra is
 * handed to each fragment as "car_id". setFragment swaps the single fragment container between the
 * list (1) and the modify view (2). An "OrderList" reply replaces the list with one that also
 * carries the response bean as "value".
 */
package com.pridera.view;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.pridera.R;
import com.pridera.model.bean.OrderListResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.fragment.OrderListFragment;
import com.pridera.view.fragment.OrderListModifyFragment;

/**
 * 订单列表
 */
public class OrderListActivity extends HttpActivity {

    private String carId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_show);

        initData();
        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, and adding one here would stack a second.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString("car_id", carId);
            setFragment(1, arguments);
        }
    }

    private void initData() {
        carId = getIntent().getStringExtra("NEW_ORDER_CAR_ID");
    }

    @Override
    public void dealResult(Message msg) {
        endLoading();

        BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
        if ("OrderList".equals(baseResponse.getMethodName())) {
            if (baseResponse.getReturnCode() == 0) {
                OrderListResponseBean bean = (OrderListResponseBean) baseResponse.objResponse;
                if (bean.getCode() == 0) {
                    Bundle b = new Bundle();
                    b.putSerializable("value", bean);
                    b.putString("car_id", carId);
                    setFragment(1, b);
                    setTitleText(R.string.order_track);
                }
            }
        }
        super.dealResult(msg);
    }

    public void setFragment(int setup, Bundle argument) {
        Fragment fragment = null;
        if (1 == setup) {
            fragment = new OrderListFragment();
            setTitleText(R.string.order_track);
        } else if (2 == setup) {
            fragment = new OrderListModifyFragment();
            setTitleText(R.string.order_modify_title);
        }
        if (argument != null) {
            fragment.setArguments(argument);
        }
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        // Only the modify view goes on the back stack, so back returns to the list; the list
        // itself is replaced without one.
        if (setup > 1) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }
}
