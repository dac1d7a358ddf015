/*
 * Tests of the next-step form reached from a task's details: the order of the submit checks, the
 * department sent with a dispatch, a refusal after the task was advanced by another call, and the
 * one-video limit on the attachment grid. Each test starts from
 * TaskListForMeActivityTest.openTasks, which resets the server data, logs in and opens the task
 * list. The tests therefore share that class's tasks and its dispatchForm and file helpers.
 */
package com.pelvolin.xlcg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.pelvolin.snapshot.BizApi;
import com.pelvolin.start.AppHost;
import com.pelvolin.xlcg.http.InterfaceRequest;
import com.welnevan.rxretrofit.RxRetrofit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** The next step's rules: what submit needs, the department sent, one video per case. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NextPathsActivityTest {

    @Test
    public void submitNeedsAPhraseAndADescriptionAndSendsThePickedDepartment() {
        AppHost host = TaskListForMeActivityTest.openTasks();
        host.tap("BXP202405060001");
        host.waitMillis(500);
        host.tap("派遣");
        host.waitMillis(500);

        // Submit checks the phrase before the description. With neither filled in, the phrase
        // message shows; once 已现场核查 is picked, the description message shows instead.
        host.tap("report_submit");
        assertEquals("请先选择惯用语，再提交", ShadowToast.getTextOfLatestToast());
        host.tap("next_grid_layout");
        host.waitMillis(500);
        host.tap("已现场核查");
        host.tap("report_submit");
        assertEquals("请先填写详情说明，再提交", ShadowToast.getTextOfLatestToast());
        // Both refusals keep the form open.
        assertTrue(host.top() instanceof NextPathsActivity);

        host.tap("next_depart_layout");
        host.tap("市容环卫科");
        host.type("next_des", "转市容环卫科处理");
        host.tap("report_submit");
        host.waitMillis(500);
        // Returning to the list marks a successful submit. The task's state is then read straight
        // from the server through BizApi, not from the screen.
        assertTrue(host.top() instanceof TaskListForMeActivity);
        // Sent to another department, the task waits there; without it the step would finish it.
        assertEquals("待处置", RxRetrofit.init("https://gateway.example:5443/rest/").create(BizApi.class)
                .caseTaskDetail("t2001").toBlocking().first().getSerdata().getState());
    }

    /** The task was finished meanwhile elsewhere: the refused submit keeps the page and says why. */
    @Test
    public void aRefusedSubmitKeepsThePage() throws Exception {
        AppHost host = TaskListForMeActivityTest.openTasks();
        TaskListForMeActivityTest.dispatchForm(host, "BXP202405060001");
        // The same next-step call for t2001 is made directly first, with blank fields and user
        // u1002. Retrofit's execute() runs it synchronously, so the task has already moved on when
        // the form is submitted.
        InterfaceRequest.getApiService().toGetSubmitNextTaskExtendPara("t2001", "", "", "", "", "", "", "", "u1002").execute();
        host.tap("report_submit");
        host.waitMillis(500);
        assertEquals("任务已办结", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof NextPathsActivity);
    }

    @Test
    public void oneVideoAtATimeAndADeletedOneCanBeRecordedAgain() throws Exception {
        AppHost host = TaskListForMeActivityTest.openTasks();
        host.tap("BXP202405070002");
        host.waitMillis(500);
        host.tap("职能部门处置");
        host.waitMillis(500);
        // While the grid is empty, row 0 is the add cell. Choosing 视频 and answering with a
        // temporary .mp4 adds one item, which gives 2 with the add cell.
        host.row("report_cell_photo_grid", 0);
        host.tap("视频");
        host.answer(TaskListForMeActivityTest.file(".mp4"));
        host.waitMillis(500);
        assertEquals(2, ((GridView) host.find("report_cell_photo_grid")).getAdapter().getCount());

        // The add cell is now row 1; asking it for a second video is refused with a toast.
        host.row("report_cell_photo_grid", 1);
        host.tap("视频");
        assertEquals("最多只能上传一个视频", ShadowToast.getTextOfLatestToast());

        // A delete needs the 确定 confirmation. The count falls back to 1, the add cell alone, and
        // row 0 can then take a new video.
        host.tap("report_grid_delete");
        host.tap("确定");
        host.waitMillis(500);
        assertEquals(1, ((GridView) host.find("report_cell_photo_grid")).getAdapter().getCount());
        host.row("report_cell_photo_grid", 0);
        host.tap("视频");
        host.answer(TaskListForMeActivityTest.file(".mp4"));
        host.waitMillis(500);
        assertEquals(2, ((GridView) host.find("report_cell_photo_grid")).getAdapter().getCount());
    }
}
