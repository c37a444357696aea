package com.lanmezo.user.aop;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import java.util.List;

/**
 * {@link Permissions}: the method runs once every listed permission is granted (at once when they
 * are held, else after the user's answer); denied, it does not run and a toast says so.
 */
@Aspect
public class PermissionsAspect {

    @Around("execution(@com.lanmezo.user.aop.Permissions * *(..)) && @annotation(permissions)")
    public Object aroundPermissions(ProceedingJoinPoint joinPoint, Permissions permissions) {
        Context context = contextOf(joinPoint.getThis());
        if (context == null) return null;
        XXPermissions.with(context).permission(permissions.value()).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                if (!all) return;
                try {
                    joinPoint.proceed();
                } catch (RuntimeException | Error e) {
                    throw e;
                } catch (Throwable t) {
                    throw new RuntimeException(t);
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                ToastUtils.show("未授予所需权限，无法使用该功能");
            }
        });
        return null;
    }

    /** An activity or other context itself, a fragment's activity, a view's context. */
    private static Context contextOf(Object target) {
        if (target instanceof Context) return (Context) target;
        if (target instanceof Fragment) return ((Fragment) target).getActivity();
        if (target instanceof View) return ((View) target).getContext();
        return null;
    }
}
