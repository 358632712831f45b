/*
 * Writes one message at info level through OkHttp's platform logger.
 */
package app.ui.util;

import okhttp3.internal.platform.Platform;

public final class LogUtil {
    public static void log(String message) {
        // priority 4 = info, no throwable
        Platform.get().log(message, Platform.INFO, null);
    }
}
