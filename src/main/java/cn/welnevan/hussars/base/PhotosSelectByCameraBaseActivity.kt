/*
 * Takes a photo with the system camera, writing it to a new temporary JPEG under the app's
 * external pictures directory, then compresses that file and passes the compressed path on.
 * openSysCamera creates the file, records its path in imgPathOri and launches the camera with
 * request code 11. onActivityResult later reads that same stored path, so both calls must happen
 * in that order on the same instance. The activity registers with EventBus while resumed and
 * unregisters when paused. Subclasses supply the view refresh and the delete callback.
 */
package cn.welnevan.hussars.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.FileProvider

import com.welnevan.android.utils.XUtils
import com.welnevan.helper.image.compress.CompressCallback
import com.welnevan.helper.image.compress.ImageCompress
import com.welnevan.image.selector.bean.MediaBean

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import org.greenrobot.eventbus.EventBus

abstract class PhotosSelectByCameraBaseActivity : AppEventBusTitleLightBaseActivity() {
    abstract fun refreshImgView()

    var bizId: String = ""
    var bizType: String = ""

    public var imgSelectList = ArrayList<MediaBean>()

    override fun onResume() {
        super.onResume()
        // This pairs with unregister in onPause, so events are delivered only between resume and
        // pause.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    var uploadSuccess: Boolean = true

    internal var file: File? = null
    private var imgUriOri: Uri? = null

    /**
     * 直接打开系统的相机
     */
    protected fun openSysCamera(bType: String) {
        bizType = bType

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // 创建file对象，用于存储拍照后的图片
        try {
            // On IOException the trace is printed and file is cleared; the camera starts only when
            // file is non-null.
            file = createOriImageFile()
        } catch (e: IOException) {
            e.printStackTrace()
            file = null
        }
        if (file !== null) {
            var imgUri: Uri? = null
            // Below API 24 a plain file Uri is handed to the camera. From 24 on, a FileProvider
            // content Uri is used, because file Uris cannot be shared with other apps there. The
            // authority must match a provider declared as package name plus ".fileProvider".
            if (Build.VERSION.SDK_INT < 24) {
                imgUri = Uri.fromFile(file)
            } else {
                imgUri = FileProvider.getUriForFile(this,
                        packageName + ".fileProvider", file!!)
            }
            imgUriOri = imgUri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri)
            // Request code 11 is what ties this launch to the branch in onActivityResult.
            startActivityForResult(intent, 11)
        }
    }

    @Throws(IOException::class)
    private fun createOriImageFile(): File {
        // The timestamp has second resolution, but createTempFile adds its own random part to the
        // prefix, so two captures in the same second still get distinct names.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "HomePic_$timeStamp"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val storageAbsPath = storageDir!!.absolutePath

        val oriPicturePath = "$storageAbsPath/OriPicture"

        val oriPictureDir = File(oriPicturePath)
        // Creates the OriPicture folder and any missing parent folders on first use.
        if (!oriPictureDir.exists()) {
            oriPictureDir.mkdirs()
        }

        val image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                File(oriPicturePath) /* directory */
        )

        // The path is kept here because, once EXTRA_OUTPUT is set, the camera's result intent may
        // carry no image or path at all.
        imgPathOri = image.absolutePath
        return image
    }

    private var imgPathOri: String = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result of the camera's request shows the cancel toast.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            // Every capture is compressed here, with no 512 KB check as in the picker classes. The
            // callback then rejects a null result and a zero-length output before uploading.
            ImageCompress.execute(imgPathOri, object : CompressCallback {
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
        } else if (requestCode == 11) {
            XUtils.toast().show("已取消操作")
        }
    }

    private fun upLoad(bId: String, bizType: String, newPath: String) {
    }

    protected fun delFileById(id: String) {
    }

    /**
     * 删除图片成功后回调
     */
    protected abstract fun delFileSuccess()
}
