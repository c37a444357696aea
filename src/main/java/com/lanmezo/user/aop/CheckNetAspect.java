/*
 * Wraps each method annotated with CheckNet. It asks the system connectivity service for the
 * active network and runs the method only when that network is connected.
 */
package com.lanmezo.user.aop;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hjq.toast.ToastUtils;
import com.lanmezo.user.app.AppApplication;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/** {@link CheckNet}: the method runs only with a network connection; without one a toast says so. */
@Aspect
public class CheckNetAspect {

    @Around("execution(@com.lanmezo.user.aop.CheckNet * *(..))")
    public Object aroundCheckNet(ProceedingJoinPoint joinPoint) throws Throwable {
        ConnectivityManager manager = (ConnectivityManager) AppApplication.Companion.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            ToastUtils.show("当前没有网络连接，请检查网络设置");
            // The method is skipped and its caller gets null. This also happens when the
            // connectivity service itself is unavailable.
            return null;
        }
        return joinPoint.proceed();
    }
}
