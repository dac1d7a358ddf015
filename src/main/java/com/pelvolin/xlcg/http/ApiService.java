/*
 * Declares the Retrofit endpoints of one server controller, each chosen by an action name written
 * into the path's query string, with every other input appended as a query parameter. Each method
 * returns an unexecuted Call, so the caller decides whether to execute or enqueue it. The reply
 * body is mapped onto the declared type by the converter given to the Retrofit builder.
 */
package com.pelvolin.xlcg.http;

import com.google.gson.JsonObject;
import com.pelvolin.xlcg.entity.GridModel;
import com.pelvolin.xlcg.entity.GridTypeThreeModel;
import com.pelvolin.xlcg.entity.PhrasesModel;
import com.pelvolin.xlcg.entity.ProcessPhotoModel;
import com.pelvolin.xlcg.entity.UploadPicSucModel;

import okhttp3.MultipartBody;


import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit leaves out any query parameter whose argument is null, so passing null drops that key
 * from the URL instead of sending it empty.
 */
public interface ApiService {

    /**
     * Only the file travels in the multipart body; formId, type, source and departcode go in the
     * query string.
     */
    @POST("appXLController?uploadFile")
    @Multipart
    Call<UploadPicSucModel> toPostUploadFileData(
            @Part MultipartBody.Part file,
            @Query("formId") String formId,
            @Query("type") String type,
            @Query("source") String source,
            @Query("departcode") String departcode
    );

    @GET("appXLController?loadPhrases")
    Call<PhrasesModel> toGetLoadPhrasesExtendPara(@Query("actType") String actType);

    /**
     * This method, toLoadDepartFlowExtras and toLoadFlowThreeExtras send the identical request and
     * differ only in the type the reply is parsed into. The caller must pick the one whose model
     * matches the JSON returned for the given actType.
     */
    @GET("appXLController?loadFlowExtras")
    Call<GridModel> toLoadFlowExtras(
            @Query("caseId") String caseId,
            @Query("actType") String actType,
            @Query("departId") String departId
    );

    /**
     * Parses the same loadFlowExtras reply straight into the nested DepartmentModel rather than
     * the whole GridModel.
     */
    @GET("appXLController?loadFlowExtras")
    Call<GridModel.DepartmentModel> toLoadDepartFlowExtras(
            @Query("caseId") String caseId,
            @Query("actType") String actType,
            @Query("departId") String departId
    );

    /**
     * Third decoding of the same reply, this time into GridTypeThreeModel.
     */
    @GET("appXLController?loadFlowExtras")
    Call<GridTypeThreeModel> toLoadFlowThreeExtras(
            @Query("caseId") String caseId,
            @Query("actType") String actType,
            @Query("departId") String departId
    );

    /**
     * Returns the same ProcessPhotoModel as toGetLoadCityCaseFileExtendPara, but calls a different
     * action and also sends fileSource.
     */
    @GET("appXLController?cityCaseFiles")
    Call<ProcessPhotoModel> cityCaseFiles(
            @Query("caseId") String caseId,
            @Query("fileSource") String fileSource
    );

    /**
     * The reply stays a raw Gson JsonObject, so callers read its fields by key rather than through
     * a model class.
     */
    @GET("appXLController?deleteFile")
    Call<JsonObject> toDeleteFile(@Query("fileId") String fileId
    );

    /**
     * The result is the Gson JsonObject, as toDeleteFile's, so that its code can be read.
     */
    @GET("appXLController?completeTask")
    Call<JsonObject> toGetSubmitNextTaskExtendPara(@Query("id") String id,
                                                   @Query("path") String path,
                                                   @Query("nextnode") String nextnode,
                                                   @Query("departId") String departId,
                                                   @Query("role") String role,
                                                   @Query("comment") String comment,
                                                   @Query("commentType") String commentType,
                                                   @Query("persons") String persons,
                                                   @Query("userId") String userId);

    @GET("appXLController?loadCitycaseFile")
    Call<ProcessPhotoModel> toGetLoadCityCaseFileExtendPara(@Query("caseId") String caseId);
}
