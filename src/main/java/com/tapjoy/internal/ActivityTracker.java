package com.tapjoy.internal;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Holds the tracked activities whose web views are told the app state.
 */
public final class ActivityTracker {

    private static ActivityTracker instance = new ActivityTracker();

    public final Collection<TrackedActivity> trackedActivities = new ArrayList<>();

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return instance;
    }
}
