package com.solmetec.mkz.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The open screens of the older app version, oldest first. Held weakly, so a finished screen
 * does not stay in memory through the stack.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }
}
