/*
 * Keeps one registry of patterns in registration order. open splits the url and each pattern on
 * "/" and takes the first pattern whose segments line up. Segments starting with ':' capture
 * whatever text sits there, other segments must match exactly, and the captured map goes to the
 * callback or into the Intent as string extras. init must run before an Activity route is opened,
 * since the Intent is built from that context.
 */
package com.solmetec.lib.router;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Routes of the older screens: a key such as "CorporationDetailActivity/:groupId" maps to an
 * Activity or a callback; opening "CorporationDetailActivity/12" starts the Activity with the
 * string extra groupId = "12", or runs the callback with that parameter.
 */
public class Router {

    public interface RouteCallback {
        void run(RouteParams params);
    }

    public static class RouteParams {
        private final Map<String, String> params;

        RouteParams(Map<String, String> params) {
            this.params = params;
        }

        public Map<String, String> getParams() {
            return params;
        }
    }

    private static final Router instance = new Router();

    /**
     * A LinkedHashMap, so an earlier registration wins when several patterns match. Registering a
     * pattern again replaces its target but keeps its place in the order.
     */
    private final Map<String, Object> routes = new LinkedHashMap<>();
    private Context context;

    public static Router getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void register(String pattern, Class<?> activity) {
        routes.put(pattern, activity);
    }

    public void register(String pattern, RouteCallback callback) {
        routes.put(pattern, callback);
    }

    public void open(String url) {
        // The -1 limit keeps trailing empty segments, so "A/12/" has three parts and does not
        // match "A/:id".
        String[] parts = url.split("/", -1);
        for (Map.Entry<String, Object> route : routes.entrySet()) {
            Map<String, String> params = match(route.getKey().split("/", -1), parts);
            if (params == null) {
                continue;
            }
            if (route.getValue() instanceof RouteCallback) {
                ((RouteCallback) route.getValue()).run(new RouteParams(params));
            } else {
                Intent intent = new Intent(context, (Class<?>) route.getValue());
                // Starting an Activity from a non-Activity context, such as the application's,
                // requires this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                for (Map.Entry<String, String> param : params.entrySet()) {
                    intent.putExtra(param.getKey(), param.getValue());
                }
                context.startActivity(intent);
            }
            return;
        }
        // An unmatched url is only logged.
        Log.w("Router", "no route for " + url);
    }

    private static Map<String, String> match(String[] pattern, String[] parts) {
        if (pattern.length != parts.length) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith(":")) {
                // A placeholder matches any text, even an empty segment; a name used twice keeps
                // the later value.
                params.put(pattern[i].substring(1), parts[i]);
            } else if (!pattern[i].equals(parts[i])) {
                return null;
            }
        }
        return params;
    }
}
