/*
 * Runs case-reporting requests against a REST backend with RxJava and publishes each outcome on
 * the default EventBus instead of returning it. Every method follows the same path: build a BizApi
 * proxy for the base URL, do the request on the io scheduler, switch to the Android main thread,
 * then either tag the server's AppResultData with an event-type string or, on failure, wrap the
 * error in a new AppResultData with code 600 under the same tag. Screens therefore get results by
 * subscribing to AppResultData events and filtering on eventType, then on the code. The class
 * keeps no state, so calls may be made in any order.
 */
package com.pelvolin.snapshot.viewModel

import cn.welnevan.hussars.model.AppPageData
import cn.welnevan.hussars.model.AppResultData
import com.welnevan.rxretrofit.RxRetrofit
import com.pelvolin.comm.ServerConfig
import com.pelvolin.comm.model.FileUploadEntity
import com.pelvolin.snapshot.BizApi
import com.pelvolin.snapshot.model.CaseEntity
import com.pelvolin.snapshot.model.CaseReq
import com.pelvolin.snapshot.model.CaseTaskEntity
import com.pelvolin.snapshot.model.RewardEntity
import okhttp3.MultipartBody
import org.greenrobot.eventbus.EventBus
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Holds no fields and returns nothing from any method, so callers can only learn a result by
 * listening on the EventBus for the matching eventType.
 */
class CaseViewModel {

    /**
     * Posts one page of home-screen cases under the tag "getHomeCasePageData"; pageNum is passed
     * to the API unchanged.
     */
    fun getHomeCasePageData(userId: String, pageNum: Int) {
        // A new RxRetrofit service is built on every call rather than reused, and each method
        // below repeats this setup with the same base URL.
        RxRetrofit.init("https://api.example:5443/rest/").create(BizApi::class.java)
            .getHomeCasePageData(userId, pageNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<AppPageData<CaseEntity>>>() {

                // Completion posts nothing, so a stream that completes without emitting produces
                // no event and a listener waiting on this tag never hears back.
                override fun onCompleted() {
                }

                // Failures such as network errors arrive here rather than in onNext, and are
                // turned into an event so the listener needs only one handler per tag.
                override fun onError(e: Throwable) {
                    // Code 600 marks a client-side failure built here, as opposed to a code
                    // returned by the server; for example, a timeout posts an AppResultData with
                    // code 600 and a message built from e.message by getErrorMsg.
                    val resultData = AppResultData<Any>(600, AppResultData.getErrorMsg(e.message))
                    resultData.eventType = "getHomeCasePageData"
                    EventBus.getDefault().post(resultData)
                }

                // Because generics are erased at runtime, EventBus delivers this
                // AppResultData<AppPageData<CaseEntity>> and the AppResultData<Any> from onError
                // to the same AppResultData subscribers, which is why the eventType tag is set on
                // both paths.
                override fun onNext(result: AppResultData<AppPageData<CaseEntity>>) {
                    result.eventType = "getHomeCasePageData"
                    EventBus.getDefault().post(result)
                }
            })
    }

    /**
     * The argument order is userId, latitude, longitude.
     */
    fun uploadLocationInto(userId: String, latitude: Double, longitude: Double) {
        // Sends the user's position with the same io-to-main-thread scheduling as the other calls.
        RxRetrofit.init("https://api.example:5443/rest/").create(BizApi::class.java)
            .uploadLocationInto(userId, latitude, longitude)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<String>>() {

                override fun onCompleted() {
                }

                // Location upload results are not posted to the event bus
                override fun onError(e: Throwable) {
                    val resultData = AppResultData<Any>(600, AppResultData.getErrorMsg(e.message))
                    resultData.eventType = "getHomeCasePageData"
                }

                override fun onNext(result: AppResultData<String>) {
                    result.eventType = "getHomeCasePageData"
                }
            })
    }


    /**
     * Fetches reward details for a possibly null userId, which is handed to BizApi without a
     * check, and posts them as "getUserRewardInfo".
     */
    fun getUserRewardInfo(userId: String?) {
        RxRetrofit.init("https://api.example:5443/rest/").create(BizApi::class.java)
            .getUserRewardInfo(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<RewardEntity>>() {

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    val resultData = AppResultData<Any>(600, AppResultData.getErrorMsg(e.message))
                    resultData.eventType = "getUserRewardInfo"
                    EventBus.getDefault().post(resultData)
                }

                override fun onNext(result: AppResultData<RewardEntity>) {
                    result.eventType = "getUserRewardInfo"
                    EventBus.getDefault().post(result)
                }
            })
    }


    /**
     * Takes no arguments and posts the case-type list as a String payload under
     * "getLoadAllCaseTypes", leaving any parsing to the listener.
     */
    fun getLoadAllCaseTypes() {
        RxRetrofit.init("https://api.example:5443/rest/").create(BizApi::class.java)
            .getLoadAllCaseTypes()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<String>>() {

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    val resultData = AppResultData<Any>(600, AppResultData.getErrorMsg(e.message))
                    resultData.eventType = "getLoadAllCaseTypes"
                    EventBus.getDefault().post(resultData)
                }

                override fun onNext(result: AppResultData<String>) {
                    result.eventType = "getLoadAllCaseTypes"
                    EventBus.getDefault().post(result)
                }
            })
    }

    /**
     * Uploads one multipart file part along with its form and department metadata, and posts the
     * resulting FileUploadEntity as "toPostUploadFileData".
     */
    fun toPostUploadFileData(body: MultipartBody.Part, formId: String, type: String, source: String, departCode: String) {
        // Unlike the other calls, this one passes ServerConfig.getHeader() to RxRetrofit.init
        // together with the base URL.
        RxRetrofit.init("https://api.example:5443/rest/", ServerConfig.getHeader()).create(BizApi::class.java)
            .toPostUploadFileData(body, formId, type, source, departCode)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<FileUploadEntity>>() {
                override fun onNext(result: AppResultData<FileUploadEntity>) {
                    result.eventType = "toPostUploadFileData"
                    EventBus.getDefault().post(result)
                }

                override fun onError(e: Throwable) {
                    val resultData = AppResultData<Any>(600, AppResultData.getErrorMsg(e.message))
                    resultData.eventType = "toPostUploadFileData"
                    EventBus.getDefault().post(resultData)
                }

                override fun onCompleted() {

                }

            })
    }

    /**
     * Asks the server for a CaseEntity under "getCaseId"; its result can be read by a listener
     * before toSaveUploadCase is called.
     */
    fun getCaseId() {
        RxRetrofit.init("https://api.example:5443/rest/").create(BizApi::class.java).toGetCaseId()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<CaseEntity>>() {
                override fun onNext(result: AppResultData<CaseEntity>) {
                    result.eventType = "getCaseId"
                    EventBus.getDefault().post(result)
                }

                override fun onError(e: Throwable) {
                    val resultData = AppResultData<Any>(600, AppResultData.getErrorMsg(e.message))
                    resultData.eventType = "getCaseId"
                    EventBus.getDefault().post(resultData)
                }

                override fun onCompleted() {

                }

            })
    }

    /**
     * Deletes a file by id and posts a Boolean result as "delFileById".
     */
    fun delFileById(id: String) {
        RxRetrofit.init("https://api.example:5443/rest/").create(BizApi::class.java).toDeleteFile(id)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<Boolean>>() {
                override fun onNext(result: AppResultData<Boolean>) {
                    result.eventType = "delFileById"
                    EventBus.getDefault().post(result)
                }

                override fun onError(e: Throwable) {
                    val resultData = AppResultData<Any>(600, AppResultData.getErrorMsg(e.message))
                    resultData.eventType = "delFileById"
                    EventBus.getDefault().post(resultData)
                }

                override fun onCompleted() {

                }

            })
    }

    /**
     * Unpacks CaseReq into ten positional arguments; since Kotlin binds them by position, this
     * order has to match the parameter order of BizApi.toSaveUploadCase or values land in the
     * wrong fields, such as longitude and latitude swapped.
     */
    fun toSaveUploadCase(caseReq: CaseReq) {
        RxRetrofit.init("https://api.example:5443/rest/").create(BizApi::class.java).toSaveUploadCase(
            caseReq.caseId,
            caseReq.longitude,
            caseReq.latitude,
            caseReq.reportTime,
            caseReq.address,
            caseReq.location,
            caseReq.description,
            caseReq.reportPersonId,
            caseReq.reportPerson,
            caseReq.imgUrl
        )
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<CaseEntity>>() {
                override fun onNext(result: AppResultData<CaseEntity>) {
                    result.eventType = "toSaveUploadCase"
                    EventBus.getDefault().post(result)
                }

                override fun onError(e: Throwable) {
                    val resultData = AppResultData<Any>(600, AppResultData.getErrorMsg(e.message))
                    resultData.eventType = "toSaveUploadCase"
                    EventBus.getDefault().post(resultData)
                }

                override fun onCompleted() {

                }

            })
    }

    /**
     * Posts one page of the cases for the given user under "getCaseListByMePageData"; if two pages
     * are requested at once, both events share this tag and can arrive in either order.
     */
    fun getCaseListByMePageData(userId: String?, pageNum: Int) {
        RxRetrofit.init("https://api.example:5443/rest/").create(BizApi::class.java)
            .getCaseListByMePageData(userId, pageNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<AppPageData<CaseEntity>>>() {

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    val resultData = AppResultData<Any>(600, AppResultData.getErrorMsg(e.message))
                    resultData.eventType = "getCaseListByMePageData"
                    EventBus.getDefault().post(resultData)
                }

                override fun onNext(result: AppResultData<AppPageData<CaseEntity>>) {
                    result.eventType = "getCaseListByMePageData"
                    EventBus.getDefault().post(result)
                }
            })
    }

    /**
     * Loads a single case by caseId and posts it as "caseDetail"; the tag does not carry the id,
     * so overlapping detail requests are told apart only by the CaseEntity payload.
     */
    fun caseDetail(caseId: String) {
        RxRetrofit.init("https://api.example:5443/rest/").create(BizApi::class.java)
            .caseDetail(caseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<CaseEntity>>() {

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    val resultData = AppResultData<Any>(600, AppResultData.getErrorMsg(e.message))
                    resultData.eventType = "caseDetail"
                    EventBus.getDefault().post(resultData)
                }

                override fun onNext(result: AppResultData<CaseEntity>) {
                    result.eventType = "caseDetail"
                    EventBus.getDefault().post(result)
                }
            })
    }

    /**
     * Posts a page of CaseTaskEntity items under "getTaskListOwnPageData"; userId and departId may
     * be null and, like hasDone and pageNum, are forwarded to BizApi unchanged.
     */
    fun getTaskListOwnPageData(userId: String?, departId: String?, hasDone: Int, pageNum: Int) {
        RxRetrofit.init("https://api.example:5443/rest/").create(BizApi::class.java)
            .getTaskListOwnPageData(userId, departId, hasDone, pageNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<AppPageData<CaseTaskEntity>>>() {

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    val resultData = AppResultData<Any>(600, AppResultData.getErrorMsg(e.message))
                    resultData.eventType = "getTaskListOwnPageData"
                    EventBus.getDefault().post(resultData)
                }

                override fun onNext(result: AppResultData<AppPageData<CaseTaskEntity>>) {
                    result.eventType = "getTaskListOwnPageData"
                    EventBus.getDefault().post(result)
                }
            })
    }
}
