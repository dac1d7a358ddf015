package com.pelvolin.comm;

import cn.welnevan.hussars.model.AppResultData;

import com.pelvolin.comm.model.FileUploadEntity;
import com.pelvolin.comm.model.UserEntity;
import com.pelvolin.comm.model.VersionEntity;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

public interface CommApi {
    @GET("appBxpController?login")
    Observable<AppResultData<UserEntity>> login(@Query("phoneNum") String account, @Query("password") String password, @Query("loginType") String loginType);

    @GET("appBxpController?registerAppUser")
    Observable<AppResultData<String>> doRegister(@Query("username") String username, @Query("userphone") String userphone, @Query("password") String password);

    @GET("appBxpController.do?versionForLast")
    Observable<AppResultData<VersionEntity>> getVersionForLast();

    @GET("appBxpController?sendVerifyCode")
    Observable<AppResultData<String>> getPhoneCode(@Query("phone") String phone);

    @GET("appBxpController?checkVerifyCode")
    Observable<AppResultData<String>> checkPhoneCode(@Query("phone") String phone, @Query("verifyCode") String code);

    @POST("appBxpController.do?uploadFile")
    Observable<AppResultData<FileUploadEntity>> uploadFile(@Query("bizId") String bizId, @Query("bizType") String bizType, MultipartBody.Part file);

    @Multipart
    @POST("appBxpController.do?uploadFileList")
    Observable<AppResultData<ArrayList<FileUploadEntity>>> uploadFileList(@Query("bizId") String bizId, @Query("bizType") String bizType, @PartMap Map<String, RequestBody> map);

}
