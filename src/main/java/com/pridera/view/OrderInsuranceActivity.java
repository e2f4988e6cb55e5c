/*
 * Builds an insurance ordering screen that runs in one of two modes, picked by the integer "type"
 * extra: 76 (the default) creates a new order, and 94 edits an existing one passed in as
 * "order_detail". In mode 76, initView sends a default-info request. dealResult turns the reply
 * into company radio buttons, a two-column grid of item checkboxes and the optional supplementary
 * rows. The user's taps then fill idList, the chosen day and the text fields, and onClick gathers
 * these into an order request. In mode 94 the fields are filled from the passed order, and submit
 * sends only the order id and the message. Text fields are edited in separate screens whose
 * results return through onActivityResult, keyed by the request-code constants, and the wait flag
 * blocks a second submit until dealResult sees a reply.
 */
package com.pridera.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.GridLayout.Spec;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.pridera.R;
import com.pridera.PrideraApplication;
import com.pridera.config.PrideRaConfig;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.bean.OrderDayRespBean;
import com.pridera.model.bean.OrderDayRespBean.CheckDay;
import com.pridera.model.bean.OrderDefaultInfoRequestBean;
import com.pridera.model.bean.OrderEditRequestBean;
import com.pridera.model.bean.OrderInsuranceDefaultInfoResponseBean;
import com.pridera.model.bean.OrderInsuranceDefaultInfoResponseBean.AppendInfo;
import com.pridera.model.bean.OrderInsuranceDefaultInfoResponseBean.Desc;
import com.pridera.model.bean.OrderInsuranceDefaultInfoResponseBean.Info;
import com.pridera.model.bean.OrderInsuranceDefaultInfoResponseBean.InsInfo;
import com.pridera.model.bean.OrderInsuranceDefaultInfoResponseBean.InsItems;
import com.pridera.model.bean.OrderInsuranceDefaultInfoResponseBean.InsStuff;
import com.pridera.model.bean.OrderInsuranceDefaultInfoResponseBean.Items;
import com.pridera.model.bean.OrderInsuranceDefaultInfoResponseBean.Stuff;
import com.pridera.model.bean.OrderInsuranceDetailResponseBean;
import com.pridera.model.bean.OrderInsuranceRequestBean;
import com.pridera.model.bean.OrderRespBean;
import com.pridera.model.bean.UserCarResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DateHelper;
import com.pridera.utils.DealHelper;
import com.pridera.utils.DialogHelper;

import java.util.ArrayList;

/**
 * 保险
 */
public class OrderInsuranceActivity extends HttpActivity implements
        OnClickListener, OnCheckedChangeListener {

    /**
     * Request codes for the OrderNotesEditActivity screens, one per editable text field.
     * onActivityResult maps each code back to its field, so the values must stay distinct from
     * each other and from 601, the day-picker code.
     */
    public static final int MessageRequest = 5555;
    public static final int ContactRequest = 5556;
    public static final int PhoneRequest = 5557;
    public static final int TypeRequest = 5558;
    public static final int VIARequest = 5559;
    public static final int EngineRequest = 5560;
    public static final int OwnRequest = 5561;

    private TextView tvName, tvCompanyName, tvDate, tvMessage, tvContact,
            tvPhone;
    /** 车牌类型：私家车，公司车 */
    private RadioGroup rgCar;
    /** 根据车牌类型显示的文字及说明 */
    private LinearLayout llStuff;
    /** 车牌类型文字说明 */
    private TextView tvStuffTitle;
    /** 保险公司类型 */
    private RadioGroup rgCompanyType;
    /** 保险项目对应的文字说明 */
    private LinearLayout llDescribe;
    /** 保险项目 */
    private GridLayout glTypes;

    /** 补充信息：车型VIA */
    private TextView tvCarType, tvCarVia, tvCarEngine, tvOwnUser;
    /**
     * Rows that wrap the supplementary fields. dealResult shows each row only when the server
     * flags that value with "0", and mode 94 hides them all.
     */
    private View llCarType, llCarVia, llCarEngine, llOwnUser;
    /** 补充信息标题 */
    private TextView tvHint;
    /** 是否需要验车 */
    private View llCheck;
    /** 保险选项 */
    private TextView tvInsItemHint;

    /**
     * Car passed in the "car" extra. Mode 76 reads its id both for the default-info request and
     * for the order, so that mode relies on the extra being present.
     */
    private UserCarResponseBean.Car car;
    /**
     * City from the "city" extra. It is sent with the default-info request and forwarded to the
     * day picker.
     */
    private String city;
    /**
     * Screen mode from the "type" extra: 76 creates an order and 94 edits one. Any other value
     * gets neither branch's setup in initView, and submit then does nothing.
     */
    private int type;
    // 保险默认信息
    private OrderInsuranceDefaultInfoResponseBean bean;
    /**
     * Existing order from the "order_detail" extra. Mode 94 reads its fields at start and its
     * order id on submit.
     */
    private OrderInsuranceDetailResponseBean insuranceBean;
    /** 保险项目 */
    private ArrayList<String> idList = new ArrayList<String>();

    /**
     * Day chosen in the ListCommonActivity picker (request 601). It stays null until the user
     * picks one and is passed as it is to DateHelper on submit.
     */
    private OrderDayRespBean.CheckDay day;
    /**
     * Set just before an order or edit request is sent, and cleared when a reply for any of the
     * three handled methods arrives, so repeated taps on submit send one request at a time.
     */
    private boolean wait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_insurance);

        // initView binds the views, reads the intent and, in mode 76, starts the default-info
        // request.
        initView();
    }

    /**
     * Routes network replies by method name. A non-zero return or response code in the
     * default-info branch leaves the dynamic parts of the form empty. In the two submit branches,
     * a zero code closes the screen and any other code shows the server message.
     */
    @Override
    public void dealResult(Message msg) {
        endLoading();

        BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
        if ("InsuranceDefaultInfo".equals(baseResponse.getMethodName())) {// 保险默认信息
            wait = false;
            if (baseResponse.getReturnCode() == 0) {
                bean = (OrderInsuranceDefaultInfoResponseBean) baseResponse.objResponse;
                if (bean.getCode() == 0) {
                    // A blank contact from the server keeps whatever the field already shows.
                    if (!TextUtils.isEmpty(bean.getContact())) {
                        tvContact.setText(bean.getContact());
                    }
                    // The phone field is pre-filled from PrideRaConfig, not from the response.
                    tvPhone.setText(PrideRaConfig.getInstance().getPhone());

                    // Called here because any earlier rgCar change happened while bean was still
                    // null, and initCarRg does nothing in that case.
                    initCarRg();
                    // 保险公司
                    InsInfo insInfo = bean.getIns_info();
                    if (insInfo != null) {
                        ArrayList<Info> iList = insInfo.getIns_info();
                        if (iList != null) {
                            int x = 0;
                            for (Info info : iList) {
                                RadioButton rb = new RadioButton(this);
                                rb.setTextColor(Color.parseColor("#333333"));
                                rb.setTextSize(
                                        TypedValue.COMPLEX_UNIT_PX,
                                        getResources()
                                                .getDimensionPixelSize(
                                                        R.dimen.text_size_normal));
                                rb.setTag(info);
                                rb.setText(info.getName());
                                // Ids run consecutively from R.id.company_type, so the index in
                                // the server list can be recovered by subtraction. The third
                                // company gets company_type + 2 and maps back to position 2 in
                                // onCheckedChanged and on submit.
                                rb.setId(R.id.company_type + x);
                                rgCompanyType.addView(rb);

                                x++;
                            }
                        }
                        if (rgCompanyType.getChildCount() > 0) {
                            // Checking the first company fires onCheckedChanged, whose listener
                            // was set in initView, and that renders this company's description.
                            rgCompanyType.check(R.id.company_type);
                        }
                    }
                    // 保险项目
                    InsItems insItems = bean.getIns_items();
                    if (insItems != null) {
                        ArrayList<Items> iList = insItems.getIns_items();
                        if (iList != null) {
                            int i = 0;
                            for (Items item : iList) {
                                CheckBox cb = new CheckBox(this);
                                cb.setText(item.getName());
                                cb.setTextColor(Color.parseColor("#333333"));
                                cb.setTextSize(
                                        TypedValue.COMPLEX_UNIT_PX,
                                        getResources()
                                                .getDimensionPixelSize(
                                                        R.dimen.text_size_normal));
                                cb.setTag(item);
                                // Every checkbox shares R.id.item_type, so onClick handles them
                                // all in one case. The tag holds the Items whose id is toggled in
                                // idList.
                                cb.setId(R.id.item_type);
                                cb.setOnClickListener(this);

                                // Lays items out two per row: item index 5 goes to row 5/2 = 2,
                                // column 5%2 = 1.
                                Spec rowSpec = GridLayout.spec(i / 2);
                                Spec columnSpec = GridLayout.spec(i % 2);
                                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(
                                        rowSpec, columnSpec);
                                layoutParams.setGravity(Gravity.FILL);
                                glTypes.addView(cb, layoutParams);
                                i++;
                            }
                        }
                    }

                    // 补充信息
                    AppendInfo aInfo = bean.getAppend_info();
                    if (aInfo != null) {
                        // A "0" flag shows the matching input row; any other value leaves the row
                        // as the layout sets it.
                        if ("0".equals(aInfo.getModel_exsit())) {
                            llCarType.setVisibility(View.VISIBLE);
                        }
                        if ("0".equals(aInfo.getVin_exsit())) {
                            llCarVia.setVisibility(View.VISIBLE);
                        }
                        if ("0".equals(aInfo.getEngine_no_exsit())) {
                            llCarEngine.setVisibility(View.VISIBLE);
                        }
                        if ("0".equals(aInfo.getOwner_exsit())) {
                            llOwnUser.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // With no supplementary block at all, the heading and all four rows are
                        // hidden.
                        tvHint.setVisibility(View.GONE);
                        llCarType.setVisibility(View.GONE);
                        llCarVia.setVisibility(View.GONE);
                        llCarEngine.setVisibility(View.GONE);
                        llOwnUser.setVisibility(View.GONE);
                    }
                }
            }
        } else if ("InsuranceOrder".equals(baseResponse.getMethodName())) {// 提交订单
            wait = false;
            if (baseResponse.getReturnCode() == 0) {
                OrderRespBean bean = (OrderRespBean) baseResponse.objResponse;
                if (bean.getCode() == 0) {
                    // A zero response code closes the screen. Otherwise the server message is
                    // shown and the form stays open for another attempt, with wait already cleared
                    // above.
                    finish();
                } else {
                    DialogHelper.noteShow(OrderInsuranceActivity.this,
                            bean.getMsg());
                }
            }
        } else if ("InsuranceOrderEdit".equals(baseResponse.getMethodName())) {// 编辑信息
            wait = false;
            if (baseResponse.getReturnCode() == 0) {
                BaseResponseBean bean = (BaseResponseBean) baseResponse.objResponse;
                if (bean.getCode() == 0) {
                    // Same close-or-show-message rule, here for an edit of an existing order.
                    finish();
                } else {
                    DialogHelper.noteShow(OrderInsuranceActivity.this,
                            bean.getMsg());
                }
            }
        }

        // The base class still receives the message after the screen-specific handling.
        super.dealResult(msg);
    }

    /**
     * Binds views and configures them by mode. initArg must run first, because type, car, city and
     * insuranceBean decide everything below.
     */
    private void initView() {
        initArg();

        tvName = (TextView) findViewById(R.id.tvName);
        rgCar = (RadioGroup) findViewById(R.id.rgCar);
        llStuff = (LinearLayout) findViewById(R.id.llStuff);
        tvStuffTitle = (TextView) findViewById(R.id.tvStuffTitle);
        rgCompanyType = (RadioGroup) findViewById(R.id.rgCompanyType);
        llDescribe = (LinearLayout) findViewById(R.id.llDescribe);
        glTypes = (GridLayout) findViewById(R.id.glTypes);

        tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvContact = (TextView) findViewById(R.id.tvContact);
        tvPhone = (TextView) findViewById(R.id.tvPhone);

        tvCarType = (TextView) findViewById(R.id.tvCarType);
        tvCarVia = (TextView) findViewById(R.id.tvCarVia);
        tvCarEngine = (TextView) findViewById(R.id.tvCarEngine);
        tvOwnUser = (TextView) findViewById(R.id.tvOwnUser);
        llCarType = findViewById(R.id.llCarType);
        llCarVia = findViewById(R.id.llCarVia);
        llCarEngine = findViewById(R.id.llCarEngine);
        llOwnUser = findViewById(R.id.llOwnUser);
        tvHint = (TextView) findViewById(R.id.tvHint);
        llCheck = findViewById(R.id.llCheck);
        tvInsItemHint = (TextView) findViewById(R.id.tvInsItemHint);

        if (car != null) {
            tvName.setText(car.getCarName());
        }

        // The title is the fourth entry of the car_option string array.
        setTitleText(getResources().getStringArray(R.array.car_option)[3]);
        // Listeners are attached before the default-info request, so the programmatic check of the
        // first company in dealResult already renders its description.
        rgCompanyType.setOnCheckedChangeListener(this);
        rgCar.setOnCheckedChangeListener(this);

        // Mode 76 shows the car-type documents, the company description, the item hint and the
        // inspection row, and hides the fixed company name. It then requests defaults for this car
        // and city at the current location.
        if (76 == type) {
            llCheck.setVisibility(View.VISIBLE);
            llStuff.setVisibility(View.VISIBLE);
            llDescribe.setVisibility(View.VISIBLE);
            tvCompanyName.setVisibility(View.GONE);
            tvInsItemHint.setVisibility(View.VISIBLE);

            // The location comes from the application object; longitude and latitude go into the
            // request as strings.
            LatLng latlng = ((PrideraApplication) getApplication()).getLatLng(
                    null, false);
            OrderDefaultInfoRequestBean requestBean = new OrderDefaultInfoRequestBean(
                    car.getCarId(), city, "" + latlng.longitude,
                    "" + latlng.latitude);
            RequestManager.getInsuranceDefaultInfo(this, requestBean);
        } else if (94 == type) {
            // Mode 94 hides every input that only a new order needs, and shows the saved order's
            // car, shop, date, message and contact as fixed text.
            tvHint.setVisibility(View.GONE);
            llCarType.setVisibility(View.GONE);
            llCarVia.setVisibility(View.GONE);
            llCarEngine.setVisibility(View.GONE);
            llOwnUser.setVisibility(View.GONE);

            tvName.setText(insuranceBean.getCar_name());
            llCheck.setVisibility(View.GONE);
            llStuff.setVisibility(View.GONE);
            llDescribe.setVisibility(View.GONE);
            tvCompanyName.setVisibility(View.VISIBLE);
            tvCompanyName.setText(insuranceBean.getShop_name());

            tvDate.setText(insuranceBean.getDate());
            tvMessage.setText(insuranceBean.getMessage());
            tvContact.setText(insuranceBean.getContact());

            tvInsItemHint.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the mode, with 76 as the default, then the car, city and order detail from the extras.
     * When the intent carries no extras, those three fields stay null.
     */
    private void initArg() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 76);

            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                car = (UserCarResponseBean.Car) bundle
                        .getSerializable("car");
                city = bundle.getString("city");

                insuranceBean = (OrderInsuranceDetailResponseBean) bundle
                        .getSerializable("order_detail");
            }
        }
    }

    /**
     * Dispatches taps. Submit builds and sends the request for the current mode. The row taps open
     * an editor or picker, most of them only in mode 76 and the message row in both. Item
     * checkboxes toggle their id in idList.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:// 提交
                if (76 == type) {
                    // Ignored while a previous request is pending.
                    if (!wait) {
                        StringBuilder sb = new StringBuilder();
                        // At least one insurance item must be ticked; otherwise the item error is
                        // shown and nothing is sent.
                        if (idList.size() > 0) {
                            for (String id : idList) {
                                sb.append(id);
                                sb.append(",");
                            }
                            // Drops the trailing comma, so ids "3" and "7" give "3,7". The list is
                            // non-empty here, so there is always a comma to drop.
                            sb.deleteCharAt(sb.length() - 1);

                            String date = DateHelper
                                    .getCheckOrderDay(day);
                            String contact = tvContact.getText()
                                    .toString();
                            // Contact and phone are required. Each check returns before wait is
                            // set, so the user can fix the field and submit again.
                            if (TextUtils.isEmpty(contact)) {
                                DialogHelper.noteShow(this,
                                        R.string.insurance_contact_error);
                                return;
                            }
                            String phone = tvPhone.getText().toString();
                            // 电话号码
                            if (TextUtils.isEmpty(phone)) {
                                DialogHelper
                                        .noteShow(this,
                                                R.string.insurance_contact_phone_error);
                                return;
                            }
                            // shop_id stays empty when no companies were offered or the checked id
                            // does not map into the list. With no button checked the id is -1,
                            // which gives a negative position that the range check rejects.
                            // Buttons exist only after bean has loaded, so bean is set whenever
                            // this branch runs.
                            String shop_id = "";
                            if (rgCompanyType.getChildCount() > 0) {
                                int postion = rgCompanyType
                                        .getCheckedRadioButtonId()
                                        - R.id.company_type;
                                InsInfo insInfo = bean.getIns_info();
                                if (insInfo != null) {
                                    ArrayList<Info> iList = insInfo
                                            .getIns_info();
                                    if (iList != null && postion >= 0
                                            && postion < iList.size()) {
                                        Info info = iList.get(postion);
                                        shop_id = info.getId();
                                    }
                                }
                            }
                            // is_private is sent as the string "true" or "false"; any rgCar state
                            // other than rbPrivateCar counts as false.
                            boolean is_private = false;
                            if (R.id.rbPrivateCar == rgCar
                                    .getCheckedRadioButtonId()) {
                                is_private = true;
                            }

                            // Raised just before the request, so a second tap is ignored until
                            // dealResult clears it.
                            wait = true;
                            OrderInsuranceRequestBean requestBean = new OrderInsuranceRequestBean(
                                    car.getCarId(), sb.toString(), shop_id,
                                    contact, phone, date, is_private + "");
                            // The message and the supplementary values go in through update. They
                            // are read from the fields whether or not their rows are visible, and
                            // empty fields are sent as empty strings.
                            requestBean.update(tvMessage.getText().toString(),
                                    tvCarEngine.getText().toString(), tvCarVia
                                            .getText().toString(), tvCarType
                                            .getText().toString(),
                                    null, null, tvOwnUser.getText().toString());
                            RequestManager.doInsuranceOrder(this, requestBean);
                        } else {
                            DialogHelper.noteShow(this,
                                    R.string.insurance_item_error);
                        }
                    }
                } else if (94 == type) {
                    // An edit sends the order id, an empty second argument and the current
                    // message.
                    if (!wait) {
                        wait = true;
                        OrderEditRequestBean requestBean = new OrderEditRequestBean(
                                insuranceBean.getOrder_id(), "", tvMessage
                                        .getText().toString());
                        RequestManager.editInsuranceOrder(this, requestBean);
                    }
                }
                break;
            case R.id.llCompany:// 选择保险公司
                break;
            case R.id.llDate:// 修改时间
                // The day picker is a ListCommonActivity driven by the "InsuranceDay" key and the
                // city; its result arrives under request code 601.
                if (76 == type) {
                    Intent intent = new Intent(OrderInsuranceActivity.this,
                            ListCommonActivity.class);
                    intent.putExtra("api_key", "InsuranceDay");
                    intent.putExtra("city", city);
                    startActivityForResult(intent, 601);
                }
                break;
            // The message editor opens in both modes, since mode 94 still sends the message on
            // submit.
            case R.id.llMessage:// 添加留言
                // The current text is passed as "value" only when non-empty, so no "value" extra
                // is sent for an empty field.
                String msg = tvMessage.getText().toString();
                Intent intent = new Intent(this, OrderNotesEditActivity.class);
                if (!TextUtils.isEmpty(msg)) {
                    intent.putExtra("value", msg);
                }
                startActivityForResult(intent, MessageRequest);
                break;
            // The remaining rows follow the same pattern in mode 76 only. Each uses its own
            // request code, so onActivityResult knows which field to update.
            case R.id.llContact:// 联系人
                if (76 == type) {
                    msg = tvContact.getText().toString();
                    intent = new Intent(this, OrderNotesEditActivity.class);
                    if (!TextUtils.isEmpty(msg)) {
                        intent.putExtra("value", msg);
                    }
                    startActivityForResult(intent, ContactRequest);
                }
                break;
            case R.id.llPhone:// 手机号码
                if (76 == type) {
                    msg = tvPhone.getText().toString();
                    intent = new Intent(this, OrderNotesEditActivity.class);
                    if (!TextUtils.isEmpty(msg)) {
                        intent.putExtra("value", msg);
                    }
                    startActivityForResult(intent, PhoneRequest);
                }
                break;
            case R.id.llCarType:// 车型
                if (76 == type) {
                    msg = tvCarType.getText().toString();
                    intent = new Intent(this, OrderNotesEditActivity.class);
                    if (!TextUtils.isEmpty(msg)) {
                        intent.putExtra("value", msg);
                    }
                    startActivityForResult(intent, TypeRequest);
                }
                break;
            case R.id.llCarVia:// vin码
                if (76 == type) {
                    msg = tvCarVia.getText().toString();
                    intent = new Intent(this, OrderNotesEditActivity.class);
                    if (!TextUtils.isEmpty(msg)) {
                        intent.putExtra("value", msg);
                    }
                    startActivityForResult(intent, VIARequest);
                }
                break;
            case R.id.llCarEngine:// 发动机
                if (76 == type) {
                    msg = tvCarEngine.getText().toString();
                    intent = new Intent(this, OrderNotesEditActivity.class);
                    if (!TextUtils.isEmpty(msg)) {
                        intent.putExtra("value", msg);
                    }
                    startActivityForResult(intent, EngineRequest);
                }
                break;
            case R.id.llOwnUser:// 车主
                if (76 == type) {
                    msg = tvOwnUser.getText().toString();
                    intent = new Intent(this, OrderNotesEditActivity.class);
                    if (!TextUtils.isEmpty(msg)) {
                        intent.putExtra("value", msg);
                    }
                    startActivityForResult(intent, OwnRequest);
                }
                break;
            case R.id.item_type:// 保险项目
                if (76 == type) {
                    Object obj = v.getTag();
                    if (obj != null) {
                        String id = ((OrderInsuranceDefaultInfoResponseBean.Items) obj).getId();
                        // Each click flips membership: an id already in idList is removed,
                        // otherwise it is added, matching the checkbox toggle.
                        if (idList.indexOf(id) != -1) {
                            idList.remove(id);
                        } else {
                            idList.add(id);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Copies results back into the form, and only for RESULT_OK. Each request code updates one
     * field from the "text" extra, and empty text is ignored, so an editor cannot clear a field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if (601 == requestCode) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // A result whose extras lack "day" resets day to null. The date label
                        // changes only when the day has non-empty text.
                        day = (CheckDay) bundle
                                .getSerializable("day");
                        if (day != null && !TextUtils.isEmpty(day.getDay())) {
                            tvDate.setText(day.getDay());
                        }
                    }
                }
            } else if (MessageRequest == requestCode) {
                if (data != null) {
                    String text = data.getStringExtra("text");
                    if (!TextUtils.isEmpty(text)) {
                        tvMessage.setText(text);
                    }
                }
            } else if (ContactRequest == requestCode) {
                if (data != null) {
                    String text = data.getStringExtra("text");
                    if (!TextUtils.isEmpty(text)) {
                        tvContact.setText(text);
                    }
                }
            } else if (PhoneRequest == requestCode) {
                if (data != null) {
                    String text = data.getStringExtra("text");
                    if (!TextUtils.isEmpty(text)) {
                        tvPhone.setText(text);
                    }
                }
            } else if (TypeRequest == requestCode) {
                if (data != null) {
                    String text = data.getStringExtra("text");
                    if (!TextUtils.isEmpty(text)) {
                        tvCarType.setText(text);
                    }
                }
            } else if (VIARequest == requestCode) {
                if (data != null) {
                    String text = data.getStringExtra("text");
                    if (!TextUtils.isEmpty(text)) {
                        tvCarVia.setText(text);
                    }
                }
            } else if (EngineRequest == requestCode) {
                if (data != null) {
                    String text = data.getStringExtra("text");
                    if (!TextUtils.isEmpty(text)) {
                        tvCarEngine.setText(text);
                    }
                }
            } else if (OwnRequest == requestCode) {
                if (data != null) {
                    String text = data.getStringExtra("text");
                    if (!TextUtils.isEmpty(text)) {
                        tvOwnUser.setText(text);
                    }
                }
            } else if (600 == requestCode) {
                if (data != null) {
                    data.getExtras();
                }
            }
        }

        // Passed on to the base class for every request code, including ones not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Acts only in mode 76. A company change rebuilds the description panel, and a car-type
        // change reloads the documents list through initCarRg.
        if (76 == type) {
            if (R.id.rgCompanyType == group.getId()) {
                if (bean != null) {
                    // Recovers the list index from the button id, as assigned in dealResult.
                    // checkedId is -1 when the selection is cleared, which gives a negative
                    // position that is skipped.
                    int position = checkedId - R.id.company_type;
                    if (position >= 0) {
                        InsInfo insInfo = bean.getIns_info();
                        if (insInfo != null) {
                            ArrayList<Info> iList = insInfo.getIns_info();
                            if (iList != null && position < iList.size()) {
                                // The old description is cleared only once the new position is
                                // known to be valid, so an out-of-range id keeps the previous
                                // text.
                                llDescribe.removeAllViews();
                                Info info = iList.get(position);
                                TextView tvTitle = new TextView(this);
                                tvTitle.setText(info.getTitle());
                                tvTitle.setTextSize(
                                        TypedValue.COMPLEX_UNIT_PX,
                                        getResources()
                                                .getDimensionPixelSize(
                                                        R.dimen.text_size_big_a));
                                // The title is limited to one centred line, cut with an ellipsis
                                // at the end.
                                tvTitle.setLines(1);
                                tvTitle.setEllipsize(TruncateAt.END);
                                tvTitle.setGravity(Gravity.CENTER);
                                LayoutParams lp = new LayoutParams(
                                        LayoutParams.MATCH_PARENT,
                                        LayoutParams.WRAP_CONTENT);
                                lp.bottomMargin = (int) getResources()
                                        .getDimension(R.dimen.view_margin_3dp);
                                llDescribe.addView(tvTitle, lp);

                                TextView tv = new TextView(this);
                                Desc desc = info.getDesc();
                                // Without a Desc, only the title is shown.
                                if (desc != null) {
                                    StringBuilder sb = new StringBuilder();
                                    // Each line, the last one included, is followed by a newline.
                                    for (String descStr : desc.desc_lines) {
                                        sb.append(descStr);
                                        sb.append("\n");
                                    }
                                    tv.setText(sb.toString());
                                    tv.setTextColor(Color.parseColor("#333333"));
                                    tv.setTextSize(
                                            TypedValue.COMPLEX_UNIT_PX,
                                            getResources()
                                                    .getDimensionPixelSize(
                                                            R.dimen.text_size_normal));
                                    llDescribe.addView(tv);
                                }
                            }
                        }
                    }
                }
            } else if (R.id.rgCar == group.getId()) {
                initCarRg();
            }
        }
    }

    /**
     * 车牌类型：私家车，公司
     */
    private void initCarRg() {
        // Picks the private or company document list according to the checked rgCar button. If
        // neither is checked, or bean, ins_stuff or the list is missing, the panel keeps its
        // current contents. An empty title from the server keeps the previous title text.
        if (bean != null) {
            InsStuff insStuff = bean.getIns_stuff();
            if (insStuff != null) {
                Stuff stuff = null;
                if (R.id.rbPrivateCar == rgCar.getCheckedRadioButtonId()) {
                    if (!TextUtils.isEmpty(insStuff.getPriv_title())) {
                        tvStuffTitle.setText(insStuff.getPriv_title());
                    }
                    stuff = insStuff.getPriv_stuff();
                } else if (R.id.rbPublicCar == rgCar.getCheckedRadioButtonId()) {
                    if (!TextUtils.isEmpty(insStuff.getCpny_title())) {
                        tvStuffTitle.setText(insStuff.getCpny_title());
                    }
                    stuff = insStuff.getCpny_stuff();
                }
                if (stuff != null) {
                    ArrayList<String> sList = stuff.getStuff();
                    if (sList != null) {
                        // Old rows are removed only once a new list is available.
                        llStuff.removeAllViews();
                        for (String item : sList) {
                            TextView tv = new TextView(this);
                            tv.setText(item);
                            tv.setTextColor(Color.parseColor("#333333"));
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    getResources().getDimensionPixelSize(
                                            R.dimen.text_size_normal));
                            llStuff.addView(tv);
                        }
                    }
                }
            }
        }
    }
}
