/*
 * Keeps an app-wide record of open activities in push order, with the last entry as the top
 * screen. Activities add and remove themselves: BaseActivity pushes in onCreate and removes in
 * onDestroy. The other methods read the top entry or finish screens, chosen either by exact class
 * or by the MainActivity class name.
 */
package com.torvenia.eric.main.base.activity;

import android.app.Activity;

import com.torvenia.eric.main.auth.ui.activity.LaunchActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
* @Description: ActivityStack
*/
public class ActivityStack {
    private static ActivityStack instance;
    /**
     * Push order is kept, so index size-1 is the top screen that isTopActivity, getTopActivity and
     * finishTopActivity read.
     */
    private List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        if (instance == null)
            instance = new ActivityStack();
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }

    /**
     * Matches the exact runtime class, so subclasses of clazz stay open. Removal goes through the
     * iterator because removing from the list inside the loop would throw
     * ConcurrentModificationException.
     */
    public void finishActivitiesOf(Class<?> clazz) {
        if (activities.isEmpty()) {
            return;
        }
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(clazz)) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    public boolean isTopActivity (String  clazzName) {
        if (activities.size() > 0) {
            return activities.get(activities.size()-1).getClass().getName().equals(clazzName);
        }
        return false;
    }

    public Activity getTopActivity () {
        if (activities.size() > 0) {
            return activities.get(activities.size()-1) ;
        }
        return null;
    }
    /**
     * Skips a LaunchActivity on top when something lies beneath it: for [MainActivity,
     * LaunchActivity] it returns MainActivity, while a lone LaunchActivity is returned as is.
     */
    public Activity getCurrentActivity () {
        if (activities.size() > 0) {
            Activity act =  activities.get(activities.size()-1);
            if (act instanceof  LaunchActivity && activities.size() > 1) {
                act = activities.get(activities.size()-2);
            }
            return act;
        }
        return null;
    }

    public boolean hasMainActivity () {
        boolean ret = false;
        if (activities.size() > 0) {
            for (Activity activity:activities
                 ) {
                if (activity.getClass().getName().equals("com.torvenia.eric.main.MainActivity")) {
                    ret = true;
                    break;
                }

            }
        }
        return ret;
    }

    public void finishTopActivity() {
        if (activities.size() > 0) {
            Activity activity = activities.get(activities.size()-1);
            activities.remove(activity);
            activity.finish();
        }

    }


    /**
     * Unlike finishTopActivity, entries are not removed here; a finished BaseActivity subclass
     * leaves the list through its own remove call in onDestroy.
     */
    public void finishAllButMain() {
        if (activities.size() > 0) {
            for (Activity activity:activities
                 ) {
                if (!activity.getClass().getName().equals("com.torvenia.eric.main.MainActivity")) {
                    activity.finish();
                }

            }
        }
    }


    public void finishAll() {
        for (Activity activity:activities
                ) {
           activity.finish();

        }
    }


}
