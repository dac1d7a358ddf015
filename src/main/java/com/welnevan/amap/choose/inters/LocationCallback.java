package com.welnevan.amap.choose.inters;

import com.welnevan.amap.choose.bean.LocationBean;

/**
 * Receives each fix of LocationHelper.recycleLocation.
 */
public interface LocationCallback {

    void onLocation(LocationBean locationBean);
}
