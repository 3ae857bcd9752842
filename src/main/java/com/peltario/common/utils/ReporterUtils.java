package com.peltario.common.utils;

import android.content.Context;

import java.util.HashMap;

/**
 * Analytics entry point; with no analytics service here, an action is only logged.
 */
public final class ReporterUtils {

    private ReporterUtils() {
    }

    public static void reportAction(Context context, String action, HashMap<String, String> strings,
                                    HashMap<String, Long> numbers) {
        // Both maps print through string concatenation, so a null map shows as "null".
        KLog.e("reportAction: " + action + " " + strings + " " + numbers);
    }
}
