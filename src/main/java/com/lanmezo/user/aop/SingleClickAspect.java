/*
 * Drops repeat clicks on SingleClick methods. It remembers the last clicked view and the time of
 * that click. A click on a different view runs and becomes the new last view; a method with no
 * View parameter always runs.
 */
package com.lanmezo.user.aop;

import android.os.SystemClock;
import android.view.View;

import com.lanmezo.user.other.ViewConstant;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.ref.WeakReference;

/**
 * {@link SingleClick}: a second click on the same view within {@link ViewConstant#VIEW_CLICK_INTERVAL_TIME}
 * is dropped. The view is the method's View parameter (for onItemClick(RecyclerView, View, int), the item view).
 */
@Aspect
public class SingleClickAspect {

    private WeakReference<View> lastView = new WeakReference<>(null);
    private long lastTime;

    @Around("execution(@com.lanmezo.user.aop.SingleClick * *(..))")
    public Object aroundClick(ProceedingJoinPoint joinPoint) throws Throwable {
        View view = clickedView(joinPoint);
        if (view != null) {
            long now = SystemClock.uptimeMillis();
            // Example with a 500 ms interval: clicks at 1000 and 1300 ms on one view run only the
            // first. The dropped click leaves the stored time at 1000, so a click at 1600 runs.
            if (view == lastView.get() && now - lastTime < ViewConstant.VIEW_CLICK_INTERVAL_TIME) return null;
            lastView = new WeakReference<>(view);
            lastTime = now;
        }
        return joinPoint.proceed();
    }

    private static View clickedView(ProceedingJoinPoint joinPoint) {
        Class<?>[] types = ((MethodSignature) joinPoint.getSignature()).getParameterTypes();
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            // Only a parameter declared exactly as View matches, not a subclass such as TextView,
            // and the first match is used.
            if (types[i] == View.class) return (View) args[i];
        }
        return null;
    }
}
