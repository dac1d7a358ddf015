/*
 * Robolectric tests that drive the app through AppHost. The first files a report with a photo and
 * a video from ReportHost's report tab, then follows it from the My reports list into its details,
 * the full-screen photo viewer and back. The second opens the details page directly and posts a
 * failed caseDetail result on EventBus, then checks the message and the retry. Each wait after a
 * tap or an open gives the app's queued work time to run before the asserts read the screen.
 */
package com.pelvolin.snapshot.view.snapshot;

import static com.pelvolin.snapshot.view.ReportHost.attach;
import static com.pelvolin.snapshot.view.ReportHost.text;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import cn.welnevan.hussars.model.AppResultData;

import com.pelvolin.snapshot.model.CaseEntity;
import com.pelvolin.snapshot.view.ReportHost;
import com.pelvolin.start.AppHost;
import com.welnevan.image.selector.PhotoShowActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CaseListByMeActivityTest {

    /**
     * A new report shows first in My reports (Mine's "我的举报" row opens this page); its details
     * show its photo and video, and the photo opens full-screen; the title bar's 返回 leaves them.
     */
    @Test
    public void myNewReportWithItsPhotoAndVideo() throws Exception {
        AppHost host = ReportHost.reportTab();
        attach(host, "图片", "src/test/resources/report/photo.png");
        attach(host, "视频", "src/test/resources/report/video.mp4");
        host.type("caseDescEt", "井盖缺失");
        // The 500 ms wait lets the submit finish before the list is opened, so the new report is
        // there to be read as the list's first row.
        host.tap("submitItem");
        host.waitMillis(500);

        host.open(CaseListByMeActivity.class.getName());
        host.waitMillis(300);
        assertEquals("井盖缺失", text(host, "citycaseDescriptionTv"));
        host.row(null, 0);
        host.waitMillis(300);
        assertEquals(CaseDetailsActivity.class, host.top().getClass());
        assertEquals("受理", text(host, "caseStateValue"));
        // Two cells, one for each attachment made above: the photo and the video.
        assertEquals(2, ((ViewGroup) host.find("nineGridView")).getChildCount());
        host.tap("image_view");
        assertEquals(PhotoShowActivity.class, host.top().getClass());
        // 1/2 expects the viewer to open on the first of the two attached media.
        assertEquals("1/2", text(host, "image_selector_index"));
        host.back();
        host.tap("返回");
        assertEquals(CaseListByMeActivity.class, host.top().getClass());
    }

    /** A failed details request shows its message with the retry, which loads the details. */
    @Test
    public void failedDetailsOfferTheirRetry() {
        StandInServer.reset();
        AppHost host = new AppHost().login("13800000001", "123456");
        host.open(CaseDetailsActivity.class.getName(), "caseId=c3002");
        // The failure is posted directly, with code 600 and the event type caseDetail, instead of
        // being made to fail at the server. The type has to match what the details page handles
        // for the message to show. host.settle() then runs that handling.
        AppResultData<CaseEntity> failed = new AppResultData<>(600, "网络异常");
        failed.setEventType("caseDetail");
        EventBus.getDefault().post(failed);
        host.settle();
        assertEquals("网络异常", ReportHost.toast());
        host.tap("点击重试");
        // The retry loads c3002 normally, so its state reads 受理 once the wait has passed.
        host.waitMillis(300);
        assertEquals("受理", text(host, "caseStateValue"));
    }
}
