package com.pelvolin.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Camera;
import android.os.IBinder;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Paths;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import cn.welnevan.hussars.model.AppResultData;

import com.pelvolin.comm.CommApi;
import com.pelvolin.comm.model.UserEntity;
import com.pelvolin.comm.model.cache.LocalCache;
import com.welnevan.rxretrofit.RxRetrofit;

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
    /** Services the app started (not only bound), connections bound to each service, binders, binds not yet drained. */
    private final List<Service> started = new ArrayList<>();
    private final Map<ServiceConnection, Service> connections = new HashMap<>();
    private final Map<Service, IBinder> binders = new HashMap<>();
    private final List<Intent.FilterComparison> binds = new ArrayList<>();
    private WebSocketClient peer;
    /** The page that moved the app's task to the back, while the app is in the background. */
    private Activity background;
    private final StringBuilder outside = new StringBuilder();
    private ShadowActivity.IntentForResult pendingOutside;
    private Page pendingOutsideFrom;
    private String lastToast;

    /** The host of the test before; Robolectric keeps the app's statics (EventBus) between tests. */
    private static AppHost last;

    public AppHost() {
        StandInServer.start();
        // The pages of an earlier test go, so they no longer take the app's EventBus posts.
        if (last != null && !last.pages.isEmpty()) {
            last.topPage().controller.pause().stop();
            for (Page page : last.pages) {
                page.controller.destroy();
            }
        }
        last = this;
        // The device's cameras: a back one and a front one.
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            info.orientation = facing == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(facing, info);
        }
        // A phone's shared storage is there (Robolectric starts with it removed).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        bindLikeAndroid();
    }

    /** Starts the user's later runs: logged in before (the cache as login leaves it), the Settings switches IM and location on. */
    public AppHost loggedIn(String phone) {
        String data;
        try {
            data = Files.readString(Paths.get("stubs/server/data.json"));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        for (JsonElement user : JsonParser.parseString(data).getAsJsonObject().getAsJsonArray("users")) {
            if (phone.equals(user.getAsJsonObject().get("mobilePhone").getAsString())) {
                login(phone, user.getAsJsonObject().get("password").getAsString());
            }
        }
        LocalCache.setImSwitch(true);
        LocalCache.setLocationSwitch(true);
        // Each run passes WelcomeActivity, which agrees the location notice.
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        return this;
    }

    /** Leaves the cache as a login with this phone and password does (the back end's own reply). */
    public AppHost login(String phone, String password) {
        AppResultData<UserEntity> reply = RxRetrofit.init("https://api.example:5443/rest/").create(CommApi.class)
                .login(phone, password, "").toBlocking().first();
        LocalCache.setLoginUser(reply.getSerdata());
        LocalCache.setAutoLogin(true);
        LocalCache.setFirstLogin(false);
        return this;
    }

    /** Opens a page of the app by its class name, with extras "key=value" ("true" and "false" as
     * booleans; for pages no screen opens), for a result that screen() then prints. */
    public AppHost open(String className, String... extras) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), className);
        for (String extra : extras) {
            String[] kv = extra.split("=", 2);
            if (kv[1].equals("true") || kv[1].equals("false")) {
                intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
            } else {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        open(intent, null, 0);
        settle();
        return this;
    }

    /** Starts the launcher activity, as tapping the app's icon does. */
    public AppHost launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(intent, null, -1);
        settle();
        return this;
    }

    public Activity top() {
        return pages.isEmpty() ? null : topPage().activity();
    }

    private Page topPage() {
        return pages.get(pages.size() - 1);
    }

    private void open(Intent intent, Page parent, int requestCode) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!pages.isEmpty()) {
                topPage().controller.pause().stop();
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
                if (!handOn() && round > 14) {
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
        // Robolectric keeps one record of started activities for all pages: the top page started them.
        for (Page page : pages.isEmpty() ? List.<Page>of() : List.of(topPage())) {
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(page.activity()).getNextStartedActivityForResult()) != null) {
                changed = true;
                Intent intent = started.intent;
                if (intent.getComponent() == null) {
                    ComponentName target = intent.resolveActivity(app.getPackageManager());
                    if (target != null && target.getPackageName().equals(app.getPackageName())) {
                        intent.setComponent(target);
                    }
                }
                Page existing = reorderTarget(intent);
                if (existing != null) {
                    bringToFront(existing, intent);
                } else if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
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
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Already handed on above, through the pages' own records.
        }
        if (top() != null && shadowOf(top()).isTaskMovedToBack()) {
            changed = true;
            background = top();
            ReflectionHelpers.setField(shadowOf(top()), "isTaskMovedToBack", false);
            topPage().controller.pause().stop();
            outside.append("  (the app went to the background)\n");
        }
        changed |= handOnServices();
        for (int i = pages.size() - 1; i >= 0; i--) {
            Page page = pages.get(i);
            if (page.activity().isFinishing()) {
                changed = true;
                close(page);
            }
        }
        return changed;
    }

    /** The open page an intent with FLAG_ACTIVITY_REORDER_TO_FRONT brings back, or null. */
    private Page reorderTarget(Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0 && intent.getComponent() != null) {
            for (Page page : pages) {
                if (page.activity().getClass().getName().equals(intent.getComponent().getClassName())) {
                    return page;
                }
            }
        }
        return null;
    }

    private void bringToFront(Page page, Intent intent) {
        if (background == null) {
            topPage().controller.pause().stop();
        }
        background = null;
        pages.remove(page);
        pages.add(page);
        page.controller.newIntent(intent).restart().resume();
    }

    /** Starts, stops and unbinds the app's services as Android would; true when anything happened. */
    private boolean handOnServices() {
        Application app = RuntimeEnvironment.getApplication();
        boolean changed = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            changed = true;
            if (!binds.remove(new Intent.FilterComparison(intent))) {
                Service service = service(intent);
                if (!started.contains(service)) {
                    started.add(service);
                }
                service.onStartCommand(intent, 0, services.size() + 1);
            }
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            changed = true;
            Service service = running(intent);
            if (service != null) {
                started.remove(service);
                destroyIfUnused(service);
            }
        }
        for (ServiceConnection connection : new ArrayList<>(connections.keySet())) {
            if (!shadowOf(app).getBoundServiceConnections().contains(connection)) {
                changed = true;
                Service service = connections.remove(connection);
                if (!connections.containsValue(service)) {
                    binders.remove(service);
                    service.onUnbind(new Intent(app, service.getClass()));
                    destroyIfUnused(service);
                }
            }
        }
        return changed;
    }

    /** The running service for this intent, or null. */
    private Service running(Intent intent) {
        for (Service service : services) {
            if (service.getClass().getName().equals(intent.getComponent().getClassName())) {
                return service;
            }
        }
        return null;
    }

    /** The running service for this intent, created if need be. */
    private Service service(Intent intent) {
        Service running = running(intent);
        if (running != null) {
            return running;
        }
        try {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Service service = Robolectric.buildService(cls, intent).create().get();
            services.add(service);
            return service;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void destroyIfUnused(Service service) {
        if (!started.contains(service) && !connections.containsValue(service)) {
            services.remove(service);
            service.onDestroy();
        }
    }

    /**
     * Robolectric hands a bound connection a null binder; this makes bindService reach the app's own
     * service as Android does: started first when a start is pending, else created, and its onBind
     * binder handed to the connection.
     */
    private void bindLikeAndroid() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            Constructor<?> wrapper = Class.forName(ShadowInstrumentation.class.getName() + "$ServiceConnectionDataWrapper")
                    .getConstructor(ComponentName.class, IBinder.class);
            Field field = ShadowInstrumentation.class.getDeclaredField("serviceConnectionDataForIntent");
            field.setAccessible(true);
            field.set(Shadow.extract(ShadowInstrumentation.getInstrumentation()), new HashMap<Object, Object>() {
                @Override
                public Object getOrDefault(Object key, Object fallback) {
                    Intent intent = ((Intent.FilterComparison) key).getIntent();
                    if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
                        return fallback;
                    }
                    List<ServiceConnection> bound = shadowOf(app).getBoundServiceConnections();
                    ServiceConnection connection = bound.get(bound.size() - 1);
                    if (!connections.containsKey(connection)) {
                        handOnServices();
                        Service service = service(intent);
                        connections.put(connection, service);
                        binds.add((Intent.FilterComparison) key);
                        binders.computeIfAbsent(service, s -> s.onBind(intent));
                    }
                    try {
                        return wrapper.newInstance(intent.getComponent(), binders.get(connections.get(connection)));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }

                @Override
                public boolean containsKey(Object key) {
                    return getOrDefault(key, null) != null;
                }

                @Override
                public Object get(Object key) {
                    return getOrDefault(key, null);
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ----------------------------------------------------------------------------------------
    // A second client on the signalling socket
    // ----------------------------------------------------------------------------------------

    /** Connects a second client to the signalling socket as userId (or "userId/device"); what it receives shows in screen(). */
    public void peer(String userId) throws Exception {
        peer = new WebSocketClient(new URI("ws://rtc.example:5443/rtcWebsocket/" + (userId.contains("/") ? userId : userId + "/android"))) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
                synchronized (outside) {
                    outside.append("  (").append(userId).append(" got: ").append(message.length() > 160 ? message.substring(0, 160) + "..." : message).append(")\n");
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception e) {
            }
        };
        peer.connectBlocking();
        waitMillis(100);
    }

    /** Sends one message (JSON) from the second client; the server hands it to its toUser. */
    public void send(String json) {
        peer.send(json);
        waitMillis(200);
    }

    public List<Service> services() {
        return services;
    }

    /** Closes what is open, as leaving the app does: the pages top down, the services, the second client. */
    public void close() {
        if (!pages.isEmpty()) {
            topPage().controller.pause();
        }
        for (int i = pages.size() - 1; i >= 0; i--) {
            pages.remove(i).controller.stop().destroy();
        }
        settle();
        for (Service service : new ArrayList<>(services)) {
            services.remove(service);
            service.onDestroy();
        }
        if (peer != null) {
            peer.close();
        }
    }

    private void close(Page page) {
        boolean wasTop = page == topPage();
        ShadowActivity shadow = shadowOf(page.activity());
        page.controller.pause().stop().destroy();
        pages.remove(page);
        if (page.parent != null && pages.contains(page.parent)) {
            shadowOf(page.parent.activity()).receiveResult(page.intent, shadow.getResultCode(), shadow.getResultIntent());
        } else if (page.requestCode >= 0) {
            Intent data = shadow.getResultIntent();
            outside.append("  (result ").append(shadow.getResultCode())
                    .append(data == null || data.getExtras() == null ? "" : " " + data.getExtras()).append(")\n");
        }
        if (wasTop && !pages.isEmpty()) {
            topPage().controller.start().resume();
        }
    }

    // ----------------------------------------------------------------------------------------
    // What a user does
    // ----------------------------------------------------------------------------------------

    /** Taps the view with this id name, or else the one showing this text. */
    public void tap(String what) {
        View view = find(what);
        if (view != null && view.getLabelFor() != View.NO_ID) {
            // A word lying on a button's shape: the touch goes through it to the button beside it.
            view = ((View) view.getParent()).findViewById(view.getLabelFor());
        }
        if (view == null && tapLink(rootView(), what)) {
            settle();
            return;
        }
        if (view == null) {
            throw new IllegalArgumentException("nothing to tap: " + what);
        }
        View inner = clickableIn(view);
        if (inner != null && inner != view) {
            inner.performClick();
        } else if (!view.performClick()) {
            View parent = view;
            while (parent.getParent() instanceof View && !parent.isClickable()) {
                parent = (View) parent.getParent();
                if (parent.getParent() instanceof AdapterView) {
                    pickRow((AdapterView<?>) parent.getParent(), parent);
                    settle();
                    return;
                }
            }
            if (parent != view) {
                // A clickable view without a click listener (a switch, a check box) took it already.
                parent.performClick();
            }
        }
        settle();
    }

    /** The view, or else its first shown descendant, that has a click listener: where a tap lands. */
    private static View clickableIn(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickableIn(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the link (a clickable span) showing this text inside a longer text, if there is one. */
    private boolean tapLink(View view, String what) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            int at = text.toString().indexOf(what);
            ClickableSpan[] links = at < 0 ? new ClickableSpan[0] : text.getSpans(at, at + what.length(), ClickableSpan.class);
            if (links.length > 0) {
                links[0].onClick(view);
                return true;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tapLink(group.getChildAt(i), what)) {
                    return true;
                }
            }
        }
        return false;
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
        AdapterView<?> list = list(idName);
        if (list instanceof AbsListView && list.getWidth() == 0) { // a shown list keeps its own size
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

    /** Scrolls the list with this id name (or the first list on the page) to its end. */
    public void scroll(String idName) {
        AdapterView<?> list = list(idName);
        list.setSelection(list.getCount() - 1);
        waitMillis(100); // a frame, for the list to lay out its new rows
    }

    /** The list with this id name, or the first list on the page. */
    private AdapterView<?> list(String idName) {
        AdapterView<?> list = firstList(idName == null ? rootView() : find(idName));
        if (list == null) {
            throw new IllegalArgumentException("no list: " + idName);
        }
        return list;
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
        replyOutside(Activity.RESULT_OK, data);
    }

    /** The outside screen the app is waiting for returns with this result. */
    private void replyOutside(int resultCode, Intent data) {
        shadowOf(pendingOutsideFrom.activity()).receiveResult(pendingOutside.intent, resultCode, data);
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
        if (pendingOutside != null && Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(pendingOutside.intent.getAction())) {
            // The settings screen that lets the app draw over other apps: switched as asked, then back.
            ShadowSettings.setCanDrawOverlays(grant);
            replyOutside(Activity.RESULT_CANCELED, null);
            return;
        }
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

    /** Grants a permission beforehand, as the user does in the system's Settings. */
    public void allow(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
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
        for (View window : view == null ? otherWindows() : List.<View>of()) {
            view = view == null ? find(window, what) : view;
        }
        return view;
    }

    /** The app's windows that are not a page or a dialog, such as a floating window over other apps. */
    private List<View> otherWindows() {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews());
        for (Page page : pages) {
            windows.remove(page.activity().getWindow().getDecorView());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            windows.remove(dialog.getWindow().getDecorView());
        }
        return windows;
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
        if (view.getId() == View.NO_ID || view.getId() >>> 24 == 0) {
            // No id, or one made at run time (no resource name).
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
        Activity activity = background == null ? top() : null;
        out.append("[").append(background != null ? "home screen, the app in the background" : activity == null ? "no page" : activity.getClass().getName()).append("]\n");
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
        synchronized (outside) {
            out.append(outside);
            outside.setLength(0);
        }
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
        if (view instanceof WebView) {
            out.append("  ").append(idName(view)).append(": (page) ").append(shadowOf((WebView) view).getLastLoadedUrl()).append("\n");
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
        int width = 1080;
        int height = 1920;
        List<View> windows = background == null ? List.of() : otherWindows();
        if (!windows.isEmpty()) {
            // The home screen (plain grey) with the app's floating window at its top right.
            View window = windows.get(0);
            WindowManager.LayoutParams size = (WindowManager.LayoutParams) window.getLayoutParams();
            window.measure(View.MeasureSpec.makeMeasureSpec(size.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(size.height, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawRGB(96, 96, 96);
            canvas.translate(width - window.getMeasuredWidth(), 0);
            window.draw(canvas);
            save(bitmap, path);
            return;
        }
        View page = top().getWindow().getDecorView();
        page.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        page.draw(canvas);
        Dialog dialog = topDialog();
        if (dialog != null) {
            // A dialog sits over the dimmed page at its own size: centred, or at the bottom.
            canvas.drawARGB(120, 0, 0, 0);
            View root = dialog.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(width - 96, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            boolean bottom = (dialog.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
            canvas.translate(48, bottom ? height - root.getMeasuredHeight() : (height - root.getMeasuredHeight()) / 2f);
            root.draw(canvas);
        }
        save(bitmap, path);
    }

    private static void save(Bitmap bitmap, String path) throws Exception {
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
