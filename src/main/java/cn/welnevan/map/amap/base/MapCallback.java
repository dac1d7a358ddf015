package cn.welnevan.map.amap.base;

/**
 * Answer of an asynchronous map query.
 */
public interface MapCallback<T> {

    void onSuccess(T data);

    void onFail(String msg);
}
