/*
 * Collects and sends one case's hand-off to its next workflow step. The path model arrives as JSON
 * in the launching intent and seeds a shared GridSubmitModel. That model is then updated by the
 * phrase and department pickers, the description field and the adapter's grid callback, and
 * toRequestSubmit finally reads all of it. The case's actType fixes mType, which decides whether
 * grids, departments or attachments are loaded. Photos and videos taken with the camera are
 * uploaded at once, and their server paths are added to mAttPicArr. mAttPicArr is mirrored into
 * the adapter, with a trailing "add" entry that opens the camera picker.
 */
package com.pelvolin.xlcg.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jiangyy.easydialog.CommonDialog;
import com.welnevan.android.utils.XUtils;
import com.welnevan.helper.image.compress.CompressCallback;
import com.welnevan.helper.image.compress.ImageCompress;
import com.pelvolin.comm.model.UserEntity;
import com.pelvolin.comm.model.cache.LocalCache;
import com.pelvolin.snapshot.R;
import com.pelvolin.snapshot.view.MainActivity;
import com.pelvolin.xlcg.adapter.NextPathsAdapter;
import com.pelvolin.xlcg.entity.CaseDetailModel;
import com.pelvolin.xlcg.entity.GridModel;
import com.pelvolin.xlcg.entity.GridSubmitModel;
import com.pelvolin.xlcg.entity.GridTypeThreeModel;
import com.pelvolin.xlcg.entity.MeModel;
import com.pelvolin.xlcg.entity.ProcessPhotoModel;
import com.pelvolin.xlcg.entity.UploadPicSucModel;
import com.pelvolin.xlcg.http.InterfaceRequest;
import com.pelvolin.xlcg.pattern.UploadShowBox;
import com.pelvolin.xlcg.utils.CheckPermission;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter reports photo, delete and grid choices back through the NextPhotoItemClick methods,
 * so those row clicks land in this activity.
 */
@SuppressLint("NonConstantResourceId")
public class NextPathsActivity extends AppCompatActivity implements
        NextPathsAdapter.NextPhotoItemClick {

    private CheckPermission checkPermission = null;

    private TextView mNavBack;
    private TextView mNavTitle;

    private ListView mListView;
    private NextPathsAdapter mNextPathsAdapter;

    private RelativeLayout mPhraseLayout;
    private RelativeLayout mDepartLayout;

    private TextView mPhraseText;
    private TextView mDepartText;
    private EditText mEditText;

    /**
     * This one instance gathers every value that is submitted. initData, onActivityResult, the
     * text watcher and nextPathsToSelectGrid write to it, and toRequestSubmit reads it.
     */
    private GridSubmitModel mGridSubmitModel = new GridSubmitModel();

    private CaseDetailModel.CaseDetailSerdataModel.NextPathsModel mPathsModel;
    /**
     * initData sets this from actType: "qjpttj" gives 1, "lian" gives 2, "pdznbm" gives 3,
     * "znbmtj" gives 4 and anything else gives 5. Only 1 to 3 request flow extras, and only 1 and
     * 4 load attachments on start.
     */
    private int mType; // 1为路径和网格   2为路径和部门  3为路径 网格  部门

    /**
     * Grid entries from the flow-extras reply, filled for types 1 and 3.
     */
    private List<GridModel.GridLitterModel> mGridArr = new ArrayList<>();
    /**
     * Departments from the flow-extras reply. The department row passes this list to the picker,
     * so it stays empty until that request succeeds.
     */
    private List<GridModel.DepartmentModel.DepartLitterModel> mDepartArr = new ArrayList<>();

    /**
     * Attachment rows shown by the adapter. An entry whose second constructor flag is true and
     * whose path is "" is the add entry, and real uploads are placed before it.
     */
    private List<ProcessPhotoModel.ProcessPhotoLitterModel> mAttPicArr = new ArrayList<>();

    private SVProgressHUD mSVProgressHUD;

    /**
     * The login user's org code, sent with each photo or video upload.
     */
    private String mDepartCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must exist before initSubviews looks them up, and initData needs those views to
        // show the title and the department row.
        setContentView(R.layout.activity_next_paths);

        // initSubviews runs before initData because initData writes into mNavTitle and
        // mDepartLayout and hands the adapter to the ListView.
        this.initSubviews();

        this.initData();
    }

    @SuppressLint("InflateParams")
    private void initSubviews() {
        mNavBack = findViewById(R.id.tv_app_title_back);
        mNavTitle = findViewById(R.id.tv_app_bar_title);

        mNavBack.setOnClickListener(mOnClickListener);

        mSVProgressHUD = new SVProgressHUD(this);

        checkPermission = new CheckPermission(this);
        // The permission check runs before the rest of setup.
        checkPer();

        /*-------- Start 加载listView、并初始化-------*/
        mListView = findViewById(R.id.next_listView);

        // The header holds the phrase row, the department row and the description field. The
        // footer holds the submit button. Both are added here, before initData calls setAdapter.
        View header = LayoutInflater.from(this).inflate(R.layout.next_paths_header, null);
        mListView.addHeaderView(header);

        View footer = LayoutInflater.from(this).inflate(R.layout.upload_footer, null);
        mListView.addFooterView(footer);
        /*-------- End 加载listView----*/

        /*-------- Start 初始化头部 View-------*/
        mPhraseLayout = header.findViewById(R.id.next_grid_layout);
        mDepartLayout = header.findViewById(R.id.next_depart_layout);

        mPhraseText = header.findViewById(R.id.next_grid);
        mDepartText = header.findViewById(R.id.next_depart);
        mEditText = header.findViewById(R.id.next_des);

        /*-------- End 初始化头部 View-------*/

        /*-------- Start 初始化尾部 View-------*/
        Button submit = footer.findViewById(R.id.report_submit);
        /*-------- End 初始化尾部 View-------*/

        mPhraseLayout.setOnClickListener(mOnClickListener);
        mDepartLayout.setOnClickListener(mOnClickListener);
        submit.setOnClickListener(mOnClickListener);

        // Binds the description field to the submit model's commentType.
        this.ToAddChangeEditDes();

    }

    private void initData() {

        // The caller must pass the path model as JSON under "transModel". Everything below
        // dereferences the parsed model.
        String data = getIntent().getStringExtra("transModel");

        this.mPathsModel = new Gson().fromJson(data, CaseDetailModel.CaseDetailSerdataModel.NextPathsModel.class);
        mNavTitle.setText(this.mPathsModel.getPathName());

        // The case id, path and node from the chosen path go straight into the submit model. Role
        // is given the same node value as nextnode.
        mGridSubmitModel.setId(mPathsModel.getCaseId());
        mGridSubmitModel.setPath(mPathsModel.getPath());
        mGridSubmitModel.setNextnode(mPathsModel.getNode());
        mGridSubmitModel.setRole(mPathsModel.getNode());

        // The department and persons start from the login user. A department picked later replaces
        // departId, and nextPathsToSelectGrid replaces persons.
        UserEntity user = LocalCache.getLoginUser();

        mGridSubmitModel.setDepartId(user.getDepartId());
        mGridSubmitModel.setPersons(XUtils.string().getNotNullValue(user.getRealName(), user.getUserName()));
        mGridSubmitModel.setUserId(user.getId());

        mDepartCode = LocalCache.getLoginUser().getOrgCode();

        // actType must not be null here. Only "lian" and "pdznbm" show the department row, and
        // these are also the two types that toIsCanNextStep requires a department for.
        if (mPathsModel.getActType().equals("lian")) {
            mDepartLayout.setVisibility(View.VISIBLE);
            mType = 2;

            this.toRequestFlowExtrasList();
        } else if (mPathsModel.getActType().equals("pdznbm")) {
            mDepartLayout.setVisibility(View.VISIBLE);
            mType = 3;

            this.toRequestFlowExtrasList();

        } else if (mPathsModel.getActType().equals("qjpttj")) {
            mDepartLayout.setVisibility(View.GONE);
            mType = 1;

            this.toRequestFlowExtrasList();
        } else if (mPathsModel.getActType().equals("znbmtj")) {
            mDepartLayout.setVisibility(View.GONE);
            mType = 4;

            // The request is queued now. Its callback comes later on the main thread, by which
            // time the adapter below exists.
            this.toRequestCityCaseFile(); // 请求图片、视频集合
        } else {
            mDepartLayout.setVisibility(View.GONE);
            mType = 5;
        }

        // The adapter is built with mType so it can lay out rows for this case type. It is given
        // the shared submit model and this activity as both callback receivers.
        mNextPathsAdapter = new NextPathsAdapter(this, mType);
        mListView.setAdapter(mNextPathsAdapter);

        mNextPathsAdapter.setGridSubmitModel(mGridSubmitModel);

        mNextPathsAdapter.setPhotoItemClick(this);
        mNextPathsAdapter.setNextPathsToSelectGrid(this);
    }


    /**
     * Handles four clicks: the back arrow, the footer submit button, the phrase row and the
     * department row.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View view) {
            Intent intent;
            Bundle bundle;
            switch (view.getId()) {
                case R.id.tv_app_title_back:
                    finish();
                    break;
                case R.id.report_submit:
                    // Submit goes out only after the phrase, the description and, for types 2 and
                    // 3, the department have passed validation.
                    if (toIsCanNextStep()) {
                        toRequestSubmit();
                    }

                    break;
                case R.id.next_grid_layout: // 惯用语
                    intent = new Intent(NextPathsActivity.this, SelectTypeActivity.class);
                    bundle = new Bundle();
                    // The phrase screen gets the actType string. The department screen gets
                    // mDepartArr, which is empty until the department request has succeeded.
                    bundle.putSerializable("selectGrid", mPathsModel.getActType());
                    // fromType 4 is paired with request code 1. onActivityResult accepts a phrase
                    // only when the result code is 4 and the request code is 1.
                    intent.putExtra("fromType", 4);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.next_depart_layout: // 部门
                    intent = new Intent(NextPathsActivity.this, SelectTypeActivity.class);
                    bundle = new Bundle();
                    // The cast works because mDepartArr is an ArrayList, which is Serializable.
                    bundle.putSerializable("selectDepart", (Serializable) mDepartArr);
                    // fromType 5 is paired with request code 2. onActivityResult reads the
                    // department only when the result code is 5 and the request code is 2.
                    intent.putExtra("fromType", 5);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker's custom result codes (4 and 5) are tested before RESULT_OK. Camera results
        // are handled only under RESULT_OK.
        String phrase = "";
        if (resultCode == 4 && requestCode == 1) {
            Bundle bundle;
            if (data != null) {
                bundle = data.getExtras();
            } else {
                bundle = new Bundle();
            }
            // With no result data the bundle is empty, so getString("title") gives null. If
            // getExtras() returns null, the phrase stays "". Either way the comment is cleared and
            // toIsCanNextStep blocks submit until a phrase is chosen again.
            if (bundle != null) {
                phrase = bundle.getString("title");
            }
            mPhraseText.setText(phrase);

            mGridSubmitModel.setComment(phrase);

        } else if (resultCode == 5 && requestCode == 2) {
            MeModel model;
            if (data != null) {
                model = (MeModel) data.getSerializableExtra("selectedDepart");
            } else {
                model = null;
            }
            if (model != null) {
                mDepartText.setText(model.getTitle());
                mGridSubmitModel.setDepartId(model.getContent());
            }

        } else if (resultCode == RESULT_OK) {
            // The request codes 6 and 7 are kept apart from the picker codes 1 and 2, so each
            // result reaches only its own branch.
            if (requestCode == PicFromCamera) {

                // mPicFile is set by getImageUri just before the camera starts, so it is null only
                // if no capture was started from this instance.
                if (mPicFile != null) {

                    // File.length() gives bytes, and it gives 0 if the camera wrote nothing.
                    long size = new File(mPicFile.getPath()).length();

                    // The limit is 200 * 1024 = 204800 bytes. A 350 KB photo is compressed before
                    // upload, and a 150 KB photo is uploaded as it is.
                    if (size > 200 * 1024) {
                        // The compressor returns the new path as an Object. A null path or an
                        // empty result file shows a toast and uploads nothing.
                        ImageCompress.execute(mPicFile.getPath(), new CompressCallback() {
                            @Override
                            public void compressed(Object path) {
                                if (path != null) {
                                    String finalPath = (String) path;
                                    long size = new File(finalPath).length();
                                    if (size > 0) {
                                        toUploadPic(mPathsModel.getCaseId(), finalPath);
                                    } else {
                                        XUtils.toast().show("压缩后图片为空");
                                    }
                                } else {
                                    XUtils.toast().show("图片压缩失败");
                                }

                            }
                        });
                    } else {
                        // 开始上传
                        toUploadPic(mPathsModel.getCaseId(), mPicFile.getPath());
                    }


                } else {
                    Toast.makeText(this, "相机异常稍后再试！", Toast.LENGTH_SHORT).show();
                }


            } else if (requestCode == VideoFromCamera) {
                if (mVideoFile != null) {

                    // Videos are uploaded without a size check or compression.
                    this.toUploadVideo(mPathsModel.getCaseId(), mVideoFile.getPath());

                } else {
                    Toast.makeText(this, "相机异常稍后再试！", Toast.LENGTH_SHORT).show();
                }


            }
        }

    }


    /**
     * The checks run in a fixed order, and the first failure shows its toast and returns false.
     * Phrase comes first, then description, then department.
     */
    private Boolean toIsCanNextStep() {
        // The comment field holds the chosen phrase. A cancelled or empty phrase pick sets it to
        // null or "", which blocks submit here.
        if (mGridSubmitModel.getComment() == null || mGridSubmitModel.getComment().length() == 0) {
            Toast.makeText(this, "请先选择惯用语，再提交", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The EditText is read directly. Its text is the same value the watcher copies into
        // commentType.
        if (mEditText.getText().length() == 0) {
            Toast.makeText(this, "请先填写详情说明，再提交", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (mPathsModel.getActType().equals("lian") ||
                mPathsModel.getActType().equals("pdznbm")) {
            // departId is prefilled from the login user in initData, so this check fails only when
            // that value is empty and no department has been picked.
            if (mGridSubmitModel.getDepartId() == null || mGridSubmitModel.getDepartId().length() == 0) {
                Toast.makeText(this, "请先选择派遣部门，再提交", Toast.LENGTH_SHORT).show();
                return false;
            }

        }

        return true;
    }

    /**
     * Copies the full description text into commentType after each edit, so submit always sends
     * the latest text without reading the view again.
     */
    private void ToAddChangeEditDes() {
        // 设置事件
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable str) {
                mGridSubmitModel.setCommentType(str.toString());
            }
        });

    }


    /**
     * Called for mType 1, 2 and 3. Each type has its own endpoint and reply type, but every branch
     * hides the progress HUD on both success and failure.
     */
    private void toRequestFlowExtrasList() {

        mSVProgressHUD.showWithStatus("加载中");

        // The request uses the login user's department, not one picked on this screen.
        String departId = LocalCache.getLoginUser().getDepartId();

        Log.i("--", "getCaseId--" + mPathsModel.getCaseId() + "--getActType--" + mPathsModel.getActType() + "-departId-" + departId);
        Call<GridModel> call;
        if (mType == 1) {
            call = InterfaceRequest.getApiService().toLoadFlowExtras(mPathsModel.getCaseId(), mPathsModel.getActType(), departId);
            call.enqueue(new Callback<GridModel>() {
                @Override
                public void onResponse(@NonNull Call<GridModel> call, @NonNull Response<GridModel> response) {
                    mSVProgressHUD.dismiss();
                    Log.i("===", "" + (response.body() != null ? response.body().getSerdata() : null));
                    // Only code "1" fills the data. Any other reply, an empty body or a network
                    // failure leaves the grid and department lists empty, with no message.
                    if (response.body() != null && response.body().getCode() != null && response.body().getCode().equals("1")) {
                        toSetData(response.body().getSerdata(), null);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GridModel> call, @NonNull Throwable t) {
                    mSVProgressHUD.dismiss();
                }
            });

        } else if (mType == 2) {
            // For type 2 the reply has departments only, so toSetData gets null grids.
            Call<GridModel.DepartmentModel> callType2 = InterfaceRequest.getApiService().toLoadDepartFlowExtras(mPathsModel.getCaseId(), mPathsModel.getActType(), departId);
            callType2.enqueue(new Callback<GridModel.DepartmentModel>() {
                @Override
                public void onResponse(@NonNull Call<GridModel.DepartmentModel> call, @NonNull Response<GridModel.DepartmentModel> response) {
                    mSVProgressHUD.dismiss();
                    Log.i("===", "" + (response.body() != null ? response.body().getSerdata() : null));
                    if (response.body() != null && response.body().getCode() != null && response.body().getCode().equals("1")) {
                        toSetData(null, response.body().getSerdata());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GridModel.DepartmentModel> call, @NonNull Throwable t) {
                    mSVProgressHUD.dismiss();
                }
            });
        } else if (mType == 3) {
            // For type 3 the reply's serdata carries both the grid list and the department list.
            Call<GridTypeThreeModel> callType3 = InterfaceRequest.getApiService().toLoadFlowThreeExtras(mPathsModel.getCaseId(), mPathsModel.getActType(), departId);
            callType3.enqueue(new Callback<GridTypeThreeModel>() {
                @Override
                public void onResponse(@NonNull Call<GridTypeThreeModel> call, @NonNull Response<GridTypeThreeModel> response) {
                    mSVProgressHUD.dismiss();
                    Log.i("===", "" + (response.body() != null ? response.body().getSerdata() : null));
                    if (response.body() != null && response.body().getCode() != null && response.body().getCode().equals("1")) {
                        toSetData(response.body().getSerdata().getGrid(), response.body().getSerdata().getDepart());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GridTypeThreeModel> call, @NonNull Throwable t) {
                    mSVProgressHUD.dismiss();
                }
            });
        }
    }

    /**
     * Both arguments are made non-null first, so a missing list is handled as an empty one. The
     * lists are appended to, not replaced, and each request calls this once.
     */
    private void toSetData(List<GridModel.GridLitterModel> gridArr, List<GridModel.DepartmentModel.DepartLitterModel> departArr) {

        if (gridArr == null) {
            gridArr = new ArrayList<>();
        }

        if (departArr == null) {
            departArr = new ArrayList<>();
        }

        if (mType == 1) {
            // 第一类
            mNextPathsAdapter.toRefreshData(gridArr);
            mGridArr.addAll(gridArr);

            // For type 1 the attachment list is loaded only after the grids arrive, so the two
            // requests run one after the other.
            this.toRequestCityCaseFile();

        } else if (mType == 2) {
            // 第二类
            mDepartArr.addAll(departArr);

        } else if (mType == 3) {

            // 第三类
            mNextPathsAdapter.toRefreshData(gridArr);

            mGridArr.addAll(gridArr);

            mDepartArr.addAll(departArr);

        }

    }

    /**
     * Fetches the case's "disposal" attachments, the same category that toUploadPic and
     * toUploadVideo send. It runs on start for types 1 and 4 and again after each delete.
     */
    private void toRequestCityCaseFile() {

        String type = "disposal";

        mSVProgressHUD.showWithStatus("加载中");
        Call<ProcessPhotoModel> call = InterfaceRequest.getApiService().cityCaseFiles(mPathsModel.getCaseId(), type);
        call.enqueue(new Callback<ProcessPhotoModel>() {
            @Override
            public void onResponse(@NonNull Call<ProcessPhotoModel> call, @NonNull Response<ProcessPhotoModel> response) {
                mSVProgressHUD.dismiss();
                if (response.body() != null && response.body().getCode() != null && response.body().getCode().equals("1")) {
                    Log.i("===", "" + response.body().getSerdata());
                    toSetAttData(response.body().getSerdata());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProcessPhotoModel> call, @NonNull Throwable t) {
                mSVProgressHUD.dismiss();
            }
        });
    }

    /**
     * Rebuilds mAttPicArr from the server's list. The add entry is appended only when there is
     * room. For example, 3 attachments give 4 rows, 9 attachments give 9 rows with no add entry,
     * and an empty or null list gives only the add entry.
     */
    private void toSetAttData(List<ProcessPhotoModel.ProcessPhotoLitterModel> attData) {
        mAttPicArr.clear();
        if (attData != null && attData.size() > 0) {
            if (attData.size() < 9) {
                // The add entry is put on the incoming list itself, then that list goes to the
                // adapter and its entries are copied into mAttPicArr, so both hold the same rows.
                attData.add(new ProcessPhotoModel.ProcessPhotoLitterModel("", true, true, ""));
            }
            mNextPathsAdapter.toRefreshAttData(attData);
            mAttPicArr.addAll(attData);

        } else {
            mAttPicArr.add(new ProcessPhotoModel.ProcessPhotoLitterModel("", true, true, ""));
            mNextPathsAdapter.toRefreshAttData(mAttPicArr);
        }
    }

    /**
     * Sends the nine submit fields in the order the API method declares them. Any null or empty
     * field goes as "".
     */
    private void toRequestSubmit() {
        mSVProgressHUD.showWithStatus("加载中");
        // The argument order must match the parameter order of toGetSubmitNextTaskExtendPara.
        // Swapping two values would send them under the wrong names with no error.
        Call<JsonObject> call = InterfaceRequest.getApiService().toGetSubmitNextTaskExtendPara(
                this.toSetNoNull(mGridSubmitModel.getId()),
                this.toSetNoNull(mGridSubmitModel.getPath()),
                this.toSetNoNull(mGridSubmitModel.getNextnode()),
                this.toSetNoNull(mGridSubmitModel.getDepartId()),
                this.toSetNoNull(mGridSubmitModel.getRole()),
                this.toSetNoNull(mGridSubmitModel.getComment()),
                this.toSetNoNull(mGridSubmitModel.getCommentType()),
                this.toSetNoNull(mGridSubmitModel.getPersons()),
                this.toSetNoNull(mGridSubmitModel.getUserId())
        );
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                mSVProgressHUD.dismiss();
                // Retrofit calls onResponse for any HTTP reply, error statuses included. Only a body
                // with code "1" closes the screen with result 500; otherwise it stays with the reason.
                JsonObject body = response.body();
                if (body == null || !body.has("code") || !"1".equals(body.get("code").getAsString())) {
                    Toast.makeText(NextPathsActivity.this, body != null && body.has("msg") && !body.get("msg").isJsonNull()
                            ? body.get("msg").getAsString() : "提交失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(500);
                finish();
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // A network failure only hides the HUD, so the screen stays open and submit can be
                // tried again.
                mSVProgressHUD.dismiss();
            }
        });

    }

    /**
     * Only the add entry opens the camera picker. Taps on real attachment rows do nothing here.
     */
    @Override
    public void nextUploadPhotoOnClick(View view, ProcessPhotoModel.ProcessPhotoLitterModel picModel) {
        if (picModel != null && picModel.getIsLastOne() != null && picModel.getIsLastOne()) {


            // All four permissions are checked together, and only a result of 1 from checkSome
            // opens the picker.
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.CAMERA
                    , Manifest.permission.RECORD_AUDIO};

            int res = checkPermission.checkSome(permissions);
            if (res == 1) {

                // A single row is taken as only the add entry: no video, so the scan is skipped.
                if (mAttPicArr.size() == 1) {
                    // hasVideo is reset on every tap, so after a video is deleted and the list
                    // reloads, recording is allowed again.
                    this.hasVideo = false;
                    toOpenBottomBox();
                } else {

                    this.hasVideo = false;

                    // Sets hasVideo if any attachment path ends in ".mp4", which blocks a
                    // second recording. The add entry has an empty path, so endsWith is false for
                    // it.
                    for (int i = 0; i < mAttPicArr.size(); i++) {
                        String path = mAttPicArr.get(i).getPath();
                        if (path.endsWith(".mp4")) {
                            this.hasVideo = true;
                        }

                    }

                    toOpenBottomBox();
                }

            } else {
                Toast.makeText(this, "请赋予权限后操作", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Only rows with a non-empty file id can be deleted. The add entry's id is "", so tapping
     * delete on it shows a toast instead of the dialog.
     */
    @Override
    public void nextUploadDeleteOnClick(View view, ProcessPhotoModel.ProcessPhotoLitterModel deleteModel) {

        if (deleteModel != null && deleteModel.getFid() != null && deleteModel.getFid().length() > 0) {
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setTitle("删除提示")
                    .setMessage("确定删除此附件吗？")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletion starts only after the user confirms. Cancelling leaves the
                            // list as it is.
                            toDeletePicOrVideo(deleteModel.getFid());
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show();

        } else {
            XUtils.toast().show("信息不可用");
        }
    }


    /**
     * A grid chosen in the adapter replaces persons, which was first filled from the login user's
     * names.
     */
    @Override
    public void nextPathsToSelectGrid(String grid) {
        mGridSubmitModel.setPersons(grid);

    }

    /**
     * When checkAndBack returns 0, this screen sends the user to MainActivity and closes itself.
     */
    private void checkPer() {
        // 检查权限
        if (checkPermission.checkAndBack() == 0) {
            Toast.makeText(this, "请赋予权限后上报", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Opens the choice box. btnPickBySelect starts photo capture and btnPickByTake starts video
     * recording, and each writes to a new file in the temp folder.
     */
    private void toOpenBottomBox() {
        new UploadShowBox(this, "视频", "图片") {
            @Override
            public void btnPickBySelect() {

                // Capture needs mounted external storage, because the output file goes under the
                // external storage directory.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {

                    // getImageUri must be called right before the launch, because it sets the
                    // mPicFile that onActivityResult reads when request code 6 returns.
                    Uri imageUri = NextPathsActivity.this.getImageUri();
                    Intent openCameraIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    NextPathsActivity.this.startActivityForResult(openCameraIntent, PicFromCamera);

                } else {
                    Toast.makeText(NextPathsActivity.this.getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void btnPickByTake() {


                // At most one video is allowed per case. nextUploadPhotoOnClick sets hasVideo from
                // the current attachment paths.
                if (NextPathsActivity.this.hasVideo) {
                    XUtils.toast().show("最多只能上传一个视频");
                    return;
                }

                if (NextPathsActivity.this.hasSdcard()) {
                    // The recording limit is set to 5 through EXTRA_DURATION_LIMIT, which
                    // MediaStore measures in seconds. The result comes back under request code 7.
                    Uri videoUri = NextPathsActivity.this.getVideoUri();
                    //指定录像intent
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    //指定录像存储的位置
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                    //指定录像的时间
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 5);
                    //开启录像
                    NextPathsActivity.this.startActivityForResult(intent, VideoFromCamera);
                } else {
                    //没有内存卡
                    Toast.makeText(NextPathsActivity.this, "未找到存储卡，无法摄像！", Toast.LENGTH_SHORT).show();
                }
            }

        }.show();
    }

    /**
     * Returns true only when the external storage state equals MEDIA_MOUNTED.
     */
    public boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * These request codes tell camera results apart from the picker codes 1 and 2 in
     * onActivityResult.
     */
    private final int PicFromCamera = 6;
    private final int VideoFromCamera = 7;

    /**
     * These hold the paths of the most recent capture targets. Each new capture replaces them.
     */
    private File mPicFile;
    private File mVideoFile;

    /**
     * Creates a timestamped .jpg path under external storage in a "temp" folder, making the folder
     * if needed, and stores it in mPicFile.
     */
    public Uri getImageUri() {
        mPicFile = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");

        if (!mPicFile.getParentFile().exists()) {
            mPicFile.getParentFile().mkdirs();
        }

        Log.i("mPicFile", "mPicFile" + mPicFile.getPath());

        // Below API 24 the camera gets a file URI. From API 24 on it gets a content URI from the
        // FileProvider, whose authority is the package name plus ".fileProvider".
        if (Build.VERSION.SDK_INT < 24) {
            return Uri.fromFile(mPicFile);
        } else {
            return FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", mPicFile);
        }

    }

    public Uri getVideoUri() {
        // The timestamp gives each recording a fresh file, and the ".mp4" suffix is what the
        // hasVideo scan looks for once the server path comes back.
        mVideoFile = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".mp4");


        if (!mVideoFile.getParentFile().exists()) {
            mVideoFile.getParentFile().mkdirs();
        }

        // Same split as getImageUri. mVideoFile keeps the path used by toUploadVideo.
        if (Build.VERSION.SDK_INT < 24) {
            return Uri.fromFile(mVideoFile);
        } else {
            return FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", mVideoFile);

        }
    }

    private Boolean toJudgeIsNull(String valueText) {
        if (valueText == null || valueText.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps null and "" to "" and returns any other string unchanged, so every submit field is sent
     * as a non-null value.
     */
    private String toSetNoNull(String text) {
        if (text == null || text.length() == 0) {
            return "";
        } else {
            return text;
        }
    }


    // 视频
    boolean hasVideo = false;

    /**
     * @param path        上传图片或视频返回地址
     * @param isPic       图片
     * @param fileId 文件ID
     */
    private void toRefreshData(String path, Boolean isPic, String fileId) {

        // Moves the add entry behind a new upload. The first add entry is removed, the new item is
        // appended, and an add entry is put back only if one was removed and the list is under 9.
        boolean isAdd = false;

        if (path != null && path.length() > 0) {
            for (int i = 0; i < mAttPicArr.size(); i++) {
                ProcessPhotoModel.ProcessPhotoLitterModel model = mAttPicArr.get(i);
                if (model.getIsLastOne() != null && model.getIsLastOne()) {
                    isAdd = true;
                    mAttPicArr.remove(i);
                    break;
                }
            }

            mAttPicArr.add(new ProcessPhotoModel.ProcessPhotoLitterModel(path,
                    false,
                    isPic,
                    fileId));

            // For [a, b, add], removing add gives [a, b], appending c gives [a, b, c], and size 3
            // is under 9, so the result is [a, b, c, add]. For 8 items plus add, the list reaches
            // 9 and the add entry is not restored.
            if (isAdd && mAttPicArr.size() < 9) {
                mAttPicArr.add(new ProcessPhotoModel.ProcessPhotoLitterModel(
                        "",
                        true,
                        true, ""));
            }

        } else {
            // An empty server path adds no attachment. Only an extra add entry is appended.
            mAttPicArr.add(new ProcessPhotoModel.ProcessPhotoLitterModel(
                    "",
                    true,
                    true, ""));
        }
        mNextPathsAdapter.toRefreshAttData(mAttPicArr);
    }


    private void toOpenBottomBoxAndOnlyShowPic() {
    }


    private void toOpenBottomBoxAndOnlyShowVideo() {
    }

    /**
     * Deletes the file by its id on the server, then reloads the whole attachment list instead of
     * editing mAttPicArr locally.
     */
    private void toDeletePicOrVideo(String fid) {

        mSVProgressHUD.showWithStatus("删除中");

        Call<JsonObject> call = InterfaceRequest.getApiService().toDeleteFile(fid);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                mSVProgressHUD.dismiss();
                Toast.makeText(NextPathsActivity.this, "删除操作成功", Toast.LENGTH_SHORT).show();
                // toRequestCityCaseFile clears and rebuilds mAttPicArr, so the deleted row and the
                // add entry come back in server order.
                toRequestCityCaseFile(); // 请求图片
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                mSVProgressHUD.dismiss();
                Toast.makeText(NextPathsActivity.this, "删除操作失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sends the photo as the multipart part "file" with type image/jpeg. On a code "1" reply that
     * has a path, the photo is added as a picture row.
     */
    private void toUploadPic(String caseId, String picPath) {
        mSVProgressHUD.showWithStatus("上传中");
        File file = new File(picPath);

        // 将图片文件封装为 RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // 创建表单文件 Part
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // The third argument is "1" for pictures, against "2" in toUploadVideo. "disposal" is the
        // category that toRequestCityCaseFile reads back.
        Call<UploadPicSucModel> call = InterfaceRequest.getApiService().toPostUploadFileData(
                body,
                caseId,
                "1",
                "disposal",
                mDepartCode);

        call.enqueue(new Callback<UploadPicSucModel>() {
            @Override
            public void onResponse(Call<UploadPicSucModel> call, Response<UploadPicSucModel> response) {
                mSVProgressHUD.dismiss();
                Toast.makeText(NextPathsActivity.this, "上传图片成功", Toast.LENGTH_SHORT).show();

                // The file id from the reply is stored on the row so that nextUploadDeleteOnClick
                // can delete it later.
                if (response.body() != null && response.body().getCode() != null && response.body().getCode().equals("1")) {
                    UploadPicSucModel.UploadPicSucSerdataModel uploaded = response.body().getSerdata();
                    Log.i("fileId", "fileId" + uploaded.getFileId());
                    if (uploaded.getPath() != null && uploaded.getPath().length() > 0) {
                        toRefreshData(uploaded.getPath(), true, uploaded.getFileId());
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<UploadPicSucModel> call, @NonNull Throwable t) {
                mSVProgressHUD.dismiss();
                Toast.makeText(NextPathsActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
                Log.i("上传图片失败", "----" + t.toString());
            }
        });


    }

    /**
     * Same upload flow as toUploadPic, but the file is sent as application/octet-stream and the
     * row is added with isPic false.
     */
    private void toUploadVideo(String caseId, String videoPath) {
        mSVProgressHUD.showWithStatus("上传中");
        File file = new File(videoPath);

        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // Type "2" marks the file as a video.
        Call<UploadPicSucModel> call = InterfaceRequest.getApiService().toPostUploadFileData(
                body,
                caseId,
                "2",
                "disposal",
                mDepartCode);


        call.enqueue(new Callback<UploadPicSucModel>() {
            @Override
            public void onResponse(Call<UploadPicSucModel> call, Response<UploadPicSucModel> response) {
                mSVProgressHUD.dismiss();
                Toast.makeText(NextPathsActivity.this, "上传视频成功", Toast.LENGTH_SHORT).show();
                if (response.body() != null && response.body().getCode() != null && response.body().getCode().equals("1")) {
                    UploadPicSucModel.UploadPicSucSerdataModel uploaded = response.body().getSerdata();

                    if (uploaded.getPath() != null && uploaded.getPath().length() > 0) {
                        // The server path returned here is what the ".mp4" scan in
                        // nextUploadPhotoOnClick checks when hasVideo is set.
                        toRefreshData(uploaded.getPath(), false, uploaded.getFileId());
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<UploadPicSucModel> call, @NonNull Throwable t) {
                Toast.makeText(NextPathsActivity.this, "上传视频失败", Toast.LENGTH_SHORT).show();
                mSVProgressHUD.dismiss();
            }
        });
    }

}
