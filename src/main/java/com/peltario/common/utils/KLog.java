package com.peltario.common.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log helper over android.util.Log.
 */
public final class KLog {
    private static final String TAG = "KLog";

    private KLog() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /** Logs a JSON object or array indented; any other text is logged as it is. */
    public static void json(String json) {
        // A null argument is logged as the text "null"; trimming lets a brace after leading spaces
        // still count as JSON.
        String msg = String.valueOf(json).trim();
        try {
            if (msg.startsWith("{")) {
                // toString(4) indents each nesting level by four spaces.
                msg = new JSONObject(msg).toString(4);
            } else if (msg.startsWith("[")) {
                msg = new JSONArray(msg).toString(4);
            }
        } catch (JSONException ignored) {
            // Not valid JSON: log the text unchanged.
        }
        Log.d(TAG, msg);
    }
}
