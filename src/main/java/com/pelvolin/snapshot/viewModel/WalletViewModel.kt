/*
 * Wraps wallet and bank-card calls to the remote BizApi and reports their results as EventBus
 * events, not as return values. Each public method builds the API from RxRetrofit with DEFAULT_URL
 * and runs the request on the IO scheduler. It then delivers the outcome on the Android main
 * thread, tags it with the method's own name through setEventType, and posts it to the default
 * EventBus. Callers therefore register on EventBus and tell replies apart by that tag. No state is
 * kept between calls, so the methods can be called in any order.
 */
package com.pelvolin.snapshot.viewModel

import android.annotation.SuppressLint
import cn.welnevan.hussars.model.AppPageData
import cn.welnevan.hussars.model.AppResultData
import com.welnevan.rxretrofit.RxRetrofit
import com.pelvolin.comm.model.BankEntity
import com.pelvolin.snapshot.BizApi
import com.pelvolin.snapshot.model.CashInfoEntity
import org.greenrobot.eventbus.EventBus
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Base address shared by every request in this class; changing it moves all seven calls at once.
 */
private const val DEFAULT_URL = "https://api.wallet.example:5443/rest/"

/**
 * Holds no fields; every method starts its own independent request and returns at once with Unit.
 */
class WalletViewModel {

    /**
     * 绑定用户与银行卡关系
     */
    @SuppressLint("CheckResult")
    fun doBindingUserAndBankCard(
        userId: String,
        bankCard: String,
        userRealName: String,
        userIdCard: String,
        userPhone: String,
        token: String
    ) {
        // The returned subscription is discarded, which is what the CheckResult suppression
        // covers, so a request started here cannot be cancelled from this class.
        RxRetrofit.init(DEFAULT_URL)
            .create(BizApi::class.java)
            .toBindingBankAccount(userId, bankCard, userRealName, userIdCard, userPhone, token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<String?>>() {
                // Completion posts nothing, so listeners see a result only through onNext or
                // onError.
                override fun onCompleted() {}
                override fun onNext(result: AppResultData<String?>) {
                    // The tag equals the method name, and listeners use it to tell this reply
                    // apart from the others, which share the AppResultData type.
                    result.setEventType("doBindingUserAndBankCard")
                    EventBus.getDefault().post(result)
                }

                // Transport or parsing failures are turned into a result event rather than thrown,
                // so the caller's listener handles success and failure in the same place.
                override fun onError(e: Throwable) {
                    // The failure result always carries code 600 and a String payload, even when
                    // the success type differs, so a listener matching on the tag must allow
                    // either payload shape.
                    val result = AppResultData<String?>(
                        600,
                        AppResultData.getErrorMsg(e.message)
                    )
                    result.setEventType("doBindingUserAndBankCard")
                    EventBus.getDefault().post(result)
                }
            })
    }

    /**
     * 解绑用户与银行卡关系
     */
    @SuppressLint("CheckResult")
    fun unBindUserBankCard(userId: String, bankCard: String) {
        // Same flow as binding, but the success type is a non-null String; on error the posted
        // result is still typed with String?.
        RxRetrofit.init(DEFAULT_URL)
            .create(BizApi::class.java)
            .unBindUserBankCard(userId, bankCard)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<String>>() {
                override fun onCompleted() {}
                override fun onNext(result: AppResultData<String>) {
                    result.setEventType("unBindUserBankCard")
                    EventBus.getDefault().post(result)
                }

                override fun onError(e: Throwable) {
                    val result = AppResultData<String?>(
                        600,
                        AppResultData.getErrorMsg(e.message)
                    )
                    result.setEventType("unBindUserBankCard")
                    EventBus.getDefault().post(result)
                }
            })
    }

    /**
     * 获取用户绑定的银行卡信息
     */
    @SuppressLint("CheckResult")
    fun getQueryBindingCard(userId: String) {
        // On success the payload is a BankEntity, but an error under the same tag carries only a
        // String message, so listeners should check the code before reading the entity.
        RxRetrofit.init(DEFAULT_URL)
            .create(BizApi::class.java)
            .getQueryBindedCard(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<BankEntity>>() {
                override fun onCompleted() {}
                override fun onNext(result: AppResultData<BankEntity>) {
                    result.setEventType("getQueryBindingCard")
                    EventBus.getDefault().post(result)
                }

                override fun onError(e: Throwable) {
                    val result = AppResultData<String?>(
                        600,
                        AppResultData.getErrorMsg(e.message)
                    )
                    result.setEventType("getQueryBindingCard")
                    EventBus.getDefault().post(result)
                }
            })
    }

    /**
     * 获取用户未提现列表
     */
    @SuppressLint("CheckResult")
    fun toGetUserNoCashOutList(userId: String, pageNum: Int) {
        // pageNum is passed through unchanged, so paging, such as asking for page 2 after page 1,
        // is left to the caller and the server.
        RxRetrofit.init(DEFAULT_URL)
            .create(BizApi::class.java)
            .toGetUserNoCashOutList(userId, pageNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<AppPageData<CashInfoEntity>>>() {
                override fun onCompleted() {}
                // A page of CashInfoEntity items arrives wrapped in AppPageData inside
                // AppResultData, and it is posted as a single event.
                override fun onNext(result: AppResultData<AppPageData<CashInfoEntity>>) {
                    result.setEventType("toGetUserNoCashOutList")
                    EventBus.getDefault().post(result)
                }

                override fun onError(e: Throwable) {
                    val result = AppResultData<String?>(
                        600,
                        AppResultData.getErrorMsg(e.message)
                    )
                    result.setEventType("toGetUserNoCashOutList")
                    EventBus.getDefault().post(result)
                }
            })
    }

    /**
     * 获取用户已完成提现列表
     */
    @SuppressLint("CheckResult")
    fun toGetUserFinishCashOutList(userId: String, pageNum: Int) {
        // Mirrors the pending list request above; the two differ only in the API method called and
        // the event tag, so listeners need the tag to know which list a page belongs to.
        RxRetrofit.init(DEFAULT_URL)
            .create(BizApi::class.java)
            .toGetUserFinishCashOutList(userId, pageNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<AppPageData<CashInfoEntity>>>() {
                override fun onCompleted() {}
                override fun onNext(result: AppResultData<AppPageData<CashInfoEntity>>) {
                    result.setEventType("toGetUserFinishCashOutList")
                    EventBus.getDefault().post(result)
                }

                override fun onError(e: Throwable) {
                    val result = AppResultData<String?>(
                        600,
                        AppResultData.getErrorMsg(e.message)
                    )
                    result.setEventType("toGetUserFinishCashOutList")
                    EventBus.getDefault().post(result)
                }
            })
    }

    /**
     * 确认提现完成
     */
    @SuppressLint("CheckResult")
    fun toCashOutSuccess(userId: String, caseId: String, token: String) {
        // The arguments go to the API in the order caseId, userId, token, which is not the order
        // of this method's parameters.
        RxRetrofit.init(DEFAULT_URL)
            .create(BizApi::class.java)
            .toCashOutSuccess(caseId, userId, token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<String?>>() {
                override fun onCompleted() {}
                override fun onNext(result: AppResultData<String?>) {
                    result.setEventType("toCashOutSuccess")
                    EventBus.getDefault().post(result)
                }

                override fun onError(e: Throwable) {
                    val result = AppResultData<String?>(
                        600,
                        AppResultData.getErrorMsg(e.message)
                    )
                    result.setEventType("toCashOutSuccess")
                    EventBus.getDefault().post(result)
                }
            })
    }

    /**
     * 获取密文Api
     */
    @SuppressLint("CheckResult")
    fun getBankCardCipher(userId: String) {
        // The result is posted on the main thread, so a listener using EventBus's default posting
        // mode also runs on the main thread.
        RxRetrofit.init(DEFAULT_URL)
            .create(BizApi::class.java)
            .getBankCardCipher(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<String?>>() {
                override fun onCompleted() {}
                override fun onNext(result: AppResultData<String?>) {
                    result.setEventType("getBankCardCipher")
                    EventBus.getDefault().post(result)
                }

                override fun onError(e: Throwable) {
                    // As in every method here, the error result is built locally from the
                    // exception message through getErrorMsg, so no server response is involved on
                    // this path.
                    val result = AppResultData<String?>(
                        600,
                        AppResultData.getErrorMsg(e.message)
                    )
                    result.setEventType("getBankCardCipher")
                    EventBus.getDefault().post(result)
                }
            })
    }
}
