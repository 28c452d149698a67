/*
 * Keeps a list of activities in the order they were added and reports the last entry as current.
 * It finishes activities by exact class, all but one class, or all at once.
 */
package x.lib.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of live activities (XBaseActivity adds and removes itself); the last one is on top.
 */
public class XAppManager {
    private static final XAppManager INSTANCE = new XAppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static XAppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // There is no duplicate check; an activity added twice needs two removals.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity currentActivity() {
        // Null when the list is empty, so isTopActivity(null) is then true.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public boolean isTopActivity(Activity activity) {
        return currentActivity() == activity;
    }

    public void finishActivity(Class<?> type) {
        // Iterates over a copy because entries are removed from the list inside the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            // An exact class match: instances of subclasses of type are not finished.
            if (activity.getClass() == type) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishOthersActivity(Class<?> type) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != type) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
