package k4;

/**
 * Provides instances of T.
 */
public interface a_2<T>
{
  T get();
}
