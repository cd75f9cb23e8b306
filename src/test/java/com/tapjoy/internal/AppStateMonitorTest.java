/*
 * Robolectric tests drive AppStateMonitor through real broadcasts and direct calls, then check
 * that each state change is evaluated as a setState call in every tracked web view and passed to
 * the listener. Before each test, the fixture resets the singleton's fields and the shared tracker
 * list, since both are static and outlive a single test. Web views are reached through
 * ActivityTracker, TrackedActivity and WebViewContainer.
 */
package com.tapjoy.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Tests that state changes reach the tracked web views and the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStateMonitorTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppStateMonitor monitor = AppStateMonitor.getInstance();
    private final List<Boolean> told = new ArrayList<>();
    private final WebView first = new WebView(app);
    private final WebView second = new WebView(app);

    @Before
    public void reset() {
        // Singleton fields keep values from earlier tests in the same JVM, so they are reset to
        // let register run again.
        monitor.registered = false;
        monitor.backgrounded = false;
        // The listener records each boolean it is told, in order.
        monitor.listener = told::add;
        ActivityTracker.getInstance().trackedActivities.clear();
        for (WebView webView : new WebView[] {first, second}) {
            TrackedActivity activity = new TrackedActivity();
            activity.webViewContainer = new WebViewContainer();
            activity.webViewContainer.webViewReference = new WeakReference<>(webView);
            ActivityTracker.getInstance().trackedActivities.add(activity);
        }
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        // Idling the main looper runs the queued receiver before the assertions read its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String js(WebView webView) {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private void assertBoth(String state) {
        assertEquals("setState(\"" + state + "\")", js(first));
        assertEquals(js(first), js(second));
    }

    @Test
    public void broadcastsReachWebViewsAndListener() {
        monitor.register(app);
        send(Intent.ACTION_SCREEN_OFF);
        assertEquals(false, monitor.isForegrounded());
        assertBoth("backgrounded");
        send(Intent.ACTION_USER_PRESENT);
        assertEquals(true, monitor.isForegrounded());
        assertBoth("foregrounded");
        // One entry per change: false for screen off, then true for user present.
        assertEquals(List.of(false, true), told);
    }

    @Test
    public void onlyRegisteredChangesAreTold() {
        // A change made before register updates state but reaches no web view or listener.
        AppStateMonitor.updateBackgrounded(monitor, true);
        assertEquals(false, monitor.isForegrounded());
        assertNull(js(first));
        assertEquals(List.of(), told);
        monitor.register(app);
        monitor.register(app);
        // A second register call adds no second receiver.
        assertEquals(1, shadowOf(app).getRegisteredReceivers().size());
        send(Intent.ACTION_USER_PRESENT);
        // A repeated user-present broadcast changes nothing, so the listener hears true only once.
        send(Intent.ACTION_USER_PRESENT);
        assertEquals(List.of(true), told);
    }

    @Test
    public void goneWebViewIsSkipped() {
        monitor.registered = true;
        // ArrayList iterates in insertion order, so this clears the reference to the first web
        // view, as if it had been collected.
        ActivityTracker.getInstance().trackedActivities.iterator().next().webViewContainer.webViewReference.clear();
        AppStateMonitor.updateBackgrounded(monitor, true);
        assertNull(js(first));
        assertEquals("setState(\"backgrounded\")", js(second));
    }
}
