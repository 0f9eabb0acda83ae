package f0;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * A {@link Provider} implementation which memoizes the instance provided by a
 * delegate.
 */

public final class DoubleCheck<T> implements Provider<T>
{
  /**
   * Sentinel meaning no instance cached yet; it is never returned to callers.
   */
  private static final Object UNINITIALIZED = new Object();

  /**
   * Cleared after the first get so the delegate can be garbage collected.
   */
  private volatile Provider<T> provider;
  /**
   * volatile, so a thread reading outside the lock sees a fully built instance.
   */
  private volatile Object instance = UNINITIALIZED;

  private DoubleCheck(Provider<T> delegate)
  {
    this.provider = delegate;
  }

  /**
   * Returns a scoped provider.
   */
  @SuppressWarnings("unchecked")
  public static <P extends Provider<T>, T> Provider<T> provider(P delegate)
  {
    // A null delegate fails here, not on the first get.
    Preconditions.checkNotNull(delegate);
    // Already scoped providers are returned as is, to avoid wrapping twice.
    return delegate instanceof DoubleCheck
      ? delegate : new DoubleCheck<>(delegate);
  }

  /**
   * Double-check idiom for lazily initializing a scoped object.
   */
  @Override
  public T get()
  {
    Object local = instance;
    // Fast path: once the value is cached, no lock is taken.
    if (local == UNINITIALIZED) {
      synchronized (this) {
        // Read again under the lock, since another thread may have filled the cache while this one
        // waited.
        local = instance;
        if (local == UNINITIALIZED) {
          // If the delegate re-entered get and stored a value, reentrantCheck checks that it matches.
          local = provider.get();
          instance = reentrantCheck(instance, local);
          provider = null;
        }
      }
    }
    // The cast is unchecked. It is sound because only the delegate's values are ever stored.
    return (T) local;
  }

  /**
   * Fails if a recursive invocation already stored a different instance.
   */
  public static Object reentrantCheck(Object currentValue, Object newValue)
  {
    // Any value other than the sentinel means a nested call already filled the cache.
    boolean isReentrant = currentValue != UNINITIALIZED;
    // A nested call that returned the same instance is accepted.
    if (isReentrant && currentValue != newValue) {
      throw new IllegalStateException(
        "Scoped provider was invoked recursively returning "
          + "different results: " + currentValue + " & " + newValue
          + ". This is likely due to a circular dependency.");
    }
    return newValue;
  }
}
