package app.ui.util;

/**
 * Thin wrapper so callers log at info level without passing a priority or throwable.
 */
public final class LogUtil {
    public static void log(String message) {
        // priority 4 = info, no throwable
        v.q0.k.e_2.a_4.a(4, message, null);
    }
}
