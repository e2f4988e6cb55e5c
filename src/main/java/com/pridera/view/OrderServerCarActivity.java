/*
 * Builds a four-row service booking screen for one car and runs it in one of two modes chosen by
 * the intent's type extra: 73 starts a new order and 91 shows an existing order. initArg reads the
 * extras and fills wiList with shop, date, invoice and message rows in that order, and later code
 * reads those rows by index 0 to 3. Tapping a row opens a picker for a result, and
 * onActivityResult copies the choice into that row and into the shop, day or time fields. The
 * buttons send requests through RequestManager after setting the wait flag, and dealResult matches
 * each reply by method name, clears wait, and then swaps the button bar, fills defaults or closes
 * the screen.
 */
package com.pridera.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.pridera.R;
import com.pridera.PrideraApplication;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.AllShopsListRespBean;
import com.pridera.model.bean.BaseOrderIdRequestBean;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.bean.NewOrderGetDayRespBean;
import com.pridera.model.bean.NewOrderGetTimeRespBean;
import com.pridera.model.bean.OrderDefaultInfoRequestBean;
import com.pridera.model.bean.OrderDefaultInfoResponseBean;
import com.pridera.model.bean.OrderEditRequestBean;
import com.pridera.model.bean.OrderRespBean;
import com.pridera.model.bean.OrderServerDetailResponseBean;
import com.pridera.model.bean.OrderServerRequestBean;
import com.pridera.model.bean.OrderServerRespBean;
import com.pridera.model.bean.OrderSubmitResponseBean;
import com.pridera.model.bean.UserCarResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.DialogHelper;
import com.pridera.view.type.DispayItem;
import com.pridera.view.widget.CommonAdapter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderServerCarActivity extends HttpActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * These are button-bar modes passed to switchUI, not values of the type field:
     * new_server_order shows the single next button, and confirm_server_car shows the confirm bar.
     */
    public static final int new_server_order = 10;
    public static final int confirm_server_car = 11;

    private ListView lv;
    private TextView tvName, tvItem;
    private View llBtnConfirm;
    private Button btnNext;

    /**
     * The flag is set just before the next or submit path sends a request, and both paths return
     * early while it is set, so repeated taps send nothing. dealResult clears it on the order,
     * submit and edit replies.
     */
    private boolean wait;

    private UserCarResponseBean.Car car;
    private String city;
    private int type; // 进入本页面时根据其值进行，相应的上一步处理逻辑及页面UI展示
    /**
     * Holds the order id from a successful ServerOrder reply. The new-order submit sends it, so it
     * has a value only after the first step succeeded.
     */
    private String order_id_for_submint;

    private CommonAdapter adapter;
    /**
     * Rows are in a fixed order: 0 shop, 1 date and time, 2 invoice title, 3 message. Every index
     * lookup in this class depends on initArg having added all four; with a type other than 73 or
     * 91 the list stays empty.
     */
    private ArrayList<DispayItem> wiList = new ArrayList<>();
    /**
     * Services chosen on the previous screen. Their prices are summed for the header and their ids
     * are joined for the order request.
     */
    private List<OrderServerRespBean.Types> tList;
    /**
     * Current shop, set from the default-info reply or from the shop picker. checkShop requires it
     * before the day picker or the next step.
     */
    private AllShopsListRespBean.Shop shop;
    private NewOrderGetDayRespBean.ShopDay day;
    /**
     * Slot from the day picker. Its date_hour, not the row text, goes into the order request.
     */
    private NewOrderGetTimeRespBean.ShopTime time;
    /**
     * Stored order details, read only in mode 91.
     */
    private OrderServerDetailResponseBean serverBean;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_submit);
        initView();
    }


    @Override
    public void dealResult(Message msg) {
        endLoading();
        BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
        if ("ServerOrder".equals(baseResponse.getMethodName())) { // 提交预约服务订单
            wait = false;
            // Only a zero return code reaches the bean. A zero return code with a nonzero bean
            // code shows the server's message and leaves the bar unchanged.
            if (baseResponse.getReturnCode() == 0) {
                OrderRespBean bean = (OrderRespBean) baseResponse.objResponse;
                if (bean.getCode() == 0) {
                    // Switching to the confirm bar makes btnSubmit reachable, and its new-order
                    // path sends the id saved on the next line.
                    switchUI(confirm_server_car);
                    order_id_for_submint = bean.getOrder_id();
                } else {
                    DialogHelper.noteShow(this, bean.getMsg());
                }
            }
        } else if ("ServerDefaultInfo".equals(baseResponse.getMethodName())) { // 获取默认的4s店，填写默认抬头
            if (baseResponse.getReturnCode() == 0) {
                OrderDefaultInfoResponseBean bean = (OrderDefaultInfoResponseBean) baseResponse.objResponse;
                if (bean.getCode() != 0) {
                    DialogHelper.noteShow(this, bean.getMsg());
                    return;
                }

                // Row 0 is the shop row and row 2 the invoice row, in the order initArg laid them
                // out.
                DispayItem wi = wiList.get(0);
                wi.setValue(bean.getShop_name());
                // The shop object is created before parsing. If the id fails to parse, the name
                // stays unset too, because setName runs after the parse.
                if (shop == null)
                    shop = new AllShopsListRespBean.Shop();
                try {
                    // Integer.valueOf throws NumberFormatException on a null or non-numeric id,
                    // and the catch keeps the reply handling going.
                    shop.setId(Integer.valueOf(bean.getShop_id()));
                    shop.setName(bean.getShop_name());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                DispayItem wi2 = wiList.get(2);
                wi2.setValue(bean.getLast_receipt_title());
                adapter.notifyDataSetChanged();
            }
        } else if ("ServerSubmint".equals(baseResponse.getMethodName())) { // 预约服务订单提交
            wait = false;
            if (baseResponse.getReturnCode() == 0) {
                OrderSubmitResponseBean bean = (OrderSubmitResponseBean) baseResponse.objResponse;
                if (bean.getCode() == 0) {
                    // On success, the server's tip is shown with a submit-labelled button whose
                    // tap closes the screen. A nonzero code shows nothing here.
                    DialogHelper.noteShow(this, bean.getTip(), getString(R.string.submit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                }
            }
        } else if ("ServerOrderEdit".equals(baseResponse.getMethodName())) { // 编辑预约服务订单
            wait = false;
            if (baseResponse.getReturnCode() == 0) {
                BaseResponseBean bean = (BaseResponseBean) baseResponse.objResponse;
                if (bean.getCode() == 0) {
                    finish();
                }
            }
        }
        // Runs after the local branches, so the base class still handles every reply, including
        // the ones matched above.
        super.dealResult(msg);
    }

    private void initView() {
        // Runs first because the button bar, header and default-info request below all read type,
        // car, tList, serverBean and wiList set there.
        initArg();

        lv = (ListView) findViewById(R.id.listView);

        tvName = (TextView) findViewById(R.id.tvName);
        tvItem = (TextView) findViewById(R.id.tvItem);
        llBtnConfirm = findViewById(R.id.llBtnConfirm);
        btnNext = (Button) findViewById(R.id.btnNext);

        View llItem = findViewById(R.id.llItem);
        llItem.setOnClickListener(this);

        adapter = new CommonAdapter(this, R.layout.item_title_title80dp_item);
        lv.setAdapter(adapter);
        // The adapter gets the already filled wiList. Later code changes items in that list and
        // calls notifyDataSetChanged to redraw.
        adapter.update(wiList);
        lv.setOnItemClickListener(this);

        String[] titles = getResources().getStringArray(R.array.car_option);
        String title = titles[1];
        setTitleText(title);

        // The bar must be set before any reply arrives, because the ServerOrder reply flips it to
        // the confirm mode.
        if (73 == type) {
            switchUI(new_server_order);
        } else if (91 == type) {
            switchUI(confirm_server_car);
        }

        if (car != null)
            tvName.setText(car.getCarName());
        if (tList != null) {
            // Each price is parsed into a BigDecimal, and a price that fails to parse counts as
            // zero. Example: 100.5 and 49.456 sum to 149.956, and with 2 items the hint gets 2 and
            // 149.96.
            BigDecimal priceBD = new BigDecimal(0);
            for (OrderServerRespBean.Types t : tList) {
                BigDecimal price = BigDecimal.ZERO;
                try {
                    price = new BigDecimal(t.getPrice());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                priceBD = priceBD.add(price);
            }
            String format = getString(R.string.server_select_hint);
            // Rounds half up to two places before turning the sum into a double for String.format.
            double price = priceBD.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            String item = String.format(format, tList.size(), price);
            tvItem.setText(item);
        }

        // Mode 73 asks the server for the default shop and last invoice title, sending the device
        // location as longitude and latitude strings. The reply fills rows 0 and 2 in dealResult.
        if (73 == type) {
            PrideraApplication app = (PrideraApplication) getApplication();
            LatLng latLng = app.getLatLng(null, false);

            OrderDefaultInfoRequestBean requestBean = new OrderDefaultInfoRequestBean(car.getCarId(), city, "" + latLng.longitude, "" + latLng.latitude);
            RequestManager.getServerDefaultInfo(this, requestBean);
        } else if (91 == type) {
            // Mode 91 replaces the header with the stored order's car name and service count
            // instead of the computed price sum.
            tvName.setText(serverBean.getCar_name());
            tvItem.setText(serverBean.getSvc_num() + getString(R.string.Xiang));
        }
    }

    private void initArg() {
        Intent intent = getIntent();
        if (null != intent) {
            // Defaults to 73, so an intent without the extra opens the new-order flow.
            type = intent.getIntExtra("type", 73);

            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // Extras are read under the keys server_type, car, city and order_detail. A
                // missing bundle leaves all four fields null.
                tList = (List<OrderServerRespBean.Types>) bundle.getSerializable("server_type");
                car = (UserCarResponseBean.Car) bundle.getSerializable("car");
                city = bundle.getString("city");
                serverBean = (OrderServerDetailResponseBean) bundle.getSerializable("order_detail");
            }
        }

        // Mode 73 starts with four rows holding only titles; defaults and pickers fill in their
        // values later.
        if (73 == type) {
            DispayItem wi = new DispayItem(getString(R.string.order_shop));
            wiList.add(wi);
            wi = new DispayItem(getString(R.string.order_date));
            wiList.add(wi);
            wi = new DispayItem(getString(R.string.order_invoice));
            wiList.add(wi);
            wi = new DispayItem(getString(R.string.order_message));
            wiList.add(wi);
        } else if (91 == type) {
            DispayItem wi = new DispayItem(getString(R.string.order_shop), serverBean.getShop_name());
            // onItemClick checks flash type 2 on the shop row to decide whether to open the map.
            wi.setFlash(2, null);
            wi.setHint(true);
            wiList.add(wi);

            // A date longer than five characters loses its first five and gets a trailing space
            // before the hour. Example: a 10-character day keeps its last 5 characters, then a
            // space, then the hour. A date of five characters or fewer is joined to the hour with
            // no space.
            String date = serverBean.getDay();
            if (!TextUtils.isEmpty(date) && date.length() > 5)
                date = date.substring(5) + " ";
            wi = new DispayItem(getString(R.string.order_date), date + serverBean.getHour());
            wiList.add(wi);
            wi = new DispayItem(getString(R.string.order_invoice), serverBean.getReceipt_title());
            wiList.add(wi);
            wi = new DispayItem(getString(R.string.order_message), serverBean.getMessage());
            wiList.add(wi);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
        Intent intent;

        // Positions follow the row order in wiList. Position 1 does nothing in mode 91, while
        // positions 2 and 3 open editors in both modes.
        switch (postion) {
            case 0:
                DispayItem wi0;
                if (73 == type) {
                    intent = new Intent(this, ListCommonActivity.class);
                    intent.putExtra("api_key", "ServerShop");
                    intent.putExtra("city", city);
                    // Request codes 600, 601, 1050 and 1051 each pair a picker with the row that
                    // onActivityResult updates.
                    startActivityForResult(intent, 600);
                } else if (91 == type) {
                    wi0 = (DispayItem) adapter.getItem(postion);
                    // flash type 2: open the shop on the map
                    if (2 == wi0.getFlashType() && serverBean != null) {
                        AllShopsListRespBean.Shop shop = new AllShopsListRespBean.Shop();
                        shop.setName(serverBean.getShop_name());
                        shop.setAddress(serverBean.getAddress());
                        shop.setJd(serverBean.getJd());
                        shop.setWd(serverBean.getWd());
                        Intent it = new Intent(this, ShopMapActivity.class);
                        it.putExtra("shop", shop);
                        startActivity(it);
                    }
                }
                break;
            case 1:
                if (73 == type) {
                    // The day picker needs a shop id, so it opens only after checkShop accepts the
                    // current shop.
                    if (!DialogHelper.checkShop(this, shop))
                        return;
                    intent = new Intent(this, ListCommonActivity.class);
                    intent.putExtra("shop_id", "" + shop.getId());
                    intent.putExtra("api_key", "ServerDay");
                    intent.putExtra("city", city);
                    startActivityForResult(intent, 601);
                }
                break;
            case 2:
                DispayItem wi2 = wiList.get(2);
                intent = new Intent(this, InvoiceTitleListActivity.class);
                // Passes the row's current text so the editor can start from it.
                intent.putExtra("value", "" + wi2.getSub());
                startActivityForResult(intent, 1050);
                break;
            case 3:
                DispayItem wi3 = wiList.get(3);
                intent = new Intent(this, OrderNotesEditActivity.class);
                intent.putExtra("value", "" + wi3.getSub());
                startActivityForResult(intent, 1051);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (R.id.btnNext == view.getId()) {          // 选择地点与时间后，确认并提交预约
            if (wait)
                return;
            // A shop and a time are both required; checkTime is given the text of row 1.
            if (!DialogHelper.checkShop(this, shop))
                return;
            DispayItem wi1 = wiList.get(1);
            if (!DialogHelper.checkTime(this, wi1.getSub()))
                return;
            wait = true;
            // Service ids are joined with a trailing comma each, and the final comma is then
            // removed. Example: ids 3 and 7 give 3,7.
            StringBuilder stringBuilder = new StringBuilder();
            for (OrderServerRespBean.Types t : tList) {
                stringBuilder.append(t.getId() + ",");
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);

            OrderServerRequestBean requestBean = new OrderServerRequestBean(car.getCarId(), "" + shop.getId(),
                    time.getDate_hour(), stringBuilder.toString());
            DispayItem wi2 = wiList.get(2);
            DispayItem wi3 = wiList.get(3);
            // Adds the invoice and message rows to the request before sending.
            requestBean.update(wi2.getSub(), wi3.getSub());

            RequestManager.addServerOrder(this, requestBean);
        } else if (R.id.btnSubmit == view.getId()) {
            if (73 == type) {       // 新预约订单确认提交
                if (wait)
                    return;
                wait = true;
                // Sends the id saved from the ServerOrder reply.
                BaseOrderIdRequestBean requestBean = new BaseOrderIdRequestBean(order_id_for_submint);

                RequestManager.doServerOrderSubmint(this, requestBean);
            } else if (91 == type) {
                if (wait)
                    return;
                wait = true;
                DispayItem wi2 = wiList.get(2);
                DispayItem wi3 = wiList.get(3);
                // An edit sends only the stored order id with the invoice and message rows, so
                // shop and time are not changed from this screen.
                OrderEditRequestBean requestBean = new OrderEditRequestBean(serverBean.getOrder_id(), wi2.getSub(), wi3.getSub());
                RequestManager.editServerOrder(this, requestBean);
            }
        } else if (R.id.btnCancel == view.getId()) {
            finish();
        } else if (R.id.llItem == view.getId()) {
            // Opens the service item screen with type 72 in both modes. It passes the selected
            // services in mode 73, or services rebuilt from the order's list in mode 91.
            if (73 == type || 91 == type) {
                Intent intent = new Intent(this, OrderServerItemActivity.class);
                intent.putExtra("type", 72);
                Bundle bundle = new Bundle();
                bundle.putSerializable("car", car);
                if (73 == type && tList != null)
                    bundle.putSerializable("server_type", (Serializable) tList);
                if (91 == type && serverBean != null) {
                    ArrayList<OrderServerRespBean.Types> infoList = new ArrayList<>();
                    List<OrderServerDetailResponseBean.Svc> list = serverBean.getSvc_list();
                    for (OrderServerDetailResponseBean.Svc svc : list) {
                        OrderServerRespBean.Types info = new OrderServerRespBean.Types();
                        info.setId(svc.getSvc_id());
                        info.setName(svc.getName());
                        info.setDescription(svc.getDesc());
                        info.setPrice(svc.getPrice());
                        info.setPic(svc.getPic());
                        // Rebuilt entries are passed unselected.
                        info.setSelect(false);
                        infoList.add(info);
                    }
                    bundle.putSerializable("server_type", infoList);
                }
                intent.putExtras(bundle);
                // Started without a result, so nothing here reacts to changes made on that screen.
                startActivity(intent);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled picker leaves rows and fields unchanged.
        if (Activity.RESULT_OK == resultCode) {
            // An edit after the first step goes back to it, so the order is sent again with the edit.
            if (73 == type)
                switchUI(new_server_order);
            if (600 == requestCode) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // Replaces any default shop set by the ServerDefaultInfo reply.
                        shop = (AllShopsListRespBean.Shop) bundle.getSerializable("shop");
                        DispayItem wi = wiList.get(0);
                        wi.setValue(shop.getName());
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (601 == requestCode) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // Day and time arrive together: the day and hour form the row text, and
                        // time is what btnNext later sends.
                        day = (NewOrderGetDayRespBean.ShopDay) bundle.getSerializable("day");
                        time = (NewOrderGetTimeRespBean.ShopTime) bundle.getSerializable("time");
                        DispayItem wi = wiList.get(1);
                        wi.setValue(day.getDay() + " " + time.getHour());
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (1050 == requestCode) {
                if (data != null) {
                    String invoice = data.getStringExtra("invoice");
                    DispayItem wi = wiList.get(2);
                    wi.setValue(invoice);
                    adapter.notifyDataSetChanged();
                }
            } else if (1051 == requestCode) {
                if (data != null) {
                    String text = data.getStringExtra("text");
                    DispayItem wi = wiList.get(3);
                    wi.setValue(text);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // The superclass sees every result, including cancelled ones, after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The parameter shadows the type field and holds a bar mode. Each branch anchors the list
     * above the visible bar; addRule overwrites the earlier ABOVE anchor because RelativeLayout
     * keeps one anchor per rule.
     */
    private void switchUI(int type) {
        if (new_server_order == type) {
            btnNext.setVisibility(View.VISIBLE);
            llBtnConfirm.setVisibility(View.GONE);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lv.getLayoutParams();
            rlp.addRule(RelativeLayout.ABOVE, R.id.btnNext);
            lv.setLayoutParams(rlp);
        } else if (confirm_server_car == type) {
            btnNext.setVisibility(View.GONE);
            llBtnConfirm.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lv.getLayoutParams();
            rlp.addRule(RelativeLayout.ABOVE, R.id.llBtnConfirm);
            lv.setLayoutParams(rlp);
        }
    }
}
