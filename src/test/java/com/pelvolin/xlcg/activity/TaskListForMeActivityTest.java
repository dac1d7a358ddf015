/*
 * Tests for the department user's task list and the next-step form it leads to, plus a direct
 * check of the history-row adapter. The static helpers are shared with NextPathsActivityTest.
 * openTasks resets the server data, logs in and opens the list. dispatchForm opens a task and
 * fills the 派遣 form up to the point of choosing a department. file makes a small temporary file to
 * hand back when the app asks for a photo or video.
 */
package com.pelvolin.xlcg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.welnevan.hussars.model.AppResultData;

import com.pelvolin.snapshot.R;
import com.pelvolin.snapshot.model.CaseTaskEntity;
import com.pelvolin.snapshot.model.FvlistModel;
import com.pelvolin.snapshot.view.snapshot.adapter.FvListAdapter;
import com.pelvolin.start.AppHost;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import standin.server.StandInServer;

/** Job 16, my tasks: list, details, next step with a photo, submit; the list refreshes. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TaskListForMeActivityTest {

    /** The department user's task list (MineFragment's row is another area's; the host opens the page). */
    static AppHost openTasks() {
        StandInServer.reset();
        // login and open return the host, so the calls chain. The wait lets the list load before a
        // caller taps a case number.
        AppHost host = new AppHost().login("13800000002", "123456").open(TaskListForMeActivity.class.getName());
        host.waitMillis(500);
        return host;
    }

    /** Opens this task's 派遣 step with a phrase and a description filled in. */
    static void dispatchForm(AppHost host, String task) {
        // The task is found by its case number as the list shows it; tapping that text opens the
        // details, where the 派遣 step is chosen.
        host.tap(task);
        host.waitMillis(500);
        host.tap("派遣");
        host.waitMillis(500);
        // Picking 已现场核查 and typing the description passes both submit checks, leaving only the
        // department to choose.
        host.tap("next_grid_layout");
        host.waitMillis(500);
        host.tap("已现场核查");
        host.type("next_des", "转市容环卫科处理");
    }

    static String file(String suffix) throws Exception {
        File file = File.createTempFile("capture", suffix);
        // The three bytes only give the file some content. The suffix tells the kind of file, for
        // example .jpg for a photo or .mp4 for a video.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file.getPath();
    }

    @Test
    public void aTaskFinishedWithAPhotoLeavesTheList() throws Exception {
        AppHost host = openTasks();
        host.tap("BXP202405070002");
        host.waitMillis(500);
        // The details must show the stage 市民上报 before a next step is chosen.
        assertTrue(host.texts().contains("办理阶段: 市民上报"));

        host.tap("处置完成");
        host.waitMillis(500);
        host.tap("next_grid_layout");
        host.waitMillis(500);
        host.tap("已处置完毕，现场恢复整洁");
        host.type("next_des", "垃圾已清运");
        // Row 0 is the add cell. 图片 asks for a photo and answer() returns the temporary .jpg, so
        // the grid then holds the photo and the add cell, 2 in all.
        host.row("report_cell_photo_grid", 0);
        host.tap("图片");
        host.answer(file(".jpg"));
        host.waitMillis(500);
        assertEquals(2, ((GridView) host.find("report_cell_photo_grid")).getAdapter().getCount());

        host.tap("report_submit");
        host.waitMillis(500);
        // After a 处置完成 submit, the page returns to the refreshed list. The finished task is gone
        // there, while BXP202405060001 remains.
        assertTrue(host.top() instanceof TaskListForMeActivity);
        assertFalse(host.texts().contains("BXP202405070002"));
        assertTrue(host.texts().contains("BXP202405060001"));
    }

    /** A failed detail request leaves its reason and the retry on the page, not the endless loading. */
    @Test
    public void aFailedDetailOffersTheRetry() {
        AppHost host = openTasks();
        host.tap("BXP202405070002");
        // The failure is posted right after the tap, with no wait. settle() then runs the pending
        // work, so the page's message and 点击重试 can be read.
        AppResultData<CaseTaskEntity> failed = new AppResultData<>(600, "网络连接失败");
        failed.setEventType("caseTaskDetail");
        EventBus.getDefault().post(failed);
        host.settle();
        // host.texts() is also the assert's message, so a failure prints what the page showed.
        assertTrue(host.texts(), host.texts().contains("网络连接失败") && host.texts().contains("点击重试"));
    }

    /** Once the last task is sent on to another department, the list shows none. */
    @Test
    public void theLastTaskSentOnEmptiesTheList() {
        AppHost host = openTasks();
        // Both tasks are sent to 市容环卫科 in turn. Each submit returns to the list, where the next
        // case number is tapped.
        for (String task : new String[]{"BXP202405060001", "BXP202405070002"}) {
            dispatchForm(host, task);
            host.tap("next_depart_layout");
            host.tap("市容环卫科");
            host.tap("report_submit");
            host.waitMillis(500);
        }
        assertTrue(host.top() instanceof TaskListForMeActivity);
        assertFalse(host.texts().contains("BXP202405070002"));
    }

    /** A history row's holder, bound before to the first and the last row, shows a middle row's icon and lines. */
    @Test
    @SuppressWarnings("unchecked")
    public void aRecycledHistoryRowShowsItsOwnIconAndLines() {
        // The adapter is built and bound by hand, without an activity. It gets three empty
        // FvlistModel rows, and one holder of view type 1 is bound to rows 0, 2 and then 1.
        // Anything left over from the first or last row shows up if binding row 1 does not set
        // every view.
        Context app = RuntimeEnvironment.getApplication();
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows =
                new FvListAdapter(Arrays.asList(new FvlistModel(), new FvlistModel(), new FvlistModel()), app);
        RecyclerView.ViewHolder holder = rows.onCreateViewHolder(new FrameLayout(app), 1);
        rows.onBindViewHolder(holder, 0);
        rows.onBindViewHolder(holder, 2);
        rows.onBindViewHolder(holder, 1);
        View row = holder.itemView;
        ImageView icon = row.findViewById(R.id.fvlist_icon);
        // The middle row's icon must come from grid_default_lab_icon; shadowOf reports the
        // resource id the drawable was created from.
        assertEquals(R.drawable.grid_default_lab_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Both connecting lines of the middle row must have a ColorDrawable background in
        // task_line's colour.
        int line = app.getColor(R.color.task_line);
        assertEquals(line, ((ColorDrawable) row.findViewById(R.id.fvlist_dot_front_line).getBackground()).getColor());
        assertEquals(line, ((ColorDrawable) row.findViewById(R.id.fvlist_dot_second_line).getBackground()).getColor());
    }
}
