package com.welnevan.permission;

/**
 * Result of PermissionManager.requestAllPermission.
 */
public interface PermissionResultListener {

    /** Every asked permission was granted. */
    void permissionSuccess(String[] grantedPermissions);

    /** At least one permission was denied; the denied ones are passed. */
    void permissionFail(String[] deniedPermissions);
}
