/*
 * Keeps a list of open activities, added and removed one at a time, and can finish all of them
 * except one.
 */
package tv.buka.theclass.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one activity stack; BaseApplication's add/remove/removeAll go through it.
 */
public class ActivityManager {

    private static ActivityManager sInstance;
    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityManager();
        }
        return sInstance;
    }

    public void add(Activity activity) {
        // Null and activities already in the list are ignored, so each activity appears once.
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public void remove(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every activity in the stack except {@code except} (may be null).
     */
    public void removeAllActivity(Activity except) {
        // Iterates over a copy so the live list can be cleared and refilled inside the loop. Only
        // except stays listed, and activities that are already finishing are not finished again.
        List<Activity> copy = new ArrayList<>(mActivities);
        mActivities.clear();
        for (Activity activity : copy) {
            if (activity == except) {
                mActivities.add(activity);
            } else if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
