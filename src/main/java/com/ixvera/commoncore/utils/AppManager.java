/*
 * Keeps one shared list of live activities so that every open instance of a given activity class
 * can be finished at once; activities add themselves when created and remove themselves when
 * destroyed.
 */
package com.ixvera.commoncore.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的 Activity，按类关闭用
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 关闭该类的所有 Activity
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy so that removing matches from the live list does not break the loop;
        // only exact class matches are finished, not subclasses.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
                mActivities.remove(activity);
            }
        }
    }
}
