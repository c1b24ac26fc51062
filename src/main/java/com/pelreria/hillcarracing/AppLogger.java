package com.pelreria.hillcarracing;

// Logging is disabled; these methods do nothing.
public class AppLogger {

    /**
     * All three methods are empty, so calls to them have no effect.
     */
    public static void logInfo(String key, String msg) {
    }

    public static void logWarning(String key, String msg) {
    }

    public static void logError(String key, String msg) {
    }
}
