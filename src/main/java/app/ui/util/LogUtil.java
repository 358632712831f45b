package app.ui.util;

/**
 * Thin wrapper so callers log at info level without passing a priority or throwable.
 */
public final class LogUtil {
    public static void log(String message) {
        // priority 4 = info, no throwable
        okhttp3.internal.platform.Platform.get().log(message, 4, null);
    }
}
