// Stand-in for XXPermissions' OnPermissionPageCallback (com.hjq.permissions, JitPack only): the outcome of a
// visit to the settings page.
package com.hjq.permissions;

public interface OnPermissionPageCallback {

    void onGranted();

    default void onDenied() {
    }
}
