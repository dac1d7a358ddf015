/*
 * Fetches the online-user list over Retrofit with RxJava, running the request on the IO scheduler
 * and delivering on the main thread. Both success and failure are tagged loadRtcUserList and
 * posted to EventBus instead of being returned, so callers listen for that event.
 */
package com.pelvolin.comm.plugins.webRtc

import cn.welnevan.hussars.model.AppResultData

import com.welnevan.rxretrofit.RxRetrofit
import com.pelvolin.comm.plugins.webRtc.entity.RtcUser

import org.greenrobot.eventbus.EventBus

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RtcViewModel {

    fun loadRtcUserList(userId: String) {
        RxRetrofit.init("https://rtc-server.example:5443/rest/")
            .create(Api::class.java).getOnlineUsers(userId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                Subscriber<AppResultData<ArrayList<RtcUser>>>() {

                override fun onCompleted() {}

                // Failures become a result with code 600 and the message from
                // AppResultData.getErrorMsg, so subscribers see one event shape.
                override fun onError(e: Throwable) {
                    val resultInfo: AppResultData<ArrayList<RtcUser>> = AppResultData(
                        600,
                        AppResultData.getErrorMsg(e.message)
                    )
                    resultInfo.eventType = "loadRtcUserList"
                    EventBus.getDefault().post(resultInfo)
                }

                override fun onNext(result: AppResultData<ArrayList<RtcUser>>) {
                    result.eventType = "loadRtcUserList"

                    EventBus.getDefault().post(result)
                }
            })
    }
}
