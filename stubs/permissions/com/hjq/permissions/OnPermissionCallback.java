// Replacement for the XXPermissions library (com.hjq.permissions), written from this app's callers only.
package com.hjq.permissions;

import java.util.List;

/** Result of {@link XXPermissions#request}; Kotlin callers may pass a lambda for onGranted. */
public interface OnPermissionCallback {
    /** @param permissions the granted ones; @param all whether every requested permission is granted */
    void onGranted(List<String> permissions, boolean all);

    /** @param permissions the denied ones; @param never whether the system will no longer ask for some of them */
    default void onDenied(List<String> permissions, boolean never) {}
}
