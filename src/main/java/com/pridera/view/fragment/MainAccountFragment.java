/*
 * Account page showing the user's phone, points, balance, head image and badge counts, with
 * buttons to other account screens and to logout. Its data comes from a UserInfo request sent by
 * getData. getData runs when the view is built, in each onStart, and whenever a "UserInfoChanged"
 * broadcast reaches the receiver, which stays registered from onCreate to onDestroy. dealResult
 * turns the reply into badge counts and labels and hides the news badge after an UpdateNews reply.
 * It then passes every reply on to HttpFragment.dealResult for error reporting. Logout clears the
 * stored phone and hands the old value to the login screen.
 */
package com.pridera.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridera.R;
import com.pridera.config.PreferenceConfig;
import com.pridera.config.PrideRaConfig;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.bean.UserInfoResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.model.manager.HttpHandler;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ImageHelper;
import com.pridera.view.BaseActivity;
import com.pridera.view.KnowledgeActivity;
import com.pridera.view.ListCarActivity;
import com.pridera.view.LoginActivity;
import com.pridera.view.NewsActivity;
import com.pridera.view.PersonalInfoActivity;
import com.pridera.view.mine.AmountWebActivity;
import com.pridera.view.mine.CouponActivity;
import com.pridera.view.MessageActivity;
import com.pridera.view.mine.ScoreWebActivity;
import com.pridera.view.mine.quickpay.QuickPayActivity;
import com.pridera.view.type.FlashData;

public class MainAccountFragment extends HttpFragment implements FlashData,
        View.OnClickListener, HttpHandler.HttpWork {
    protected Handler handler;
    private Button btnLiveCar;
    private Button btnWaInfo;
    private Button btnQuickPay;
    private Button btnKnowledge;
    private Button btnMessage;
    private Button btnLogout;
    private TextView tvScore;
    private TextView tvBalance;
    private TextView tvHint;
    private TextView tvWaHint;
    private ImageView ivHeadImage;
    /**
     * Badge counts parsed from the last good UserInfo reply. Each is reset to 0 before parsing, so
     * a missing or non-numeric value counts as 0 and never keeps an earlier number.
     */
    private int repair_done_num_showed;
    private int wash_done_num_showed;
    private int point_num_showed;
    private int rms_num_showed;
    /**
     * Action name that other code can broadcast to make this page reload user info.
     */
    public static final String USER_INFO_CHANGED_ACTION_NAME = "UserInfoChanged";
    private MyReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before the receiver is registered, so HttpFragment's handler already
        // exists when a broadcast triggers getData.
        super.onCreate(savedInstanceState);
        receiver = new MyReceiver();//创建BroadcastReceiver
        IntentFilter filter = new IntentFilter();
        filter.addAction(USER_INFO_CHANGED_ACTION_NAME);
        // The receiver is registered on the activity, not the fragment, so the unregister call in
        // onDestroy must stay paired with this one.
        getActivity().registerReceiver(receiver, filter);//注册BroadcastReceiver
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the UserInfoChanged action triggers a reload.
            if (intent.getAction().equals(USER_INFO_CHANGED_ACTION_NAME)) {
                getData();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        // The head image is set from BaseActivity on every resume; a UserInfo reply with a picture
        // then replaces it.
        BaseActivity.setHeadImage(getActivity(), ivHeadImage);
        super.onResume();
    }


    private void initView(View view) {
        // When the fragment is not attached, nothing is bound and no request is sent from here.
        if (this.isAdded()) {
            tvScore = (TextView) view.findViewById(R.id.tvScore);
            tvBalance = (TextView) view.findViewById(R.id.tvBalance);
            tvHint = (TextView) view.findViewById(R.id.tvHint);
            tvWaHint = (TextView) view.findViewById(R.id.tvWaHint);

            TextView tv = (TextView) view.findViewById(R.id.tvPhoneNum);
            ivHeadImage = (ImageView) view.findViewById(R.id.ivHeadImage);
            btnLiveCar = (Button) view.findViewById(R.id.btnLiveCar);
            btnWaInfo = (Button) view.findViewById(R.id.btnWaInfo);
            btnQuickPay = (Button) view.findViewById(R.id.btnQuickPay);
            btnKnowledge = (Button) view.findViewById(R.id.btnKnowledge);
            btnMessage = (Button) view.findViewById(R.id.btnMessage);
            btnLogout = (Button) view.findViewById(R.id.btnLogout);

            ivHeadImage.setOnClickListener(this);
            btnLiveCar.setOnClickListener(this);
            View child = view.findViewById(R.id.llScore);
            child.setOnClickListener(this);
            child = view.findViewById(R.id.llBalance);
            child.setOnClickListener(this);
            child = view.findViewById(R.id.llCoupon);
            child.setOnClickListener(this);
            
            btnWaInfo.setOnClickListener(this);
            btnKnowledge.setOnClickListener(this);
            btnQuickPay.setOnClickListener(this);
            btnMessage.setOnClickListener(this);
            btnLogout.setOnClickListener(this);

            // The phone comes from the in-memory config, which logout blanks.
            String nn = PrideRaConfig.getInstance().getPhone();
            tv.setText(nn);
            // Together with onStart, this sends UserInfo more than once on first display. Each
            // reply rewrites the same views.
            getData();
        }
    }

    @Override
    public void getData() {
        BaseRequestBean requestBean = new BaseRequestBean();
        // Sends an empty base request. The reply comes back through HttpFragment's handler to
        // dealResult.
        RequestManager.getUserInfo(this, requestBean);
    }

    @Override
    public void onStart() {
        getData();
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ivHeadImage:
                getActivity().startActivity(
                        new Intent(getActivity(),
                                PersonalInfoActivity.class));
                break;
            case R.id.btnLiveCar:
                intent = new Intent(getActivity(), ListCarActivity.class);
                intent.putExtra("type", 20);
                getActivity().startActivity(intent);
                break;
            case R.id.llScore:
                getActivity().startActivity(
                        new Intent(getActivity(),
                                ScoreWebActivity.class));
                break;
            case R.id.llBalance:
                getActivity().startActivity(
                        new Intent(getActivity(),
                                AmountWebActivity.class));
                break;
            case R.id.llCoupon:
                getActivity().startActivity(
                        new Intent(getActivity(),
                                CouponActivity.class));
                break;
            case R.id.btnQuickPay:
                intent = new Intent(getActivity(),
                        QuickPayActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.btnMessage:
                getActivity().startActivity(
                        new Intent(getActivity(),
                                MessageActivity.class));
                break;
            case R.id.btnKnowledge:
                intent = new Intent(getActivity(),
                        KnowledgeActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.btnWaInfo:
                intent = new Intent(getActivity(),
                        NewsActivity.class);
                startActivity(intent);
                break;
            case R.id.btnLogout:
                // The phone is read before it is cleared so LoginActivity receives it as the
                // "phone" extra. Both the saved preference and the in-memory copy are blanked,
                // then the hosting activity finishes.
                String phone = PrideRaConfig.getInstance().getPhone();
                PreferenceConfig.savePhone(getActivity(), "");
                PrideRaConfig.getInstance().setPhone("");
                intent = new Intent(getActivity(),
                        LoginActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                getActivity().finish();
                break;
        }
    }

    @Override
    public void dealResult(Message msg) {
        BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
        if ("UserInfo".equals(baseResponse.getMethodName())) {
            if (baseResponse.getReturnCode() == 0) {
                UserInfoResponseBean bean = (UserInfoResponseBean) baseResponse.objResponse;
                if (bean.getCode() == 0) {
                    // Example: repair "2", wash "1", point null and rms "x" give 2 + 1 + 0 + 0 =
                    // 3, so tvHint shows 3. A total of 0 hides the badge.
                    repair_done_num_showed = 0;
                    try {
                        repair_done_num_showed = Integer.parseInt(bean.getRepair_done_num_showed());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    wash_done_num_showed = 0;
                    try {
                        wash_done_num_showed = Integer.parseInt(bean.getWash_done_num_showed());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    point_num_showed = 0;
                    try {
                        point_num_showed = Integer.parseInt(bean.getPoint_num_showed());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    rms_num_showed = 0;
                    try {
                        rms_num_showed = Integer.parseInt(bean.getRms_num_showed());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int msgHint = repair_done_num_showed
                            + wash_done_num_showed + point_num_showed
                            + rms_num_showed;
                    if (msgHint > 0) {
                        tvHint.setText(String.valueOf(msgHint));
                        tvHint.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the badge's space in the layout.
                        tvHint.setVisibility(View.INVISIBLE);
                    }
                    int waNum = 0;
                    try {
                        // The news count is parsed only to decide visibility. The badge shows the
                        // server's string unchanged, so "05" parses to 5 and displays as "05".
                        waNum = Integer.parseInt(bean.getNewsNumShowed());
                    } catch (Exception e) {
                    }
                    if (waNum > 0) {
                        tvWaHint.setText(bean.getNewsNumShowed());
                        tvWaHint.setVisibility(View.VISIBLE);
                    } else {
                        tvWaHint.setVisibility(View.INVISIBLE);
                    }
                    if (!TextUtils.isEmpty(bean.getPic())) {
                        String url = ImageHelper.delPoint(bean.getPic());
                        // The head picture from the reply uses the same base address as the car
                        // images and loads through PersonalInfoActivity.HeadListener.
                        ImageLoader.getInstance().displayImage(
                                "http://test.example/app_v2" + url,
                                ivHeadImage,
                                new PersonalInfoActivity.HeadListener());
                    }
                    String money = bean.getMoney();
                    // An empty money or point value leaves the previous label unchanged.
                    if (!TextUtils.isEmpty(money)) {
                        tvBalance.setText(money
                                + getString(R.string.Yuan));
                    }

                    String point = bean.getPoint();
                    if (!TextUtils.isEmpty(point)) {
                        // The points label uses a fixed text suffix, while the balance label uses
                        // a string resource.
                        tvScore.setText(point + "积分");
                    }
                }
            }
        } else if ("UpdateNews".equals(baseResponse
                .getMethodName())) {
            if (baseResponse.getReturnCode() == 0) {
                BaseResponseBean bean = (BaseResponseBean) baseResponse.objResponse;
                if (bean.getCode() == 0) {
                    // tvWaHint is null until the view is built, hence the check.
                    if (tvWaHint != null)
                        tvWaHint.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Runs for every reply, the ones handled above included, so non-zero transport or body
        // codes are still reported by the base class.
        super.dealResult(msg);
    }
}
