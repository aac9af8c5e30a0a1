// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): keeps the events it is given, in order.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** One event as given: its id and its parameters. */
    public static final class Event {
        public final String id;
        public final Map<String, String> params;

        Event(String id, Map<String, String> params) {
            this.id = id;
            this.params = params;
        }
    }

    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<Event>());

    /**
     * Here the context is ignored and the event is only added to an in-memory list, unlike the
     * Umeng SDK, which records and reports it.
     */
    public static void onEvent(Context context, String eventId) {
        EVENTS.add(new Event(eventId, new HashMap<String, String>()));
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        EVENTS.add(new Event(eventId, params == null ? new HashMap<String, String>() : new HashMap<String, String>(params)));
    }

    /** The events received so far. */
    public static List<Event> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<Event>(EVENTS);
        }
    }
}
