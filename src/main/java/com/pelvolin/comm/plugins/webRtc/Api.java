package com.pelvolin.comm.plugins.webRtc;

import cn.welnevan.hussars.model.AppResultData;

import com.pelvolin.comm.plugins.webRtc.entity.RtcUser;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Online users are fetched over a GET, with userId added as a query parameter.
 */
@Deprecated
public interface Api {

    /**
     * 获取在线用户
     */
    @GET("webRtcController.do?getOnlineUsers")
    Observable<AppResultData<ArrayList<RtcUser>>> getOnlineUsers(@Query("userId") String userId);

}
