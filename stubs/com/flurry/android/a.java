/*
 * Stand-in for the Flurry analytics agent (an outside analytics service, not rebuilt): keeps one
 * session and records the values and events the app hands it, so tests can read them. Members keep
 * the names the app calls.
 */
package com.flurry.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class a {

    /** Values recorded with a(String, String), by name. */
    public static final Map<String, String> values = new HashMap<>();
    /** Names of the events recorded with a(String, Map), in order. */
    public static final List<String> eventNames = new ArrayList<>();
    /** Parameters of those events, at the same positions. */
    public static final List<Map<String, String>> eventParams = new ArrayList<>();

    private static boolean sessionRunning;

    private a() {
    }

    /** Starts a new session, with nothing recorded yet, and tells the listener. */
    public static void a(b listener) {
        values.clear();
        eventNames.clear();
        eventParams.clear();
        sessionRunning = true;
        listener.a();
    }

    /** Records a value. */
    public static void a(String name, String value) {
        values.put(name, value);
    }

    /** Records an event with its parameters. */
    public static void a(String event, Map<String, String> params) {
        eventNames.add(event);
        eventParams.add(new HashMap<>(params));
    }

    /** Whether a session is running. */
    public static boolean a() {
        return sessionRunning;
    }

    /** Ends the session. */
    public static void b() {
        sessionRunning = false;
    }
}
