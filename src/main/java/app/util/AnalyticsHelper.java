package app.util;

import android.content.Context;
import android.util.Log;

/**
 * Records a user action as an analytics event; here the event is written to the log.
 */
public class AnalyticsHelper {

    /**
     * The context only names its class in the log line.
     */
    public void logEvent(Context context, String id, String name) {
        Log.i("AnalyticsHelper", "event " + id + ": " + name + " (" + context.getClass().getSimpleName() + ")");
    }
}
