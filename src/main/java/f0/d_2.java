package f0;

/**
 * Preconditions of the providers.
 */
public final class d_2
{
  private d_2()
  {
  }

  /**
   * Returns the reference, or throws a NullPointerException when it is null.
   */
  public static <T> T b(T reference)
  {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }
}
