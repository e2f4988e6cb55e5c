/*
 * Hosts the tabbed home screen and a rotating banner above it. Tab clicks, pager swipes and
 * onPageSelected all go through initViewPage, which records the active page in the static tab
 * field and updates the title, option button and tab icons. Banner items arrive through dealResult
 * and drive a Timer whose task advances a shared index every ten seconds on the UI thread, while
 * horizontal drags on the banner step the same index by hand. The user's car list is fetched,
 * cached in ucBean and pushed to weakly held listeners registered through flashUserCar, and the
 * banner request is sent from the handling of each car reply.
 */
package com.pridera.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.pridera.R;
import com.pridera.config.PrideRaConfig;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BannerResponseBean;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.UserCarResponseBean;
import com.pridera.model.db.UserCarManager;
import com.pridera.model.db.PrideRaDatabaseHelper;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ImageHelper;
import com.pridera.view.widget.MainPagerAdapter;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends HttpActivity implements View.OnClickListener,
        View.OnTouchListener, ViewPager.OnPageChangeListener {
    private ImageView ivBanner;
    private LinearLayout mImgIndicator;
    /**
     * One indicator dot per banner item, rebuilt by initIndicatorView; setImgIndicator indexes it
     * directly, so it must be rebuilt before any banner is shown from a new blist.
     */
    private ImageView[] tips;

    // tab
    private ImageView carImageView, orderImageView, accountImageView,
            lifeImageView;

    // view page
    private ViewPager vpContainer;
    private MainPagerAdapter adapter;

    // 推荐内容
    private ArrayList<BannerResponseBean.BannerItem> blist = new ArrayList<BannerResponseBean.BannerItem>();;
    /**
     * Id of the banner item currently shown, set by setBanner and passed to WebActivity when the
     * banner is clicked.
     */
    private String news_id;
    /**
     * Index last shown by setBanner; onStart restarts rotation from it, so coming back to the
     * screen continues at the same item.
     */
    private int news_index;

    /**
     * X position of the last ACTION_DOWN on the banner, compared with the ACTION_UP position to
     * detect a swipe.
     */
    private float downX;

    /**
     * Set by onStop and cleared by startCount; while it is set, the next timer tick cancels the
     * task and the timer.
     */
    private volatile boolean stop;

    /**
     * The current rotation task; its bannerIndex is the cursor that both the timer ticks and
     * onTouch move.
     */
    private MyTimerTask timeTask;

    private Timer timer;

    // tab页面的标示，用来决定数据的展示业务
    public static int tab = -1;

    /**
     * Last car response with code 0; while it is non-null and no refresh is flagged, flashUserCar
     * serves listeners from it without a request.
     */
    private UserCarResponseBean ucBean;

    /**
     * Listeners keyed by their hashCode and held weakly, so a registration does not keep its owner
     * alive; registering the same object again replaces its entry.
     */
    private SparseArray<WeakReference<UserCarChangeListener>> ucclSparseArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before initView, because initView ends with flashUserCar, which uses
        // ucclSparseArray.
        initData();
        initView();
    }

    @Override
    protected void onStart() {
        // Resumes rotation at the item last shown; startCount returns at once while no banners
        // have arrived.
        startCount(news_index);
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Because tab is static, a value of 1 found here re-applies the order page's title and
        // icons and moves the pager to it.
        if (tab == 1) {
            initViewPage(tab);
            vpContainer.setCurrentItem(tab);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Rotation stops lazily: the timer keeps running until its next tick sees the flag and
        // cancels the task and timer.
        stop = true;
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // The tab cases set the header before moving the pager; when the page actually changes,
        // onPageSelected runs initViewPage again for the same index.
        switch (v.getId()) {
            case R.id.rlCar:
                initViewPage(0);
                vpContainer.setCurrentItem(0);
                break;
            case R.id.rlOrder:
                initViewPage(1);
                vpContainer.setCurrentItem(1);
                break;
            case R.id.rlAccount:
                initViewPage(2);
                vpContainer.setCurrentItem(2);
                break;
            case R.id.rlLife:
                initViewPage(3);
                vpContainer.setCurrentItem(3);
                break;
            case R.id.ivbanner:
                Intent intent = new Intent(MainActivity.this, WebActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("id", news_id);
                intent.putExtra("title", getString(R.string.news));
                startActivity(intent);
                break;
            case R.id.ivOption:
                // Only tabs 0 and 2 act on the option button; on any other tab the click does
                // nothing.
                if (tab == 0) {
                    Intent intent1 = new Intent(MainActivity.this,
                            ListCarActivity.class);
                    intent1.putExtra("type", 21);
                    startActivity(intent1);
                } else if (2 == tab) {
                    Intent intent1 = new Intent(MainActivity.this,
                            PersonalInfoActivity.class);
                    startActivity(intent1);
                }
                break;
        }
    }

    /** touch事件 实现手势轮播 */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A horizontal move of more than 30 pixels between down and up counts as a swipe and is
        // consumed; shorter moves return false, so the banner's click listener still handles them
        // as a tap.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float lastX = event.getX();
                // Example: down at 100 and up at 140 gives 40 > 30, a right swipe that steps back
                // one item; up at 120 gives 20 and falls through as a tap.
                if (lastX - downX > 30) {
                    // 右滑
                    if (timeTask != null && timeTask.bannerIndex > 0) { // 判断是否到最左边
                        // Moving the task's own index makes the next automatic tick continue from
                        // the item the user chose; leftIn true makes the image enter from the
                        // left.
                        timeTask.bannerIndex--;
                        setBanner(timeTask.bannerIndex, false, true);
                        setImgIndicator(timeTask.bannerIndex);
                    }
                    return true;
                } else if (downX - lastX > 30) {
                    // 左滑
                    if (timeTask != null
                            && timeTask.bannerIndex < blist.size() - 1) { // 判断是否到最右边
                        timeTask.bannerIndex++;
                        setBanner(timeTask.bannerIndex, false, false);
                        setImgIndicator(timeTask.bannerIndex);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void initData() {
        ucclSparseArray = new SparseArray<WeakReference<UserCarChangeListener>>();
    }

    @SuppressLint("CutPasteId")
    private void initView() {
        ivBanner = (ImageView) findViewById(R.id.ivbanner);
        ViewGroup.LayoutParams lp = ivBanner.getLayoutParams();

        // Banner height is a third of screen width, e.g. a 1080 px wide screen gives a 360 px
        // banner.
        int x = PrideRaConfig.getScreenWidth(this);
        int y = 0;
        y = (int) (x / (3.0f));

        lp.height = y;
        ivBanner.setLayoutParams(lp);
        ivBanner.setOnClickListener(this);
        ivBanner.setOnTouchListener(this);
        mImgIndicator = (LinearLayout) findViewById(R.id.imageIndicator);
        View view = null;

        view = findViewById(R.id.rlCar);
        view.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tvTabName))
                .setText(R.string.tab_garage);
        carImageView = (ImageView) view.findViewById(R.id.ivHead);
        carImageView.setImageResource(R.drawable.car_normal);

        view = findViewById(R.id.rlOrder);
        view.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tvTabName))
                .setText(R.string.tab_order);
        orderImageView = (ImageView) view.findViewById(R.id.ivHead);
        orderImageView.setImageResource(R.drawable.order_normal);

        view = findViewById(R.id.rlAccount);
        view.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tvTabName)).setText(R.string.tab_my);
        accountImageView = (ImageView) view.findViewById(R.id.ivHead);
        accountImageView.setImageResource(R.drawable.account_normal);

        view = findViewById(R.id.rlLife);
        view.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tvTabName))
                .setText(R.string.tab_life);
        lifeImageView = (ImageView) view.findViewById(R.id.ivHead);
        lifeImageView.setImageResource(R.drawable.life_normal);

        vpContainer = (ViewPager) findViewById(R.id.vpContainer);
        adapter = new MainPagerAdapter(getSupportFragmentManager());
        // view page 设置监听事件
        vpContainer.setAdapter(adapter);
        // Up to three pages on each side of the current one stay retained instead of being
        // destroyed when tabs switch.
        vpContainer.setOffscreenPageLimit(3);
        vpContainer.setOnPageChangeListener(this);
        vpContainer.setCurrentItem(0);

        // Sets the header for page 0 directly rather than relying on the pager's page-change
        // listener.
        initViewPage(0);

        // Setting the refresh flag makes the following flashUserCar call send the car request even
        // if a cached ucBean exists; passing null registers no listener.
        PrideRaConfig.getInstance().setFlashUserCar(true);

        flashUserCar(null);
    }

    private void initViewPage(int tab) {
        // The parameter shadows the static field, so the field is written explicitly; onClick and
        // onResume read it later.
        MainActivity.tab = tab;

        setTabIamge(MainActivity.tab);
        // 汽车库
        if (tab == 0) {
            setTitleText("车库");
            setOption(null);
        } else if (1 == tab) {
            setTitleText("订单");
            setOption(null);
        } else if (2 == tab) {
            setOption(this);
            setTitleText("我的");
        } else if (3 == tab) {
            setOption(null);
            setTitleText("生活");
        }

    }

    /**
     * Resets all four icons to normal, then highlights the one for index; an index outside 0–3
     * leaves every icon unfocused.
     */
    public void setTabIamge(int index) {
        carImageView.setImageResource(R.drawable.car_normal);
        orderImageView.setImageResource(R.drawable.order_normal);
        accountImageView.setImageResource(R.drawable.account_normal);
        lifeImageView.setImageResource(R.drawable.life_normal);
        if (index == 0) {
            carImageView.setImageResource(R.drawable.car_focus);
        } else if (1 == index) {
            orderImageView.setImageResource(R.drawable.order_focus);
        } else if (2 == index) {
            accountImageView.setImageResource(R.drawable.account_focus);
        } else if (3 == index) {
            lifeImageView.setImageResource(R.drawable.life_focus);
        }
    }

    /**
     * Null or empty input is ignored and the current list and rotation are kept. Otherwise the
     * dots are rebuilt before startCount, because startCount's setBanner calls setImgIndicator,
     * which indexes tips.
     */
    public void setBannerList(ArrayList<BannerResponseBean.BannerItem> blist) {
        if (blist == null || blist.size() <= 0) {
            return;
        }
        this.blist = blist;
        initIndicatorView();
        startCount(0);
    }

    /**
     * Shows item index and marks its dot; an index at or past the list size is ignored. init sets
     * the bitmap without animation, and leftIn chooses the entrance direction of the animation
     * otherwise.
     */
    public void setBanner(final int index, boolean init, boolean leftIn) {
        if (blist != null && blist.size() > 0 && index < blist.size()) {
            BannerResponseBean.BannerItem item = blist.get(index);
            news_id = item.getNewsId();
            news_index = index;
            String url = ImageHelper.delPoint(item.getUrl());
            ImageLoader.getInstance().displayImage("http://tst.banner.example/wasi_v2" + url,
                    ivBanner, new MyImageLoadingListener(init, leftIn));
            setImgIndicator(index);
        }
    }

    private void initIndicatorView() {
        mImgIndicator.removeAllViews();
        tips = new ImageView[blist.size()];
        for (int i = 0; i < blist.size(); i++) {
            ImageView mImageView = new ImageView(this);
            tips[i] = mImageView;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.rightMargin = 3;
            layoutParams.leftMargin = 3;
            mImageView.setBackgroundResource(R.drawable.page_indicator_unfocused);
            mImgIndicator.addView(mImageView, layoutParams);
        }
    }

    /**
     * Exactly the selected dot gets the focused drawable; a selectItems outside the range leaves
     * all dots unfocused.
     */
    private void setImgIndicator(int selectItems) {
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }
    }

    @Override
    public void dealResult(Message msg) {
        // Runs for every reply, closing the loading state that flashUserCar starts before its
        // request. Replies matched by neither branch below go straight to the superclass.
        endLoading();
        BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
        if ("Banner".equals(baseResponse.getMethodName())) {
            if (baseResponse.getReturnCode() == 0) {
                BannerResponseBean bean = (BannerResponseBean) baseResponse
                        .getObjResponse();
                if (bean.getCode() == 0) {
                    if (bean.getLists() != null && bean.getLists().size() > 0) {
                        setBannerList(bean.getLists());
                        // setBannerList already showed item 0 through startCount; this repeats it
                        // with init true so the first image is set without an animation.
                        setBanner(0, true, false);
                    }
                }
            }
        } else if ("UserCar".equals(baseResponse
                .getMethodName())) {
            if (baseResponse.getReturnCode() == 0) {
                UserCarResponseBean bean = (UserCarResponseBean) baseResponse.objResponse;
                if (bean.getCode() == 0) {

                    // ucBean is replaced only when both the return code and the bean code are 0.
                    ucBean = bean;

                    ArrayList<UserCarResponseBean.Car> clist = ucBean.getCars();
                    if (clist != null) {
                        PrideRaDatabaseHelper helper = PrideRaDatabaseHelper
                                .getHelper(this);
                        try {
                            // Stored cars are replaced by the response's, none included (else the
                            // last car deleted stays stored). A database error is only logged, and
                            // listeners are still notified.
                            UserCarManager.clearALl(helper);
                            UserCarManager.updateMessageForCar(helper, clist);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                    // Every listener still reachable receives the new list, which may be null
                    // here; entries whose referent was collected are skipped but stay in the
                    // array.
                    for (int i = 0; i < ucclSparseArray.size(); i++) {
                        int key = ucclSparseArray.keyAt(i);
                        // 获取key对应的对象
                        WeakReference<UserCarChangeListener> wrUserCarChangeListener = ucclSparseArray
                                .get(key);
                        if (wrUserCarChangeListener != null) {
                            UserCarChangeListener ucclistener = wrUserCarChangeListener
                                    .get();
                            if (ucclistener != null) {
                                ucclistener.dataChage(clist);
                            }
                        }
                    }
                    // Success clears the refresh flag, so later flashUserCar calls reuse ucBean
                    // instead of requesting again.
                    PrideRaConfig.getInstance().setFlashUserCar(false);
                } else {
                    // A non-zero code sets the flag, so the next flashUserCar call sends the
                    // request again.
                    PrideRaConfig.getInstance().setFlashUserCar(true);
                }
            } else {
                PrideRaConfig.getInstance().setFlashUserCar(true);
            }
            // 加载首页的特选活动页面
            BaseRequestBean requestBean = new BaseRequestBean();
            // Banners are requested after every car reply, whether it succeeded or not.
            RequestManager.getBanner(MainActivity.this, requestBean);
        }
        super.dealResult(msg);
    }

    /**
     * Scheduled on the Timer's background thread but does all its work through runOnUiThread, so
     * blist, the views and bannerIndex are touched only on the UI thread, as in onTouch.
     */
    class MyTimerTask extends TimerTask {
        public int bannerIndex;

        public MyTimerTask(int bannerIndex) {
            this.bannerIndex = bannerIndex;
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On stop or an empty list the task clears itself and shuts the timer down;
                    // rotation resumes only through startCount.
                    if (stop || blist == null || blist.size() <= 0) {
                        timeTask = null;
                        cancel();
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        return;
                    }
                    // Wraps to the first item: with 3 items, index 2 becomes 3, which resets to 0.
                    bannerIndex++;
                    if (bannerIndex >= blist.size()) {
                        bannerIndex = 0;
                    }
                    setBanner(bannerIndex, false, false);
                }
            });
        }

    }

    /**
     * Cancels any running task and timer and creates fresh ones, so one rotation runs at a time;
     * the first automatic step comes 10 seconds after the initial item is shown.
     */
    public void startCount(int index) {
        if (blist == null || blist.size() == 0) {
            return;
        }
        if (timeTask != null) {
            timeTask.cancel();
            timeTask = null;
        }
        stop = false;
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timeTask = new MyTimerTask(index);
        // schedule(TimerTask task, long delay, long period)多久后执行，执行间隔
        timer.schedule(timeTask, 10 * 1000, 10 * 1000);
        // The task's bannerIndex starts at the same value, so its first tick moves to index + 1.
        setBanner(index, false, false);
    }

    /**
     * Chooses how a finished banner image appears: set plainly on the first load, or with an
     * entrance animation after swipes and ticks.
     */
    class MyImageLoadingListener implements ImageLoadingListener {
        private boolean init = true;

        private boolean leftIn = false;

        public MyImageLoadingListener(boolean init, boolean leftIn) {
            this.init = init;
            this.leftIn = leftIn;
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bit) {
            // Loads that yield no view or no bitmap are ignored.
            if (view == null || bit == null) {
                return;
            }
            if (init) {
                ((ImageView) view).setImageBitmap(bit);
            } else {
                int adim_id;
                if (!leftIn) {
                    adim_id = R.anim.image_in;
                } else {
                    adim_id = R.anim.image_in_from_left;
                }
                Animation animation = AnimationUtils.loadAnimation(MainActivity.this,
                        adim_id);
                // Keeps the view in the animation's end state after the animation finishes.
                animation.setFillAfter(true);
                view.startAnimation(animation);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason faileReason) {
            // Failures are only logged; no retry or placeholder is set here.
            Log.e("MyImageLoadingListener", "onLoadingFailed faileReason="
                    + faileReason);
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }
    }

    @Override
    public void onPageScrollStateChanged(int postion) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the header and tab icons in step when the user swipes between pages.
        initViewPage(position);
    }

    /**
     * Receives the car list, from a fresh reply in dealResult or from the cached ucBean in
     * flashUserCar.
     */
    public static interface UserCarChangeListener {
        public void dataChage(List<UserCarResponseBean.Car> datas);
    }

    /**
     * Registers listener if non-null, then either requests cars or replays ucBean to every live
     * listener. A request goes out only while the refresh flag is set; with ucBean null and the
     * flag clear, nothing is sent or delivered, and the listener waits for dealResult's
     * notification.
     */
    public void flashUserCar(UserCarChangeListener listener) {
        if (listener != null) {
            ucclSparseArray.put(listener.hashCode(),
                    new WeakReference<UserCarChangeListener>(listener));
        }
        if (ucBean == null || PrideRaConfig.getInstance().isFlashUserCar()) {
            if (PrideRaConfig.getInstance().isFlashUserCar()) {
                // The flag is cleared before sending, so further calls while a request is pending
                // do not send another; dealResult sets it again on failure.
                PrideRaConfig.getInstance().setFlashUserCar(false);
                BaseRequestBean requestBean = new BaseRequestBean();
                RequestManager.getUserCar(MainActivity.this, requestBean);
                startLoading();
            }
        } else {
            // Cached path: every live registered listener, not just the new one, receives ucBean's
            // list again.
            for (int i = 0; i < ucclSparseArray.size(); i++) {
                int key = ucclSparseArray.keyAt(i);
                // 获取key对应的对象
                WeakReference<UserCarChangeListener> wrUserCarChangeListener = ucclSparseArray
                        .get(key);
                if (wrUserCarChangeListener != null) {
                    UserCarChangeListener ucclistener = wrUserCarChangeListener
                            .get();
                    if (ucclistener != null) {
                        ArrayList<UserCarResponseBean.Car> clist = ucBean.getCars();
                        ucclistener.dataChage(clist);
                    }
                }
            }
        }
    }
}
