package com.tapjoy.internal;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Collections;
import java.util.Iterator;

/**
 * Keeps track of whether the app is foregrounded or backgrounded and notifies the tracked
 * web views and an optional listener when that state changes.
 */
public final class AppStateMonitor {

    /**
     * The single instance holds a Context in a static field.
     */
    @SuppressLint("StaticFieldLeak")
    private static AppStateMonitor instance = new AppStateMonitor();

    public Context context;
    public boolean registered;
    public BroadcastReceiver receiver;
    /**
     * Starts false, so the app counts as foregrounded until told otherwise.
     */
    public boolean backgrounded;
    public StateListener listener;

    /**
     * Interface for listening for state changes.
     */
    public interface StateListener {
        /**
         * Notifies the listener of the new state.
         * @param isForegrounded whether the app is now in the foreground
         */
        void onStateChanged(boolean isForegrounded);
    }

    /**
     * Returns true if the App is foregrounded and false otherwise.
     */
    public final boolean isForegrounded() {
        return !backgrounded;
    }

    /**
     * Starts tracking the app state from the screen-off and user-present broadcasts; a second
     * call does nothing.
     */
    public final void register(Context context) {
        if (!registered) {
            this.context = context.getApplicationContext();
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The filter holds only these two actions: screen off, or else user present.
                    updateBackgrounded(AppStateMonitor.this, Intent.ACTION_SCREEN_OFF.equals(intent.getAction()));
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            this.context.registerReceiver(receiver, filter);
            registered = true;
        }
    }

    /**
     * Notifies the tracked web views of the new state.
     */
    public final void notifyStateChanged() {
        boolean foregrounded = !backgrounded;
        // Send the state to every tracked web view that is still alive.
        for (Iterator<TrackedActivity> iterator = Collections.unmodifiableCollection(ActivityTracker.getInstance().trackedActivities).iterator(); iterator.hasNext();) {
            TrackedActivity trackedActivity = iterator.next();
            WebViewContainer container = trackedActivity.webViewContainer;
            // Containers whose reference no longer holds a web view are skipped rather than passed
            // to the bridge.
            if (container.webViewReference.get() != null) {
                WebViewBridge.getInstance().invokeMethod(container.getWebView(), "setState", foregrounded ? "foregrounded" : "backgrounded");
            }
        }
    }

    /**
     * Updates the background state; when registered, notifies the web views and the listener.
     */
    static void updateBackgrounded(AppStateMonitor monitor, boolean backgrounded) {
        // Only an actual change is applied, so repeating the same value never notifies twice.
        // While unregistered the flag still updates, but nothing is told of it.
        if (monitor.backgrounded != backgrounded) {
            monitor.backgrounded = backgrounded;
            if (monitor.registered) {
                monitor.notifyStateChanged();
                StateListener listener = monitor.listener;
                if (listener != null) {
                    // The listener receives the inverse of the stored flag: backgrounded=true
                    // arrives as false.
                    listener.onStateChanged(monitor.isForegrounded());
                }
            }
        }
    }

    private AppStateMonitor() {
    }

    public static AppStateMonitor getInstance() {
        return instance;
    }
}
