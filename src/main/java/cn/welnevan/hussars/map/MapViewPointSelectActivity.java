/*
 * Base activity for picking a point on an AMap map: onCreate inflates the subclass layout, starts
 * the MapView and turns on the location layer. Each location update redraws a single red marker at
 * the new fix, stores its coordinates in latitude and longitude, and then asks the subclass to
 * load nearby points through loadNearbyPointData. Subclasses can call getPoiForNearbyList, which
 * searches around those stored coordinates and hands the results to a MapCallback as LifePoiEntity
 * objects. The resume, pause, save and destroy overrides forward each event to the MapView, so it
 * must already have been found in onCreate.
 */
package cn.welnevan.hussars.map;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import cn.welnevan.hussars.base.BaseActivity;
import cn.welnevan.map.amap.base.MapCallback;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.Photo;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.gyf.immersionbar.ImmersionBar;
import com.welnevan.hussars.R;

import java.util.ArrayList;
import java.util.List;

public abstract class MapViewPointSelectActivity extends BaseActivity {
    ////////////////////////////////地图相关//////////////////////////

    protected AMap aMap;
    /**
     * Found in onCreate under R.id.mapView; the layout from getLayoutId must contain that view,
     * because the lifecycle overrides dereference it.
     */
    protected MapView mMapView = null;

    // 位置信息
    protected double latitude = 0;
    /**
     * These stay 0 until the first location fix or refreshMark call, so a search started before
     * then is centred on (0, 0).
     */
    protected double longitude = 0;
    /**
     * Location updates set this to an empty string; only other callers of refreshMark can supply
     * real text.
     */
    protected String address = "";

    @Override
    public void onDestroy() {
        super.onDestroy();
        /**
         * 千万不要忘了在地图activity的onDestroy也调用map的相应的生命周期方法 否则会引起内存泄漏等问题
         */
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 在地图activity的onresume也要调用map的onresume
         */
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 在activity执行onPause时执行mMapView.onPause()，实现地图生命周期管理
         */
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        /**
         * 在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
         */
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can locate the map view.
        setContentView(getLayoutId());
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        /**
         * 通过id获取地图组件，在activity的oncreate中必须调用其onCreate
         */
        mMapView = findViewById(R.id.mapView);
        // MapView.onCreate receives the saved state and has to run before getMap is called.
        mMapView.onCreate(savedInstanceState);// 此方法必须调用
        // aMap is null on first creation, so it is taken from the map view here, before
        // initMyPoint uses it.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        initMyPoint();
    }

    /**
     * Subclasses return a layout that includes a view with the id mapView.
     */
    protected abstract int getLayoutId();

    private void initMyPoint() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_tran));
        // 精度圈边框（透明）
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 220));
        // 精度圈填充（透明）
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 220));
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // The zoom is set only once here; refreshMark adds markers but does not change the camera.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        aMap.getUiSettings().setZoomControlsEnabled(false);

        aMap.addOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {

                Log.e("onMyLocationChange", JSON.toJSONString(location));
                // A null location is skipped. Otherwise the marker is redrawn first, so latitude
                // and longitude hold the new fix before the subclass loads nearby points.
                if (location != null) {
                    refreshMark(location.getLatitude(), location.getLongitude(), "");
                    loadNearbyPointData(location.getLatitude(), location.getLongitude());
                }
            }
        });
    }

    /**
     * Called on each location change with the new fix; implementations can use
     * getPoiForNearbyList, which reads the coordinates that refreshMark has just stored.
     */
    protected abstract void loadNearbyPointData(double latitude, double longitude);

    // 刷新地图
    protected void refreshMark(double latitude, double longitude, String address) {
        // Removes earlier markers, so the map shows just the one red marker added below.
        aMap.clear(true);
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        // 更新坐标
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(latitude, longitude));
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_red));
        markerOption.setFlat(true);
        aMap.addMarker(markerOption);
    }

    public void getPoiForNearbyList(final Context context, final String type, final int pageNum, final int pageSize, final int distance,
                                    final MapCallback mapCallback) throws AMapException {
        // Keyword and city are empty, so results depend on the type and on the circular bound set
        // below.
        PoiSearch.Query query = new PoiSearch.Query("", type, "");
        query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum);// 设置查询页码
        PoiSearch search = new PoiSearch(context, query);
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
            }

            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                if (mapCallback != null) {
                    // Runs whatever the result code is; a null or empty result reaches the
                    // callback as an empty list.
                    mapCallback.onSuccess(getPoiListInfo(poiResult));
                }
            }
        });
        // Searches a circle with a radius of distance around the stored coordinates, which are the
        // last values passed to refreshMark.
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), distance));
        search.searchPOIAsyn();
    }

    /**
     * Maps each POI to a LifePoiEntity in result order, copying plain fields one by one; returns a
     * new empty list for a null result, a null POI list or zero POIs.
     */
    private static ArrayList<LifePoiEntity> getPoiListInfo(PoiResult poiResult) {
        if (poiResult == null || poiResult.getPois() == null || poiResult.getPois().size() == 0) {
            return new ArrayList<>();
        }

        ArrayList<LifePoiEntity> listInfo = new ArrayList<>();
        for (PoiItem item : poiResult.getPois()) {
            LifePoiEntity info = new LifePoiEntity();
            info.setAdCode(item.getAdCode());
            info.setAdName(item.getAdName());
            info.setBusinessArea(item.getBusinessArea());
            info.setCityCode(item.getCityCode());
            info.setCityName(item.getCityName());
            info.setProvinceCode(item.getProvinceCode());
            info.setProvinceName(item.getProvinceName());
            info.setDirection(item.getDirection());
            info.setDistance(item.getDistance());
            info.setEmail(item.getEmail());
            info.setTel(item.getTel());
            info.setParkingType(item.getParkingType());
            info.setTitle(item.getTitle());
            info.setTypeDes(item.getTypeDes());
            info.setWebsite(item.getWebsite());
            info.setPostcode(item.getPostcode());
            info.setSnippet(item.getSnippet());

            // Entrance, exit and position are copied into LocLatLonPoint only when present;
            // otherwise they stay unset on the entity.
            if (item.getEnter() != null) {
                info.setEnter(new LocLatLonPoint(item.getEnter().getLatitude(), item.getEnter().getLongitude()));
            }
            if (item.getExit() != null) {
                info.setExit(new LocLatLonPoint(item.getExit().getLatitude(), item.getExit().getLongitude()));
            }
            if (item.getLatLonPoint() != null) {
                info.setLatLonPoint(new LocLatLonPoint(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
            }

            // 获取照片文件列表
            List<LocPhoto> locPhotos = new ArrayList<>();
            // Each photo keeps only its title and URL.
            for (Photo photo : item.getPhotos()) {
                LocPhoto locPhoto = new LocPhoto(photo.getTitle(), photo.getUrl());
                locPhotos.add(locPhoto);
            }
            info.setPhotos(locPhotos);

            listInfo.add(info);
        }
        return listInfo;
    }
}
