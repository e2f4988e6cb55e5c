/*
 * Shows one shop, passed as the serialized "shop" extra, on a Baidu map with a marker, its name,
 * its address and its distance from the user, and offers a call and navigation. getWd() is used as
 * latitude and getJd() as longitude throughout. onCreate asks the application for the current
 * position with this activity as the LocationCall, and onResult then fills in the distance. The
 * navigate button opens a popup whose two choices launch an installed navigation app through a
 * URI, or show a toast when that app is missing.
 */
package com.pridera.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.pridera.R;
import com.pridera.PrideraApplication;
import com.pridera.model.bean.AllShopsListRespBean;
import com.pridera.view.type.LocationCall;
import com.pridera.view.widget.MapSelectionPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ShopMapActivity extends BaseActivity implements View.OnClickListener, LocationCall, MapSelectionPopupWindow.MapSelectionListener{

    // 地图相关
    private MapView mMapView = null;
    private BaiduMap mBaidumap = null;
    // 详情
    private AllShopsListRespBean.Shop mShop;
    // 距离
    private TextView distance;
    /**
     * Last position reported through onResult.
     */
    private LatLng mypostion;
    private MapSelectionPopupWindow mapSelectionPopupWindow;
    // 选择地图popup的锚点
    private View mRootView;

    /**
     * Listener for the navigation engine started in onCreate; its callbacks do nothing.
     */
    private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
        public void engineInitSuccess() {
        }

        public void engineInitStart() {
        }

        public void engineInitFail() {
        }
    };

    /**
     * Returns null when external storage is not mounted; the result goes straight to initEngine.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_map);
        setTitleText(R.string.shop_map);
        // The extra is required, because the name, address, coordinates and phone are all read
        // from it below.
        mShop = (AllShopsListRespBean.Shop) getIntent().getSerializableExtra("shop");

        mRootView = findViewById(R.id.root);

        TextView name = (TextView) findViewById(R.id.shop_map_name);
        name.setText(mShop.getName());
        TextView address = (TextView) findViewById(R.id.shop_map_address);
        address.setText(mShop.getAddress());
        distance = (TextView) findViewById(R.id.shop_map_distance);
        View call = findViewById(R.id.shop_map_call);
        call.setOnClickListener(this);
        View view = findViewById(R.id.shop_map_daohang);
        view.setOnClickListener(this);

        // Disables the call button when the shop has no number, so it never builds a tel: URI
        // without one.
        if(mShop.getShop_tel() == null){
            call.setEnabled(false);
        }

        BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(), mNaviEngineInitListener,
                new LBSAuthManagerListener() {
                    public void onAuthResult(int status, String msg) {

                    }
                });

        mMapView = (MapView) findViewById(R.id.shop_map_view);
        mBaidumap = mMapView.getMap();
        // 开启定位图层
        mBaidumap.setMyLocationEnabled(true);

        // Parsed without a catch here, so the coordinates must be numeric strings; LatLng takes
        // the latitude first.
        LatLng point = new LatLng(Double.parseDouble(mShop.getWd()),
                Double.parseDouble(mShop.getJd()));

        mBaidumap.getUiSettings().setOverlookingGesturesEnabled(false);
        mBaidumap.getUiSettings().setRotateGesturesEnabled(false);

        // 以店铺位置为地图中心点并缩放
        mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 18.0F));

        //用于显示自定义的点
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.mark);
        OverlayOptions option = new MarkerOptions().icon(bitmap).position(point);
        mBaidumap.addOverlay(option);

        PrideraApplication app = (PrideraApplication) getApplication();
        // Requests the current position with this activity as the LocationCall; onResult receives
        // it.
        app.getLatLng(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the activity's resume, pause and destroy forwarded to it, which these
        // three overrides do.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Switches off the location layer that onCreate turned on, before the map view is
        // destroyed.
        mBaidumap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shop_map_call) {
            // ACTION_CALL places the call directly instead of opening the dialer; the button is
            // disabled when the shop has no number.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + mShop.getShop_tel()));
            this.startActivity(intent);
        }else if (v.getId() == R.id.shop_map_daohang) {
            showMapSelectionPopupWindow();
        }
    }

    @Override
    public void selectBaiduMap(){
        startBaiduNavigation();
    }

    @Override
    public void selectGaodeMap() {
        startGaodeNavigation();
    }

    /**
     * 开始百度地图导航
     */
    private void startBaiduNavigation(){
        if(hasInstalledApp("com.baidu.BaiduMap")){
            Intent intent = new Intent();
            // The destination is the URI-encoded shop name plus its raw coordinates in
            // latitude,longitude order, sent with coord_type=bd09ll; this path does no conversion.
            String url = "baidumap://map/direction?origin=我的位置&destination="
                    + "name:" + Uri.encode(mShop.getName())
                    + "|latlng:" + mShop.getWd() + "," + mShop.getJd()
                    + "&mode=driving&sy=5&coord_type=bd09ll";
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }else {
            Toast.makeText(this, "您未安装百度地图，请使用其他地图导航", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * 开始高德地图导航
     */
    private void startGaodeNavigation(){
        if(hasInstalledApp("com.autonavi.minimap")){

            //转换 百度坐标系-->高德坐标系
            double lat = Double.parseDouble(mShop.getJd()) - 0.0065;
            double lon = Double.parseDouble(mShop.getWd()) - 0.006;

            // Recasts the shifted point in polar form with small sine and cosine corrections; the
            // cosine of the angle gives tempLon and the sine gives tempLat.
            double z = Math.sqrt(lat * lat + lon * lon) - 0.00002 * Math.sin(lon * 3.1415926);
            double theta = Math.atan2(lon, lat) - 0.000003 * Math.cos(lat * 3.1415926);
            double tempLon = z * Math.cos(theta);
            double tempLat = z * Math.sin(theta);

            Intent intent = new Intent();
            // Sends the converted point, with the shop name as the poi name.
            String url = "androidamap://navi?sourceApplication=哇塞生活&poiname=" + Uri.encode(mShop.getName())
                    + "&lat=" + tempLat + "&lon=" + tempLon + "&dev=0&style=2";
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }else {
            Toast.makeText(ShopMapActivity.this, "您未安装高德地图，请使用其他地图导航", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResult(LatLng latLng) {
        updateDistance(latLng);
    }
    private void updateDistance(LatLng latLng) {
        try {
            LatLng point = new LatLng(Double.parseDouble(mShop.getWd()),
                    Double.parseDouble(mShop.getJd()));

            // 求取距离
            int temp = (int) DistanceUtil.getDistance(latLng, point);
            // Uses integer division, so 2500 m shows "2km", exactly 1000 shows "1000m", and 0 or
            // less clears the text.
            if (temp > 1000) {
                distance.setText(temp / 1000 + "km");
            } else if (temp > 0) {
                distance.setText(temp + "m");
            } else {
                distance.setText("");
            }
            mypostion = latLng;
        } catch (NumberFormatException e) {
            Log.d("MainService Location",
                    "NumberFormatException the getWd = " + mShop.getWd()
                            + "\r\n the getJd=" + mShop.getJd());
        }
    }

    private void showMapSelectionPopupWindow(){
        // Created on the first tap and reused after that.
        if(mapSelectionPopupWindow == null){
            mapSelectionPopupWindow = new MapSelectionPopupWindow(this, this);
        }
        mapSelectionPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
    }

    private boolean hasInstalledApp(String packageName) {

        PackageManager packageManager = getPackageManager();
        // Flag 0 asks for basic package info only; the names are collected and searched for an
        // exact match.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }

}
