/*
 * Shows a list of second-hand car types fetched from the server and hands the tapped one back to
 * the calling screen. onCreate builds the list over an initially empty infoList, then sends the
 * request. dealResult replaces infoList with the server list and refreshes the adapter, which
 * reads the field on every call. A row tap puts that item into the result Intent under "carType"
 * and closes the screen.
 */
package com.pridera.view.life.secondHandCar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.SecondHandCarTypeResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.HttpActivity;

import java.util.ArrayList;

public class SelectSecondHandCarTypeActivity extends HttpActivity implements AdapterView.OnItemClickListener {
    /**
     * Starts empty, so the list shows zero rows until the response arrives. dealResult replaces it
     * as a whole; it never appends.
     */
    private ArrayList<SecondHandCarTypeResponseBean.CarTypeItem> infoList;
    private MyAdaper adaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_hand_car_type);
        // Must exist before initView, because the adapter's getCount reads infoList as soon as the
        // ListView asks for its size.
        infoList = new ArrayList<>();
        initView();
        initData();
    }

    private void initData() {
        // The request goes out before the loading indicator is shown. Its answer comes back
        // through dealResult, which calls endLoading.
        getType();
        startLoading();
    }

    private void initView() {
        setTitleText("选择车型");
        ListView lv = (ListView) findViewById(R.id.listView);
        adaper = new MyAdaper();
        lv.setAdapter(adaper);
        lv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        // Position i indexes infoList directly, because the adapter shows rows in list order with
        // no filtering.
        intent.putExtra("carType", infoList.get(i));
        // -1 is Activity.RESULT_OK, so the caller's onActivityResult treats this as a successful
        // pick.
        setResult(-1, intent);
        finish();
    }

    /**
     * 获取二手车类型
     */
    private void getType() {
        BaseRequestBean requestBean = new BaseRequestBean();
        RequestManager.getSecondHandCarType(this, requestBean);
    }

    @Override
    public void dealResult(Message msg) {
        // endLoading runs for every response, before any check. A failed request therefore still
        // clears the indicator.
        endLoading();
        BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
        // Only a "SecondHandCarType" reply with transport code 0, body code 0 and a non-null list
        // changes the data. Any other reply keeps the current list and still reaches
        // super.dealResult.
        if ("SecondHandCarType".equals(baseResponse.getMethodName())) {
            if (baseResponse.getReturnCode() == 0) {
                SecondHandCarTypeResponseBean bean = (SecondHandCarTypeResponseBean) baseResponse.getObjResponse();
                if (bean.getCode() == 0) {
                    if (bean.getList() != null) {
                        infoList = bean.getList();
                        // Needed because the adapter keeps no copy of its own and only re-reads
                        // infoList when told the data changed.
                        adaper.notifyDataSetChanged();
                    }
                }
            }
        }
        super.dealResult(msg);
    }

    class MyAdaper extends BaseAdapter {
        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * A recycled row reuses the holder stored in its tag, so findViewById runs once per
         * inflated row rather than on every bind.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHold hold;
            if (view == null){
                hold = new ViewHold();
                // Passing the parent with attachToRoot false applies the row's layout params
                // without adding the row to the list itself.
                view = getLayoutInflater().inflate(R.layout.item_valuelist_team, viewGroup, false);
                hold.tv = (TextView) view.findViewById(R.id.tvValue);
                view.setTag(hold);
            }else
                hold = (ViewHold) view.getTag();
            hold.position = i;
            hold.tv.setText(infoList.get(i).getName());
            return view;
        }
    }

    class ViewHold {
        int position;
        TextView tv;
    }
}
