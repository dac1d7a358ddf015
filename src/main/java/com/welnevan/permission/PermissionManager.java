package com.welnevan.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.SparseArray;

import com.welnevan.permission.lib.PermissionsUtil;

/**
 * Checks and asks runtime permissions. A request runs in PermissionActivity, a window-less
 * activity that asks the system and hands the answer to the listener.
 */
public class PermissionManager {

    /** Listeners of the requests in flight, by request number (main thread only). */
    private static final SparseArray<PermissionResultListener> PENDING = new SparseArray<>();
    private static int nextRequest = 1;

    public static boolean haveAllPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions; the listener hears permissionSuccess when all are granted, else
     * permissionFail with the denied ones. The tip is not shown here: the callers tell the user
     * themselves what a denial means.
     */
    public static void requestAllPermission(Context context, PermissionResultListener listener, String[] permissions,
                                            boolean showTip, PermissionsUtil.TipInfo tipInfo) {
        int request = nextRequest++;
        PENDING.put(request, listener);
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(PermissionActivity.EXTRA_REQUEST, request);
        intent.putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Called by PermissionActivity once with the answer of a request. */
    static PermissionResultListener take(int request) {
        PermissionResultListener listener = PENDING.get(request);
        PENDING.remove(request);
        return listener;
    }
}
