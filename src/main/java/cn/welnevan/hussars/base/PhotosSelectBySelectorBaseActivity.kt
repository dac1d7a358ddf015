/*
 * Opens a single-selection photo picker that also offers the camera, appends the chosen image to
 * imgSelectList and asks the subclass to redraw. Only results with request code 1000 are read, and
 * only the first returned path is used. That path is compressed when it is above 512 KB, and the
 * path that comes out is wrapped in a new MediaBean. Compression finishes in a callback, so the
 * list can grow after onActivityResult has returned.
 */
package cn.welnevan.hussars.base

import android.content.Intent

import com.welnevan.android.utils.XUtils
import com.welnevan.helper.image.compress.CompressCallback
import com.welnevan.helper.image.compress.ImageCompress
import com.welnevan.image.selector.PhotoPickerActivity
import com.welnevan.image.selector.SelectModel
import com.welnevan.image.selector.bean.MediaBean
import com.welnevan.image.selector.intent.PhotoPickerIntent

import java.io.File

abstract class PhotosSelectBySelectorBaseActivity : AppEventBusTitleLightBaseActivity() {
    abstract fun refreshImgView()

    public var bizId: String = ""
    public var bizType: String = ""

    /**
     * Grows by one entry per accepted selection, and no code in this class removes entries.
     */
    public var imgSelectList = ArrayList<MediaBean>()

    var uploadSuccess: Boolean = true

    protected fun openPhotoPicker(bType: String) {
        bizType = bType
        PhotoPickerIntent(this).apply {
            setSelectModel(SelectModel.SINGLE)
            setShowCamera(true, application.packageName)
            // The fixed code 1000 links this launch to onActivityResult, so any other request
            // using 1000 would be treated as a picker result.
            startActivityForResult(this, 1000)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1000) {
            // A picker that returns no intent ends here without the failure tip.
            if (data == null) {
                return
            }

            val selectList = data.getStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT)
            // 获取到结果, 上传并刷新界面
            if (selectList !== null && selectList.isNotEmpty()) {
                val imgOri = selectList[0]

                val oldFile = File(imgOri)
                // The same 512 KB rule applies: files of 524,288 bytes or less are added
                // uncompressed, and zero-length ones are rejected.
                if (oldFile.length() > 512 * 1024) {
                    ImageCompress.execute(imgOri, object : CompressCallback {
                        override fun compressed(obj: Any?) {
                            if (obj != null) {
                                val newPath: String = obj as String
                                val newFile = File(newPath)
                                if (newFile.length() > 0) {
                                    upLoad(bizId, bizType, newPath)
                                } else {
                                    XUtils.toast().show("压缩图片为空")
                                }
                            } else {
                                XUtils.toast().show("图片压缩失败")
                            }
                        }
                    })
                } else {
                    if (oldFile.length() > 0) {
                        upLoad(bizId, bizType, imgOri)
                    } else {
                        XUtils.toast().show("选择的文件太小")
                    }
                }
            } else {
                tip("选择图片失败")
            }
        }
    }

    /**
     * Wraps the local path in a MediaBean with an empty id, appends it to imgSelectList, then
     * calls refreshImgView so the subclass redraws from the updated list.
     */
    private fun upLoad(bId: String, bizType: String, newPath: String) {

        val bean = MediaBean()
        bean.setFilePath(newPath)
        bean.setId("")
        imgSelectList.add(bean)
        refreshImgView()

    }

    protected fun delFileById(id: String) {
    }

    /**
     * 删除图片成功后回调
     */
    protected abstract fun delFileSuccess()

}
