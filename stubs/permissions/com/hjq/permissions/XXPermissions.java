// Replacement for the XXPermissions library (com.hjq.permissions), written from this app's callers only.
package com.hjq.permissions;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Runtime permission requests through Android's own API: {@code with(context).permission(..).request(callback)}.
 * Already granted permissions are reported at once; otherwise a headless fragment of the context's
 * FragmentActivity asks the system and reports the answer. Without a FragmentActivity, the missing
 * permissions are reported as denied.
 */
public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) { this.context = context; }

    public static XXPermissions with(Context context) { return new XXPermissions(context); }

    public XXPermissions permission(String... names) { return permission(Arrays.asList(names)); }

    public XXPermissions permission(List<String> names) {
        for (String name : names) if (name != null && !permissions.contains(name)) permissions.add(name);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> requested = new ArrayList<>(permissions);
        List<String> denied = getDenied(context, requested);
        if (denied.isEmpty()) {
            if (callback != null) callback.onGranted(requested, true);
            return;
        }
        FragmentActivity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            report(callback, requested, denied, false);
            return;
        }
        PermissionFragment.start(activity, requested, denied, callback);
    }

    public static boolean isGranted(Context context, String... names) { return isGranted(context, Arrays.asList(names)); }

    public static boolean isGranted(Context context, List<String> names) { return getDenied(context, names).isEmpty(); }

    public static List<String> getDenied(Context context, List<String> names) {
        List<String> denied = new ArrayList<>();
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) denied.add(name);
        }
        return denied;
    }

    /** Calls onGranted (if anything is granted) and then onDenied (if anything is denied). */
    static void report(OnPermissionCallback callback, List<String> requested, List<String> denied, boolean never) {
        if (callback == null) return;
        List<String> granted = new ArrayList<>(requested);
        granted.removeAll(denied);
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.onDenied(Collections.unmodifiableList(denied), never);
    }

    private static FragmentActivity findActivity(Context context) {
        while (context != null) {
            if (context instanceof FragmentActivity) return (FragmentActivity) context;
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }
}
