/*
 * Casts to any type without a compile-time check; a wrong type fails only where the result is
 * used.
 */
package app.util;

public class UncheckedCast
{

	@SuppressWarnings("unchecked")
	public static <T> T cast(Object object)
	{
		return (T) object;
	}

}
