/*
 * Holds a fixed log tag and flag, and writes info-level messages under that tag.
 */
package com.talralia.baselw.utils;

import android.util.Log;

public class BaseLog {

    public static final boolean LOG_ENABLED = false;
    public static final String TAG = "Base LW";

    public static void log(String log) {
        Log.i(TAG, log);
    }
}
