/*
 * Sends each request to the app server through a BizApi service and reports the outcome on the
 * default EventBus instead of returning it. Every method takes the same path: it builds the
 * service with RxRetrofit, runs the call on the io scheduler, switches to the Android main thread,
 * then posts one AppResultData. A success posts the server's object; a failure posts a new
 * AppResultData with code 600 and a message from AppResultData.getErrorMsg. Each method tags what
 * it posts with its own name as the event type, so a caller must register with EventBus before
 * calling and filter on that tag.
 */
package com.pelvolin.snapshot.viewModel

import cn.welnevan.hussars.model.AppPageData
import cn.welnevan.hussars.model.AppResultData
import cn.welnevan.hussars.model.VoPage
import com.alibaba.fastjson.JSON
import com.welnevan.rxretrofit.RxRetrofit
import com.pelvolin.comm.model.BankEntity
import com.pelvolin.snapshot.BizApi
import com.pelvolin.snapshot.model.CashInfoEntity
import com.pelvolin.snapshot.model.NewsEntity
import org.greenrobot.eventbus.EventBus
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Holds no fields; each method is fire-and-forget, and its only output is an event posted on the
 * main thread.
 */
class NewsViewModel {

    /**
     * Fetches one page of the user's finished cash-out records; pageNum goes to the server
     * unchanged, so the paging rules are the server's.
     */
    fun toGetUserFinishCashOutList(userId: String, pageNum: Int) {
        // Every call runs RxRetrofit.init with the base URL and create before issuing the request;
        // the returned Subscription is not kept.
        RxRetrofit.init("https://app-server.example:5443/rest/").create(BizApi::class.java).toGetUserFinishCashOutList(userId, pageNum)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<AppPageData<CashInfoEntity>>>() {
                // Left empty because onNext has already posted the result; nothing more happens
                // when the stream ends.
                override fun onCompleted() {
                }

                // Network, parsing and other stream errors all end here; without this branch a
                // listener waiting for the tag would never hear back.
                override fun onError(e: Throwable) { //失败
                    val data = AppResultData<AppPageData<CashInfoEntity>>(
                        600,
                        AppResultData.getErrorMsg(e.message)
                    )
                    // The tag is needed because generic types are erased at runtime: EventBus sees
                    // every post here as a plain AppResultData, so listeners can only tell, for
                    // example, a bind reply from an unbind reply by this string.
                    data.setEventType("toGetUserFinishCashOutList")
                    EventBus.getDefault().post(data)
                }

                // The server's object is posted as it arrived; its own code and message are not
                // checked here, so a refusal from the server still comes through this path.
                override fun onNext(result: AppResultData<AppPageData<CashInfoEntity>>) {
                    result.setEventType("toGetUserFinishCashOutList");
                    EventBus.getDefault().post(result);
                }
            })
    }


    /**
     * Sends the card number, real name, ID card number, phone and token to toBindingBankAccount
     * and posts the reply tagged "doBindingUserAndBankCard".
     */
    fun doBindingUserAndBankCard(
        userId: String,
        bankCard: String,
        userRealName: String,
        userIdCard: String,
        userPhone: String,
        token: String
    ) {
        RxRetrofit.init("https://app-server.example:5443/rest/").create(BizApi::class.java).toBindingBankAccount(
            userId,
            bankCard,
            userRealName,
            userIdCard,
            userPhone,
            token
        )
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<String>>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) { //失败
                    val data = AppResultData<String>(
                        600,
                        AppResultData.getErrorMsg(e.message)
                    )
                    data.setEventType("doBindingUserAndBankCard")
                    EventBus.getDefault().post(data)
                }

                override fun onNext(result: AppResultData<String>) {
                    result.setEventType("doBindingUserAndBankCard");
                    EventBus.getDefault().post(result);
                }
            })
    }

    /**
     * Asks the server to unbind the given card from the user; the String payload of the reply is
     * passed on untouched.
     */
    fun unBindUserBankCard(userId: String, bankCard: String) {
        RxRetrofit.init("https://app-server.example:5443/rest/").create(BizApi::class.java).unBindUserBankCard(userId, bankCard)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<String>>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) { //失败
                    val data = AppResultData<String>(
                        600,
                        AppResultData.getErrorMsg(e.message)
                    )
                    data.setEventType("unBindUserBankCard")
                    EventBus.getDefault().post(data)
                }

                override fun onNext(result: AppResultData<String>) {
                    result.setEventType("unBindUserBankCard");
                    EventBus.getDefault().post(result);
                }
            })
    }

    /**
     * The tag follows this method's name, not the getQueryBindedCard endpoint it calls, so
     * listeners must match "getQueryBindingCard".
     */
    fun getQueryBindingCard(userId: String) {
        RxRetrofit.init("https://app-server.example:5443/rest/").create(BizApi::class.java).getQueryBindedCard(userId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<BankEntity>>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) { //失败
                    val data = AppResultData<BankEntity>(
                        600,
                        AppResultData.getErrorMsg(e.message)
                    )
                    data.setEventType("getQueryBindingCard")
                    EventBus.getDefault().post(data)
                }

                override fun onNext(result: AppResultData<BankEntity>) {
                    result.setEventType("getQueryBindingCard");
                    EventBus.getDefault().post(result);
                }
            })
    }

    /**
     * Same flow as toGetUserFinishCashOutList, but for records not yet cashed out, tagged
     * "toGetUserNoCashOutList".
     */
    fun toGetUserNoCashOutList(userId: String, pageNum: Int) {
        RxRetrofit.init("https://app-server.example:5443/rest/").create(BizApi::class.java).toGetUserNoCashOutList(userId, pageNum)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<AppPageData<CashInfoEntity>>>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) { //失败
                    val data = AppResultData<AppPageData<CashInfoEntity>>(
                        600,
                        AppResultData.getErrorMsg(e.message)
                    )
                    data.setEventType("toGetUserNoCashOutList")
                    EventBus.getDefault().post(data)
                }

                override fun onNext(result: AppResultData<AppPageData<CashInfoEntity>>) {
                    result.setEventType("toGetUserNoCashOutList");
                    EventBus.getDefault().post(result);
                }
            })
    }

    //用户点击成功提现
    fun toCashOutSuccess(userId: String, caseId: String, token: String) {
        // The endpoint receives caseId first and userId second, the reverse of this method's
        // parameter order.
        RxRetrofit.init("https://app-server.example:5443/rest/").create(BizApi::class.java).toCashOutSuccess(caseId, userId, token)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<String>>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) { //失败
                    val data = AppResultData<String>(
                        600,
                        AppResultData.getErrorMsg(e.message)
                    )
                    data.setEventType("toCashOutSuccess")
                    EventBus.getDefault().post(data)
                }

                override fun onNext(result: AppResultData<String>) {
                    result.setEventType("toCashOutSuccess");
                    EventBus.getDefault().post(result);
                }
            })
    }

    //获取银行账户信息
    fun getBankCardCipher(userId: String) {
        // Posts whatever String the server returns under the "getBankCardCipher" tag; nothing is
        // decoded here.
        RxRetrofit.init("https://app-server.example:5443/rest/").create(BizApi::class.java).getBankCardCipher(userId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<String>>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) { //失败
                    val data = AppResultData<String>(
                        600,
                        AppResultData.getErrorMsg(e.message)
                    )
                    data.setEventType("getBankCardCipher")
                    EventBus.getDefault().post(data)
                }

                override fun onNext(result: AppResultData<String>) {
                    result.setEventType("getBankCardCipher");
                    EventBus.getDefault().post(result);
                }
            })
    }

    public fun newsPage(pageVo: VoPage<String>) {

        // The page request is serialized to one JSON string with fastjson and sent as a single
        // argument instead of separate fields.
        RxRetrofit.init("https://app-server.example:5443/rest/").create(BizApi::class.java).newsPage(JSON.toJSONString(pageVo))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<AppPageData<NewsEntity>>>() {
                // In this subscriber onError comes first, but it acts like the others: a code-600
                // result tagged "newsPage".
                override fun onError(e: Throwable) {
                    val data = AppResultData<AppPageData<NewsEntity>>(
                        600,
                        AppResultData.getErrorMsg(e.message)
                    )
                    data.setEventType("newsPage")
                    EventBus.getDefault().post(data)
                }

                override fun onCompleted() {
                }

                // A page of NewsEntity items is posted on the main thread, tagged "newsPage".
                override fun onNext(result: AppResultData<AppPageData<NewsEntity>>) {
                    result.setEventType("newsPage")
                    EventBus.getDefault().post(result)
                }

            })
    }
}
