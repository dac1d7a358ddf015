/*
 * Opens a single-select photo picker that also offers the camera. On return it takes the first
 * chosen path, compresses it when larger than 500 KB, and appends the resulting path to
 * imgSelectList. Adding is done through upLoad, which only updates the local list and then calls
 * the subclass's refreshImgView; no network transfer happens here. openPhotoPicker records bizType
 * before launching, and onActivityResult handles request code 1000.
 */
package com.pelvolin.comm.viewBase

import android.content.Intent

import com.welnevan.android.utils.XUtils
import com.welnevan.helper.image.compress.CompressCallback
import com.welnevan.helper.image.compress.ImageCompress
import com.welnevan.hussars.base.AppEventBusBaseFragment
import com.welnevan.image.selector.SelectModel
import com.welnevan.image.selector.bean.MediaBean
import com.welnevan.image.selector.intent.PhotoPickerIntent

import java.io.File

abstract class PhotosSelectBySelectorBaseFragment : AppEventBusBaseFragment() {

    var bizId: String = ""
    var bizType: String = ""
    var uploadSuccess: Boolean = true

    var imgSelectList: ArrayList<MediaBean> = arrayListOf()

    /**
     * 打开相册选择控件
     */
    protected fun openPhotoPicker(bType: String) {
        bizType = bType

        var photoPickerActivityIntent: PhotoPickerIntent = PhotoPickerIntent(activity);

        photoPickerActivityIntent.setSelectModel(SelectModel.SINGLE); // 设置图片选择模式 （多选／单选）

        // Lets the user take a new photo from inside the picker; the app package name is handed
        // over along with the flag.
        photoPickerActivityIntent.setShowCamera(true, activity?.applicationContext?.packageName); // 是否需要显示相机

        // Request code 1000 is matched in onActivityResult below.
        startActivityForResult(photoPickerActivityIntent, 1000); // 唤起图片选择界面
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1000 -> { //从相册的选择返回
                // A cancel with no data returns silently, while an empty or missing path list
                // shows a toast.
                if (data == null) {
                    return
                }

                var selectedPaths = data.getStringArrayListExtra("select_result");

                if (selectedPaths == null || selectedPaths.size <= 0) {
                    XUtils.toast().show("选择图片失败")
                    return
                }

                // Only the first path is used, matching the SINGLE select mode set in
                // openPhotoPicker.
                var newPath = selectedPaths[0]

                var file = File(newPath)
                // 大约500Kb
                if (file.length() > 500 * 1024) { //选择的图片图片网络上传需要压缩

                    // Compression reports back through the callback. The result is cast to a
                    // String path and added only if that file is non-empty.
                    ImageCompress.execute(newPath, object : CompressCallback {
                        override fun compressed(url: Any?) {
                            if (url != null) {
                                val compressedPath = url as String
                                val newFileObj = File(compressedPath)
                                if (newFileObj != null && newFileObj.length() > 0) {
                                    upLoad(bizId, bizType, compressedPath)
                                } else {
                                    XUtils.toast().show("压缩图片为空")
                                }
                            } else {
                                XUtils.toast().show("图片压缩失败")
                            }
                        }
                    })

                } else {
                    // File.length() returns 0 for a missing file, so a nonexistent path also lands
                    // in the toast branch.
                    if (file != null && file.length() > 0) {
                        upLoad(bizId, bizType, newPath)
                    } else {
                        XUtils.toast().show("选择的文件太小")
                    }
                }
            }

        }
    }

    /**
     * 将选中的图片加入列表并刷新图片展示
     */
    private fun upLoad(bId: String, bizType: String, newPath: String) {
        // The id is left empty because the bean only records a local path. Each call appends, so
        // earlier selections stay in the list.
        val info = MediaBean()
        info.id = ""
        info.filePath = newPath
        imgSelectList.add(info)
        refreshImgView()
    }

    protected fun delFileById(id: String) {}

    protected abstract fun delFileSuccess()

    /**
     * 刷新图片展示
     */
    abstract fun refreshImgView()

}
