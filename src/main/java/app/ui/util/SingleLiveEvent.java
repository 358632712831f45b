package app.ui.util;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * Delivers each value set through setValue at most once, to a single observer.
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    /**
     * setValue sets this flag and the first wrapped delivery clears it, so a value reaches the
     * observer once. Later redeliveries of the same value, such as when the owner becomes active
     * again, find it false and are dropped.
     */
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NotNull LifecycleOwner owner, @NotNull Observer<? super T> observer) {
        // Only one observer is allowed while another is active, because the shared flag would let
        // just the first of them receive each value.
        if (hasActiveObservers()) {
            throw new IllegalStateException("Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(owner, new Observer<T>() {
            @Override
            public final void onChanged(T t) {
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void setValue(T t) {
        this.pending.set(true);
        super.setValue(t);
    }
}
