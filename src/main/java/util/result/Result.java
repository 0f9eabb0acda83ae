/*
 * Treats a plain Object as a result: a Result.Failure means failure, and any other value, null
 * included, means success. success returns its argument unchanged, so successful values are never
 * wrapped, and only failures carry a wrapper that holds a non-null throwable. The static checks
 * here read that distinction back.
 */
package util.result;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Result<T> implements Serializable
{
    /**
     * Shared instance created through the marker constructor; it has no members of its own.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Passing a Failure here returns it unchanged, so isFailure still reports it as a failure.
     */
    public static <T> Object success(Object value) {
        return value;
    }

    /**
     * Returns null for every success, including a successful null value.
     */
    public static final Throwable exceptionOrNull(Object value) {
        Throwable exception;
        if(value instanceof Result.Failure) {
            Result.Failure failure = (Result.Failure)value;
            exception = failure.exception;
        } else {
            exception = null;
        }

        return exception;
    }

    public static final boolean isFailure(Object value) {
        return value instanceof Result.Failure;
    }

    public static final boolean isSuccess(Object value) {
        return !(value instanceof Result.Failure);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            // Rejects a null exception by throwing, so exceptionOrNull returns null only for
            // successes.
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        public boolean equals(Object other) {
            // Throwable keeps Object's identity equals, so two failures are equal only when they
            // hold the same exception instance.
            return other instanceof Result.Failure && Intrinsics.areEqual(this.exception, ((Result.Failure)other).exception);
        }

        public int hashCode() {
            // Consistent with equals, which compares the held exception.
            return this.exception.hashCode();
        }

        public String toString() {
            return "Failure(" + this.exception + ")";
        }
    }
}
