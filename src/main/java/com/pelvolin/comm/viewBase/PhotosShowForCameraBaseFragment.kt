/*
 * Shows a grid of uploaded photos and videos under a camera-based fragment and keeps it in step
 * with server uploads and deletes. initImgManager wires the RecyclerView grid. Tapping the
 * trailing add cell asks for image permission, and a grant opens a photo-or-video sheet. Tapping
 * an existing item opens a preview. Uploads and deletes go through caseViewModel, and their
 * results come back as main-thread EventBus events filtered by eventType, which change
 * imgSelectList and redraw the adapter. onCreate must run first because it creates caseViewModel
 * and caseReq.
 */
package com.pelvolin.comm.viewBase

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.welnevan.hussars.model.AppResultData

import com.jiangyy.easydialog.CommonDialog
import com.welnevan.android.utils.XUtils
import com.welnevan.dialog.bottomDialog.normalDialog.BottomSelectorDialog
import com.welnevan.hussars.base.PermissionsActivity
import com.welnevan.image.selector.PhotoShowActivity
import com.welnevan.image.selector.bean.MediaBean
import com.pelvolin.comm.model.FileUploadEntity
import com.pelvolin.comm.model.FileUploadVO
import com.pelvolin.snapshot.R
import com.pelvolin.snapshot.model.CaseReq
import com.pelvolin.snapshot.view.SnapshotFragment
import com.pelvolin.snapshot.view.snapshot.adapter.ImageSelectedShowAdapter
import com.pelvolin.snapshot.viewModel.CaseViewModel

import java.io.File
import java.util.Date

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class PhotosShowForCameraBaseFragment : PhotosSelectByCameraBaseFragment() {

    protected var snapshotFragment: SnapshotFragment? = null

    /**
     * Upload and delete calls go through this with ?., so before onCreate they are silently
     * skipped.
     */
    protected var caseViewModel: CaseViewModel? = null
    /**
     * Supplies caseId and departCode for every upload; upLoadFile dereferences it with !!, so an
     * upload before onCreate throws.
     */
    var caseReq: CaseReq? = null
        protected set

    /**
     * Set after a successful upload leaves exactly one item in the list, so it is set again if the
     * list is emptied and refilled.
     */
    var uploadFirstFileTime: Date? = null

    /**
     * Runs when the second option ("视频") is picked in the attachment-type sheet.
     */
    protected abstract fun getVideo()

    /**
     * Receives every activity result forwarded from onActivityResult, so implementations must
     * check requestCode themselves.
     */
    abstract fun onVideoResult(requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * Created only by initImgManager; hasVideoList uses !! and throws if read earlier.
     */
    private var mAlbumSelectedShowAdapter: ImageSelectedShowAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        caseViewModel = CaseViewModel()
        caseReq = CaseReq()
    }

    /**
     * 初始化相册显示
     */
    protected fun initImgManager() {
        // Defaults chain down to an empty bizType, at most 8 items, and 4 columns.
        initImgManager(8)
    }

    protected fun initImgManager(maxNum: Int) {
        initImgManager(maxNum, 4)
    }

    private fun initImgManager(maxNum: Int, colNum: Int) {
        initImgManager("", maxNum, colNum)
    }

    protected fun initImgManager(bizType: String) {
        initImgManager(bizType, 8, 4)
    }

    /**
     * Must run after the fragment's view exists, since every lookup uses view!!.
     */
    private fun initImgManager(bizType: String, maxNum: Int, colNum: Int) {
        mAlbumSelectedShowAdapter = ImageSelectedShowAdapter(context, maxNum)
        view!!.findViewById<RecyclerView>(R.id.mRvAlbumSelected).layoutManager = GridLayoutManager(context, colNum)
        view!!.findViewById<RecyclerView>(R.id.mRvAlbumSelected).setHasFixedSize(true)
        // With nested scrolling off, the grid scrolls with its outer container instead of on its
        // own.
        view!!.findViewById<RecyclerView>(R.id.mRvAlbumSelected).isNestedScrollingEnabled = false
        view!!.findViewById<RecyclerView>(R.id.mRvAlbumSelected).adapter = mAlbumSelectedShowAdapter
        mAlbumSelectedShowAdapter!!.setOnItemClickListener(object : ImageSelectedShowAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // A position equal to the list size is the add cell after the last item. For
                // example, with 3 items, position 3 starts a new pick.
                if (imgSelectList.size == position) {
                    checkPermissions(context, "permissionsImg", PermissionsActivity.permissionsImg)

                    refreshData()
                } else {
                    PhotoShowActivity.start(activity, this@PhotosShowForCameraBaseFragment, position, imgSelectList, false, 300, true)
                }
            }
        })

        mAlbumSelectedShowAdapter!!.setItemDelClick(object : ImageSelectedShowAdapter.OnItemDelClickListener {
            override fun onItemDelClick(position: Int) {
                showDelDialog(position)
            }
        })
    }

    /**
     * Only the "permissionsImg" flag is handled; results for any other flag are ignored.
     */
    override fun doPermissionsEvent(flag: String, hasSuccess: Boolean) {
        when {
            "permissionsImg" == flag -> if (hasSuccess) {
                selectStyle()
            } else {
                XUtils.toast().show("访问文件授权被拒绝")
            }
            else -> {
            }
        }
    }

    /**
     * 权限申请成功
     * 选择图片或者视频
     */
    private fun selectStyle() {
        val list = ArrayList<String>()
        list.add("图片")
        list.add("视频")
        BottomSelectorDialog.createBuilder(
                activity, activity?.supportFragmentManager)
                .setTitle("附件类型")
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(list)
                .setCancelableOnTouchOutside(true)
                .setListener(object : BottomSelectorDialog.SelectorDialogListener {
                    override fun onOtherButtonClick(selectorDialog: BottomSelectorDialog, index: Int) {
                        // Indexes follow the list order above: 0 is the camera photo and 1 is
                        // video.
                        when (index) {
                            0 -> openSysCamera(bizType)
                            1 -> getVideo()
                            else -> {
                            }
                        }
                    }

                    override fun onDismiss(selectorDialog: BottomSelectorDialog, b: Boolean) {

                    }
                }).show()
    }

    /**
     * 删除提示框
     */
    private fun showDelDialog(position: Int) {
        CommonDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("确认移除已添加的图片吗？")
                .setPositiveButton("确认", object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The index is stored before the request because the delete result event
                        // carries no position; delFileSuccess reads it back.
                        if (mAlbumSelectedShowAdapter!!.itemCount > 0) {
                            delPosition = position

                            delFileById(imgSelectList[position].id)
                        }
                    }
                })
                .setNegativeButton("取消") { _ ->
                }
                .show()
    }

    /**
     * 刷新相册
     */
    protected fun refreshImgView() {
        // Passes the shared list itself, so the adapter sees later changes only after the next
        // setData call.
        mAlbumSelectedShowAdapter?.setData(imgSelectList)
    }

    protected val hasVideoList: ArrayList<MediaBean>
        get() = mAlbumSelectedShowAdapter!!.hasVideoList

    /**
     * 上传文件
     */
    @Suppress("DEPRECATION_ERROR")
    override fun upLoadFile(fileUploadVO: FileUploadVO) {
        val file = File(fileUploadVO.localFilePath)

        // Every file is sent as image/jpeg in a form part named "file", whatever its real type.
        val fileRequestBody = RequestBody.create(MediaType.parse("image/jpeg"), file)
        val part = MultipartBody.Part.createFormData("file", file.name, fileRequestBody)// 文件

        showLoadingDialog("正在上传")

        // The loading dialog stays up until upLoadFileEventBus receives the matching result and
        // hides it.
        caseViewModel?.toPostUploadFileData(
                part, caseReq!!.caseId, "1", "report", caseReq!!.departCode)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upLoadFileEventBus(result: AppResultData<FileUploadEntity>) {
        // Both subscribers take AppResultData events, so eventType decides which request this
        // result answers; other events return before the dialog is hidden.
        if ("toPostUploadFileData" != result.eventType) {
            return
        }
        hideLoadingDialog()

        if (result.code == AppResultData.SUCCESS) {
            // A success with no payload only shows a toast and adds nothing to the list.
            if (result.serdata != null) {
                uploadSuccess = true
                val mediaBean = MediaBean()
                mediaBean.id = result.serdata.fileId
                mediaBean.url = result.serdata.path
                mediaBean.type = result.serdata.type
                imgSelectList.add(mediaBean)
                refreshImgView()

                // 记录上传第一个文件的时间
                if (imgSelectList.size == 1) {
                    uploadFirstFileTime = Date()
                }
            } else {
                XUtils.toast().show("无文件信息")
            }
        } else if (result.code == AppResultData.TOKEN_OVERDUE) {
            XUtils.toast().show(result.msg)
        } else {
            XUtils.toast().show(result.msg)
        }
    }

    /**
     * 删除文件
     */
    private fun delFileById(fileId: String) {
        showLoadingDialog("正在删除")
        caseViewModel?.delFileById(fileId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delFileByIdEventBus(result: AppResultData<Boolean>) {
        when {
            "delFileById" == result.eventType -> {
                hideLoadingDialog()

                if (result.code == AppResultData.SUCCESS) {
                    delFileSuccess()
                } else if (result.code == AppResultData.TOKEN_OVERDUE) {
                    XUtils.toast().show(result.msg)
                } else {
                    XUtils.toast().show(result.msg)
                }
            }

            else -> {
            }
        }
    }

    /**
     * 删除之后处理
     */
    private fun delFileSuccess() {
        // Removes the index saved in delPosition when the dialog was confirmed, not one taken from
        // the result.
        imgSelectList.removeAt(delPosition)
        mAlbumSelectedShowAdapter?.setData(imgSelectList)
    }

    /**
     * 重置相册
     */
    protected fun reSetImage() {
        // Clears only the local list and grid; nothing is deleted on the server.
        imgSelectList.clear()
        mAlbumSelectedShowAdapter?.setData(imgSelectList)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base class handles the result first, then every result is passed on to
        // onVideoResult.
        super.onActivityResult(requestCode, resultCode, data)
        onVideoResult(requestCode, resultCode, data)
    }

    /**
     * Written by the delete dialog's confirm button and read by delFileSuccess once the server
     * confirms.
     */
    private var delPosition: Int = 0
}
