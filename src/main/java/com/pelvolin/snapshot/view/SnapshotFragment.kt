/*
 * Drives a report-filing screen that gathers a report time, the reporter taken from the cached
 * login user, a device location and address, a description and photos or a video, then submits
 * them through caseViewModel. initData resets the form and starts the two async steps, location
 * permission and case-id retrieval. Location results come from AMap callbacks, and the merged
 * address lands in caseReq. Case-id, submit and video-upload replies all arrive as AppResultData
 * events on the default EventBus, handled on the main thread and told apart only by their
 * eventType string. Submission validates the form and disables the submit item until the submit
 * reply event re-enables it.
 */
package com.pelvolin.snapshot.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.FileProvider

import cn.welnevan.hussars.model.AppResultData
import cn.welnevan.hussars.utils.CommDateUtil

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeAddress
import com.amap.api.services.geocoder.RegeocodeResult
import com.welnevan.amap.choose.LocationHelper
import com.welnevan.android.utils.XUtils
import com.welnevan.hussars.base.LocationUtil
import com.welnevan.hussars.base.PermissionsActivity
import com.welnevan.image.selector.bean.MediaBean
import com.welnevan.rxretrofit.RxRetrofit
import com.pelvolin.comm.ServerConfig
import com.pelvolin.comm.model.FileUploadEntity
import com.pelvolin.comm.model.FileUploadVO
import com.pelvolin.comm.model.cache.LocalCache
import com.pelvolin.comm.viewBase.PhotosShowForCameraBaseFragment
import com.pelvolin.snapshot.BizApi
import com.pelvolin.snapshot.R
import com.pelvolin.snapshot.model.CaseEntity
import com.pelvolin.snapshot.view.snapshot.CaseTypesListActivity
import com.pelvolin.snapshot.viewModel.CaseViewModel

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

import kotlinx.android.synthetic.main.snapshot_fragment.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * caseReq, caseViewModel, imgSelectList, hasVideoList, uploadFirstFileTime and the loading-dialog
 * helpers are not declared in this class; every step below reads or writes them.
 */
class SnapshotFragment : PhotosShowForCameraBaseFragment(), View.OnClickListener {

    /**
     * Holds the single inflated layout so that every later onCreateView call returns the same
     * widgets with their entered content.
     */
    private lateinit var currView: View
    var viewModel: CaseViewModel? = null
    private var mainActivity: MainActivity? = null
    /**
     * Target file for the camera recording; it is set in getVideo, read in onVideoResult, and
     * cleared there once the upload has started.
     */
    private var videoFile: File? = null
    /**
     * Request code that onVideoResult matches against.
     */
    private val VideoFromCamera = 0x0007

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The unchecked cast throws ClassCastException when the host activity is not MainActivity.
        mainActivity = context as MainActivity
    }


    private fun initView() {
        this.titleBarView.setLeftVisible(View.GONE)
        this.titleBarView.setCenterTxt("我要举报")

        // Tapping the location button asks for permission again, and a grant leads to doLocal
        // through doPermissionsEvent.
        this.localBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkPermissions(
                    context,
                    "permissionsLocation",
                    PermissionsActivity.permissionsLocation
                )
            }
        })

        this.submitItem.setOnClickListener(this)
        this.caseTypeItem.setOnClickListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!::currView.isInitialized) {
            currView = inflater.inflate(R.layout.snapshot_fragment, container, false)
        }
        return currView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A re-created view is the cached one, already set up and holding what was entered.
        if (viewModel != null) return
        // Runs only on the first view creation, because the early return above skips every later
        // call.
        mapView.onCreate(savedInstanceState)

        this.viewModel = CaseViewModel()

        snapshotFragment = this
        initView()
        initData()
        initImgManager(9)

    }

    /**
     * Prepares a fresh case; it runs once on first view creation and again after each successful
     * submission.
     */
    private fun initData() {
        // The pattern writes year, month, day, hour, minute and second, each followed by its
        // Chinese unit character. The same string is stored in caseReq and shown on screen.
        this.caseReq!!.reportTime =
            XUtils.date().getDateStrByDate(Date(), "yyyy年MM月dd日 HH时mm分ss秒")

        caseTimeValueTv.text = this.caseReq!!.reportTime

        // Reporter id, name and department code are copied from the cached login user, and
        // departCode is later sent with the video upload.
        val loginUser = LocalCache.getLoginUser()
        this.caseReq!!.reportPersonId = loginUser.id
        this.caseReq!!.reportPerson = loginUser.realName

        this.caseReq!!.departCode = loginUser.orgCode

        // 清空
        this.caseDescEt.setText("")
        this.addressEt.setText("")
        reSetImage()

        // The permission outcome arrives in doPermissionsEvent under the flag
        // "permissionsLocation".
        checkPermissions(
            context,
            "permissionsLocation",
            PermissionsActivity.permissionsLocation
        )

        // Blanking the id first keeps the previous case's id from being reused while the request
        // is pending; getCaseIdEventBus fills it in later.
        this.caseReq!!.caseId = ""
        getCaseId()

    }

    /**
     * Handles only the location flag. On a grant it opens a loading dialog that doLocal or its
     * location callback closes.
     */
    override fun doPermissionsEvent(flag: String, hasSuccess: Boolean) {
        super.doPermissionsEvent(flag, hasSuccess)
        if (flag == "permissionsLocation") {
            if (hasSuccess) {
                showLoadingDialog("正在获取位置")
                doLocal()
            } else {
                XUtils.toast().show("位置授权被拒绝")
                // 显示刷新按钮
                caseAddressMore.visibility = View.VISIBLE
                // On denial the refresh icon and a failure prompt are shown, but the coordinates
                // in caseReq are left as they were.
                caseLocationValue.text = "定位失败，请点击定位图标刷新"
            }
        }
    }

    /**
     * 刷新界面
     */
    override fun refreshData() {
        // Stamps a new report time and locates again, without going back through the permission
        // check.
        this.caseReq!!.reportTime =
            XUtils.date().getDateStrByDate(Date(), "yyyy年MM月dd日 HH时mm分ss秒")

        caseTimeValueTv.text = this.caseReq!!.reportTime

        doLocal()
    }

    private fun doLocal() {
        // When offline, the dialog has to be hidden here because no location callback will arrive
        // to close it.
        if (!XUtils.net().isAvailable) {
            hideLoadingDialog()
            XUtils.toast().show("网络不可用，请检查后重试")
            // 显示刷新按钮
            caseAddressMore.visibility = View.VISIBLE
            caseLocationValue.text = "定位失败，请点击定位图标刷新"
            return
        }

        LocationHelper.obj().startLocation(
            activity as Activity?,
            object : AMapLocationListener {
                override fun onLocationChanged(location: AMapLocation?) {
                    hideLoadingDialog()
                    // Success requires a non-null fix whose errorCode is LOCATION_SUCCESS. The
                    // coordinates are stored as strings, and toSaveUploadCase later tests them for
                    // emptiness.
                    if (null != location && location.errorCode == AMapLocation.LOCATION_SUCCESS) { // 定位成功

                        caseReq!!.longitude = location.getLongitude().toString()
                        caseReq!!.latitude = location.latitude.toString()

                        // 隐藏刷新按钮
                        caseAddressMore.visibility = View.GONE

                        // A fix from the "lbs" provider already carries address fields. Other
                        // fixes carry only coordinates, so they are reverse-geocoded and shown via
                        // showRegeocodeAddress when the callback arrives.
                        if ("lbs" == location.provider) {
                            showAddress(location)
                        } else {
                            LocationUtil.gpsAddress(
                                context,
                                location.longitude,
                                location.latitude,
                                object : GeocodeSearch.OnGeocodeSearchListener {
                                    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult, code: Int) {
                                        showRegeocodeAddress(regeocodeResult)
                                    }

                                    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, code: Int) {
                                    }
                                }
                            )
                        }

                        // The map is updated after either address path, whether or not the
                        // reverse-geocode reply has arrived yet.
                        showMap()

                    } else {
                        // 显示刷新按钮
                        caseAddressMore.visibility = View.VISIBLE
                        // Clearing location and both coordinates makes toSaveUploadCase reject the
                        // submission until a later fix succeeds.
                        caseLocationValue.text = "定位失败，请点击定位图标"

                        caseReq!!.location = ""
                        caseReq!!.longitude = ""
                        caseReq!!.latitude = ""

                        XUtils.toast().showLong("定位失败,请检查是否打开定位或开启授权")
                    }
                }
            }
        )
    }

    /**
     * Only caseTypeItem and submitItem get this listener in initView. The caseLargeItem and
     * caseSmallItem branches return without doing anything.
     */
    override fun onClick(v: View?) {

        if (v === this.caseTypeItem) {
            // Request code 300 is matched in onActivityResult.
            XUtils.intent().openActivity(activity, CaseTypesListActivity::class.java)
                .requestCode(300)
                .startInFragment(this)
            return
        }

        if (v === this.caseLargeItem) {
            return
        }

        if (v === this.caseSmallItem) {
            return
        }

        if (v === this.submitItem) {
            toSaveUploadCase()
            return
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 200 from the case-type screen updates the label, using the "dataInfo"
        // extra. Any other result leaves the label unchanged.
        if (requestCode == 300 && resultCode == 200) caseTypeValue.text = data?.getStringExtra("dataInfo")
    }

    /**
     * The server reply does not come back here; it arrives as an EventBus event handled by
     * getCaseIdEventBus.
     */
    private fun getCaseId() {
        this.caseViewModel!!.getCaseId()
    }

    /**
     * EventBus dispatches by raw class, and generic arguments are erased, so all three
     * AppResultData handlers receive every such event. The eventType check is the only thing that
     * routes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getCaseIdEventBus(result: AppResultData<CaseEntity>) {
        if ("getCaseId" != result.eventType) {
            return
        }

        if (result.code == AppResultData.SUCCESS) {
            // Whether the request succeeds with an empty id or fails outright, a random UUID is
            // used instead, so caseId is non-empty after any reply.
            this.caseReq!!.caseId = if (XUtils.string().isNotEmpty(result.serdata.caseId)) {
                result.serdata.caseId
            } else {
                UUID.randomUUID().toString()
            }

        } else {
            this.caseReq!!.caseId = UUID.randomUUID().toString()
        }
    }

    /**
     * Runs the checks in order, and the first failing check shows a toast and returns with nothing
     * sent.
     */
    private fun toSaveUploadCase() {

        // This is skipped until the first media item has been uploaded. After that, the elapsed
        // time since then, measured in minutes, must not exceed 5.
        if (uploadFirstFileTime != null) {
            // 5分钟
            if (CommDateUtil.differ(Date(), uploadFirstFileTime, CommDateUtil.UNIT_MIN) > 5) {
                // For example, if differ reports 6 minutes since the first upload, the submission
                // is refused, while a reported 5 passes. The timer starts from the local clock,
                // not from a server time.
                XUtils.toast().show("拍照时间超过5分钟，请重新拍照后提交")
                return
            }
        }

        if (XUtils.string().isEmpty(this.caseReq!!.latitude) || XUtils.string().isEmpty(this.caseReq!!.longitude)) {
            XUtils.toast().show("定位经纬度信息有误，请尝试刷新...")
            return
        }

        // Checks the displayed location text, which is separate from caseReq.location derived from
        // the address field.
        val currLocation: String = caseLocationValue.text.toString()
        if (XUtils.string().isEmpty(currLocation)) {
            XUtils.toast().show("定位信息有误，请尝试刷新...")
            return
        }

        val detailAddress = this.addressEt.text.toString()
        if (XUtils.string().isEmpty(detailAddress)) {
            XUtils.toast().show("请输入案件详细地址...")
            return
        }
        this.caseReq!!.address = detailAddress

        val caseDesc = this.caseDescEt.text.toString()
        if (XUtils.string().isEmpty(caseDesc)) {
            XUtils.toast().show("请填写案件描述...")
            return
        }
        this.caseReq!!.description = caseDesc

        if (0 == imgSelectList.size) {
            XUtils.toast().show("请上传案件两张照片或一个视频...")
            return
        }

        // Without a video, at least two photos are needed. For example, one photo alone is
        // refused, while a single video is accepted.
        if (0 == hasVideoList.size && imgSelectList.size < 2) {
            XUtils.toast().show("案件照片需要一张近景和一张远景...")
            return
        }

        // Only the first media item's url is sent as imgUrl; if a video was added first, its
        // server path is what gets sent.
        val imgUrl = imgSelectList.get(0).url
        if (XUtils.string().isEmpty(imgUrl)) {
            XUtils.toast().show("请上传案件照片...")
            return
        }

        this.caseReq!!.imgUrl = imgUrl

        showLoadingDialog("正在提交", false)

        // Submit stays disabled until toSaveUploadCaseEventBus re-enables it, which blocks a
        // second submission while one is pending.
        this.submitItem.isEnabled = false

        // The outcome returns as an event with eventType "toSaveUploadCase".
        this.caseViewModel!!.toSaveUploadCase(this.caseReq!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toSaveUploadCaseEventBus(resultInfo: AppResultData<String>) {
        if ("toSaveUploadCase" != resultInfo.eventType) {
            return
        }

        // The submit item is re-enabled on every reply, successful or not, so the user can retry
        // after a failure.
        this.submitItem.isEnabled = true

        hideLoadingDialog()

        if (resultInfo.code != AppResultData.SUCCESS) {
            XUtils.toast().show(resultInfo.msg)
        } else {
            XUtils.toast().show(resultInfo.msg)
            // After a success, initData clears the form and requests a new case id for the next
            // report.
            this.initData()
        }
    }

    override fun getVideo() {
        // Only one video is allowed, so a second capture is refused while hasVideoList is
        // non-empty.
        if (hasVideoList.size > 0) {
            XUtils.toast().show("最多允许上传1个视频")
            return
        }

        try {
            this.videoFile = getVideoFile()
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }

        var videoUri: Uri? = null
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            videoUri = Uri.fromFile(videoFile)
        } else {
            /**
             * 7.0 及以上调用系统相机需使用 FileProvider
             */
            videoUri = FileProvider.getUriForFile(
                requireActivity(),
                requireActivity().packageName + ".fileProvider", videoFile!!
            )
        }
        //跳转到调用系统相机

        if (videoUri != null) {
            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
            // EXTRA_DURATION_LIMIT is measured in seconds, so recordings stop at 5 seconds.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 5)
            startActivityForResult(intent, VideoFromCamera)
        }
    }

    @Throws(IOException::class)
    private fun getVideoFile(): File {
        // The name is "VPic_" plus a yyyyMMdd_HHmmss timestamp. createTempFile then adds a
        // generated suffix and ".mp4", so two captures in the same second still get distinct
        // files.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val videoFileName = "VPic_$timeStamp" //文件名
        val folder = File(requireActivity().getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!.absolutePath + "/OriPicture")
        if (!folder.exists()) {  //判断目录是否存在
            folder.mkdirs() //目录不存在的情况下，会把整个路径都建立起来
        }
        return File.createTempFile(videoFileName, ".mp4", folder)
    }

    override fun onVideoResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Uploads only when the request code, RESULT_OK and a pending file all match. Nulling
        // videoFile afterwards stops a repeated result from uploading the same file twice.
        if (requestCode == VideoFromCamera && resultCode == Activity.RESULT_OK && videoFile != null) {
            upLoadFileForVideo(FileUploadVO(videoFile!!.path))
            videoFile = null
        }
    }

    private fun upLoadFileForVideo(fileUploadVO: FileUploadVO) {

        // Wraps the recorded file as the multipart field "file" with type video/mp4.
        val file = File(fileUploadVO.localFilePath)
        val mediaType = "video/mp4".toMediaTypeOrNull()
        val requestBody = file.asRequestBody(mediaType)
        val body = MultipartBody.Part.createFormData("file", file.name, requestBody)
        showLoadingDialog("正在上传")
        // The case id is passed as formId, which ties the upload to the id obtained by getCaseId;
        // the type and source arguments are fixed strings.
        uploadFileVideoData(body, this.caseReq!!.caseId, "2", "report", this.caseReq!!.departCode)
    }

    private fun uploadFileVideoData(
        body: MultipartBody.Part,
        formId: String,
        type: String,
        source: String,
        departCode: String
    ) {

        // The request runs on the IO scheduler and the reply is delivered on the main thread. Both
        // outcomes are reposted on EventBus as "uploadFileVideoData" so that
        // upLoadFileForVideoEventBus handles them.
        RxRetrofit.init("https://report.example:5443/rest/", ServerConfig.getHeader())
            .create(BizApi::class.java)
            .toPostUploadFileData(body, formId, type, source, departCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AppResultData<FileUploadEntity>>() {
                override fun onNext(result: AppResultData<FileUploadEntity>) {
                    result.eventType = "uploadFileVideoData"
                    EventBus.getDefault().post(result)
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    // Network errors are wrapped with code 600, which falls into the handler's
                    // failure branch and is shown as a toast.
                    val result = AppResultData<Any>(600, AppResultData.getErrorMsg(e.message))
                    result.eventType = "uploadFileVideoData"
                    EventBus.getDefault().post(result)
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upLoadFileForVideoEventBus(result: AppResultData<FileUploadEntity>) {
        if ("uploadFileVideoData" != result.eventType) {
            return
        }

        hideLoadingDialog()

        // A media item is added only on success with non-null serdata, and it takes the server's
        // file id and path.
        if (result.code == AppResultData.SUCCESS) {
            if (null != result.serdata) {
                uploadSuccess = true

                val item = MediaBean()
                item.id = result.serdata.fileId
                item.url = result.serdata.path
                item.type = "TYPE_VIDEO"
                item.resCover = R.drawable.icon_video
                imgSelectList.add(item)
                if (imgSelectList.size == 1) {
                    // 第一个图片的时间（非网络时间）
                    this.uploadFirstFileTime = Date()
                }
                // When this is the first item, its upload time starts the 5-minute window that
                // toSaveUploadCase enforces.
                refreshImgView()
            } else {
                XUtils.toast().show("无文件信息")
                return
            }

        } else if (result.code == AppResultData.TOKEN_OVERDUE) {
            // An expired token and every other failure are treated alike: the server message is
            // shown and nothing is added.
            XUtils.toast().show(result.msg)
        } else {
            XUtils.toast().show(result.msg)
        }
    }

    /**
     * Last location string written automatically into the address field, kept so that a new fix
     * can swap it out while keeping text the user typed around it.
     */
    var addressOld = ""

    /**
     * Uses the fix's full address when present. Otherwise it concatenates the city, district,
     * street, number, area name and description with no separators.
     */
    fun showAddress(location: AMapLocation) {
        val sb = StringBuffer()
        if (XUtils.string().isNotEmpty(location.address)) {
            sb.append(XUtils.string().getNotNullValue(location.address))
        } else {
            sb.append(XUtils.string().getNotNullValue(location.city))
            sb.append(XUtils.string().getNotNullValue(location.district))
            sb.append(XUtils.string().getNotNullValue(location.street))
            sb.append(XUtils.string().getNotNullValue(location.streetNum))
            sb.append(XUtils.string().getNotNullValue(location.aoiName))
            sb.append(XUtils.string().getNotNullValue(location.description))
        }

        // 显示位置
        caseLocationValue.text = sb

        if (XUtils.string().isEmpty(addressEt.text.toString())) {
            // If the field is empty it takes the new string. For example, with addressOld "A Rd",
            // a field holding "A Rd gate 3" and a new fix "B Rd", the field becomes "B Rd gate 3".
            // If addressOld no longer occurs in the field, the text stays as it is.
            addressEt.setText(sb.toString())
        } else if (XUtils.string().isNotEmpty(this.addressOld)) {
            this.addressEt.setText(this.addressEt.text.toString().replace(this.addressOld, sb.toString()))
        }

        this.addressOld = sb.toString()

        // The stored location is the whole address field, including the user's own edits.
        this.caseReq!!.location = addressEt.text.toString()
    }

    /**
     * Same merge into the address field as showAddress, but built from the reverse-geocode result,
     * using the formatted address first and falling back to its parts.
     */
    fun showRegeocodeAddress(regeocodeResult: RegeocodeResult) {
        val regeocodeAddress: RegeocodeAddress = regeocodeResult.regeocodeAddress

        val locationAddress = StringBuffer()

        if (XUtils.string().isNotEmpty(regeocodeAddress.formatAddress)) {
            locationAddress.append(XUtils.string().getNotNullValue(regeocodeAddress.formatAddress))
        } else {
            locationAddress.append(XUtils.string().getNotNullValue(regeocodeAddress.city))
            locationAddress.append(XUtils.string().getNotNullValue(regeocodeAddress.district))

            // Street, number and direction are appended when a street number exists; otherwise the
            // township is used.
            if (null != regeocodeAddress.streetNumber) {
                locationAddress.append(XUtils.string().getNotNullValue(regeocodeAddress.streetNumber.street))
                locationAddress.append(XUtils.string().getNotNullValue(regeocodeAddress.streetNumber.number))
                locationAddress.append(XUtils.string().getNotNullValue(regeocodeAddress.streetNumber.direction))
            } else {
                locationAddress.append(XUtils.string().getNotNullValue(regeocodeAddress.township))
            }
        }

        // 显示位置
        caseLocationValue.text = locationAddress

        if (XUtils.string().isEmpty(addressEt.text.toString())) {
            addressEt.setText(locationAddress.toString())
        } else if (XUtils.string().isNotEmpty(this.addressOld)) {
            this.addressEt.setText(
                this.addressEt.text.toString().replace(this.addressOld, locationAddress.toString())
            )
        }

        this.addressOld = locationAddress.toString()

        this.caseReq!!.location = addressEt.text.toString()
    }

    fun showMap() {

        // 获取地图控制器
        val aMap = mapView.map

        // 设置地图缩放级别为16.0，数值越大视图层级越低，可见范围也比较小
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16f))

        // Sets a 16 zoom level, shows the my-location layer without zoom buttons, and uses a
        // custom marker icon.
        aMap.isMyLocationEnabled = true

        // 控制地图缩放按钮()
        val uiSettings: UiSettings = aMap.getUiSettings()
        uiSettings.isZoomControlsEnabled = false

        // 设置定位蓝点样式
        val myLocationStyle = MyLocationStyle()
        // 定位小蓝点
        myLocationStyle.myLocationType(1) // 定位一次，且将视角移动到地图中心点。
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(
            BitmapDescriptorFactory
                .fromResource(R.drawable.icon_local_56))
        // 精度圈
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0)) // 边框的颜色
        // Alpha 0 in both the border and the fill colour makes the accuracy circle invisible.
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0)) // 精度圈的填充的颜色
        aMap.setMyLocationStyle(myLocationStyle)
        aMap.isMyLocationEnabled = true
    }
}
