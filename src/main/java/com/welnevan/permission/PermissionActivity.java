package com.welnevan.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Window-less activity that asks the system for the permissions of one PermissionManager request
 * and reports the answer to that request's listener, then closes.
 */
public class PermissionActivity extends Activity {

    static final String EXTRA_REQUEST = "permission_request";
    static final String EXTRA_PERMISSIONS = "permission_list";

    private int request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = getIntent().getIntExtra(EXTRA_REQUEST, 0);
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        finish();
        PermissionResultListener listener = PermissionManager.take(request);
        if (listener == null) {
            return;
        }
        // An interrupted request comes back with no permissions at all and counts as denied.
        if (denied.isEmpty() && !granted.isEmpty()) {
            listener.permissionSuccess(granted.toArray(new String[0]));
        } else {
            listener.permissionFail(denied.toArray(new String[0]));
        }
    }
}
