/*
 * Keeps the chosen ids in one list, checked, which comes from the launching intent and is changed
 * in place; the check boxes, the summary, the total and the returned result all read it. onCreate
 * sends the available-services request, dealResult turns the reply into rows, and every change
 * ends in changed(), which refreshes the summary and rebinds the boxes. A row tap opens the detail
 * screen with the row position as request code, so onActivityResult can map the reply back to the
 * same service.
 */
package com.pridera.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseCarIdOrderIdRequestBean;
import com.pridera.model.bean.NewOrderGetServiceRespBean;
import com.pridera.model.db.entity.ServiceItem;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Picks the services of a 保养 order from those the car can book. Ticking a row, or choosing it on
 * its detail screen, adds or removes it; leaving the screen hands the chosen ids and their total
 * back to the caller.
 */
public class ServiceItemSelector extends HttpActivity
        implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    public static final String SERVICE_MAP_KEY_ID = "SID";
    public static final String SERVICE_MAP_KEY_NAME = "SNAME";
    public static final String SERVICE_MAP_KEY_CHECKED = "IS_CHECKED";
    public static final String SERVICE_MAP_KEY_COST = "Cost";


    public static final String ITEM_TEXT_LIST = "ITEM_TEXT_LIST";
    public static final String ITEM_IS_CHECKED = "ITEM_IS_CHECKED";

    public static final String SERVICE_CHECKED_ITEM = "SERVICE_CHECKED_ITEM";

    /**
     * Services from the last successful reply; row positions, request codes and cost() all index
     * into it.
     */
    private ArrayList<ServiceItem> services = new ArrayList<ServiceItem>();
    /**
     * One map per service, holding the id and the "name  price+Yuan" label that the adapter shows.
     */
    private ArrayList<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
    /**
     * Must be sent by the caller under SERVICE_CHECKED_ITEM; the same list object is returned in
     * finish.
     */
    private ArrayList<Integer> checked;
    private SimpleAdapter adapter;
    private TextView summary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_item_selected);
        setTitleText(R.string.item);

        checked = getIntent().getIntegerArrayListExtra(SERVICE_CHECKED_ITEM);
        // The booking form sends the car id as a number, the order modify screen as "car_id" text.
        String carId = getIntent().getStringExtra("car_id");
        if (carId == null) {
            // When neither extra is present, the id becomes "0".
            carId = String.valueOf(getIntent().getIntExtra(OrderMainActivity.NEW_ORDER_CAR_ID, 0));
        }
        summary = (TextView) findViewById(R.id.service_selector_text);
        ListView list = (ListView) findViewById(R.id.service_selector_list);
        // The check box is bound to the service id, which it keeps as its tag.
        adapter = new SimpleAdapter(this, rows, R.layout.service_list_item,
                new String[] { SERVICE_MAP_KEY_NAME, SERVICE_MAP_KEY_ID },
                new int[] { R.id.service_item_text, R.id.service_item_checkbox });
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                if (view.getId() != R.id.service_item_checkbox) {
                    return false;
                }
                CompoundButton box = (CompoundButton) view;
                // Detached while the state is set, because rebinding a recycled box would
                // otherwise fire onCheckedChanged and toggle the id a second time.
                box.setOnCheckedChangeListener(null);
                box.setTag(data);
                // The state comes from checked, not from the row map, so after
                // notifyDataSetChanged every visible box matches the list.
                box.setChecked(checked.contains(data));
                box.setOnCheckedChangeListener(ServiceItemSelector.this);
                // Returning true skips the adapter's default binding for the box; the text view
                // gets false and is filled as plain text.
                return true;
            }
        });
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        startLoading();
        RequestManager.getNewOrderService(this, new BaseCarIdOrderIdRequestBean(carId, null));
    }

    @Override
    public void dealResult(Message msg) {
        endLoading();
        BaseResponse response = DealHelper.getBaseResponse(msg);
        if ("NewOrder_available_svc".equals(response.getMethodName()) && response.getReturnCode() == 0) {
            NewOrderGetServiceRespBean bean = (NewOrderGetServiceRespBean) response.getObjResponse();
            if (bean.getCode() == 0) {
                // Replaces both services and rows, so a second reply rebuilds the list instead of
                // appending to it.
                services = bean.getSvcs();
                rows.clear();
                for (ServiceItem item : services) {
                    Map<String, Object> row = new HashMap<String, Object>();
                    row.put(SERVICE_MAP_KEY_ID, item.getSvc_id());
                    row.put(SERVICE_MAP_KEY_NAME, item.getName() + "  " + item.getPrice() + getString(R.string.Yuan));
                    rows.add(row);
                }
                changed();
            }
        }
        // Runs whatever the method name or code.
        super.dealResult(msg);
    }

    /** The total price of the chosen services. */
    private int cost() {
        // Sums the parsed prices of services whose id is in checked; checked [3, 7] with prices
        // "120" and "80" gives 200. An id with no matching service adds nothing to the total but
        // still counts in the summary.
        int cost = 0;
        for (ServiceItem item : services) {
            if (checked.contains(item.getSvc_id())) {
                cost += Integer.parseInt(item.getPrice());
            }
        }
        return cost;
    }

    private void changed() {
        // The summary takes the count as a string and the total as an int, such as "2" and 200.
        summary.setText(getString(R.string.order_item_summary, String.valueOf(checked.size()), cost()));
        adapter.notifyDataSetChanged();
    }

    private void toggle(Integer id) {
        // Passing an Integer makes this remove(Object), which drops the id itself rather than the
        // element at that index; when nothing was removed, the id was absent and is added.
        if (!checked.remove(id)) {
            checked.add(id);
        }
        changed();
    }

    @Override
    public void onClick(View v) {
    }

    /** A row opens the service's detail, whose button chooses or drops it. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes services directly because rows were built in the same order.
        ServiceItem item = services.get(position);
        ArrayList<String> texts = new ArrayList<String>();
        texts.add(item.getName());
        texts.add(item.getPrice() + getString(R.string.Yuan));
        texts.add(item.getEffort());
        // The fourth text is the rule: the mileage times 1000 and the period, formatted through
        // service_format.
        texts.add(getString(R.string.service_format, item.getMiles() * 1000 + "", item.getPeriod()));
        texts.add(item.getDesc());
        // The position doubles as the request code, which onActivityResult uses to find the
        // service again.
        startActivityForResult(new Intent(this, ServiceItemDetailActivity.class).putStringArrayListExtra(ITEM_TEXT_LIST, texts), position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the detail screen's change code toggles; RESULT_OK or a cancel leaves the selection
        // as it was.
        if (resultCode == ServiceItemDetailActivity.SERVICE_ITEM_CHECKED_CHANGE) {
            toggle(services.get(requestCode).getSvc_id());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the service id set by the view binder.
        toggle((Integer) buttonView.getTag());
    }

    @Override
    public void finish() {
        // Because finish is overridden, every exit hands back the list and its total under
        // SERVICE_CHECKED_ITEM and SERVICE_MAP_KEY_COST.
        setResult(RESULT_OK, new Intent().putIntegerArrayListExtra(SERVICE_CHECKED_ITEM, checked)
                .putExtra(SERVICE_MAP_KEY_COST, cost()));
        super.finish();
    }
}
