/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, with one abstract method per
 * server action. The actions cover case creation and lookup, file upload and deletion, bank card
 * binding, cash-out records, task lists, news, rewards and location reporting. Retrofit builds the
 * implementation at runtime. It joins each relative path to its configured base URL and appends
 * every @Query argument to the query string already in that path. Every call returns an RxJava 1
 * Observable whose payload is wrapped in AppResultData, and paged lists nest an AppPageData inside
 * it, so callers unwrap two or three layers.
 */
package com.pelvolin.snapshot;

import cn.welnevan.hussars.model.AppPageData;
import cn.welnevan.hussars.model.AppResultData;

import com.pelvolin.comm.model.BankEntity;
import com.pelvolin.comm.model.FileUploadEntity;
import com.pelvolin.snapshot.model.CaseEntity;
import com.pelvolin.snapshot.model.CaseTaskEntity;
import com.pelvolin.snapshot.model.CashInfoEntity;
import com.pelvolin.snapshot.model.NewsEntity;
import com.pelvolin.snapshot.model.RewardEntity;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface BizApi {

    /**
     * Takes no arguments, so the request URL is the bare relative path with its embedded query
     * key. The CaseEntity it yields arrives inside AppResultData and is the same type that
     * toSaveUploadCase and caseDetail return. toSaveUploadCase is the call that sends a caseId
     * together with the report's coordinates, time, address, description, reporter and image URL,
     * all as plain strings.
     */
    @GET("appBxpController?getCaseId")
    Observable<AppResultData<CaseEntity>> toGetCaseId();

    /**
     * 保存信息采集录入的案件信息
     */
    @GET("appBxpController?createCitycase")
    Observable<AppResultData<CaseEntity>> toSaveUploadCase(
            @Query("caseId") String caseId,
            @Query("longitude") String longitude,
            @Query("latitude") String latitude,
            @Query("reportTime") String reportTime,
            @Query("address") String address,
            @Query("location") String location,
            @Query("description") String description,
            @Query("reportPersonId") String reportPersonId,
            @Query("reportPerson") String reportPerson,
            @Query("imgUrl") String imgUrl

    );

    /**
     * 上传文件
     */
    @Multipart
    @POST("appBxpController?uploadFile")
    Observable<AppResultData<FileUploadEntity>> toPostUploadFileData(@Part MultipartBody.Part file,
                                                                     @Query("formId") String formId,
                                                                     @Query("type") String type,
                                                                     @Query("source") String source,
                                                                     @Query("departcode") String departcode

    );

    /**
     * 删除文件
     */
    @GET("appBxpController?deleteFile")
    Observable<AppResultData<Boolean>> toDeleteFile(
            @Query("fileId") String fileId
    );

    /**
     * 获取银行卡密文
     */
    @GET("appBxpController?getCipher")
    Observable<AppResultData<String>> getBankCardCipher(@Query("userId") String userId);

    /**
     * 首页显示
     */
    @GET("appBxpController?caseAllFinishList")
    Observable<AppResultData<AppPageData<CaseEntity>>> getHomeCasePageData(
            @Query("userId") String userId,
            @Query("pageNumber") int pageNumber
    );

    /**
     * 查询已绑定的银行卡
     */
    @GET("appBxpController?getBindedCard")
    Observable<AppResultData<BankEntity>> getQueryBindedCard(
            @Query("userId") String userId);

    /**
     * 绑定账号
     */
    @GET("appBxpController?bandUserBankCard")
    Observable<AppResultData<String>> toBindingBankAccount(
            @Query("userId") String userId,
            @Query("bankCard") String bankCard,
            @Query("userRealName") String userRealName,
            @Query("userIdCard") String userIdCard,
            @Query("userPhone") String userPhone,
            @Query("token") String token
    );

    /**
     * 解绑账号
     */
    @GET("appBxpController?unBindUserBankCard")
    Observable<AppResultData<String>> unBindUserBankCard(
            @Query("userId") String userId,
            @Query("bankCard") String bankCard);

    /**
     * 确认提现
     */
    @GET("appBxpController?bonusDrawnSuccessPushBack")
    Observable<AppResultData<String>> toCashOutSuccess(
            @Query("caseId") String caseId,
            @Query("userId") String userId,
            @Query("token") String token
    );

    /**
     * 查询未提现记录列表
     */
    @GET("appBxpController?getUserBounsDetailUndrawnList")
    Observable<AppResultData<AppPageData<CashInfoEntity>>> toGetUserNoCashOutList(
            @Query("userId") String userId,
            @Query("pageNumber") int pageNumber
    );

    /**
     * 查询已提现记录列表
     */
    @GET("appBxpController?getUserBonusDetailDrawnList")
    Observable<AppResultData<AppPageData<CashInfoEntity>>> toGetUserFinishCashOutList(
            @Query("userId") String userId,
            @Query("pageNumber") int pageNumber
    );

    /**
     * 查询我的案件 pending worklist
     */
    @GET("appBxpController?caseListOwn")
    Observable<AppResultData<AppPageData<CaseEntity>>> getCaseListByMePageData(
            @Query("userId") String userId,
            @Query("pageNumber") int pageNumber
    );

    /**
     * 查询我的案件 finished worklist
     */
    @GET("appBxpController?caseOwnFinishList")
    Observable<AppResultData<AppPageData<CaseEntity>>> getCaseFinishByMePageData(
            @Query("userId") String userId,
            @Query("pageNumber") int pageNumber
    );

    /**
     * 查询我的任务列表
     */
    @GET("appXLController?taskListOwn")
    Observable<AppResultData<AppPageData<CaseTaskEntity>>> getTaskListOwnPageData(
            @Query("userId") String userId,
            @Query("departcode") String departcode,
            @Query("isDone") int isDone,
            @Query("pageNumber") int pageNumber
    );


    /**
     * 获取用户奖励信息
     */
    @GET("appBxpController.do?getUserRewardInfo")
    Observable<AppResultData<RewardEntity>> getUserRewardInfo(
            @Query("userId") String userId);


    /**
     * 新闻列表分页数据
     */
    @POST("appNewsCtrl.do?newsPage")
    Observable<AppResultData<AppPageData<NewsEntity>>> newsPage(
            @Query("jsonStr") String jsonStr
    );

    /**
     * 上传人员位置
     */
    @POST("appBxpController.do?personLocation")
    Observable<AppResultData<String>> uploadLocationInto(
            @Query("userId") String userId,
            @Query("latitude") Double latitude,
            @Query("longitude") Double longitude
    );

    /**
     * 案件详情
     */
    @GET("appBxpController?caseDetail")
    Observable<AppResultData<CaseEntity>> caseDetail(
            @Query("caseId") String caseId
    );

    /**
     * 任务详情
     */
    @GET("appXLController?taskDetail")
    Observable<AppResultData<CaseTaskEntity>> caseTaskDetail(
            @Query("caseId") String caseId
    );

    /**
     * 查询所有案件类型
     */
    @GET("appBxpController?loadAllCaseTypes")
    Observable<AppResultData<String>> getLoadAllCaseTypes();
}
