package app.ui.util;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

import r.q.k;
import r.q.q_2;
import r.q.r_2;

/**
 * Delivers each value set through b at most once, to a single observer.
 */
public final class SingleLiveEvent<T> extends q_2<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void a(@NotNull k owner, @NotNull r_2<? super T> observer) {
        // Refuses a second registration, since only one wrapped observer could consume the pending
        // flag.
        if (b()) {
            throw new IllegalStateException("Multiple observers registered but only one will be notified of changes.");
        }
        super.a(owner, new r_2<T>() {
            @Override
            public final void a(T t) {
                // Clears the flag atomically so a redelivery, such as after reattachment, does not
                // repeat the event.
                if (pending.compareAndSet(true, false)) {
                    observer.a(t);
                }
            }
        });
    }

    @Override
    public void b(T t) {
        // Set before the super call so the wrapped observer sees the flag when it is notified.
        this.pending.set(true);
        super.b(t);
    }
}
