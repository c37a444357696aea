// Replacement for the XXPermissions library (com.hjq.permissions), written from this app's callers only.
package com.hjq.permissions;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/** Headless fragment that asks for the missing permissions once and removes itself with the answer. */
public final class PermissionFragment extends Fragment {
    private static int nextRequestCode = 1;

    private List<String> requested, denied;
    private OnPermissionCallback callback;
    private int requestCode;

    static void start(FragmentActivity activity, List<String> requested, List<String> denied, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.requested = requested;
        fragment.denied = denied;
        fragment.callback = callback;
        fragment.requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode % 0xFFFF + 1;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "XXPermissions" + fragment.requestCode)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) { // recreated by the system: the request that made it is gone
            remove();
            return;
        }
        requestPermissions(denied.toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(code, permissions, grantResults);
        if (code != requestCode || callback == null) return;
        List<String> stillDenied = new ArrayList<>();
        boolean never = false;
        for (String name : denied) {
            int index = -1;
            for (int i = 0; i < permissions.length; i++) if (name.equals(permissions[i])) index = i;
            if (index < 0 || index >= grantResults.length || grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                stillDenied.add(name);
                if (!shouldShowRequestPermissionRationale(name)) never = true;
            }
        }
        OnPermissionCallback target = callback;
        callback = null;
        remove();
        XXPermissions.report(target, requested, stillDenied, never);
    }

    private void remove() {
        if (isAdded()) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
