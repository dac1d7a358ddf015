/*
 * Fetches a case task's detail by case id on the IO scheduler and delivers it on the main thread.
 * Instead of returning the outcome, it broadcasts it on the default EventBus tagged
 * "caseTaskDetail", so subscribers to AppResultData pick it out by that event type.
 */
package com.pelvolin.snapshot.viewModel

import cn.welnevan.hussars.model.AppResultData

import com.welnevan.rxretrofit.RxRetrofit
import com.pelvolin.snapshot.BizApi
import com.pelvolin.snapshot.model.CaseTaskEntity

import org.greenrobot.eventbus.EventBus

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CaseTaskViewModel {
    fun caseTaskDetail(caseId: String) {
        RxRetrofit.init("https://gateway.example:5443/rest/").create(BizApi::class.java)
            .caseTaskDetail(caseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                Subscriber<AppResultData<CaseTaskEntity>>() {
                // Nothing is done on completion because each result is already posted in onNext.
                override fun onCompleted() {

                }

                // Failures are posted as a result with code 600 so subscribers see one event type
                override fun onError(e: Throwable) {
                    AppResultData<CaseTaskEntity>(
                        600,
                        AppResultData.getErrorMsg(e.message)
                    ).run {
                        this.eventType = "caseTaskDetail"
                        EventBus.getDefault().post(this)
                    }
                }

                // The server result is posted whatever its code, so subscribers must check the
                // code themselves.
                override fun onNext(result: AppResultData<CaseTaskEntity>) {
                    result.eventType = "caseTaskDetail"
                    EventBus.getDefault().post(result)
                }

            })
    }
}
