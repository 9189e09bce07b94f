/*
 * Logging helpers whose bodies are empty, so calls have no effect.
 */
package com.talralia.sweetspot.utils;

public class SMLog {
    private final static String TAG = "Serenity";

    public static void log(String message) {
    }

    public static void logError(String message) {
    }
}
