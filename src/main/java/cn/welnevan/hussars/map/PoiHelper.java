/*
 * Converts an AMap POI search result into a list of LifePoiEntity objects and logs each raw item
 * under the tag PoiHelper. Apart from that logging, getPoiListInfo copies the same fields as the
 * conversion in MapViewPointSelectActivity.
 */
package cn.welnevan.hussars.map;

import android.content.Context;
import android.util.Log;

import cn.welnevan.map.amap.base.MapCallback;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.Photo;
import com.amap.api.services.poisearch.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiHelper {

    private static final String TAG = "PoiHelper";

    public static void getPoiForNearbyList(final Context context, final String type, final int pageNum, final int pageSize, final int distance,
                                           final MapCallback mapCallback) {
    }

    /**
     * Returns a new empty list for a null result, a null POI list or zero POIs; otherwise it
     * returns one entity per POI, in result order.
     */
    private static ArrayList<LifePoiEntity> getPoiListInfo(PoiResult poiResult) {
        if (poiResult == null || poiResult.getPois() == null || poiResult.getPois().size() == 0) {
            return new ArrayList<>();
        }

        ArrayList<LifePoiEntity> listInfo = new ArrayList<>();
        for (PoiItem item : poiResult.getPois()) {
            // Logs the raw item's toString at info level, once per POI, before converting it.
            Log.i(TAG, item.toString());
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

            // Coordinate objects are converted to LocLatLonPoint only when they are non-null;
            // missing ones stay unset on the entity.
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
            // Each photo is reduced to its title and URL; the entity always receives a list, which
            // is empty when the POI's photo list is empty.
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
