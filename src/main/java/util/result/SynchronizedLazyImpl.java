/*
 * Computes a value once, on first getValue, and keeps it. A volatile field is read first without
 * locking; only while it still holds the UNINITIALIZED_VALUE sentinel does a caller enter the lock
 * and check again. The sentinel rather than null marks the unset state, so null can be a real
 * computed value. The lock is the given object or, if none is given, this instance.
 */
package util.result;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final class SynchronizedLazyImpl<T> implements Lazy<T>, Serializable {
    private Function0<? extends T> initializer;
    private volatile Object value;
    private final Object lock;

    public SynchronizedLazyImpl(Function0<? extends T> initializer, Object lock) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this.value = UNINITIALIZED_VALUE.INSTANCE;
        this.lock = lock != null?lock:this;
    }

    public SynchronizedLazyImpl(Function0 initializer, Object lock, int mask, DefaultConstructorMarker marker) {
        // When bit 2 of mask is set, the lock argument is ignored and the instance locks on
        // itself.
        this(initializer, (mask & 2) != 0 ? null : lock);
    }

    public boolean isInitialized() {
        return this.value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public T getValue() {
        // Once set, later calls return through this unlocked read.
        Object current = this.value;
        if(current != UNINITIALIZED_VALUE.INSTANCE) {
            return (T) current;
        }

        Object result;
        synchronized(this.lock) {
            // Read again under the lock, because another thread may have finished initializing
            // while this one waited.
            result = this.value;
            if(result == UNINITIALIZED_VALUE.INSTANCE) {
                Function0<? extends T> pending = this.initializer;
                Intrinsics.checkNotNull(pending);
                // If invoke throws, value keeps the sentinel and the initializer is kept, so the
                // next getValue tries again.
                result = pending.invoke();
                this.value = result;
                // Dropped after success so the initializer and whatever it references can be
                // collected.
                this.initializer = null;
            }
        }

        return (T) result;
    }

    public String toString() {
        // Checks isInitialized first, so printing never triggers the computation.
        return this.isInitialized()?String.valueOf(this.getValue()):"Lazy value not initialized yet.";
    }
}
