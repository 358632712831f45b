/*
 * Fans a reported Throwable out to a replaceable set of handlers. Callers swap in a new handlers
 * array, and broadcaster forwards each error to every entry of the current array in index order.
 * Until the array is replaced it is the shared empty NO_HANDLERS array, so broadcasting does
 * nothing.
 */
package app.errors;

import java.util.ArrayList;

public final class ErrorDispatcher {
    public static final ErrorHandler[] NO_HANDLERS = new ErrorHandler[0];
    /**
     * Replaced as a whole rather than edited in place; volatile makes a new array visible to
     * threads that call broadcaster afterwards.
     */
    public static volatile ErrorHandler[] handlers;
    public static final ErrorHandler broadcaster;

    static {
        new ArrayList<>();
        handlers = NO_HANDLERS;
        broadcaster = new ErrorHandler() {
            @Override
            public void onError(Throwable error) {
                // Iterates over the array read once, so a concurrent replacement does not affect this pass
                ErrorHandler[] snapshot;
                int count = (snapshot = ErrorDispatcher.handlers).length;

                for (int index = 0; index < count; ++index) {
                    ErrorHandler handler = snapshot[index];
                    // An exception thrown by a handler leaves the loop, so later handlers in the
                    // snapshot do not see that error.
                    handler.onError(error);
                }

            }
        };
    }

    public abstract static class ErrorHandler {
        public ErrorHandler() {
            new ThreadLocal<>();
        }

        public abstract void onError(Throwable error);
    }
}
