package com.pelvolin.snapshot.view;

import static com.pelvolin.snapshot.view.ReportHost.attach;
import static com.pelvolin.snapshot.view.ReportHost.fragment;
import static com.pelvolin.snapshot.view.ReportHost.reportTab;
import static com.pelvolin.snapshot.view.ReportHost.text;
import static com.pelvolin.snapshot.view.ReportHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.welnevan.hussars.model.AppResultData;

import com.pelvolin.comm.model.FileUploadEntity;
import com.pelvolin.start.AppHost;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SnapshotFragmentTest {
    private static final String PHOTO = "src/test/resources/report/photo.png";
    private static final String VIDEO = "src/test/resources/report/video.mp4";

    /** A camera photo of several MB, as phones take them. */
    private static String bigPhoto() throws Exception {
        int w = 1600, h = 1200;
        int[] pixels = new int[w * h];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        File file = File.createTempFile("camera", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getPath();
    }

    /**
     * The position and its address fill in; two photos (the big one compressed before its upload)
     * and a video are added, a photo deleted, a case type picked; without a description the
     * report is refused, with one it is saved and the form starts over.
     */
    @Test
    public void reportACase() throws Exception {
        AppHost host = reportTab();
        assertEquals("浙江省杭州市上城区湖滨街道延安路258号", text(host, "caseLocationValue"));
        assertEquals("浙江省杭州市上城区湖滨街道延安路258号", text(host, "addressEt"));
        String big = bigPhoto();
        attach(host, "图片", big);
        attach(host, "图片", PHOTO);
        attach(host, "视频", VIDEO);
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "OriPicture");
        File[] compressed = dir.listFiles((d, name) -> name.contains("_c"));
        assertEquals(1, compressed.length);
        assertTrue(compressed[0].length() < new File(big).length());
        assertEquals(3, fragment(host).getImgSelectList().size());
        host.tap("delImgBtn");
        host.tap("确认");
        host.waitMillis(300);
        assertEquals(2, fragment(host).getImgSelectList().size());

        host.tap("caseTypeItem");
        host.waitMillis(300);
        host.tap("违章停车");
        assertEquals("违章停车", text(host, "caseTypeValue"));

        host.tap("submitItem");
        assertEquals("请填写案件描述...", toast());
        host.type("caseDescEt", "共享单车乱停放");
        host.tap("submitItem");
        host.waitMillis(500);
        assertEquals("上报成功", toast());
        assertEquals("", text(host, "caseDescEt"));
        assertEquals(0, fragment(host).getImgSelectList().size());
    }

    /**
     * Without a position (location refused) nothing is sent; an address typed meanwhile stays as
     * typed when the location, allowed in Settings, is refreshed.
     */
    @Test
    public void refusedWithoutAPosition() {
        AppHost host = ReportHost.reportTabDenied();
        assertEquals("定位失败，请点击定位图标刷新", text(host, "caseLocationValue"));
        host.tap("submitItem");
        assertEquals("定位经纬度信息有误，请尝试刷新...", toast());

        host.type("addressEt", "延安路258号东门");
        host.allow(Manifest.permission.ACCESS_FINE_LOCATION);
        host.allow(Manifest.permission.ACCESS_COARSE_LOCATION);
        host.tap("localBtn");
        host.waitMillis(500);
        assertEquals("浙江省杭州市上城区湖滨街道延安路258号", text(host, "caseLocationValue"));
        assertEquals("延安路258号东门", text(host, "addressEt"));
    }

    /** The checks in their order: address, description, an attachment, two photos or a video. */
    @Test
    public void submitChecks() throws Exception {
        AppHost host = reportTab();
        host.type("addressEt", "");
        host.tap("submitItem");
        assertEquals("请输入案件详细地址...", toast());
        host.type("addressEt", "延安路258号东门");
        host.tap("submitItem");
        assertEquals("请填写案件描述...", toast());
        host.type("caseDescEt", "暴露垃圾");
        host.tap("submitItem");
        assertEquals("请上传案件两张照片或一个视频...", toast());
        attach(host, "图片", PHOTO);
        host.tap("submitItem");
        assertEquals("案件照片需要一张近景和一张远景...", toast());
        attach(host, "视频", VIDEO);
        host.tap("submitItem");
        host.waitMillis(500);
        assertEquals("上报成功", toast());
    }

    /**
     * The camera closed without a recording adds nothing; a second video is refused before the
     * camera opens.
     */
    @Test
    public void oneVideoAtMost() throws Exception {
        AppHost host = reportTab();
        host.tap("image_selected_add");
        host.permission(true);
        host.tap("视频");
        fragment(host).onActivityResult(7, Activity.RESULT_CANCELED, null); // the camera's answer, as back leaves it
        host.waitMillis(500);
        assertEquals(0, fragment(host).getImgSelectList().size());

        attach(host, "视频", VIDEO);
        host.tap("image_selected_add");
        host.tap("视频");
        assertEquals("最多允许上传1个视频", toast());
        assertEquals(1, fragment(host).getImgSelectList().size());
    }

    /** Detached and attached again, the form shows its cached view with what was entered. */
    @Test
    public void aRecreatedViewKeepsWhatWasEntered() {
        AppHost host = reportTab();
        host.type("caseDescEt", "井盖缺失");
        FragmentManager manager = ((FragmentActivity) host.top()).getSupportFragmentManager();
        manager.beginTransaction().detach(fragment(host)).attach(fragment(host)).commit();
        host.waitMillis(300);
        assertEquals("井盖缺失", text(host, "caseDescEt"));
    }

    /** Photos taken more than 5 minutes before the submit must be taken again. */
    @Test
    public void photosOlderThanFiveMinutesRefused() throws Exception {
        AppHost host = reportTab();
        attach(host, "图片", PHOTO);
        attach(host, "图片", PHOTO);
        host.type("caseDescEt", "道路破损");
        fragment(host).setUploadFirstFileTime(new Date(System.currentTimeMillis() - 6 * 60 * 1000));
        host.tap("submitItem");
        assertEquals("拍照时间超过5分钟，请重新拍照后提交", toast());
    }

    /** A failed photo or video upload shows the server's message and adds nothing. */
    @Test
    public void failedUploadsAddNothing() {
        AppHost host = reportTab();
        for (String type : new String[]{"toPostUploadFileData", "uploadFileVideoData"}) {
            AppResultData<FileUploadEntity> reply = new AppResultData<>(600, "网络异常" + type);
            reply.setEventType(type);
            EventBus.getDefault().post(reply);
            host.settle();
            assertEquals("网络异常" + type, toast());
        }
        AppResultData<FileUploadEntity> empty = new AppResultData<>(AppResultData.SUCCESS, "");
        empty.setEventType("toPostUploadFileData");
        EventBus.getDefault().post(empty);
        host.settle();
        assertEquals("无文件信息", toast());
        assertEquals(0, fragment(host).getImgSelectList().size());
        assertNull(fragment(host).getUploadFirstFileTime());
    }
}
