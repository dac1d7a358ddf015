/*
 * Each public method sends one request through RxRetrofit to CommApi. The request runs on the io
 * scheduler, and its result comes back on the Android main thread. Nothing is returned to the
 * caller. Instead, the outcome is wrapped as an AppResultData, tagged with an eventType string and
 * posted on the default EventBus, so screens must subscribe there and filter by eventType.
 * Successes and failures carry the same tag. No state is kept between calls, because every method
 * builds its own RxRetrofit client.
 */
package com.pelvolin.comm.viewModel

import cn.welnevan.hussars.model.AppResultData
import com.welnevan.rxretrofit.RxRetrofit
import com.welnevan.rxretrofit.param.RetrofitParam
import com.pelvolin.comm.CommApi
import com.pelvolin.comm.ServerConfig
import com.pelvolin.comm.model.FileUploadEntity
import com.pelvolin.comm.model.UserEntity
import com.pelvolin.comm.model.UserVo
import com.pelvolin.comm.model.VersionEntity
import org.greenrobot.eventbus.EventBus
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.File
import java.util.ArrayList

/**
 * Holds no fields, so calls can be made in any order and any number of times; several calls in
 * flight post their results independently, in whatever order the responses arrive.
 */
class BaseViewModel {

    /**
     * 登录
     */
    fun userLogin(phoneNum: String, password: String, loginType: String) {
        // A fresh client is initialised on every call, with no extra headers for this request.
        RxRetrofit.init("https://api.example:5443/rest/").create(CommApi::class.java)
            .login(phoneNum, password, loginType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<UserEntity>>() {
                // Network or parsing failures arrive here instead of onNext, so a new
                // AppResultData is built with the fixed code 600 and the text from
                // AppResultData.getErrorMsg(e.message).
                override fun onError(e: Throwable) {
                    val baseEntity: AppResultData<Any> = AppResultData<Any>(
                        600,
                        AppResultData.getErrorMsg(e.message)
                    )
                    baseEntity.eventType = "userLogin"

                    EventBus.getDefault().post(baseEntity)
                }

                // The server's response object is posted as-is, so any failure code the server put
                // inside it must be checked by the subscriber.
                override fun onNext(entity: AppResultData<UserEntity>) {
                    entity.eventType = "userLogin"
                    EventBus.getDefault().post(entity)
                }

                // Left empty because the result has already been posted from onNext or onError.
                override fun onCompleted() {

                }
            })
    }

    /**
     * 获取最新的版本信息
     */
    fun getVersionForLast() {
        // Same pattern as userLogin; both outcomes reach subscribers tagged "getVersionForLast".
        RxRetrofit.init("https://api.example:5443/rest/").create(CommApi::class.java)
            .getVersionForLast()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<VersionEntity>>() {
                override fun onError(e: Throwable) {
                    val baseEntity: AppResultData<Any> = AppResultData<Any>(
                        600,
                        AppResultData.getErrorMsg(e.message)
                    )
                    baseEntity.eventType = "getVersionForLast"

                    EventBus.getDefault().post(baseEntity)
                }

                override fun onNext(entity: AppResultData<VersionEntity>) {
                    entity.eventType = "getVersionForLast"
                    EventBus.getDefault().post(entity)
                }

                override fun onCompleted() {

                }
            })
    }

    /**
     * 上传
     */
    fun uploadFileList(bizId: String, bizType: String, fileList: ArrayList<File>) {

        // This is the only request that passes ServerConfig.getHeader() into init, so those
        // headers go with the upload only; createFileListParam packs every File in fileList under
        // the part name "file".
        RxRetrofit.init("https://api.example:5443/rest/", ServerConfig.getHeader())
            .create(CommApi::class.java)
            .uploadFileList(
                bizId,
                bizType,
                RetrofitParam.createFileListParam("file", fileList)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<ArrayList<FileUploadEntity>>>() {
                // On success the list of FileUploadEntity results is posted with the tag
                // "uploadFileList".
                override fun onNext(entity: AppResultData<ArrayList<FileUploadEntity>>) {
                    entity.eventType = "uploadFileList"
                    EventBus.getDefault().post(entity)
                }

                override fun onError(e: Throwable) {
                    val baseEntity: AppResultData<Any> = AppResultData<Any>(
                        600,
                        AppResultData.getErrorMsg(e.message)
                    )
                    baseEntity.eventType = "uploadFileList"

                    EventBus.getDefault().post(baseEntity)
                }

                override fun onCompleted() {
                }

            })
    }

    // 获取验证码
    fun getPhoneCode(phoneNum: String, type: String) {
        // Only phoneNum is sent to the server, and the event tag is always the fixed string
        // "getPhoneCode".
        RxRetrofit.init("https://api.example:5443/rest/").create(CommApi::class.java)
            .getPhoneCode(phoneNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<String>>() {
                override fun onError(e: Throwable) {
                    val baseEntity: AppResultData<Any> =
                        AppResultData<Any>(600, AppResultData.getErrorMsg(e.message))
                    baseEntity.eventType = "getPhoneCode"

                    EventBus.getDefault().post(baseEntity)
                }

                override fun onNext(entity: AppResultData<String>) {
                    entity.eventType = "getPhoneCode"
                    EventBus.getDefault().post(entity)
                }

                override fun onCompleted() {

                }
            })
    }

    // 校验验证码
    fun checkPhoneCode(phone: String, verifyCode: String, eventType: String) {
        // The tag comes from the caller, so separate screens can run the same check and tell the
        // results apart; for example, passing "register" makes both success and failure arrive
        // with eventType "register".
        RxRetrofit.init("https://api.example:5443/rest/").create(CommApi::class.java)
            .checkPhoneCode(phone, verifyCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<String>>() {
                override fun onError(e: Throwable) {
                    val baseEntity: AppResultData<Any> =
                        AppResultData<Any>(600, AppResultData.getErrorMsg(e.message))
                    baseEntity.eventType = eventType

                    EventBus.getDefault().post(baseEntity)
                }

                override fun onNext(entity: AppResultData<String>) {
                    entity.eventType = eventType
                    EventBus.getDefault().post(entity)
                }

                override fun onCompleted() {

                }
            })
    }

    // 注册
    fun doRegister(userVo: UserVo) {
        // Only username, userphone and password are taken from userVo and sent; results are tagged
        // "doRegister".
        RxRetrofit.init("https://api.example:5443/rest/").create(CommApi::class.java)
            .doRegister(userVo.username, userVo.userphone, userVo.password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<String>>() {
                override fun onError(e: Throwable) {
                    val baseEntity: AppResultData<Any> =
                        AppResultData<Any>(600, AppResultData.getErrorMsg(e.message))
                    baseEntity.eventType = "doRegister"

                    EventBus.getDefault().post(baseEntity)
                }

                override fun onNext(entity: AppResultData<String>) {
                    entity.eventType = "doRegister"
                    EventBus.getDefault().post(entity)
                }

                override fun onCompleted() {

                }
            })
    }
}
