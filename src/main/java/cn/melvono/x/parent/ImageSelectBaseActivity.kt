/*
 * Launches an image picker for a caller-chosen request code and takes the first selected path from
 * a successful result. Files over 512 KB are compressed first, and the resulting path goes to the
 * subclass's upLoad together with the original file's name. gotoSelectImg has to run before the
 * result arrives, because it stores the request code that onActivityResult compares against.
 * Compression reports back through a callback, so the upload can happen after onActivityResult has
 * returned. Missing selections and zero-length files end in a toast or tip instead of an upload.
 */
package cn.melvono.x.parent

import android.app.Activity
import android.content.Intent

import cn.welnevan.hussars.base.AppEventBusTitleBaseActivity

import com.welnevan.android.utils.XUtils
import com.welnevan.helper.image.compress.CompressCallback
import com.welnevan.helper.image.compress.ImageCompress
import com.welnevan.image.selector.PhotoPickerActivity
import com.welnevan.image.selector.SelectModel
import com.welnevan.image.selector.intent.PhotoPickerIntent

import java.io.File

abstract class ImageSelectBaseActivity : AppEventBusTitleBaseActivity() {

    /**
     * Stays 300 until gotoSelectImg overwrites it, and only results carrying this code are
     * handled.
     */
    private var requestCode = 300
    private var imageFilePath = ""

    protected fun gotoSelectImg(activity: Activity, rCode: Int, selectMode: SelectModel, needCamera: Boolean) {
        this.requestCode = rCode
        PhotoPickerIntent(activity).apply {
            setSelectModel(selectMode)
            setShowCamera(needCamera, application.packageName)
            // This call resolves to the enclosing activity, not to the activity argument, so the
            // picker's result comes back to this class's onActivityResult.
            startActivityForResult(this, this@ImageSelectBaseActivity.requestCode)
        }
    }

    abstract fun upLoad(filePath: String, fileName: String)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent ends handling before the request code is checked, so a pick that returns
        // no data shows no tip.
        if (data == null) {
            return
        }
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            val selectList = data.getStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT)
// 获取到结果, 上传并刷新界面
            if (selectList !== null && selectList.isNotEmpty()) {
                imageFilePath = selectList[0]
                val oldFile = File(imageFilePath)
                // The threshold is 524,288 bytes, so a 600 KB file is compressed while a 300 KB
                // file is uploaded as is.
                if (oldFile.length() > 512 * 1024) {
                    ImageCompress.execute(imageFilePath, object : CompressCallback {
                        override fun compressed(obj: Any?) {
                            if (obj != null) {
                                val newPath: String = obj as String
                                val newFile = File(newPath)
                                if (newFile.length() > 0) {
                                    // The upload gets the original file's name even though the
                                    // path points to the compressed copy.
                                    upLoad(newPath, oldFile.name)
                                } else {
                                    XUtils.toast().show("压缩图片为空")
                                }
                            } else {
                                XUtils.toast().show("图片压缩失败")
                            }
                        }
                    })
                } else {
                    // File.length returns 0 for a missing file as well, so an unreadable path also
                    // ends in this toast branch.
                    if (oldFile.length() > 0) {
                        upLoad(imageFilePath, oldFile.name)
                    } else {
                        XUtils.toast().show("选择的文件太小")
                    }
                }
            } else {
                tip("选择图片失败")
            }
        }
    }

}
