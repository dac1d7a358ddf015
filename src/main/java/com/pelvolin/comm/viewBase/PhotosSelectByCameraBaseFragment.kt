/*
 * Captures a photo with the system camera into a new temporary JPEG under the app's external
 * Pictures folder, then hands it to the subclass for upload. Before that, images over 200 KB are
 * compressed. openSysCamera records bizType, creates the file (its path goes into localFilePath),
 * builds the output Uri and starts the capture with request code 0x0B. onActivityResult then reads
 * localFilePath, so a result is only meaningful after an openSysCamera call whose file creation
 * succeeded. Subclasses implement upLoadFile, which receives the final path wrapped in
 * FileUploadVO.
 */
package com.pelvolin.comm.viewBase

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.FileProvider

import com.welnevan.android.utils.XUtils
import com.welnevan.helper.image.compress.CompressCallback
import com.welnevan.helper.image.compress.ImageCompress
import com.welnevan.hussars.base.AppEventBusBaseFragment
import com.welnevan.image.selector.bean.MediaBean
import com.pelvolin.comm.model.FileUploadVO

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

abstract class PhotosSelectByCameraBaseFragment : AppEventBusBaseFragment() {

    var bizId: String = "";
    var bizType: String = ""
    var uploadSuccess: Boolean = true

    var imgSelectList: ArrayList<MediaBean> = arrayListOf()

    // 臨時文件
    internal var file: File? = null
    /**
     * Passed to the camera as EXTRA_OUTPUT, so the camera writes the full-size image into the temp
     * file.
     */
    private var imgUriOri: Uri? = null
    /**
     * Set by createOriImageFile and read in onActivityResult; it holds the most recently created
     * capture file.
     */
    private var localFilePath = ""

    /**
     * 打开系统相机
     */
    protected fun openSysCamera(bType: String) {

        bizType = bType;

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 创建存储图片的临时文件和文件夹
        try {
            // On IOException the file stays null and the camera is simply not launched, with no
            // message to the user.
            file = createOriImageFile();
        } catch (e: IOException) {
            e.printStackTrace();
            file = null
        }
        if (file != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(file);
            } else { // 如果在Android7.0以上,使用FileProvider获取Uri
                imgUriOri = context?.let { FileProvider.getUriForFile(it, it.packageName + ".fileProvider", file!!) };
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            // Request code 0x0B is matched in onActivityResult.
            startActivityForResult(intent, 0x0B);
        }
    }

    // 创建文件
    private fun createOriImageFile(): File {
        // The name is only second-precise, but createTempFile appends a random part, so two shots
        // in the same second still get distinct files.
        val fileName = "HomePic_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // The !! throws NullPointerException when the fragment has no context or the external
        // files directory is unavailable.
        val path = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath
        var fileFolder = File("${path}/OriPicture")
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }

        var file4upload = File.createTempFile(fileName, ".jpg", fileFolder)
        localFilePath = file4upload.absolutePath;
        return file4upload;
    }

    abstract fun refreshData()

    abstract fun upLoadFile(fileUploadVo: FileUploadVO)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {

            0x0B -> //拍摄照片返回
                if (resultCode == RESULT_OK) {

                    var file = File(localFilePath);

                    // The threshold is 204800 bytes. For example, a 250 KB capture is compressed
                    // first, while a 150 KB one is uploaded as is.
                    if (file.length() > 200 * 1024) { // 图片需要压缩

                        // The callback expects the compressed file path as a String. A null result
                        // or an empty output file shows a toast and nothing is uploaded.
                        ImageCompress.execute(localFilePath, object : CompressCallback {
                            override fun compressed(url: Any?) {
                                if (url != null) {
                                    val newPath = url as String
                                    var newFileObj = File(newPath);
                                    if (newFileObj != null && newFileObj.length() > 0) {

                                        upLoadFile(FileUploadVO(newPath))

                                    } else {
                                        XUtils.toast().show("压缩后图片为空")
                                    }
                                } else {
                                    XUtils.toast().show("图片压缩失败")
                                }

                            }
                        })

                    } else {
                        upLoadFile(FileUploadVO(localFilePath))
                    }

                }
            else -> {
            }
        }
    }


}
