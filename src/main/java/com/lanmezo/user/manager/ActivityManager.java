/*
 * Keeps a list of live activities by listening to the application's lifecycle callbacks: each
 * activity is added when created and removed when destroyed. init must run once with the
 * Application before the list can fill. finishAllActivities walks that list to close every screen
 * except the classes it is given.
 */
package com.lanmezo.user.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity 管理类：记录存活的 Activity
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityManager INSTANCE = new ActivityManager();

    /**
     * Held in creation order; a recreated activity is removed on destroy and its new instance
     * added again.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // Activities created before this call are never added to the list.
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 销毁所有的 Activity，除了给出的这些类
     */
    @SafeVarargs
    public final void finishAllActivities(Class<? extends Activity>... classes) {
        List<Class<? extends Activity>> kept = Arrays.asList(classes);
        // Iterates over a copy, so the list can change through onActivityDestroyed during the loop
        // without a ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // Matching is by exact class, so a subclass of a kept class is still finished; with no
            // classes given, every tracked activity that is not already finishing is finished.
            if (!kept.contains(activity.getClass()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
