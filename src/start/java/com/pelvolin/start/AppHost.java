package com.pelvolin.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * The host's part of the start: it runs the app in Robolectric the way Android would, from its
 * launcher, and does what a user does (tap, type, back, pick a row, wait, answer the camera or a
 * picker, grant or deny a permission). Everything shown comes from the app's own classes.
 */
public class AppHost {
    /** An open page, and who started it for a result. */
    static class Page {
        final ActivityController<? extends Activity> controller;
        final Page parent;
        final Intent intent;
        final int requestCode;

        Page(ActivityController<? extends Activity> controller, Page parent, Intent intent, int requestCode) {
            this.controller = controller;
            this.parent = parent;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final List<Page> pages = new ArrayList<>();
    private final List<Service> services = new ArrayList<>();
    private final StringBuilder outside = new StringBuilder();
    private ShadowActivity.IntentForResult pendingOutside;
    private Page pendingOutsideFrom;
    private String lastToast;

    public AppHost() {
        StandInServer.start();
    }

    /** Starts the launcher activity, as tapping the app's icon does. */
    public AppHost launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(intent, null, -1);
        settle();
        return this;
    }

    /**
     * Starts the app's activity of this class, with extras from KEY=VALUE words ("true" and
     * "false" as booleans), as another app would; what it returns is shown when it closes.
     */
    public AppHost open(String className, String extras) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), className);
        for (String pair : extras.trim().isEmpty() ? new String[0] : extras.trim().split("\\s+")) {
            String[] kv = pair.split("=", 2);
            if (kv[1].equals("true") || kv[1].equals("false")) {
                intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
            } else {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        open(intent, null, OPENED);
        settle();
        return this;
    }

    private static final int OPENED = -2;

    public Activity top() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1).activity();
    }

    private void open(Intent intent, Page parent, int requestCode) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!pages.isEmpty()) {
                pages.get(pages.size() - 1).controller.pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            pages.add(new Page(controller, parent, intent, requestCode));
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper run and hands on what the app started, until nothing changes. */
    public void settle() {
        for (int round = 0; round < 30; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = handOn();
            if (!changed) {
                sleep(40);
                shadowOf(Looper.getMainLooper()).idle();
                if (!handOn() && round > 8) {
                    return;
                }
            }
        }
    }

    /** Advances the app's clock, letting replies from the back end land on the way. */
    public void waitMillis(long millis) {
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - done)));
            handOn();
            sleep(10);
        }
        settle();
    }

    private boolean handOn() {
        boolean changed = false;
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric keeps one list of started activities for all pages: what was started is
        // the doing of the page on top at the time (a page started from onCreate is on top then).
        ShadowActivity.IntentForResult started;
        while (!pages.isEmpty() && (started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            Page page = pages.get(pages.size() - 1);
            changed = true;
            Intent intent = started.intent;
            if (intent.getComponent() == null) {
                ComponentName target = intent.resolveActivity(app.getPackageManager());
                if (target != null && target.getPackageName().equals(app.getPackageName())) {
                    intent.setComponent(target);
                }
            }
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                open(intent, started.requestCode >= 0 ? page : null, started.requestCode);
            } else {
                outside.append("  (outside the app: ").append(intent.getAction())
                        .append(intent.getData() == null ? "" : " " + intent.getData()).append(")\n");
                if (started.requestCode >= 0) {
                    pendingOutside = started;
                    pendingOutsideFrom = page;
                }
            }
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Already handed on above, through the pages' own records.
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            changed = true;
            startService(service);
        }
        for (int i = pages.size() - 1; i >= 0; i--) {
            Page page = pages.get(i);
            if (page.activity().isFinishing()) {
                changed = true;
                close(page);
            }
        }
        return changed;
    }

    private void startService(Intent intent) {
        try {
            for (Service running : services) {
                if (running.getClass().getName().equals(intent.getComponent().getClassName())) {
                    running.onStartCommand(intent, 0, services.size() + 1);
                    return;
                }
            }
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Service service = Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
            services.add(service);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<Service> services() {
        return services;
    }

    private void close(Page page) {
        boolean wasTop = page == pages.get(pages.size() - 1);
        ShadowActivity shadow = shadowOf(page.activity());
        page.controller.pause().stop().destroy();
        pages.remove(page);
        if (page.parent != null && pages.contains(page.parent)) {
            shadowOf(page.parent.activity()).receiveResult(page.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
        if (page.requestCode == OPENED) {
            Intent data = shadow.getResultIntent();
            outside.append("  (returned ").append(shadow.getResultCode())
                    .append(data == null || data.getExtras() == null ? "" : " " + data.getExtras()).append(")\n");
        }
        if (wasTop && !pages.isEmpty()) {
            pages.get(pages.size() - 1).controller.start().resume();
        }
    }

    // ----------------------------------------------------------------------------------------
    // What a user does
    // ----------------------------------------------------------------------------------------

    /** Taps the view with this id name, or else the one showing this text. */
    public void tap(String what) {
        View view = find(what);
        if (view == null) {
            throw new IllegalArgumentException("nothing to tap: " + what);
        }
        if (!view.performClick()) {
            View parent = view;
            while (parent.getParent() instanceof View && !parent.isClickable()) {
                parent = (View) parent.getParent();
                if (parent.getParent() instanceof AdapterView) {
                    pickRow((AdapterView<?>) parent.getParent(), parent);
                    settle();
                    return;
                }
            }
            parent.performClick();
        }
        settle();
    }

    public void type(String idName, String text) {
        View view = find(idName);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no field: " + idName);
        }
        view.requestFocus();
        ((EditText) view).setText(text);
        settle();
    }

    public void back() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
        settle();
    }

    /** Picks row index of the list with this id name (or the first list on the page). */
    public void row(String idName, int index) {
        View root = idName == null ? rootView() : find(idName);
        AdapterView<?> list = firstList(root);
        if (list == null) {
            throw new IllegalArgumentException("no list: " + idName);
        }
        if (list instanceof AbsListView) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        }
        View rowView = list.getAdapter().getView(index, null, list);
        pickRow(list, rowView, index);
        settle();
    }

    private void pickRow(AdapterView<?> list, View rowView) {
        pickRow(list, rowView, list.getPositionForView(rowView));
    }

    private void pickRow(AdapterView<?> list, View rowView, int index) {
        // A RecyclerView row is a cell around the item view, which holds the click listener.
        while (!rowView.hasOnClickListeners() && rowView instanceof ViewGroup && ((ViewGroup) rowView).getChildCount() == 1) {
            rowView = ((ViewGroup) rowView).getChildAt(0);
        }
        if (rowView.hasOnClickListeners()) {
            rowView.performClick();
        } else {
            list.performItemClick(rowView, index, list.getItemIdAtPosition(index));
        }
    }

    /** Answers the pending camera, video or picker request with this file. */
    public void answer(String path) throws Exception {
        if (pendingOutside == null) {
            throw new IllegalStateException("no request to answer");
        }
        Intent request = pendingOutside.intent;
        Intent data = new Intent();
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (InputStream in = Files.newInputStream(new File(path).toPath());
                 OutputStream out = openOutput(output)) {
                in.transferTo(out);
            }
            data.setData(output);
        } else {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(new File(path).getAbsolutePath());
            data.putStringArrayListExtra("select_result", paths);
            data.setData(Uri.fromFile(new File(path)));
        }
        Activity from = pendingOutsideFrom.activity();
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, data);
        pendingOutside = null;
        settle();
    }

    private OutputStream openOutput(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            file.getParentFile().mkdirs();
            return new FileOutputStream(file);
        }
        return RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri);
    }

    /** Grants or denies the permissions the top page asked for last. */
    public void permission(boolean grant) {
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            throw new IllegalStateException("no permission request");
        }
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    // ----------------------------------------------------------------------------------------
    // What the screen shows
    // ----------------------------------------------------------------------------------------

    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private View rootView() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    /** The view with this id name or showing this text, in the top dialog, else the page. */
    public View find(String what) {
        View view = find(rootView(), what);
        if (view == null && topDialog() != null) {
            view = find(top().getWindow().getDecorView(), what);
        }
        return view;
    }

    private View find(View view, String what) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (what.equals(idName(view))) {
            return view;
        }
        if (view instanceof TextView && what.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private AdapterView<?> firstList(View view) {
        if (view instanceof AdapterView) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() != View.VISIBLE) {
                    continue;
                }
                AdapterView<?> found = firstList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** The top page, its dialog and its visible texts with their id names. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = top();
        out.append("[").append(activity == null ? "no page" : activity.getClass().getName()).append("]\n");
        if (activity != null) {
            texts(activity.getWindow().getDecorView(), out);
        }
        Dialog dialog = topDialog();
        if (dialog != null) {
            out.append(" dialog:\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            out.append(" toast: ").append(toast).append("\n");
        }
        lastToast = toast;
        out.append(outside);
        outside.setLength(0);
        return out.toString();
    }

    /** The visible texts below view, one a line, with their id names. */
    public String texts() {
        StringBuilder out = new StringBuilder();
        texts(rootView(), out);
        return out.toString();
    }

    private void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            if (shown.isEmpty() && text instanceof EditText && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            if (!shown.isEmpty()) {
                String id = idName(view);
                out.append("  ").append(id == null ? "-" : id).append(": ").append(shown.replace('\n', ' ')).append("\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /** Saves a PNG of the top page (and its dialog) to path. */
    public void png(String path) throws Exception {
        View root = rootView();
        int width = 1080;
        int height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (topDialog() != null) {
            View page = top().getWindow().getDecorView();
            page.draw(canvas);
            canvas.drawARGB(120, 0, 0, 0);
        }
        root.draw(canvas);
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
