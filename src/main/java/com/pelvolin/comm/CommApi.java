/*
 * Declares the Retrofit service for login, registration, latest-version lookup, phone verification
 * codes and file uploads. Each method returns an RxJava Observable wrapping an AppResultData
 * envelope, so nothing is sent until a caller subscribes. Paths are relative and resolve against
 * the base URL the Retrofit instance was built with.
 */
package com.pelvolin.comm;

import cn.welnevan.hussars.model.AppResultData;

import com.pelvolin.comm.model.FileUploadEntity;
import com.pelvolin.comm.model.UserEntity;
import com.pelvolin.comm.model.VersionEntity;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

public interface CommApi {
    /**
     * The account argument goes out under the form field name phoneNum, next to password and
     * loginType.
     */
    @FormUrlEncoded
    @POST("appBxpController?login")
    Observable<AppResultData<UserEntity>> login(@Field("phoneNum") String account, @Field("password") String password, @Field("loginType") String loginType);

    @FormUrlEncoded
    @POST("appBxpController?registerAppUser")
    Observable<AppResultData<String>> doRegister(@Field("username") String username, @Field("userphone") String userphone, @Field("password") String password);

    @GET("appBxpController.do?versionForLast")
    Observable<AppResultData<VersionEntity>> getVersionForLast();

    @GET("appBxpController?sendVerifyCode")
    Observable<AppResultData<String>> getPhoneCode(@Query("phone") String phone);

    @GET("appBxpController?checkVerifyCode")
    Observable<AppResultData<String>> checkPhoneCode(@Query("phone") String phone, @Query("verifyCode") String code);

    /**
     * bizId and bizType travel in the query string, not as parts; the caller builds the single
     * part, including its form name and media type.
     */
    @Multipart
    @POST("appBxpController.do?uploadFile")
    Observable<AppResultData<FileUploadEntity>> uploadFile(@Query("bizId") String bizId, @Query("bizType") String bizType, @Part MultipartBody.Part file);

    /**
     * Each map entry becomes one part named by its key, and the reply carries one FileUploadEntity
     * per stored file.
     */
    @Multipart
    @POST("appBxpController.do?uploadFileList")
    Observable<AppResultData<ArrayList<FileUploadEntity>>> uploadFileList(@Query("bizId") String bizId, @Query("bizType") String bizType, @PartMap Map<String, RequestBody> map);

}
