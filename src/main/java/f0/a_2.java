package f0;

/**
 * A {@link k4.a_2} implementation which memoizes the instance provided by a
 * delegate.
 */

public final class a_2<T> implements k4.a_2<T>
{
  /**
   * Sentinel meaning no instance cached yet; it is never returned to callers.
   */
  private static final Object c = new Object();

  /**
   * Cleared after the first get so the delegate can be garbage collected.
   */
  private volatile k4.a_2<T> a;
  private volatile Object b = c;

  private a_2(k4.a_2<T> delegate)
  {
    this.a = delegate;
  }

  /**
   * Returns a scoped provider.
   */
  @SuppressWarnings("unchecked")
  public static <P extends k4.a_2<T>, T> k4.a_2<T> a(P delegate)
  {
    d_2.b(delegate);
    // Already scoped providers are returned as is, to avoid wrapping twice.
    return delegate instanceof a_2
      ? delegate : new a_2<>(delegate);
  }

  /**
   * Double-check idiom for lazily initializing a scoped object.
   */
  @Override
  public T get()
  {
    Object local = b;
    if (local == c) {
      synchronized (this) {
        local = b;
        if (local == c) {
          // If the delegate re-entered get and stored a value, b checks that it matches.
          local = a.get();
          b = b(b, local);
          a = null;
        }
      }
    }
    return (T) local;
  }

  /**
   * Fails if a recursive invocation already stored a different instance.
   */
  public static Object b(Object currentValue, Object newValue)
  {
    // Any value other than the sentinel means a nested call already filled the cache.
    boolean isReentrant = currentValue != c;
    if (isReentrant && currentValue != newValue) {
      throw new IllegalStateException(
        "Scoped provider was invoked recursively returning "
          + "different results: " + currentValue + " & " + newValue
          + ". This is likely due to a circular dependency.");
    }
    return newValue;
  }
}
